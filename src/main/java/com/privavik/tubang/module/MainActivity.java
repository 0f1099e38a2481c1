/*
 * Adds the Mine tab hidden and subscribes to the app's start Completable. When that completes, it
 * shows the tab on the main thread. Showing the tab is what delivers onHiddenChanged(false) to it.
 */
package com.privavik.tubang.module;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.privavik.tubang.App;
import com.privavik.tubang.R;
import com.privavik.tubang.module.mine.MineFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * The launcher: hosts the Mine tab the way a tab host does. The tab is added hidden and shown once the
 * start data (init info, signed-in user) is in, so its data loads when it is shown.
 */
public class MainActivity extends FragmentActivity {
    private MineFragment mineFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mineFragment = new MineFragment();
        // Added and hidden in the same transaction, so the tab never appears before the start data
        // is in.
        getSupportFragmentManager().beginTransaction().add(R.id.main_content, mineFragment).hide(mineFragment).commit();
        ((App) getApplication()).started().observeOn(AndroidSchedulers.mainThread()).subscribe(this::showMine);
    }

    private void showMine() {
        // Runs at most once, because started() is cached and completes once; observeOn puts this
        // transaction on the main thread.
        getSupportFragmentManager().beginTransaction().show(mineFragment).commit();
    }

    /**
     * The signed-in user's birthday was saved: the tab's age tip goes.
     */
    public void onUserInfoUpdated() {
        // Relies on onCreate having run, since mineFragment is set there.
        mineFragment.hideAge();
    }
}
