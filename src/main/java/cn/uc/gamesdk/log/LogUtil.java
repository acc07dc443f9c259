/*
 * Formats FileLogger records as backtick-separated fields, and offers helpers for timestamps,
 * stack traces and the external storage state.
 */
package cn.uc.gamesdk.log;

import android.os.Environment;
import android.text.TextUtils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * FileLogger的格式化工具：一条记录的各字段以反引号分隔。
 */
public class LogUtil {
    private static final String SEPARATOR = "`";

    /**
     * Appends the full stack trace after a newline; with a null exception the data comes back
     * unchanged, e.g. appendException("x", null) gives "x".
     */
    public static String appendException(String logData, Exception e) {
        if (e == null) {
            return logData;
        }
        StringWriter writer = new StringWriter();
        e.printStackTrace(new PrintWriter(writer));
        return logData + "\n" + writer;
    }

    public static String formatRecord(String logTag, String method, String logData, String appId) {
        // Example: tag "pay", method "start", data "ok" and app id "7" become pay`start`ok`7; a
        // null field is written as the text null.
        return TextUtils.join(SEPARATOR, new String[]{logTag, method, logData, appId});
    }

    public static String formatErrorLine(String logTag, String method, String versionCode, String errCode,
                                         String a, String b, String c, String logData, String appId) {
        return TextUtils.join(SEPARATOR, new String[]{logTag, method, versionCode, errCode, a, b, c, logData, appId});
    }

    /**
     * Common fields come first, then analysis fields, each as key=value and all joined by
     * backticks, e.g. {a=1} and {b=2} give a=1`b=2. A null map adds nothing, and order within a
     * map follows its iteration order.
     */
    public static String formatAnalysis(Map<String, String> common, Map<String, String> analysis) {
        StringBuilder line = new StringBuilder();
        append(line, common);
        append(line, analysis);
        return line.toString();
    }

    public static String formatTime(String pattern) {
        // Locale.US keeps digits and month names independent of the device locale; a new formatter
        // per call avoids sharing a SimpleDateFormat between threads.
        return new SimpleDateFormat(pattern, Locale.US).format(new Date());
    }

    public static boolean isSdcardWritable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    private static void append(StringBuilder line, Map<String, String> fields) {
        if (fields == null) {
            return;
        }
        for (Map.Entry<String, String> field : fields.entrySet()) {
            if (line.length() > 0) {
                line.append(SEPARATOR);
            }
            line.append(field.getKey()).append('=').append(field.getValue());
        }
    }
}
