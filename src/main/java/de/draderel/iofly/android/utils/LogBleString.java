/*
 * Process-wide text buffer for log lines: addAttribute appends each string plus a newline under
 * the instance lock, and getBuffer hands out the live buffer itself, not a copy.
 */
package de.draderel.iofly.android.utils;

public class LogBleString {

    private StringBuffer LogStringBuffer;
    private static LogBleString mInstance;

    /**
     * Constructing directly also replaces the shared instance, so getInstance afterwards returns
     * the newest one.
     */
    public LogBleString () {
        mInstance=this;
        LogStringBuffer=new StringBuffer();
    }

    public static synchronized LogBleString getInstance() {
        if (mInstance == null) {
            mInstance=new LogBleString();
        }
        return mInstance;
    }

    public synchronized void addAttribute(String strLog) {

        try {
            LogStringBuffer.append(strLog).append("\n");
        } catch (Exception e) {
        }
    }

    public synchronized StringBuffer getBuffer() {
        return LogStringBuffer;
    }

}
