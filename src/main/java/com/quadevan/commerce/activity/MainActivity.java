/*
 * Hosts five bottom-bar tabs as fragments in one container, and closes the activity when Back is
 * pressed twice quickly. Selecting a tab calls showFragment, which hides every tab fragment it can
 * find and then either adds the chosen one on its first visit or shows it again later, so each tab
 * keeps its fragment alive. Each fragment field is filled lazily, either by creating the fragment
 * or by looking it up under its fixed tag. initData must run before any tab switch, because it
 * sets fragmentManager and opens tab 0.
 */
package com.quadevan.commerce.activity;

import android.Manifest;
import android.content.IntentFilter;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;

import butterknife.BindView;

import com.chaychan.library.BottomBarItem;
import com.chaychan.library.BottomBarLayout;
import com.common.myapplibrary.permissions.PermissionListener;
import com.common.myapplibrary.permissions.PermissionsUtil;
import com.common.myapplibrary.utils.ToastUtils;
import com.quadevan.commerce.R;
import com.quadevan.commerce.fragment.CommerceFragment;
import com.quadevan.commerce.fragment.HomeFragment;
import com.quadevan.commerce.fragment.LohasFragment;
import com.quadevan.commerce.fragment.PersonalFragment;
import com.quadevan.commerce.fragment.PresidentFragment;
import com.quadevan.commerce.receiver.OfflineReceiver;

public class MainActivity extends BaseFragmentActivity {

    /**
     * Bottom bar whose selected position (0 to 4) decides which fragment is shown in
     * R.id.main_content.
     */
    @BindView(R.id.bbl)
    BottomBarLayout bbl;

    /**
     * Set in initData; showFragment and HideFragment both use it, so neither may run before
     * initData.
     */
    private FragmentManager fragmentManager;
    private HomeFragment homeFragment;// 首页
    private PresidentFragment presidentFragment;// 荟社长
    private CommerceFragment commerceFragment;// 荟商学
    private LohasFragment lohasFragment;// 荟LOHAS
    private PersonalFragment personalFragment;// 我

    /**
     * Runtime permissions requested in addListener.
     */
    private String[] prms = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Both stay null until initData runs; onDestroy checks the manager so it does not unregister a
     * receiver that was never registered.
     */
    private OfflineReceiver offlineReceiver = null;
    private LocalBroadcastManager localBroadcastManager = null;

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {

    }


    @Override
    protected void initData() {
        setImmerseLayout(false);
        setSwipeBackEnable(false);

        fragmentManager = getSupportFragmentManager();
        // Opens the first tab (position 0) directly, without going through the bottom bar
        // listener.
        showFragment(0);

        // Listens for the local "com.quadevan.exit" action for as long as this activity lives. It is
        // unregistered in onDestroy.
        offlineReceiver = new OfflineReceiver();
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter(OfflineReceiver.ACTION_FLAG);
        localBroadcastManager.registerReceiver(offlineReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(offlineReceiver);
        }
    }

    @Override
    protected void addListener() {
        // Passes each selection's new position straight to showFragment; previousPosition is not
        // used.
        bbl.setOnItemSelectedListener(new BottomBarLayout.OnItemSelectedListener() {
            @Override
            public void onItemSelected(BottomBarItem bottomBarItem, int previousPosition, int currentPosition) {
                showFragment(currentPosition);
            }
        });

        // Asks for the camera and external storage permissions listed in prms.
        PermissionsUtil.requestPermission(this, new PermissionListener() {
            @Override
            public void permissionGranted(@NonNull String[] permissions) {

            }

            @Override
            public void permissionDenied(@NonNull String[] permissions) {

            }
        }, prms);
    }


    /**
     * @description: 隐藏非当前FRagmnet
     */
    private void HideFragment(FragmentTransaction transaction) {
        // A null field is first filled from the FragmentManager by its tag, so a fragment the
        // FragmentManager restored after the activity was recreated is hidden and reused rather
        // than covered by a new copy; a fragment that exists nowhere is skipped.
        if (null == homeFragment) {
            homeFragment = (HomeFragment) fragmentManager.findFragmentByTag("tag1");
        }
        if (null != homeFragment) {
            transaction.hide(homeFragment);
        }
        if (null == presidentFragment) {
            presidentFragment = (PresidentFragment) fragmentManager.findFragmentByTag("tag2");
        }
        if (null != presidentFragment) {
            transaction.hide(presidentFragment);
        }
        if (null == commerceFragment) {
            commerceFragment = (CommerceFragment) fragmentManager.findFragmentByTag("tag3");
        }
        if (null != commerceFragment) {
            transaction.hide(commerceFragment);
        }
        if (null == lohasFragment) {
            lohasFragment = (LohasFragment) fragmentManager.findFragmentByTag("tag4");
        }
        if (null != lohasFragment) {
            transaction.hide(lohasFragment);
        }
        if (null == personalFragment) {
            personalFragment = (PersonalFragment) fragmentManager.findFragmentByTag("tag5");
        }
        if (null != personalFragment) {
            transaction.hide(personalFragment);
        }


    }


    /**
     * @description: 显示底部菜单对应的Fragment
     */
    private void showFragment(int position) {
        // A single transaction holds both the hiding and the showing, so the tab switch is applied
        // as one change.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Hides all five fragments first, so only the chosen one ends up visible. For a position
        // outside 0 to 4 no case matches, and every tab stays hidden.
        HideFragment(transaction);
        switch (position) {
            case 0:
                // The first visit creates the fragment and adds it under "tag1", the same tag
                // HideFragment looks it up by. Later visits only show it, so its state is kept.
                if (null == homeFragment) {
                    homeFragment = new HomeFragment();
                    transaction.add(R.id.main_content, homeFragment, "tag1");
                } else {
                    transaction.show(homeFragment);
                }
                break;
            case 1:
                if (null == presidentFragment) {
                    presidentFragment = new PresidentFragment();
                    transaction.add(R.id.main_content, presidentFragment, "tag2");
                } else {
                    transaction.show(presidentFragment);
                }
                break;
            case 2:
                if (null == commerceFragment) {
                    commerceFragment = new CommerceFragment();
                    transaction.add(R.id.main_content, commerceFragment, "tag3");
                } else {
                    transaction.show(commerceFragment);
                }
                break;

            case 3:
                if (null == lohasFragment) {
                    lohasFragment = new LohasFragment();
                    transaction.add(R.id.main_content, lohasFragment, "tag4");
                } else {
                    transaction.show(lohasFragment);
                }
                break;
            case 4:
                if (null == personalFragment) {
                    personalFragment = new PersonalFragment();
                    transaction.add(R.id.main_content, personalFragment, "tag5");
                } else {
                    transaction.show(personalFragment);
                }
                break;
        }
        // commit schedules the transaction rather than running it at once.
        transaction.commit();
    }

    /**
     * Time in milliseconds of the last Back press that showed the hint. Its starting value of 0
     * makes the first press always show the hint.
     */
    private long firstTime = 0;

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long secondTime = System.currentTimeMillis();
            // Two presses within one second close the activity. With firstTime 10000, a press at
            // 10800 finishes it; a press at 11500 only shows the hint again and resets firstTime
            // to 11500.
            if (secondTime - firstTime <= 1000) {
                finish();
                // Passing 0 for both animations turns off the exit transition.
                overridePendingTransition(0, 0);
            } else {
                ToastUtils.showToast("再按一次回到桌面",50);
                firstTime = secondTime;
            }
            // Back is consumed in both branches, so the default back handling never runs for it.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
