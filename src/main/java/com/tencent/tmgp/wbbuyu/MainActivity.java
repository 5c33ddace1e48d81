/*
 * Hosts the Unity player and passes each activity lifecycle callback on to NSDK after the
 * platform's own handling. It keeps the running instance in a static field so other code can reach
 * it. It also routes activity results and permission answers to the modules that asked for them.
 * Two small helpers, a QQ chat link and the device model, are called through NSDK's command
 * dispatch.
 */
package com.tencent.tmgp.wbbuyu;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.qk.NPermission;
import com.qk.NTXQQ;
import com.unity3d.player.UnityPlayerActivity;
import com.wb.ztx.NSDK;

/**
 * The launcher activity: the Unity player, with the SDK's lifecycle and results handed on to NSDK.
 */
public class MainActivity extends UnityPlayerActivity {
    /**
     * Set in onCreate and never cleared here; code elsewhere treats null as "the game is not
     * running".
     */
    public static MainActivity I;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before NPermission.Init and NSDK.onCreate, so anything they reach through
        // MainActivity.I sees this activity.
        I = this;
        // The device-id timer that NSDK.onCreate starts reads NPermission._p.
        NPermission.Init(this);
        NSDK.onCreate();
    }

    @Override
    protected void onStart() {
        super.onStart();
        NSDK.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        NSDK.onRestart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        NSDK.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        NSDK.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        NSDK.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NSDK.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        NSDK.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each result goes to NSDK and then to NPermission. NTXQQ only receives it when its
        // instance has been created, because NTXQQ.I stays null until then.
        NSDK.onActivityResult(requestCode, resultCode, data);
        NPermission.onActivityResult(requestCode, resultCode, data);
        if (NTXQQ.I != null)
            NTXQQ.I.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        NPermission.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Opens a QQ chat with that number; a toast when nothing can open it.
     */
    public void QQChat(String qq) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + qq)));
        } catch (Exception e) {
            // Reached when no installed app handles the mqqwpa scheme, because startActivity then
            // throws; the toast asks the user to check that QQ is installed.
            Toast.makeText(this, "无法打开QQ，请检查您是否安装了QQ！", Toast.LENGTH_SHORT).show();
        }
    }

    public String GetMobileModel() {
        // The device model string, returned to the game through RunS("GetMobileModel").
        return Build.MODEL;
    }
}
