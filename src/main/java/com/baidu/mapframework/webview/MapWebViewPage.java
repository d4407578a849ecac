/*
 * A page that owns a MapWebView and gives it the first chance at activity results and
 * back-from-other-page bundles. The base page handles them only when no view is set or the view
 * reports them unhandled. Permission results go only to the view.
 */
package com.baidu.mapframework.webview;

import android.content.Intent;
import android.os.Bundle;

import com.baidu.mapframework.app.fpstack.BasePage;

public class MapWebViewPage extends BasePage {

    private MapWebView webView;

    protected void initWebView(MapWebView webView) {
        // init runs before the view is stored, so result forwarding never reaches a view that is
        // not yet set up.
        webView.init();
        this.webView = webView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (webView == null || !webView.onActivityResult_2(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackFromOtherPage(Bundle bundle) {
        if (webView == null || !webView.onBackFromOtherPage(bundle)) {
            super.onBackFromOtherPage(bundle);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The base page is never called here, and results are dropped while no view is set.
        if (webView != null) {
            webView.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
