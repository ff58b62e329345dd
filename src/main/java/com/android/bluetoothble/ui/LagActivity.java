/*
 * Lets the user pick Chinese or English. Each choice sends a control message to the lamp, switches
 * the app language through the base activity and moves a check-mark drawable to the chosen row.
 * The current choice is read from preferences when the screen is built. The status byte sent
 * depends on the lamp type, and the language byte depends on the product model.
 */
package com.android.bluetoothble.ui;

import android.graphics.drawable.Drawable;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.android.bluetoothble.BaseActivity;
import com.android.bluetoothble.R;
import com.android.bluetoothble.common.config.BaseApplication;
import com.android.bluetoothble.common.util.PreferencesUtil;
import com.android.bluetoothble.common.util.log.LogUtil;

public class LagActivity extends BaseActivity {

    @BindView(R.id.idLangCh)
    TextView idLangCh;

    @BindView(R.id.idLangEn)
    TextView idLangEn;

    /**
     * Status byte for sendController. It is 8 by default, and initView sets it to 4 for three lamp
     * types before any click can use it.
     */
    byte bStatus = 8;

    @Override
    protected void initView() {
        setDrawable(PreferencesUtil.getInstance(this).getSelectLanguage());

        switch (BaseApplication.LAMP_TYPE) {
            case Huescape_pocket:
            case Foucs:
            case Tube:
                bStatus = 4;
                break;
            default:
                break;
        }

        idLangCh.setOnClickListener(view -> {
            // Language byte: when PRODUCT_MODEL is "RGB516", Chinese sends 0, and any other model
            // sends 1. The English handler below is the mirror image, so "RGB516" sends 1 for
            // English.
            sendController(bStatus, !BaseApplication.PRODUCT_MODEL.equals("RGB516") ? (byte) 1 : (byte) 0, (byte) -1);
            selectLanguage(LANGUAGE_CH);
            setDrawable(LANGUAGE_CH);
        });

        idLangEn.setOnClickListener(view -> {
            sendController(bStatus, BaseApplication.PRODUCT_MODEL.equals("RGB516") ? (byte) 1 : (byte) 0, (byte) -1);
            selectLanguage(LANGUAGE_EN);
            setDrawable(LANGUAGE_EN);
        });
    }

    /**
     * Marks the row for type with the check drawable on its right. Any type other than LANGUAGE_CH
     * marks English. setBounds is needed because setCompoundDrawables draws nothing for a drawable
     * without bounds.
     */
    private void setDrawable(int type) {
        Drawable mDrawable = getResources().getDrawable(R.mipmap.ic_lang_select);
        LogUtil.e(type);
        mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
        if (type == LANGUAGE_CH) {
            idLangCh.setCompoundDrawables(null, null, mDrawable, null);
            idLangEn.setCompoundDrawables(null, null, null, null);
        } else {
            idLangCh.setCompoundDrawables(null, null, null, null);
            idLangEn.setCompoundDrawables(null, null, mDrawable, null);
        }
    }

    private void selectLanguage(int type) {
        switchLanguage(type);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_lag;
    }

    @Override
    public void initCurrentStatus() {

    }

    @Override
    @StringRes
    protected int setToolbarTitle() {
        return R.string.settingLang;
    }

    @Override
    public void returnInitReadCurrentStatus(String[] data, int value) {

    }
}
