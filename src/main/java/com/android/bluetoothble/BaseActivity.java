/*
 * Base screen for the app's Bluetooth lamp activities. It wraps each subclass's layout in a shared
 * frame that holds a toolbar, a loading dialog and a disconnect overlay. It forwards storage and
 * BLE send calls to a BaseActivityPresenter. onCreate builds everything in a fixed order and then
 * calls the subclass hooks initView and initCurrentStatus. The presenter observer is attached in
 * onResume and removed in onPause. Disconnect and reconnect callbacks show or hide the overlay.
 * Language changes go out as an EventBus ClassEvent that every registered instance receives and
 * uses to refresh its text.
 */
package com.android.bluetoothble;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.android.bluetoothble.common.config.BaseApplication;
import com.android.bluetoothble.common.util.GsonUtils;
import com.android.bluetoothble.common.util.PreferencesUtil;
import com.android.bluetoothble.common.util.rxjava.RxScheduler;
import com.android.bluetoothble.common.view.LoadingDialog;
import com.android.bluetoothble.common.view.language.AppTextView;
import com.android.bluetoothble.common.view.language.ClassEvent;
import com.android.bluetoothble.common.view.language.ViewUtil;
import com.android.bluetoothble.newui.LampType2Activity;
import com.blutoothlibrary.data.BleDevice;

