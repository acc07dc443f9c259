// Stand-in for the channel SDK's log recorder interface (outside code, not shipped here).
package cn.gundam.sdk.shell;

import java.util.Map;

public interface ILogRecorder {
    void d(String logTag, String msgFmt, String message);

    void i(String logTag, String msgFmt, String message);

    void w(String logTag, String msgFmt, String errMsg, Exception e);

    void e(String logTag, String msgFmt, String errMsg, Exception e, int errCode);

    void a(int method);

    void a(int method, long cost);

    void a(int method, Map<String, String> extras);

    void statEv(String method, String destroy, long cost);
}
