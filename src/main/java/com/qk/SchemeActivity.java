package com.qk;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.tmgp.wbbuyu.MainActivity;

/**
 * 这个类只是为了响应scheme跳转
 */
public class SchemeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initIntent();
    }

    /**
     * Relaunches MainActivity's current intent, or the launcher's when the app was not running,
     * and closes itself.
     */
    private void initIntent() {
        startActivity(MainActivity.I != null ? MainActivity.I.getIntent() : getPackageManager().getLaunchIntentForPackage(getPackageName()));
        finish();
    }
}
