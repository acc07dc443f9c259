// Stand-in for the channel SDK shell's stack trace helper (outside code, not shipped here).
package cn.gundam.sdk.shell.d;

public class i {
    public static StackTraceElement[] e() {
        return Thread.currentThread().getStackTrace();
    }

    public static String b(StackTraceElement[] s) {
        StringBuilder sb = new StringBuilder();
        if (s != null) {
            for (StackTraceElement el : s) {
                sb.append(el).append('\n');
            }
        }
        return sb.toString();
    }
}
