/*
 * Shows param1 in a CustomDialog built on the UI thread; the call returns an empty string at once,
 * before the dialog appears.
 */
package org.cocos2dx.lua;

public class HandleAgentOpenAlertDialog implements IHandler {

    @Override
    public String handle(AppInterface app, String str, String param1, String param2) throws Exception {
        //放到主线程中
        app._activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new CustomDialog(app._activity, param1).showDialog();
            }
        });
        return "";
    }

}
