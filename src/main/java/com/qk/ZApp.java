/*
 * Static UI and logging helpers. ShowToast posts a toast on the UI thread of _p when set,
 * otherwise of Unity's current activity. Log0 and LogError0 write to logcat, and ExitApp
 * relaunches an activity's own class and finishes it.
 */
package com.qk;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.unity3d.player.UnityPlayer;

public class ZApp {
    public static AppCompatActivity _p;
    /**
     * Tag
     */
    public static final String TAG = "===GGGGGGGGGGGGGGGG===";

    /**
     * Toast展示Msg
     */
    public static void ShowToast(final String msg) {
        if(_p!=null){
            _p.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // More than 50 characters uses LENGTH_LONG, e.g. a 51-character message, while
                    // 50 or fewer uses LENGTH_SHORT; runOnUiThread lets callers call this from any
                    // thread.
                    Toast.makeText(_p, msg, msg.length() > 50 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
                }
            });
        }else{
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(UnityPlayer.currentActivity, msg, msg.length() > 50 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * 信息输出显示
     */
    public static void Log0(String Msg)
    {
        Log.i(TAG, Msg);
    }

    /**
     * 信息输出显示
     */
    public static void LogError0(String Msg)
    {
        Log.e(TAG, Msg);
    }
    /**
     * 重启程序:以CLEAR_TOP方式重新启动传入Activity的类再结束它.
     *
     * @param act 任意的Activity
     */
    public static void ExitApp(Activity act) {
        Intent intent = new Intent();
        intent.setClass(act, act.getClass());
        // CLEAR_TOP closes any activities above an existing instance of that class in the task
        // before it is started again.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);// 注意本行的FLAG设置
        act.startActivity(intent);
        act.finish();
    }
}
