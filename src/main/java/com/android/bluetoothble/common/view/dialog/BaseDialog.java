package com.android.bluetoothble.common.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.bluetoothble.R;

/**
 * Dialog frame with a title, the subclass's own layout and cancel / OK buttons. When it is first
 * shown it inflates getLayoutId() into the frame, hands the inflated view to childFindViewById and
 * then calls execute. OK hands setResultObject() to the listener's clickSure and closes, but only
 * when check() passes; cancel calls clickCancel with the title and closes.
 */
public abstract class BaseDialog<T> extends Dialog {
    protected Context context;
    private final OnBaseDialogListener<T> listener;
    private TextView titleView;
    private String titleText = "";

    public BaseDialog(@NonNull Context context, OnBaseDialogListener<T> listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View frame = LayoutInflater.from(context).inflate(R.layout.dialog_base_layout, null);
        titleView = frame.findViewById(R.id.baseDialogTitle);
        titleView.setText(titleText);
        FrameLayout content = frame.findViewById(R.id.baseDialogContent);
        View child = LayoutInflater.from(context).inflate(getLayoutId(), content, true);
        setContentView(frame);

        frame.findViewById(R.id.baseDialogCancel).setOnClickListener(v -> {
            if (listener != null) {
                listener.clickCancel(titleText);
            }
            dismiss();
        });
        frame.findViewById(R.id.baseDialogSure).setOnClickListener(v -> {
            if (!check()) {
                return;
            }
            if (listener != null) {
                listener.clickSure(setResultObject());
            }
            dismiss();
        });

        childFindViewById(child);
        execute();
    }

    public void setTitleText(String title) {
        titleText = title == null ? "" : title;
        if (titleView != null) {
            titleView.setText(titleText);
        }
    }

    /**
     * Looks up the views of getLayoutId() in the inflated view.
     */
    public abstract void childFindViewById(View view);

    /**
     * The value handed to clickSure when OK is tapped.
     */
    public abstract T setResultObject();

    /**
     * Whether the input may be accepted; false keeps the dialog open.
     */
    public abstract boolean check();

    /**
     * Runs once the views are found: fills them in and sets the title.
     */
    public abstract void execute();

    public abstract int getLayoutId();
}
