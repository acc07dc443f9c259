/*
 * Per-app logger that formats debug, warning, error and analysis records and hands each one to
 * writeRecord with a level and the log file name. Debug and warn lines also go to logcat under the
 * fixed "sdk-shell" tag, while errors go to logcat and to EventTracker.trackError. Analysis
 * records merge a lazily built map of device and app parameters with extras from the caller.
 * Private helpers map a level and a storage location to a directory and a file name, and add a
 * timestamp prefix to a line.
 */
package cn.uc.gamesdk.log;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * <pre>
 * Description: 日志记录类 <br>
 * </pre>
 */
public class FileLogger
{
	/**
	 * Instances come only from here because the constructor is private; each call builds a new
	 * logger and nothing is cached.
	 */
	public static final FileLogger create(Context context, String appId, String logFileName) {
		return new FileLogger(context, appId, logFileName);
	}

	private Context context = null;
	private String appId;
	private String logFileName;
	/**
	 * Built on the first reportAnalysis call and reused afterwards; the status and time entries
	 * are overwritten on every call, so the map holds the values of the latest report.
	 */
	private Map<String, String> commonParams = null;
	private static final String logTag = "sdk-shell";
	private static final boolean debugEnabled = false;
	private static final boolean warnEnabled = false;

	private FileLogger(Context context, String appId, String logFileName) {
		this.context = context;
		this.appId = appId;
		this.logFileName = logFileName;
	}

	public void logInfo(String logTag, String logData, String fun) {
	}

	/**
	 * <pre>
	 * Description:记录调试日志。<br>
	 * Note:
	 * @param logTag
	 * @param method 调用调试日志的方法名。
	 * @param logData 记录日志数据。
	 * @return void
	 * </pre>
	 */
	public void logDebug(String logTag, String method, String logData) {
		// The formatted record has line breaks stripped, while logcat gets the raw logData without
		// the tag or method.
		String line = this.formatMessage(logTag, method, logData);
		Log.d(FileLogger.logTag, logData);
		writeRecord(line, cn.gundam.sdk.shell.a.b.DEBUG, logFileName);
	}

	/**
	 * <pre>
	 * Description:记录系统警告错误信息，不影响程序的正常运行。<br>
	 * @param logTag  模块标识字符串。
	 * @param method 字段名，定义为调用该方法的方法名字。
	 * @param logData 日志数据。
	 * @param e 异常。
	 * @return void
	 * </pre>
	 */
	public void logWarn(String logTag, String method, String logData, Exception e) {
		// The exception text is appended first, so both the logcat output and the record include
		// it.
		logData = LogUtil.appendException(logData, e);
		Log.w(FileLogger.logTag, logData);
		String line = this.formatMessage(logTag, method, logData);
		writeRecord(line, cn.gundam.sdk.shell.a.b.WARN, logFileName);
	}

	/**
	 * <pre>
	 * Description:记录系统执行错误，影响程序的正常运行。 <br>
	 * Note:
	 * @param logTag
	 *            模块标识字符串。
	 * @param method
	 *            字段名，定义为调用该方法的方法名字。
	 * @param logData
	 *            日志数据。
	 * @param e
	 *            异常。
	 * @param errCode
	 *            错误码。
	 * @return void
	 * </pre>
	 */
	public void logError(String logTag, String method, String logData, Exception e, int errCode) {
		logData = LogUtil.appendException(logData, e);
		Log.e(FileLogger.logTag, logData);
		// Line breaks are stripped only after logcat, so logcat keeps the multi-line trace while
		// EventTracker and the record get a single line.
		logData = logData.replace("\n", "").replace("\r", "");

		EventTracker.trackError(logTag, method, logData, errCode);
		// 格式化为log文件中需要的日志格式
		int versionCode = 0;
		String log = LogUtil.formatErrorLine(logTag, method, versionCode + "", errCode + "", "", "", "",
				logData, appId);
		writeRecord(log, cn.gundam.sdk.shell.a.b.ERROR, logFileName);
	}

	/**
	 * <pre>
	 * Description:用于游戏sdk流程的打点统计收集。 <br>
	 * Note:
	 * @param method 方法标识，各个组件保持一致。
	 * @return void
	 * </pre>
	 */
	public void reportStatus(int method) {
		// Same as reportAnalysis with no extras.
		reportAnalysis(method, null);
	}

	public void reportCost(int method, long costTime) {
		// The duration becomes a single "cost" entry, for example 350 gives {cost=350}, and is
		// then reported like any other analysis record.
		Map<String, String> analysis = new HashMap<String, String>();
		analysis.put("cost", costTime + "");
		reportAnalysis(method, analysis);
	}

	/**
	 * <pre>
	 * Description:将设备公共参数与统计数据组装成一条统计日志并记录。<br>
	 * Note: 
	 * @param method 请求标识。
	 * @param analysis 附加的统计数据。
	 */
	public void reportAnalysis(int method, Map<String, String> analysis) {
		// Device and app parameters are read once per logger and kept for later reports.
		if (commonParams == null) {
			commonParams = new HashMap<String, String>();
			commonParams.put("imei", cn.gundam.sdk.shell.d.f.a());
			commonParams.put("mac", cn.gundam.sdk.shell.d.f.c());
			commonParams.put("imsi", cn.gundam.sdk.shell.d.f.b());
			commonParams.put("", "API Level-" + Build.VERSION.SDK);
			commonParams.put("device", Build.MANUFACTURER + " " + Build.MODEL + "-"
					+ Build.VERSION.RELEASE);
			commonParams.put("androidId", cn.gundam.sdk.shell.d.f.d());
			commonParams.put("installId", cn.gundam.sdk.shell.d.f.e());
			commonParams.put("", appId);
			commonParams.put("", logFileName);
		}
		// Status is replaced on each call, for example reportStatus(101) stores "101".
		commonParams.put("status", String.valueOf(method));
		commonParams.put("", LogUtil.formatTime(""));

		String log = LogUtil.formatAnalysis(commonParams, analysis);
		writeRecord(log, cn.gundam.sdk.shell.a.b.ANAL, logFileName);
	}

