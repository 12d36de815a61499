/*
 * Binds the views of the card_panel layout to typed final fields, so callers reach each widget
 * without their own lookups. inflate builds the layout and hands its root to bind. bind looks up
 * every required child by id, casts it, and then either constructs the binding or throws naming
 * the first id it could not find. The object holds only these view references, each set once in
 * the private constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyroren.tattoo.ui.view.ShadowCardViewLite;

public final class CardPanelBinding implements ViewBinding {
  /**
   * Holds the same view as contentLayout, since both are taken from the root passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Found by the container id and kept as a plain View, so no cast can fail for this lookup.
   */
  @NonNull
  public final View contentView;

  /**
   * Found by the panel id, which this layout uses for a FrameLayout.
   */
  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final AppCompatImageView deleteBtn;

  @NonNull
  public final AppCompatImageView goBack;

  @NonNull
  public final AppCompatImageView previewView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final AppCompatImageView saveBtn;

  @NonNull
  public final ShadowCardViewLite shadowCard;

  @NonNull
  public final AppCompatImageView shareInstBtn;

  @NonNull
  public final AppCompatImageView shareMoreBtn;

  @NonNull
  public final ContentLoadingProgressBar progressBar;

  private CardPanelBinding(@NonNull ConstraintLayout rootLayout, @NonNull View contentView,
      @NonNull FrameLayout frameContainer, @NonNull AppCompatImageView deleteBtn,
      @NonNull AppCompatImageView goBack, @NonNull AppCompatImageView previewView,
      @NonNull ConstraintLayout contentLayout, @NonNull AppCompatImageView saveBtn,
      @NonNull ShadowCardViewLite shadowCard, @NonNull AppCompatImageView shareInstBtn,
      @NonNull AppCompatImageView shareMoreBtn, @NonNull ContentLoadingProgressBar progressBar) {
    this.rootLayout = rootLayout;
    this.contentView = contentView;
    this.frameContainer = frameContainer;
    this.deleteBtn = deleteBtn;
    this.goBack = goBack;
    this.previewView = previewView;
    this.contentLayout = contentLayout;
    this.saveBtn = saveBtn;
    this.shadowCard = shadowCard;
    this.shareInstBtn = shareInstBtn;
    this.shareMoreBtn = shareMoreBtn;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * With no parent, the root's XML layout params are not applied from a parent, and the view is
   * not attached anywhere.
   */
  @NonNull
  public static CardPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the new root rather than parent, and bind
    // receives the right view. Attaching is then done by hand, so a true attachToParent requires a
    // non-null parent.
    View root = inflater.inflate(res.Layouts.card_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the children in a fixed order. The first one missing ends the labeled block with
   * break, which skips the constructor call, and the throw below then names that id. A view that
   * is found but has another class fails at its cast with ClassCastException instead of the
   * NullPointerException.
   */
  @NonNull
  public static CardPanelBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = res.Ids.container;
      View contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = res.Ids.panel;
      FrameLayout frameContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = res.Ids.delete_btn;
      AppCompatImageView deleteBtn = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (deleteBtn == null) {
        break missingId;
      }

      id = res.Ids.go_back;
      AppCompatImageView goBack = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (goBack == null) {
        break missingId;
      }

      id = res.Ids.preview_view;
      AppCompatImageView previewView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      // The root itself is cast here, in the middle of the lookups. A root that is not a
      // ConstraintLayout throws ClassCastException before save_btn and the later ids are even
      // checked.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = res.Ids.save_btn;
      AppCompatImageView saveBtn = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
        break missingId;
      }

      id = res.Ids.shadow_card;
      ShadowCardViewLite shadowCard = (ShadowCardViewLite) ViewBindings.findChildViewById(rootView, id);
      if (shadowCard == null) {
        break missingId;
      }

      id = res.Ids.share_inst_btn;
      AppCompatImageView shareInstBtn = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (shareInstBtn == null) {
        break missingId;
      }

      id = res.Ids.share_more_btn;
      AppCompatImageView shareMoreBtn = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (shareMoreBtn == null) {
        break missingId;
      }

      id = res.Ids.progress_bar;
      ContentLoadingProgressBar progressBar = (ContentLoadingProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // This return is the only normal exit. The root is cast again for rootLayout, so rootLayout
      // and contentLayout are the same object.
      return new CardPanelBinding((ConstraintLayout) rootView, contentView, frameContainer,
          deleteBtn, goBack, previewView, contentLayout, saveBtn, shadowCard, shareInstBtn,
          shareMoreBtn, progressBar);
    }
    // Reached only after a break, when id still holds the failed lookup. For example, a missing
    // save_btn yields a message ending in ":id/save_btn", because getResourceName returns the
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
