package com.veltevio.h5.widget.web;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * The WebView of the H5 screens: it names the product in its user agent and opens links of other
 * schemes than http and https in the app that handles them.
 */
public abstract class ExBaseWebView extends WebView {
    private static final String TAG = "ExBaseWebView";

    public ExBaseWebView(Context context) {
        super(context);
        init();
    }

    public ExBaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ExBaseWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        getSettings().setUserAgentString(getSettings().getUserAgentString()
                + " ProductId/" + getProductId() + " ProductVersion/" + getProductVersion() + getExtraAgentString());
    }

    protected abstract int getProductId();

    protected abstract String getProductVersion();

    protected abstract String getExtraAgentString();

    public boolean exCanGoBack() {
        return canGoBack();
    }

    public void exGoBack() {
        goBack();
    }

    /**
     * True where the link is handled here and the WebView must not load it: a scheme other than
     * http and https goes to the app that handles it.
     */
    public boolean handleShouldOverrideUrlLoading(String url) {
        if (TextUtils.isEmpty(url) || url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no app for " + url);
        }
        return true;
    }

    public static class ExWebChromeClient extends WebChromeClient {
    }
}
