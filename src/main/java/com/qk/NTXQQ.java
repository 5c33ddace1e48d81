/*
 * Wraps QQ sharing through the Tencent SDK. Init records the activity and a singleton reference
 * and creates the shared Tencent client once. ShareQQ sends a title, link, summary and image URL.
 * The host activity must forward onActivityResult so the SDK can deliver the outcome to the shared
 * listener, which only logs it.
 */
package com.qk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.tencent.tmgp.wbbuyu.AppConst;

public class NTXQQ {
    public static NTXQQ I;
    public static Tencent mTencent;
    static String Tag = "MyLog";
    public Activity _mainActivity;
    public void Init(Activity activity)
    {
        I = this;
        _mainActivity = activity;
        // mTencent is static, so a later Init with another activity keeps the client created with
        // the first one.
        if (mTencent == null ) {
            mTencent = Tencent.createInstance(AppConst.TXQQ_APP_ID, _mainActivity);
        }
    }
    //调用QQ分享接口
    public void ShareQQ(String title,String url,String des,String ImgUrl)
    {
        Bundle params = new Bundle();
        params.putString("title", title);
        params.putString("targetUrl", url);
        params.putString("summary", des);
        params.putString("imageUrl", ImgUrl);
        //发送请求
        mTencent.shareToQQ(_mainActivity, params, qqShareListener);

    }
    //回调接口
    IUiListener qqShareListener = new IUiListener() {
        @Override
        public void onCancel() {
            Log.d(Tag, "分享取消");
        }
        @Override
        public void onComplete(Object response) {
            Log.d(Tag, "分享完成");
        }
        @Override
        public void onError(UiError e) {
            Log.d(Tag, "分享错误");
        }
    };
    //回调（那个发起调用分享qq，就把回调写到那个界面里）
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //QQ的回调
        Tencent.onActivityResultData(requestCode, resultCode, data, qqShareListener);
    }
}
