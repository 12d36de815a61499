/*
 * Binds the settings page layout to typed fields for its nine buttons. inflate builds the view
 * tree from R.layout.page_settings, optionally adds it to a parent, and hands it to bind. bind
 * looks up each button by ID and builds the binding only when all nine are found. The root view is
 * cast to SettingPage, so the layout's root element must be that type; getRoot returns it.
 */
package com.cyroren.tattoo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyroren.tattoo.R;
import com.cyroren.tattoo.ui.page.SettingPage;

public final class PageSettingsBinding implements ViewBinding {
  @NonNull
  private final SettingPage rootView;

  @NonNull
  public final AppCompatButton aboutBtn;

  @NonNull
  public final AppCompatButton adcardBtn;

  @NonNull
  public final AppCompatButton helpBtn;

  @NonNull
  public final AppCompatButton ppBtn;

  @NonNull
  public final AppCompatButton rateBtn;

  @NonNull
  public final AppCompatButton reSubBtn;

  @NonNull
  public final AppCompatButton subBtn;

  @NonNull
  public final AppCompatButton testBtn;

  @NonNull
  public final AppCompatButton tosBtn;

  /**
   * Private, so bind is the only way to get an instance, and it passes only non-null views; every
   * field is therefore set.
   */
  private PageSettingsBinding(@NonNull SettingPage rootView, @NonNull AppCompatButton aboutBtn,
      @NonNull AppCompatButton adcardBtn, @NonNull AppCompatButton helpBtn,
      @NonNull AppCompatButton ppBtn, @NonNull AppCompatButton rateBtn,
      @NonNull AppCompatButton reSubBtn, @NonNull AppCompatButton subBtn,
      @NonNull AppCompatButton testBtn, @NonNull AppCompatButton tosBtn) {
    this.rootView = rootView;
    this.aboutBtn = aboutBtn;
    this.adcardBtn = adcardBtn;
    this.helpBtn = helpBtn;
    this.ppBtn = ppBtn;
    this.rateBtn = rateBtn;
    this.reSubBtn = reSubBtn;
    this.subBtn = subBtn;
    this.testBtn = testBtn;
    this.tosBtn = tosBtn;
  }

  @Override
  @NonNull
  public SettingPage getRoot() {
    return rootView;
  }

  @NonNull
  public static PageSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_* attributes get no parent to build layout params
    // from, so the caller must supply params when adding the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the parent is only used to build layout params, and the view is
    // added by hand below. With attachToParent true and a null parent, addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.page_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageSettingsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup writes its ID into id before the null test, so after any break id holds the
    // first missing view's ID. The lookups run in declaration order and stop at the first miss.
    missingId: {
      id = R.id.about_btn;
      AppCompatButton aboutBtn = ViewBindings.findChildViewById(rootView, id);
      if (aboutBtn == null) {
        break missingId;
      }

      id = R.id.adcard_btn;
      AppCompatButton adcardBtn = ViewBindings.findChildViewById(rootView, id);
      if (adcardBtn == null) {
        break missingId;
      }

      id = R.id.help_btn;
      AppCompatButton helpBtn = ViewBindings.findChildViewById(rootView, id);
      if (helpBtn == null) {
        break missingId;
      }

      id = R.id.pp_btn;
      AppCompatButton ppBtn = ViewBindings.findChildViewById(rootView, id);
      if (ppBtn == null) {
        break missingId;
      }

      id = R.id.rate_btn;
      AppCompatButton rateBtn = ViewBindings.findChildViewById(rootView, id);
      if (rateBtn == null) {
        break missingId;
      }

      id = R.id.re_sub_btn;
      AppCompatButton reSubBtn = ViewBindings.findChildViewById(rootView, id);
      if (reSubBtn == null) {
        break missingId;
      }

      id = R.id.sub_btn;
      AppCompatButton subBtn = ViewBindings.findChildViewById(rootView, id);
      if (subBtn == null) {
        break missingId;
      }

      id = R.id.test_btn;
      AppCompatButton testBtn = ViewBindings.findChildViewById(rootView, id);
      if (testBtn == null) {
        break missingId;
      }

      id = R.id.tos_btn;
      AppCompatButton tosBtn = ViewBindings.findChildViewById(rootView, id);
      if (tosBtn == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a SettingPage, even when
      // every button was found.
      return new PageSettingsBinding((SettingPage) rootView, aboutBtn, adcardBtn, helpBtn, ppBtn,
          rateBtn, reSubBtn, subBtn, testBtn, tosBtn);
    }
    // getResourceName turns the numeric ID into its readable package:type/name form, so the
    // message names the view that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
