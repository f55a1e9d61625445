/*
 * Gathers diagnostic text from the process's own /proc entries and the device log, each section
 * under a dashed heading. A read that fails gives an empty section rather than an exception. Only
 * getLogcat writes the error message into its text.
 */
package com.huawei.agconnect.apms.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 * The process's open files, sockets, memory and recent log, as text for an ANR report.
 */
public class TraceInfoUtil {
    private static final int LOGCAT_LINES = 500;

    public static String getFds() {
        StringBuilder builder = new StringBuilder("----- fds -----\n");
        // listFiles returns null when the directory can't be read, leaving only the heading.
        File[] fds = new File("/proc/self/fd").listFiles();
        if (fds != null) {
            for (File fd : fds) {
                try {
                    // Each entry is a link whose canonical path is where it points. If resolving
                    // fails, only the bare number is kept.
                    builder.append(fd.getName()).append(" -> ").append(fd.getCanonicalPath()).append('\n');
                } catch (IOException e) {
                    builder.append(fd.getName()).append('\n');
                }
            }
        }
        return builder.toString();
    }

    public static String getNetworkInfo() {
        return "----- network -----\n" + read("/proc/self/net/tcp") + read("/proc/self/net/tcp6");
    }

    public static String getMemoryInfo() {
        return "----- memory -----\n" + read("/proc/self/status");
    }

    public static String getLogcat(int maxLen) {
        StringBuilder builder = new StringBuilder("----- logcat -----\n");
        try {
            // Dumps the buffered log once and returns (-d), limited to the last 500 lines in
            // threadtime format.
            Process process = Runtime.getRuntime().exec(new String[] {"logcat", "-d", "-v", "threadtime",
                "-t", String.valueOf(LOGCAT_LINES)});
            builder.append(read(new InputStreamReader(process.getInputStream())));
            process.destroy();
        } catch (IOException e) {
            builder.append(e.getMessage()).append('\n');
        }
        // For example, maxLen 100 on 250 characters gives substring(150), the last 100 characters,
        // which may cut the heading. A negative maxLen gives an empty string.
        if (builder.length() > maxLen) {
            // The newest lines are kept.
            return builder.substring(builder.length() - Math.max(maxLen, 0));
        }
        return builder.toString();
    }

    private static String read(String path) {
        try {
            return read(new FileReader(path));
        } catch (IOException e) {
            return "";
        }
    }

    private static String read(Reader source) throws IOException {
        StringBuilder builder = new StringBuilder();
        // try-with-resources closes the reader and, with it, the file or process stream.
        try (BufferedReader reader = new BufferedReader(source)) {
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line).append('\n');
            }
        }
        return builder.toString();
    }
}
