/*
 * Binds the dlg_input layout: a FrameLayout root with a bottom RelativeLayout, an edit field, a
 * preview text view, and done and clear image views. inflate inflates the layout and passes its
 * root to bind. bind resolves the five children in a fixed order and either wraps them all or
 * throws a NullPointerException naming the first absent ID.
 */
package com.cyroren.tattoo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyroren.tattoo.R;

@SuppressWarnings("unused")
public final class DlgInputBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Every child is found by searching the views below rootView, so the five IDs resolve whether or
   * not they sit inside this layout.
   */
  @NonNull
  public final RelativeLayout bottomInput;

  @NonNull
  public final AppCompatImageView doneBtn;

  @NonNull
  public final AppCompatEditText inputEdit;

  @NonNull
  public final AppCompatTextView previewText;

  @NonNull
  public final AppCompatImageView textClear;

  /**
   * Private; only bind constructs it, once all five children have been found.
   */
  private DlgInputBinding(@NonNull FrameLayout rootView, @NonNull RelativeLayout bottomInput,
      @NonNull AppCompatImageView doneBtn, @NonNull AppCompatEditText inputEdit,
      @NonNull AppCompatTextView previewText, @NonNull AppCompatImageView textClear) {
    this.rootView = rootView;
    this.bottomInput = bottomInput;
    this.doneBtn = doneBtn;
    this.inputEdit = inputEdit;
    this.previewText = previewText;
    this.textClear = textClear;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgInputBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no LayoutParams until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the layout root is returned; attaching is done by addView, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dlg_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlgInputBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each search so that, after a break, it names the view that was
    // missing; bottom_input is checked first and text_clear last.
    missingId: {
      id = R.id.bottom_input;
      RelativeLayout bottomInput = ViewBindings.findChildViewById(rootView, id);
      if (bottomInput == null) {
        break missingId;
      }

      id = R.id.done_btn;
      AppCompatImageView doneBtn = ViewBindings.findChildViewById(rootView, id);
      if (doneBtn == null) {
        break missingId;
      }

      id = R.id.input_edit;
      AppCompatEditText inputEdit = ViewBindings.findChildViewById(rootView, id);
      if (inputEdit == null) {
        break missingId;
      }

      id = R.id.preview_text;
      AppCompatTextView previewText = ViewBindings.findChildViewById(rootView, id);
      if (previewText == null) {
        break missingId;
      }

      id = R.id.text_clear;
      AppCompatImageView textClear = ViewBindings.findChildViewById(rootView, id);
      if (textClear == null) {
        break missingId;
      }

      // The cast assumes a FrameLayout root; another root type throws ClassCastException here.
      return new DlgInputBinding((FrameLayout) rootView, bottomInput, doneBtn, inputEdit, previewText, textClear);
    }
    // getResourceName turns the failed int ID into its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
