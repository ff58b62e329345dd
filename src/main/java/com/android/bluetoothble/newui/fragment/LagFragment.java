/*
 * Shows the language setting screen with a Chinese and an English row. Each tap sends a controller
 * command carrying bStatus and a language flag (1 for Chinese, 0 for English), switches language
 * through this fragment and the hosting BaseActivity, and moves the check mark to the tapped row.
 * The check mark starts on the language stored in PreferencesUtil.
 */
package com.android.bluetoothble.newui.fragment;

import android.graphics.drawable.Drawable;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.android.bluetoothble.BaseActivity;
import com.android.bluetoothble.R;
import com.android.bluetoothble.common.config.BaseApplication;
import com.android.bluetoothble.common.config.BaseFragment;
import com.android.bluetoothble.common.util.PreferencesUtil;
import com.android.bluetoothble.common.util.log.LogUtil;

public class LagFragment extends BaseFragment {
    /**
     * Command byte for sendController; 0x04 initially and set to 0x04 again for the lamp types
     * listed in initView.
     */
    byte bStatus = 0x04;
    @BindView(R.id.idLangCh)
    TextView idLangCh;
    @BindView(R.id.idLangEn)
    TextView idLangEn;


    @StringRes
    protected int setToolbarTitle() {
        return R.string.settingLang;
    }

    @Override
    protected void initView() {
        // The check mark is placed on the stored language before any listener is attached.
        setDrawable(PreferencesUtil.getInstance(getContext()).getSelectLanguage());
        switch (BaseApplication.LAMP_TYPE) {
            case Huescape_pocket:
            case Foucs:
            case Tube:
                bStatus = 0x04;
                break;
            default:
                break;
        }
        idLangCh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The third argument is -1 for both languages; only the second byte tells them
                // apart.
                sendController(bStatus, (byte) 1, (byte) -1);
                selectLanguage(BaseActivity.LANGUAGE_CH);
                setDrawable(BaseActivity.LANGUAGE_CH);
                ((BaseActivity) getActivity()).switchLanguage(BaseActivity.LANGUAGE_CH);
                switchLanguage(BaseActivity.LANGUAGE_CH);
            }
        });
        idLangEn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendController(bStatus, (byte) 0, (byte) -1);
                selectLanguage(BaseActivity.LANGUAGE_EN);
                setDrawable(BaseActivity.LANGUAGE_EN);
                ((BaseActivity) getActivity()).switchLanguage(BaseActivity.LANGUAGE_EN);
                switchLanguage(BaseActivity.LANGUAGE_EN);
            }
        });

    }

    /**
     * 设置选择框
     */
    private void setDrawable(int languageType) {
        // setCompoundDrawables uses the drawable's own bounds, so they are set to its minimum size
        // first; without them the mark would have zero size.
        Drawable doneDrawable = getResources().getDrawable(R.mipmap.ic_lang_select);
        LogUtil.e(languageType);
        doneDrawable.setBounds(0, 0, doneDrawable.getMinimumWidth(), doneDrawable.getMinimumHeight());
        // Any value other than LANGUAGE_CH puts the mark on the English row.
        if (languageType == BaseActivity.LANGUAGE_CH) {
            idLangCh.setCompoundDrawables(null, null, doneDrawable, null);
            idLangEn.setCompoundDrawables(null, null, null, null);
        } else {
            idLangCh.setCompoundDrawables(null, null, null, null);
            idLangEn.setCompoundDrawables(null, null, doneDrawable, null);
        }
    }

    private void selectLanguage(int type) {

        switchLanguage(type);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_lag;
    }

    /**
     * 读取指令返回数据
     */
    @Override
    public void returnInitReadCurrentStatus(String[] data, int value) {
    }
}
