/*
 * Represents one APK download: its title, description, file name, URL and DownloadManager id.
 * SetData fills in the fields and their defaults. DownLoad deletes any old copy, registers a
 * completion receiver, then enqueues a request targeting the public Downloads folder. When its own
 * download completes, the receiver opens the APK on success and hands the item to
 * NDownload.CompleteDownload_Apk, which unregisters the receiver. NDownload.I must be set before
 * SetData or DownLoad is called.
 */
package com.qk;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

public class NDownloadItem_apk {
    /**
     * Stays 0 until enqueue returns an id; the receiver compares each broadcast against it.
     */
    public long _id = 0;
    public BroadcastReceiver _broadcastReceiver;

    public String _title, _des, _fileName, _url;

    /**
     * Registers at most one receiver per item, because the field is checked first.
     */
    private void RegisterListener() {
        if (_broadcastReceiver == null) {
            _broadcastReceiver = new BroadcastReceiver() {

                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();

                    if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                        // Broadcasts for other downloads are ignored, so each item reacts only to
                        // its own completion; a missing extra gives -1.
                        long downloadApkId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                        if (downloadApkId != _id) {
                            return;
                        }

                        DownloadManager.Query query = new DownloadManager.Query();
                        query.setFilterById(downloadApkId);
                        Cursor cursor = downloadManager.query(query);
                        // moveToFirst fails when the entry was removed, in which case nothing is
                        // opened.
                        if (cursor.moveToFirst() && cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
                            ZApp.ShowToast("下载完成");
                            String path = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                            if (path != null) {
                                NDownload.openAPK(path);
                            }
                        }
                        cursor.close();


                        // 移除下载项
                        NDownload.CompleteDownload_Apk(NDownloadItem_apk.this);
                    }
                    if (action.equals(DownloadManager.ACTION_NOTIFICATION_CLICKED)) {
                        ZApp.ShowToast("广播被点击了");
                    }
                }
            };

            IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            NDownload.I.registerReceiver(_broadcastReceiver, intentFilter);
        }
    }

    /**
     * mkdir makes sure the Downloads folder exists; the destination becomes Downloads/path, which
     * matches GetPath.
     */
    private void setDownloadFilePath(DownloadManager.Request request, String path) {
        //创建文件夹
        File file_base = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        file_base.mkdir();

        //设置文件路径
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, path);
    }

    private void setNotification(DownloadManager.Request request, String title, String text) {
        request.setTitle(title);
        request.setDescription(text);
        // The notification stays visible while downloading and after completion.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
    }

    /**
     * 检查当前状态
     */
    public boolean CheckState(Cursor cursor) {
        boolean ret = false;

        int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
        if (status == DownloadManager.STATUS_PENDING || status == DownloadManager.STATUS_RUNNING || status == DownloadManager.STATUS_SUCCESSFUL) {
            ret = true;
        }

        return ret;
    }

    /**
     * The field is cleared after unregistering, so a second call does nothing.
     */
    public void Dispose() {
        if (_broadcastReceiver != null) {
            NDownload.I.unregisterReceiver(_broadcastReceiver);
            _broadcastReceiver = null;
        }
    }

    public void DownLoad() {
        //删除文件
        NDownload.FileDelete(GetPath());

        // The receiver is registered before enqueue, so the completion broadcast comes after it is
        // in place.
        RegisterListener();

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(_url));
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        request.setAllowedOverRoaming(true);

        setNotification(request, _title, _des);
        setDownloadFilePath(request, _fileName);
        request.allowScanningByMediaScanner();
        request.setVisibleInDownloadsUi(true);

        request.setMimeType("application/vnd.android.package-archive");

        DownloadManager downloadManager = (DownloadManager) NDownload.I.getSystemService(Context.DOWNLOAD_SERVICE);
        _id = downloadManager.enqueue(request);
    }

    public String GetPath() {
        return "file://" + Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + _fileName;
    }

    /**
     * An empty file name is logged and reported as absent without touching storage.
     */
    public boolean IsFileExist() {
        boolean ret = false;
        if (_fileName.length() == 0) {
            ZApp.LogError0("IsFileExist  fileName空值");
        } else {
            String path = GetPath();
            ZApp.Log0("IsFileExist: " + path);
            ret = NDownload.FileExist(path);
        }
        return ret;
    }

    public void SetData(String title, String des, String fileName, String url) {
        if (title.length() == 0) {
            title = NAppUtils.getAppName(NDownload.I);
        }
        if (des.length() == 0) {
            des = "下载完成后请点击打开";
        }
        if (fileName.length() == 0) {
            fileName = NDownload.GetFileName(url);
        }
        if (fileName.length() == 0) {
            ZApp.LogError0("fileName取值空: " + url);
        }

        _title = title;
        _des = des;
        _fileName = fileName;
        _url = url;
    }
}
