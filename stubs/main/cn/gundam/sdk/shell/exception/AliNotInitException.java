// Stand-in for the channel SDK's not-initialised exception (outside code, not shipped here).
package cn.gundam.sdk.shell.exception;

public class AliNotInitException extends Exception {
    public AliNotInitException(String message) {
        super(message);
    }
}
