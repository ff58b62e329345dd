/*
 * Shows the special lighting effects as tabs, and for the selected effect sets up to three sliders
 * plus a colour-type row whose roles depend on that effect. Picking a tab runs refreshView (slider
 * roles), initData (restore saved values) and sendInitData (send one value to the light), in that
 * order. User slider moves and colour-type taps go through onProgressChange or the tag listener.
 * These record the raw value in hashMap and call sendController with the effect's data bit.
 * hashMap holds only the current effect's values and is written to storage when its tab is left or
 * the fragment is destroyed.
 */
package com.android.bluetoothble.newui.fragment;

import android.support.annotation.StringRes;
import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.BindView;

import com.android.bluetoothble.R;
import com.android.bluetoothble.common.config.BaseApplication;
import com.android.bluetoothble.common.config.BaseFragment;
import com.android.bluetoothble.common.view.imp.CustomSeekBarListener;
import com.android.bluetoothble.entity.SpecialBean;
import com.android.bluetoothble.newui.widget.ColorTypeTagView;
import com.android.bluetoothble.newui.widget.NewSeekBar;
import com.android.bluetoothble.newui.widget.SpecialTabItemView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class SpecialFragment extends BaseFragment {
    /**
     * Also the prefix of the storage name each effect's map is saved under, as TAG + "_" + data
     * bit.
     */
    private static final String TAG = "SpecialFragment";

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.colorTypeView)
    ColorTypeTagView colorTypeTagView;
    @BindView(R.id.sb_1)
    NewSeekBar sb1;
    @BindView(R.id.sb_2)
    NewSeekBar sb2;
    @BindView(R.id.sb_3)
    NewSeekBar sb3;

    /**
     * Currently selected effect. Every send, key and storage name is built from its data bit, so
     * it must be set before refreshView, initData or getKey runs.
     */
    private SpecialBean effect;
    private int position = 0;

    /**
     * Holds the raw slider progress and colour type of the current effect, keyed by getKey.
     * initData may swap in a map loaded from storage, so nothing else should keep a reference to
     * the old one.
     */
    ConcurrentHashMap<String, Integer> hashMap = new ConcurrentHashMap<>();

    /**
     * Role a slider has for the current effect. setSbType maps each role to its label, icon, max
     * and the type byte sent with its value, and getProgressTxt maps it to the shown text.
     */
    public enum SeekBarType {
        None,
        Lightness,     //亮度
        CCT,           //色温
        Speed,         //速度
        ColorCount8,   //8色显示
        ColorCount24,  //24色显示
        PickerColor,   //选取颜色
        Resolution,    //分辨率
        TimeInterval,   //时间间隔
        Hue,   //色相
    }

    /**
     * Effects in tab order: the tab at position i shows list.get(i), so tabs and list must be
     * filled from the same sequence.
     */
    List<SpecialBean> list = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_special;
    }

    @Override
    @StringRes
    protected int setToolbarTitle() {
        return R.string.SpecialEffect23;
    }

    @Override
    protected void initView() {
        super.initView();

        // The A8 model gets 15 effects and every other model gets 20. The longer list inserts
        // paoma, CCT flash, cloud, turn signal and quick flash, keeping the shared effects in the
        // same relative order, so the first tab is colour loop on A8 and paoma elsewhere.
        if (BaseApplication.PRODUCT_MODEL.equals("A8")) {
            list.add(new SpecialBean((byte) 0x4c, R.mipmap.ic_new_color_loop_1, R.mipmap.ic_new_color_loop_0, R.string.color_loop));
            list.add(new SpecialBean((byte) 0x3c, R.mipmap.ic_new_party_1, R.mipmap.ic_new_party_0, R.string.Party));
            list.add(new SpecialBean((byte) 0x3e, R.mipmap.ic_new_bad_light_1, R.mipmap.ic_new_bad_light_0, R.string.bad_light));
            list.add(new SpecialBean((byte) 0x31, R.mipmap.ic_new_lightning_1, R.mipmap.ic_new_lightning_0, R.string.Lightning));
            list.add(new SpecialBean((byte) 0x33, R.mipmap.ic_new_tv_1, R.mipmap.ic_new_tv_0, R.string.tv));
            list.add(new SpecialBean((byte) 0x34, R.mipmap.ic_new_policecar_1, R.mipmap.ic_new_policecar_0, R.string.PoliceCar));
            list.add(new SpecialBean((byte) 0x3d, R.mipmap.ic_new_paparazzi_1, R.mipmap.ic_new_paparazzi_0, R.string.paparazzi));
            list.add(new SpecialBean((byte) 0x3a, R.mipmap.ic_new_candle_1, R.mipmap.ic_new_candle_0, R.string.Candlelight));
            list.add(new SpecialBean((byte) 0x4d, R.mipmap.ic_new_cct_loop_1, R.mipmap.ic_new_cct_loop_0, R.string.cct_loop));
            list.add(new SpecialBean((byte) 0x4e, R.mipmap.ic_new_cct_pulse_1, R.mipmap.ic_new_cct_pulse_0, R.string.cct_pulse));
            list.add(new SpecialBean((byte) 0x3f, R.mipmap.ic_new_breath_1, R.mipmap.ic_new_breath_0, R.string.breath));
            list.add(new SpecialBean((byte) 0x35, R.mipmap.ic_new_ambulance_1, R.mipmap.ic_new_ambulance_0, R.string.ambulance));
            list.add(new SpecialBean((byte) 0x36, R.mipmap.ic_new_firetruck_1, R.mipmap.ic_new_firetruck_0, R.string.fireTruck));
            list.add(new SpecialBean((byte) 0x4a, R.mipmap.ic_new_highbeam_1, R.mipmap.ic_new_highbeam_0, R.string.highBeam));
            list.add(new SpecialBean((byte) 0x39, R.mipmap.ic_new_sos_1, R.mipmap.ic_new_sos_0, R.string.sos));
        } else {
            list.add(new SpecialBean((byte) 0x4b, R.mipmap.ic_new_paoma_1, R.mipmap.ic_new_paoma_0, R.string.paoma));
            list.add(new SpecialBean((byte) 0x4c, R.mipmap.ic_new_color_loop_1, R.mipmap.ic_new_color_loop_0, R.string.color_loop));
            list.add(new SpecialBean((byte) 0x3c, R.mipmap.ic_new_party_1, R.mipmap.ic_new_party_0, R.string.Party));
            list.add(new SpecialBean((byte) 0x3e, R.mipmap.ic_new_bad_light_1, R.mipmap.ic_new_bad_light_0, R.string.bad_light));
            list.add(new SpecialBean((byte) 0x31, R.mipmap.ic_new_lightning_1, R.mipmap.ic_new_lightning_0, R.string.Lightning));
            list.add(new SpecialBean((byte) 0x33, R.mipmap.ic_new_tv_1, R.mipmap.ic_new_tv_0, R.string.tv));
            list.add(new SpecialBean((byte) 0x34, R.mipmap.ic_new_policecar_1, R.mipmap.ic_new_policecar_0, R.string.PoliceCar));
            list.add(new SpecialBean((byte) 0x3d, R.mipmap.ic_new_paparazzi_1, R.mipmap.ic_new_paparazzi_0, R.string.paparazzi));
            list.add(new SpecialBean((byte) 0x3a, R.mipmap.ic_new_candle_1, R.mipmap.ic_new_candle_0, R.string.Candlelight));
            list.add(new SpecialBean((byte) 0x4d, R.mipmap.ic_new_cct_loop_1, R.mipmap.ic_new_cct_loop_0, R.string.cct_loop));
            list.add(new SpecialBean((byte) 0x4e, R.mipmap.ic_new_cct_pulse_1, R.mipmap.ic_new_cct_pulse_0, R.string.cct_pulse));
            list.add(new SpecialBean((byte) 0x4f, R.mipmap.ic_new_cct_flash_1, R.mipmap.ic_new_cct_flash_0, R.string.cct_flash));
            list.add(new SpecialBean((byte) 0x50, R.mipmap.ic_new_cloud_1, R.mipmap.ic_new_cloud_0, R.string.cloud));
            list.add(new SpecialBean((byte) 0x3f, R.mipmap.ic_new_breath_1, R.mipmap.ic_new_breath_0, R.string.breath));
            list.add(new SpecialBean((byte) 0x49, R.mipmap.ic_new_turnsgnal_1, R.mipmap.ic_new_turnsgnal_0, R.string.turnSignal));
            list.add(new SpecialBean((byte) 0x44, R.mipmap.ic_new_quick_flash_1, R.mipmap.ic_new_quick_flash_0, R.string.quick_flash));
            list.add(new SpecialBean((byte) 0x35, R.mipmap.ic_new_ambulance_1, R.mipmap.ic_new_ambulance_0, R.string.ambulance));
            list.add(new SpecialBean((byte) 0x36, R.mipmap.ic_new_firetruck_1, R.mipmap.ic_new_firetruck_0, R.string.fireTruck));
            list.add(new SpecialBean((byte) 0x4a, R.mipmap.ic_new_highbeam_1, R.mipmap.ic_new_highbeam_0, R.string.highBeam));
            list.add(new SpecialBean((byte) 0x39, R.mipmap.ic_new_sos_1, R.mipmap.ic_new_sos_0, R.string.sos));
        }

        // One tab per effect, each with a custom view holding its unselected and selected images
        // and its name.
        for (SpecialBean specialBean : list) {
            tabLayout.addTab(tabLayout.newTab().setCustomView(new SpecialTabItemView(getContext()).initRes(specialBean.getDrawabUnSelect(), specialBean.getDrawableSelect(), specialBean.getButtonName())));
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // effect must change first, since refreshView, initData and getKey all read
                // effect.getDataBit(). refreshView sets each slider's type and max before initData
                // restores progress, and sendInitData then sends the restored value.
                effect = list.get(tab.getPosition());
                refreshView();
                initData();
                sendInitData();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // TabLayout reports the old tab as unselected before the new one as selected, so
                // effect and hashMap are still those of the effect being left.
                putData(getContext(), TAG + "_" + effect.getDataBit(), hashMap);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });


        // The three listeners differ only in the slider they name. Progress set in code, as
        // initData does, is neither stored nor sent here; sendInitData sends one chosen slider
        // instead.
        sb1.setOnSeekBarChange(new CustomSeekBarListener() {
            @Override
            public void onProgressChanged(int progress, boolean fromUser) {
                if (!fromUser) {
                    return;
                }
                onProgressChange(sb1, progress);
            }

            // The shown text follows the slider's current role, so it changes when setSbType
            // reassigns that role.
            @Override
            public String setShowText(int progress) {
                return getProgressTxt(sb1.getSeekBarType(), progress);
            }
        });
        sb2.setOnSeekBarChange(new CustomSeekBarListener() {
            @Override
            public void onProgressChanged(int progress, boolean fromUser) {
                if (!fromUser) {
                    return;
                }
                onProgressChange(sb2, progress);
            }

            @Override
            public String setShowText(int progress) {
                return getProgressTxt(sb2.getSeekBarType(), progress);
            }
        });
        sb3.setOnSeekBarChange(new CustomSeekBarListener() {
            @Override
            public void onProgressChanged(int progress, boolean fromUser) {
                if (!fromUser) {
                    return;
                }
                onProgressChange(sb3, progress);
            }

            @Override
            public String setShowText(int progress) {
                return getProgressTxt(sb3.getSeekBarType(), progress);
            }
        });
        // A colour-type tap stores the chosen index under the colour-type key and sends it with
        // type byte 0x22. Only PoliceCar makes this row visible.
        colorTypeTagView.setListener(colorType -> {
            hashMap.put(getKey(colorTypeTagView), colorType);
            sendController(effect.getDataBit(), colorType, (byte) 0, (byte) 0x22);
        });
        // TabLayout selects the first added tab before the listener was attached, so onTabSelected
        // never runs for it. The same three steps are run here by hand for effect 0.
        effect = list.get(0);
        refreshView();
        initData();
        sendInitData();
    }

    /**
     * Stores the raw progress, then sends a value converted by role. ColorCount24: progress 0..7
     * sends (p+1)*3, so 7 sends 24. CCT: progress 0..49 sends p+26, so 24 sends 50, matching the
     * 5000K shown by getProgressTxt. Other roles send progress unchanged with the slider's type
     * byte.
     */
    private void onProgressChange(NewSeekBar sb, int progress) {
        hashMap.put(getKey(sb), progress);
        switch (sb.getSeekBarType()) {
            case ColorCount24:
                sendController(effect.getDataBit(), (progress + 1) * 3, (byte) 0, sb.getbType());
                break;
            case CCT:
                sendController(effect.getDataBit(), progress + 26, (byte) 0, sb.getbType());
                break;
            case Hue:
                // Hue has the only max above 255 set here (360), and it goes through
                // senControllerLowHigH instead of sendController.
                senControllerLowHigH(effect.getDataBit(), progress, (byte) 0, sb.getbType());
                break;
            default:
                sendController(effect.getDataBit(), progress, (byte) 0, sb.getbType());
                break;
        }
    }

    /**
     * Assigns the three sliders' roles and the colour-type row for the current effect. Every code
     * in either effect list has a case. A code with no case would leave the previous effect's
     * roles in place, since there is no default.
     */
    private void refreshView() {
        switch (effect.getDataBit()) {
            case 0x31://Lightning
            case 0x32:
            case 0x33://TV
                // INVISIBLE, unlike GONE, keeps the row's space in the layout.
                colorTypeTagView.setVisibility(View.INVISIBLE);
                setSbType(SeekBarType.Lightness, sb1);
                setSbType(SeekBarType.CCT, sb2);
                setSbType(SeekBarType.Speed, sb3);
                break;

            case 0x34://PoliceCar
                colorTypeTagView.setVisibility(View.VISIBLE);
                // clearView before adding keeps the four tags from piling up each time PoliceCar
                // is selected again.
                colorTypeTagView.clearView();
                colorTypeTagView.addImgTag(R.drawable.round_red, R.string.Red);
                colorTypeTagView.addImgTag(R.mipmap.ic_police_30, R.string.blue);
                colorTypeTagView.addImgTag(R.mipmap.ic_police_20, R.string.redBlue1);
                colorTypeTagView.addImgTag(R.mipmap.ic_police_20, R.string.redBlue2);
                setSbType(SeekBarType.Lightness, sb1);
                setSbType(SeekBarType.Speed, sb2);
                setSbType(SeekBarType.None, sb3);
                break;
            case 0x35://Ambulance
            case 0x36://FireTruck
                colorTypeTagView.setVisibility(View.INVISIBLE);
                setSbType(SeekBarType.Lightness, sb1);
                setSbType(SeekBarType.Speed, sb2);
                setSbType(SeekBarType.None, sb3);
                break;
            case 0x37:
            case 0x38:
            case 0x3a://Candlelight
            case 0x3f://Breath
            case 0x41:
            case 0x45:
            case 0x46:
            case 0x47:
            case 0x48:
            case 0x51:
            case 0x52:
                // These effects take no first slider: sb1 is hidden and brightness moves to sb2.
                colorTypeTagView.setVisibility(View.INVISIBLE);
                setSbType(SeekBarType.None, sb1);
                setSbType(SeekBarType.Lightness, sb2);
                setSbType(SeekBarType.Speed, sb3);
                break;
            case 0x39://SOS
                colorTypeTagView.setVisibility(View.INVISIBLE);
                setSbType(SeekBarType.Lightness, sb1);
                setSbType(SeekBarType.CCT, sb2);
                setSbType(SeekBarType.Speed, sb3);
                break;
            case 0x3b:
                colorTypeTagView.setVisibility(View.INVISIBLE);
                setSbType(SeekBarType.Lightness, sb1);
                setSbType(SeekBarType.ColorCount8, sb2);
                setSbType(SeekBarType.Speed, sb3);
                break;
            case 0x3c://Party
                colorTypeTagView.setVisibility(View.INVISIBLE);
                setSbType(SeekBarType.Lightness, sb1);
                setSbType(SeekBarType.ColorCount24, sb2);
                setSbType(SeekBarType.Speed, sb3);
                break;
            case 0x3d://Paparazzi
            case 0x3e://Bad light
            case 0x40:
            case 0x42:
            case 0x43:
            case 0x44://Quick flash
            case 0x49://Turn signal
            case 0x4a://High beam
            case 0x4d://CCT loop
                colorTypeTagView.setVisibility(View.INVISIBLE);
                setSbType(SeekBarType.Lightness, sb1);
                setSbType(SeekBarType.CCT, sb2);
                setSbType(SeekBarType.Speed, sb3);
                break;
            // Only paoma uses PickerColor, a 0..255 value shown and sent as a bare number.
            case 0x4b://paoma
                colorTypeTagView.setVisibility(View.INVISIBLE);
                setSbType(SeekBarType.Speed, sb1);
                setSbType(SeekBarType.PickerColor, sb2);
                setSbType(SeekBarType.None, sb3);
                break;
            case 0x4c://Color loop
                colorTypeTagView.setVisibility(View.INVISIBLE);
                setSbType(SeekBarType.Lightness, sb1);
                setSbType(SeekBarType.Hue, sb2);
                setSbType(SeekBarType.Speed, sb3);
                break;
            case 0x4f://CCT flash
                colorTypeTagView.setVisibility(View.INVISIBLE);
                setSbType(SeekBarType.Lightness, sb1);
                setSbType(SeekBarType.CCT, sb2);
                setSbType(SeekBarType.TimeInterval, sb3);
                break;
            case 0x4e://CCT pulse
                colorTypeTagView.setVisibility(View.INVISIBLE);
                setSbType(SeekBarType.Lightness, sb1);
                setSbType(SeekBarType.CCT, sb2);
                setSbType(SeekBarType.Resolution, sb3);
                break;
            // Cloud has a single Speed slider, with sb2 and sb3 hidden.
            case 0x50://Cloud
                colorTypeTagView.setVisibility(View.INVISIBLE);
                setSbType(SeekBarType.Speed, sb1);
                setSbType(SeekBarType.None, sb2);
                setSbType(SeekBarType.None, sb3);
                break;
        }
    }

    //适用设置在此方法内统一setShowText()
    private String getProgressTxt(SeekBarType type, int progress) {
        // None leaves the empty string, so a hidden slider shows no text.
        String txt = "";
        switch (type) {
            case None:
                break;
            case Lightness:
            case Speed:
                // Lightness and Speed show progress as a percent; for example, 80 gives "80%".
                txt = String.format("%s%%", progress);
                break;
            case CCT:
                // Shown in kelvin: progress 0..49 maps to 2600K..7500K, and 24 gives 5000K.
                txt = String.format("%sK", (progress + 26) * 100);
                break;
            case ColorCount24:
                // Shows the colour count actually sent: progress 0 shows 3, and 7 shows 24.
                txt = String.format("%s", (progress + 1) * 3);
                break;
            case ColorCount8:
                txt = String.format("%s", progress);
                break;
            case PickerColor:
                txt = String.format("%s", progress);
                break;
            case TimeInterval:
                txt = String.format("%s", progress);
                break;
            case Resolution:
                txt = String.format("%s", progress);
                break;
            case Hue:
                txt = String.format("%s", progress);
                break;
        }
        return txt;
    }

    /**
     * Sets the role first, so getSeekBarType, read by the text and send paths, already reports it.
     * The method then sets visibility, label, icon, max and the type byte sent with the value.
     */
    private void setSbType(SeekBarType type, NewSeekBar sb) {
        sb.setSeekBarType(type);
        switch (type) {
            case None:
                sb.setVisibility(View.GONE);
                // A hidden slider must not be the one sendInitData picks by its type byte.
                sb.setbType((byte) 0x00);
                break;
            case Lightness:
                sb.setVisibility(View.VISIBLE);
                sb.setLeftText(getString(R.string.showBrightness));
                sb.setShowImage(R.mipmap.ic_app_image_liangdu_48);
                // Max 100 matches the percent text of getProgressTxt.
                sb.setSbMax(100);
                sb.setbType((byte) 0x66);
                break;
            case CCT:
                sb.setVisibility(View.VISIBLE);
                sb.setLeftText(getString(R.string.cct));
                sb.setShowImage(R.mipmap.ic_app_image_cct_48);
                // 0..49 plus the +26 offset, at 100K per step, covers 2600K..7500K.
                sb.setSbMax(49);
                sb.setbType((byte) 0x22);
                break;
            case Speed:
                sb.setVisibility(View.VISIBLE);
                sb.setLeftText(getString(R.string.showSpeed));
                sb.setShowImage(R.mipmap.ic_app_image_sudu_48);
                sb.setSbMax(100);
                sb.setbType((byte) 0x44);
                break;
            case ColorCount8:
                sb.setVisibility(View.VISIBLE);
                sb.setLeftText(getString(R.string.color_count));
                sb.setShowImage(R.drawable.bg_tran);
                sb.setSbMax(7);
                sb.setbType((byte) 0x22);
                break;
            case ColorCount24:
                sb.setVisibility(View.VISIBLE);
                sb.setLeftText(getString(R.string.color_count));
                sb.setShowImage(R.drawable.bg_tran);
                // Same max 7 as ColorCount8, but onProgressChange turns it into 3..24 colours.
                sb.setSbMax(7);
                sb.setbType((byte) 0x22);
                break;
            case PickerColor:
                sb.setVisibility(View.VISIBLE);
                sb.setLeftText(getString(R.string.select_color));
                sb.setShowImage(R.drawable.bg_tran);
                sb.setSbMax(0xFF);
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
            case Hue:
                sb.setVisibility(View.VISIBLE);
                sb.setLeftText(getString(R.string.hue));
                sb.setShowImage(R.mipmap.ic_sb_hue);
                sb.setSbMax(360);
                sb.setbType((byte) 0x22);
                break;
        }
    }

    /**
     * Restores the three sliders for the current effect from storage. Any missing key, or no
     * stored map at all, falls back to 100.
     */
    private void initData() {
        int sbValue1 = 100;
        int sbValue2 = 100;
        int sbValue3 = 100;
        // Clearing matters when nothing is stored: otherwise the map would keep the values of the
        // effect just left, and onTabUnselected or onDestroy would save them under this effect's
        // storage name.
        hashMap.clear();
        ConcurrentHashMap<String, Integer> data = getData2(getContext(), TAG + "_" + effect.getDataBit());
        if (data != null) {
            // The loaded map replaces the field rather than being copied in, so later puts go
            // straight into it.
            hashMap = data;
            sbValue1 = hashMap.get(getKey(sb1)) == null ? 100 : hashMap.get(getKey(sb1));
            sbValue2 = hashMap.get(getKey(sb2)) == null ? 100 : hashMap.get(getKey(sb2));
            sbValue3 = hashMap.get(getKey(sb3)) == null ? 100 : hashMap.get(getKey(sb3));
        }
        // Values are applied after refreshView has set each slider's max for this effect.
        sb1.setProgress(sbValue1);
        sb2.setProgress(sbValue2);
        sb3.setProgress(sbValue3);
    }

    /**
     * Sends one slider's value when an effect opens. It picks the first slider with type 0x66
     * (Lightness), else the first with 0x44 (Speed, TimeInterval or Resolution), else sb3. For
     * Cloud, sb1 is Speed and sb2 and sb3 are None, so sb1 is sent. Going through onProgressChange
     * also stores that value in hashMap.
     */
    private void sendInitData() {
        NewSeekBar viewSb = sb3;
        if (sb1.getbType() == (byte) 0x66) {
            viewSb = sb1;
        } else if (sb2.getbType() == (byte) 0x66) {
            viewSb = sb2;
        } else if (sb3.getbType() == (byte) 0x66) {
            viewSb = sb3;
        } else if (sb1.getbType() == (byte) 0x44) {
            viewSb = sb1;
        } else if (sb2.getbType() == (byte) 0x44) {
            viewSb = sb2;
        } else if (sb3.getbType() == (byte) 0x44) {
            viewSb = sb3;
        }
        onProgressChange(viewSb, viewSb.getProgress());
    }

    /**
     * Builds keys shaped model_SPECIAL_name_dataBit; for model "A8", sb_2 and Party, the key is
     * "A8_SPECIAL_sb_2_" followed by Party's data bit. Model and effect keep values apart across
     * devices and effects. A view id not listed adds no name part.
     */
    private String getKey(View v) {
        StringBuffer stringBuffer = new StringBuffer(BaseApplication.PRODUCT_MODEL);
        stringBuffer.append("_");
        stringBuffer.append("SPECIAL");
        stringBuffer.append("_");
        switch (v.getId()) {
            case R.id.sb_1:
                stringBuffer.append("sb_1");
                break;
            case R.id.sb_2:
                stringBuffer.append("sb_2");
                break;
            case R.id.sb_3:
                stringBuffer.append("sb_3");
                break;
            case R.id.colorTypeView:
                stringBuffer.append("colorType");
                break;
        }
        stringBuffer.append("_").append(effect.getDataBit());
        return stringBuffer.toString();
    }

    /**
     * Apart from tab changes, nothing else saves, so this stores the effect still open when the
     * fragment goes away, before super tears it down.
     */
    @Override
    public void onDestroy() {
        putData(getContext(), TAG + "_" + effect.getDataBit(), hashMap);
        super.onDestroy();
    }

    private void saveData(View v) {
    }
}
