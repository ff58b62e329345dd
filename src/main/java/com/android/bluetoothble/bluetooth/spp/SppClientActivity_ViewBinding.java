/*
 * Binds SppClientActivity's views: finds the input and message views by id and routes clicks on
 * the send button to btn_send() through a debouncing click listener. unbind() clears those fields
 * and the click listener and may be called only once.
 */
package com.android.bluetoothble.bluetooth.spp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.bluetoothble.R;

public class SppClientActivity_ViewBinding implements Unbinder {
  private SppClientActivity target;

  private View clientSendMsgView;

  @UiThread
  public SppClientActivity_ViewBinding(SppClientActivity target) {
    // Uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SppClientActivity_ViewBinding(final SppClientActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has another type; the quoted text names the field in
    // that error.
    target.clientEtSend = Utils.findRequiredViewAsType(source, R.id.clientEtSend, "field 'clientEtSend'", EditText.class);
    target.clientTvMsg = Utils.findRequiredViewAsType(source, R.id.clientTvMsg, "field 'clientTvMsg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.clientSendMsg, "method 'btn_send'");
    clientSendMsgView = view;
    // The debouncing listener drops clicks that follow too closely, so a quick double tap sends
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btn_send();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SppClientActivity target = this.target;
    // A second unbind throws, because target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clientEtSend = null;
    target.clientTvMsg = null;

    // Removing the listener drops the view's reference to the target activity.
    clientSendMsgView.setOnClickListener(null);
    clientSendMsgView = null;
  }
}
