/*
 * Holds typed references to the views of the fragment_topics layout, so callers need no lookups by
 * id. The inflate overloads build the view tree and hand its root to bind, which finds each
 * required child by id in field order and builds the instance. A missing child stops binding with
 * a NullPointerException naming that id. Every field is final and set once in the private
 * constructor, so an instance always refers to one fully bound tree.
 */
package com.cyroren.tattoo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyroren.tattoo.R;
import com.cyroren.tattoo.ui.view.ColoredCoordinatorLayout;
import com.cyroren.tattoo.ui.view.SelfAdaptionRecyclerView;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public final class FragmentTopicsBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; it is the same object as topicRootLayout, because
   * bind casts the one root view into both.
   */
  @NonNull
  private final ColoredCoordinatorLayout rootView;

  @NonNull
  public final CollapsingToolbarLayout mTopicCollapsing;

  @NonNull
  public final SelfAdaptionRecyclerView mTopicRecycler;

  @NonNull
  public final AppCompatImageView topicGoBackView;

  /**
   * Not looked up by id: bind fills it with the root view itself, so it and getRoot refer to the
   * same layout.
   */
  @NonNull
  public final ColoredCoordinatorLayout topicRootLayout;

  @NonNull
  public final TextView topicSubTitle;

  @NonNull
  public final Toolbar topicToolbar;

  @NonNull
  public final AppCompatImageView topicTopImg;

  private FragmentTopicsBinding(@NonNull ColoredCoordinatorLayout rootView,
      @NonNull CollapsingToolbarLayout mTopicCollapsing,
      @NonNull SelfAdaptionRecyclerView mTopicRecycler,
      @NonNull AppCompatImageView topicGoBackView,
      @NonNull ColoredCoordinatorLayout topicRootLayout, @NonNull TextView topicSubTitle,
      @NonNull Toolbar topicToolbar, @NonNull AppCompatImageView topicTopImg) {
    this.rootView = rootView;
    this.mTopicCollapsing = mTopicCollapsing;
    this.mTopicRecycler = mTopicRecycler;
    this.topicGoBackView = topicGoBackView;
    this.topicRootLayout = topicRootLayout;
    this.topicSubTitle = topicSubTitle;
    this.topicToolbar = topicToolbar;
    this.topicTopImg = topicTopImg;
  }

  @Override
  @NonNull
  public ColoredCoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTopicsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached and the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTopicsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can generate layout params for the root; attaching
    // is always left false here and done by hand below, so bind receives the layout's own root
    // rather than the parent.
    View root = inflater.inflate(R.layout.fragment_topics, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTopicsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in field order and each sets id first; if, say, topic_sub_title and
    // topic_toolbar are both absent, the break at the subtitle check leaves id at the subtitle's
    // id, and the message names only that one.
    missingId: {
      id = R.id.mTopicCollapsing;
      CollapsingToolbarLayout mTopicCollapsing = ViewBindings.findChildViewById(rootView, id);
      if (mTopicCollapsing == null) {
        break missingId;
      }

      id = R.id.mTopicRecycler;
      SelfAdaptionRecyclerView mTopicRecycler = ViewBindings.findChildViewById(rootView, id);
      if (mTopicRecycler == null) {
        break missingId;
      }

      id = R.id.topic_go_back_view;
      AppCompatImageView topicGoBackView = ViewBindings.findChildViewById(rootView, id);
      if (topicGoBackView == null) {
        break missingId;
      }

      // Cast rather than looked up: the root itself serves as topicRootLayout, and a root of any
      // other type throws ClassCastException here, after the first three lookups have succeeded.
      ColoredCoordinatorLayout topicRootLayout = (ColoredCoordinatorLayout) rootView;

      id = R.id.topic_sub_title;
      TextView topicSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (topicSubTitle == null) {
        break missingId;
      }

      id = R.id.topic_toolbar;
      Toolbar topicToolbar = ViewBindings.findChildViewById(rootView, id);
      if (topicToolbar == null) {
        break missingId;
      }

      id = R.id.topic_top_img;
      AppCompatImageView topicTopImg = ViewBindings.findChildViewById(rootView, id);
      if (topicTopImg == null) {
        break missingId;
      }

      return new FragmentTopicsBinding((ColoredCoordinatorLayout) rootView, mTopicCollapsing,
          mTopicRecycler, topicGoBackView, topicRootLayout, topicSubTitle, topicToolbar,
          topicTopImg);
    }
    // Turns the numeric id into its full resource name for the message; reached only through a
    // break, so id always holds the id of the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
