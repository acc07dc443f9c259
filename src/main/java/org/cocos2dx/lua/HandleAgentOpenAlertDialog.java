package org.cocos2dx.lua;

public class HandleAgentOpenAlertDialog implements IHandler {

    @Override
    public String handle(AppInterface armyHelper, String str, String param1, String param2) throws Exception {
        //放到主线程中
        armyHelper._activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new CustomDialog(armyHelper._activity, param1).showDialog();
            }
        });
        return "";
    }

}
