/*
 * Bridges a game's account, payment and exit calls to the UCGameSdk channel SDK through one lazily
 * created instance. appInit reads the game id and orientation, registers an event receiver and
 * starts SDK initialization. The receiver's handlers then pass login, order, logout and exit
 * results back to the callbacks the game supplied. A channel login yields a session id, which the
 * inner HTTP task posts to the app server; the reply fills the shared user record and becomes a
 * DJ_User. A pay first posts an order request, and the server's signature and order id then feed
 * the SDK pay call, so setRoleData must run before paying.
 */
package com.dj.game.handle;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.open.UCOrientation;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import com.dj.tools.http.DJ_CheckPay;
import com.dj.tools.http.DJ_CheckPayCallback;
import com.dj.tools.manager.DJ_ExitCallback;
import com.dj.tools.manager.DJ_GameRoleInfo;
import com.dj.tools.manager.DJ_InitCallback;
import com.dj.tools.manager.DJ_LoginCallBack;
import com.dj.tools.manager.DJ_Notice;
import com.dj.tools.manager.DJ_PayCallBack;
import com.dj.tools.manager.DJ_PayParams;
import com.dj.tools.manager.DJ_User;
import com.dj.tools.manager.DJ_UserInfoListener;
import com.dj.tools.manager.DJ_UserManagerBase;
import com.dj.tools.manager.DJ_UserVoListener;
import com.dj.tools.manager.DJ_Utils;
import com.dj.tools.utils.DJ_CallBackResult;
import com.dj.tools.utils.DJ_Constants;
import com.dj.tools.utils.DJ_DataFromAssets;
import com.dj.tools.utils.DJ_HttpUtils;
import com.dj.tools.utils.DJ_Log;
import com.dj.tools.utils.DJ_ResponseResultVO;
import com.dj.tools.utils.DJ_TransType;
import com.dj.tools.utils.DJ_UserInfoParser;
import com.dj.tools.utils.DJ_UserInfoVo;
import com.dj.tools.utils.UrlRequestCallBack;
import com.dj.tools.utils.message.DJ_ProgressUtil;
import com.dj.tools.utils.message.DJ_ToastUtils;

