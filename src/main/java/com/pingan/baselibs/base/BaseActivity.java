/*
 * Base screen that fixes the startup order: content view first, then initView, then init, so both
 * hooks can find views by id. Selecting the home item finishes the screen.
 */
package com.pingan.baselibs.base;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.FragmentActivity;

/**
 * Sets the content view from getContentViewId, then runs initView and init.
 */
public abstract class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewId());
        initView();
        init();
    }

    public abstract int getContentViewId();

    public abstract void initView();

    public abstract void init();

    /**
     * Shows the back arrow in the title bar; it closes the screen.
     */
    protected void setBack() {
        // getActionBar returns the platform action bar; under a theme without one it is null and
        // no arrow is shown.
        if (getActionBar() != null) {
            getActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