import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends AppCompatActivity implements BaseActivityPresenter.IBaseActivity {
    protected FrameLayout content_view;

    protected LinearLayout include_toolbar;

    protected TextView mTvRight;

    protected TextView mTvBack;

    protected ImageView actionBarHome;

    AppTextView mTitle;

    protected ImageView mImgEnergy;

    protected RelativeLayout idBaseDialogView;

    protected View mainView;
    /**
     * Set to null in finish, so later showLoading and dissLoading calls do nothing.
     */
    LoadingDialog loadingDialog;
    public BaseActivityPresenter presenter;

    //    语言切换
    public static final int LANGUAGE_CH = 1;
    /**
     * Any value other than LANGUAGE_CH selects English in switchLanguage.
     */
    public static final int LANGUAGE_EN = 2;

    Context context;

    @Override
    protected void onResume() {
        super.onResume();
        // The presenter observer is attached only while the screen is in the foreground, so
        // disconnect and reconnect callbacks reach the visible activity.
        presenter.addObserver();
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.deleteObserver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate; without it the bus would keep delivering language
        // events to a destroyed activity.
        EventBus.getDefault().unregister(this);
        presenter.deleteObserver();
    }

    @Override
    public void handlerNotifyDisConnected(BleDevice bleDevice) {
        // The overlay is shown only when the disconnected device is the one stored globally, found
        // by comparing MAC strings. If no device is stored, nothing happens.
        if (BaseApplication.getBleDevice() != null) {
            if (BaseApplication.getBleDevice().getMac().equals(bleDevice.getMac())) {
                //当前连接设备 断开連接 处理 连接状态 ui变化
                showDisconnectOverlay();
            }
        }
    }

    @Override
    public void handlerNotifyReConnected() {
        hideDisconnectOverlay();
    }

    /**
     * Inflates the default prompt into the overlay. Its buttons can be found through the
     * activity's findViewById because the overlay is already part of the content view.
     */
    private View initDefaultDialogLayout() {
        // 默认Dialog提示视图
        View defaultDialogLayout = replaceDialogLayout(R.layout.base_default_dialog_layout);

        // 未连接设备的点击事件
        Button idCancel = findViewById(R.id.idCancel);
        Button idSure = findViewById(R.id.idSure);

        idCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //断开设备,初始化全局对象.返回到LampType2Activity.
                BaseApplication.setBleDevice(null);
                BaseApplication.setNotifyBluetoothGattCharacteristic(null);
                BaseApplication.setWriteBluetoothGattCharacteristic(null);
                hideDisconnectOverlay();
                navigation(LampType2Activity.class);
            }
        });
        idSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        return defaultDialogLayout;
    }

    public void showDisconnectOverlay() {
        if (idBaseDialogView.getVisibility() == View.GONE) {
            idBaseDialogView.setVisibility(View.VISIBLE);
        }
    }

    public void hideDisconnectOverlay() {
        if (idBaseDialogView.getVisibility() == View.VISIBLE) {
            idBaseDialogView.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps at most one prompt layout in the overlay by removing the old one first. Inflating with
     * a null parent means the root's layout_ attributes from XML are not applied.
     */
    public View replaceDialogLayout(int layoutId) {
        if (idBaseDialogView.getChildCount() > 0) {
            idBaseDialogView.removeAllViews();
        }
        View view = LayoutInflater.from(this).inflate(layoutId, null);
        idBaseDialogView.addView(view, 0);
        return view;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guard avoids registering twice if onCreate runs again on the same instance, which
        // would make EventBus throw.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        this.context = this;
        // Must come before initBaseLayout, which looks up content_view and include_toolbar inside
        // this common layout.
        setContentView(R.layout.base_activity_common);
        initBaseLayout();
        ButterKnife.bind(this, mainView);

        loadingDialog = new LoadingDialog(this);
        // Subclasses may override getPresenter to provide their own presenter; it is assigned
        // before the hooks below, which may use it.
        presenter = getPresenter();
        //初始化相关数据及必须执行的操作
        initView();
        // idBaseDialogView is assigned only here, so showDisconnectOverlay and
        // hideDisconnectOverlay must not be called before this point.
        initDialogView();

        initCurrentStatus();

    }

    protected BaseActivityPresenter getPresenter() {
        // Returns the existing presenter if there is one, so a repeated call does not replace it.
        if (presenter != null)
            return presenter;
        else
            return new BaseActivityPresenter(this);
    }

    public ConcurrentHashMap<Integer, ConcurrentHashMap<String, Integer>> getData(Context context, String name) {
        return presenter.getData(context, name);
    }

    public ConcurrentHashMap<String, Integer> getData2(Context context, String name) {
        return presenter.getData2(context, name);
    }

    public <T> void putData(Context context, String name, T t) {
        // The value is converted to a JSON string with Gson before the presenter stores it.
        presenter.putData(context, name, GsonUtils.getInstance().toJson(t));
    }

    public ConcurrentHashMap<String, String> getMapStringData(Context context, String name) {
        return presenter.getMapStringData(context, name);
    }

    /**
     * 初始化应用内基础layout
     */
    private void initBaseLayout() {
        // A subclass returning 0 gets no main view and no toolbar setup, so content_view,
        // include_toolbar and the toolbar views stay null.
        if (getLayoutId() != 0) {
            content_view = findViewById(R.id.content_view);
            include_toolbar = findViewById(R.id.include_toolbar);
            mainView = LayoutInflater.from(this).inflate(getLayoutId(), null);
            addMainView(mainView);
            initToolBar();//初始化导航默认处理
        }
    }

    TextView debugLeftText;
    TextView debugRightText;

    private void debugReadWriteView() {
        if (mainView == null)
            return;
        LinearLayout rootView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.debug_layout,
                null);
        debugLeftText = rootView.findViewById(R.id.debug_left);
        debugRightText = rootView.findViewById(R.id.debug_right);
        ((ViewGroup) mainView).addView(rootView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        debugRightText.setMovementMethod(ScrollingMovementMethod.getInstance());
        debugLeftText.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    public void addMainView(View mainView) {
        // Index 0 puts the subclass view below the other children of content_view.
        content_view.addView(mainView, 0);
    }

    /**
     * 导航头部处理事件
     */
    private void initToolBar() {
        // The toolbar views are looked up only on this branch. setEnergyValue and
        // updateToolbarTitle rely on them, so they need setVisibleToolbar to return true.
        if (mainView != null && setVisibleToolbar()) {
            include_toolbar.setVisibility(View.VISIBLE);
            mTvBack = findViewById(R.id.tv_back);
            mTitle = findViewById(R.id.tv_title_bar);
            mTvRight = findViewById(R.id.tv_right);
            actionBarHome = findViewById(R.id.app_action_home);
            mImgEnergy = findViewById(R.id.app_energy);
            initSettingToolbar();
        } else {
            include_toolbar.setVisibility(View.GONE);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Exit animation, the reverse of the one used in navigation.
        overridePendingTransition(R.anim.module_activity_left_in, R.anim.module_activity_right_out);
        // The dialog is closed with the screen; once loadingDialog is null, showLoading and
        // dissLoading do nothing.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }


    /**
     * 子类实现 layout id
     *
     * @return
     */
    public abstract int getLayoutId();

    public void showToast(String message) {
        // Skips toasts once the activity is finishing. The toast is posted to the UI thread, so
        // background BLE callbacks can call this too.
        if (isFinishing())
            return;
        RxScheduler.doOnUiThread(() -> Toast.makeText(this, message, Toast.LENGTH_SHORT).show());

    }

    public void showLoading() {
        if (loadingDialog != null) {
            // The dialog is dismissed before being shown again, so repeated calls leave one dialog
            // on screen.
            loadingDialog.dismiss();
            loadingDialog.show();
        }
    }

    public void showLoading(String message) {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing())
                loadingDialog.dismiss();
            // The message is set while the dialog is hidden, then the dialog is shown again with
            // the new text.
            loadingDialog.setTvMessage(message);
            loadingDialog.show();
        }
    }

    public void dissLoading() {

        if (loadingDialog != null) {
            // Posted to the UI thread so BLE callbacks on other threads can hide the dialog; the
            // dialog is taken now, as finish may clear the field before the post runs.
            LoadingDialog dialog = loadingDialog;
            RxScheduler.doOnUiThread(() -> dialog.dismiss());
        }
    }

    /**
     * 因为DialogOnClickListener在每一个Activity中可能不一样,所以采用动态替换视图。
     */
    protected void initDialogView() {
        // 提示视图
        idBaseDialogView = findViewById(R.id.idBaseDialog);
        // 默认提示视图
        initDefaultDialogLayout();
    }

    /**
     * 定制 头部控件样式
     */
    public void initSettingToolbar() {
        // 标题不为空处理
        if (mTitle != null) {
            // The title is set from a string resource id through AppTextView, which
            // ViewUtil.updateViewLanguage works with when the language changes.
            mTitle.setTextById(setToolbarTitle());
        }

        if (mTvRight != null) {
            mTvRight.setText(setTvRightText());
        }

        // Unlike mTitle and mTvRight, actionBarHome and mTvBack are used here without a null
        // check, so the toolbar layout must contain those views.
        actionBarHome.setVisibility(setActionHomeRightVisible() ? View.VISIBLE : View.GONE);
        mTvRight.setVisibility(setTvRightVisible() ? View.VISIBLE : View.GONE);
        if (isBack()) {
            // 显示返回按钮
            mTvBack.setVisibility(View.VISIBLE);
        } else {
            mTvBack.setVisibility(View.GONE);
        }

        // Home closes this screen and then opens LampType2Activity.
        actionBarHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 中断返回处理
                finish();
                // 采用自定义的返回操作
                navigation(LampType2Activity.class);
            }
        });

        if (mTvBack != null) {
            mTvBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ignores further taps once finish has started, so the back button cannot
                    // finish the activity twice.
                    if (isFinishing())
                        return;
                    // A subclass returns false from tvBackClick to do its own back handling and
                    // keep the screen open.
                    if (tvBackClick()) {
                        finish();
                    }
                }
            });
        }

        if (mTvRight != null) {
            mTvRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tvRightClick();
                }
            });
        }
    }

    protected void setEnergyValue(int val) {
        mImgEnergy.setVisibility(View.VISIBLE);
        // Values 0 to 3 pick their own icon; anything else, such as 7 or -1, shows the ic_energy_4
        // icon.
        switch (val) {
            case 0:
                mImgEnergy.setImageResource(R.mipmap.ic_energy_0);
                break;
            case 1:
                mImgEnergy.setImageResource(R.mipmap.ic_energy_1);
                break;
            case 2:
                mImgEnergy.setImageResource(R.mipmap.ic_energy_2);
                break;
            case 3:
                mImgEnergy.setImageResource(R.mipmap.ic_energy_3);
                break;
            default:
                mImgEnergy.setImageResource(R.mipmap.ic_energy_4);
                break;
        }
    }

    protected void updateToolbarTitle(String title) {
        mTitle.setText(title);
    }

    /**
     * 定制 初始化头部设定数据  子类可重写
     */
    protected boolean setVisibleToolbar() {
        //默认可见  true 可见 false 不可见
        return true;
    }

    /**
     * 定制 初始化头部设定数据  子类可重写
     */
    protected boolean setActionHomeRightVisible() {
        //默认返回可见  true 可见 false 不可见
        return true;
    }

    /**
     * 初始化 头部数据
     *
     * @return
     */
    @StringRes
    protected int setToolbarTitle() {
        // Default title; subclasses return their own string resource.
        return R.string.app_name;
    }

    protected String setTvRightText() {
        //默认没有数据
        return null;
    }

    protected boolean setTvRightVisible() {
        //默认不可见  true可见  false 不可见
        return false;
    }

    /**
     * 右边按钮点击导航
     */
    protected void tvRightClick() {
        // 子类重写
    }

    /**
     * 返回按键按钮导航
     */
    protected boolean tvBackClick() {
        //默认 关闭当前activity
        return true;
    }

    protected boolean isBack() {
        //true 显示返回按钮
        return true;
    }

    public void navigation(Class target) {
        Intent intent = new Intent(this, target);
        startActivity(intent);
        // Entry animation, the reverse of the one in finish.
        overridePendingTransition(R.anim.module_activity_right_in, R.anim.module_activity_left_out);
    }

    /**
     * 设置app home事件
     *
     * @param onClickListener
     */
    public void setHomeClickEvent(View.OnClickListener onClickListener) {
        if (actionBarHome != null) {
            // Replaces the home listener set in initSettingToolbar. It does nothing if the toolbar
            // was never set up.
            actionBarHome.setOnClickListener(onClickListener);
        }
    }

    /**
     * 动态设置 home图标
     *
     * @param id
     */
    public void setHomeIcon(int id) {
        if (actionBarHome != null) {
            actionBarHome.setImageResource(id);
        }
    }

    /**
     * 设置back事件
     *
     * @param onClickListener
     */
    public void setBackClickEvent(View.OnClickListener onClickListener) {
        if (mTvBack != null) {
            // Replaces the default back listener, so isFinishing and tvBackClick are no longer
            // checked.
            mTvBack.setOnClickListener(onClickListener);
        }
    }

    /**
     * 动态设置 back文字
     *
     * @param txt
     */
    public void setBackTxt(String txt) {
        if (mTvBack != null) {
            mTvBack.setText(txt);
        }
    }

    @Override
    public void initBluetoothConfig() {
        //初始化连接之后的回调数据 子类重写实现
    }

    @Override
    public void autoSendMsg(byte[] data, byte lowAddr, int[] method, byte spaceValue) {
        // All BLE send and read methods below only pass their arguments on to the presenter.
        presenter.autoSendMsg(data, lowAddr, method, spaceValue);
    }

    @Override
    public void sendController(byte instr, int data, byte lowAddr) {
        // The int data is reduced to its low byte by intToByte before sending.
        presenter.sendController(instr, intToByte(data), lowAddr);
    }

    @Override
    public void sendController(byte instr, byte data, byte lowAddr) {
        // Passes 0x00 as the extra byte argument of the presenter's four-argument overload.
        presenter.sendController(instr, data, (byte) 0x00, lowAddr);
    }

    @Override
    public void sendController(byte instr, int data, byte lowAddr, byte spaceAddr) {
        presenter.sendController(instr, intToByte(data), lowAddr, spaceAddr);
    }

    @Override
    public void sendController(byte instr, byte data, byte lowAddr, byte spaceAddr) {
        // Sends the data with zero bytes in the two extra byte positions of the presenter's
        // formatting method.
        presenter.formatByteSendMsgLowHigh(instr, data, (byte) 0x00, lowAddr, (byte) 0x00, spaceAddr);
    }

    private byte intToByte(int a) {
        // The value is written as hex text, read back, and masked to its low 8 bits. For example,
        // 300 becomes "12c", decodes to 300, and 300 & 0xff gives 44 (0x2c).
        return (byte) (Integer.decode(String.format("0x%s", Integer.toHexString(a))) & 0xff);
    }

    @Override
    public void senControllerLowHigH(byte instr, int value, byte lowAddr) {
        // 0x00 is sent as the lowAddr argument, and the caller's lowAddr goes into the spaceAddr
        // position.
        presenter.senControllerLowHigH(instr, value, (byte) 0x00, lowAddr);
    }

    @Override
    public void senControllerLowHigH(byte instr, int value, byte lowAddr, byte spaceAddr) {
        presenter.senControllerLowHigH(instr, value, lowAddr, spaceAddr);
    }

    @Override
    public void senControllerLowHigH(byte instr, byte highAddr, int hue, int sat, int light, byte spaceAddr) {
        // The log labels h, s and l correspond to hue, sat and light.
        Log.e("senControllerLowHigH", "h=" + hue + " s=" + sat + " l=" + light);
        presenter.senControllerLowHigH(instr, highAddr, hue, sat, light, spaceAddr);
    }

    @Override
    public void readInitStatus(byte[] bytes, byte instr) {
        presenter.readInitStatus(bytes, instr);
    }

    /**
     * 子类初始化需要点击参数按钮
     */
    protected void initView() {
        // 子类实现初始化操作
    }

    /**
     * 进入界面就需要读取单片机的参数并初始化
     */
    public void initCurrentStatus() {
    }


    @Override
    public void returnInitReadCurrentStatus(String[] data, int value) {
        // 子类重写实现
    }

    /*********************************多语言处理事件***********************************/
    // 消息事件处理
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStringEvent(ClassEvent event) {
        // Refreshes the text of the whole content view tree in the new language. The MAIN thread
        // mode makes sure this runs on the UI thread.
        ViewUtil.updateViewLanguage(findViewById(android.R.id.content));
        otherSwitchLang();//切换语言时子类可需考虑处理的事件
    }

    public void otherSwitchLang() {
        //子类初始化默认无
    }

    public void switchLanguage(int language) {

        Locale locale = (LANGUAGE_CH == language) ? Locale.CHINESE : Locale.ENGLISH;
        // The choice is saved first, so PreferencesUtil holds the same language that is applied to
        // the resources here.
        PreferencesUtil.getInstance(context).saveLanguage(language);
        Configuration config = getResources().getConfiguration();
        Resources resources = getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        config.locale = locale;
        // The locale is applied to the shared Resources, so strings loaded from here on use the
        // new language.
        resources.updateConfiguration(config, dm);
        ClassEvent event = new ClassEvent();
        event.msg = "do it";
        // Every registered BaseActivity receives this event in onStringEvent, including the one
        // that posted it, so screens in the back stack update too.
        EventBus.getDefault().post(event);
    }
}
