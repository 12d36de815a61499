/*
 * Binds the activity_user_license layout, a LinearLayout root holding a WebView and a Toolbar.
 * inflate creates the tree and hands it to bind, which resolves both children by ID and throws a
 * NullPointerException naming the first one it cannot find.
 */
package com.cyroren.tattoo.databinding;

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

import com.cyroren.tattoo.R;

@SuppressWarnings("unused")
public final class ActivityUserLicenseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WebView htmlWebView;

  @NonNull
  public final Toolbar licenseToolbar;

  private ActivityUserLicenseBinding(@NonNull LinearLayout rootView, @NonNull WebView htmlWebView,
      @NonNull Toolbar licenseToolbar) {
    this.rootView = rootView;
    this.htmlWebView = htmlWebView;
    this.licenseToolbar = licenseToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserLicenseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserLicenseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the inflater returns the layout root; parent, if given, only
    // supplies LayoutParams, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_user_license, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserLicenseBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search so that the code after the block reports the ID that failed;
    // html_web_view is checked first, so if both views are absent only it is named.
    missingId: {
      id = R.id.html_web_view;
      WebView htmlWebView = ViewBindings.findChildViewById(rootView, id);
      if (htmlWebView == null) {
        break missingId;
      }

      id = R.id.license_toolbar;
      Toolbar licenseToolbar = ViewBindings.findChildViewById(rootView, id);
      if (licenseToolbar == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityUserLicenseBinding((LinearLayout) rootView, htmlWebView, licenseToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
