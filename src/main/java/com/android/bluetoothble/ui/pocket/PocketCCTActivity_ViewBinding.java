/*
 * Binds PocketCCTActivity's six view fields to views found by id under a root view, and unbind
 * clears them again. The one-argument constructor uses the activity window's decor view as that
 * root, so the layout must already be set when it runs.
 */
package com.android.bluetoothble.ui.pocket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.bluetoothble.R;
import com.android.bluetoothble.common.view.ArcSeekBar;
import com.android.bluetoothble.common.view.CommonSeekBar;

public class PocketCCTActivity_ViewBinding implements Unbinder {
   private PocketCCTActivity target;

   @UiThread
   public PocketCCTActivity_ViewBinding(PocketCCTActivity target) {
      this(target, target.getWindow().getDecorView());
   }

   @UiThread
   public PocketCCTActivity_ViewBinding(PocketCCTActivity target, View source) {
      this.target = target;

      // Each lookup throws IllegalStateException naming the field when the id is absent or the
      // view is of another type.
      target.arcSeekBar = Utils.findRequiredViewAsType(source, R.id.arc_seek_bar, "field 'arcSeekBar'", ArcSeekBar.class);
      target.cctGn = Utils.findRequiredViewAsType(source, R.id.cct_gn, "field 'cctGn'", CommonSeekBar.class);
      target.cctLiangdu = Utils.findRequiredViewAsType(source, R.id.cct_liangdu, "field 'cctLiangdu'", CommonSeekBar.class);
      target.tvCctProgress = Utils.findRequiredViewAsType(source, R.id.tv_cct_progress, "field 'tvCctProgress'", TextView.class);
      target.tvMin = Utils.findRequiredViewAsType(source, R.id.tvMin, "field 'tvMin'", TextView.class);
      target.tvMax = Utils.findRequiredViewAsType(source, R.id.tvMax, "field 'tvMax'", TextView.class);
   }

   @Override
   @CallSuper
   public void unbind() {
      PocketCCTActivity target = this.target;
      // Nulling target first makes a second unbind throw rather than clear the fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      target.arcSeekBar = null;
      target.cctGn = null;
      target.cctLiangdu = null;
      target.tvCctProgress = null;
      target.tvMin = null;
      target.tvMax = null;
   }
}
