package com.gartetro.core.log;

/**
 * Write logs to the console and log files
 */
public interface ILogger {

    /**
     * Callers pass msg or tr as null when absent, so implementations must accept either.
     */
    void d(String tag, String msg, Throwable tr);

    void i(String tag, String msg, Throwable tr);

    void w(String tag, String msg, Throwable tr);

    void e(String tag, String msg, Throwable tr);

}
