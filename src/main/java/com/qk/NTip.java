/*
 * Logging helpers under one tag: Log and LogError also pass the message to NSDK.Unity_onMsg keyed
 * "Log" or "LogError", while the variants ending in 0 only write to logcat.
 */
package com.qk;

import android.util.Log;

import com.wb.ztx.NSDK;

public class NTip
{
    private static final String TAG = "===GGGGGGGGGGGGGGGG===";
	public static void Log(String Msg)
	{
		Log.i(TAG, Msg);
		NSDK.Unity_onMsg("Log",Msg);
	}
	public static void LogError(String Msg)
	{
		Log.e(TAG, Msg);
		NSDK.Unity_onMsg("LogError",Msg);
	}
	public static void Log0(String Msg)
	{
		Log.i(TAG, Msg);
	}
	public static void LogError0(String Msg)
	{
		Log.e(TAG, Msg);
	}
}
