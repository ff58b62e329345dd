/*
 * Connects SppServerActivity to its layout. It fills the received-message TextView and the send
 * EditText, and routes clicks on the send button to btn_send. unbind clears those fields and the
 * listener, and it can run once per binding.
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

public class SppServerActivity_ViewBinding implements Unbinder {
  private SppServerActivity target;

  private View serverSendMsgView;

  @UiThread
  public SppServerActivity_ViewBinding(SppServerActivity target) {
    // Without an explicit root, views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SppServerActivity_ViewBinding(final SppServerActivity target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field in the error Butterknife raises when the id is not in the
    // layout.
    target.serverTvReceiveMsg = Utils.findRequiredViewAsType(source, R.id.serverTvReceiveMsg, "field 'serverTvReceiveMsg'", TextView.class);
    target.serverEditSendMsg = Utils.findRequiredViewAsType(source, R.id.serverEditSendMsg, "field 'serverEditSendMsg'", EditText.class);
    view = Utils.findRequiredView(source, R.id.serverSendMsg, "method 'btn_send'");
    // Kept so unbind can remove the click listener later.
    serverSendMsgView = view;
    // The debouncing listener drops rapid repeat clicks, so one quick double tap runs btn_send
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
    SppServerActivity target = this.target;
    // A second unbind fails here, because target was set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.serverTvReceiveMsg = null;
    target.serverEditSendMsg = null;

    // Removing the listener drops the button's reference to the Activity.
    serverSendMsgView.setOnClickListener(null);
    serverSendMsgView = null;
  }
}
