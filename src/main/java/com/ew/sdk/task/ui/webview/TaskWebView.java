/*
 * Extends WebView to keep the TaskWebChromeClient it is given and to expose a JavaScript object
 * named "_VideoEnabledWebView" whose notifyVideoEnd call is posted to the main thread. The
 * interface is added on the first loadUrl(String) call and at most once per view. Setting any
 * chrome client also turns JavaScript on.
 */
package com.ew.sdk.task.ui.webview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class TaskWebView extends WebView {
    TaskWebChromeClient webChromeClient;
    /**
     * Keeps repeated loadUrl calls from adding the interface again.
     */
    private boolean jsInterfaceAdded = false;

    public TaskWebView(Context context) {
        super(context);
    }

    public TaskWebView(Context context,
            AttributeSet attrs) {
        super(context, attrs);
    }

    public TaskWebView(Context context,
            AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** 添加监听 */
    private void addVideoInterface() {
        if (!jsInterfaceAdded) {
            addJavascriptInterface(new VideoEndBridge(), "_VideoEnabledWebView");
            jsInterfaceAdded = true;
        }
    }

    /**
     * 内部类 视频回调
     */
    public class VideoEndBridge {
        /**
         * Callable from page scripts only because of the JavascriptInterface annotation.
         */
        @JavascriptInterface public void notifyVideoEnd() {
            // This code is not executed in the UI thread, so we must force that to happen
            new Handler(Looper.getMainLooper()).post(new NotifyVideoEndRunnable(this));
        }
    }

    /**
     * 监听视频回调
     */
    @Override public void setWebChromeClient(WebChromeClient webViewClient) {
        // Enabled for any client, including null, before the type check.
        getSettings().setJavaScriptEnabled(true);
        // Clients of other types are still installed, but webChromeClient keeps its previous
        // value.
        if (webViewClient!=null &&
                webViewClient instanceof TaskWebChromeClient) {
            webChromeClient = (TaskWebChromeClient) webViewClient;
        }
        super.setWebChromeClient(webViewClient);
    }

    @Override public void loadUrl(String url) {
        // Only this loadUrl overload adds the interface, so pages loaded through other load
        // methods never see it unless this one ran first.
        addVideoInterface();
        super.loadUrl(url);
    }
}
