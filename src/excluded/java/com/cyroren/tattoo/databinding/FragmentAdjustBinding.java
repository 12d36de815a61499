/*
 * Looks up the views of the adjust screen layout by id once and holds them in public final fields,
 * so callers reach them without searching again. Either inflate overload builds the tree from
 * R.layout.fragment_adjust and hands its root to bind. bind resolves each required id in a fixed
 * order, and the first id it cannot find ends the walk with a NullPointerException naming that id.
 * The root must be a RelativeLayout, since bind casts it twice. No field changes after
 * construction, so one instance stays tied to one inflated tree.
 */
package com.cyroren.tattoo.databinding;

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

import com.cyroren.tattoo.R;
import com.cyroren.tattoo.ui.view.CheckedButtonView;
import com.cyroren.tattoo.ui.view.CheckedView;
import com.cyroren.tattoo.ui.view.bad_design.XfStickerView;
import com.google.android.material.appbar.AppBarLayout;

public final class FragmentAdjustBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; bind passes the same object in as adjustMain,
   * so the two fields are always identical.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout adWrapLayout;

  @NonNull
  public final CheckedButtonView addTattoo;

  @NonNull
  public final AppBarLayout addTattooAppBar;

  @NonNull
  public final FrameLayout addTattooLayout;

  @NonNull
  public final CheckedButtonView adjustDefinition;

  @NonNull
  public final CheckedButtonView adjustDraw;

  @NonNull
  public final CheckedButtonView adjustEffect;

  /**
   * Not looked up by id: bind fills it with the root view itself, so it is the one entry that can
   * never be reported missing.
   */
  @NonNull
  public final RelativeLayout adjustMain;

  @NonNull
  public final CheckedButtonView adjustTransparency;

  @NonNull
  public final ConstraintLayout bottomToolbar;

  @NonNull
  public final CheckedView changePhoto;

  @NonNull
  public final AppCompatImageView commitBtn;

  @NonNull
  public final LinearLayout effectLayout;

  @NonNull
  public final CheckedButtonView effectMultiply;

  @NonNull
  public final CheckedButtonView effectNormal;

  @NonNull
  public final CheckedButtonView effectOverlay;

  @NonNull
  public final AppCompatImageView goBack;

  @NonNull
  public final CheckedView lockBtn;

  @NonNull
  public final AppCompatSeekBar seekBar;

  @NonNull
  public final XfStickerView sticker;

  @NonNull
  public final FrameLayout toolbarF;

  @NonNull
  public final FrameLayout toolsLayout;

  /**
   * Private, so within this class instances come only from bind, after every argument has been
   * checked non-null; each argument is stored as given.
   */
  private FragmentAdjustBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout adWrapLayout, @NonNull CheckedButtonView addTattoo,
      @NonNull AppBarLayout addTattooAppBar, @NonNull FrameLayout addTattooLayout,
      @NonNull CheckedButtonView adjustDefinition, @NonNull CheckedButtonView adjustDraw,
      @NonNull CheckedButtonView adjustEffect, @NonNull RelativeLayout adjustMain,
      @NonNull CheckedButtonView adjustTransparency, @NonNull ConstraintLayout bottomToolbar,
      @NonNull CheckedView changePhoto, @NonNull AppCompatImageView commitBtn,
      @NonNull LinearLayout effectLayout, @NonNull CheckedButtonView effectMultiply,
      @NonNull CheckedButtonView effectNormal, @NonNull CheckedButtonView effectOverlay,
      @NonNull AppCompatImageView goBack, @NonNull CheckedView lockBtn,
      @NonNull AppCompatSeekBar seekBar, @NonNull XfStickerView sticker,
      @NonNull FrameLayout toolbarF, @NonNull FrameLayout toolsLayout) {
    this.rootView = rootView;
    this.adWrapLayout = adWrapLayout;
    this.addTattoo = addTattoo;
    this.addTattooAppBar = addTattooAppBar;
    this.addTattooLayout = addTattooLayout;
    this.adjustDefinition = adjustDefinition;
    this.adjustDraw = adjustDraw;
    this.adjustEffect = adjustEffect;
    this.adjustMain = adjustMain;
    this.adjustTransparency = adjustTransparency;
    this.bottomToolbar = bottomToolbar;
    this.changePhoto = changePhoto;
    this.commitBtn = commitBtn;
    this.effectLayout = effectLayout;
    this.effectMultiply = effectMultiply;
    this.effectNormal = effectNormal;
    this.effectOverlay = effectOverlay;
    this.goBack = goBack;
    this.lockBtn = lockBtn;
    this.seekBar = seekBar;
    this.sticker = sticker;
    this.toolbarF = toolbarF;
    this.toolsLayout = toolsLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAdjustBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout attributes get no params from a container and
    // the view is not attached; the caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAdjustBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, because inflating with attachment returns the parent
    // rather than the layout root, and bind needs the root. The parent only supplies layout params
    // here, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_adjust, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAdjustBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // The lookups run in this order. For example, if both add_tattoo and seek_bar are absent, the
    // walk stops at add_tattoo, id keeps R.id.add_tattoo, and seek_bar is never checked or
    // reported.
    missingId: {
      id = R.id.ad_wrap_layout;
      FrameLayout adWrapLayout = ViewBindings.findChildViewById(rootView, id);
      if (adWrapLayout == null) {
        break missingId;
      }

      id = R.id.add_tattoo;
      CheckedButtonView addTattoo = ViewBindings.findChildViewById(rootView, id);
      if (addTattoo == null) {
        break missingId;
      }

      id = R.id.add_tattoo_app_bar;
      AppBarLayout addTattooAppBar = ViewBindings.findChildViewById(rootView, id);
      if (addTattooAppBar == null) {
        break missingId;
      }

      id = R.id.add_tattoo_layout;
      FrameLayout addTattooLayout = ViewBindings.findChildViewById(rootView, id);
      if (addTattooLayout == null) {
        break missingId;
      }

      id = R.id.adjust_definition;
      CheckedButtonView adjustDefinition = ViewBindings.findChildViewById(rootView, id);
      if (adjustDefinition == null) {
        break missingId;
      }

      id = R.id.adjust_draw;
      CheckedButtonView adjustDraw = ViewBindings.findChildViewById(rootView, id);
      if (adjustDraw == null) {
        break missingId;
      }

      id = R.id.adjust_effect;
      CheckedButtonView adjustEffect = ViewBindings.findChildViewById(rootView, id);
      if (adjustEffect == null) {
        break missingId;
      }

      // The cast runs before the remaining lookups, so a root of another view type fails here with
      // a ClassCastException rather than with a missing-id message.
      RelativeLayout adjustMain = (RelativeLayout) rootView;

      id = R.id.adjust_transparency;
      CheckedButtonView adjustTransparency = ViewBindings.findChildViewById(rootView, id);
      if (adjustTransparency == null) {
        break missingId;
      }

      id = R.id.bottomToolbar;
      ConstraintLayout bottomToolbar = ViewBindings.findChildViewById(rootView, id);
      if (bottomToolbar == null) {
        break missingId;
      }

      id = R.id.change_photo;
      CheckedView changePhoto = ViewBindings.findChildViewById(rootView, id);
      if (changePhoto == null) {
        break missingId;
      }

      id = R.id.commit_btn;
      AppCompatImageView commitBtn = ViewBindings.findChildViewById(rootView, id);
      if (commitBtn == null) {
        break missingId;
      }

      id = R.id.effect_layout;
      LinearLayout effectLayout = ViewBindings.findChildViewById(rootView, id);
      if (effectLayout == null) {
        break missingId;
      }

      id = R.id.effect_multiply;
      CheckedButtonView effectMultiply = ViewBindings.findChildViewById(rootView, id);
      if (effectMultiply == null) {
        break missingId;
      }

      id = R.id.effect_normal;
      CheckedButtonView effectNormal = ViewBindings.findChildViewById(rootView, id);
      if (effectNormal == null) {
        break missingId;
      }

      id = R.id.effect_overlay;
      CheckedButtonView effectOverlay = ViewBindings.findChildViewById(rootView, id);
      if (effectOverlay == null) {
        break missingId;
      }

      id = R.id.go_back;
      AppCompatImageView goBack = ViewBindings.findChildViewById(rootView, id);
      if (goBack == null) {
        break missingId;
      }

      id = R.id.lock_btn;
      CheckedView lockBtn = ViewBindings.findChildViewById(rootView, id);
      if (lockBtn == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      AppCompatSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.sticker;
      XfStickerView sticker = ViewBindings.findChildViewById(rootView, id);
      if (sticker == null) {
        break missingId;
      }

      id = R.id.toolbar_f;
      FrameLayout toolbarF = ViewBindings.findChildViewById(rootView, id);
      if (toolbarF == null) {
        break missingId;
      }

      id = R.id.tools_layout;
      FrameLayout toolsLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolsLayout == null) {
        break missingId;
      }

      // Reached only when every lookup found a view, so each argument meets its @NonNull
      // annotation; the argument order must match the constructor's parameter order exactly.
      return new FragmentAdjustBinding((RelativeLayout) rootView, adWrapLayout, addTattoo,
          addTattooAppBar, addTattooLayout, adjustDefinition, adjustDraw, adjustEffect, adjustMain,
          adjustTransparency, bottomToolbar, changePhoto, commitBtn, effectLayout, effectMultiply,
          effectNormal, effectOverlay, goBack, lockBtn, seekBar, sticker, toolbarF, toolsLayout);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message
    // identifies the view by its layout id rather than by a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
