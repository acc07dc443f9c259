// Stand-in for the channel SDK's event receiver base class (outside code, not shipped here).
package cn.gundam.sdk.shell.even;

public class SDKEventReceiver {
}
