package com.gartetro.core.log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 日志工具类。
 * <p/>
 * 日志会输出到所有已添加的ILogger实现类，默认输出到LogCat，可通过addLogger添加其他输出方式。
 */
public class GartetroLogger {
    /**
     * DEBUG日志的级别
     */
    public static final int DEBUG = 0;
    /**
     * INFO日志的级别
     */
    public static final int INFO = 1;
    /**
     * WARN日志的级别
     */
    public static final int WARN = 2;
    /**
     * ERROR日志的级别
     */
    public static final int ERROR = 3;

    /**
     * 存放所有需要输出日志的Logger.
     */
    private static HashMap<String, ILogger> loggerHashMap = new HashMap<String, ILogger>();

    /**
     * 默认的Logger,PrintToLogCatLogger.
     */
    private static final ILogger defaultLogger = new PrintToLogCatLogger();

    /**
     * 日志级别
     */
    private static int logLevel = DEBUG;

    static {
        // The map is keyed by logger class name, so at most one instance of each class is
        // registered.
        if (loggerHashMap == null) {
            loggerHashMap = new HashMap<String, ILogger>();
        }
        // This registers its own PrintToLogCatLogger instance; defaultLogger itself is only used
        // for its class name.
        ILogger defalultlogger = new PrintToLogCatLogger();
        String fname = defalultlogger.getClass().getName();
        loggerHashMap.put(fname, defalultlogger);
    }

    /**
     * 添加一个ILogger实现类.
     *
     * @param loggerCla ILogger实现类
     */
    public
    static <C extends ILogger> void addLogger(Class<C> loggerCla) {
        if (loggerCla != null) {
            try {
                String loggerclassName = loggerCla.getName();
                // The instance is built before the duplicate check, so its constructor runs even
                // when it is not added. For PrintToFileLogger that still resets the shared log
                // path.
                ILogger logger = loggerCla.newInstance();
                String defaultloggername = defaultLogger.getClass().getName();
                if (!loggerHashMap.containsKey(loggerclassName)
                        && !defaultloggername.equalsIgnoreCase(loggerclassName)) {
                    loggerHashMap.put(loggerclassName, logger);
                }
            } catch (Exception e) {
                // Construction failures, such as a constructor exception, are logged through this
                // class, and nothing is added.
                GartetroLogger.e("KeerLogger", e);
            }
        }
    }

    /**
     * 删除一个logger,但是defaultlogger不允许删除.
     *
     * @param logger ILogger实现类
     */
    public static <C extends ILogger> void removeLogger(Class<C> logger) {
        if (logger != null) {
            String loggerclassName = logger.getName();
            String defaultloggername = defaultLogger.getClass().getName();
            // Removing the default LogCat logger, or a class that is not registered, does nothing.
            if (loggerHashMap.containsKey(loggerclassName)
                    && !defaultloggername.equalsIgnoreCase(loggerclassName)) {
                loggerHashMap.remove(loggerclassName);
            }
        } 
    }

    /**
     * setLogLevel.
     *
     * @param level 日志级别
     */

    public static void setLogLevel(int level) {
        // Entries below this level are dropped. For example, WARN (2) drops DEBUG and INFO, a
        // value above ERROR drops all, and a negative value keeps all.
        logLevel = level;
    }

    /**
     * DebugEnable.
     *
     * @return true, if debug logs are printed
     */
    private static boolean isDebugEnable() {
        return logLevel <= DEBUG;
    }

    /**
     * InfoEnable.
     *
     * @return true, if info logs are printed
     */
    private static boolean isInfoEnable() {
        return logLevel <= INFO;
    }

    /**
     * WarnEnable.
     *
     * @return true, if warn logs are printed
     */
    private static boolean isWarnEnable() {

        return logLevel <= WARN;
    }

    /**
     * ErrorEnable.
     *
     * @return true, if error logs are printed
     */
    private static boolean isErrorEnable() {
        return logLevel <= ERROR;
    }

    /**
     * 打印Debug级别的日志
     *
     * @param tagName the tag name
     * @param msg     the msg
     * @param ex      the ex
     */

    public static void d(Object tagName, String msg, Throwable ex) {
        if (isDebugEnable()) {
            printLoger(DEBUG, tagName, msg, ex);
        }
    }

    /**
     * Debug.
     *
     * @param tagName the tag name
     * @param ex      the ex
     */
    public static void d(Object tagName, Throwable ex) {
        if (isDebugEnable()) {
            printLoger(DEBUG, tagName, null, ex);
        }
    }

