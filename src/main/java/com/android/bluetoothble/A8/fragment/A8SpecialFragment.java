/*
 * Drives the special-effect screen: it builds a list of effects, whose contents depend on
 * PRODUCT_MODEL, shows one tab per effect, and shows three sliders and a color-type tag row whose
 * roles change with the selected effect. Choosing an effect runs refreshView to assign slider
 * types, then initData to load that effect's stored slider values, then sendInitData to push each
 * visible slider's value to the light. Slider moves and tag clicks record the value in hashMap
 * under a per-effect key and write a command built by A8CtlUtil from the current effect's data
 * bit. hashMap is stored per effect when a tab is left and when the fragment is destroyed.
 */
package com.android.bluetoothble.A8.fragment;

import android.support.annotation.StringRes;
import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.BindView;

import com.android.bluetoothble.R;
import com.android.bluetoothble.bluetooth.A8CtlUtil;
import com.android.bluetoothble.common.config.BaseApplication;
import com.android.bluetoothble.common.config.BaseFragment;
import com.android.bluetoothble.common.view.imp.CustomSeekBarListener;
import com.android.bluetoothble.entity.SpecialBean;
import com.android.bluetoothble.newui.fragment.SpecialFragment;
import com.android.bluetoothble.newui.widget.ColorTypeTagView;
import com.android.bluetoothble.newui.widget.NewSeekBar;
import com.android.bluetoothble.newui.widget.SpecialTabItemView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class A8SpecialFragment extends BaseFragment {
    /**
     * Also used as the prefix of the per-effect storage key, e.g. "SpecialFragment_76" for the
     * color loop effect.
     */
    private static final String TAG = "SpecialFragment";
    @BindView(R.id.sb_1)
    NewSeekBar sb1;
    @BindView(R.id.sb_2)
    NewSeekBar sb2;
    @BindView(R.id.sb_3)
    NewSeekBar sb3;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.colorTypeView)
    ColorTypeTagView colorTypeTagView;
    /**
     * Tab order: tab index i shows list.get(i), which onTabSelected relies on to find the effect.
     */
    List<SpecialBean> list = new ArrayList<>();
    /**
     * Index of the effect selected when the view is first built; nothing shown here changes it, so
     * the first list entry starts selected.
     */
    private int position = 0;
    /**
     * Slider and tag values for the current effect only, keyed by getKey; initData clears or
     * replaces it on every effect change.
     */
    ConcurrentHashMap<String, Integer> hashMap = new ConcurrentHashMap<>();

    /**
     * Currently selected effect; its data bit is the first argument of every command and part of
     * every key, so it must be set before any send or getKey call.
     */
    private SpecialBean data;

    @Override
    protected void initView() {
        super.initView();
        // The two branches build different effect sets; the A8 set omits paoma, cct flash, cloud,
        // turn signal and quick flash.
        if(BaseApplication.PRODUCT_MODEL.equals("A8")) {
            // The byte is the effect's data bit; refreshView matches it in hex, e.g. 76 is 0x4c
            // (color loop) and 49 is 0x31.
            list.add(new SpecialBean((byte) 76, R.mipmap.ic_new_color_loop_1, R.mipmap.ic_new_color_loop_0, R.string.color_loop));
            list.add(new SpecialBean((byte) 60, R.mipmap.ic_new_party_1, R.mipmap.ic_new_party_0, R.string.Party));
            list.add(new SpecialBean((byte) 62, R.mipmap.ic_new_bad_light_1, R.mipmap.ic_new_bad_light_0, R.string.bad_light));
            list.add(new SpecialBean((byte) 49, R.mipmap.ic_new_lightning_1, R.mipmap.ic_new_lightning_0, R.string.Lightning));
            list.add(new SpecialBean((byte) 51, R.mipmap.ic_new_tv_1, R.mipmap.ic_new_tv_0, R.string.tv));
            list.add(new SpecialBean((byte) 52, R.mipmap.ic_new_policecar_1, R.mipmap.ic_new_policecar_0, R.string.PoliceCar));
            list.add(new SpecialBean((byte) 61, R.mipmap.ic_new_paparazzi_1, R.mipmap.ic_new_paparazzi_0, R.string.paparazzi));
            list.add(new SpecialBean((byte) 58, R.mipmap.ic_new_candle_1, R.mipmap.ic_new_candle_0, R.string.Candlelight));
            list.add(new SpecialBean((byte) 77, R.mipmap.ic_new_cct_loop_1, R.mipmap.ic_new_cct_loop_0, R.string.cct_loop));
            list.add(new SpecialBean((byte) 78, R.mipmap.ic_new_cct_pulse_1, R.mipmap.ic_new_cct_pulse_0, R.string.cct_pulse));
            list.add(new SpecialBean((byte) 63, R.mipmap.ic_new_breath_1, R.mipmap.ic_new_breath_0, R.string.breath));
            list.add(new SpecialBean((byte) 53, R.mipmap.ic_new_ambulance_1, R.mipmap.ic_new_ambulance_0, R.string.ambulance));
            list.add(new SpecialBean((byte) 54, R.mipmap.ic_new_firetruck_1, R.mipmap.ic_new_firetruck_0, R.string.fireTruck));
            list.add(new SpecialBean((byte) 74, R.mipmap.ic_new_highbeam_1, R.mipmap.ic_new_highbeam_0, R.string.highBeam));
            list.add(new SpecialBean((byte) 57, R.mipmap.ic_new_sos_1, R.mipmap.ic_new_sos_0, R.string.sos));
        }else {
            list.add(new SpecialBean((byte) 75, R.mipmap.ic_new_paoma_1, R.mipmap.ic_new_paoma_0, R.string.paoma));
            list.add(new SpecialBean((byte) 76, R.mipmap.ic_new_color_loop_1, R.mipmap.ic_new_color_loop_0, R.string.color_loop));
            list.add(new SpecialBean((byte) 60, R.mipmap.ic_new_party_1, R.mipmap.ic_new_party_0, R.string.Party));
            list.add(new SpecialBean((byte) 62, R.mipmap.ic_new_bad_light_1, R.mipmap.ic_new_bad_light_0, R.string.bad_light));
            list.add(new SpecialBean((byte) 49, R.mipmap.ic_new_lightning_1, R.mipmap.ic_new_lightning_0, R.string.Lightning));
            list.add(new SpecialBean((byte) 51, R.mipmap.ic_new_tv_1, R.mipmap.ic_new_tv_0, R.string.tv));
            list.add(new SpecialBean((byte) 52, R.mipmap.ic_new_policecar_1, R.mipmap.ic_new_policecar_0, R.string.PoliceCar));
            list.add(new SpecialBean((byte) 61, R.mipmap.ic_new_paparazzi_1, R.mipmap.ic_new_paparazzi_0, R.string.paparazzi));
            list.add(new SpecialBean((byte) 58, R.mipmap.ic_new_candle_1, R.mipmap.ic_new_candle_0, R.string.Candlelight));
            list.add(new SpecialBean((byte) 77, R.mipmap.ic_new_cct_loop_1, R.mipmap.ic_new_cct_loop_0, R.string.cct_loop));
            list.add(new SpecialBean((byte) 78, R.mipmap.ic_new_cct_pulse_1, R.mipmap.ic_new_cct_pulse_0, R.string.cct_pulse));
            list.add(new SpecialBean((byte) 79, R.mipmap.ic_new_cct_flash_1, R.mipmap.ic_new_cct_flash_0, R.string.cct_flash));
            list.add(new SpecialBean((byte) 80, R.mipmap.ic_new_cloud_1, R.mipmap.ic_new_cloud_0, R.string.cloud));
            list.add(new SpecialBean((byte) 63, R.mipmap.ic_new_breath_1, R.mipmap.ic_new_breath_0, R.string.breath));
            list.add(new SpecialBean((byte) 73, R.mipmap.ic_new_turnsgnal_1, R.mipmap.ic_new_turnsgnal_0, R.string.turnSignal));
            list.add(new SpecialBean((byte) 68, R.mipmap.ic_new_quick_flash_1, R.mipmap.ic_new_quick_flash_0, R.string.quick_flash));
            list.add(new SpecialBean((byte) 53, R.mipmap.ic_new_ambulance_1, R.mipmap.ic_new_ambulance_0, R.string.ambulance));
            list.add(new SpecialBean((byte) 54, R.mipmap.ic_new_firetruck_1, R.mipmap.ic_new_firetruck_0, R.string.fireTruck));
            list.add(new SpecialBean((byte) 74, R.mipmap.ic_new_highbeam_1, R.mipmap.ic_new_highbeam_0, R.string.highBeam));
            list.add(new SpecialBean((byte) 57, R.mipmap.ic_new_sos_1, R.mipmap.ic_new_sos_0, R.string.sos));
        }

        // Tabs are added before the listener below is registered, and the initial selection is
        // applied by hand at the end of initView.
        for (SpecialBean specialBean : list) {
            tabLayout.addTab(tabLayout.newTab().setCustomView(new SpecialTabItemView(getContext()).initRes(specialBean.getDrawabUnSelect(), specialBean.getDrawableSelect(), specialBean.getButtonName())));
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Replaces data after onTabUnselected has stored the previous effect's values,
                // then lays out, loads and sends the new effect's values in that order.
                data = list.get(tab.getPosition());
                refreshView();
                initData();
                sendInitData();
            }

            // Runs before onTabSelected replaces data, so data and hashMap still belong to the
            // effect being left.
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // 特效切换 保存上一个的数据
                putData(getContext(), TAG + "_" + (int) data.getDataBit(), hashMap);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // All three slider listeners differ only in the slider they pass on; the display text
        // follows the slider's current type.
        sb1.setOnSeekBarChange(new CustomSeekBarListener() {
            @Override
            public String setShowText(int progress) {
                return getProgressTxt(sb1.getSeekBarType(), progress);
            }

            @Override
            public void onProgressChanged(int progress, boolean fromUser) {
                // Ignores programmatic changes such as setProgress in initData; sendInitData sends
                // those values itself.
                if (!fromUser) return;
                onProgressChange(sb1, progress);
            }
        });
        sb2.setOnSeekBarChange(new CustomSeekBarListener() {
            @Override
            public String setShowText(int progress) {
                return getProgressTxt(sb2.getSeekBarType(), progress);
            }

            @Override
            public void onProgressChanged(int progress, boolean fromUser) {
                if (!fromUser) return;
                onProgressChange(sb2, progress);
            }
        });
        sb3.setOnSeekBarChange(new CustomSeekBarListener() {
            @Override
            public String setShowText(int progress) {
                return getProgressTxt(sb3.getSeekBarType(), progress);
            }

            @Override
            public void onProgressChanged(int progress, boolean fromUser) {
                if (!fromUser) return;
                onProgressChange(sb3, progress);
            }
        });
        // The tag index is stored like a slider value and sent with type byte 0x22.
        colorTypeTagView.setListener((colorType) -> {
            hashMap.put(getKey(colorTypeTagView), colorType);
            sendData(colorType, (byte) 0x22);
        });
        // Applies the first selection by hand, in the same order as onTabSelected.
        data = list.get(position);
        refreshView();//根据特效刷新View
        initData();//根据特效初始化数据
        sendInitData();//发送初始化数据
    }

    /**
     * Each time the fragment is shown again, the current slider values are resent so the light
     * matches the screen.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            sendInitData();
        }
    }

    /**
     * Stores the raw slider position, then converts it to the value the light gets. CCT adds 26,
     * e.g. position 10 sends 36; ColorCount24 sends (position+1)*3, e.g. 0 gives 3 and 7 gives 24;
     * Hue goes out as two bytes; every other type sends the position unchanged.
     */
    private void onProgressChange(NewSeekBar sb, int progress) {
        hashMap.put(getKey(sb), progress);
        switch (sb.getSeekBarType()) {
            case Hue://色调 0-360
                sendHueData(progress, sb.getbType());
                break;
            case CCT://色温
                sendData(progress+26, sb.getbType());
                break;
            case ColorCount24://颜色数转换
                sendData((progress+1)*3, sb.getbType());
                break;
            default:
                sendData(progress, sb.getbType());
                break;
        }
    }

    /**
     * Sends [value, type] under the current effect's data bit; the cast keeps only the low 8 bits,
     * so a PickerColor value of 255 goes out as 0xFF.
     */
    private void sendData(int progress, byte type) {
        getPresenter().writeHex(A8CtlUtil.getInstance().getControlBytes(data.getDataBit(), new byte[]{(byte) progress, type}));
    }

    /**
     * A hue runs up to 360, which exceeds one byte, so it is sent as the two bytes returned by
     * getHusBytes, followed by the type byte.
     */
    private void sendHueData(int progress, byte type) {
        byte[] hueBytes = getHusBytes(progress);
        getPresenter().writeHex(A8CtlUtil.getInstance().getControlBytes(data.getDataBit(), new byte[]{hueBytes[0], hueBytes[1], type}));
    }

    /**
     * Sets each slider's type from the current effect's data bit, which decides its label, range
     * and type byte. The tag row shows only for 0x34 (police car, 52). A data bit that matches no
     * case leaves the previous layout in place.
     */
    private void refreshView() {
        switch (data.getDataBit()) {
            case 0x31:
            case 0x32:
            case 0x33:
                colorTypeTagView.setVisibility(View.INVISIBLE);
                setSbType(SpecialFragment.SeekBarType.Lightness, sb1);
                setSbType(SpecialFragment.SeekBarType.CCT, sb2);//色温
                setSbType(SpecialFragment.SeekBarType.Speed, sb3);
                break;
            case 0x34:
                colorTypeTagView.setVisibility(View.VISIBLE);
                colorTypeTagView.clearView();
                colorTypeTagView.addImgTag(R.drawable.round_red, R.string.Red);
                colorTypeTagView.addImgTag(R.mipmap.ic_police_30, R.string.blue);
                colorTypeTagView.addImgTag(R.mipmap.ic_police_20, R.string.redBlue1);
                colorTypeTagView.addImgTag(R.mipmap.ic_police_20, R.string.redBlue2);
                setSbType(SpecialFragment.SeekBarType.Lightness, sb1);
                setSbType(SpecialFragment.SeekBarType.Speed, sb2);
                setSbType(SpecialFragment.SeekBarType.None, sb3);
                break;
            case 0x35://救护车
            case 0x36://消防车
                colorTypeTagView.setVisibility(View.INVISIBLE);
                setSbType(SpecialFragment.SeekBarType.Lightness, sb1);
                setSbType(SpecialFragment.SeekBarType.Speed, sb2);
                setSbType(SpecialFragment.SeekBarType.None, sb3);
                break;
            case 0x39://SOS
                colorTypeTagView.setVisibility(View.INVISIBLE);
                setSbType(SpecialFragment.SeekBarType.Lightness, sb1);
                setSbType(SpecialFragment.SeekBarType.CCT, sb2);
                setSbType(SpecialFragment.SeekBarType.Speed, sb3);
                break;
            // 0x37+1 is 0x38, 0x37+3 is 0x3a (candle, 58) and 0x37+8 is 0x3f (breath, 63); these
            // effects hide sb1 and use sb2 for lightness.
            case 0x37:
            case 0x37 + 1:
            case 0x37 + 3:
            case 0x37 + 8:
            case 0x41:
            case 0x45:
            case 0x46:
            case 0x47:
            case 0x48:
            case 0x51:
            case 0x52:
                colorTypeTagView.setVisibility(View.INVISIBLE);
                setSbType(SpecialFragment.SeekBarType.None, sb1);
                setSbType(SpecialFragment.SeekBarType.Lightness, sb2);
                setSbType(SpecialFragment.SeekBarType.Speed, sb3);
                break;
            case 0x3b:
                colorTypeTagView.setVisibility(View.INVISIBLE);
                setSbType(SpecialFragment.SeekBarType.Lightness, sb1);
                setSbType(SpecialFragment.SeekBarType.ColorCount8, sb2);
                setSbType(SpecialFragment.SeekBarType.Speed, sb3);
                break;
            // Party (60).
            case 0x3c:
                colorTypeTagView.setVisibility(View.INVISIBLE);
                setSbType(SpecialFragment.SeekBarType.Lightness, sb1);
                setSbType(SpecialFragment.SeekBarType.ColorCount24, sb2);
                setSbType(SpecialFragment.SeekBarType.Speed, sb3);
                break;
            case 0x3d:
            case 0x3e: //bad light
            case 0x40:
            case 0x42:
            case 0x43:
            case 0x44:
            case 0x49:
            case 0x4a:
            case 0x4d:
                colorTypeTagView.setVisibility(View.INVISIBLE);
                setSbType(SpecialFragment.SeekBarType.Lightness, sb1);
                setSbType(SpecialFragment.SeekBarType.CCT, sb2);
                setSbType(SpecialFragment.SeekBarType.Speed, sb3);
                break;
            case 0x4b: //paoma
                colorTypeTagView.setVisibility(View.INVISIBLE);
                setSbType(SpecialFragment.SeekBarType.Speed, sb1);
                setSbType(SpecialFragment.SeekBarType.PickerColor, sb2);
                setSbType(SpecialFragment.SeekBarType.None, sb3);
                break;
            case 0x4c: //color loop
                colorTypeTagView.setVisibility(View.INVISIBLE);
                setSbType(SpecialFragment.SeekBarType.Lightness, sb1);
                setSbType(SpecialFragment.SeekBarType.Hue, sb2);
                setSbType(SpecialFragment.SeekBarType.Speed, sb3);
                break;
            case 0x4e://cct pulse
                colorTypeTagView.setVisibility(View.INVISIBLE);
                setSbType(SpecialFragment.SeekBarType.Lightness, sb1);
                setSbType(SpecialFragment.SeekBarType.CCT, sb2);
                setSbType(SpecialFragment.SeekBarType.Resolution, sb3);
                break;
            case 0x4f://cct flash
                colorTypeTagView.setVisibility(View.INVISIBLE);
                setSbType(SpecialFragment.SeekBarType.Lightness, sb1);
                setSbType(SpecialFragment.SeekBarType.CCT, sb2);
                setSbType(SpecialFragment.SeekBarType.TimeInterval, sb3);
                break;
            case 0x50://cloud
                colorTypeTagView.setVisibility(View.INVISIBLE);
                setSbType(SpecialFragment.SeekBarType.Speed, sb1);
                setSbType(SpecialFragment.SeekBarType.None, sb2);
                setSbType(SpecialFragment.SeekBarType.None, sb3);
                break;
        }
    }

    /**
     * Builds the slider label from the raw position, using the same offsets as onProgressChange,
     * e.g. CCT position 10 shows "3600K" and ColorCount24 position 2 shows "9". Speed and
     * lightness show a percent sign, and None shows nothing.
     */
    private String getProgressTxt(SpecialFragment.SeekBarType seekBarType, int progress) {
        switch (seekBarType) {
            case CCT:
                return String.format("%sK", (progress + 26) * 100);
            case Hue:
                return String.format("%s", progress);
            case ColorCount24:
                return String.format("%s", (progress + 1) * 3);
            case ColorCount8:
            case TimeInterval:
            case Resolution:
            case PickerColor:
                return String.format("%s", progress);
            case Speed:
            case Lightness:
                return String.format("%s%%", progress);
            case None:
                return "";
        }
        // Reached only for a type with no case above; it shows the bare number.
        return String.format("%s", progress);
    }

    /**
     * Sets the type before the switch because getProgressTxt and onProgressChange read it back
     * from the slider. Each visible type sets its label, icon, maximum and the type byte sent
     * after the value. None only hides the slider, which keeps sendInitData from sending it.
     */
    private void setSbType(SpecialFragment.SeekBarType seekBarType, NewSeekBar sb) {
        sb.setSeekBarType(seekBarType);
        switch (seekBarType) {
            case CCT:
                sb.setVisibility(View.VISIBLE);
                sb.setLeftText(getString(R.string.cct));
                sb.setShowImage(R.mipmap.ic_app_image_cct_48);
                // Positions 0..49 map to 2600K..7500K after the +26 offset and the ×100 used for
                // display.
                sb.setSbMax(49);//cct0 - cct49
                sb.setbType((byte) 0x22);
                break;
            case Hue:
                sb.setVisibility(View.VISIBLE);
                sb.setLeftText(getString(R.string.hue));
                sb.setShowImage(R.mipmap.ic_sb_hue);
                sb.setSbMax(360);
                sb.setbType((byte) 0x22);
                break;
            case ColorCount8:
            case ColorCount24:
                sb.setVisibility(View.VISIBLE);
                sb.setLeftText(getString(R.string.color_count));
                sb.setShowImage(R.drawable.bg_tran);
                // ColorCount8 shares this range but is sent and shown unconverted, as 0..7.
                sb.setSbMax(7);//0-7转成颜色数3-24
                sb.setbType((byte) 0x22);
                break;
            case None:
                sb.setVisibility(View.GONE);
                break;

            case Lightness:
                sb.setVisibility(View.VISIBLE);
                sb.setLeftText(getString(R.string.showBrightness));
                sb.setShowImage(R.mipmap.ic_app_image_liangdu_48);
                sb.setSbMax(100);
                sb.setbType((byte) 0x66);
                break;
            case Speed:
                sb.setVisibility(View.VISIBLE);
                sb.setLeftText(getString(R.string.showSpeed));
                sb.setShowImage(R.mipmap.ic_app_image_sudu_48);
                sb.setSbMax(100);
                sb.setbType((byte) 0x44);
                break;
            case PickerColor:
                sb.setVisibility(View.VISIBLE);
                sb.setLeftText(getString(R.string.select_color));
                sb.setShowImage(R.drawable.bg_tran);
                sb.setSbMax(255);
                sb.setbType((byte) 0x22);
                break;
            case TimeInterval:
                sb.setVisibility(View.VISIBLE);
                sb.setLeftText(getString(R.string.time_interval));
                sb.setShowImage(R.drawable.bg_tran);
                sb.setSbMax(60);
                sb.setbType((byte) 0x44);
                break;
            case Resolution:
                sb.setVisibility(View.VISIBLE);
                sb.setLeftText(getString(R.string.pluse_count));
                sb.setShowImage(R.drawable.bg_tran);
                sb.setSbMax(240);
                sb.setbType((byte) 0x44);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_special;
    }


    /**
     * Must run after refreshView, because getKey reads data and the sliders' ids. When nothing is
     * stored for this effect, or a slider's key is absent, the slider is set to 100. setProgress
     * here does not send anything, because the listeners skip changes not made by the user.
     */
    private void initData() {
        hashMap.clear();
        // Stored under the same key that onTabUnselected and onDestroy use with putData.
        ConcurrentHashMap<String, Integer> saved = getData2(getContext(), TAG + "_" + (int) data.getDataBit());
        int sb1Data = 100;
        int sb2Data = 100;
        int sb3Data = 100;
        if (saved != null) {
            // Takes over the stored map itself, so later slider moves update that map until the
            // next effect change.
            hashMap = saved;
            sb1Data = hashMap.get(getKey(sb1)) == null ? 100 : hashMap.get(getKey(sb1));
            sb2Data = hashMap.get(getKey(sb2)) == null ? 100 : hashMap.get(getKey(sb2));
            sb3Data = hashMap.get(getKey(sb3)) == null ? 100 : hashMap.get(getKey(sb3));
        }

        sb1.setProgress(sb1Data);
        sb2.setProgress(sb2Data);
        sb3.setProgress(sb3Data);
    }

    private void saveData(View view) {

    }

    /**
     * Sends only visible sliders, since hidden ones (type None) have no meaning for the current
     * effect. Going through onProgressChange also writes each current value into hashMap.
     */
    private void sendInitData() {
        if (sb1.getVisibility() == View.VISIBLE) {
            onProgressChange(sb1, sb1.getProgress());
        }
        if (sb2.getVisibility() == View.VISIBLE) {
            onProgressChange(sb2, sb2.getProgress());
        }
        if (sb3.getVisibility() == View.VISIBLE) {
            onProgressChange(sb3, sb3.getProgress());
        }
    }

    /**
     * Builds keys like "A8_SPECIAL_sb_2_76": the model, the view's slot and the current data bit.
     * The byte is appended as a decimal number, and a view id matching none of the cases gets an
     * empty slot name.
     */
    private String getKey(View view) {
        StringBuffer buffer = new StringBuffer(BaseApplication.PRODUCT_MODEL);
        buffer.append("_");
        buffer.append("SPECIAL");
        buffer.append("_");
        switch (view.getId()) {
            case R.id.sb_1:
                buffer.append("sb_1");
                break;
            case R.id.sb_2:
                buffer.append("sb_2");
                break;
            case R.id.sb_3:
                buffer.append("sb_3");
                break;
            case R.id.colorTypeView:
                buffer.append("colorType");
                break;
        }
        buffer.append("_");
        buffer.append(data.getDataBit());
        return buffer.toString();
    }

    @Override
    @StringRes
    protected int setToolbarTitle() {
        return R.string.SpecialEffect23;
    }

    @Override
    public void onDestroy() {
        // Stores the current effect's values, since only leaving a tab stores them otherwise.
        putData(getContext(), TAG + "_" + (int) data.getDataBit(), hashMap);
        super.onDestroy();
    }
}
