/*
 * Controls a fan through BaseActivity's send and read helpers: a power switch, three speed radios
 * and an auto switch each send a command tagged with device code 7. initCurrentStatus asks for the
 * device state. returnInitReadCurrentStatus maps field 12 of the reply to on (44) or off (66), and
 * field 3 to one of the speed controls. initView first sets the radio icons and checks the power
 * switch, and only then attaches the listeners, so that first check sends nothing.
 */
package com.android.bluetoothble.ui;

import android.support.annotation.StringRes;
import android.support.v7.widget.SwitchCompat;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;

import com.android.bluetoothble.BaseActivity;
import com.android.bluetoothble.R;
import com.android.bluetoothble.common.view.SelectorFactory;
import com.android.bluetoothble.common.view.listener.AbsOnCheckedChangeListener;

/**
 * 风扇控制
 */

public class FanActivity extends BaseActivity {
  //设备状态码
  byte bStatus = 7;

  @BindView(R.id.fanActivityOff)
  SwitchCompat fanActivityOff;
  @BindView(R.id.fanActivityLow)
  RadioButton fanActivityLow;
  @BindView(R.id.fanActivityMiddle)
  RadioButton fanActivityMiddle;
  @BindView(R.id.fanActivityHigh)
  RadioButton fanActivityHigh;
  @BindView(R.id.fanActivityAuto)
  SwitchCompat fanActivityAuto;
  @BindView(R.id.idFanShowText)
  TextView idFanShowText;

  @Override
  @StringRes
  protected int setToolbarTitle() {
    return R.string.settingFan;
  }

  @Override
  public void returnInitReadCurrentStatus(String[] data, int value) {
    // data needs at least 13 entries or the index throws; a state other than 44 or 66 leaves every
    // control as it is.
    if ("44".equalsIgnoreCase(data[12])) {//打开控制
      setSpeedsEnabled(true);
      if (data[3].equalsIgnoreCase("00")) {// 风速 (00 低 ，01 中，02 高，03 自动)
        fanActivityLow.setChecked(true);
      } else if (data[3].equalsIgnoreCase("01")) {
        fanActivityMiddle.setChecked(true);
      } else if (data[3].equalsIgnoreCase("02")) {
        fanActivityHigh.setChecked(true);
      } else if (data[3].equalsIgnoreCase("03")) {
        fanActivityAuto.setChecked(true);
      }
    }
    else if ("66".equalsIgnoreCase(data[12])) {
      // Off unchecks power and greys out all four speed controls, mirroring what the power
      // listener does on a user change.
      fanActivityOff.setChecked(false);
      setSpeedsEnabled(false);

    }
  }

  /**
   * 获取当前状态
   */
  @Override
  public void initCurrentStatus() {
    // Reads the state with payload 0x44 under device code 7 through BaseActivity's readInitStatus.
    readInitStatus(new byte[]{0x44}, bStatus);
  }

  /**
   * The auto switch is enabled and disabled together with the three radios, so power off blocks
   * every speed choice.
   */
  private void setSpeedsEnabled(boolean enabled) {
    fanActivityLow.setEnabled(enabled);
    fanActivityMiddle.setEnabled(enabled);
    fanActivityHigh.setEnabled(enabled);
    fanActivityAuto.setEnabled(enabled);
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_fan;
  }

  private void initRadio() {
    // Gives each speed radio a top icon that swaps between its unchecked and checked drawable.
    setSelectDrawable(fanActivityLow, R.mipmap.ic_app_inage_fengji_uncheck_60, R.mipmap.ic_app_inage_fengji_check_60);
    setSelectDrawable(fanActivityMiddle, R.mipmap.ic_app_inage_fengji_uncheck_100, R.mipmap.ic_app_inage_fengji_check_100);
    setSelectDrawable(fanActivityHigh, R.mipmap.ic_app_inage_fengji_uncheck, R.mipmap.ic_app_inage_fengji_check);
    // Power starts on, and no listener is attached yet, so no command goes out here.
    fanActivityOff.setChecked(true);
    idFanShowText.setText(R.string.Open);
  }

  @Override
  protected void initView() {
    initRadio();
    fanActivityOff.setOnCheckedChangeListener(new AbsOnCheckedChangeListener() {
      @Override
      public void absOnCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        setSpeedsEnabled(isChecked);
        // Power sends speed byte 0 with 0x44 for on or 0x66 for off, the same codes the status
        // reply carries in field 12.
        sendController(bStatus, (byte) 0x00, isChecked ? (byte) 0x44 : (byte) 0x66);
        idFanShowText.setText(isChecked ? R.string.Open : R.string.Shut);
      }
    });
    // Speed controls send only when checked, with speed byte 0 to 3 for low, middle, high and
    // auto, each with the on code 0x44; unchecking sends nothing.
    fanActivityLow.setOnCheckedChangeListener(new AbsOnCheckedChangeListener() {
      @Override
      public void absOnCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) sendController(bStatus, (byte) 0x00, (byte) 0x44);
      }
    });
    fanActivityMiddle.setOnCheckedChangeListener(new AbsOnCheckedChangeListener() {
      @Override
      public void absOnCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) sendController(bStatus, (byte) 0x01, (byte) 0x44);
      }
    });
    fanActivityHigh.setOnCheckedChangeListener(new AbsOnCheckedChangeListener() {
      @Override
      public void absOnCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) sendController(bStatus, (byte) 0x02, (byte) 0x44);
      }
    });
    fanActivityAuto.setOnCheckedChangeListener(new AbsOnCheckedChangeListener() {
      @Override
      public void absOnCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Auto is a switch, so turning it off sends no command.
        if (isChecked) sendController(bStatus, (byte) 0x03, (byte) 0x44);
      }
    });
  }


  private void setSelectDrawable(final RadioButton button, int uncheck, int check) {
    // The selector goes in the top slot of the relative compound drawables, above the button text.
    button.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
            SelectorFactory.newDrawableCheckedSelector()
                    .setDefaultDrawable(this.getResources().getDrawable(uncheck))
                    .setCheckedDrawable(this.getResources().getDrawable(check))
                    .create(), null, null);
  }
}
