// Stand-in for the channel SDK's call parameters (outside code, not shipped here).
package cn.gundam.sdk.shell.param;

import java.util.HashMap;

public class SDKParams extends HashMap<String, Object> {
}
