/*
 * Connects five buttons in the source view to the target fragment's thisClick handler and removes
 * that wiring on unbind. The constructor looks up each button by id, keeps a reference to it and
 * sets a debouncing listener that forwards the clicked view. unbind can run only once; it clears
 * the target and every stored view.
 */
package com.cyroren.tattoo.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyroren.tattoo.R;

public class ToolsFragment_ViewBinding implements Unbinder {
  private ToolsFragment target;

  private View viewShadowBtn;

  private View viewFontBtn;

  private View viewColorBtn;

  private View viewEditBtn;

  private View viewPenBtn;

  /**
   * Each lookup goes through Utils.findRequiredView, so the source view must contain all five ids.
   * The string names the handler in the error reported when an id is missing.
   */
  public ToolsFragment_ViewBinding(final ToolsFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.frag_text_shadow_btn, "method 'thisClick'");
    viewShadowBtn = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before doClick, so a double tap
    // does not call thisClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.thisClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.frag_text_font_btn, "method 'thisClick'");
    viewFontBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.thisClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.frag_text_color_btn, "method 'thisClick'");
    viewColorBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.thisClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.frag_text_edit_btn, "method 'thisClick'");
    viewEditBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.thisClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.frag_text_pen_btn, "method 'thisClick'");
    viewPenBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.thisClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // A null target marks a binding that has already been cleared, so a second unbind throws
    // instead of touching view fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener stops the buttons from holding the anonymous classes, which reference
    // the fragment.
    viewShadowBtn.setOnClickListener(null);
    viewShadowBtn = null;
    viewFontBtn.setOnClickListener(null);
    viewFontBtn = null;
    viewColorBtn.setOnClickListener(null);
    viewColorBtn = null;
    viewEditBtn.setOnClickListener(null);
    viewEditBtn = null;
    viewPenBtn.setOnClickListener(null);
    viewPenBtn = null;
  }
}
