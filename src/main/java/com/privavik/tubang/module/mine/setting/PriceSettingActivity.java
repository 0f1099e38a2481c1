/*
 * Shows two groups of fee choices, video and voice, each filled from its own SettingApi list
 * request. Tapping a choice sends that fee's cid back through setVideoFee or setAudioFee.
 * showRates builds the radio buttons and checks the ones the server flags; setFee picks the
 * endpoint from the isVideo flag.
 */
package com.privavik.tubang.module.mine.setting;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dalretec.modellib.data.model.FeeRate;
import com.dalretec.modellib.net.ApiClient;
import com.dalretec.modellib.net.ApiRequest;
import com.dalretec.modellib.net.api.SettingApi;
import com.dalretec.modellib.net.response.ApiResponse;
import com.dalretec.modellib.net.response.CommonResult;
import com.dalretec.modellib.net.resp.BaseSubscriber;
import com.dalretec.modellib.net.resp.RespSubscriber;
import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.utils.ToastUtil;
import com.privavik.tubang.R;

import java.util.List;

import io.reactivex.Single;

/**
 * The video and voice call prices: the server's fee rates, the chosen one checked; checking another
 * saves it.
 */
public class PriceSettingActivity extends BaseActivity {
    private RadioGroup video, audio;

    @Override
    public int getContentViewId() {
        return R.layout.activity_price_setting;
    }

    @Override
    public void initView() {
        setBack();
        video = findViewById(R.id.price_video);
        audio = findViewById(R.id.price_audio);
    }

    @Override
    public void init() {
        SettingApi api = ApiClient.create(SettingApi.class);
        showRates(video, api.getVideoFeeRates(), true);
        showRates(audio, api.getAudioFeeRates(), false);
    }

    /**
     * Adds one button per rate, in list order. Each click listener captures isVideo, so a tap
     * saves to the matching video or voice endpoint.
     */
    private void showRates(RadioGroup group, Single<ApiResponse<List<FeeRate>>> rates, boolean isVideo) {
        ApiRequest.of(rates).schedule().subscribe(new BaseSubscriber<List<FeeRate>>() {
            @Override
            public void onNext(List<FeeRate> list) {
                for (FeeRate rate : list) {
                    RadioButton button = new RadioButton(PriceSettingActivity.this);
                    button.setText(rate.fee);
                    group.addView(button);
                    // Checking after addView lets the group's own listener see the change and
                    // uncheck the earlier button, so at most one stays checked even if several
                    // rates carry selected == 1.
                    button.setChecked(rate.selected == 1);
                    // The listener fires on every tap, including a tap on the button that is
                    // already checked, which sends the same cid again.
                    button.setOnClickListener(v -> setFee(rate.cid, isVideo));
                }
            }
        });
    }

    private void setFee(String cid, boolean isVideo) {
        SettingApi api = ApiClient.create(SettingApi.class);
        // Success is silent; on failure the toast appears but the tapped button stays checked.
        ApiRequest.of(isVideo ? api.setVideoFee(cid) : api.setAudioFee(cid)).schedule().subscribe(new RespSubscriber<CommonResult>() {
            @Override
            public void onError(String msg) {
                ToastUtil.show(R.string.set_failed);
            }
        });
    }
}
