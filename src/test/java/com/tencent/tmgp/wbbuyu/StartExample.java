package com.tencent.tmgp.wbbuyu;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import com.wb.ztx.NApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;

/**
 * The README's start: Android (Robolectric) creates NApplication and launches MainActivity as the
 * launcher does, with READ_PHONE_STATE granted; the game then names its object. Prints what the game
 * hears through UnityPlayer.UnitySendMessage. Run: mvn -B -q test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(MainActivity.class, launch).setup();
        for (int i = 0; i < 100 && NApp.IMEI == null; i++) Thread.sleep(50); // the device-id timer
        NApp.setUnityGameObjectName("GameRoot");

        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnityPlayer")) {
            System.out.println("Unity hears: " + item.msg);
        }
    }
}
