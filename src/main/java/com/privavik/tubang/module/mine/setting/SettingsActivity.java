/*
 * Reads the do-not-disturb mode through SettingsBiz.getSettings to set the checkbox, then sends
 * the new mode with SettingsBiz.updateSettings on each tap. A failed save shows a toast and flips
 * the box back to its state before the tap.
 */
package com.privavik.tubang.module.mine.setting;

import android.widget.CheckBox;

import com.dalretec.modellib.biz.SettingsBiz;
import com.dalretec.modellib.data.model.Settings;
import com.dalretec.modellib.net.resp.BaseSubscriber;
import com.dalretec.modellib.net.response.CommonResult;
import com.dalretec.modellib.net.resp.RespSubscriber;
import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.utils.ToastUtil;
import com.privavik.tubang.R;

/**
 * The user's settings (setting/get.php): do-not-disturb, saved with setting/set.php as it is switched.
 */
public class SettingsActivity extends BaseActivity {
    private CheckBox dnd;

    @Override
    public int getContentViewId() {
        return R.layout.activity_settings;
    }

    @Override
    public void initView() {
        setBack();
        dnd = findViewById(R.id.settings_dnd);
    }

    @Override
    public void init() {
        SettingsBiz.getSettings(false).subscribe(new BaseSubscriber<Settings>() {
            @Override
            public void onNext(Settings settings) {
                dnd.setChecked(settings.getDndMode() == 1);
            }
        });
        // A CheckBox toggles itself before its click listener runs, so isChecked already holds the
        // new value: tapping an unchecked box gives mode 1.
        dnd.setOnClickListener(v -> {
            // 1 is do-not-disturb, 2 is off, as the Mine tab sends it
            int mode = dnd.isChecked() ? 1 : 2;
            SettingsBiz.updateSettings(mode, mode, null).subscribe(new RespSubscriber<CommonResult>() {
                @Override
                public void onError(String msg) {
                    ToastUtil.show(R.string.set_failed);
                    // Restores the state before the tap: a failed switch to mode 1 unchecks the
                    // box, and a failed switch to mode 2 checks it.
                    dnd.setChecked(mode != 1);
                }
            });
        });
    }
}
