/*
 * Static facade that forwards every log and report call to one FileLogger, which the first init
 * call creates.
 */
package cn.uc.gamesdk.log;

import android.content.Context;

import java.util.Map;

/**
 * SDK外壳的日志入口：所有日志和统计都交给同一个FileLogger。
 */
public class GameLogger {
    /**
     * Created once; later init calls with another context, app id or file name keep the first
     * logger.
     */
    private static FileLogger logger = null;

    public static void init(Context context, String appId, String logFileName) {
        if (logger == null) {
            logger = FileLogger.create(context, appId, logFileName);
        }
    }

    /**
     * This and every method below use the logger directly, so init must run before any of them.
     */
    public static void debug(String logTag, String method, String logData) {
        logger.logDebug(logTag, method, logData);
    }

    public static void info(String logTag, String method, String logData) {
        logger.logInfo(logTag, method, logData);
    }

    public static void warn(String logTag, String method, String logData, Exception e) {
        logger.logWarn(logTag, method, logData, e);
    }

    public static void error(String logTag, String method, String logData, Exception e, int errCode) {
        logger.logError(logTag, method, logData, e, errCode);
    }

    public static void reportStatus(int method) {
        logger.reportStatus(method);
    }

    public static void reportCost(int method, long cost) {
        logger.reportCost(method, cost);
    }

    public static void reportAnalysis(int method, Map<String, String> extras) {
        logger.reportAnalysis(method, extras);
    }
}
