/*
 * Appends each log entry as one tab-separated line to a text file that changes every day. The four
 * ILogger methods turn the GartetroLogger level constant into a bracketed label and hand it to a
 * static writer. That writer adds a timestamp, the message and any stack trace, then opens the
 * file, appends the line and closes it again for every entry. The base path is static and shared
 * by all instances: each constructor resets it, and setLogFileName overrides it until the next
 * construction.
 */
package com.gartetro.core.log;

import com.gartetro.core.BaseApplication;
import com.gartetro.core.exception.GartetroNoSDCardException;
import com.gartetro.core.util.ExternalUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PrintToFileLogger implements ILogger {

    private static String logFileName = "";

    private static final SimpleDateFormat TIMESTAMP_FMT = new SimpleDateFormat("[yyyy-MM-dd HH:mm:ss]");

    private static final SimpleDateFormat DATE_FMT = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * When GartetroLogger.addLogger creates this class and the constructor throws, addLogger
     * catches and logs the exception, so this logger is not registered.
     */
    public PrintToFileLogger() throws GartetroNoSDCardException {
        logFileName = ExternalUtils.getDiskCacheDir(BaseApplication.getContext(), "log").getAbsolutePath()
                + File.separator + "em";
        System.out.println(logFileName);
    }
    public static void setLogFileName(String logFileName) {
        PrintToFileLogger.logFileName = logFileName;
    }

    @Override
    public void d(String tag, String msg, Throwable tr) {
        println(GartetroLogger.DEBUG, tag, msg, tr);
    }

    @Override
    public void i(String tag, String msg, Throwable tr) {
        println(GartetroLogger.INFO, tag, msg, tr);
    }

    @Override
    public void w(String tag, String msg, Throwable tr) {
        println(GartetroLogger.WARN, tag, msg, tr);
    }

    @Override
    public void e(String tag, String msg, Throwable tr) {
        println(GartetroLogger.ERROR, tag, msg, tr);
    }

    /**
     * SimpleDateFormat keeps mutable state, so calls are serialized on the class lock.
     */
    static synchronized String formatDate(Date d) {
        return TIMESTAMP_FMT.format(d);
    }

    /**
     * The caller's tag is not written; the level label takes its place. Priorities other than the
     * four constants write nothing.
     */
    private void println(Integer priority, String tag, String msg, Throwable tr) {

        switch (priority) {
            case GartetroLogger.DEBUG:
                println("[DEBUG]", msg, tr);
                break;
            case GartetroLogger.INFO:
                println("[INFO]", msg, tr);
                break;
            case GartetroLogger.WARN:
                println("[WARN]", msg, tr);
                break;
            case GartetroLogger.ERROR:
                println("[ERROR]", msg, tr);
                break;
        }

    }

    private static void println(String tag, String msg, Throwable tr) {
        String message = "";
        // A line reads: label, tab, bracketed timestamp, then tab and message only if non-empty,
        // then tab and stack trace only if present, ending in CRLF.
        message += tag + "	" + formatDate(new Date());
        if (msg != null && msg.length() > 0)
            message += "	" + msg;
        if (tr != null)
            message += "	" + getStackTrace(tr);
        message += "\r\n";
        if (message.length() == 0) {
            return;
        }
        FileOutputStream fout = null;
        OutputStreamWriter writer = null;
        try {
            String day;
            synchronized (DATE_FMT) {
                day = DATE_FMT.format(new Date());
            }
            // With the base path ending in "/log/em", the file becomes ".../log/em_" plus the
            // yyyy-MM-dd day plus ".log", so each calendar day gets its own file.
            String filename = logFileName + "_" + day + ".log";
            // If the name has no "/", lastIndexOf returns -1 and substring throws; the catch below
            // prints that exception and the entry is lost.
            String pathName = filename.substring(0, filename.lastIndexOf("/"));
            File path = new File(pathName);
            if (!path.exists()) {
                path.mkdirs();
            }
            File toFile = new File(filename);
            if (!toFile.exists()) {
                toFile.createNewFile();
            }
            // Append mode keeps the earlier entries from the same day.
            fout = new FileOutputStream(filename, true);
            writer = new OutputStreamWriter(fout);
            writer.write(message);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (writer != null) {
                    writer.close();
                }
                if (fout != null) {
                    fout.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Renders the throwable as printStackTrace prints it, into a string for the log line.
     */
    private static String getStackTrace(Throwable t) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        try {
            t.printStackTrace(pw);
            return sw.toString();
        } finally {
            pw.close();
        }
    }
}
