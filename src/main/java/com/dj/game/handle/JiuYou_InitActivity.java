/*
 * Entry activity that checks the runtime permissions listed in the "permissions" config entry
 * before handing control to the game's main activity. Permissions not yet granted are requested in
 * one batch. The result callback then either continues, offers a retry, or, when a denied
 * permission will no longer show a rationale, sends the user to the app settings screen so that
 * onResume rechecks them on return. Once all are granted, doChannelMethod initializes game info,
 * reads the launch data, starts the activity named in the "MainActivity" manifest entry with that
 * data, and finishes. The negative button of either dialog ends the process.
 */
package com.dj.game.handle;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.dj.tools.manager.DJ_GameInit;
import com.dj.tools.manager.DJ_Utils;
import com.dj.tools.utils.DJ_Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class JiuYou_InitActivity extends Activity {
    //在回调中的返回码
    private static int REQUEST_CODE = 0x01;
    //启动应用是传入的参数
    public static String pullupInfo = "";
    /**
     * Set only after the brought-to-front check passes; being static, it still refers to this
     * instance after finish().
     */
    public static Activity mActivity;
    // 全局变量 记录是否从后台进入或者是第一次进入没有destroy的错误启动
    public boolean mRepeatCreate = false;
    // 是否从应用设置页返回后需要重新检查权限
    private boolean isCheckPermissions = false;
    // 所有的权限列表，在不同的配置文件中设置
    private String[] permissions = null;
    /**
     * Config split on '#', for example "A#B" gives [A, B]; stays null when the entry is empty.
     */
    private List<String> list = null;
    private String perStr = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // 读取项目所有需要的权限，如果没有配置，则不用申请权限，直接进入游戏应用
        perStr = DJ_Utils.getConfig(this, "permissions");
        if (!TextUtils.isEmpty(perStr)) {
            list = Arrays.asList(perStr.split("#"));
        }
        if (list != null && !list.isEmpty()) {
            permissions = new String[list.size()];
            list.toArray(permissions);
        }
        if (permissions == null || permissions.length < 1) {
            startActivity();
        } else {
            requestPermissions(permissions);
        }
    }

    /**
     * 遍历权限列表，选择性的调用
     *
     * @param permissions
     */
    public void requestPermissions(String[] permissions) {
        // 需要权限的数组
        List<String> mPermissionList = new ArrayList<>();
        // 遍历判断所有的权限是否以及获取，没有获取的，加入到集合中
        for (String permission : permissions) {
            DJ_Log.d("DJ_GetPermissionsActivity-->checkSelfPermission---111");
            // Only permissions that are not yet granted are collected, so the request asks for
            // just those.
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                DJ_Log.d("checkSelfPermission---222");
                mPermissionList.add(permission);
            }
        }
        // 全部已获取权限，直接进入应用
        if (mPermissionList.isEmpty()) { // 说明全部都获取了权限
            DJ_Log.d("DJ_GetPermissionsActivity-->checkSelfPermission---333");
            startActivity();
        } else {
            // This calls the framework requestPermissions(String[], int) overload; the answer
            // arrives in onRequestPermissionsResult with REQUEST_CODE.
            requestPermissions(mPermissionList.toArray(new String[mPermissionList.size()]), REQUEST_CODE);
        }
    }

    /**
     * 执行游戏进入，启动渠道应用
     */
    private void doChannelMethod() {
        // Game info is initialized first, even when the activity then finishes as a repeat launch.
        DJ_GameInit.initGameInfo(this);
        Intent intent = getIntent();
        // Launch data comes from the intent's data URI string, or from the "data" extra if that
        // string is empty or absent.
        pullupInfo = intent.getDataString();

        if (TextUtils.isEmpty(pullupInfo)) {
            pullupInfo = intent.getStringExtra("data");
        }
        //FLAG_ACTIVITY_BROUGHT_TO_FRONT
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            DJ_Log.i("onCreate with flag FLAG_ACTIVITY_BROUGHT_TO_FRONT");
            mRepeatCreate = true;
            finish();
            return;
        }
        mActivity = this;

        // The main activity's class name comes from manifest meta-data, and the launch data is
        // forwarded under the same "data" key it may have been read from.
        String config = DJ_Utils.getManifestMeta(this, "MainActivity");
        final Intent it = new Intent();
        it.putExtra("data", pullupInfo);
        it.setClassName(this, config);
        startActivity(it);

        finish();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (mRepeatCreate) {
            DJ_Log.i("onNewIntent is repeat activity!");
        }
    }

    /**
     * 所有的权限回调结果
     *
     * @param requestCode  requestCode 请求码
     * @param permissions  权限数组
     * @param grantResults 每个权限回调的结果值
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, final String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissions != null) {
            for (int i = 0; i < permissions.length; i++) {
                DJ_Log.d("DJ_GetPermissionsActivity-->requestCode:" + requestCode + ",permissions[" + i + "]:" + permissions[i] + ",grantResults:" + grantResults[i]);
            }
        }
        DJ_Log.d("DJ_GetPermissionsActivity-->requestCode:" + requestCode + ",permissions:" + permissions + ",grantResults:" + grantResults);
        // An empty grantResults array, which the framework gives when the request is interrupted,
        // falls through with no action.
        if (requestCode == REQUEST_CODE && grantResults.length > 0) {
            List<String> mPermissionList = new ArrayList<>();
            for (int i = 0; i < grantResults.length; i++) {
                // Permissions whose result is not granted are kept, by matching index, for the
                // dialogs below.
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    mPermissionList.add(permissions[i]);
                }
            }
            if (mPermissionList.isEmpty()) {//全部已授权
                startActivity();
            } else {
                for (String permission : mPermissionList) {
                    // shouldShowRequestPermissionRationale is false for a requested permission the
                    // user asked not to be asked about again, so the first such permission shows
                    // the settings dialog and returns, which skips the retry dialog.
                    if (!shouldShowRequestPermissionRationale(permission)) {
                        new AlertDialog.Builder(this).setMessage("\u6e38\u620f\u9700\u8981\u60a8\u6388\u6743\uff0c\u5982\u679c\u6ca1\u6709\u6743\u9650\uff0c\u65e0\u6cd5\u6b63\u5e38\u6e38\u620f\uff01\uff01")
                                        .setCancelable(false)
                                        .setPositiveButton("", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        //权限已被永久拒绝，跳转到应用设置页
                                        toAppDetail();
                                        // Set after the settings screen is launched, so the
                                        // onResume that runs on return rechecks the permissions.
                                        isCheckPermissions = true;
                                    }
                                }).setNegativeButton("", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // 退出应用
                                        System.exit(0);
                                    }
                                }).create().show();
                        return;
                    }
                }
                // Reached when every denied permission can still be requested; the positive button
                // checks and requests only the denied ones again.
                new AlertDialog.Builder(this).setMessage("\u6e38\u620f\u9700\u8981\u60a8\u6388\u6743\uff0c\u5982\u679c\u6ca1\u6709\u6743\u9650\uff0c\u65e0\u6cd5\u6b63\u5e38\u6e38\u620f\uff01")
                                .setCancelable(false)
                                .setPositiveButton("", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //重新申请被拒绝的权限
                                requestPermissions(mPermissionList.toArray(new String[mPermissionList.size()]));
                            }
                        }).setNegativeButton("", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // 退出应用
                                System.exit(0);
                            }
                        }).create().show();
            }
        }
    }

    /**
     * 从应用设置页返回时重新检查权限
     */
    @Override
    protected void onResume() {
        super.onResume();
        DJ_Log.d("DJ_GetPermissionsActivity-->onResume");
        // Rechecks the full configured array, not just the denied ones; if all are granted now,
        // the game starts from here, and the flag is cleared afterwards.
        if (isCheckPermissions) { //从手机权限管理授权后，返回游戏应用
            requestPermissions(permissions);
            isCheckPermissions = false;
        }
    }

    /**
     * 打开渠道应用
     */
    public void startActivity() {
        // Single point where the game is started: onCreate, the permission result callback and the
        // recheck in requestPermissions reach it once nothing is missing.
        doChannelMethod();
    }

    /**
     * 跳转到应用详情的权限管理Activity
     */
    public void toAppDetail() {
        DJ_Log.d("DJ_GetPermissionsActivity-->toAppDetail");
        try {
            Intent intent = new Intent();
            // NEW_TASK opens the settings screen in its own task; if starting the app details
            // screen throws, the general settings screen is opened instead.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", getPackageName(), null));
            startActivity(intent);
        } catch (Exception ex) {
            Intent intent = new Intent("android.settings.SETTINGS");
            startActivity(intent);
        }
    }


}
