/*
 * Binds a ShadowCardViewLite root to three image views: a new tag, a preview image and a type tag.
 * inflate builds the layout and hands its root to bind. bind resolves the three ids in that order
 * and either returns the binding or throws with the resource name of the first id it could not
 * find. The preview image uses the same id as the image in ShadowCardSingleImageBinding, though
 * the two inflate different layouts.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyroren.tattoo.R;
import com.cyroren.tattoo.ui.view.ShadowCardViewLite;

public final class ShadowCardThreeImageBinding implements ViewBinding {
  @NonNull
  private final ShadowCardViewLite rootView;

  @NonNull
  public final AppCompatImageView newTag;

  @NonNull
  public final AppCompatImageView previewImage;

  @NonNull
  public final AppCompatImageView typeTag;

  private ShadowCardThreeImageBinding(@NonNull ShadowCardViewLite rootView,
      @NonNull AppCompatImageView newTag, @NonNull AppCompatImageView previewImage,
      @NonNull AppCompatImageView typeTag) {
    this.rootView = rootView;
    this.newTag = newTag;
    this.previewImage = previewImage;
    this.typeTag = typeTag;
  }

  @Override
  @NonNull
  public ShadowCardViewLite getRoot() {
    return rootView;
  }

  @NonNull
  public static ShadowCardThreeImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the card rather than parent, which bind requires.
    // When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.r, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShadowCardThreeImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.g0;
      AppCompatImageView newTag = ViewBindings.findChildViewById(rootView, id);
      if (newTag == null) {
        break missingId;
      }

      id = R.id.s0;
      AppCompatImageView previewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      id = R.id.h1;
      AppCompatImageView typeTag = ViewBindings.findChildViewById(rootView, id);
      if (typeTag == null) {
        break missingId;
      }

      // Requires the root to be a ShadowCardViewLite; any other type throws ClassCastException.
      return new ShadowCardThreeImageBinding((ShadowCardViewLite) rootView, newTag,
          previewImage, typeTag);
    }
    // Example: if newTag is found but previewImage is not, id holds R.id.s0 and typeTag is never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
