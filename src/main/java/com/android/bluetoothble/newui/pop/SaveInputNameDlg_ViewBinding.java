/*
 * Wires SaveInputNameDlg to its layout. The constructor finds the name field and the confirm text
 * by id. It gives the confirm view a debouncing click listener that forwards to the dialog's
 * OnClick. unbind clears both fields and removes that listener.
 */
package com.android.bluetoothble.newui.pop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.bluetoothble.R;

public class SaveInputNameDlg_ViewBinding implements Unbinder {
    private SaveInputNameDlg target;

    /**
     * Kept so unbind can later detach the click listener from the same view.
     */
    private View tvSureView;

    @UiThread
    public SaveInputNameDlg_ViewBinding(final SaveInputNameDlg target, View source) {
        this.target = target;

        target.edtName = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edtName'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'OnClick'");
        target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
        tvSureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SaveInputNameDlg target = this.target;
        // Throws on a second unbind because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edtName = null;
        target.tvSure = null;

        tvSureView.setOnClickListener(null);
        tvSureView = null;
    }
}
