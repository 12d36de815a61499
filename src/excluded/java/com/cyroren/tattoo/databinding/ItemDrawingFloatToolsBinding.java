/*
 * Wraps the float tools layout, a LinearLayout holding two seek bars, two RecyclerViews and a
 * nested LinearLayout, in an object whose public final fields give typed access to those views.
 * Callers either inflate the layout through one of the inflate overloads, which both end in bind,
 * or hand an already inflated view straight to bind. bind looks up each child in a fixed order. It
 * either builds the instance or throws, naming the first view it could not find.
 */
package com.cyroren.tattoo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyroren.tattoo.R;

public final class ItemDrawingFloatToolsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatSeekBar alphaSeekBar;

  @NonNull
  public final RecyclerView colorRecycler;

  @NonNull
  public final RecyclerView fontsRecycler;

  @NonNull
  public final LinearLayout sizeDeepTool;

  @NonNull
  public final AppCompatSeekBar sizeSeekBar;

  private ItemDrawingFloatToolsBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatSeekBar alphaSeekBar, @NonNull RecyclerView colorRecycler,
      @NonNull RecyclerView fontsRecycler, @NonNull LinearLayout sizeDeepTool,
      @NonNull AppCompatSeekBar sizeSeekBar) {
    this.rootView = rootView;
    this.alphaSeekBar = alphaSeekBar;
    this.colorRecycler = colorRecycler;
    this.fontsRecycler = fontsRecycler;
    this.sizeDeepTool = sizeDeepTool;
    this.sizeSeekBar = sizeSeekBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDrawingFloatToolsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDrawingFloatToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the layout's root take layout params from it. Passing false matters
    // because attaching here would make the inflater return the parent instead of the layout's own
    // root, which bind needs. The attach is done by hand below instead.
    View root = inflater.inflate(R.layout.item_drawing_float_tools, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDrawingFloatToolsBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress so that, after a break out of the labeled block, the
    // message names the view that was missing. For example, if alpha_seek_bar is found and
    // color_recycler is not, the exception reports color_recycler.
    int id;
    missingId: {
      id = R.id.alpha_seek_bar;
      AppCompatSeekBar alphaSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (alphaSeekBar == null) {
        break missingId;
      }

      id = R.id.color_recycler;
      RecyclerView colorRecycler = ViewBindings.findChildViewById(rootView, id);
      if (colorRecycler == null) {
        break missingId;
      }

      id = R.id.fonts_recycler;
      RecyclerView fontsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (fontsRecycler == null) {
        break missingId;
      }

      id = R.id.size_deep_tool;
      LinearLayout sizeDeepTool = ViewBindings.findChildViewById(rootView, id);
      if (sizeDeepTool == null) {
        break missingId;
      }

      id = R.id.size_seek_bar;
      AppCompatSeekBar sizeSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (sizeSeekBar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a LinearLayout.
      return new ItemDrawingFloatToolsBinding((LinearLayout) rootView, alphaSeekBar, colorRecycler,
          fontsRecycler, sizeDeepTool, sizeSeekBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
