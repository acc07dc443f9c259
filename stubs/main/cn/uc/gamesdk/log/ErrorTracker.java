// Stand-in for the SDK maker's error telemetry (outside code, not shipped here).
package cn.uc.gamesdk.log;

import android.util.Log;

public class ErrorTracker {
    public static void track(String code) {
        Log.w("ErrorTracker", "track " + code);
    }
}