	private final String formatMessage(String logTag, String method, String logData) {
		logData = logData.replace("\n", "").replace("\r", "");
		// 格式化为log文件中需要的日志格式
		return LogUtil.formatRecord(logTag, method, logData, appId);
	}

	/**
	 * Debug, warn and analysis logs target the sdcard; only error and stat logs move to internal
	 * storage when LogUtil reports the sdcard is not writable.
	 */
	private String getDirForLevel(cn.gundam.sdk.shell.a.b level) {
		// 默认存放到sdcard中。
		cn.gundam.sdk.shell.a.c dest = cn.gundam.sdk.shell.a.c.SDCARD;
		// 错误日志和统计日志在sdcard不可写时存放到内部存储区。
		if (level == cn.gundam.sdk.shell.a.b.ERROR || level == cn.gundam.sdk.shell.a.b.STAT) {
			boolean isWriteEnabled = LogUtil.isSdcardWritable();
			if (!isWriteEnabled) {
				// 将日志写入到应用的内部存储区。
				dest = cn.gundam.sdk.shell.a.c.INTERNAL;
			}
		}
		return this.resolvePath(level, dest);
	}

	/**
	 * <pre>
	 * Description:获取Log文件路径。 <br>
	 * Note:
	 * @return String
	 * </pre>
	 */
	private String resolvePath(cn.gundam.sdk.shell.a.b level, cn.gundam.sdk.shell.a.c location) {
		// baseDir is null when the location cannot be used (no context, or external storage
		// missing or not writable), and then the result is null as well.
		String baseDir = this.getBaseDir(this.context, location);
		String dir = null;
		if (baseDir != null) {
			switch (level) {
			case INFO:
			case DEBUG: {
				dir = String.format("", baseDir, 0);
				break;
			}
			case WARN: {
				dir = String.format("", baseDir, 0);
				break;
			}
			case ERROR: {
				if (location == cn.gundam.sdk.shell.a.c.SDCARD) {
					dir = String.format("", baseDir, 0);
				} else {
					// On internal storage, errors go into an errlog folder under the files
					// directory, and stat logs go into a statlog folder.
					dir = String.format("%s/errlog", baseDir);
				}
				break;
			}
			case STAT: {
				if (location == cn.gundam.sdk.shell.a.c.SDCARD) {
					dir = String.format("", baseDir, 0);
				} else {
					dir = String.format("%s/statlog", baseDir);
				}
				break;
			}
			case ANAL: {
				dir = String.format("", baseDir, 0);
				break;
			}
			default: {
				break;
			}
			}
		}
		return dir;
	}

	private String buildFileName(cn.gundam.sdk.shell.a.b level, String path) {
		String date = LogUtil.formatTime("");
		if (level == cn.gundam.sdk.shell.a.b.ERROR || level == cn.gundam.sdk.shell.a.b.STAT
				|| level == cn.gundam.sdk.shell.a.b.ANAL) {
			date = LogUtil.formatTime("");
		}

		String fileName = null;
		// Each level passes its own name word to the format; an unexpected level uses "unknown".
		switch (level) {
		case INFO:
		case DEBUG: {
			fileName = String.format("", "debug", date, path, "log");
			break;
		}
		case WARN: {
			fileName = String.format("", "warn", date, path, "log");
			break;
		}
		case ERROR: {
			fileName = String.format("", "error", date, path, "log");
			break;
		}
		case STAT: {
			fileName = String.format("", "stat", date, path, "log");
			break;
		}
		case ANAL: {
			fileName = String.format("", "anal", date, path, "log");
			break;
		}
		default: {
			fileName = String.format("", "unknown", date, path, "log");
			break;
		}
		}
		return fileName;
	}

	/**
	 * <pre>
	 * Description:格式化需记录的Log内容。 <br>
	 * Note:
	 * @param logMsg
	 * @param level
	 * @return String
	 * </pre>
	 */
	private String formatLine(String logMsg, cn.gundam.sdk.shell.a.b level) {
		StringBuffer line = new StringBuffer();
		// Analysis lines get no time prefix; every other level starts with the time and a
		// backtick, and every line ends with CRLF.
		if (level != cn.gundam.sdk.shell.a.b.ANAL) {
			line.append(LogUtil.formatTime("") + "`");
		}
		line.append(logMsg + "\r\n");
		return line.toString();
	}

	private String getBaseDir(Context context, cn.gundam.sdk.shell.a.c location) {
		String baseDir = null;
		// Internal storage uses the app files directory; sdcard uses the external storage root
		// only if it exists and canWrite returns true; any other location gives null.
		switch (location) {
		case INTERNAL: {
			if (context != null) {
				baseDir = context.getFilesDir().getPath();
			}
			break;
		}
		case SDCARD: {
			File sdcard = Environment.getExternalStorageDirectory();
			if (sdcard != null && sdcard.canWrite()) {
				baseDir = sdcard.getAbsolutePath();
			}
			break;
		}
		default: {
			// not support other dir.
			break;
		}
		}
		return baseDir;
	}

	public void writeRecord(String logMsg, cn.gundam.sdk.shell.a.b level, String logFileName) {
		// 当前不写入日志文件。
	}

}
