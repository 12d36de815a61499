/*
 * Binds a ShadowCardViewLite root to the single image view inside it. inflate creates the layout
 * and passes its root to bind, which returns a binding when the image is found and throws naming
 * its id when it is not.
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

public final class ShadowCardSingleImageBinding implements ViewBinding {
  @NonNull
  private final ShadowCardViewLite rootView;

  @NonNull
  public final AppCompatImageView image;

  private ShadowCardSingleImageBinding(@NonNull ShadowCardViewLite rootView,
      @NonNull AppCompatImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  @NonNull
  public ShadowCardViewLite getRoot() {
    return rootView;
  }

  @NonNull
  public static ShadowCardSingleImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the call returns the card itself, which bind needs as its
    // root. Attaching is done separately below and requires parent to be non-null.
    View root = inflater.inflate(R.layout.s, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShadowCardSingleImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.s0;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The layout root must be a ShadowCardViewLite, or this cast throws ClassCastException.
      return new ShadowCardSingleImageBinding((ShadowCardViewLite) rootView, image);
    }
    // Only one lookup exists, so any failure here reports R.id.s0.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
