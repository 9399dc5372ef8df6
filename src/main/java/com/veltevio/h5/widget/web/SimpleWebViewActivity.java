/*
 * Shows one web page, named by intent extras, under a title bar whose back button walks the page
 * history before leaving the activity. doOnCreate reads the URL and title, and finishes at once if
 * the URL is missing or empty. initWidget wires up the bar and puts off the first load until the
 * first pre-draw. initWebView installs clients that track the current URL, the error state and the
 * title, and that swap the WebView for a landscape full-screen custom view. setTitle picks the
 * title from the passed title, the page's own title, or one pushed in through
 * notifyWebviewSetTitle.
 */
package com.veltevio.h5.widget.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.veltevio.h5.R;

/**
 * h5页面封装类
 */
public class SimpleWebViewActivity extends Activity implements WebViewJSManager.WebViewJSManagerObsv {
    protected static final String TAG = "SimpleWebViewActivity";
    protected GPGameTitleBar mActionBar;
    protected ExWebView mWebView;
    protected Context mContext;
    protected String mTitle;

    /**
     * Loaded by freshPage and compared with mCurrentUrl in setTitle.
     */
    protected String mFirstUrl = "";
    /**
     * Updated on every onPageFinished except for the built-in error page URL.
     */
    protected String mCurrentUrl = "";
    /**
     * When true, the passed title wins only while the current URL still equals the first URL.
     */
    protected boolean mIsForceSetTitle = false;
    /**
     * Set by notifyWebviewSetTitle and cleared on each shouldOverrideUrlLoading, so a pushed title
     * blocks page titles until the next navigation.
     */
    protected boolean mIsSetTitleByWebview = false;
    private LinearLayout mWebViewLayout;

    /**
     * Set by onReceivedError and cleared by going back or reloading; while it is set,
     * onPageFinished keeps the WebView hidden and skips setTitle.
     */
    private boolean mIsReceivedError = false;


