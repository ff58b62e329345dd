/*
 * Binds the thirteen check boxes of AppAddressFragment's layout to its fields and clears them
 * again. The constructor looks up each view by its R.id inside the source view. Butter Knife's
 * findRequiredViewAsType throws if a view is absent or is not a CheckBox, and it names the quoted
 * field in the message. unbind releases the fragment on the first call and nulls every field.
 */
package com.android.bluetoothble.newui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.bluetoothble.R;

public class AppAddressFragment_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; null marks the bindings as cleared.
   */
  private AppAddressFragment target;

  @UiThread
  public AppAddressFragment_ViewBinding(AppAddressFragment target, View source) {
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
    AppAddressFragment target = this.target;
    // A second unbind call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the references to the old views, so any later use of these fields
    // in the fragment throws NullPointerException.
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
