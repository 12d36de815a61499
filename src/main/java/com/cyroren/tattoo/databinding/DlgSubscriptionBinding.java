/*
 * Binds the nine required child views of the dlg_subscription layout, a mix of text views, image
 * views and buttons, to typed public fields. Both inflate overloads end in the three-argument one,
 * which inflates the layout and hands the root to bind. bind checks each id in the order listed
 * and either returns a complete binding or throws naming the first absent view. The constructor is
 * private and only reached once all nine lookups succeed, so a partly filled binding cannot exist.
 */
package com.cyroren.tattoo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyroren.tattoo.R;

public final class DlgSubscriptionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView Message;

  @NonNull
  public final AppCompatImageView Preview;

  @NonNull
  public final AppCompatTextView Title;

  @NonNull
  public final AppCompatImageView goBack;

  @NonNull
  public final AppCompatTextView subInfo;

  @NonNull
  public final AppCompatButton subMonth;

  @NonNull
  public final AppCompatTextView subRestore;

  @NonNull
  public final AppCompatButton subWeek;

  @NonNull
  public final AppCompatButton subYear;

  /**
   * Every argument is required non-null, and bind is the only caller, so each field is guaranteed
   * to hold a found view.
   */
  private DlgSubscriptionBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView Message, @NonNull AppCompatImageView Preview,
      @NonNull AppCompatTextView Title, @NonNull AppCompatImageView goBack,
      @NonNull AppCompatTextView subInfo, @NonNull AppCompatButton subMonth,
      @NonNull AppCompatTextView subRestore, @NonNull AppCompatButton subWeek,
      @NonNull AppCompatButton subYear) {
    this.rootView = rootView;
    this.Message = Message;
    this.Preview = Preview;
    this.Title = Title;
    this.goBack = goBack;
    this.subInfo = subInfo;
    this.subMonth = subMonth;
    this.subRestore = subRestore;
    this.subWeek = subWeek;
    this.subYear = subYear;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the returned root is attached nowhere and gets no parent-derived layout
    // parameters, so the caller must place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dlg_subscription, parent, false);
    // addView is called on parent directly, so passing attachToParent true with a null parent
    // fails here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlgSubscriptionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id._message;
      // findChildViewById searches rootView's children and their descendants, not rootView itself,
      // and returns null when the id is absent, which the check below turns into a break.
      AppCompatTextView Message = ViewBindings.findChildViewById(rootView, id);
      if (Message == null) {
        break missingId;
      }

      id = R.id._preview;
      AppCompatImageView Preview = ViewBindings.findChildViewById(rootView, id);
      if (Preview == null) {
        break missingId;
      }

      id = R.id._title;
      AppCompatTextView Title = ViewBindings.findChildViewById(rootView, id);
      if (Title == null) {
        break missingId;
      }

      id = R.id.go_back;
      AppCompatImageView goBack = ViewBindings.findChildViewById(rootView, id);
      if (goBack == null) {
        break missingId;
      }

      id = R.id.sub_info;
      AppCompatTextView subInfo = ViewBindings.findChildViewById(rootView, id);
      if (subInfo == null) {
        break missingId;
      }

      id = R.id.sub_month;
      AppCompatButton subMonth = ViewBindings.findChildViewById(rootView, id);
      if (subMonth == null) {
        break missingId;
      }

      id = R.id.sub_restore;
      AppCompatTextView subRestore = ViewBindings.findChildViewById(rootView, id);
      if (subRestore == null) {
        break missingId;
      }

      id = R.id.sub_week;
      AppCompatButton subWeek = ViewBindings.findChildViewById(rootView, id);
      if (subWeek == null) {
        break missingId;
      }

      id = R.id.sub_year;
      AppCompatButton subYear = ViewBindings.findChildViewById(rootView, id);
      if (subYear == null) {
        break missingId;
      }

      // The RelativeLayout cast fixes the root type the dlg_subscription layout must use.
      return new DlgSubscriptionBinding((RelativeLayout) rootView, Message, Preview, Title, goBack,
          subInfo, subMonth, subRestore, subWeek, subYear);
    }
    // If sub_week and sub_year are both missing, the break at sub_week leaves id at R.id.sub_week.
    // The exception names only sub_week, and sub_year is reported on a later bind once sub_week
    // exists.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
