package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyroren.tattoo.ui.view.CheckedButtonView;
import com.cyroren.tattoo.ui.view.CheckedView;
import com.cyroren.tattoo.ui.view.bad_design.XfStickerView;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Binds editor_panel: the root plus 21 child views. bind fails on the first missing view, in the
 * order the lookups appear. Only the three-argument inflate exists here.
 */
public final class EditorPanelBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final CheckedButtonView primaryButton;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final FrameLayout secondFrame;

  @NonNull
  public final CheckedButtonView secondButton;

  @NonNull
  public final CheckedButtonView thirdButton;

  @NonNull
  public final CheckedButtonView fourthButton;

  /**
   * Holds the same object as rootLayout; bind fills both from rootView.
   */
  @NonNull
  public final RelativeLayout sideLayout;

  @NonNull
  public final CheckedButtonView fifthButton;

  /**
   * Found by the panel id, not by an id named after this field.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final CheckedView firstCheckedView;

  @NonNull
  public final AppCompatImageView leadingImage;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final CheckedButtonView sixthButton;

  @NonNull
  public final CheckedButtonView seventhButton;

  @NonNull
  public final CheckedButtonView eighthButton;

  /**
   * Looked up by the second_image id; the field name does not follow the id.
   */
  @NonNull
  public final AppCompatImageView trailingImage;

  @NonNull
  public final CheckedView secondCheckedView;

  @NonNull
  public final AppCompatSeekBar seekBar;

  @NonNull
  public final XfStickerView stickerView;

  @NonNull
  public final FrameLayout thirdFrame;

  @NonNull
  public final FrameLayout fourthFrame;

  /**
   * Private: instances come only from bind, which ensures every argument is non-null.
   */
  private EditorPanelBinding(@NonNull RelativeLayout rootLayout, @NonNull FrameLayout frameLayout,
      @NonNull CheckedButtonView primaryButton, @NonNull AppBarLayout appBar,
      @NonNull FrameLayout secondFrame, @NonNull CheckedButtonView secondButton,
      @NonNull CheckedButtonView thirdButton, @NonNull CheckedButtonView fourthButton,
      @NonNull RelativeLayout sideLayout, @NonNull CheckedButtonView fifthButton,
      @NonNull ConstraintLayout contentLayout, @NonNull CheckedView firstCheckedView,
      @NonNull AppCompatImageView leadingImage, @NonNull LinearLayout linearLayout,
      @NonNull CheckedButtonView sixthButton, @NonNull CheckedButtonView seventhButton,
      @NonNull CheckedButtonView eighthButton, @NonNull AppCompatImageView trailingImage,
      @NonNull CheckedView secondCheckedView, @NonNull AppCompatSeekBar seekBar,
      @NonNull XfStickerView stickerView, @NonNull FrameLayout thirdFrame, @NonNull FrameLayout fourthFrame) {
    this.rootLayout = rootLayout;
    this.frameLayout = frameLayout;
    this.primaryButton = primaryButton;
    this.appBar = appBar;
    this.secondFrame = secondFrame;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.fourthButton = fourthButton;
    this.sideLayout = sideLayout;
    this.fifthButton = fifthButton;
    this.contentLayout = contentLayout;
    this.firstCheckedView = firstCheckedView;
    this.leadingImage = leadingImage;
    this.linearLayout = linearLayout;
    this.sixthButton = sixthButton;
    this.seventhButton = seventhButton;
    this.eighthButton = eighthButton;
    this.trailingImage = trailingImage;
    this.secondCheckedView = secondCheckedView;
    this.seekBar = seekBar;
    this.stickerView = stickerView;
    this.thirdFrame = thirdFrame;
    this.fourthFrame = fourthFrame;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static EditorPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps root as the inflated layout root and never parent. Attachment happens
    // below, and a true attachToParent with a null parent throws NullPointerException.
    View root = inflater.inflate(res.Layouts.editor_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditorPanelBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // Each break exits with id still holding the lookup that failed. The code after the block
    // turns that id into a resource name.
    missingId: {
      id = res.Ids.container;
      FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = res.Ids.primary_button;
      CheckedButtonView primaryButton = (CheckedButtonView) ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = res.Ids.app_bar;
      AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = res.Ids.second_frame;
      FrameLayout secondFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (secondFrame == null) {
        break missingId;
      }

      id = res.Ids.second_button;
      CheckedButtonView secondButton = (CheckedButtonView) ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = res.Ids.third_button;
      CheckedButtonView thirdButton = (CheckedButtonView) ViewBindings.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }

      id = res.Ids.fourth_button;
      CheckedButtonView fourthButton = (CheckedButtonView) ViewBindings.findChildViewById(rootView, id);
      if (fourthButton == null) {
        break missingId;
      }

      // findChildViewById covers only descendants, so the root is taken by cast instead. A root
      // other than RelativeLayout throws ClassCastException here.
      RelativeLayout sideLayout = (RelativeLayout) rootView;

      id = res.Ids.fifth_button;
      CheckedButtonView fifthButton = (CheckedButtonView) ViewBindings.findChildViewById(rootView, id);
      if (fifthButton == null) {
        break missingId;
      }

      // Uses the panel id with a ConstraintLayout cast. A view of another type under this id fails
      // the cast, not the null check.
      id = res.Ids.panel;
      ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = res.Ids.first_checked_view;
      CheckedView firstCheckedView = (CheckedView) ViewBindings.findChildViewById(rootView, id);
      if (firstCheckedView == null) {
        break missingId;
      }

      id = res.Ids.leading_image;
      AppCompatImageView leadingImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (leadingImage == null) {
        break missingId;
      }

      id = res.Ids.linear_layout;
      LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = res.Ids.sixth_button;
      CheckedButtonView sixthButton = (CheckedButtonView) ViewBindings.findChildViewById(rootView, id);
      if (sixthButton == null) {
        break missingId;
      }

      id = res.Ids.seventh_button;
      CheckedButtonView seventhButton = (CheckedButtonView) ViewBindings.findChildViewById(rootView, id);
      if (seventhButton == null) {
        break missingId;
      }

      id = res.Ids.eighth_button;
      CheckedButtonView eighthButton = (CheckedButtonView) ViewBindings.findChildViewById(rootView, id);
      if (eighthButton == null) {
        break missingId;
      }

      id = res.Ids.second_image;
      AppCompatImageView trailingImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (trailingImage == null) {
        break missingId;
      }

      id = res.Ids.second_checked_view;
      CheckedView secondCheckedView = (CheckedView) ViewBindings.findChildViewById(rootView, id);
      if (secondCheckedView == null) {
        break missingId;
      }

      id = res.Ids.seek_bar;
      AppCompatSeekBar seekBar = (AppCompatSeekBar) ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = res.Ids.sticker_view;
      XfStickerView stickerView = (XfStickerView) ViewBindings.findChildViewById(rootView, id);
      if (stickerView == null) {
        break missingId;
      }

      id = res.Ids.third_frame;
      FrameLayout thirdFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (thirdFrame == null) {
        break missingId;
      }

      id = res.Ids.fourth_frame;
      FrameLayout fourthFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (fourthFrame == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter list. Many neighbours share a type,
      // so a swap still compiles but binds the wrong view.
      return new EditorPanelBinding((RelativeLayout) rootView, frameLayout, primaryButton, appBar,
          secondFrame, secondButton, thirdButton, fourthButton, sideLayout, fifthButton, contentLayout,
          firstCheckedView, leadingImage, linearLayout, sixthButton, seventhButton, eighthButton,
          trailingImage, secondCheckedView, seekBar, stickerView, thirdFrame, fourthFrame);
    }
    // Reached only through a break. The message names the missing view, and the failure is a
    // NullPointerException rather than a binding-specific exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
