/*
 * Wires the fragment's rvGroup field to the RecyclerView with id rvGroup in the source view,
 * through Butter Knife's required-view lookup. unbind clears the field and drops the target, so a
 * second call throws IllegalStateException.
 */
package com.android.bluetoothble.A8.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.bluetoothble.R;

public class A8AddressFragment_ViewBinding implements Unbinder {
    private A8AddressFragment target;

    @UiThread
    public A8AddressFragment_ViewBinding(A8AddressFragment target, View source) {
        this.target = target;

        target.rvGroup = Utils.findRequiredViewAsType(source, R.id.rvGroup, "field 'rvGroup'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        A8AddressFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvGroup = null;
    }
}
