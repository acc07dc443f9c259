// Stand-in for the channel SDK shell's log level enum (outside code, not shipped here).
package cn.gundam.sdk.shell.a;

public enum b {
    DEBUG, INFO, WARN, ERROR, STAT, ANAL
}
