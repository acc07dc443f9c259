// Stand-in for the channel SDK shell's log location enum (outside code, not shipped here).
package cn.gundam.sdk.shell.a;

public enum c {
    SDCARD, INTERNAL
}
