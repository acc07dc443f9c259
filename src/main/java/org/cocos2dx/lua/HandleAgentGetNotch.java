/*
 * Reports the screen size and the notch areas as a JSON string, reading the pixel size from
 * display metrics and the rectangles from the activity's m_notchScreenInfo.
 */
package org.cocos2dx.lua;

import android.graphics.Rect;
import android.util.DisplayMetrics;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class HandleAgentGetNotch implements IHandler {

    @Override
    public String handle(AppInterface app, String str, String param1, String param2) throws Exception {
        AppActivity activity = AppInterface.getActivity();
        try {
            DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
            JSONArray jsonScreen = new JSONArray();
            jsonScreen.put(displayMetrics.widthPixels);
            jsonScreen.put(displayMetrics.heightPixels);

            JSONArray jsonNotch = new JSONArray();
            JSONObject retObject = new JSONObject();
            boolean hasNotch = false;
            // hasNotch stays false and notch stays an empty array unless the info exists, reports
            // a notch and has a non-null rect list.
            if( activity.m_notchScreenInfo != null && activity.m_notchScreenInfo.hasNotch && activity.m_notchScreenInfo.notchRects != null )
            {
                hasNotch = activity.m_notchScreenInfo.hasNotch;
                if( activity.m_notchScreenInfo.notchRects.size() > 0 )
                {
                    // Each rect adds four numbers in left, top, right, bottom order, so a rect
                    // (400,0,680,80) yields [400,0,680,80] and two rects yield eight values in one
                    // flat array.
                    for (int i = 0; i < activity.m_notchScreenInfo.notchRects.size();i++){
                        Rect rect = activity.m_notchScreenInfo.notchRects.get(i);
                        jsonNotch.put(rect.left);
                        jsonNotch.put(rect.top);
                        jsonNotch.put(rect.right);
                        jsonNotch.put(rect.bottom);
                    }
                }
            }
            retObject.put("notch",jsonNotch);
            retObject.put("hasNotch",hasNotch);
            retObject.put("screen",jsonScreen);
            // The result holds the keys notch, hasNotch and screen, with screen as [width,
            // height]; a JSONException makes the method return an empty string instead.
            return retObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

}
