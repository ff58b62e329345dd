/*
 * Launch screen with no toolbar that opens one of two lamp-type pickers.
 */
package com.android.bluetoothble;

import android.content.Intent;
import android.view.View;

import com.android.bluetoothble.newui.LampType2Activity;
import com.android.bluetoothble.ui.launch.LampTypeActivity;

public class LaunchActivity extends BaseActivity {

    @Override
    protected boolean setVisibleToolbar() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_launch;
    }

    @Override
    protected void initView() {
        super.initView();
    }

    /**
     * Each handler starts its picker without finishing this activity, so Back returns here.
     */
    public void toConventional(View view) {//老灯具
        startActivity(new Intent(this, LampTypeActivity.class));
    }

    public void toNew(View view) {//新灯具
        startActivity(new Intent(this, LampType2Activity.class));
    }
}
