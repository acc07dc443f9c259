/*
 * Launches the app in two steps, launcher then main activity, for GameTest and LaunchTest to
 * reuse, and as a runnable test that prints the chain. start grants every permission in the app's
 * permissions config, builds the launcher, takes the intent it started and builds the activity
 * that intent names with that same intent, then idles the main looper so posted startup work has
 * run.
 */
package com.dj.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.dj.game.handle.JiuYou_InitActivity;
import com.dj.tools.manager.DJ_Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Starts the app on its host: mvn -q test -Dtest=RunApp */
@RunWith(RobolectricTestRunner.class)
public class RunApp {
    @Test
    public void run() throws Exception {
        // Sends the log to stdout so a command-line run shows it.
        ShadowLog.stream = System.out;
        Activity main = start().get();
        System.out.println("Activities: " + JiuYou_InitActivity.class.getName() + " -> " + main.getClass().getName());
    }

    /** Grants the configured permissions, launches the launcher, then the activity it started. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The config value is split on #, e.g. "a#b" grants a and b.
        shadowOf(app).grantPermissions(DJ_Utils.getConfig(app, "permissions").split("#"));
        Activity launcher = Robolectric.buildActivity(JiuYou_InitActivity.class).setup().get();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        // T is whatever class the launcher named; the cast is unchecked.
        Class<T> main = (Class<T>) Class.forName(next.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(main, next).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }
}
