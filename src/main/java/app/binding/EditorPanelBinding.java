/*
 * Binds the editor_panel layout: its tool buttons, effect buttons, seek bar, sticker view and
 * containers become typed final fields. inflate creates the layout and passes its root to bind.
 * bind looks up 21 children by id in a fixed order, casts the root itself for sideLayout, and then
 * calls the private constructor with 23 views. If any id is not found, the lookups stop and a
 * NullPointerException names that id. Field names do not always follow their ids, so the lookup in
 * bind is what ties each field to the layout. Nothing beyond these references is stored.
 */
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

public final class EditorPanelBinding implements ViewBinding {
  /**
   * Holds the same object as sideLayout; both come from the root view given to bind.
   */
  @NonNull
  private final RelativeLayout rootLayout;

  /**
   * Found by the container id.
   */
  @NonNull
  public final FrameLayout frameLayout;

  /**
   * Found by add_tattoo. It is a CheckedButtonView, like the adjust and effect buttons, and the
   * binding keeps their checked states unlinked.
   */
  @NonNull
  public final CheckedButtonView addTattoo;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Found by add_tattoo_layout; it is a separate container from the addTattoo button.
   */
  @NonNull
  public final FrameLayout addTattooLayout;

  @NonNull
  public final CheckedButtonView adjustDefinition;

  @NonNull
  public final CheckedButtonView adjustDraw;

  @NonNull
  public final CheckedButtonView adjustEffect;

  @NonNull
  public final RelativeLayout sideLayout;

  @NonNull
  public final CheckedButtonView adjustTransparency;

  /**
   * Found by the panel id, which in this layout names a ConstraintLayout. The same id names a
   * FrameLayout in card_panel, so each binding's cast follows its own layout.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final CheckedView changePhoto;

  /**
   * Found by leading_image. trailingImage, by contrast, comes from go_back.
   */
  @NonNull
  public final AppCompatImageView leadingImage;

  @NonNull
  public final LinearLayout effectLayout;

  /**
   * The first of three effect buttons, found by effect_multiply, effect_normal and effect_overlay.
   * Each is a separate field, and the binding does not group them or keep only one checked.
   */
  @NonNull
  public final CheckedButtonView effectMultiply;

  @NonNull
  public final CheckedButtonView effectNormal;

  @NonNull
  public final CheckedButtonView effectOverlay;

  /**
   * Looked up by the go_back id; the field name does not follow the id.
   */
  @NonNull
  public final AppCompatImageView trailingImage;

  @NonNull
  public final CheckedView lockBtn;

  @NonNull
  public final AppCompatSeekBar seekBar;

  @NonNull
  public final XfStickerView stickerView;

  /**
   * Found by toolbar_f; it is a FrameLayout, not a Toolbar.
   */
  @NonNull
  public final FrameLayout toolbarF;

  @NonNull
  public final FrameLayout toolsLayout;

