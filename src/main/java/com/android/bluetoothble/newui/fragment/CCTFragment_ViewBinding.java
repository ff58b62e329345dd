/*
 * Binds CCTFragment's seek bars, text views and light group view to its fields by view id. Butter
 * Knife's findRequiredViewAsType throws if any view is absent or has another type. unbind releases
 * the fragment and nulls the same eight fields, and it may be called only once.
 */
package com.android.bluetoothble.newui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.bluetoothble.R;
import com.android.bluetoothble.common.view.ArcSeekBar;
import com.android.bluetoothble.common.view.CommonSeekBar;
import com.android.bluetoothble.newui.widget.LightGroupView;

public class CCTFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, and the check on it makes a repeated unbind throw.
   */
  private CCTFragment target;

  @UiThread
  public CCTFragment_ViewBinding(CCTFragment target, View source) {
    this.target = target;

    target.arcSeekBar = Utils.findRequiredViewAsType(source, R.id.arc_seek_bar, "field 'arcSeekBar'", ArcSeekBar.class);
    target.cctGn = Utils.findRequiredViewAsType(source, R.id.cct_gn, "field 'cctGn'", CommonSeekBar.class);
    target.cctLiangdu = Utils.findRequiredViewAsType(source, R.id.cct_liangdu, "field 'cctLiangdu'", CommonSeekBar.class);
    target.tvMin = Utils.findRequiredViewAsType(source, R.id.tvMin, "field 'tvMin'", TextView.class);
    target.tvMax = Utils.findRequiredViewAsType(source, R.id.tvMax, "field 'tvMax'", TextView.class);
    target.tvCctProgress = Utils.findRequiredViewAsType(source, R.id.tv_cct_progress, "field 'tvCctProgress'", TextView.class);
    target.tvSpinner = Utils.findRequiredViewAsType(source, R.id.tvSpinner, "field 'tvSpinner'", TextView.class);
    // The groupView field is bound from R.id.groupLight, so the field name and the id differ.
    target.groupView = Utils.findRequiredViewAsType(source, R.id.groupLight, "field 'groupView'", LightGroupView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CCTFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point, the fragment's listeners and preset methods find these fields null, so
    // unbind has to come after the views are no longer used.
    target.arcSeekBar = null;
    target.cctGn = null;
    target.cctLiangdu = null;
    target.tvMin = null;
    target.tvMax = null;
    target.tvCctProgress = null;
    target.tvSpinner = null;
    target.groupView = null;
  }
}
