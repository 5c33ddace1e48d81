/*
 * Drives NSDK's command entry points, Run, RunN and RunS, with a command name and a JSON argument.
 * It checks the side effects through Robolectric shadows: vibration, started intents,
 * DownloadManager requests, toasts, dialogs and the clipboard. Bad input must give empty answers
 * and logged errors rather than exceptions. It also exercises the QQ share and the loading dialog
 * directly.
 */
package com.wb.ztx;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.hb.dialog.R;
import com.hb.dialog.dialog.LoadingFragmentDialog;
import com.qk.NDownload;
import com.qk.NTXQQ;
import com.qk.ZApp;
import com.zfb.ZFB;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class RunTest extends StartedAppTest {
    @Test
    public void vibratorPlaysThePatternOnceAndCancels() {
        // The comma-separated time string becomes the long[] pattern, and a repeat of -1 plays it
        // once.
        NSDK.Run("Vibrator", "{\"time\":\"0,200,100,200\"}");
        assertArrayEquals(new long[]{0, 200, 100, 200}, shadowOf(NVibrator._vibrator).getPattern());
        assertEquals(-1, shadowOf(NVibrator._vibrator).getRepeat());
        assertTrue(shadowOf(NVibrator._vibrator).isVibrating());
        NVibrator.Cancel();
        assertFalse(shadowOf(NVibrator._vibrator).isVibrating());
    }

    @Test
    public void qqChatOpensTheChatWithThatNumber() {
        NSDK.Run("QQChat", "{\"qq\":\"12345\"}");
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=12345", chat.getDataString());
    }

    /**
     * The DownloadManager request whose id NDownload._c holds, which is the last download
     * enqueued.
     */
    private DownloadManager.Request lastRequest() {
        return shadowOf(activity.getSystemService(DownloadManager.class)).getRequest(NDownload._c._id);
    }

    @Test
    public void downloadEnqueuesAndOpensTheInstallerWhenDone() throws Exception {
        // "开始下载" ("start download") is toasted once the request is enqueued.
        NSDK.Run("Download", "{\"fileName\":\"game.apk\",\"url\":\"https://cdn.example/game.apk\"}");
        DownloadManager.Request request = lastRequest();
        assertEquals("https://cdn.example/game.apk", shadowOf(request).getUri().toString());
        assertEquals("wbbuyu", shadowOf(request).getTitle());
        assertEquals("开始下载", ShadowToast.getTextOfLatestToast());

        // The download manager has written the file and says so: the installer opens.
        assertTrue(new File(shadowOf(request).getDestination().getPath()).createNewFile());
        // Marking the request successful and broadcasting its id makes NDownload's receiver run
        // once the main looper is idled. It toasts "下载完成" ("download complete") and opens the APK
        // installer.
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, NDownload._c._id));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("下载完成", ShadowToast.getTextOfLatestToast());
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void sameUrlWhileDownloadingIsNotStartedAgain() {
        String json = "{\"fileName\":\"game.apk\",\"url\":\"https://cdn.example/game.apk\"}";
        NSDK.Run("Download", json);
        // While the same URL is still running, a second Run only toasts "正在下载..."
        // ("downloading...") and enqueues nothing.
        shadowOf(lastRequest()).setStatus(DownloadManager.STATUS_RUNNING);
        NSDK.Run("Download", json);
        assertEquals("正在下载...", ShadowToast.getTextOfLatestToast());
        assertEquals(1, shadowOf(activity.getSystemService(DownloadManager.class)).getRequestCount());
    }

    @Test
    public void existingDownloadAsksBeforeDownloadingAgain() throws Exception {
        // A file with the same name already in the public Downloads directory makes Run ask with
        // "文件已经存在" ("file already exists") before enqueuing anything.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        dir.mkdirs();
        File apk = new File(dir, "old.apk");
        assertTrue(apk.createNewFile());

        NSDK.Run("Download", "{\"fileName\":\"old.apk\",\"url\":\"https://cdn.example/old.apk\"}");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("文件已经存在", ((TextView) dialog.findViewById(R.id.txt_msg)).getText().toString());
        assertEquals(0, shadowOf(activity.getSystemService(DownloadManager.class)).getRequestCount());

        // The negative button deletes the old file and enqueues the download again.
        dialog.findViewById(R.id.btn_neg).performClick();
        assertEquals("https://cdn.example/old.apk", shadowOf(lastRequest()).getUri().toString());
        assertFalse(apk.exists());
    }

    @Test
    public void queriesAnswerTheGame() {
        // App 1 checks for the Alipay package, so it answers 1 only after that package is
        // installed. App 2 asks the WeChat API, which answers 0 here.
        assertEquals(0, NSDK.RunN("IsInstalled", "{\"app\":1}"));
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = ZFB.ALIPAY_PACKAGE;
        shadowOf(app.getPackageManager()).installPackage(alipay);
        assertEquals(1, NSDK.RunN("IsInstalled", "{\"app\":1}"));
        assertEquals(0, NSDK.RunN("IsInstalled", "{\"app\":2}"));
        assertEquals(Build.MODEL, NSDK.RunS("GetMobileModel", "{}"));
    }

    @Test
    public void badJsonMissingKeysAndUnknownCommandsGiveEmptyAnswers() {
        // Unparsable JSON, a missing key or an unknown command gives 0 from RunN and "" from RunS.
        // Four of these seven calls log an error that reaches Unity as onMsg0, and none of them
        // starts an activity.
        assertEquals(0, NSDK.RunN("IsInstalled", "app=1"));
        assertEquals(0, NSDK.RunN("Unknown", "{\"app\":1}"));
        assertEquals("", NSDK.RunS("GetMobileModel", ""));
        assertEquals("", NSDK.RunS("Unknown", "{}"));
        NSDK.Run("Vibrator", "{}");
        NSDK.Run("QQChat", "not json");
        NSDK.Run("Unknown", "{}");
        assertEquals(4, heard("onMsg0").stream().filter(m -> m.contains("\"LogError\"")).count());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void clipboardRoundTripsAndToastsShow() {
        // copyTextToClipboard returns 1 on success, and getTextFromClipboard reads the same text
        // back.
        assertEquals(1, NApp.copyTextToClipboard("房间号 8866"));
        assertEquals("房间号 8866", NApp.getTextFromClipboard());
        NApp.ShowToast("hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        ZApp.ShowToast("bye");
        assertEquals("bye", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void qqShareReachesTheQqSdk() {
        // A fresh NTXQQ is initialised here because the started app does not create one. The QQ
        // SDK's share request shows up in the log under the "Tencent" tag.
        NTXQQ qq = new NTXQQ();
        qq.Init(activity);
        qq.ShareQQ("T", "https://share.example/q", "D", "https://img.example/i.png");
        String share = ShadowLog.getLogsForTag("Tencent").get(0).msg;
        assertTrue(share, share.contains("targetUrl=https://share.example/q"));
        assertTrue(share, share.contains("title=T"));
    }

    @Test
    public void loadingDialogShowsItsMessage() {
        // LoadingFragmentDialog needs a FragmentActivity host. Idling the main looper commits the
        // show transaction before its dialog is read.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LoadingFragmentDialog loading = new LoadingFragmentDialog();
        loading.setMessage("加载中");
        loading.show(host.getSupportFragmentManager(), "loading");
        shadowOf(Looper.getMainLooper()).idle();
        TextView msg = loading.getDialog().findViewById(R.id.tv_msg);
        assertTrue(loading.getDialog().isShowing());
        assertEquals("加载中", msg.getText().toString());
        // setMessage after showing updates the visible TextView at once.
        loading.setMessage("完成");
        assertEquals("完成", msg.getText().toString());
    }
}
