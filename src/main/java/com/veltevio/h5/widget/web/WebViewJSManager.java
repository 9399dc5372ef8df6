/*
 * Keeps the observer and activity that handle commands called from JavaScript. The base list of
 * supported commands is empty, and WebViewJSManagerObsv is how a title gets pushed to the page's
 * host.
 */
package com.veltevio.h5.widget.web;

import android.app.Activity;

public class WebViewJSManager {
    private static final String TAG = "WebViewJSManager";
    private WebViewJSManagerObsv mObsv;
    private Activity mActivity;

    public WebViewJSManager(WebViewJSManagerObsv obsv, Activity activity){
        mObsv = obsv;
        mActivity = activity;
    }

    /**
     * 支持的命令列表，子类需重写
     */
    protected String[] getSupportCmds(){
        return new String[]{};
    }

    /**
     * 支持js调用的事件
     */
    public interface WebViewJSManagerObsv{
        /**
         * 通知webview当前显示标题需设置
         */
        void notifyWebviewSetTitle(String title);
    }
}
