/*
 * Binds the paper_panel layout. Its container and PaperView are bound directly, and three included
 * sub-layouts are wrapped in their own binding classes. bind finds each child by id in order. For
 * the panel, info_panel and toolbar ids, it passes the found view to CheckedGridBinding,
 * SeekBarListBinding or CheckedPairBinding.bind, and stores that nested binding. A missing id ends
 * the search with a NullPointerException naming it. Any exception from a nested bind propagates
 * out of bind unchanged.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import magic.paper.PaperView;

public final class PaperPanelBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final FrameLayout frameLayout;

  /**
   * A nested binding rather than a view: it is built by CheckedGridBinding.bind from the child
   * with the panel id.
   */
  @NonNull
  public final CheckedGridBinding includedPanel;

  @NonNull
  public final SeekBarListBinding includedInfo;

  @NonNull
  public final PaperView paperView;

  /**
   * A nested binding built by CheckedPairBinding.bind from the child with the toolbar id.
   */
  @NonNull
  public final CheckedPairBinding includedFooter;

  private PaperPanelBinding(@NonNull RelativeLayout rootLayout, @NonNull FrameLayout frameLayout,
      @NonNull CheckedGridBinding includedPanel, @NonNull SeekBarListBinding includedInfo,
      @NonNull PaperView paperView, @NonNull CheckedPairBinding includedFooter) {
    this.rootLayout = rootLayout;
    this.frameLayout = frameLayout;
    this.includedPanel = includedPanel;
    this.includedInfo = includedInfo;
    this.paperView = paperView;
    this.includedFooter = includedFooter;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static PaperPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(res.Layouts.paper_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaperPanelBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = res.Ids.container;
      FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = res.Ids.panel;
      // Kept as a plain View, so no cast happens here, and the typed access comes from the nested
      // bind. That nested bind runs before info_panel, paper_view and toolbar are checked, even if
      // one of those is missing later.
      View includedPanel = ViewBindings.findChildViewById(rootView, id);
      if (includedPanel == null) {
        break missingId;
      }
      CheckedGridBinding binding_includedPanel = CheckedGridBinding.bind(includedPanel);

      id = res.Ids.info_panel;
      View includedInfo = ViewBindings.findChildViewById(rootView, id);
      if (includedInfo == null) {
        break missingId;
      }
      SeekBarListBinding binding_includedInfo = SeekBarListBinding.bind(includedInfo);

      id = res.Ids.paper_view;
      PaperView paperView = (PaperView) ViewBindings.findChildViewById(rootView, id);
      if (paperView == null) {
        break missingId;
      }

      // The toolbar id is bound as a footer sub-layout through CheckedPairBinding, not as a
      // Toolbar.
      id = res.Ids.toolbar;
      View includedFooter = ViewBindings.findChildViewById(rootView, id);
      if (includedFooter == null) {
        break missingId;
      }
      CheckedPairBinding binding_includedFooter = CheckedPairBinding.bind(includedFooter);

      return new PaperPanelBinding((RelativeLayout) rootView, frameLayout, binding_includedPanel,
          binding_includedInfo, paperView, binding_includedFooter);
    }
    // Runs only after a break, when id holds the lookup that found nothing. For example, a missing
    // info_panel gives a message ending in ":id/info_panel".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
