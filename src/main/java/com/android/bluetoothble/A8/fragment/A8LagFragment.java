/*
 * Lets the user pick Chinese or English for both the lamp and the app. A tap first writes a
 * control frame with command byte bStatus and payload 1 for Chinese or 0 for English. It then
 * changes the app language and moves the check mark to the chosen row. On start, the check mark is
 * placed according to the language stored in preferences.
 */
package com.android.bluetoothble.A8.fragment;

import android.graphics.drawable.Drawable;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.android.bluetoothble.BaseActivity;
import com.android.bluetoothble.R;
import com.android.bluetoothble.bluetooth.A8CtlUtil;
import com.android.bluetoothble.common.config.BaseApplication;
import com.android.bluetoothble.common.config.BaseFragment;
import com.android.bluetoothble.common.util.PreferencesUtil;
import com.android.bluetoothble.common.util.log.LogUtil;

public class A8LagFragment extends BaseFragment {
    @BindView(R.id.idLangCh)
    TextView idLangCh;
    @BindView(R.id.idLangEn)
    TextView idLangEn;
    /**
     * Command byte for the language frame; every path through initView leaves it at 0x04.
     */
    byte bStatus = (byte) 0x04;

    @Override
    public int getLayoutId() {
        return R.layout.activity_lag;
    }

    @Override
    @StringRes
    protected int setToolbarTitle() {
        return R.string.settingLang;
    }


    @Override
    protected void initView() {
        setDrawable(PreferencesUtil.getInstance(getContext()).getSelectLanguage());

        switch (BaseApplication.LAMP_TYPE) {
            case Huescape_pocket:
            case Foucs:
            case Tube:
                bStatus = 0x04;

                break;
        }

        //点击切换语言
        idLangCh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The lamp is told before the app language changes; the English handler below
                // sends payload 0 in the same way.
                getPresenter().writeHex(A8CtlUtil.getInstance().getControlBytes(bStatus, new byte[] { 0x01 }));
                selectLanguage(BaseActivity.LANGUAGE_CH);
                setDrawable(BaseActivity.LANGUAGE_CH);
                ((BaseActivity) getActivity()).switchLanguage(BaseActivity.LANGUAGE_CH);
                switchLanguage(BaseActivity.LANGUAGE_CH);
            }
        });
        idLangEn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().writeHex(A8CtlUtil.getInstance().getControlBytes(bStatus, new byte[] { 0 }));
                selectLanguage(BaseActivity.LANGUAGE_EN);
                setDrawable(BaseActivity.LANGUAGE_EN);

                ((BaseActivity) getActivity()).switchLanguage(BaseActivity.LANGUAGE_EN);
                switchLanguage(BaseActivity.LANGUAGE_EN);
            }
        });
    }

    /**
     * Status replies read from the lamp are ignored on this screen.
     */
    @Override
    public void returnInitReadCurrentStatus(String[] data, int type) {
    }

    /**
     * setCompoundDrawables draws with the drawable's own bounds, so the bounds are set to its
     * minimum size first; any value other than LANGUAGE_CH marks the English row.
     */
    private void setDrawable(int language) {
        Drawable drawable = getResources().getDrawable(R.mipmap.ic_lang_select);
        LogUtil.e(language);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        if (language == BaseActivity.LANGUAGE_CH) {//select中文
            idLangCh.setCompoundDrawables(null, null, drawable, null);
            idLangEn.setCompoundDrawables(null, null, null, null);
        } else {
            idLangCh.setCompoundDrawables(null, null, null, null);
            idLangEn.setCompoundDrawables(null, null, drawable, null);
        }
    }

    private void selectLanguage(int language) {
        switchLanguage(language);
    }
}
