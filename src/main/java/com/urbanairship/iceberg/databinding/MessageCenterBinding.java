package com.urbanairship.iceberg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import com.urbanairship.iceberg.R;

/**
 * View binding of layout message_center, as the view binding plugin would generate it: its root is the
 * container of the message list fragment.
 */
public final class MessageCenterBinding implements ViewBinding {
  public final FragmentContainerView fragmentContainer;

  private MessageCenterBinding(FragmentContainerView rootView) {
    this.fragmentContainer = rootView;
  }

  @Override
  public FragmentContainerView getRoot() {
    return fragmentContainer;
  }

  public static MessageCenterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.message_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MessageCenterBinding bind(View rootView) {
    return new MessageCenterBinding((FragmentContainerView) rootView);
  }
}
