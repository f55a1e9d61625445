/*
 * Static helpers that strip identifying parts from URLs and stack traces before they are recorded.
 * The frame limit is read once from CollectConfiguration when the class loads.
 */
package com.huawei.agconnect.apms.util;

import com.huawei.agconnect.apms.collect.CollectConfiguration;

import java.net.URL;

public class Utils {
    private static final int STACK_TRACE_LIMIT = new CollectConfiguration().getStackTraceLimit();

    /**
     * An http(s) URL without its user info, or null for anything else.
     */
    public static String sanitizeUrl(String url) {
        if (url == null) {
            return null;
        }
        try {
            URL parsed = new URL(url);
            String protocol = parsed.getProtocol();
            if (!"http".equals(protocol) && !"https".equals(protocol)) {
                return null;
            }
            // The URL is rebuilt from its parts, so user info and any fragment drop out. A port of
            // -1, meaning none given, and a missing query add nothing.
            String port = parsed.getPort() == -1 ? "" : ":" + parsed.getPort();
            String query = parsed.getQuery() == null ? "" : "?" + parsed.getQuery();
            return protocol + "://" + parsed.getHost() + port + parsed.getPath() + query;
        } catch (Exception e) {
            // Malformed input, caught as any exception, gives null like an unsupported scheme.
            return null;
        }
    }

    /**
     * The calling thread's stack, one frame a line, from the first frame outside the library and
     * the JDK's Thread class, at most the configured number of frames.
     */
    public static String getSanitizedStackTrace() {
        StringBuilder trace = new StringBuilder();
        int frames = 0;
        for (StackTraceElement element : Thread.currentThread().getStackTrace()) {
            String className = element.getClassName();
            // Skipping happens only before the first kept frame; later library frames stay in the
            // trace.
            if (frames == 0 && (className.startsWith("com.huawei.agconnect.apms.") || className.equals(Thread.class.getName()))) {
                continue;
            }
            // Post-increment: with a limit of 3, frames 0 to 2 are written and the fourth breaks
            // the loop. A limit of 0 writes nothing.
            if (frames++ >= STACK_TRACE_LIMIT) {
                break;
            }
            trace.append(element.toString()).append('\n');
        }
        return trace.toString();
    }
}
