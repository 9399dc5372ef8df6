/*
 * Exercises the simple web view screen. Started by actionStart, it shows the intent's title, a
 * back image and a close text, and loads the URL only once it is visible. The bar then follows the
 * page title unless the intent forces the given title or the page script has set one. Back walks
 * the web history before closing, a missing URL finishes the screen at once, and links with other
 * schemes start an activity instead of loading. Tests reach the web view through mWebView and
 * Robolectric's ShadowWebView.
 */
package com.veltevio.h5.widget.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.veltevio.h5.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class SimpleWebViewActivityTest {
    private static final String URL = "https://pages.example/help";

    private SimpleWebViewActivity open(Intent intent) {
        // setup() takes the screen all the way through visible, so loading has already started
        // when a test looks.
        return Robolectric.buildActivity(SimpleWebViewActivity.class, intent).setup().get();
    }

    private static String barTitle(SimpleWebViewActivity screen) {
        return ((TextView) screen.findViewById(R.id.mid_title)).getText().toString();
    }

    private static ShadowWebView web(SimpleWebViewActivity screen) {
        return shadowOf(screen.mWebView);
    }

    @Test
    public void actionStartOpensThePageWithItsTitleBar() {
        Application app = RuntimeEnvironment.getApplication();
        // Started from the application rather than an activity, so the intent must carry
        // FLAG_ACTIVITY_NEW_TASK.
        SimpleWebViewActivity.actionStart(app, URL, "帮助");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // Stopped short of visible to show that the URL is not loaded until that step, at
        // controller.visible() below.
        ActivityController<SimpleWebViewActivity> controller =
                Robolectric.buildActivity(SimpleWebViewActivity.class, started).create().start().resume();
        SimpleWebViewActivity screen = controller.get();

        assertEquals("帮助", barTitle(screen));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.left_img).getVisibility());
        TextView close = screen.findViewById(R.id.right_text);
        assertEquals("关闭", close.getText().toString());
        assertNull(shadowOf(screen.mWebView).getLastLoadedUrl());
        controller.visible();
        assertEquals(URL, shadowOf(screen.mWebView).getLastLoadedUrl());

        // The right text closes the screen.
        close.performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void thePageTitleReplacesTheBarsUnlessForcedOrSetByThePage() {
        SimpleWebViewActivity screen = open(new Intent().putExtra(SimpleWebViewActivity.WEBVIEW_URL, URL)
                .putExtra(SimpleWebViewActivity.WEBVIEW_TITLE, "given"));
        ShadowWebView web = web(screen);
        // With no override, the bar takes the web view's own title rather than the string passed
        // to the callback.
        web.getWebChromeClient().onReceivedTitle(screen.mWebView, "page");
        assertEquals(screen.mWebView.getTitle(), barTitle(screen));

        // Once the page's script sets a title, later received titles no longer replace it.
        screen.notifyWebviewSetTitle("from js");
        web.getWebChromeClient().onReceivedTitle(screen.mWebView, "page");
        assertEquals("from js", barTitle(screen));

        // WEBVIEW_USE_PRE_TITLE keeps the intent's title even after a page finishes loading.
        SimpleWebViewActivity forced = open(new Intent().putExtra(SimpleWebViewActivity.WEBVIEW_URL, URL)
                .putExtra(SimpleWebViewActivity.WEBVIEW_TITLE, "given")
                .putExtra(SimpleWebViewActivity.WEBVIEW_USE_PRE_TITLE, true));
        web(forced).getWebViewClient().onPageFinished(forced.mWebView, URL);
        assertEquals("given", barTitle(forced));
    }

    @Test
    public void backWalksTheHistoryThenCloses() {
        SimpleWebViewActivity screen = open(new Intent().putExtra(SimpleWebViewActivity.WEBVIEW_URL, URL));
        ShadowWebView web = shadowOf(screen.mWebView);
        // With two history entries, the first back click goes back one page without finishing. The
        // second finds nothing left to go back to and closes the screen.
        web.pushEntryToHistory(URL);
        web.pushEntryToHistory(URL + "/next");
        screen.findViewById(R.id.left_img).performClick();
        assertFalse(screen.isFinishing());
        assertEquals(1, web.getGoBackInvocations());
        screen.findViewById(R.id.left_img).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void noUrlClosesAtOnce() {
        // A missing URL and an empty URL both finish the screen during creation.
        assertTrue(open(new Intent()).isFinishing());
        assertTrue(open(new Intent().putExtra(SimpleWebViewActivity.WEBVIEW_URL, "")).isFinishing());
    }

    @Test
    public void otherSchemesAreHandedToTheirAppNotLoaded() {
        SimpleWebViewActivity screen = open(new Intent().putExtra(SimpleWebViewActivity.WEBVIEW_URL, URL));
        // An https link is left for the web view to load (false). Another scheme is claimed (true)
        // and started as an activity with that URI as its data.
        assertFalse(screen.mWebView.handleShouldOverrideUrlLoading(URL));
        assertTrue(screen.mWebView.handleShouldOverrideUrlLoading("weixin://pay?id=1"));
        assertEquals("weixin://pay?id=1", shadowOf(screen).getNextStartedActivity().getDataString());
        assertTrue(screen.mWebView.getSettings().getUserAgentString().contains("ProductVersion/1.0.0.0"));
    }
}
