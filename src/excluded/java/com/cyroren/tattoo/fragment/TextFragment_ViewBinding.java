/*
 * ButterKnife binding for TextFragment. The constructor looks up each view by id in the inflated
 * layout, stores the views the fragment declares as fields, and wires click listeners to the
 * fragment's handler methods. Every click goes through a DebouncingOnClickListener. The four mode
 * buttons and the edit button all call changeState with the clicked view, while the four style
 * buttons call their own no-argument methods. unbind reverses all of this and may run only once.
 */
package com.cyroren.tattoo.fragment;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyroren.tattoo.R;
import com.cyroren.tattoo.view.ColorBorderImageButton;

public class TextFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null here marks the binding as already cleared.
   */
  private TextFragment target;

  /**
   * Each clicked view is kept so unbind can remove its listener, including views that have no
   * matching fragment field.
   */
  private View viewColorBtn;

  private View viewFontBtn;

  private View viewShadowBtn;

  private View viewStyleBtn;

  private View viewEditBtn;

  private View viewBoldBtn;

  private View viewItalicBtn;

  private View viewNormalBtn;

  private View viewBothBtn;

  /**
   * source is the root of the inflated layout. Each lookup takes a description naming the field
   * and method, which is used in the error raised when that id is missing.
   */
  public TextFragment_ViewBinding(final TextFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.frag_text_color_btn, "field 'mColorBtn' and method 'changeState'");
    // The view is cast to the field type, so the same view serves both as mColorBtn and as the
    // click source.
    target.mColorBtn = Utils.castView(view, R.id.frag_text_color_btn, "field 'mColorBtn'", ColorBorderImageButton.class);
    viewColorBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeState(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.frag_text_font_btn, "field 'mFontBtn' and method 'changeState'");
    target.mFontBtn = Utils.castView(view, R.id.frag_text_font_btn, "field 'mFontBtn'", ImageButton.class);
    viewFontBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeState(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.frag_text_shadow_btn, "field 'mShadowBtn' and method 'changeState'");
    target.mShadowBtn = Utils.castView(view, R.id.frag_text_shadow_btn, "field 'mShadowBtn'", ImageButton.class);
    viewShadowBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeState(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.frag_text_font_style_btn, "field 'mStyleBtn' and method 'changeState'");
    target.mStyleBtn = Utils.castView(view, R.id.frag_text_font_style_btn, "field 'mStyleBtn'", ImageButton.class);
    viewStyleBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeState(p0);
      }
    });
    // These views are only stored and get no click handling, so the lookup and the cast are done
    // in one call.
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.frag_text_tool_recycle, "field 'mRecycler'", RecyclerView.class);
    target.mRecyclerFont = Utils.findRequiredViewAsType(source, R.id.frag_text_font_recycle, "field 'mRecyclerFont'", RecyclerView.class);
    target.mShadowSeekBar = Utils.findRequiredViewAsType(source, R.id.frag_text_shadow_seek_bar, "field 'mShadowSeekBar'", SeekBar.class);
    target.mPositionSeekBar = Utils.findRequiredViewAsType(source, R.id.frag_text_position_seek_bar, "field 'mPositionSeekBar'", SeekBar.class);
    target.mShadowLayout = Utils.findRequiredViewAsType(source, R.id.frag_text_shadow_layout, "field 'mShadowLayout'", LinearLayout.class);
    target.mStyleLayout = Utils.findRequiredViewAsType(source, R.id.frag_t_style_layout, "field 'mStyleLayout'", ConstraintLayout.class);
    // The edit button has no field; only its listener is set, and changeState tells it apart by
    // its id.
    view = Utils.findRequiredView(source, R.id.frag_text_edit_btn, "method 'changeState'");
    viewEditBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeState(p0);
      }
    });
    // The style buttons also have no field, and they call handlers that take no view.
    view = Utils.findRequiredView(source, R.id.frag_t_bold_btn, "method 'clickBoldBtn'");
    viewBoldBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBoldBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.frag_t_italic_btn, "method 'clickItalicBtn'");
    viewItalicBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickItalicBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.frag_t_normal_btn, "method 'clickNormalBtn'");
    viewNormalBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickNormalBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.frag_t_both_btn, "method 'clickBothBtn'");
    viewBothBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBothBtn();
      }
    });
  }

  /**
   * A second call finds target already null and throws IllegalStateException.
   */
  @Override
  public void unbind() {
    TextFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's view references while the fragment itself lives on.
    target.mColorBtn = null;
    target.mFontBtn = null;
    target.mShadowBtn = null;
    target.mStyleBtn = null;
    target.mRecycler = null;
    target.mRecyclerFont = null;
    target.mShadowSeekBar = null;
    target.mPositionSeekBar = null;
    target.mShadowLayout = null;
    target.mStyleLayout = null;

    // Removing the listeners means the views no longer hold the anonymous listeners, each of which
    // captures the fragment.
    viewColorBtn.setOnClickListener(null);
    viewColorBtn = null;
    viewFontBtn.setOnClickListener(null);
    viewFontBtn = null;
    viewShadowBtn.setOnClickListener(null);
    viewShadowBtn = null;
    viewStyleBtn.setOnClickListener(null);
    viewStyleBtn = null;
    viewEditBtn.setOnClickListener(null);
    viewEditBtn = null;
    viewBoldBtn.setOnClickListener(null);
    viewBoldBtn = null;
    viewItalicBtn.setOnClickListener(null);
    viewItalicBtn = null;
    viewNormalBtn.setOnClickListener(null);
    viewNormalBtn = null;
    viewBothBtn.setOnClickListener(null);
    viewBothBtn = null;
  }
}
