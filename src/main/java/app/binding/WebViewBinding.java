/*
 * Binds the web_page layout, a LinearLayout root holding a WebView and a Toolbar, to typed final
 * fields. inflate creates the layout and hands its root to bind. bind finds both children by id
 * and constructs the binding, or throws a NullPointerException naming whichever id is missing
 * first.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WebViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final WebView webView;

  @NonNull
  public final Toolbar toolbar;

  private WebViewBinding(@NonNull LinearLayout rootLayout, @NonNull WebView webView,
      @NonNull Toolbar toolbar) {
    this.rootLayout = rootLayout;
    this.webView = webView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  /**
   * With no parent, the root is neither given parent layout params nor attached.
   */
  @NonNull
  public static WebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the new root, not parent. Attaching afterwards
    // needs a non-null parent.
    View root = inflater.inflate(res.Layouts.web_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * web_view is checked before web_toolbar, so if both are missing, web_view is the one reported.
   * The root is cast only in the constructor call, after both views are found.
   */
  @NonNull
  public static WebViewBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = res.Ids.web_view;
      WebView webView = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = res.Ids.web_toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new WebViewBinding((LinearLayout) rootView, webView, toolbar);
    }
    // Runs only after a break. For example, a missing web_toolbar gives a message ending in
    // ":id/web_toolbar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
