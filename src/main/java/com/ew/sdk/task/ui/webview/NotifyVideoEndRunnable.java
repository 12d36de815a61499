package com.ew.sdk.task.ui.webview;

/** Run on the main thread when a page's video ends; the chrome client shows no fullscreen video to close. */
final class NotifyVideoEndRunnable implements Runnable {
    private final TaskWebView.VideoEndBridge bridge;

    NotifyVideoEndRunnable(TaskWebView.VideoEndBridge bridge) {
        this.bridge = bridge;
    }

    @Override public void run() {
    }
}
