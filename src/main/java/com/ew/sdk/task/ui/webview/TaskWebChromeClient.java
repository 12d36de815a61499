package com.ew.sdk.task.ui.webview;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

/** Shows a task page's load progress and title; back is left to the page while no fullscreen video plays. */
public class TaskWebChromeClient extends WebChromeClient {
    private final ProgressBar progressBar;
    private final TextView title;

    public TaskWebChromeClient(ProgressBar progressBar, TextView title) {
        this.progressBar = progressBar;
        this.title = title;
    }

    @Override public void onProgressChanged(WebView view, int newProgress) {
        if (progressBar != null) {
            progressBar.setProgress(newProgress);
            progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
        }
    }

    @Override public void onReceivedTitle(WebView view, String text) {
        if (title != null) title.setText(text);
    }

    /** True when a fullscreen video took the back press; this client shows none. */
    public boolean onBackPressed() {
        return false;
    }
}
