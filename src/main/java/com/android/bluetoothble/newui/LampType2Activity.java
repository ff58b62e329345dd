package com.android.bluetoothble.newui;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.android.bluetoothble.BaseActivity;
import com.android.bluetoothble.BuildConfig;
import com.android.bluetoothble.R;
import com.android.bluetoothble.common.config.BaseApplication;
import com.android.bluetoothble.common.config.LampType;
import com.android.bluetoothble.entity.LampTypeBean;
import com.android.bluetoothble.newui.adapter.LampType2Adapter;
import com.android.bluetoothble.ui.model.ModelActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Lamp-type picker of the new lamps and home screen of the new-UI flow. Only the types that have
 * new models are listed: Tube (T25) and Huescape_pocket (A8). The tapped type is stored in
 * BaseApplication.LAMP_TYPE before ModelActivity opens, which shows that type's models.
 */
public class LampType2Activity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_lamp_type;
    }

    @Override
    protected void initView() {
        super.initView();
        RecyclerView rvType = mainView.findViewById(R.id.rv_type);
        TextView tvVersion = mainView.findViewById(R.id.tv_version);

        List<LampTypeBean> list = new ArrayList<>();
        list.add(new LampTypeBean(LampType.Tube, R.mipmap.icon_tube, "棒  灯", "Tube 360°", ModelActivity.class));
        list.add(new LampTypeBean(LampType.Huescape_pocket, R.mipmap.icon_pocket, "口袋灯", "Huescape-pocket", ModelActivity.class));

        LampType2Adapter adapter = new LampType2Adapter();
        rvType.setAdapter(adapter);
        adapter.setNewData(list);
        adapter.setOnItemClickListener((adapter2, view, position) -> {
            LampTypeBean item = adapter.getData().get(position);
            BaseApplication.LAMP_TYPE = item.getLampType();
            navigation(item.getNavigationClass());
        });
        tvVersion.setText(String.format("v%s", BuildConfig.VERSION_NAME));
    }

    /**
     * The home icon opens this screen, so it is hidden here.
     */
    @Override
    protected boolean setActionHomeRightVisible() {
        return false;
    }
}
