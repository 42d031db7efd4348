/*
 * Binds the fragment_pref_center layout to typed fields. inflate inflates the layout without
 * attaching it, optionally adds it to the parent, and then hands it to bind. bind looks up the
 * four child views by ID and stores them with the root. The layout must have a FrameLayout root
 * and contain all four IDs, or bind throws.
 */
package com.urbanairship.iceberg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import com.urbanairship.iceberg.R;

/**
 * View binding of layout fragment_pref_center, as the view binding plugin would generate it.
 */
public final class FragmentPrefCenterBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final FragmentContainerView fragmentContainer;

  public final ProgressBar loadingView;

  public final LinearLayout emptyView;

  public final Button retryButton;

  private FragmentPrefCenterBinding(FrameLayout rootView, FragmentContainerView fragmentContainer,
      ProgressBar loadingView, LinearLayout emptyView, Button retryButton) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.loadingView = loadingView;
    this.emptyView = emptyView;
    this.retryButton = retryButton;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentPrefCenterBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with false and then calling addView keeps the inflated view as the root; with
    // attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.fragment_pref_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentPrefCenterBinding bind(View rootView) {
    // The cast throws ClassCastException if the root is not a FrameLayout.
    return new FragmentPrefCenterBinding((FrameLayout) rootView,
        required(rootView, R.id.fragmentContainer), required(rootView, R.id.loadingView),
        required(rootView, R.id.emptyView), required(rootView, R.id.retryButton));
  }

  /**
   * T is inferred from the constructor parameter at each call.
   */
  private static <T extends View> T required(View rootView, int id) {
    T view = rootView.findViewById(id);
    if (view == null) {
      // The message gives the resource name of the missing ID.
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(id));
    }
    return view;
  }
}
