// Stand-in for the channel SDK shell's device id helper (outside code, not shipped here).
package cn.gundam.sdk.shell.d;

import java.util.UUID;

public class f {
    private static final String INSTALL_ID = UUID.randomUUID().toString();

    public static String a() {
        return "";
    }

    public static String b() {
        return "";
    }

    public static String c() {
        return "";
    }

    public static String d() {
        return "";
    }

    public static String e() {
        return INSTALL_ID;
    }
}
