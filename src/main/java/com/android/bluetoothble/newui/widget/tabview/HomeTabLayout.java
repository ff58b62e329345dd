/*
 * Ties each tab of a TabLayout to a Fragment class and shows one fragment at a time in a container
 * layout. The caller sets the FragmentManager, the container id, the tabs via addTabItem, the
 * optional listeners and saved state, and then calls build. build sets the starting position,
 * sizes the fragment array, re-finds fragments by tag when restoring, selects the start tab and
 * listens for taps. selectTab hides the current fragment, then creates and adds the target or
 * shows it. It moves the custom views' selected state, commits, and reports the change. Fragments
 * are tagged with their position index, which is how build finds them again after a restore.
 */
package com.android.bluetoothble.newui.widget.tabview;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

public class HomeTabLayout extends TabLayout {

    private FragmentCreateListener mFragmentCreateListener;

    /**
     * Is -1 until build runs; build sets it to 0 or to the restored position.
     */
    private int mCurrentPosition = -1;


    private FragmentManager mFragmentManager;

    /**
     * Kept parallel to the tabs: index i here, in mFragment and in the tab list all refer to the
     * same page. An mFragment slot stays null until that page is first shown.
     */
    private ArrayList<Class<? extends Fragment>> mFgClassList = new ArrayList<>();
    private Fragment[] mFragment;

    /**
     * Is -1 until setFragmentLayoutId is called; selectTab adds fragments to this container id.
     */
    private int mContentLayoutResId = -1;

    private TabChangeListener mTabChangeListener;
    private Bundle savedInstanceState = null;
    /**
     * Sets the container layout id the fragments are added to.
     * */
    public HomeTabLayout setFragmentLayoutId(int layoutId) {
        mContentLayoutResId = layoutId;
        return this;
    }

    /**
     * Sets the FragmentManager used to show and hide the fragments.
     * */
    public HomeTabLayout setFragmentManager(FragmentManager fragmentManager) {
        mFragmentManager = fragmentManager;
        return this;
    }

    /**
     * The tab and its fragment class are appended together so their indices stay aligned. This
     * must run before build, because build sizes the fragment array from this list.
     */
    public HomeTabLayout addTabItem(View tabView, Class<? extends Fragment> clazz){
        addTab(newTab().setCustomView(tabView));
        mFgClassList.add(clazz);
        return this;
    }

    public HomeTabLayout(Context context) {
        this(context,null);
    }

    public HomeTabLayout(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    public HomeTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void build(){
        // restore the last position when a saved state exists
        if(savedInstanceState!=null){
            // Bundle.getInt returns 0 when the "TAG" key is absent, so a bundle without it starts
            // on tab 0.
            mCurrentPosition = savedInstanceState.getInt("TAG");
        }else{
            mCurrentPosition = 0;
        }

        // With no tabs added, build returns before creating the fragment array or registering the
        // tab listener.
        if(mFgClassList.size()<1){
            return;
        }
        mFragment = new Fragment[mFgClassList.size()];

        if(savedInstanceState!=null){
            for (int i = 0;i<mFgClassList.size();i++){
                // The tag is the position index, the same tag selectTab gives when adding. A slot
                // whose fragment is not found stays null and is created when that tab is next
                // selected.
                mFragment[i] = mFragmentManager.findFragmentByTag(String.valueOf(i));
            }
        }
        // On this first call the position equals mCurrentPosition, so the previous-tab deselection
        // step in selectTab is skipped.
        selectTab(mCurrentPosition);
        addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                // The guard ignores a tab that is already current, so a tap on the current tab
                // does not redo the fragment transaction.
                if(tab.getPosition() != mCurrentPosition){
                    selectTab(tab.getPosition());
                }
            }

            @Override
            public void onTabUnselected(Tab tab) {

            }

            @Override
            public void onTabReselected(Tab tab) {

            }
        });
    }



    /**
     * Without a FragmentManager this does nothing. Otherwise build must already have created
     * mFragment, and position must be a valid tab index.
     */
    public void selectTab(int position){
        if(mFragmentManager == null){
            return;
        }
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        if(mFragment[mCurrentPosition]!=null){
            fragmentTransaction.hide(mFragment[mCurrentPosition]);
        }
        if(mFragment[position] == null){
            try {
                // newInstance needs a public no-argument constructor. If it fails, the stack trace
                // is printed and the slot stays null, so nothing is added, but the tab selection
                // still moves.
                mFragment[position] = mFgClassList.get(position).newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (mFragment[position] != null){
                // The position string becomes the fragment tag that build looks up on restore.
                fragmentTransaction.add(mContentLayoutResId, mFragment[position], String.valueOf(position));
                // The create listener runs once for a freshly made instance, before the
                // transaction is committed.
                if(mFragmentCreateListener!=null && !mFragment[position].isAdded()){
                    mFragmentCreateListener.onFragmentCreate(mFragment[position]);
                }
            }
        }else{
            fragmentTransaction.show(mFragment[position]);
        }
        // The old tab's custom view is deselected only when switching to a different tab and that
        // tab has a custom view.
        if(mCurrentPosition!=position && mCurrentPosition>=0 && getTabAt(mCurrentPosition)!=null && getTabAt(mCurrentPosition).getCustomView()!=null) {
            getTabAt(mCurrentPosition).getCustomView().setSelected(false);
        }
        // Set before select(), so the tab listener sees this tab as current and does not run
        // selectTab again.
        mCurrentPosition = position;
        if(getTabAt(position)!=null && getTabAt(position).getCustomView()!=null) {

            getTabAt(position).select();
        }
        // commitAllowingStateLoss lets the commit go through even after the host's state has been
        // saved, at the cost of that change possibly not being restored.
        fragmentTransaction.commitAllowingStateLoss();
        // The fragment passed to the listener may be null if its creation failed above.
        if(mTabChangeListener!=null) mTabChangeListener.onTabChange(position,mFragment[mCurrentPosition]);
    }

    public int getCurrentPosition(){
        return mCurrentPosition;
    }

    /**
     * Valid only after build has set a non-negative position. Before build, mCurrentPosition is
     * -1.
     */
    public Fragment getCurrentFragment(){
        return mFragment[mCurrentPosition];
    }


    public HomeTabLayout setTabChangeListener(TabChangeListener tabChangeListener) {
        this.mTabChangeListener = tabChangeListener;
        return this;
    }

    public HomeTabLayout setFragmentCreateListener(FragmentCreateListener fragmentCreateListener) {
        this.mFragmentCreateListener = fragmentCreateListener;
        return this;
    }

    public HomeTabLayout setSavedInstanceState(Bundle savedInstanceState) {
        this.savedInstanceState = savedInstanceState;
        return this;
    }

    /**
     * Receives the new position and its fragment after each selectTab commit.
     */
    public interface TabChangeListener{
        void onTabChange(int position,Fragment chooseFragment);
    }


    /**
     * Receives a fragment right after selectTab creates it.
     */
    public interface FragmentCreateListener{
        void onFragmentCreate(Fragment currFragment);
    }
}
