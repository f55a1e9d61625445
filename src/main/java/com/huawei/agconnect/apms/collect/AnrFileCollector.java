/*
 * Stores each ANR report as its own JSON file under the app's files directory and sends the files
 * later through Collect.upload. uploadImmediately reads every file without deleting, posts each
 * one, and only when all posts succeed reads the directory again, this time deleting.
 * getRemainReportableLength tells how much room a report has left.
 */
package com.huawei.agconnect.apms.collect;

import android.content.Context;

import com.google.gson.Gson;
import com.huawei.agconnect.apms.anr.file.FileBody;
import com.huawei.agconnect.apms.anr.file.LocalFileOption;
import com.huawei.agconnect.apms.anr.model.AnrInfo;
import com.huawei.agconnect.apms.log.AgentLog;
import com.huawei.agconnect.apms.log.AgentLogManager;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps ANR reports in files of their own and uploads them to the platform at
 * Collect.getReportUrl("anr"), one report a request; the files go once all are taken.
 */
public class AnrFileCollector {
    private static final AgentLog LOG = AgentLogManager.getAgentLog();
    /**
     * Counted in characters of the JSON string, which makes 262144.
     */
    private static final int MAX_REPORT_LENGTH = 256 * 1024;
    private static final String ANR_DIR = "apms_anr";
    private static final LocalFileOption ANR_FILE_OPTION = new AnrFileOption();

    public static int getRemainReportableLength(AnrInfo anrInfo) {
        // For a JSON of 262000 characters this gives 144; anything over the limit gives 0, never a
        // negative number.
        return Math.max(0, MAX_REPORT_LENGTH - new Gson().toJson(anrInfo).length());
    }

    public static LocalFileOption getAnrFileOption() {
        return ANR_FILE_OPTION;
    }

    public static synchronized void uploadImmediately(Context context) {
        List files = ANR_FILE_OPTION.loadFile(context, false);
        for (Object json : files) {
            try {
                Collect.upload("anr", (String) json);
            } catch (IOException e) {
                LOG.warn("failed to upload ANR file: " + e.getMessage());
                // Stops at the first failure and deletes nothing, so on the next call every file
                // is sent again, including those already sent.
                return;
            }
        }
        // This second pass runs only to delete every file in the directory; the contents it
        // returns are dropped.
        ANR_FILE_OPTION.loadFile(context, true);
    }


    private static class AnrFileOption implements LocalFileOption {
        @Override
        public List loadFile(Context context, boolean isNeedDelFile) {
            List<String> contents = new ArrayList<>();
            // listFiles returns null when the directory does not exist yet, which means there are
            // no reports; its order is not defined.
            File[] files = new File(context.getFilesDir(), ANR_DIR).listFiles();
            if (files == null) {
                return contents;
            }
            for (File file : files) {
                try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
                    byte[] bytes = new byte[(int) file.length()];
                    in.readFully(bytes);
                    contents.add(new String(bytes, StandardCharsets.UTF_8));
                } catch (IOException e) {
                    LOG.warn("failed to read ANR file: " + e.getMessage());
                }
                // Deletion happens even after a failed read, so an unreadable file is dropped on
                // the deleting pass.
                if (isNeedDelFile && !file.delete()) {
                    LOG.warn("failed to delete ANR file " + file.getName());
                }
            }
            return contents;
        }

        @Override
        public void write(Context context, FileBody body) {
            File dir = new File(context.getFilesDir(), ANR_DIR);
            if (!dir.exists() && !dir.mkdirs()) {
                LOG.warn("failed to make " + dir);
                return;
            }
            File file = new File(dir, "anr_" + System.currentTimeMillis() + ".json");
            try (OutputStream out = new FileOutputStream(file)) {
                out.write(body.toJsonString().getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                LOG.warn("failed to write ANR file: " + e.getMessage());
            }
        }
    }
}
