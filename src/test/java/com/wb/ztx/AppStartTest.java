/*
 * Checks what happens once the app has started: Unity gets its init message, the device ids come
 * from the TelephonyManager and a refused permission leads to the app settings. It also checks the
 * scheme entry, the manifest metadata, the restart path and a subclass shell. Each test starts
 * from StartedAppTest's freshly launched MainActivity. Unity messages are read back from the log
 * through heard and lastHeard.
 */
package com.wb.ztx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.hb.dialog.R;
import com.qk.NMetaData;
import com.qk.NPermission;
import com.qk.NWeiXin;
import com.qk.SchemeActivity;
import com.qk.ZApp;
import com.tencent.tmgp.wbbuyu.AppConst;
import com.tencent.tmgp.wbbuyu.MainActivity;
import com.tencent.tmgp.wbbuyu.NApplication;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class AppStartTest extends StartedAppTest {
    @Test
    public void startInitsTheSdkAndTellsUnity() throws Exception {
        assertSame(app, NApplication.I);
        assertSame(activity, MainActivity.I);
        assertEquals("wx0000000000000000", AppConst.WEIXIN_APP_ID);

        // A non-empty object name answers onInitSuccess with "{}"; an empty name answers
        // onInitFailed.
        NApp.setUnityGameObjectName("GameRoot");
        assertEquals("{}", lastHeard("onInitSuccess"));

        NApp.setUnityGameObjectName("");
        assertEquals("{}", lastHeard("onInitFailed"));
    }

    @Test
    public void deviceIdsComeFromTheTelephonyManager() throws Exception {
        // IMEI is reset after the shadow gets its value, so waitFor only passes once InitIMEI has
        // filled it in again in the background.
        shadowOf(activity.getSystemService(TelephonyManager.class)).setImei(0, "861234567890123");
        NApp.IMEI = null;
        NApp.InitIMEI();
        waitFor(() -> NApp.IMEI != null);

        // IMEI holds a JSON object rather than a bare id: imei1 comes from slot 0, and oaid is
        // empty here.
        JSONObject ids = new JSONObject(NApp.IMEI);
        assertEquals("861234567890123", ids.getString("imei1"));
        assertEquals("", ids.getString("oaid"));
        assertEquals(35, ids.getInt("sdk"));
    }

    @Test
    public void refusedPermissionLeadsToTheAppSettings() {
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The results array holds five zeros, each equal to PERMISSION_GRANTED; the storage denial
        // is set through the shadow, and the test expects that denial to raise the dialog.
        activity.onRequestPermissionsResult(NPermission.PERMISSION_REQUEST_CODE, NPermission._permissions, new int[5]);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("请在设置中：权限管理->读写手机存储 开启权限",
                ((TextView) dialog.findViewById(R.id.txt_msg)).getText().toString());
        // The positive button closes the dialog and opens this package's details page for a
        // result.
        dialog.findViewById(R.id.btn_pos).performClick();
        assertFalse(dialog.isShowing());
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.tencent.tmgp.wbbuyu", settings.getDataString());

        // Back from the settings page still without it: asked again; cancel finishes the app.
        shadowOf(activity).receiveResult(settings, 0, null);
        // The second prompt's negative button finishes the activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_neg).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void schemeActivityReturnsToTheGame() {
        // While MainActivity.I is set, the scheme activity restarts that activity's own intent
        // (the same object) and then finishes.
        SchemeActivity scheme = Robolectric.buildActivity(SchemeActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("wbbuyu://open"))).setup().get();
        assertSame(activity.getIntent(), shadowOf(scheme).getNextStartedActivity());
        assertTrue(scheme.isFinishing());

        // Opened while the game was not running: the launcher's intent starts it.
        MainActivity.I = null;
        scheme = Robolectric.buildActivity(SchemeActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("wbbuyu://open"))).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(scheme).getNextStartedActivity().getComponent().getClassName());
        assertTrue(scheme.isFinishing());
    }

    @Test
    public void metaDataComesFromTheManifest() {
        // String and int readers of the manifest's meta-data; the _intS variant returns the int as
        // text.
        assertEquals("wx0000000000000000", NMetaData.GetApplicationMetaData("WEIXIN_APP_ID"));
        assertEquals(5000000, NMetaData.GetApplicationMetaData_int("Ad_id"));
        assertEquals("5000000", NMetaData.GetApplicationMetaData_intS("Ad_id"));
        assertEquals("wbbuyu", NMetaData.GetApplicationMetaData("Ad_name"));
        assertEquals("com.tencent.tmgp.wbbuyu", NMetaData.GetPackage().packageName);
    }

    @Test
    public void exitAppRestartsTheActivity() {
        // ExitApp restarts MainActivity with only FLAG_ACTIVITY_CLEAR_TOP and finishes the current
        // one.
        ZApp.ExitApp(activity);
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, restart.getFlags());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void flavourShellStartsAsItsBase() throws Exception {
        // A fresh NLogin is set because the shell runs a second onCreate in the same process.
        NSDK._login = new com.qk.NLogin();
        // launch accepts only subclasses of MainActivity, so the shell inherits onCreate, and that
        // points MainActivity.I and NWeiXin's saved activity at the shell.
        com.quamelor.wx.MainActivity shell = launch(com.quamelor.wx.MainActivity.class);
        assertSame(shell, MainActivity.I);
        assertSame(shell, NWeiXin.I._mainActivity);
    }
}
