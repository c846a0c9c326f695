/*
 * Binds a layout rooted at a LinearLayout that contains one required TextView with id tv_text,
 * exposed as text. The inflate overloads inflate the layout and pass the root to bind, which
 * either returns the binding or throws a NullPointerException naming the missing id.
 */
package com.ys.peaswalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ys.peaswalk.R;

public final class RczmComZmRichuzhaomuUiBpwuhgb32ActivityBjgdmu20Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView text;

  private RczmComZmRichuzhaomuUiBpwuhgb32ActivityBjgdmu20Binding(@NonNull LinearLayout rootView,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RczmComZmRichuzhaomuUiBpwuhgb32ActivityBjgdmu20Binding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent means no container layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RczmComZmRichuzhaomuUiBpwuhgb32ActivityBjgdmu20Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed so the returned view is the layout root, not the parent. Attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.rczm_com_zm_richuzhaomu_ui_bpwuhgb32_activity_bjgdmu20, parent, false);
    // Calling with true and a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RczmComZmRichuzhaomuUiBpwuhgb32ActivityBjgdmu20Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the required view if it is missing.
    int id;
    missingId: {
      id = R.id.tv_text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout, or it throws ClassCastException.
      return new RczmComZmRichuzhaomuUiBpwuhgb32ActivityBjgdmu20Binding((LinearLayout) rootView, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
