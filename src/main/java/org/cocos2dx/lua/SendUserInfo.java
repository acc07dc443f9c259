/*
 * Passes the player's role data to DJ_GameProxy: the JSON in arg is parsed on the UI thread, and
 * its fields are copied under the key names setRoleData receives.
 */
package org.cocos2dx.lua;

import android.util.Log;

import com.dj.tools.manager.DJ_GameProxy;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class SendUserInfo implements IHandler {

    @Override
    public String handle(AppInterface app, String str, final String arg, String value) throws Exception {

        // The work is posted to the UI thread, so handle returns an empty string before the JSON
        // is parsed, and a parse error never reaches the caller.
        app._activity.runOnUiThread(new Runnable(){
           public void run() {
                AppActivity activity = AppInterface.getActivity();
               JSONObject json_obj = null;
               try {
                   json_obj = new JSONObject(arg);
                   Log.e("json_obj_SendUserInfo=",json_obj.toString());

                   Map<String,String> roleInfo = new HashMap<String, String>();
                   // getString throws JSONException when a key is missing, which skips setRoleData
                   // entirely; all eleven keys must be present, for example zone_id becomes ZoneId
                   // and money_yb becomes Balance.
                   roleInfo.put("TypeId",json_obj.getString("data_type"));
                   roleInfo.put("RoleId",json_obj.getString("role_id"));
                   roleInfo.put("RoleName", json_obj.getString("role_name"));
                   roleInfo.put("RoleLevel", json_obj.getString("role_level"));
                   roleInfo.put("ZoneId", json_obj.getString("zone_id"));//serverid
                   roleInfo.put("ZoneName", json_obj.getString("server_name"));//server_name
                   roleInfo.put("Balance", json_obj.getString("money_yb"));//money_yb
                   roleInfo.put("Vip",  json_obj.getString("vip_level"));//vip_level
                   roleInfo.put("PartyId", json_obj.getString("party_id"));//party_id
                   roleInfo.put("PartyName", json_obj.getString("party_name"));
                   roleInfo.put("CreateTime", json_obj.getString("role_createtime"));


                   DJ_GameProxy.getInstance().setRoleData(activity,roleInfo);
               } catch (JSONException e) {
                   e.printStackTrace();
               }
           }
        });
         return "";
    }
}
