/*
 * Binds the hw_run_fragment layout, rooted at a LinearLayout, and holds typed references to
 * fourteen child views: one LinearLayout, two RecyclerViews and eleven TextViews. Callers go
 * through either inflate overload, which ends in bind, or call bind directly on an already
 * inflated root. bind looks up each id in field order, and the binding is built only if every
 * lookup finds a view. Each field is final and non-null once the object exists.
 */
package com.ys.peaswalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ys.peaswalk.R;

public final class HwRunFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout distanceLayout;

  @NonNull
  public final RecyclerView drinkWaterRecyclerView;

  @NonNull
  public final TextView drinkWaterTips;

  @NonNull
  public final TextView drinkWaterTv;

  @NonNull
  public final TextView exerciseImmediately;

  @NonNull
  public final TextView forceManage;

  @NonNull
  public final TextView kacalTv;

  @NonNull
  public final TextView paceTv;

  @NonNull
  public final TextView riceTv;

  @NonNull
  public final TextView stepNumber;

  @NonNull
  public final TextView stretching;

  @NonNull
  public final RecyclerView weekRecyclerView;

  @NonNull
  public final TextView weekSignIn;

  @NonNull
  public final TextView weekTips;

  /**
   * Private, so a binding only comes out of bind, after each argument has been checked for null.
   */
  private HwRunFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout distanceLayout,
      @NonNull RecyclerView drinkWaterRecyclerView, @NonNull TextView drinkWaterTips,
      @NonNull TextView drinkWaterTv, @NonNull TextView exerciseImmediately,
      @NonNull TextView forceManage, @NonNull TextView kacalTv, @NonNull TextView paceTv,
      @NonNull TextView riceTv, @NonNull TextView stepNumber, @NonNull TextView stretching,
      @NonNull RecyclerView weekRecyclerView, @NonNull TextView weekSignIn,
      @NonNull TextView weekTips) {
    this.rootView = rootView;
    this.distanceLayout = distanceLayout;
    this.drinkWaterRecyclerView = drinkWaterRecyclerView;
    this.drinkWaterTips = drinkWaterTips;
    this.drinkWaterTv = drinkWaterTv;
    this.exerciseImmediately = exerciseImmediately;
    this.forceManage = forceManage;
    this.kacalTv = kacalTv;
    this.paceTv = paceTv;
    this.riceTv = riceTv;
    this.stepNumber = stepNumber;
    this.stretching = stretching;
    this.weekRecyclerView = weekRecyclerView;
    this.weekSignIn = weekSignIn;
    this.weekTips = weekTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HwRunFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root has no container-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HwRunFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the inflater returns the root view and not the parent. The
    // parent is used only to create the root's layout params.
    View root = inflater.inflate(R.layout.hw_run_fragment, parent, false);
    // A true attachToParent with a null parent calls addView on null and throws, so a parent is
    // required in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HwRunFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The lookups run top to bottom and stop at the first miss. If both drink_water_tips and
      // week_tips are absent, id still holds drink_water_tips when the block is left, and
      // week_tips is never searched.
      id = R.id.distance_layout;
      LinearLayout distanceLayout = rootView.findViewById(id);
      if (distanceLayout == null) {
        break missingId;
      }

      id = R.id.drink_water_recycler_view;
      RecyclerView drinkWaterRecyclerView = rootView.findViewById(id);
      if (drinkWaterRecyclerView == null) {
        break missingId;
      }

      id = R.id.drink_water_tips;
      TextView drinkWaterTips = rootView.findViewById(id);
      if (drinkWaterTips == null) {
        break missingId;
      }

      id = R.id.drink_water_tv;
      TextView drinkWaterTv = rootView.findViewById(id);
      if (drinkWaterTv == null) {
        break missingId;
      }

      id = R.id.exercise_immediately;
      TextView exerciseImmediately = rootView.findViewById(id);
      if (exerciseImmediately == null) {
        break missingId;
      }

      id = R.id.force_manage;
      TextView forceManage = rootView.findViewById(id);
      if (forceManage == null) {
        break missingId;
      }

      id = R.id.kacal_tv;
      TextView kacalTv = rootView.findViewById(id);
      if (kacalTv == null) {
        break missingId;
      }

      id = R.id.pace_tv;
      TextView paceTv = rootView.findViewById(id);
      if (paceTv == null) {
        break missingId;
      }

      id = R.id.rice_tv;
      TextView riceTv = rootView.findViewById(id);
      if (riceTv == null) {
        break missingId;
      }

      id = R.id.step_number;
      TextView stepNumber = rootView.findViewById(id);
      if (stepNumber == null) {
        break missingId;
      }

      id = R.id.stretching;
      TextView stretching = rootView.findViewById(id);
      if (stretching == null) {
        break missingId;
      }

      // findViewById only checks that a view with this id exists and is cast to RecyclerView.
      // Nothing here sets an adapter or layout manager.
      id = R.id.week_recycler_view;
      RecyclerView weekRecyclerView = rootView.findViewById(id);
      if (weekRecyclerView == null) {
        break missingId;
      }

      id = R.id.week_sign_in;
      TextView weekSignIn = rootView.findViewById(id);
      if (weekSignIn == null) {
        break missingId;
      }

      id = R.id.week_tips;
      TextView weekTips = rootView.findViewById(id);
      if (weekTips == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout. Any other root type throws
      // ClassCastException here, after all fourteen lookups have already passed.
      return new HwRunFragmentBinding((LinearLayout) rootView, distanceLayout,
          drinkWaterRecyclerView, drinkWaterTips, drinkWaterTv, exerciseImmediately, forceManage,
          kacalTv, paceTv, riceTv, stepNumber, stretching, weekRecyclerView, weekSignIn, weekTips);
    }
    // id still holds the value of the failed lookup, so the message names exactly that view, in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
