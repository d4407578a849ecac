package com.baidu.mapframework.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.AppHost;
import com.baidu.baidumaps.MapsActivity;
import com.baidu.baidumaps.poi.PageSteps;
import com.baidu.baidumaps.setting.SettingsPage;
import com.baidu.baidumaps.util.WebShellLauncher;
import com.baidu.mapframework.PageHost;
import com.baidu.mapframework.app.fpstack.BaseTask;
import com.baidu.mapframework.webshell.WebShellPage;
import com.baidu.mapframework.webview.core.websdk.WebSDKMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** In-app web pages: WebShellPage opened by WebShellLauncher, and what its pages ask through bdapi:// links. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class WebShellPageTest {
    private BaseTask host;
    private WebShellPage page;

    /**
     * SettingsPage is opened first so the web page has a page beneath it for goback and the back
     * button to return to.
     */
    private void open(String url) throws Exception {
        host = PageHost.start();
        PageHost.open(host, SettingsPage.class.getName(), null);
        AppHost.onMain(() -> {
            WebShellLauncher.openWebShell(url, null, host);
            return null;
        });
        // The launched page is on top of the host's stack; keeping it lets click and lastScript
        // reach its WebView.
        page = (WebShellPage) PageSteps.top(host);
    }

    /** The page's script opening a link, as the WebView hands it to the page's client. */
    private boolean click(String link) throws Exception {
        WebView view = page.mWebView;
        // Robolectric's shadow exposes the client the page installed. Calling it on the main
        // thread routes the link as the WebView would.
        WebViewClient client = shadowOf(view).getWebViewClient();
        return AppHost.onMain(() -> client.shouldOverrideUrlLoading(view, link));
    }

    private String lastScript() {
        // Null when nothing has been evaluated, which the tests use to show that a link got no
        // answer.
        return shadowOf(page.mWebView).getLastEvaluatedJavascript();
    }

    /** A link from another app, opened by the home activity once the app has been started. */
    private static Activity link(String url) throws Exception {
        // The app is started before the intent so the home activity can pass the link on to a
        // WebShellPage.
        PageHost.start();
        Activity shown = AppHost.start(new Intent(Intent.ACTION_VIEW, Uri.parse(url))
                .setClassName("com.baidu.maps.caring", MapsActivity.class.getName()));
        PageSteps.waitForPage(shown, WebShellPage.class);
        return shown;
    }

    @Test
    public void anEncodedLinkOpensItsPageWhoseTitleBarCanHide() throws Exception {
        // The url parameter is percent-encoded. The page must load it decoded, with a=1&b=2
        // intact, before the appended stbar_height.
        Activity shown = link("baidumap://map/cost_share?url=https%3A%2F%2Fmap.baidu.com%2Fzt%2Fact.html%3Fa%3D1%26b%3D2");
        page = (WebShellPage) PageSteps.top(shown);
        String loaded = shadowOf(page.mWebView).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith("https://map.baidu.com/zt/act.html?a=1&b=2&stbar_height="));
        assertEquals("分享", ((TextView) shown.findViewById(R.id.nativemap_webview_titlebar_share_button)).getText().toString());
        View floatingBack = shown.findViewById(R.id.nativemap_titlebar_back_button);
        assertEquals(View.GONE, floatingBack.getVisibility());

        // the page hides the title bar; its back button then floats over the page, below the status bar
        assertTrue(click("bdapi://updatetitle?hidetitle=1"));
        assertEquals(View.GONE, shown.findViewById(R.id.nativemap_webview_title_bar_left).getVisibility());
        assertEquals(View.VISIBLE, floatingBack.getVisibility());
        assertTrue(((FrameLayout.LayoutParams) floatingBack.getLayoutParams()).topMargin > 0);
    }

    /** Settings' third-party list, whose wallet link opens a second web page; back twice, each without a crash. */
    @Test
    public void twoStackedWebPagesGoBack() throws Exception {
        host = PageHost.start();
        AppHost.onMain(() -> host.findViewById(R.id.left_drawer).performClick());
        PageSteps.tap(host, "设置");
        PageSteps.tap(host, "第三方信息共享清单");
        PageHost.await(() -> PageSteps.top(host) instanceof WebShellPage);
        // first is kept so the test can check that back returns to this exact page, not just to
        // any web page.
        WebShellPage first = page = (WebShellPage) PageSteps.top(host);
        // The wallet link with action=browser opens its url in a second web page pushed on top.
        assertTrue(click("baidumap://map/wallet?action=browser&url=https%3A%2F%2Fmaps.example%2Fzt%2Fpay.html"));
        PageHost.await(() -> PageSteps.top(host) != first);
        // Each back click goes down one page: first to the list page, then to settings.
        AppHost.onMain(() -> host.findViewById(R.id.nativemap_webview_titlebar_back_button).performClick());
        assertEquals(first, PageSteps.top(host));
        AppHost.onMain(() -> host.findViewById(R.id.nativemap_webview_titlebar_back_button).performClick());
        assertTrue(PageSteps.top(host) instanceof SettingsPage);
    }

    /** A link's web page is the only page: its back arrow and the back key leave the activity. */
    @Test
    public void backOnALoneWebPageLeavesIt() throws Exception {
        Activity shown = link("baidumap://map/cost_share?url=https%3A%2F%2Fmap.baidu.com%2Fzt%2Fact.html");
        // On a page that is alone in its activity, the title bar's back arrow finishes the
        // activity.
        AppHost.onMain(() -> shown.findViewById(R.id.nativemap_webview_titlebar_back_button).performClick());
        assertTrue(shown.isFinishing());
        // A new link is needed because the first activity is finishing; the system back key must
        // then behave the same way.
        Activity again = link("baidumap://map/cost_share?url=https%3A%2F%2Fmap.baidu.com%2Fzt%2Fact.html");
        AppHost.onMain(() -> {
            again.onBackPressed();
            return null;
        });
        assertTrue(again.isFinishing());
    }

    @Test
    public void aRejectedAddressClosesItsPage() throws Exception {
        // An ftp address is refused with the illegal-address toast.
        Activity shown = link("baidumap://map/cost_share?url=ftp%3A%2F%2Fmaps.example%2Fa.html");
        assertEquals("非法地址", ShadowToast.getTextOfLatestToast());
        // the page was the only one the link left, so the activity closes with it
        assertTrue(shown.isFinishing());
    }

    @Test
    public void baiduPageUsesTheBridgeAndGoesBack() throws Exception {
        open("https://map.baidu.com/zt/act.html");
        String loaded = shadowOf(page.mWebView).getLastLoadedUrl();
        // Baidu pages get stbar_height and cuid appended to their address.
        assertTrue(loaded, loaded.startsWith("https://map.baidu.com/zt/act.html?stbar_height=") && loaded.contains("&cuid="));

        assertTrue(click("bdapi://toast?msg=hello"));
        assertEquals("hello", ShadowToast.getTextOfLatestToast());

        // the sign-in stand-in refuses, and the page hears so through its callback
        assertTrue(click("bdapi://login?callback=onLogin"));
        // The answer calls the named callback with 0, wrapped in a self-invoking function.
        assertEquals("(function(){onLogin(0)})();", lastScript());

        assertTrue(click("bdapi://STTstartRecording?callback=onVoice"));
        // Recording answers with a JSON string, escaped inside the callback's quoted argument.
        assertTrue(lastScript(), lastScript().startsWith("(function(){onVoice(\"{\\\"type\\\":"));

        // the home activity runs the check; the update service stand-in answers "no update"
        assertTrue(click("bdapi://versionUpgrade"));
        // The version check answers later, so the toast is awaited.
        PageHost.await(() -> "您目前的版本已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("您目前的版本已是最新版本", ShadowToast.getTextOfLatestToast());

        // goback pops the web page, leaving SettingsPage on top.
        assertTrue(click("bdapi://goback"));
        assertTrue(PageSteps.top(host) instanceof SettingsPage);
    }

    @Test
    public void otherSitesAndUnsafeCallbacksGetNoAnswer() throws Exception {
        open("https://example.com/a.html");
        // On another site the client does not take bdapi links at all (false), and nothing is
        // evaluated.
        assertFalse(click("bdapi://login?callback=onLogin"));
        assertNull(lastScript());

        open("https://map.baidu.com/zt/act.html");
        // On a Baidu page, a callback that is not a plain name is taken as a link but never
        // evaluated.
        assertTrue(click("bdapi://login?callback=alert(document.cookie)//"));
        assertNull(lastScript());
    }

    @Test
    public void webSdkMessagesAreAnsweredOnlyForBaiduPages() throws Exception {
        open("https://map.baidu.com/zt/act.html");
        List<String> handled = new ArrayList<>();
        // The handler records each event and replies. The reply is evaluated as
        // BMWebSDK.onResponse with the message's callbackId, with the JSON escaped as a string.
        page.mWebView.setWebSDKMessageHandler((message, callback) -> {
            handled.add(message.invokeEvent);
            callback.onResponse("{\"ok\":1}");
        });
        page.mWebView.getWebSDKController().postMessage("{\"invokeEvent\":\"share\",\"param\":\"{}\",\"callbackId\":\"7\"}");
        // Idling lets the posted message reach the handler on the main thread.
        AppHost.idle();
        assertEquals("[share]", handled.toString());
        assertEquals("window.BMWebSDK&&BMWebSDK.onResponse(\"7\",\"{\\\"ok\\\":1}\")", lastScript());

        List<String> replies = new ArrayList<>();
        // Messages sent to the page carry a generated callbackId. It is pulled from the evaluated
        // script and answered, and that answer must reach the replies listener.
        page.mWebView.sendWebSDKMessage(new WebSDKMessage("locate", "{}"), replies::add);
        assertTrue(lastScript(), lastScript().contains("BMWebSDK.onMessage({\"invokeEvent\":\"locate\""));
        // Keeps only the digits of the callbackId field from the script.
        String id = lastScript().replaceAll(".*\"callbackId\":\"(\\d+)\".*", "$1");
        page.mWebView.getWebSDKController().respond(id, "done");
        AppHost.idle();
        assertEquals("[done]", replies.toString());

        // On another site the new handler must never run, so handled still holds only the first
        // share.
        open("https://example.com/a.html");
        page.mWebView.setWebSDKMessageHandler((message, callback) -> handled.add("other " + message.invokeEvent));
        page.mWebView.getWebSDKController().postMessage("{\"invokeEvent\":\"share\",\"callbackId\":\"8\"}");
        AppHost.idle();
        assertEquals("[share]", handled.toString());
    }
}
