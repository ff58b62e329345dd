/*
 * Binds PocketHSIActivity's wheel, intensity bar and two edit fields to views found by id under a
 * root view, by default the window's decor view, and unbind clears them. Each lookup throws
 * IllegalStateException if its id is absent or the view is of another type.
 */
package com.android.bluetoothble.ui.pocket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.bluetoothble.R;
import com.android.bluetoothble.common.view.CommonSeekBar;

import top.defaults.colorpicker.ColorPickerView;

public class PocketHSIActivity_ViewBinding implements Unbinder {
   private PocketHSIActivity target;

   @UiThread
   public PocketHSIActivity_ViewBinding(PocketHSIActivity target) {
      this(target, target.getWindow().getDecorView());
   }

   @UiThread
   public PocketHSIActivity_ViewBinding(PocketHSIActivity target, View source) {
      this.target = target;

      target.colorPicker = Utils.findRequiredViewAsType(source, R.id.colorPicker, "field 'colorPicker'", ColorPickerView.class);
      target.sbInt = Utils.findRequiredViewAsType(source, R.id.sb_int, "field 'sbInt'", CommonSeekBar.class);
      target.edtHue = Utils.findRequiredViewAsType(source, R.id.edt_hub, "field 'edtHue'", EditText.class);
      target.edtSat = Utils.findRequiredViewAsType(source, R.id.edt_sat, "field 'edtSat'", EditText.class);
   }

   @Override
   @CallSuper
   public void unbind() {
      PocketHSIActivity target = this.target;
      // Clearing target before the fields makes any later unbind call throw.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      target.colorPicker = null;
      target.sbInt = null;
      target.edtHue = null;
      target.edtSat = null;
   }
}
