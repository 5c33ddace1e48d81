package com.qk;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.view.View;

import com.hb.dialog.myDialog.MyAlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class NDownload {
    /**
     * Context used for system services, dialogs and install intents; it is assigned on every
     * DownLoad call.
     */
    public static Context I;
    /**
     * The item built by the latest DownLoad call; the dialog buttons read this field when clicked,
     * so they act on whatever item it holds at that moment.
     */
    public static NDownloadItem_apk _c;
    public static boolean _isInited = false;
    /**
     * Downloads in progress; their ids form the id filter for Exist's query.
     */
    public static List<NDownloadItem_apk> _ds = new ArrayList<NDownloadItem_apk>();

    /**
     * Drops the item from the list and unregisters its receiver; the system download entry itself
     * is left alone.
     */
    public static void CompleteDownload_Apk(NDownloadItem_apk item) {
        _ds.remove(item);
        item.Dispose();
    }

    /**
     * 开始下载，已在下载或文件已存在时给出提示
     */
    public static boolean DownLoad(Context context, String title, String des, String fileName, String url) {

        // True only when a download is enqueued right away; the existing-file path returns false
        // even if the user later picks re-download.
        boolean ret = false;
        Init();
        I = context;
        if (Exist(url)) {
            ZApp.ShowToast("正在下载...");
        } else {
            _c = new NDownloadItem_apk();
            _c.SetData(title, des, fileName, url);
            if (_c.IsFileExist()) {
                new MyAlertDialog(I).builder().setTitle("提示").setMsg("文件已经存在").setCancelable(false)
                        .setPositiveButton("打开", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openAPK(_c.GetPath());
                            }
                        }).setNegativeButton("重新下载", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Re-download adds the item back to the list; the item's DownLoad deletes
                        // the old file before enqueuing.
                        _ds.add(_c);
                        _c.DownLoad();
                        ZApp.ShowToast("开始下载");
                    }
                }).show();
            } else {
                ret = true;
                _ds.add(_c);
                _c.DownLoad();

                ZApp.ShowToast("开始下载");
            }
        }
        return ret;
    }

    /**
     * Returns true when the URL belongs to a tracked download that is pending or running, or that
     * succeeded and whose file still exists. When a tracked entry fails those tests, it is removed
     * from the list and cancelled in DownloadManager.
     */
    public static boolean Exist(String url) {
        long[] apkIDs = GetApkIDs();

        DownloadManager downloadManager = (DownloadManager) I.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Query query = new DownloadManager.Query();

        // With an empty list no id filter is set, so the query scans every download the app can
        // see.
        if (apkIDs.length > 0) {
            query.setFilterById(apkIDs);
        }

        boolean isContain = false;
        Cursor cursor = downloadManager.query(query);
        if (cursor.moveToFirst()) {
            do {
                String _url = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_URI));
                if (_url.equals(url)) {
                    long id = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID));

                    NDownloadItem_apk item = GetItem_Apk(id);
                    if (item != null) {
                        if (item.CheckState(cursor)) {
                            if (item.IsFileExist() || cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) != DownloadManager.STATUS_SUCCESSFUL) {
                                //正在下载文件
                                isContain = true;
                            } else {
                                RemoveItem_Apk(item, downloadManager);
                            }
                        } else {
                            RemoveItem_Apk(item, downloadManager);
                        }
                    }
                    // Only the first row whose URI matches is considered. If that row's id is not
                    // in the list, the result stays false and nothing is removed.
                    break;
                }
            } while (cursor.moveToNext());
        }
        cursor.close();

        return isContain;
    }

    /**
     * 如果存在则删除
     */
    public static boolean FileDelete(String path) {

        try {
            path = Uri.parse(path).getPath();
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Uses the same URI-to-path conversion as FileDelete; any exception counts as not existing.
     */
    public static boolean FileExist(String path) {
        try {
            path = Uri.parse(path).getPath();
            File file = new File(path);
            if (file.exists()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Ids come out in list order; an empty list gives an empty array.
     */
    public static long[] GetApkIDs() {
        long[] ids = new long[_ds.size()];
        for (int i = 0; i < _ds.size(); i++) {
            ids[i] = _ds.get(i)._id;
        }
        return ids;

    }

    public static String GetFileName(String url) {
        String ret = "";
        try {
            String path = Uri.parse(url).getPath();
            ret = path.substring(path.lastIndexOf('/') + 1);
            ZApp.LogError0("GetFileName: " + ret);
        } catch (Exception e) {
            ZApp.LogError0("GetFileName错误: " + url);
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Linear scan comparing ids; an empty list gives null.
     */
    public static NDownloadItem_apk GetItem_Apk(long id) {
        NDownloadItem_apk ret = null;
        for (int i = 0; i < _ds.size(); i++) {
            ret = _ds.get(i);
            if (ret._id == id) {
                break;
            }
        }
        return ret;
    }

    public static void Init() {
        if (!_isInited) {
            _isInited = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
            }
        }
    }

    /**
     * Falls back to I's DownloadManager when none is passed; unregisters and unlists the item
     * before cancelling the system entry.
     */
    public static void RemoveItem_Apk(NDownloadItem_apk item, DownloadManager downloadManager) {
        if (downloadManager == null) {
            downloadManager = (DownloadManager) I.getSystemService(Context.DOWNLOAD_SERVICE);
        }
        CompleteDownload_Apk(item);
        downloadManager.remove(item._id);
    }

    /**
     * 通过文件uri打开安装包
     */
    public static void openAPK(String path) {
        try {
            path = Uri.parse(path).getPath();
            File file = new File(path);
            if (file.exists()) {
                path = file.getAbsolutePath();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                I.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
