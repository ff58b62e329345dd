/*
 * Builds the list of lamp categories to offer and shows it in a RecyclerView through
 * LampTypeAdapter, with the app version shown below it. Which entries appear depends on the
 * AppUtil.isFOTODIOX() and AppUtil.isGenaray() checks. A tap stores the chosen LampType in the
 * static BaseApplication.LAMP_TYPE and then opens the entry's class, which is ModelActivity for
 * every entry built here. ModelActivity reads that same static field to decide which model layout
 * to show, so the field must be written before navigating.
 */
package com.android.bluetoothble.ui.launch;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.bluetoothble.BaseActivity;
import com.android.bluetoothble.R;
import com.android.bluetoothble.common.config.BaseApplication;
import com.android.bluetoothble.common.config.LampType;
import com.android.bluetoothble.common.util.AppUtil;
import com.android.bluetoothble.entity.LampTypeBean;
import com.android.bluetoothble.ui.model.ModelActivity;

import java.util.ArrayList;
import java.util.List;

public class LampTypeActivity extends BaseActivity {
    @BindView(R.id.rv_type)
    RecyclerView rvType;
    @BindView(R.id.tv_version)
    TextView tvVersion;

    @Override
    protected void initView() {
        super.initView();
        LampTypeAdapter adapter = new LampTypeAdapter();
        List<LampTypeBean> list = new ArrayList<>();

        // isFOTODIOX() is tested first, so if both checks were true the first branch would win.
        // The lists hold three, one and six entries; in the first two branches the second label is
        // empty.
        if (AppUtil.isFOTODIOX()){
            list.add(new LampTypeBean(LampType.Foucs, R.mipmap.icon_focus, "Warrior", "",ModelActivity.class));
            list.add(new LampTypeBean(LampType.Huescape_panel, R.mipmap.icon_panel, "Prizmo Go", "",ModelActivity.class));
            list.add(new LampTypeBean(LampType.Huescape_pocket, R.mipmap.icon_pocket, "Prizmo Pocket⁺", "",ModelActivity.class));
        }else if (AppUtil.isGenaray()){
            list.add(new LampTypeBean(LampType.Foucs, R.mipmap.icon_focus, "Warrior", "",ModelActivity.class));
        }else {
            list.add(new LampTypeBean(LampType.Foucs, R.mipmap.icon_focus, "聚光灯", "Focus",ModelActivity.class));
            list.add(new LampTypeBean(LampType.Huescape_panel, R.mipmap.icon_panel, "平板灯", "Huescape-panel",ModelActivity.class));
            list.add(new LampTypeBean(LampType.Huescape_pocket, R.mipmap.icon_pocket, "口袋灯", "Huescape-pocket",ModelActivity.class));
            list.add(new LampTypeBean(LampType.Flaglite, R.mipmap.icon_flaglite, "轻便灯", "Flaglite",ModelActivity.class));
            list.add(new LampTypeBean(LampType.Flaglite_foldable, R.mipmap.icon_foldable, "折叠灯", "Flaglite-foldable",ModelActivity.class));
            list.add(new LampTypeBean(LampType.Tube, R.mipmap.icon_tube, "棒  灯", "Tube 360°",ModelActivity.class));
        }
        // The adapter is attached before setNewData, so the rows bound from the list go straight
        // into the visible RecyclerView.
        rvType.setAdapter(adapter);
        adapter.setNewData(list);
        adapter.setOnItemClickListener((adapter2, view, position) -> {
            LampTypeBean item = adapter.getData().get(position);
            // Written before navigation so the next screen reads the new type. For example,
            // tapping "Warrior" stores LampType.Foucs, and ModelActivity then shows its Foucs
            // layout.
            BaseApplication.LAMP_TYPE = item.getLampType();
            // Every type added above has a case and leads to navigation. A LampType with no case
            // would still be stored in LAMP_TYPE but nothing would open.
            switch (item.getLampType()) {
                case Huescape_panel:
                case Huescape_pocket:
                case Foucs:
                case Tube:
                case Flaglite:
                case Flaglite_foldable:
                    navigation(item.getNavigationClass());
                    break;

            }
        });
        // A version name of "2.1" shows as "v2.1"; when the lookup fails or is empty the text is
        // just "v".
        tvVersion.setText(String.format("v%s", getAppVersionName(this)));
    }
    /**
     * Looks up the version name through the context's PackageManager, using this activity's own
     * package name. It returns "" when the name is null or empty, and also when the lookup throws,
     * because versionName keeps its initial "" in that case.
     */
    private String getAppVersionName(Context context) {
        String versionName = "";
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
            versionName = pi.versionName;
            if (TextUtils.isEmpty(versionName)) {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }
    @Override
    protected boolean setVisibleToolbar() {
        // Asks BaseActivity to show the toolbar on this screen.
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills rvType and tvVersion through LampTypeActivity_ViewBinding, so these fields are
        // only set once super.onCreate has returned.
        ButterKnife.bind(this);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_lamp_type;
    }
}
