/*
 * Asks for a name for a preset and stores it. startFragment packs the preset into the arguments as
 * a Serializable and shows the dialog. onCreateView reads the preset back and binds the views, and
 * onStart widens the window. A tap on the confirm text names the preset, appends it to the stored
 * list for its type and closes the dialog.
 */
package com.android.bluetoothble.newui.pop;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.bluetoothble.R;
import com.android.bluetoothble.common.config.BaseApplication;
import com.android.bluetoothble.common.util.SavePresetUtil;
import com.android.bluetoothble.entity.SavePresetBean;

import java.util.List;

public class SaveInputNameDlg extends DialogFragment {
    private static final String TAG = "GroupRenameDialogFragment";
    public static final String ARG_Data = "arg_data";
    private SavePresetBean mData;
    @BindView(R.id.edt_name)
    EditText edtName;
    @BindView(R.id.tv_sure)
    TextView tvSure;

    public static void startFragment(FragmentManager fm, SavePresetBean data) {
        final SaveInputNameDlg dialogFragment = new SaveInputNameDlg();
        Bundle args = new Bundle();
        args.putSerializable(ARG_Data, data);
        dialogFragment.setArguments(args);
        dialogFragment.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        dialogFragment.show(fm, TAG);
    }

    @Override
    public void onStart() {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        // The width is 90 percent of the screen, truncated: a 1080 px wide display gives 1080 -
        // 108 = 972 px. The height stays whatever the window attributes already hold.
        getDialog().getWindow().setLayout(width - (int) (width * 0.1f), getDialog().getWindow().getAttributes().height);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        super.onStart();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dlg_input_name, container, false);
        mData = (SavePresetBean) getArguments().getSerializable(ARG_Data);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick({R.id.tv_sure})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_sure:
                String name = edtName.getText().toString();
                // An empty name returns without saving or dismissing, which leaves the dialog open
                // for another try.
                if (TextUtils.isEmpty(name)) return;
                mData.setName(name);
                // Reads the current list for the preset's type, appends to it and writes the whole
                // list back. The type, together with PRODUCT_MODEL, picks which stored list is
                // read and rewritten.
                List<SavePresetBean> list = SavePresetUtil.getList(getContext(), BaseApplication.PRODUCT_MODEL, mData.getType());
                list.add(mData);
                SavePresetUtil.savePreset(getContext(), BaseApplication.PRODUCT_MODEL, mData.getType(), list);
                Toast.makeText(getContext(), getString(R.string.save_preset), Toast.LENGTH_SHORT).show();
                dismiss();
                break;
        }
    }
}
