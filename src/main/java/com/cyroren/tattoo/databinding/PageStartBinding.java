/*
 * Binds the start page layout to typed fields: three ShadowRelativeLayout cards and three preview
 * images. inflate builds the tree from R.layout.page_start, adds it to a parent if asked, and
 * passes it to bind. bind finds the six views by ID and fails on the first one that is absent. The
 * root is cast to StartPage, which getRoot returns.
 */
package com.cyroren.tattoo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyroren.tattoo.R;
import com.cyroren.tattoo.ui.page.StartPage;
import com.cyroren.tattoo.ui.view.ShadowRelativeLayout;

public final class PageStartBinding implements ViewBinding {
  @NonNull
  private final StartPage rootView;

  @NonNull
  public final ShadowRelativeLayout adCard;

  @NonNull
  public final ShadowRelativeLayout createTattoo;

  @NonNull
  public final AppCompatImageView preview1;

  @NonNull
  public final AppCompatImageView preview2;

  @NonNull
  public final AppCompatImageView preview3;

  @NonNull
  public final ShadowRelativeLayout takeTattoo;

  /**
   * Only bind calls this, and only after all six lookups succeed.
   */
  private PageStartBinding(@NonNull StartPage rootView, @NonNull ShadowRelativeLayout adCard,
      @NonNull ShadowRelativeLayout createTattoo, @NonNull AppCompatImageView preview1,
      @NonNull AppCompatImageView preview2, @NonNull AppCompatImageView preview3,
      @NonNull ShadowRelativeLayout takeTattoo) {
    this.rootView = rootView;
    this.adCard = adCard;
    this.createTattoo = createTattoo;
    this.preview1 = preview1;
    this.preview2 = preview2;
    this.preview3 = preview3;
    this.takeTattoo = takeTattoo;
  }

  @Override
  @NonNull
  public StartPage getRoot() {
    return rootView;
  }

  @NonNull
  public static PageStartBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_* attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view manually; attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.page_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageStartBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is updated before each lookup, so a break leaves it naming the absent view. For example,
    // a missing preview_2 stops the block with id equal to R.id.preview_2.
    missingId: {
      id = R.id.ad_card;
      ShadowRelativeLayout adCard = ViewBindings.findChildViewById(rootView, id);
      if (adCard == null) {
        break missingId;
      }

      id = R.id.create_tattoo;
      ShadowRelativeLayout createTattoo = ViewBindings.findChildViewById(rootView, id);
      if (createTattoo == null) {
        break missingId;
      }

      id = R.id.preview_1;
      AppCompatImageView preview1 = ViewBindings.findChildViewById(rootView, id);
      if (preview1 == null) {
        break missingId;
      }

      id = R.id.preview_2;
      AppCompatImageView preview2 = ViewBindings.findChildViewById(rootView, id);
      if (preview2 == null) {
        break missingId;
      }

      id = R.id.preview_3;
      AppCompatImageView preview3 = ViewBindings.findChildViewById(rootView, id);
      if (preview3 == null) {
        break missingId;
      }

      id = R.id.take_tattoo;
      ShadowRelativeLayout takeTattoo = ViewBindings.findChildViewById(rootView, id);
      if (takeTattoo == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root view is not a StartPage.
      return new PageStartBinding((StartPage) rootView, adCard, createTattoo, preview1, preview2,
          preview3, takeTattoo);
    }
    // The ID is turned into its resource name so the exception message identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
