package com.wb.ztx;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.qk.NDownload;
import com.qk.NLogin;
import com.qk.NPermission;
import com.qk.NWeiXin;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tmgp.wbbuyu.MainActivity;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Each test starts on an app that Android has just launched, with the manifest's permissions
 * granted. Static SDK state lives on across tests in one JVM, so the SDK starts as in a new process.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StartedAppTest {
    protected Application app;
    protected MainActivity activity;

    @Before
    public void startApp() throws Exception {
        NSDK._login = new NLogin();
        NApp.IMEI = null;
        NDownload._ds.clear();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(NPermission._permissions);
        activity = launch(MainActivity.class);
        waitFor(() -> NApp.IMEI != null);
    }

    /** Launches the activity with the launcher's intent, through its lifecycle. */
    protected <T extends MainActivity> T launch(Class<T> type) {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(type, intent.setClass(app, type)).setup().get();
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) Thread.sleep(50);
        assertTrue(condition.getAsBoolean());
    }

    /** The messages that the game heard through UnityPlayer.UnitySendMessage with that method. */
    static List<String> heard(String method) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnityPlayer")) {
            String[] parts = item.msg.split(" ", 3);
            if (parts[1].equals(method)) messages.add(parts[2]);
        }
        return messages;
    }

    static String lastHeard(String method) throws InterruptedException {
        waitFor(() -> !heard(method).isEmpty());
        List<String> messages = heard(method);
        return messages.get(messages.size() - 1);
    }

    /** Stands in for the WeChat app: records what the SDK sends it. */
    static List<BaseReq> recordWeChat() {
        List<BaseReq> sent = new ArrayList<>();
        NWeiXin.sApi = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("sendReq")) sent.add((BaseReq) args[0]);
                    return method.getReturnType() == boolean.class ? true : null;
                });
        return sent;
    }
}