    /**
     * Debug.
     *
     * @param tagName the tag name
     * @param msg     the msg
     */
    public static void d(Object tagName, String msg) {
        if (isDebugEnable()) {
            printLoger(DEBUG, tagName, msg, null);
        }
    }

    /**
     * Info.
     *
     * @param tagName the tag name
     * @param msg     the msg
     * @param ex      the ex
     */
    public static void i(Object tagName, String msg, Throwable ex) {
        if (isInfoEnable()) {
            printLoger(INFO, tagName, msg, ex);
        }
    }

    /**
     * Info.
     *
     * @param tagName the tag name
     * @param ex      the ex
     */
    public static void i(Object tagName, Throwable ex) {
        if (isInfoEnable()) {
            printLoger(INFO, tagName, null, ex);
        }
    }

    /**
     * Info.
     *
     * @param tagName the tag name
     * @param msg     the msg
     */
    public static void i(Object tagName, String msg) {
        if (isInfoEnable()) {
            printLoger(INFO, tagName, msg, null);
        }
    }

    /**
     * Warn.
     *
     * @param tagName the tag name
     * @param msg     the msg
     * @param ex      the ex
     */

    public static void w(Object tagName, String msg, Throwable ex) {
        if (isWarnEnable()) {
            printLoger(WARN, tagName, msg, ex);
        }
    }

    /**
     * Warn.
     *
     * @param tagName the tag name
     * @param ex      the ex
     */
    public static void w(Object tagName, Throwable ex) {
        if (isWarnEnable()) {
            printLoger(WARN, tagName, null, ex);
        }
    }

    /**
     * Warn.
     *
     * @param tagName the tag name
     * @param msg     the msg
     */
    public static void w(Object tagName, String msg) {
        if (isWarnEnable()) {
            printLoger(WARN, tagName, msg, null);
        }
    }

    /**
     * Error.
     *
     * @param tagName the tag name
     * @param msg     the msg
     * @param ex      the ex
     */
    public static void e(Object tagName, String msg, Throwable ex) {
        if (isErrorEnable()) {
            printLoger(ERROR, tagName, msg, ex);
        }
    }

    /**
     * Error.
     *
     * @param tagName the tag name
     * @param ex      the ex
     */
    public static void e(Object tagName, Throwable ex) {
        if (isErrorEnable()) {
            printLoger(ERROR, tagName, null, ex);
        }
    }

    /**
     * Error.
     *
     * @param tagName the tag name
     * @param msg     the msg
     */
    public static void e(Object tagName, String msg) {
        if (isErrorEnable()) {
            printLoger(ERROR, tagName, msg, null);
        }
    }

    /**
     * PrintLoger.
     *
     * @param level   loglevel
     * @param tagName tag, or an object whose simple class name is used as tag
     * @param msg     message
     * @param ex      throwable
     */

    private static void printLoger(Integer level, Object tagName, String msg,
                                   Throwable ex) {
        // A String is used as the tag. Any other object gives the last segment of its class name,
        // e.g. "a.b.MainActivity" becomes "MainActivity", and a nested class keeps "Outer$Inner".
        String tag = "";
        if (tagName instanceof String) {
            tag = tagName + "";
        } else {
            Class<? extends Object> cls = tagName.getClass();
            String cname = cls.getName();
            String arr[] = cname.split("\\.");
            tag = arr[arr.length - 1];
        }
        printLoger(level, tag, msg, ex);
    }

    /**
     * Passes the log to every registered logger.
     *
     * @param level loglevel
     * @param tag   tag
     * @param msg   message
     * @param ex    throwable
     */
    private static void printLoger(Integer level, String tag, String msg,
                                   Throwable ex) {
        // Every registered logger gets the entry, in HashMap order, which is not defined.
        Iterator<Map.Entry<String, ILogger>> iter = loggerHashMap.entrySet()
                .iterator();
        while (iter.hasNext()) {
            Map.Entry<String, ILogger> entry = iter.next();
            ILogger ilogger = entry.getValue();
            if (ilogger != null) {
                // A level other than the four constants reaches no logger.
                switch (level) {
                    case DEBUG:
                        ilogger.d(tag, msg, ex);
                        break;
                    case INFO:
                        ilogger.i(tag, msg, ex);
                        break;
                    case WARN:
                        ilogger.w(tag, msg, ex);
                        break;
                    case ERROR:
                        ilogger.e(tag, msg, ex);
                        break;
                }
            }
        }
    }
}
