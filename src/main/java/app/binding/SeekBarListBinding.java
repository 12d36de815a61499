/*
 * Gives typed access to the children of a LinearLayout root: two seek bars, two RecyclerViews and
 * an inner LinearLayout panel. bind looks the five up in field order and builds the binding only
 * when every one is present; otherwise it throws naming the first missing id. Callers supply a
 * view that is already inflated.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyroren.tattoo.R;

public final class SeekBarListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatSeekBar seekBar;

  @NonNull
  public final RecyclerView colorRecycler;

  @NonNull
  public final RecyclerView fontsRecycler;

  @NonNull
  public final LinearLayout panel;

  @NonNull
  public final AppCompatSeekBar alphaSeekBar;

  /**
   * Private; every instance comes from bind, with all five child views already checked for null.
   */
  private SeekBarListBinding(@NonNull LinearLayout rootView, @NonNull AppCompatSeekBar seekBar,
      @NonNull RecyclerView colorRecycler, @NonNull RecyclerView fontsRecycler,
      @NonNull LinearLayout panel, @NonNull AppCompatSeekBar alphaSeekBar) {
    this.rootView = rootView;
    this.seekBar = seekBar;
    this.colorRecycler = colorRecycler;
    this.fontsRecycler = fontsRecycler;
    this.panel = panel;
    this.alphaSeekBar = alphaSeekBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeekBarListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findChildViewById is generic and returns whatever type the assignment asks for, so a view
      // with this id that is not an AppCompatSeekBar fails with ClassCastException here rather
      // than being reported as missing.
      id = R.id.n;
      AppCompatSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.u;
      RecyclerView colorRecycler = ViewBindings.findChildViewById(rootView, id);
      if (colorRecycler == null) {
        break missingId;
      }

      id = R.id.L;
      RecyclerView fontsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (fontsRecycler == null) {
        break missingId;
      }

      id = R.id.F0;
      LinearLayout panel = ViewBindings.findChildViewById(rootView, id);
      if (panel == null) {
        break missingId;
      }

      id = R.id.G0;
      AppCompatSeekBar alphaSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (alphaSeekBar == null) {
        break missingId;
      }

      // The root itself is cast to LinearLayout; it is a separate view from panel.
      return new SeekBarListBinding((LinearLayout) rootView, seekBar, colorRecycler, fontsRecycler, panel,
          alphaSeekBar);
    }
    // Example: if only panel is absent, the first three lookups pass, id is R.id.F0 here, and
    // alphaSeekBar is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
