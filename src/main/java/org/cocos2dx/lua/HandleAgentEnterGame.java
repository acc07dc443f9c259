package org.cocos2dx.lua;

public class HandleAgentEnterGame implements IHandler{

    @Override
    public String handle(AppInterface app, String str, String param1, String param2) throws Exception {
        //放到主线程中
        app._activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The activity is the one AppInterface holds at the time this runs.
                AppActivity activity = AppInterface.getActivity();
                activity.onEnterGame();
            }
        });
        return "";
    }

}
