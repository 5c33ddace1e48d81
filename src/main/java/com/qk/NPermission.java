/*
 * Requests runtime permissions from a stored activity on API 23 and later. After a request result,
 * or after a return from the settings screen, it checks the list again. For the first permission
 * still missing, it shows a dialog that either opens the app's settings page or finishes the
 * activity. Init must run first because every other method uses _p.
 */
package com.qk;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import androidx.annotation.NonNull;

import com.hb.dialog.myDialog.MyAlertDialog;

import java.util.ArrayList;
import java.util.List;

public class NPermission {
    public static String[] _permissions = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET, Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.ACCESS_NETWORK_STATE};
    /**
     * Matched to _permissions by index; the dialog uses the text at the same index as the missing
     * permission.
     */
    public static String[] _permissionsDes = {"获取手机信息", "读写手机存储", "网络", "网络", "网络"};

    public static Activity _p;

    /**
     * Separate request codes let onRequestPermissionsResult and onActivityResult each pick out
     * their own results.
     */
    public static final int PERMISSION_REQUEST_CODE = 999900;
    public static final int PERMISSION_CallBack_CODE = 999100;

    /**
     * @return 是否已经拥有该权限
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static boolean HasPermission(String permission) {
        return _p.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static void Init(Activity _activity) {
        _p = _activity;
        // Below API 23, permissions are granted at install, so nothing is requested.
        if (NeedGetPermission()) {
            List<String> list = new ArrayList<String>();

            for (int i = 0; i < _permissions.length; i++) {
                String permission = _permissions[i];
                if (HasPermission(permission)) {
                    continue;
                }

                list.add(permission);
            }

            // Only the permissions still missing are requested; when none are missing, no system
            // prompt or callback occurs.
            if (list.size() > 0) {
                _p.requestPermissions(list.toArray(new String[list.size()]), PERMISSION_REQUEST_CODE);
            }

        }

    }

    public static boolean NeedGetPermission() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }


    /**
     * i must be a valid index into both arrays.
     */
    public static void ShowInfo_ToAppSetting(int i) {
        String info = "请在设置中：权限管理->" + _permissionsDes[i] + " 开启权限";

        new MyAlertDialog(_p).builder().setTitle("提示").setMsg(info).setCancelable(false)
                .setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goToAppSetting();
                    }
                }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling closes the stored activity.
                _p.finish();

            }
        }).show();

    }

    public static void goToAppSetting() {
        Intent intent = new Intent();

        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", _p.getPackageName(), null);
        intent.setData(uri);
        // Returning from settings delivers PERMISSION_CallBack_CODE to onActivityResult, which
        // checks again and may show the dialog again, looping until every permission is granted or
        // the user cancels.
        _p.startActivityForResult(intent, PERMISSION_CallBack_CODE);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PERMISSION_CallBack_CODE) {
            //用户在设置中执行了操作
            if (NeedGetPermission()) {

                for (int i = 0; i < _permissions.length; i++) {
                    String permission = _permissions[i];
                    if (HasPermission(permission)) {
                    } else {
                        //没有权限
                        ShowInfo_ToAppSetting(i);
                        break;
                    }
                }
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // This method is to handle the response from requestPermission command
        if (requestCode == PERMISSION_REQUEST_CODE) {
            if (NeedGetPermission()) {
                for (int i = 0; i < _permissions.length; i++) {
                    String permission = _permissions[i];
                    if (HasPermission(permission)) {
                    } else {
                        ShowInfo_ToAppSetting(i);
                        break;
                    }
                }
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static boolean shouldShowRequestPermissionRationale(String permission) {
        return _p.shouldShowRequestPermissionRationale(permission);
    }
}
