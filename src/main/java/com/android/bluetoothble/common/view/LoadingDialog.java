package com.android.bluetoothble.common.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.android.bluetoothble.R;

/**
 * Small modal dialog with a spinner and a message, shown while a scan or a connection runs. Its
 * views exist from construction, so the message can be set before show. The back key closes it;
 * a touch outside does not.
 */
public class LoadingDialog extends Dialog {
    private final TextView tvMessage;

    public LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loading_layout);
        tvMessage = findViewById(R.id.loadingDialogMessage);
        setCanceledOnTouchOutside(false);
    }

    /**
     * An empty message hides the text and leaves the spinner alone.
     */
    public void setTvMessage(String message) {
        tvMessage.setText(message);
        tvMessage.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }
}
