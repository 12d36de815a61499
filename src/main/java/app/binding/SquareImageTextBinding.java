/*
 * Binds a ShadowRelativeLayout root to a SquareImageView and a text view. inflate creates the
 * layout, attaches it to the parent only when asked, and passes the root to bind. bind finds the
 * image and then the text by id and throws naming the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyroren.tattoo.R;
import com.cyroren.tattoo.ui.view.ShadowRelativeLayout;
import com.cyroren.tattoo.ui.view.SquareImageView;

public final class SquareImageTextBinding implements ViewBinding {
  @NonNull
  private final ShadowRelativeLayout rootView;

  @NonNull
  public final SquareImageView image;

  @NonNull
  public final AppCompatTextView text;

  private SquareImageTextBinding(@NonNull ShadowRelativeLayout rootView,
      @NonNull SquareImageView image, @NonNull AppCompatTextView text) {
    this.rootView = rootView;
    this.image = image;
    this.text = text;
  }

  @Override
  @NonNull
  public ShadowRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SquareImageTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root, not parent; if attachToParent
    // is true while parent is null, the call to addView fails.
    View root = inflater.inflate(R.layout.u, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SquareImageTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.S;
      // The image must be a SquareImageView; a view of another type under this id throws
      // ClassCastException on assignment instead of being reported as missing.
      SquareImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.T;
      AppCompatTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The root view must be a ShadowRelativeLayout for this cast to pass.
      return new SquareImageTextBinding((ShadowRelativeLayout) rootView, image, text);
    }
    // If the image is absent the message names R.id.S and the text lookup never runs; if only the
    // text is absent it names R.id.T.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
