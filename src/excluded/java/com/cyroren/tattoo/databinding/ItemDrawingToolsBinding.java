/*
 * Binds the drawing tools layout, a ConstraintLayout with eight CheckedView switches, to an object
 * exposing each switch as a final field. inflate builds the view tree and hands it to bind, and
 * bind may also be called on a tree inflated elsewhere. bind checks the eight IDs one after
 * another and keeps the one in progress in id. On the first absent view it leaves the labeled
 * block to throw with that view's resource name, so a partly filled binding is never returned.
 */
package com.cyroren.tattoo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyroren.tattoo.R;
import com.cyroren.tattoo.ui.view.CheckedView;

public final class ItemDrawingToolsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckedView switchBucket;

  @NonNull
  public final CheckedView switchEraser;

  @NonNull
  public final CheckedView switchPen;

  @NonNull
  public final CheckedView switchPen1;

  @NonNull
  public final CheckedView switchPen2;

  @NonNull
  public final CheckedView switchPen3;

  @NonNull
  public final CheckedView switchPencil;

  @NonNull
  public final CheckedView switchText;

  private ItemDrawingToolsBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckedView switchBucket, @NonNull CheckedView switchEraser,
      @NonNull CheckedView switchPen, @NonNull CheckedView switchPen1,
      @NonNull CheckedView switchPen2, @NonNull CheckedView switchPen3,
      @NonNull CheckedView switchPencil, @NonNull CheckedView switchText) {
    this.rootView = rootView;
    this.switchBucket = switchBucket;
    this.switchEraser = switchEraser;
    this.switchPen = switchPen;
    this.switchPen1 = switchPen1;
    this.switchPen2 = switchPen2;
    this.switchPen3 = switchPen3;
    this.switchPencil = switchPencil;
    this.switchText = switchText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDrawingToolsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDrawingToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only for layout params. attachToParent decides separately whether
    // the root is added to it with addView.
    View root = inflater.inflate(R.layout.item_drawing_tools, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDrawingToolsBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this labeled block skips the constructor call and falls through to the throw
    // below, with id still set to the lookup that failed.
    missingId: {
      id = R.id.switch_bucket;
      // findChildViewById searches beneath rootView rather than rootView itself. The cast to
      // CheckedView is inferred from the variable type, so a view of another class under this ID
      // would throw ClassCastException.
      CheckedView switchBucket = ViewBindings.findChildViewById(rootView, id);
      if (switchBucket == null) {
        break missingId;
      }

      id = R.id.switch_eraser;
      CheckedView switchEraser = ViewBindings.findChildViewById(rootView, id);
      if (switchEraser == null) {
        break missingId;
      }

      id = R.id.switch_pen;
      CheckedView switchPen = ViewBindings.findChildViewById(rootView, id);
      if (switchPen == null) {
        break missingId;
      }

      id = R.id.switch_pen1;
      CheckedView switchPen1 = ViewBindings.findChildViewById(rootView, id);
      if (switchPen1 == null) {
        break missingId;
      }

      id = R.id.switch_pen2;
      CheckedView switchPen2 = ViewBindings.findChildViewById(rootView, id);
      if (switchPen2 == null) {
        break missingId;
      }

      id = R.id.switch_pen3;
      CheckedView switchPen3 = ViewBindings.findChildViewById(rootView, id);
      if (switchPen3 == null) {
        break missingId;
      }

      id = R.id.switch_pencil;
      CheckedView switchPencil = ViewBindings.findChildViewById(rootView, id);
      if (switchPencil == null) {
        break missingId;
      }

      id = R.id.switch_text;
      CheckedView switchText = ViewBindings.findChildViewById(rootView, id);
      if (switchText == null) {
        break missingId;
      }

      // Every check above has passed by this point, so all eight fields are non-null as the
      // annotations promise. The root cast fails if the layout's root is not a ConstraintLayout.
      return new ItemDrawingToolsBinding((ConstraintLayout) rootView, switchBucket, switchEraser,
          switchPen, switchPen1, switchPen2, switchPen3, switchPencil, switchText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
