/*
 * Keeps the running Application in a static field so that static code can reach a Context, and
 * uses that field to start the TTAd ad SDK with the app id and name read from manifest metadata. A
 * private helper can also tell whether the current process is the app's main process.
 */
package com.tencent.tmgp.wbbuyu;

import android.app.ActivityManager;
import android.app.Application;
import android.os.Process;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.qk.NMetaData;
import com.qk.NTip;

import java.util.Iterator;

public class NApplication extends Application {
    public static NApplication I;

    @Override
    public void onCreate() {
        super.onCreate();
        I = this;
    }

    /**
     * Reads the ad id through the int-to-string metadata getter and the name as a plain string,
     * then builds the config and initializes the SDK with multi-process support enabled.
     */
    public static void InitTTAd() {
        String appid = NMetaData.GetApplicationMetaData_intS("Ad_id");
        String appName = NMetaData.GetApplicationMetaData("Ad_name");
        TTAdSdk.init(I, new TTAdConfig.Builder().appId(appid).appName(appName).useTextureView(false).titleBarTheme(1).allowShowNotify(true).allowShowPageWhenScreenLock(true).directDownloadNetworkType(new int[]{4, 3}).supportMultiProcess(true).build());
        NTip.Log0("TTAdSdk初始化-------------------");
    }

    /**
     * Scans the running processes for the entry whose pid matches this one, and returns true only
     * when that entry's process name equals the package name. If no entry matches, it returns
     * false.
     */
    private boolean isMainProcess() {
        int pid = Process.myPid();
        ActivityManager activityManager = (ActivityManager)this.getSystemService(ACTIVITY_SERVICE);
        Iterator<ActivityManager.RunningAppProcessInfo> processIterator = activityManager.getRunningAppProcesses().iterator();

        ActivityManager.RunningAppProcessInfo appProcess;
        // The loop ends either when the list runs out or at the first entry whose pid is this
        // process's pid.
        do {
            if (!processIterator.hasNext()) {
                return false;
            }

            appProcess = processIterator.next();
        } while(appProcess.pid != pid);

        return this.getApplicationInfo().packageName.equals(appProcess.processName);
    }
}