import java.text.DecimalFormat;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JiuYou_ChannelManager extends DJ_UserManagerBase implements DJ_UserVoListener, DJ_UserInfoListener {
    /**
     * Starts true so the first doLogin after init calls the SDK login. The login-success event
     * clears it, and both logout paths set it again. While it is true, doStartPay only logs and
     * calls no callback.
     */
    private boolean isLogout = true;
    /**
     * Set when initChannel finds the activity was brought to front and finishes it. onDestroy then
     * skips unregistering the receiver and killing the process, and the other lifecycle methods
     * only log.
     */
    public boolean mRepeatCreate = false;
    private DJ_InitCallback dj_InitCallback;
    private DJ_GameRoleInfo gameRoleInfo;
    /**
     * The pay amount divided by 100 and formatted with two decimals by the order request;
     * startPayAfter sends this same string as the SDK amount.
     */
    private String money;
    /**
     * Changed only by appInit (reset to false) and by the init success and failure events. While
     * it is false, doLogin re-runs initChannel instead of logging in.
     */
    private boolean isInit = false;
    /**
     * Lets doLogin call the SDK login even when the user is not logged out. It becomes true when
     * the config key reLoginEable holds "1".
     */
    private boolean reLoginEnable = false;
    private static JiuYou_ChannelManager instance;
    private DJ_PayParams mPayParams;
    private UCOrientation orientation;
    /**
     * Parsed from the manifest meta DJUC_GAMEID and kept so doLogin can re-run initChannel with
     * the same id.
     */
    private int ucgameid;
    protected boolean mIsLandscape;
    protected static boolean isAccessTokenValid = true;
    /**
     * Signature read from the order reply's ext JSON and sent unchanged with the SDK pay call.
     */
    private String sign;
    private DJ_DataFromAssets dataFromAssets;
    private DJ_User localUser;
    /**
     * Shared user record. The constructor creates it, the login event stores the session id in it,
     * the login reply fills the user ids, onGotUserInfo replaces it and onGotError sets it to
     * null.
     */
    private DJ_UserInfoVo mChannelUserInfo;
    private DJ_HttpInfoTask mUserInfoTask;
    private ProgressDialog mProgress;
    private DJ_LoginCallBack mLoginCallBack;
    private DJ_PayCallBack mPayCallBack;
    private DJ_CheckPay mCheckPay;
    /**
     * Order id of the latest pay. When the pay screen closes, it is used to ask the server for the
     * final result.
     */
    private String checkOrderId;
    /**
     * Static and overwritten by each entry point, so SDK calls, dialogs and the notice activity
     * use the activity passed most recently.
     */
    public static Activity mActivity;
    private DJ_ExitCallback mExitCallback;
    /**
     * Set by doLogin. It lets the init-success event start a login the user asked for while
     * initialization was still running.
     */
    private boolean hadDoLogined = false;

    //SDK事件监听器
    SDKEventReceiver eventReceiver = new SDKEventReceiver() {
        /**
         * 初始化成功的监听
         */
        @Subscribe(event = 1)
        private void onInitSucc(){
            isInit = true;
            DJ_Log.i("JiuYouSDK初始化成功");
            // If doLogin ran before init finished, it called initChannel instead of logging in, so
            // the login starts here with no extra parameters.
            if (hadDoLogined){
                //若已经点击过登录按钮，初始化完毕后自动重新登录
                try{
                    UCGameSdk.defaultSdk().login(mActivity, null);
                }
                catch (AliNotInitException e){
                    DJ_Log.e("未初始化或正在初始化时，异常处理");
                    e.printStackTrace();
                }catch (AliLackActivityException e) {
                    DJ_Log.e("activity为空，异常处理");
                    e.printStackTrace();
                }
            }

            // For the app id equal to the shown value, login starts right after init even when the
            // user has not asked. When hadDoLogined is also set, login is called a second time.
            if (DJ_Utils.getAppId(mActivity).equals("1035")){
                try{
                    UCGameSdk.defaultSdk().login(mActivity, null);
                }catch (AliNotInitException e) {
                    DJ_Log.e("未初始化或正在初始化时，异常处理");
                    e.printStackTrace();
                }catch (AliLackActivityException e) {
                    DJ_Log.e("activity为空，异常处理");
                    e.printStackTrace();
                }
            }

        }

        /**
         * 初始化失败的监听
         * @param errorMsg
         */
        @Subscribe(event = 2)
        private void onInitFailed(String errorMsg){
            DJ_Log.i("JiuYouSDK初始化失败");
            isInit = false;
        }

        /**
         * 登录成功的回调，sessionId 作为渠道 token 保存并向服务器换取用户信息
         * @param sessionId
         */
        @Subscribe(event = 4)
        private void onLoginSucc(String sessionId){
            DJ_Log.i("JiuYouSDK登录成功");
            isLogout = false;
            // The SDK session id is kept as the channel token. State 0 sends it to the server as a
            // first login, so the reply reaches the login callback rather than the switch-user
            // listener.
            mChannelUserInfo.setChannelToken(sessionId);
            DJ_Log.d("UCtoken received");
            onGotTokenInfo(mActivity, 0);
        }

        //登录失败
        @Subscribe(event = 5)
        private void onLoginFailed(String errorMsg){
            DJ_Log.i("JiuYouSDK登录失败" + errorMsg);
            mLoginCallBack.onLoginFailed(1, "登录失败");
        }

        //订单提交成功，不代表已经支付
        @Subscribe(event = 7)
        private void onCreateOrderSucc(OrderInfo orderInfo){
            if(orderInfo != null){
                DJ_Log.i("成功提交支付订单，但并不一定支付：" + orderInfo.getOrderId()+","+orderInfo.getOrderAmount()
                        +","+orderInfo.getPayWay()+","+orderInfo.getPayWayName());
                // Code 3 tells the game the order is pending. The final result comes only after
                // the pay screen closes and the server check returns.
                mPayCallBack.onPayCallback(3, "支付处理中");
            }
        }

        //支付界面关闭
        @Subscribe(event = 8)
        private void onPayUserExit(OrderInfo orderInfo){
            DJ_Log.i("支付界面关闭");
            // The server check runs only when the SDK passes an order and a pay started here has
            // set checkOrderId. Otherwise closing the screen sends no pay callback.
            if(orderInfo!=null && !TextUtils.isEmpty(checkOrderId)){
                DJ_Log.i("检查支付结果");
                mCheckPay.checkPayInfo(checkOrderId, new DJ_CheckPayCallback() {
                    @Override
                    public void onSuccess(String msg) {
                        DJ_Log.i("支付成功");
                        mPayCallBack.onPayCallback(0, "支付成功");
                    }
                    @Override
                    public void onFail(int rt, String desc) {
                        // Reply code 3008 or 3002 becomes failure code 1, and 3003 becomes cancel
                        // code 2. Any other code sends no callback, so the game's pending state
                        // stays open.
                        switch(rt){
                            case 3008:
                                DJ_Log.i("订单异常，不存在");
                                mPayCallBack.onPayCallback(1, desc);
                                break;
                            case 3003:
                                DJ_Log.i("取消支付");
                                mPayCallBack.onPayCallback(2, desc);
                                break;
                            case 3002:
                                DJ_Log.i("支付失败");
                                mPayCallBack.onPayCallback(1, desc);
                                break;
                            default:
                                break;
                        }
                    }
                });
            }
        }

        //登出成功
        @Subscribe(event = 13)
        private void onLogoutSucc(){
            isLogout = true;
            DJ_Log.i("登出成功");
            // doLogout already told the game's listener before calling the SDK logout, so one
            // logout can reach onLogout twice.
            getUserListener().onLogout(0, "注销成功");
        }

        //登出失败
        @Subscribe(event = 14)
        private void onLogoutFailed(){
            DJ_Log.i("登出失败");
        }

        //退出游戏通知，完成游戏退出
        @Subscribe(event = 15)
        private void onExit(String errorMsg){
            DJ_Log.i("退出游戏成功");
            // Only this SDK event tells the game to quit; the cancel event below only logs.
            mExitCallback.onChannelExit();
        }

        //取消退出，选择继续游戏
        @Subscribe(event = 16)
        private void onExitCanceled(String errorMsg){
            DJ_Log.i("取消退出，选择继续游戏");
        }
    };

    /**
     * Creates the user record up front so the login event can store the session id without a null
     * check.
     */
    private JiuYou_ChannelManager() {
        mChannelUserInfo = new DJ_UserInfoVo();
    }

    /**
     * Creates the single instance on the first call and returns that same instance afterwards.
     */
    public static JiuYou_ChannelManager getInstance() {
        if (instance == null) {
            instance = new JiuYou_ChannelManager();
        }
        return instance;
    }


    @Override
    public void onGotAuthorizationCode(DJ_User user) {
        // A null user is only logged, so the login callback is not told anything.
        if (user == null) {
            DJ_Log.i("localUser:null");
            return;
        }
        DJ_Log.i("localUser=" + user);
        mLoginCallBack.onLoginSuccess(user);

    }

    private void clearLoginResult() {
        // Drops the user record. Until onGotUserInfo sets a new one, doStartPay reports a server
        // connection failure.
        mChannelUserInfo = null;

    }

    //初始化
    @Override
    public void appInit(Activity activity, boolean isLand, DJ_InitCallback dj_InitCallback) {
        this.dj_InitCallback = dj_InitCallback;

        mIsLandscape = isLand;
        mActivity = activity;
        DJ_Log.d("ChannelManager-->appInit");
        // Reset so doLogin waits for the init-success event even if an earlier init finished.
        isInit = false;
        initChannelData(mActivity);
    }

    private void initChannelData(Activity activity) {
        mActivity = activity;
        dataFromAssets = new DJ_DataFromAssets(activity);
        // Landscape default; the mIsLandscape branch below always overwrites it.
        orientation = UCOrientation.LANDSCAPE;
        // DJUC_GAMEID must hold an integer; a non-numeric value makes parseInt throw out of
        // appInit before the SDK is set up.
        ucgameid = Integer.parseInt(DJ_Utils.getManifestMeta(mActivity, "DJUC_GAMEID"));
        try{
            DJ_Log.d("mIsLandscape:" + mIsLandscape);
            DJ_Log.d(dataFromAssets.toString());
        }
        catch(Exception e){
            DJ_Log.d("初始化参数不能为空");
        }

        if (mIsLandscape) {
            orientation = UCOrientation.LANDSCAPE;
            DJ_Log.d("这里是横屏");
        } else {
            orientation = UCOrientation.PORTRAIT;
            DJ_Log.d("这里是竖屏");
        }
        initChannel(mActivity, ucgameid, orientation);


    }


    private void initChannel(final Activity activity, int gameId, UCOrientation orientation) {

        UCGameSdk.defaultSdk().registerSDKEventReceiver(eventReceiver);
        ParamInfo gameParamInfo = new ParamInfo();
        gameParamInfo.setGameId(gameId);

        // Only the exact text "1" enables re-login; an empty or other value leaves the flag as it
        // was.
        String flag = DJ_Utils.getConfig(activity, "reLoginEable");
        if(!TextUtils.isEmpty(flag) && flag.equals("1")){
            reLoginEnable = true;
        }

        // Pass-through launch data taken from JiuYou_InitActivity's static field and sent to the
        // SDK as pullup_info.
        String pullupInfo = JiuYou_InitActivity.pullupInfo;

        // Activity 被重复拉到前台时不再初始化，直接结束
        if ((activity.getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            DJ_Log.d("onCreate with flag FLAG_ACTIVITY_BROUGHT_TO_FRONT");
            mRepeatCreate = true;
            activity.finish();
            return;
        }

        gameParamInfo.setOrientation(orientation);
        //初始化游戏参数
        SDKParams sdkParams = new SDKParams();
        sdkParams.put("gameParams", gameParamInfo);
        sdkParams.put("pullup_info",pullupInfo); //透传参数


        try{
            // initSdk only starts initialization; isInit is set later by the event. A missing
            // activity is only printed here.
            UCGameSdk.defaultSdk().initSdk(activity, sdkParams);
        }catch (AliLackActivityException e){
            e.printStackTrace();
        }

        // Success is reported as soon as initSdk returns, even after the caught exception and
        // before the SDK's own init event. It fires again whenever doLogin re-runs initChannel.
        if(dj_InitCallback!=null){
            dj_InitCallback.onSuccess("sdk初始化成功");
        }
    }

    @Override
    public void doLogin(Activity thisActivity, DJ_LoginCallBack callback) {
        mActivity = thisActivity;
        mLoginCallBack = callback;
        hadDoLogined = true;
        DJ_Log.i("doLogin-->mIsLandscape=" + mIsLandscape);

        if (isInit) {
            if (isLogout || reLoginEnable) {
                try{
                    UCGameSdk.defaultSdk().login(mActivity, null);
                }catch (AliNotInitException e){
                    DJ_Log.e("未初始化或正在初始化时，异常处理");
                    e.printStackTrace();
                }catch (AliLackActivityException e) {
                    DJ_Log.e("activity为空，异常处理");
                    e.printStackTrace();
                }
            }
        } else {
            initChannel(mActivity, ucgameid, orientation);
        }


    }

    @Override
    public void doLogout(Activity activity, Object listener) {
        // The flag and the listener are updated before the SDK logout, so the game sees a logout
        // even if the SDK call then throws and is only printed.
        isLogout = true;
        getUserListener().onLogout(0, "注销成功");
        DJ_Log.d("执行logout");
        //注销接口
        try{
            UCGameSdk.defaultSdk().logout(activity, null);
        }catch(AliNotInitException e) {
            e.printStackTrace();
        }catch (AliLackActivityException e) {
            e.printStackTrace();
        }


    }

    @Override
    public void doStartPay(Activity thisActivity, DJ_PayParams t,
                           DJ_PayCallBack callback) {
        mActivity = thisActivity;
        mPayParams = t;
        mPayCallBack = callback;
        if (isLogout) {
            DJ_Log.d("用户已经登出");
        } else {
            DJ_Log.d(".....请求应用服务器，开始pay支付");

            if(mChannelUserInfo == null){
                DJ_Log.d("服务器连接失败。。。  ");
                DJ_ToastUtils.show(mActivity, "服务器连接失败。。。");
            }else if(TextUtils.isEmpty(mChannelUserInfo.getUserId())){
                DJ_Log.d("dj账号登录失败。。。  ");
                DJ_ToastUtils.show(mActivity, "dj账号登录失败。。。  ");
            }else{
                // This reuses the task built during login, or a new one if the login dialog was
                // cancelled, and passes state 2 so it sends an order request.
                if (mUserInfoTask == null) {
                    mUserInfoTask = new DJ_HttpInfoTask();
                }
                mUserInfoTask.startWork(thisActivity, 2, "", this);
            }
        }

    }

    /**
     * Runs only after a successful order reply has set sign and replaced the order id with the
     * server's. checkOrderId is saved first so the pay-exit check can use it. Each value is
     * prefixed with "", so a null becomes the text "null" rather than a null entry.
     */
    private void startPayAfter(Activity thisActivity){
        mActivity = thisActivity;
        mCheckPay = new DJ_CheckPay(mActivity);
        checkOrderId = mPayParams.getOrderId();
        DJ_Log.d("调用支付，已经获取到参数。。。。。。。。。");
        String callbackInfo = mPayParams.getProductName();
        SDKParams sdkParams = new SDKParams();
        sdkParams.put("callbackInfo","" + callbackInfo); //订单描述
        sdkParams.put("roleId", "" + gameRoleInfo.getRoleId());//角色id
        sdkParams.put("roleName", "" + gameRoleInfo.getRoleName());//角色名
        sdkParams.put("grade", "" + gameRoleInfo.getRoleLevel());//角色等级
        // Holds the two-decimal amount formatted by the order request, so it must follow that
        // request.
        sdkParams.put("amount","" + money); //订单金额，以元为单位，保留两位小数
        sdkParams.put("serverId", "" + gameRoleInfo.getZoneId());//分区id
        sdkParams.put("notifyUrl", ""+dataFromAssets.getChannelCallbackUrl());  //支付结果回调地址
        sdkParams.put("cpOrderId", ""+ mPayParams.getOrderId()); //订单ID
        sdkParams.put("accountId", "" + mChannelUserInfo.getChannelUserId());//渠道用户id
        sdkParams.put("signType", "MD5");
        sdkParams.put("sign", "" + sign);
        DJ_Log.d(sdkParams.toString());
        try{
            UCGameSdk.defaultSdk().pay(thisActivity, sdkParams);
        }
        catch (IllegalArgumentException e){
            e.printStackTrace();
        }  catch (AliLackActivityException e) {
            e.printStackTrace();
        } catch (AliNotInitException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void doExitQuit(Activity thisActivity, DJ_ExitCallback callback) {
        mActivity = thisActivity;
        DJ_Log.d("已经执行doExitQuit。。。。");
            try {
                this.mExitCallback = callback;
                UCGameSdk.defaultSdk().exit(mActivity, null);

            } catch (AliLackActivityException e) {
                callback.onChannelExit();
            } catch (AliNotInitException e) {
                callback.onChannelExit();
            }

    }

    @Override
    public void onGotUserInfo(DJ_UserInfoVo userInfo, boolean isLogin) {
        DJ_ProgressUtil.dismiss(mProgress);
        mChannelUserInfo = userInfo;
        if (mChannelUserInfo == null) {
            DJ_Log.d("未获取到渠道 UserInfo");
        } else if (!mChannelUserInfo.isValid()) {
            DJ_Log.e("用户信息获取失败");
        }
        updateUserInfoUi(isLogin);
    }


    private void updateUserInfoUi(boolean isLogin) {
        DJ_Log.d("updateUserInfoUi.....");
        // A null or invalid record returns without any callback, so the game's login callback is
        // not told in that case.
        if (mChannelUserInfo == null || !mChannelUserInfo.isValid()) {
            return;
        }else{
            localUser = new DJ_User(
                    mChannelUserInfo.getUserId(),
                    mChannelUserInfo.getToken(),
                    mChannelUserInfo.getChannelUserId(),
                    mChannelUserInfo.getChannelUserName(),
                    mChannelUserInfo.getChannelToken());
            if (isLogin) {
                // isLogin false reports a user switch with code 0 to the user listener instead of
                // the login callback.
                mLoginCallBack.onLoginSuccess(localUser);
            } else {
                getUserListener().onSwitchUser(localUser, 0);
            }
        }


    }

    /**
     * 向应用服务器发送请求，由 AccessToken 换取 UserInfo
     *
     * @param ac
     * @param token_state
     */
    public void onGotTokenInfo(final Activity ac, int token_state) {
        mActivity = ac;
        // A new task is made for each token exchange. Cancelling the dialog only drops the
        // reference, so the request already sent still completes and a later pay makes a new task.
        mUserInfoTask = new DJ_HttpInfoTask();

        //提示框
        mProgress = DJ_ProgressUtil.showByString(mActivity, "正在请求服务器，请稍候……", new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (mUserInfoTask != null) {
                    mUserInfoTask = null;
                }
            }
        });

        if (mUserInfoTask != null) {
            DJ_Log.d(".....请求应用服务器，用AccessToken换取UserInfo");
            mUserInfoTask.startWork(ac, token_state , mChannelUserInfo.getToken(), this);
        }
    }

    @Override
    public void onGotError(int error_code) {
        DJ_Log.d("onGotError,..... ");
        clearLoginResult();

    }

    /**
     * 向服务器发送登录或下单请求
     */
    class DJ_HttpInfoTask implements UrlRequestCallBack {
        public boolean isRunning = false;
        private Activity mContext;
        private int state;
        private DJ_UserInfoListener userInfo_listener;
        private DJ_HttpUtils mHttpUtils = new DJ_HttpUtils();


        public DJ_HttpInfoTask() {
        }

        /**
         * state 为 0 或 1 时发送登录请求，否则发送下单请求
         *
         * @param context
         * @param token_state
         * @param accessToken
         * @param listener
         */
        public void startWork(Activity context, int token_state, String accessToken, DJ_UserInfoListener listener) {
            if (!isRunning) {
                mContext = context;
                state = token_state;
                userInfo_listener = listener;
                DJ_UserInfoParser parser = new DJ_UserInfoParser();
                Map<String, String> data = null;
                // Token states 0 and 1 both post the login request, and the reply later passes 0
                // as a first login and 1 as a user switch. Every other state, such as the 2 used
                // when paying, posts an order request that reads mPayParams, gameRoleInfo and
                // dataFromAssets. Role data and the pay parameters must therefore already be set
                // before a pay request starts.
                if(state == 0 || 1 == state){
                    //登录
                    data = DJ_HttpUtils.getLoginInfoRequest(mChannelUserInfo);
                    mHttpUtils.doPost(mContext, DJ_Constants.URL_LOGIN, data, this, parser);
                }else{
                    //支付
                    //初始化金额信息
                    DecimalFormat df = new DecimalFormat("0.00");
                    // For example, an amount of 1999 gives 19.99 and the text "19.99".
                    money = df.format(Double.valueOf(mPayParams.getAmount()) / 100);
                    data = DJ_HttpUtils.getPayInfoRequest(mPayParams, mChannelUserInfo);
                    // These fields repeat the role and pay data for the server. If a put throws, a
                    // toast is shown, the error text is added, and the request is still sent.
                    JSONObject ext = new JSONObject();
                    try {
                        ext.put("roleId", gameRoleInfo.getRoleId());
                        ext.put("roleName", gameRoleInfo.getRoleName());
                        ext.put("grade", gameRoleInfo.getRoleLevel());
                        ext.put("amount", "" + money);
                        ext.put("callbackInfo", mPayParams.getProductName());
                        ext.put("serverId", gameRoleInfo.getZoneId());
                        ext.put("notifyUrl",  dataFromAssets.getChannelCallbackUrl());
                        ext.put("accountId", "" + mChannelUserInfo.getChannelUserId());
                    } catch (JSONException e) {
                        DJ_ToastUtils.show(mContext, "支付异常:支付参数异常,请重新请求");
                        DJ_Log.e("支付异常:支付参数异常--->" + e.toString());
                        try {
                            ext.put("error",e.toString());
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                        e.printStackTrace();
                    }

                    data.put("Ext", ext.toString());
                    mHttpUtils.doPost(mContext, DJ_Constants.URL_PAY, data, this, parser);
                }

            } else {
                DJ_Log.e("登录重新获取工作正在进行");
            }
        }

        @Override
        public void urlRequestStart(DJ_CallBackResult result) {
            this.isRunning = true;
        }

        @Override
        public void urlRequestEnd(DJ_CallBackResult result) {
            // Clears the running flag and the dialog before parsing. Any exception below, such as
            // a failed cast or a missing JSON key, is caught at the end and reported as a network
            // failure through reportFailure.
            this.isRunning = false;
            if (mProgress != null) {
                DJ_ProgressUtil.dismiss(mProgress);
                mProgress = null;
            }
            try {
                if (result != null && result.obj != null) {
                    DJ_ResponseResultVO rt = (DJ_ResponseResultVO) result.obj;

                    if(rt.transType.equals(DJ_TransType.CREATE_USER.toString())){

                        // A non-empty notice URL opens DJ_Notice before the result code is
                        // checked, so it shows on failure as well.
                        if(!TextUtils.isEmpty(rt.notice)){
                            Intent notice = new Intent();
                            notice.putExtra("url", rt.notice);
                            notice.setClass(mActivity, DJ_Notice.class);
                            mActivity.startActivity(notice);
                        }

                        if (rt.code == 0) {
                            //返回结果成功
                            DJ_Log.d("登录接口返回success：" + rt.msg);
                            mChannelUserInfo.setUserId(rt.userId);
                            mChannelUserInfo.setToken(rt.token);

                            // rt.ext must be JSON with a "data" object holding accountId and
                            // nickName. If either is missing, getString throws and the outer catch
                            // reports a login failure.
                            JSONObject ucdata = new JSONObject(rt.ext).getJSONObject("data");
                            String channelUserId = ucdata.getString("accountId");
                            String channelName = ucdata.getString("nickName");
                            DJ_Log.d("data:" + ucdata.toString());
                            DJ_Log.d("channelUserId:" + channelUserId);
                            DJ_Log.d("channelName:" + channelName);
                            // Empty values keep the ids already in the record.
                            if (!TextUtils.isEmpty(channelUserId))
                                mChannelUserInfo.setChannelUserId(channelUserId);
                            if (!TextUtils.isEmpty(channelName))
                                mChannelUserInfo.setChannelUserName(channelName);

                            if (state == 0)
                                userInfo_listener.onGotUserInfo(mChannelUserInfo, true);
                            else
                                userInfo_listener.onGotUserInfo(mChannelUserInfo, false);

                        } else {
                            //返回结果失败
                            DJ_Log.d("登录接口返回fail：" + rt.msg);

                            if (mProgress != null) {
                                DJ_ProgressUtil.dismiss(mProgress);
                                mProgress = null;
                            }
                            // The server code and message are appended; code 5 and message "bad"
                            // give text ending in "5#bad".
                            mLoginCallBack.onLoginFailed(1, "登录失败:" + rt.code + "#" + rt.msg);
                        }
                    }else if(rt.transType.equals(DJ_TransType.CREATE_ORDER.toString())){
                        if (rt.code == 0) {
                            //返回结果成功
                            DJ_Log.d("支付接口返回success：" + rt.msg);
                            DJ_Log.d("订单号:-->" + rt.orderId);
                            // The order reply's ext must contain "sign". The server's order id
                            // replaces the game's, so the SDK pay call and the later result check
                            // both use it.
                            JSONObject ucdata = new JSONObject(rt.ext);
                            sign = ucdata.getString("sign");
                            mPayParams.setOrderId(rt.orderId);
                            startPayAfter(mContext);
                        } else {
                            DJ_Log.d("支付接口返回fail：" + rt.msg);

                            if (mProgress != null) {
                                DJ_ProgressUtil.dismiss(mProgress);
                                mProgress = null;
                            }
                            mPayCallBack.onPayCallback(1, rt.msg);
                        }
                    }else{
                        // An unknown transType sends no callback, so neither the login nor the pay
                        // flow is told.
                        DJ_Log.d("接口传输不对，既不是登录也不是支付："+rt.msg);
                    }
                }
            } catch (Exception e) {
                DJ_Log.e("网络异常，请稍后再试" + e.toString());
                reportFailure("网络异常，请稍后再试");
                DJ_ToastUtils.show(mActivity,"网络异常，请稍后再试");
            }
        }

        @Override
        public void urlRequestException(DJ_CallBackResult result) {
            // result must be non-null because its fields are logged. Failures go to the login or
            // pay callback by state, as with errors caught in urlRequestEnd.
            this.isRunning = false;
            DJ_Log.e("urlRequestException" + result.url + "," + result.param + "," + result.backString);
            DJ_ToastUtils.show(mActivity,"网络异常，请稍后再试");
            reportFailure("网络异常,请稍后再试");
            if (mProgress != null) {
                DJ_ProgressUtil.dismiss(mProgress);
                mProgress = null;
            }
        }

        /** Reports a failed request to the login callback for states 0 and 1, else to the pay callback. */
        private void reportFailure(String msg) {
            if (state == 0 || 1 == state)
                mLoginCallBack.onLoginFailed(1, msg);
            else
                mPayCallBack.onPayCallback(1, msg);
        }

    }

    @Override
    public void onStart(Activity activity) {
        DJ_Log.d("ChannelManager-->onStart");
    }

    @Override
    public void onStop(Activity activity) {
        DJ_Log.d("ChannelManager-->onStop");
        if (mRepeatCreate) {
            DJ_Log.i("onStop is repeat activity!");
        }
    }

    @Override
    public void onResume(Activity activity) {
        DJ_Log.d("ChannelManager-->onResume");
        if (mRepeatCreate) {
            DJ_Log.i("is repeat activity!");
        }
    }

    /**
     * 游戏暂停
     **/
    @Override
    public void onPause(Activity activity) {
        DJ_Log.d("ChannelManager-->onPause");
        if (mRepeatCreate) {
            DJ_Log.i("AppActivity:onPause is repeat activity!");
        }
    }

    /**
     * 游戏重启
     * **/
    @Override
    public void onRestart(Activity activity) {
        DJ_Log.d("ChannelManager-->onRestart");
        if (mRepeatCreate) {
            DJ_Log.i("onRestart is repeat activity!");
        }
    }

    /**
     * 游戏销毁
     **/
    @Override
    public void onDestroy(Activity activity) {
        // For a normal activity, it unregisters the receiver and then kills the app's own process,
        // so nothing after this call runs. For a repeat activity it only logs, leaving the
        // receiver registered.
        DJ_Log.d("ChannelManager-->onDestroy");
        if (mRepeatCreate) {
            DJ_Log.d("onDestroy is repeat activity!");
        } else {
            //反注册事件监听器，回收内存
            UCGameSdk.defaultSdk().unregisterSDKEventReceiver(eventReceiver);
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    @Override
    public void onNewIntent(final Intent intent) {
        DJ_Log.d("ChannelManager-->onNewIntent");
    }

    @Override
    public void onActivityResult(final Activity activity, final int requestCode, int resultCode,
                                 final Intent intent) {
        DJ_Log.d("ChannelManager-->onActivityResult");
        if (mRepeatCreate) {
            DJ_Log.d("onActivityResult is repeat activity!");
        }
    }


    @Override
    public void onSaveInstanceState(final Bundle bundle) {
        DJ_Log.d("ChannelManager-->onSaveInstanceState");
    }

    @Override
    public void onRestoreInstanceState(final Bundle bundle) {
        DJ_Log.d("ChannelManager-->onRestoreInstanceState");
    }

    @Override
    public void onCreate(final Bundle bundle) {
        DJ_Log.d("ChannelManager-->onCreate");

    }

    /**
     * 上报角色数据
     *
     * @param activity
     * @param gameRoleInfo 角色信息
     */
    @Override
    public void setRoleData(Activity activity, DJ_GameRoleInfo gameRoleInfo) {
        mActivity = activity;
        this.gameRoleInfo = gameRoleInfo;
        Long roleCTime=0L;
        try {
            if(!TextUtils.isEmpty(gameRoleInfo.getCreateTime()))
                roleCTime = Long.valueOf(gameRoleInfo.getCreateTime());
        } catch (Exception e) {
            DJ_Log.e("roleCreateTime is err:" + DJ_Utils.getExceptionAllinformation(e));
        }
        SDKParams sdkParams = new SDKParams();
        sdkParams.put("roleId", gameRoleInfo.getRoleId());//角色id
        sdkParams.put("roleName", gameRoleInfo.getRoleName());//角色名
        sdkParams.put("zoneId", gameRoleInfo.getZoneId());//分区id
        sdkParams.put("zoneName", gameRoleInfo.getZoneName());//分区名
        sdkParams.put("roleCTime", roleCTime);//创建时间
        // The branch comes from the static DJ_GameRoleInfo.typeId, not from the passed object.
        // Values 0, 1 and 2 submit the same params, and any other value submits nothing, though
        // the role info is still stored.
        switch (DJ_GameRoleInfo.typeId) {
            case 0:
                DJ_Log.d("roleInfo-enter_server");
                try {
                    UCGameSdk.defaultSdk().submitRoleData(mActivity, sdkParams);
                    DJ_Log.d("数据已提交，查看数据是否正确，请到开放平台接入联调工具查看");
                } catch (AliNotInitException e) {
                    e.printStackTrace();
                } catch (AliLackActivityException e) {
                    e.printStackTrace();
                }
                break;

            case 1:
                try {
                    UCGameSdk.defaultSdk().submitRoleData(mActivity, sdkParams);
                    DJ_Log.d("数据已提交，查看数据是否正确，请到开放平台接入联调工具查看");
                } catch (AliNotInitException e) {
                    e.printStackTrace();
                } catch (AliLackActivityException e) {
                    e.printStackTrace();
                }
                break;

            case 2:
                DJ_Log.d("roleInfo-level_up");
                try {
                    UCGameSdk.defaultSdk().submitRoleData(mActivity, sdkParams);
                    DJ_Log.d("数据已提交，查看数据是否正确，请到开放平台接入联调工具查看");
                } catch (AliNotInitException e) {
                    e.printStackTrace();
                } catch (AliLackActivityException e) {
                    e.printStackTrace();
                }
                break;

            default:
                break;
        }
        DJ_Log.d("roleCTime:" + roleCTime);
        DJ_Log.d("ChannelManager-->setExtData:" + gameRoleInfo.toString());


    }

}
