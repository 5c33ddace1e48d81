package com.tencent.tmgp.wbbuyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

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

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void startInitsTheSdkAndTellsUnity() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof NApplication);
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        assertSame(activity, MainActivity.I);
        assertSame(app, NApplication.I);
        assertEquals("wx0000000000000000", AppConst.WEIXIN_APP_ID);

        NApp.setUnityGameObjectName("GameRoot");
        for (int i = 0; i < 50 && !heard("GameRoot onInitSuccess"); i++) Thread.sleep(100);
        assertTrue(heard("GameRoot onInitSuccess"));

        NApp.setUnityGameObjectName("");
        assertTrue(heard("__App onInitFailed"));
    }

    static boolean heard(String line) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnityPlayer")) {
            if (item.msg.startsWith(line)) return true;
        }
        return false;
    }
}
