package com.qk;

import android.content.Context;

public class NAppUtils {
    /**
     * The app's label from the manifest.
     */
    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
