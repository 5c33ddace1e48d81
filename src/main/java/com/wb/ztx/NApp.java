/*
 * Gathers device identifiers, tracks SDK start-up, and carries messages and toasts between native
 * code and the Unity player. Start-up completes when _initFlag reaches INIT_SUCCESS_Flag (3).
 * NSDK.onCreate adds one step, SetIMEI adds one once the identifiers are packed, and
 * setUnityGameObjectName adds one for a non-empty name. InitIMEI starts a timer whose GetIMEI
 * polls until phone-state permission lets NPhoneInfo and MiitHelper start. Clipboard reads reuse
 * the manager stored by the last copy.
 */
package com.wb.ztx;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.qk.MiitHelper;
import com.qk.NPermission;
import com.qk.NPhoneInfo;
import com.qk.NTip;
import com.tencent.tmgp.wbbuyu.MainActivity;
import com.tencent.tmgp.wbbuyu.NApplication;
import com.unity3d.player.UnityPlayer;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class NApp {
	/**
	 * Activity used by ShowToast; while it is null, toasts go through UnityPlayer.currentActivity
	 * instead.
	 */
	public static AppCompatActivity _p;

	public static String IMEI;

	/**
	 * Non-null only while polling, which keeps InitIMEI from starting a second timer.
	 */
	public static Timer _timer;

	public static String _oaid = "";

	/**
	 * Counts start-up steps; any step counted at or after the third sends onInitSuccess, so a
	 * repeated step sends it again.
	 */
	private static int _initFlag = 0;
	private final static int INIT_SUCCESS_Flag = 3;
	/**
	 * While empty, UnitySendMsg targets the object "__App".
	 */
	public static String _unityGameObjName = "";

	public static void InitIMEI() {
		if (_timer == null) {
			_timer = new Timer();
			// First poll runs after 100 ms, then every 300 ms until GetIMEI cancels the timer.
			_timer.schedule(new TimerTask() {
				@Override
				public void run() {
					GetIMEI();
				}
			}, 100, 300);
		}
	}

	private static void GetIMEI() {
		// Acts only while IMEI is still empty and READ_PHONE_STATE is either held or not needed;
		// otherwise the timer keeps polling.
		if (TextUtils.isEmpty(IMEI)
				&& (!NPermission.NeedGetPermission() || NPermission
						.HasPermission(Manifest.permission.READ_PHONE_STATE))) {
			// Nulling _timer right after cancel makes this set-up run at most once per timer.
			if (_timer != null) {
				_timer.cancel();
				_timer = null;

				NPhoneInfo.Init(MainActivity.I);
				MiitHelper.Init(MainActivity.I);
			}
		}
	}

	public static void SetIMEI(String oaid) {
		_oaid = oaid;
		// Each group of fields sits in its own try, so a failure in one group still leaves the
		// others in the JSON.
		JSONObject json = new JSONObject();
		try {
			json.put("oaid", _oaid);
			json.put("imei1", NPhoneInfo._imei1);
			json.put("imei2", NPhoneInfo._imei2);

			// meid is added only when it differs from both IMEI values, so a duplicate is not sent
			// twice.
			if (!NPhoneInfo._meid.equals(NPhoneInfo._imei1)
					&& !NPhoneInfo._meid.equals(NPhoneInfo._imei2))
				json.put("meid", NPhoneInfo._meid);
		} catch (Exception e) {
			NTip.LogError(e.toString());
		}

		try {
			if (!NPhoneInfo.HasDeviceId1())
				json.put("did", NPhoneInfo._DeviceId);
		} catch (Exception e) {
			NTip.LogError(e.toString());
		}

		try {
			json.put("phone", Build.MODEL);
			json.put("os", Build.VERSION.RELEASE);
			json.put("sdk", Build.VERSION.SDK_INT);
		} catch (Exception e) {
			NTip.LogError(e.toString());
		}

		// IMEI ends up holding this whole JSON text, not a single identifier.
		IMEI = json.toString();

		NTip.Log("IMEI==== " + IMEI);

		sdkInit_AddFlag();
	}

	public static void sdkInit_AddFlag() {
		_initFlag += 1;
		NTip.Log("_initFlag==== " + _initFlag);
		if (_initFlag >= INIT_SUCCESS_Flag) {
			NSDK.sdk_onInitSuccess();
		}
	}

	public static void setUnityGameObjectName(String gameObjectName) {
		_unityGameObjName = gameObjectName;
		NTip.Log("gameObjectName=" + gameObjectName);

		// An empty name counts no step and reports onInitFailed instead.
		if (!TextUtils.isEmpty(_unityGameObjName))
			sdkInit_AddFlag();
		else
			NSDK.sdk_onInitFailed();
	}

	public static void UnitySendMsg(final String event, final String json) {
		if (TextUtils.isEmpty(_unityGameObjName))
			UnityPlayer.UnitySendMessage("__App", event, json);
		else
			UnityPlayer.UnitySendMessage(_unityGameObjName, event, json);
	}

	// 超过50个字符时使用长时显示
	public static void ShowToast(final String msg) {
		if (_p != null) {
			_p.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// A null msg would throw here, on the UI thread.
					Toast.makeText(_p, msg, msg.length() > 50 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
				}
			});
		} else {
			UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(UnityPlayer.currentActivity, msg,
							msg.length() > 50 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

	// 返回主窗体
	public static void ReturnGame() {
		// Restarts the main activity with its own intent, started from the application object.
		NApplication.I.startActivity(MainActivity.I.getIntent());
	}

	public static ClipboardManager clipboard = null;

	/**
	 * Returns 1 on success and 0 on any exception. The manager is kept in clipboard, which
	 * getTextFromClipboard depends on.
	 */
	public static int copyTextToClipboard(String text) {
		boolean flag = false;
		try {
			clipboard = (ClipboardManager) UnityPlayer.currentActivity
					.getSystemService(Context.CLIPBOARD_SERVICE);
			ClipData textCd = ClipData.newPlainText("data", text);
			clipboard.setPrimaryClip(textCd);

			flag = true;
		} catch (Exception e) {
		}

		return flag ? 1 : 0;
	}

	public static String getTextFromClipboard() {
		String text = "";

		// Returns "" until a copy has set clipboard. Only plain-text clips qualify, and only their
		// first item is read.
		if (clipboard != null && clipboard.hasPrimaryClip() && clipboard
				.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
			ClipData.Item item = clipboard.getPrimaryClip().getItemAt(0);
			text = item.getText().toString();
		}

		return text;
	}

	// *************通用方法*******************************************************
	public static long[] Split_Long(String str, String key) {
		// key is a regular expression for String.split; for example "100,200,50" with "," gives
		// {100, 200, 50}. A non-numeric piece, or an empty str, makes parseLong throw
		// NumberFormatException.
		String[] sList = str.split(key);
		long[] ll = new long[sList.length];
		for (int i = 0; i < sList.length; i++) {
			ll[i] = Long.parseLong(sList[i]);
		}

		return ll;
	}

}
