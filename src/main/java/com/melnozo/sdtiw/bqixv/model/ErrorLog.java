/*
 * Carries one error log record, built once and read back through getters, in the form
 * DataStore.saveLog stores and getLogs returns.
 */
package com.melnozo.sdtiw.bqixv.model;

/**
 * One error log of the SDK; date is the time in milliseconds.
 */
public class ErrorLog {

    private String type;
    private String thread;
    private String line;
    private long date;
    private String message;

    /**
     * Stores the arguments as given; line is text, so a line number such as 12 is passed as "12".
     */
    public ErrorLog(String type, String thread, String line, long date, String message) {
        this.type = type;
        this.thread = thread;
        this.line = line;
        this.date = date;
        this.message = message;
    }

    public String getType() {
        return type;
    }

    public String getThread() {
        return thread;
    }

    public String getLine() {
        return line;
    }

    public long getDate() {
        return date;
    }

    public String getMessage() {
        return message;
    }
}
