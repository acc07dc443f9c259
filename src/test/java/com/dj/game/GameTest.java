/*
 * Drives the game end to end under Robolectric: each test resets the channel singletons, starts
 * the local DJ_Server on port 18090 and launches AppActivity through the launcher as RunApp does.
 * Calls come in as Lua would make them, through AppInterface.callJava, or straight into
 * JiuYou_ChannelManager. Results are read back from the log: a Lua callback is a message under the
 * Cocos2dxLuaJavaBridge tag, SDK activity shows under sdk-shell and DJ_Log. Because events and
 * server replies arrive later, checks go through waitFor, which idles the main looper and polls
 * until a condition holds.
 */
package com.dj.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.os.Process;
import android.view.ViewGroup;
import android.webkit.WebView;

import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.uc.gamesdk.UCGameSdk;
import cn.uc.gamesdk.loader.SdkLoader;

import com.dj.game.handle.JiuYou_ChannelManager;
import com.dj.stub.DJ_Server;
import com.dj.tools.manager.DJ_Notice;
import com.dj.tools.manager.DJ_PayCallBack;
import com.dj.tools.manager.DJ_PayParams;

import org.cocos2dx.lua.AppActivity;
import org.cocos2dx.lua.AppInterface;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** The game's jobs, from AppActivity as the launcher starts it, with the server stand-in up. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
    /**
     * Role JSON with data_type left as %s; role_id r1 is what the role data test counts in the
     * sdk-shell log as roleId=r1.
     */
    private static final String ROLE = "{\"data_type\":\"%s\",\"role_id\":\"r1\",\"role_name\":\"hero\",\"role_level\":\"3\","
            + "\"zone_id\":\"z1\",\"server_name\":\"s1\",\"money_yb\":\"0\",\"vip_level\":\"0\",\"party_id\":\"\","
            + "\"party_name\":\"\",\"role_createtime\":\"1700000000\"}";
    private final DJ_Server server = new DJ_Server();
    private ActivityController<AppActivity> controller;
    private AppActivity activity;

    @Before
    public void setUp() throws Exception {
        // Runs before the server and the app start, so no manager, SDK instance or log line from
        // an earlier test carries into this one.
        newProcess();
        server.start(18090);
        controller = RunApp.start();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void channelInitReachesManagerThroughLoaderAndLogger() throws Exception {
        assertTrue(logged("DJ_Log", "JiuYouSDK初始化成功"));
        assertTrue("core's log through GameLogger and FileLogger", logged("sdk-shell", "gameParams"));

        // Drops the singletons again so the next start creates them and initialises anew, now with
        // DJUC_GAMEID set to 0.
        newProcess();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData.putInt("DJUC_GAMEID", 0);
        RunApp.start();
        // GameSdkDelegate fails init unless the gameParams gameId is above 0, which the meta-data
        // change prevents.
        assertTrue(logged("DJ_Log", "JiuYouSDK初始化失败"));
    }

    @Test
    public void sdkCallsNeedActivityAndCore() throws Exception {
        // Resetting after setUp leaves the SDK without its initialised core, so calls on it are
        // refused.
        newProcess();
        try {
            UCGameSdk.defaultSdk().login(activity, null);
            fail();
        } catch (AliNotInitException expected) {
        }
        try {
            // A null activity gives AliLackActivityException rather than AliNotInitException, so
            // the activity is checked first.
            UCGameSdk.defaultSdk().login(null, null);
            fail();
        } catch (AliLackActivityException expected) {
        }
        activity.onBackPressed();
        assertTrue("exit without the SDK still ends the game", activity.isFinishing());
    }

    @Test
    public void loginFromLuaExchangesSessionWithServer() throws Exception {
        AppInterface.callJava("AgentEnterGame", "", "");
        // The JSON built by jsonCall, e.g. {"param1":"u…","param2":"…"}.
        JSONObject user = new JSONObject(await("call_login_success"));
        assertTrue(user.getString("param1").startsWith("u"));
        assertFalse(user.getString("param2").isEmpty());
    }

    @Test
    public void loginWithoutServerFails() throws Exception {
        // With the server down before login, Lua gets call_login_failed with param1 1.
        server.stop();
        AppInterface.callJava("AgentEnterGame", "", "");
        assertEquals("1", new JSONObject(await("call_login_failed")).getString("param1"));
    }

    @Test
    public void logoutReachesUserListener() throws Exception {
        JiuYou_ChannelManager.getInstance().doLogout(activity, null);
        assertEquals("0", new JSONObject(await("call_logout")).getString("param1"));
    }

    @Test
    public void payReportsSubmittedThenServerCheck() throws Exception {
        AppInterface.callJava("AgentEnterGame", "", "");
        await("call_login_success");
        AppInterface.callJava("SendUserInfo", String.format(ROLE, "1"), "");
        idle();
        final List<Integer> codes = new ArrayList<Integer>();
        // Nobody marks order cp-1 paid, so after the submitted code 3 the check reports 2.
        pay(codes, null);
        waitFor(() -> codes.size() == 2);
        assertEquals("[3, 2]", codes.toString());

        codes.clear();
        // Now pay() marks the order at code 3, ahead of the check, so the check reports 0.
        pay(codes, server);
        waitFor(() -> codes.size() == 2);
        assertEquals("[3, 0]", codes.toString());

        server.stop();
        codes.clear();
        // With the server gone the only callback is 1, with no submitted 3 before it.
        pay(codes, null);
        waitFor(() -> codes.size() == 1);
        assertEquals("[1]", codes.toString());
        // A server failure during pay must not reach Lua as a login failure.
        assertFalse(logged("Cocos2dxLuaJavaBridge", "call_login_failed"));
    }

    @Test
    public void payAfterLoginDialogCancelledSendsOrder() throws Exception {
        AppInterface.callJava("AgentEnterGame", "", "");
        // Login shows a ProgressDialog while it waits; cancelling it must neither stop the login
        // nor break the later pay.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        ShadowDialog.getLatestDialog().cancel();
        await("call_login_success");
        AppInterface.callJava("SendUserInfo", String.format(ROLE, "1"), "");
        final List<Integer> codes = new ArrayList<Integer>();
        pay(codes, null);
        waitFor(() -> codes.size() == 2);
        assertEquals("[3, 2]", codes.toString());
    }

    @Test
    public void payWhenLoggedOutCallsNothingBack() throws Exception {
        final List<Integer> codes = new ArrayList<Integer>();
        pay(codes, null);
        // idle() runs everything already posted, so an empty list means no callback at all.
        idle();
        assertTrue(codes.isEmpty());
    }

    @Test
    public void backExitsThroughSdkAndDestroyEndsProcess() throws Exception {
        activity.onBackPressed();
        waitFor(() -> activity.isFinishing());
        controller.pause().stop().destroy();
        // Destroying the finished activity must kill the process, which ShadowProcess records.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));

        // The SDK is still initialised, so login goes through, but the activity's receiver is gone
        // and nothing logs a login success.
        UCGameSdk.defaultSdk().login(activity, null);
        idle();
        assertFalse("receiver unregistered", logged("DJ_Log", "JiuYouSDK登录成功"));
    }

    @Test
    public void roleDataFromLuaReachesSdkForKnownTypes() throws Exception {
        // Four data_type values; the assertion below expects only three of them to be submitted.
        for (String type : new String[]{"0", "1", "2", "5"}) {
            AppInterface.callJava("SendUserInfo", String.format(ROLE, type), "");
        }
        // Malformed JSON adds no submission; callJava turns any exception it causes into "".
        AppInterface.callJava("SendUserInfo", "{not json", "");
        idle();
        int submitted = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("sdk-shell")) {
            submitted += item.msg.contains("roleId=r1") ? 1 : 0;
        }
        assertEquals(3, submitted);
    }

    @Test
    public void loginNoticeOpensNoticePage() throws Exception {
        // A notice URL on the server makes a successful login go on to start DJ_Notice.
        server.notice = "http://127.0.0.1:18090/notice";
        AppInterface.callJava("AgentEnterGame", "", "");
        await("call_login_success");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DJ_Notice.class.getName(), intent.getComponent().getClassName());
        DJ_Notice notice = Robolectric.buildActivity(DJ_Notice.class, intent).setup().get();
        // The notice page's first content child is taken as its WebView, which must have loaded
        // exactly the server's URL.
        WebView web = (WebView) ((ViewGroup) notice.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(server.notice, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void deviceHandlers() throws Exception {
        JSONObject notch = new JSONObject(AppInterface.callJava("AgentGetNotch", "", ""));
        assertEquals(2, notch.getJSONArray("screen").length());
        assertEquals(Build.BRAND + " " + Build.MODEL, AppInterface.callJava("AgentGetPhoneBrand", "", ""));

        // Points nativeLibraryDir at a writable directory so the lib32check.so marker can be
        // created there, which makes the handler answer 32.
        activity.getApplicationInfo().nativeLibraryDir = activity.getDir("lib", 0).getPath();
        new File(activity.getApplicationInfo().nativeLibraryDir, "lib32check.so").createNewFile();
        assertEquals("32", AppInterface.callJava("DeviceCpuBit", "", ""));
        assertEquals("", AppInterface.callJava("NoSuchHandler", "", ""));
    }

    @Test
    public void mediaRecordAsksForMicrophoneFirst() throws Exception {
        // Without RECORD_AUDIO the handler answers false and requests the permission instead.
        assertEquals("false", AppInterface.callJava("CheckMediaRecord", "", ""));
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Once granted it answers "" and calls Lua's call_realstart_media_record.
        assertEquals("", AppInterface.callJava("CheckMediaRecord", "", ""));
        assertTrue(logged("Cocos2dxLuaJavaBridge", "call_realstart_media_record"));
    }

    @Test
    public void alertDialogShowsLuaMessage() throws Exception {
        HandlerThread thread = new HandlerThread("dialog");
        thread.start();
        Handler handler = new Handler(thread.getLooper());
        // callJava runs on the background thread; runWithScissors blocks up to 5000 ms until it
        // has.
        handler.runWithScissors(() -> AppInterface.callJava("AgentOpenAlertDialog", "server closed", ""), 5000);
        // The handler posts the dialog work to the main looper; mMessages, that queue's head, is
        // assumed to be the message just posted.
        Field head = MessageQueue.class.getDeclaredField("mMessages");
        head.setAccessible(true);
        Message posted = (Message) head.get(Looper.getMainLooper().getQueue());
        Runnable show = posted.getCallback();
        // Moved from main to the background thread, so showing the dialog runs on a looper this
        // test drives.
        posted.getTarget().removeCallbacks(show);
        handler.post(show);
        handler.post(() -> {
            throw new RuntimeException("ends the dialog's loop");
        });
        // Blocks at most 5000 ms so the posts above have had their turn before the thread is quit
        // and the dialog is checked.
        handler.runWithScissors(() -> { }, 5000);
        thread.quit();
        assertEquals("server closed", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /**
     * Pays 650 for order cp-1 of gems and records each callback code in arrival order.
     */
    private void pay(final List<Integer> codes, final DJ_Server markPaidBy) {
        final DJ_PayParams params = new DJ_PayParams();
        params.setOrderId("cp-1");
        params.setProductName("gems");
        params.setAmount(650);
        JiuYou_ChannelManager.getInstance().doStartPay(activity, params, new DJ_PayCallBack() {
            @Override
            public void onPayCallback(int code, String msg) {
                // Marking inside the code 3 callback puts it ahead of the server check that yields
                // the second code.
                if (code == 3 && markPaidBy != null) {
                    markPaidBy.markPaid(params.getOrderId());
                }
                codes.add(code);
            }
        });
    }

    /** Each test is a new run of the app: the singletons the process would start without. */
    private static void newProcess() throws Exception {
        set(JiuYou_ChannelManager.class, null, "instance", null);
        set(UCGameSdk.class, UCGameSdk.defaultSdk(), "sdk", null);
        set(UCGameSdk.class, UCGameSdk.defaultSdk(), "receivers", new ArrayList<Object>());
        set(SdkLoader.class, SdkLoader.getInstance(), "sdk", null);
        // Clearing after the resets means logged() and await() see only messages from this run
        // onward.
        ShadowLog.clear();
    }

    /**
     * Writes a private field by reflection; owner is null for a static field such as
     * JiuYou_ChannelManager.instance.
     */
    private static void set(Class<?> type, Object owner, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(owner, value);
    }

    private static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** Waits for the Lua function's call and returns its JSON argument. */
    private static String await(final String luaFunction) throws Exception {
        // The trailing space matches the form name, space, JSON: call_logout
        // {"param1":"0","param2":""} returns {"param1":"0","param2":""}; null if the name was only
        // contained, not at the start.
        waitFor(() -> logged("Cocos2dxLuaJavaBridge", luaFunction + " "));
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxLuaJavaBridge")) {
            if (item.msg.startsWith(luaFunction + " ")) {
                return item.msg.substring(luaFunction.length() + 1);
            }
        }
        return null;
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        // 500 rounds of idle plus a 20 ms sleep, about 10 seconds, before failing with timed out.
        for (int i = 0; i < 500; i++) {
            idle();
            if (done.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
