package com.urbanairship.iceberg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import com.urbanairship.iceberg.R;

/**
 * View binding of layout message, as the view binding plugin would generate it: its root is the
 * container of the message fragment.
 */
public final class MessageBinding implements ViewBinding {
  public final FragmentContainerView fragmentContainer;

  private MessageBinding(FragmentContainerView rootView) {
    this.fragmentContainer = rootView;
  }

  @Override
  public FragmentContainerView getRoot() {
    return fragmentContainer;
  }

  public static MessageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MessageBinding bind(View rootView) {
    return new MessageBinding((FragmentContainerView) rootView);
  }
}