    public static final String WEBVIEW_URL = "webview_url";//网页链接
    public static final String WEBVIEW_TITLE = "webview_title";//优先使用传入的title
    public static final String WEBVIEW_USE_PRE_TITLE = "webview_use_pre_title";//是否在url发生跳转的时候重置标题

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        doOnCreate();
    }

    /**
     * On an early finish, initWidget and initWebView never run and mWebView stays null, which is
     * why the lifecycle and back handlers check it for null.
     */
    protected void doOnCreate() {
        setContentView(R.layout.gp_game_simple_webview);
        mContext = this;

        Intent intent = getIntent();
        // A key that is present with a null value passes this check and is caught by the null test
        // below.
        if (!intent.hasExtra(WEBVIEW_URL)) {
            finish();
            return;
        }
        mFirstUrl = intent.getStringExtra(WEBVIEW_URL);
        mTitle = intent.getStringExtra(WEBVIEW_TITLE);
        // These are static, so each new instance overwrites them and they hold the values of the
        // most recently created one.
        mTmpUrl = mFirstUrl;
        mTmpTitle = mTitle;

        // actionStart never sets this extra, so activities started through it use false.
        mIsForceSetTitle = intent.getBooleanExtra(WEBVIEW_USE_PRE_TITLE, false);

        if (mFirstUrl == null || mFirstUrl.isEmpty()) {
            finish();
        } else {
            Log.e(TAG, "mFirstUrl " + mFirstUrl);
            Log.e(TAG, "mTitle " + mTitle);
            mCurrentUrl = mFirstUrl;
            initWidget();
            initWebView();
        }
    }

    protected void initWidget() {
        mWebViewLayout = findViewById(R.id.gp_game_rl_root);
        mWebView = findViewById(R.id.webview);
        mActionBar = findViewById(R.id.gp_game_simple_webview_action_bar);
        // With an empty title, the bar keeps its own text until a page title arrives.
        if (!TextUtils.isEmpty(mTitle)) {
            mActionBar.setTitle(mTitle);
        }
        mActionBar.setLeftImageRes(R.drawable.ryjq_icon_black_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mActionBar.setRightText("关闭",new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The first load waits until the view is about to draw. The listener removes itself so
        // that only one load happens, and returning false cancels that one draw pass.
        mWebView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                mWebView.getViewTreeObserver().removeOnPreDrawListener(this);
                freshPage();
                return false;
            }
        });
    }

    @Override
    public void onBackPressed() {
        boolean isCanGoBack = mWebView != null && mWebView.exCanGoBack();
        Log.i(TAG, "isCanGoBack " + isCanGoBack);
        if (isCanGoBack) {
            mWebView.exGoBack();
            // The error flag is cleared so that the next finished page can make the WebView
            // visible again.
            mIsReceivedError = false;
        } else {
            super.onBackPressed();
        }
    }

    protected void setTitle() {
        // Example: forced, first URL A, current URL A gives the passed title; after moving to B,
        // the branch falls through to the page title.
        if (mIsForceSetTitle && !TextUtils.isEmpty(mTitle) && !TextUtils.isEmpty(mFirstUrl)
                && !TextUtils.isEmpty(mCurrentUrl) && mFirstUrl.equals(mCurrentUrl)) {
            mActionBar.setTitle(mTitle);
        } else {
            if (!mIsSetTitleByWebview) {
                // The page title is used only if it still has text after trimming.
                String title = mWebView.getTitle();
                if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(title.trim())) {
                    // A title made only of the invisible left-to-right mark is treated as empty and
                    // leaves the current bar title in place.
                    if (title.trim().length() == 1 && title.trim().charAt(0) == '\u200E') {
                        Log.i(TAG, "not show empty title");
                    } else {
                        mActionBar.setTitle(title.trim());
                    }
                }
            }
        }
    }

    protected void initWebView() {
        try {
            mWebViewClient = new WebViewClient() {
                @Override
                public void onReceivedError(WebView view, int errorCode, String description,
                                            final String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    Log.w(TAG, "webview onReceivedError failingUrl " + failingUrl);

                    if (mWebView != null) {
                        mWebView.setVisibility(View.GONE);
                    }
                    mIsReceivedError = true;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    Log.i(TAG, "onPageFinished url " + url + " " + System.currentTimeMillis());
                    // The built-in error page URL is not recorded, so mCurrentUrl keeps the last
                    // real page.
                    if (!url.equals("data:text/html,chromewebdata")) {
                        mCurrentUrl = url;
                    }
                    if (!mIsReceivedError && mWebView != null) {
                        mWebView.setVisibility(View.VISIBLE);
                        setTitle();
                    }
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    Log.i(TAG, "shouldOverrideUrlLoading url " + url);
                    mIsSetTitleByWebview = false;
                    // A true result cancels the WebView's own load of this URL.
                    if (mWebView.handleShouldOverrideUrlLoading(url)) {
                        return true;
                    }
                    return super.shouldOverrideUrlLoading(view, url);
                }
            };

            mChromeClient = new ExBaseWebView.ExWebChromeClient() {
                // Held until onHideCustomView calls onCustomViewHidden, and also marks whether a
                // custom view is active.
                private WebChromeClient.CustomViewCallback mCallback;

                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    Log.i(TAG, "onProgressChanged-----newProgress=" + newProgress);
                    super.onProgressChanged(view, newProgress);
                }

                @Override
                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);
                    Log.i(TAG, "onReceivedTitle title = " + title + " " + System.currentTimeMillis());
                    setTitle();
                }

                @Override
                public void onShowCustomView(View view, final WebChromeClient.CustomViewCallback callback) {
                    // A second show request while one custom view is active first hides the old one,
                    // then shows the new view in its place.
                    if (null != mCallback) {
                        onHideCustomView();
                    }
                    // The view is shown in landscape with the system UI hidden, and the layout
                    // stops fitting system windows so the view fills the screen.
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    mFullScreenView = view;
                    mFullScreenView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
                    mWebViewLayout.setPadding(0, 0, 0, 0);
                    setIsFitSystem(false);
                    // The custom view takes the WebView's place in the same parent;
                    // onHideCustomView reverses this, puts the WebView back and returns to
                    // portrait.
                    ViewGroup parent = (ViewGroup) mWebView.getParent();
                    parent.removeView(mWebView);
                    parent.addView(view);
                    mCallback = callback;
                }

                @Override
                public void onHideCustomView() {
                    // Does nothing when no custom view is showing, so repeated hide calls are
                    // harmless.
                    if (mFullScreenView != null) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        ViewGroup parent = (ViewGroup) mFullScreenView.getParent();
                        parent.removeView(mFullScreenView);
                        parent.addView(mWebView);
                        mFullScreenView = null;
                        setIsFitSystem(true);
                        if (null != mCallback) {
                            mCallback.onCustomViewHidden();
                            mCallback = null;
                        }
                    }
                }

                @Override
                public View getVideoLoadingProgressView() {
                    // An empty full-size frame is shown while video loads.
                    FrameLayout frameLayout = new FrameLayout(SimpleWebViewActivity.this);
                    frameLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    return frameLayout;
                }
            };
            mWebView.setWebChromeClient(mChromeClient);
            mWebView.setWebViewClient(mWebViewClient);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setIsFitSystem(boolean isFitSystem) {
        if (mWebViewLayout != null) {
            mWebViewLayout.setFitsSystemWindows(isFitSystem);
        }
    }

    protected void freshPage() {
        // Each load clears the cache, including files on disk, and resets the error flag before
        // loading the first URL again.
        mWebView.clearCache(true);
        mIsReceivedError = false;
        mWebView.loadUrl(mFirstUrl);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mWebView != null) {
            mWebView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mWebView != null) {
            mWebView.onResume();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // While a custom view is showing, the back key only leaves full screen and consumes
            // the event, so onBackPressed does not run.
            if (mChromeClient != null && mFullScreenView != null) {
                mChromeClient.onHideCustomView();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //释放WebView所占用的内存
        try {
            if (mWebView != null) {
                if (mWebViewLayout != null) {
                    // The WebView is detached from its layout before destroy.
                    mWebViewLayout.removeView(mWebView);
                }
                mWebView.removeAllViews();
                mWebView.destroy();
                // Clearing the field makes the null checks in the other handlers skip the
                // destroyed view.
                mWebView = null;
            }
        } catch (Exception e) {
            Log.w(TAG, e);
        }
    }

    private WebViewClient mWebViewClient;
    private WebChromeClient mChromeClient;
    /**
     * Not null only while a custom view is showing.
     */
    public View mFullScreenView;
    public static String mTmpUrl = "";
    public static String mTmpTitle = "";

    @Override
    public void notifyWebviewSetTitle(String title) {
        // The flag is set even for an empty title, which leaves the bar text unchanged but still
        // blocks page titles until the next navigation.
        mIsSetTitleByWebview = true;
        if (!TextUtils.isEmpty(title)) {
            mActionBar.setTitle(title);
        }
    }

    public static void actionStart(Context from, String url, String title) {
        Intent intent = new Intent(from, SimpleWebViewActivity.class);
        // A context that is not an Activity can only start an activity in a new task.
        if (!(from instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(WEBVIEW_URL, url);
        intent.putExtra(WEBVIEW_TITLE, title);
        from.startActivity(intent);
    }
}
