/*
 * Fills ClubFragment's two sliders and three text views from an inflated layout, and releases them
 * on unbind. The constructor looks each one up by id as its required type; unbind may run only
 * once, because it throws when target is already null.
 */
package com.android.bluetoothble.ui.effect.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.bluetoothble.R;
import com.android.bluetoothble.common.view.CommonCtrlView;

public class ClubFragment_ViewBinding implements Unbinder {
  private ClubFragment target;

  @UiThread
  public ClubFragment_ViewBinding(ClubFragment target, View source) {
    this.target = target;

    target.clubActivitySpeed = Utils.findRequiredViewAsType(source, R.id.clubActivitySpeed, "field 'clubActivitySpeed'", CommonCtrlView.class);
    target.clubActivityBrightness = Utils.findRequiredViewAsType(source, R.id.clubActivityBrightness, "field 'clubActivityBrightness'", CommonCtrlView.class);
    // Bound as TextView, so the layout may use a TextView or any subclass of it for these three
    // ids.
    target.idClubReduce = Utils.findRequiredViewAsType(source, R.id.idClubReduce, "field 'idClubReduce'", TextView.class);
    target.idClubResult = Utils.findRequiredViewAsType(source, R.id.idClubResult, "field 'idClubResult'", TextView.class);
    target.idClubPlus = Utils.findRequiredViewAsType(source, R.id.idClubPlus, "field 'idClubPlus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClubFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null before the fields is what makes a second call hit the exception
    // above.
    this.target = null;

    target.clubActivitySpeed = null;
    target.clubActivityBrightness = null;
    target.idClubReduce = null;
    target.idClubResult = null;
    target.idClubPlus = null;
  }
}
