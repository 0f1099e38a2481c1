/*
 * Binds three seek bars to three preference keys. Each bar starts at its stored level, or 0 if
 * none was ever saved. Every new position is written straight back, so later reads of those keys
 * see the change at once.
 */
package com.privavik.tubang.module.mine.beauty;

import android.widget.SeekBar;

import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.privavik.tubang.R;

/**
 * The beauty levels of the video picture (0 to 9 each), kept in the app's preferences as they change.
 */
public class BeautySetActivity extends BaseActivity {

    @Override
    public int getContentViewId() {
        return R.layout.activity_beauty_set;
    }

    @Override
    public void initView() {
        setBack();
    }

    @Override
    public void init() {
        bind(R.id.beauty_smooth, PropertiesUtil.SpKey.BEAUTY_LEVEL);
        bind(R.id.beauty_white, PropertiesUtil.SpKey.WHITENESS_LEVEL);
        bind(R.id.beauty_ruddy, PropertiesUtil.SpKey.RUDDY_LEVEL);
    }

    private void bind(int id, final PropertiesUtil.SpKey key) {
        SeekBar bar = findViewById(id);
        // The progress is set before the listener is attached, so this starting value is not
        // written back.
        bar.setProgress(PropertiesUtil.getInstance().getInt(key, 0));
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Also runs for changes made in code, when fromUser is false; the value is saved
                // either way, including each step of a drag.
                PropertiesUtil.getInstance().setInt(key, progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }
}
