/*
 * Assigns the thirteen CheckBox fields of SettingAddressActivity from a root view, by default the
 * activity window's decor view, so the activity can use them directly. Each lookup goes through
 * findRequiredViewAsType, which throws if the id is missing or the view is not a CheckBox, so
 * activity_setting_address must hold all thirteen ids. unbind nulls the target reference and then
 * every field; a second call finds target null and throws IllegalStateException.
 */
package com.android.bluetoothble.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.bluetoothble.R;

public class SettingAddressActivity_ViewBinding implements Unbinder {
  private SettingAddressActivity target;

  @UiThread
  public SettingAddressActivity_ViewBinding(SettingAddressActivity target) {
    // Searching the decor view covers the whole window, so this constructor is only useful after
    // the content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingAddressActivity_ViewBinding(SettingAddressActivity target, View source) {
    this.target = target;

    target.addressALL = Utils.findRequiredViewAsType(source, R.id.addressALL, "field 'addressALL'", CheckBox.class);
    target.address12 = Utils.findRequiredViewAsType(source, R.id.address12, "field 'address12'", CheckBox.class);
    target.address11 = Utils.findRequiredViewAsType(source, R.id.address11, "field 'address11'", CheckBox.class);
    target.address10 = Utils.findRequiredViewAsType(source, R.id.address10, "field 'address10'", CheckBox.class);
    target.address9 = Utils.findRequiredViewAsType(source, R.id.address9, "field 'address9'", CheckBox.class);
    target.address8 = Utils.findRequiredViewAsType(source, R.id.address8, "field 'address8'", CheckBox.class);
    target.address7 = Utils.findRequiredViewAsType(source, R.id.address7, "field 'address7'", CheckBox.class);
    target.address6 = Utils.findRequiredViewAsType(source, R.id.address6, "field 'address6'", CheckBox.class);
    target.address5 = Utils.findRequiredViewAsType(source, R.id.address5, "field 'address5'", CheckBox.class);
    target.address4 = Utils.findRequiredViewAsType(source, R.id.address4, "field 'address4'", CheckBox.class);
    target.address3 = Utils.findRequiredViewAsType(source, R.id.address3, "field 'address3'", CheckBox.class);
    target.address2 = Utils.findRequiredViewAsType(source, R.id.address2, "field 'address2'", CheckBox.class);
    target.address1 = Utils.findRequiredViewAsType(source, R.id.address1, "field 'address1'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingAddressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a repeated unbind fail at the check above instead of
    // nulling the fields again.
    this.target = null;

    target.addressALL = null;
    target.address12 = null;
    target.address11 = null;
    target.address10 = null;
    target.address9 = null;
    target.address8 = null;
    target.address7 = null;
    target.address6 = null;
    target.address5 = null;
    target.address4 = null;
    target.address3 = null;
    target.address2 = null;
    target.address1 = null;
  }
}
