// Stand-in for the channel SDK's missing-activity exception (outside code, not shipped here).
package cn.gundam.sdk.shell.exception;

public class AliLackActivityException extends Exception {
    public AliLackActivityException(String message) {
        super(message);
    }
}
