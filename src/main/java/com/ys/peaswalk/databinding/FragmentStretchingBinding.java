/*
 * Binds the fragment_stretching layout, whose root is a NestedScrollView, and keeps typed
 * references to five child views: two ImageViews and three TextViews. Both inflate overloads end
 * in bind, which looks up each child by id in a fixed order and then either builds the binding or
 * throws. The private constructor is reached only from bind, so every public field is set once and
 * is non-null.
 */
package com.ys.peaswalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.ys.peaswalk.R;

public final class FragmentStretchingBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView closeView;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final ImageView tipsImage;

  @NonNull
  public final TextView nextText;

  @NonNull
  public final TextView titleText;

  private FragmentStretchingBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageView closeView, @NonNull TextView contentText, @NonNull ImageView tipsImage,
      @NonNull TextView nextText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.closeView = closeView;
    this.contentText = contentText;
    this.tipsImage = tipsImage;
    this.nextText = nextText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStretchingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStretchingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but forcing attach to false lets the inflater build the root's layout params
    // from the parent and still return the root itself. With true it would return the parent, and
    // bind needs the root.
    View root = inflater.inflate(R.layout.fragment_stretching, parent, false);
    // When attachToParent is true, parent must be non-null, or addView is called on null and
    // throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStretchingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.close_iv;
      ImageView closeView = rootView.findViewById(id);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.tips_content_tv;
      TextView contentText = rootView.findViewById(id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.tips_image;
      ImageView tipsImage = rootView.findViewById(id);
      if (tipsImage == null) {
        break missingId;
      }

      id = R.id.tips_next_tv;
      TextView nextText = rootView.findViewById(id);
      if (nextText == null) {
        break missingId;
      }

      id = R.id.tips_title_tv;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed. The cast throws ClassCastException if the
      // root is not a NestedScrollView.
      return new FragmentStretchingBinding((NestedScrollView) rootView, closeView, contentText,
          tipsImage, nextText, titleText);
    }
    // getResourceName gives the id in package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
