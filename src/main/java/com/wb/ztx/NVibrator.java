/*
 * Plays vibration patterns through the system Vibrator. The service is fetched from MainActivity.I
 * on the first Run, and nothing plays on a device without vibration hardware.
 */
package com.wb.ztx;

import android.content.Context;
import android.os.Vibrator;

import com.tencent.tmgp.wbbuyu.MainActivity;

public class NVibrator {
    //震动 需要添加震动权限
    public static Vibrator _vibrator;

    public static void Run(long[] pattern, int repeat) {
        if (_vibrator == null)
            _vibrator = (Vibrator) MainActivity.I.getSystemService(Context.VIBRATOR_SERVICE);
        if (_vibrator.hasVibrator()) {
            _vibrator.vibrate(pattern, repeat);//pattern：模式，数组；repeat：-1不循环，0循环
        }
    }

    public static void Cancel() {
        // Cancel does nothing before the first Run.
        if (_vibrator != null)
            _vibrator.cancel();
    }
}
