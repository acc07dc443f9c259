// Stand-in for the channel SDK's screen orientation enum (outside code, not shipped here).
package cn.gundam.sdk.shell.open;

public enum UCOrientation {
    LANDSCAPE, PORTRAIT
}
