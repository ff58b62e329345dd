/*
 * Screen that lists lighting effects in a three-column grid and swaps in each effect's fragment
 * when its button is picked. initData builds the bean list by product model type and wires an
 * AdapterEffectAdapter, then takes the fragment manager. The adapter's callback calls showFragment
 * and then the fragment's callBackChecked. showFragment adds fragments lazily to one container,
 * hides the previous one and records the new one in currentFragment. Status replies from the base
 * activity are forwarded only to that fragment.
 */
package com.android.bluetoothble.ui.effect;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.android.bluetoothble.BaseActivity;
import com.android.bluetoothble.R;
import com.android.bluetoothble.common.config.BaseApplication;
import com.android.bluetoothble.common.view.recycle.GridSpacingItemDecoration;
import com.android.bluetoothble.ui.effect.fragments.CandlelightFragment;
import com.android.bluetoothble.ui.effect.fragments.ClubFragment;
import com.android.bluetoothble.ui.effect.fragments.ColdFragment;
import com.android.bluetoothble.ui.effect.fragments.ColorRotationFragment;
import com.android.bluetoothble.ui.effect.fragments.FireFragment;
import com.android.bluetoothble.ui.effect.fragments.FireworksFragment;
import com.android.bluetoothble.ui.effect.fragments.LightingFragment;
import com.android.bluetoothble.ui.effect.fragments.PartyFragment;
import com.android.bluetoothble.ui.effect.fragments.PoliceCarFragment;
import com.android.bluetoothble.ui.effect.fragments.StormFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class SpecialEffectActivity extends BaseActivity {

    /**
     * Implemented by every effect fragment to receive the device status passed on through
     * returnInitReadCurrentStatus.
     */
    public interface OnBluetoothCallback {
        void readCurrentStatus(String[] result, int length);
    }

    /**
     * Called on an effect fragment each time its button is newly selected, after showFragment. It
     * is also called once from the fragment's own first onCreateView.
     */
    public interface OnNoticeFragment {
        void callBackChecked();
    }

    /**
     * 当前正在显示的Fragment
     */
    SpecialEffectBaseFragment currentFragment;

    /**
     * The column count for the GridLayoutManager and the GridSpacingItemDecoration set in
     * initData.
     */
    int spanCount = 3; // 列数
    @BindView(R.id.idEffect2RC)
    RecyclerView idEffect2RC;

    @Override
    public int getLayoutId() {
        return R.layout.activity_special_effect;
    }

    int spacing = 30; // 间距
    boolean includeEdge = false;
    /**
     * Filled by initData and passed by reference to the adapter, which toggles the checked flags
     * in place.
     */
    List<EffectBean> beanList = new ArrayList<>();
    /**
     * Assigned at the end of initData, in the same UI-thread call that installs the adapter, so no
     * click can reach showFragment before it is set.
     */
    FragmentManager fragmentManager;

    /**
     * Delegates to the inherited overload that takes the activity as its first argument; getData2
     * does the same.
     */
    public <T> void putData(String key, T value) {
        putData(this, key, value);
    }

    public ConcurrentHashMap<String, Integer> getData2(String key) {
        return getData2(this, key);
    }

    @Override
    protected void initView() {
        // initData appends to beanList and adds an item decoration on every run, so running it
        // twice would duplicate both.
        initData();
    }

    /**
     * 实例化显示于 recyclerView 的数据
     */
    public void initData() {
        // Model type "2" gets six effects, filling two rows of three; any other type gets nine,
        // filling three rows. Every fragment is created up front, but none is added to the
        // fragment manager until its button is first picked.
        if (BaseApplication.PRODUCT_MODEL_TYPE.equals("2")) {
            beanList.add(getCommonBean(ColorRotationFragment.newInstance(), R.mipmap.ic_specialeffect_colorrotation_select, R.mipmap.ic_specialeffect_colorrotation_unselect, R.string.ColorRotation));
            beanList.add(getCommonBean(CandlelightFragment.newInstance(), R.mipmap.ic_specialeffect_candlelight_select, R.mipmap.ic_specialeffect_candlelight_unselect, R.string.Candlelight));
            beanList.add(getCommonBean(FireworksFragment.newInstance(), R.mipmap.ic_specialeffect_fireworks_select, R.mipmap.ic_specialeffect_fireworks_unselect, R.string.Fireworks));
            beanList.add(getCommonBean(StormFragment.newInstance(), R.mipmap.ic_specialeffect_storm_select, R.mipmap.ic_specialeffect_storm_unselect, R.string.Storm));
            beanList.add(getCommonBean(PoliceCarFragment.newInstance(), R.mipmap.ic_specialeffect_policecar_select, R.mipmap.ic_specialeffect_policecar_unselect, R.string.PoliceCar));
            beanList.add(getCommonBean(LightingFragment.newInstance(), R.mipmap.ic_specialeffect_lighting_select, R.mipmap.ic_specialeffect_lighting_unselect, R.string.Lightning));
        } else {
            beanList.add(getCommonBean(PartyFragment.newInstance(), R.mipmap.ic_specialeffect_party_select, R.mipmap.ic_specialeffect_party_unselect, R.string.Party));
            beanList.add(getCommonBean(CandlelightFragment.newInstance(), R.mipmap.ic_specialeffect_candlelight_select, R.mipmap.ic_specialeffect_candlelight_unselect, R.string.Candlelight));
            beanList.add(getCommonBean(ColdFragment.newInstance(), R.mipmap.ic_specialeffect_cold_select, R.mipmap.ic_specialeffect_cold_unselect, R.string.Cold));
            beanList.add(getCommonBean(ClubFragment.newInstance(), R.mipmap.ic_specialeffect_club_select, R.mipmap.ic_specialeffect_club_unselect, R.string.Club));
            beanList.add(getCommonBean(ColorRotationFragment.newInstance(), R.mipmap.ic_specialeffect_colorrotation_select, R.mipmap.ic_specialeffect_colorrotation_unselect, R.string.ColorRotation));
            beanList.add(getCommonBean(PoliceCarFragment.newInstance(), R.mipmap.ic_specialeffect_policecar_select, R.mipmap.ic_specialeffect_policecar_unselect, R.string.PoliceCar));
            beanList.add(getCommonBean(FireFragment.newInstance(), R.mipmap.ic_specialeffect_fire_select, R.mipmap.ic_specialeffect_fire_unselect, R.string.Fire));
            beanList.add(getCommonBean(FireworksFragment.newInstance(), R.mipmap.ic_specialeffect_fireworks_select, R.mipmap.ic_specialeffect_fireworks_unselect, R.string.Fireworks));
            beanList.add(getCommonBean(LightingFragment.newInstance(), R.mipmap.ic_specialeffect_lighting_select, R.mipmap.ic_specialeffect_lighting_unselect, R.string.Lightning));
        }
        idEffect2RC.setLayoutManager(new GridLayoutManager(this, spanCount));
        idEffect2RC.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, includeEdge));
        // No bean starts checked, so no fragment is shown until the first click.
        idEffect2RC.setAdapter(
                new AdapterEffectAdapter(this, idEffect2RC,
                        beanList,
                        new AdapterEffectAdapter.OnListenerEffect() {
                            @Override
                            public void callBack(EffectBean bean) {
                                // Commit is asynchronous, so for a fragment being added for the
                                // first time callBackChecked can run before its onCreateView.
                                showFragment(bean.getFragment());
                                bean.getFragment().callBackChecked();
                            }
                        })
        );
        fragmentManager = getSupportFragmentManager();
    }

    /**
     * 构造列表Bean类 数据
     *
     * @param fragment         一个Fragment
     * @param selectDrawable   选中图片
     * @param unselectDrawable 未选中图片
     * @param nameRes          名字资源 Id
     * @return EffectBean
     */
    public EffectBean getCommonBean(SpecialEffectBaseFragment fragment, @DrawableRes int selectDrawable, @DrawableRes int unselectDrawable, @StringRes int nameRes) {
        return new EffectBean(fragment, selectDrawable, unselectDrawable, nameRes, false);
    }


    /**
     * 控制 Fragment 中的视图
     *
     * @param fragment fragment
     */
    private void showFragment(SpecialEffectBaseFragment fragment) {
        // getFragments lists fragments the manager already holds, so picking the same effect again
        // only toggles visibility instead of adding it again.
        if (!fragmentManager.getFragments().contains(fragment)) {
            fragmentManager.beginTransaction().add(R.id.idSpecialEffect2ActivityFrameLayout, fragment).commit();
        }
        // On the first pick there is nothing to hide. Afterwards one transaction hides the
        // previous fragment and shows the new one. For example, picking Party then Cold hides
        // Party and shows Cold, while both stay added.
        if (currentFragment == null) {
            fragmentManager.beginTransaction().show(fragment).commit();
        } else {
            fragmentManager.beginTransaction().hide(currentFragment).show(fragment).commit();
        }
        // returnInitReadCurrentStatus routes device status to whichever fragment this names.
        currentFragment = fragment;
    }

    @StringRes
    @Override
    protected int setToolbarTitle() {
        // Product model positions "0" and "1" share one title; any other position gets the
        // alternative title string.
        if (BaseApplication.PRODUCT_MODEL_POSITION.equals("0") || BaseApplication.PRODUCT_MODEL_POSITION.equals("1")) {
            return R.string.SpecialEffect;
        }
        return R.string.SpecialEffect23;
    }

    @Override
    public void returnInitReadCurrentStatus(String[] result, int length) {
        if (currentFragment != null) {
            currentFragment.readCurrentStatus(result, length);
        }
    }


}
