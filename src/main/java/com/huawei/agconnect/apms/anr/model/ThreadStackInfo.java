/*
 * Made only through Builder, which reads the thread when build() runs, not when the Builder is
 * created.
 */
package com.huawei.agconnect.apms.anr.model;

/**
 * One thread's name, id, state and stack, one frame a line.
 */
public class ThreadStackInfo {
    private String threadName;
    private long threadId;
    private String threadState;
    private String stack;

    public static class Builder {
        private final Thread thread;

        public Builder(Thread thread) {
            this.thread = thread;
        }

        public ThreadStackInfo build() {
            ThreadStackInfo info = new ThreadStackInfo();
            info.threadName = thread.getName();
            info.threadId = thread.getId();
            // The enum constant's name, such as BLOCKED or RUNNABLE.
            info.threadState = thread.getState().name();
            StringBuilder stack = new StringBuilder();
            for (StackTraceElement element : thread.getStackTrace()) {
                // Every frame ends with a newline, the last one included; a thread with no frames
                // yields an empty string.
                stack.append(element.toString()).append('\n');
            }
            info.stack = stack.toString();
            return info;
        }
    }
}