  private EditorPanelBinding(@NonNull RelativeLayout rootLayout, @NonNull FrameLayout frameLayout,
      @NonNull CheckedButtonView addTattoo, @NonNull AppBarLayout appBar,
      @NonNull FrameLayout addTattooLayout, @NonNull CheckedButtonView adjustDefinition,
      @NonNull CheckedButtonView adjustDraw, @NonNull CheckedButtonView adjustEffect,
      @NonNull RelativeLayout sideLayout, @NonNull CheckedButtonView adjustTransparency,
      @NonNull ConstraintLayout contentLayout, @NonNull CheckedView changePhoto,
      @NonNull AppCompatImageView leadingImage, @NonNull LinearLayout effectLayout,
      @NonNull CheckedButtonView effectMultiply, @NonNull CheckedButtonView effectNormal,
      @NonNull CheckedButtonView effectOverlay, @NonNull AppCompatImageView trailingImage,
      @NonNull CheckedView lockBtn, @NonNull AppCompatSeekBar seekBar,
      @NonNull XfStickerView stickerView, @NonNull FrameLayout toolbarF, @NonNull FrameLayout toolsLayout) {
    this.rootLayout = rootLayout;
    this.frameLayout = frameLayout;
    this.addTattoo = addTattoo;
    this.appBar = appBar;
    this.addTattooLayout = addTattooLayout;
    this.adjustDefinition = adjustDefinition;
    this.adjustDraw = adjustDraw;
    this.adjustEffect = adjustEffect;
    this.sideLayout = sideLayout;
    this.adjustTransparency = adjustTransparency;
    this.contentLayout = contentLayout;
    this.changePhoto = changePhoto;
    this.leadingImage = leadingImage;
    this.effectLayout = effectLayout;
    this.effectMultiply = effectMultiply;
    this.effectNormal = effectNormal;
    this.effectOverlay = effectOverlay;
    this.trailingImage = trailingImage;
    this.lockBtn = lockBtn;
    this.seekBar = seekBar;
    this.stickerView = stickerView;
    this.toolbarF = toolbarF;
    this.toolsLayout = toolsLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  /**
   * This class has no one-argument overload, so the parent, which may be null, and the attach flag
   * must always be given.
   */
  @NonNull
  public static EditorPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the inflated root, not parent. The root is
    // then added by hand only when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(res.Layouts.editor_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookups run in a fixed order, and each null result breaks out of the labeled block,
   * skipping the constructor call and reaching the throw. Reordering the steps changes which id is
   * reported when several are missing. A found view of the wrong class throws ClassCastException
   * at its cast instead.
   */
  @NonNull
  public static EditorPanelBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = res.Ids.container;
      FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = res.Ids.add_tattoo;
      CheckedButtonView addTattoo = (CheckedButtonView) ViewBindings.findChildViewById(rootView, id);
      if (addTattoo == null) {
        break missingId;
      }

      id = res.Ids.app_bar;
      AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = res.Ids.add_tattoo_layout;
      FrameLayout addTattooLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (addTattooLayout == null) {
        break missingId;
      }

      id = res.Ids.adjust_definition;
      CheckedButtonView adjustDefinition = (CheckedButtonView) ViewBindings.findChildViewById(rootView, id);
      if (adjustDefinition == null) {
        break missingId;
      }

      id = res.Ids.adjust_draw;
      CheckedButtonView adjustDraw = (CheckedButtonView) ViewBindings.findChildViewById(rootView, id);
      if (adjustDraw == null) {
        break missingId;
      }

      id = res.Ids.adjust_effect;
      CheckedButtonView adjustEffect = (CheckedButtonView) ViewBindings.findChildViewById(rootView, id);
      if (adjustEffect == null) {
        break missingId;
      }

      // The root is cast partway through the sequence. A root that is not a RelativeLayout throws
      // ClassCastException here, before adjust_transparency and the later ids are checked.
      RelativeLayout sideLayout = (RelativeLayout) rootView;

      id = res.Ids.adjust_transparency;
      CheckedButtonView adjustTransparency = (CheckedButtonView) ViewBindings.findChildViewById(rootView, id);
      if (adjustTransparency == null) {
        break missingId;
      }

      id = res.Ids.panel;
      ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = res.Ids.change_photo;
      CheckedView changePhoto = (CheckedView) ViewBindings.findChildViewById(rootView, id);
      if (changePhoto == null) {
        break missingId;
      }

      id = res.Ids.leading_image;
      AppCompatImageView leadingImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (leadingImage == null) {
        break missingId;
      }

      id = res.Ids.effect_layout;
      LinearLayout effectLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (effectLayout == null) {
        break missingId;
      }

      id = res.Ids.effect_multiply;
      CheckedButtonView effectMultiply = (CheckedButtonView) ViewBindings.findChildViewById(rootView, id);
      if (effectMultiply == null) {
        break missingId;
      }

      id = res.Ids.effect_normal;
      CheckedButtonView effectNormal = (CheckedButtonView) ViewBindings.findChildViewById(rootView, id);
      if (effectNormal == null) {
        break missingId;
      }

      id = res.Ids.effect_overlay;
      CheckedButtonView effectOverlay = (CheckedButtonView) ViewBindings.findChildViewById(rootView, id);
      if (effectOverlay == null) {
        break missingId;
      }

      id = res.Ids.go_back;
      AppCompatImageView trailingImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (trailingImage == null) {
        break missingId;
      }

      id = res.Ids.lock_btn;
      CheckedView lockBtn = (CheckedView) ViewBindings.findChildViewById(rootView, id);
      if (lockBtn == null) {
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

      id = res.Ids.toolbar_f;
      FrameLayout toolbarF = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (toolbarF == null) {
        break missingId;
      }

      id = res.Ids.tools_layout;
      FrameLayout toolsLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (toolsLayout == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order. Many share a type, for
      // example eight CheckedButtonView and two CheckedView, so a swap still compiles but binds
      // the wrong widget to a field.
      return new EditorPanelBinding((RelativeLayout) rootView, frameLayout, addTattoo, appBar,
          addTattooLayout, adjustDefinition, adjustDraw, adjustEffect, sideLayout, adjustTransparency, contentLayout,
          changePhoto, leadingImage, effectLayout, effectMultiply, effectNormal, effectOverlay,
          trailingImage, lockBtn, seekBar, stickerView, toolbarF, toolsLayout);
    }
    // Reached only after a break, with id naming the lookup that failed. For example, a missing
    // seek_bar gives a message ending in ":id/seek_bar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
