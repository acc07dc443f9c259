// Stand-in for the SDK maker's event telemetry (outside code, not shipped here).
package cn.uc.gamesdk.log;

import android.util.Log;

public class EventTracker {
    public static void trackError(String logTag, String method, String logData, int errCode) {
        Log.e("EventTracker", "trackError " + logTag + " " + method + " " + errCode + " " + logData);
    }

    public static void statEvent(String method, String destroy, long cost) {
        Log.i("EventTracker", "statEvent " + method + " " + destroy + " " + cost);
    }
}
