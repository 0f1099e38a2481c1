/*
 * Screen for editing the current user's business card: phone, SMS code, weixin and QQ. initView
 * binds the views, picks the title from the stored card's state and prefills fields from that
 * card; init then wires the buttons. Saving requires a phone of at least 11 characters, a
 * non-empty code and the agreement box checked. It then sends the update keyed by the card id,
 * refreshes the cached user in the background and closes. The send-code button requests an SMS for
 * the typed phone and starts a countdown on success, and finish is overridden to hide the soft
 * keyboard first.
 */
package com.tencent.qcloud.tim.uikit.ui;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.utils.ToastUtil;
import com.dalretec.modellib.api.UserApi;
import com.dalretec.modellib.data.manager.UserManager;
import com.dalretec.modellib.data.model.BusinessCard;
import com.dalretec.modellib.data.model.UserDetail;
import com.dalretec.modellib.net.callback.ApiCallback;
import com.dalretec.modellib.net.response.CommonResult;
import com.dalretec.modellib.net.callback.SimpleSubscriber;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.utils.TimeCountUtil2;

public class UpdateCardActivity extends BaseActivity {

    private EditText mobile_edit, et_vert_code, et_qq_code;
    private TextView et_weixin_code, tv_send_code, tv_copy_weixin, tv_confirm, tv_cancel;
    private boolean hasPhone = false, hasweixin = false, hasQQ = false;
    /**
     * Agreement box state; it starts unchecked, so confirm is refused until the box has been
     * tapped once.
     */
    private boolean isChecked = false;
    private ImageView card_check_img;
    private LinearLayout card_check_layout;
    /**
     * Countdown bound to the send-code button; it is started only after an SMS request succeeds.
     */
    private TimeCountUtil2 mTimeUitl;
    /**
     * Shake played on the agreement row when confirm is pressed while unchecked.
     */
    private Animation animation;

    @Override
    public int getContentViewId() {
        return R.layout.activity_update_card;
    }

    @Override
    public void initView() {
        // The card read here only drives the title and the prefilled fields; the id used when
        // saving comes from the user captured in init.
        UserDetail info = UserApi.getCurrentUser();
        // Card state "2" selects the edit title; any other state, or no current user or card,
        // selects the other title.
        if (info != null && info.businessCard != null && info.businessCard.state.equals("2")) {
            setTitle("编辑我的名片");
        } else {
            setTitle("修改我的名片");
        }
        setBack();
        mobile_edit = findViewById(R.id.mobile_edit);
        et_vert_code = findViewById(R.id.et_vert_code);
        tv_send_code = findViewById(R.id.tv_send_code);
        et_weixin_code = findViewById(R.id.et_weixin_code);
        tv_copy_weixin = findViewById(R.id.tv_copy_weixin);
        et_qq_code = findViewById(R.id.et_qq_code);
        tv_confirm = findViewById(R.id.tv_confirm);
        card_check_img = findViewById(R.id.card_check_img);
        card_check_layout = findViewById(R.id.card_check_layout);
        tv_cancel = findViewById(R.id.tv_cancel);
        // Each field is prefilled only when there is a stored card with a value for it.
        if (info == null || info.businessCard == null) return;
        if (!TextUtils.isEmpty(info.businessCard.phone)) {
            mobile_edit.setText(info.businessCard.phone);
        }
        if (!TextUtils.isEmpty(info.businessCard.weixin)) {
            et_weixin_code.setText(info.businessCard.weixin);
        }
        if (!TextUtils.isEmpty(info.businessCard.qq)) {
            et_qq_code.setText(info.businessCard.qq);
        }
    }

    @Override
    public void init() {
        // Captured once and used later by the confirm handler for the card id and the user id; a
        // null user or card sends an empty card id.
        final UserDetail info = UserManager.getInstance().getUser();

        // Every listener below uses views bound in initView, so those lookups must already have
        // happened at this point.
        animation = AnimationUtils.loadAnimation(this, R.anim.translate_checkbox_shake);
        mTimeUitl = new TimeCountUtil2(this, 60000, 1000, tv_send_code);
        // Shows the image for the new state, then flips the flag: unchecked, one tap,
        // ic_card_checked is shown and isChecked becomes true.
        card_check_layout.setOnClickListener(v -> {
            if (isChecked) {
                card_check_img.setImageResource(R.drawable.ic_card_uncheck);
            } else {
                card_check_img.setImageResource(R.drawable.ic_card_checked);
            }
            isChecked = !isChecked;
        });
        tv_cancel.setOnClickListener(v -> {
            finish();
        });
        // Copies the trimmed phone into the weixin field; an empty phone leaves that field as it
        // is.
        tv_copy_weixin.setOnClickListener(v -> {
            String tel = mobile_edit.getText().toString().trim();
            if (TextUtils.isEmpty(tel)) {
                return;
            }
            et_weixin_code.setText(tel);
        });
        tv_confirm.setOnClickListener(v -> {
            String tel = mobile_edit.getText().toString().trim();
            // Only the length is checked: any text of 11 or more characters passes, e.g.
            // "12345678901" is accepted while a 10-character entry is rejected with a toast.
            if (tel.length() < 11) {
                ToastUtil.show("请输入正确的手机号码");
                return;
            } else {
                hasPhone = true;
            }
            String code = et_vert_code.getText().toString().trim();
            // Any non-empty code passes locally; the first failed check shows its toast and stops
            // the save.
            if (code.length() < 1) {
                ToastUtil.show("请输入正确的验证码");
                return;
            }
            String weixin = et_weixin_code.getText().toString().trim();
            if (weixin.length() < 1) {
            } else hasweixin = true; // 微信号可以为空

            String qq = et_qq_code.getText().toString().trim();
            if (qq.length() < 1) {
            } else hasQQ = true; // qq 号可以为空
            // The agreement check comes after the field checks, so bad fields show their own
            // message before any shake.
            if (!isChecked) {
                card_check_layout.startAnimation(animation);
                ToastUtil.show("请勾选同意框");
                return;
            }
            // Empty weixin and qq values are sent as typed, since both are optional.
            UserApi.updateCard(info != null && info.businessCard != null ? info.businessCard.id : "", tel, code, weixin, qq)
                    .execute(new ApiCallback<BusinessCard>() {
                        @Override
                        public void onSuccess(BusinessCard data) {
                            super.onSuccess(data);
                            ToastUtil.show("保存成功");
                            // Refreshes the cached user after saving (an empty id asks for the
                            // signed-in user); a failure is ignored and the result is not awaited.
                            UserApi.requestUserInfo(info != null ? info.userId : "").schedule().subscribeWith(new SimpleSubscriber<UserDetail>() {
                                @Override
                                public void onNext(UserDetail userDetail) {
                                    super.onNext(userDetail);
                                    if (userDetail == null) return;
                                    UserManager.getInstance().saveUser(userDetail, null);
                                }

                                @Override
                                public void onError(String msg) {
                                }
                            });
                            // Finishes right after starting the refresh, so the refresh callback
                            // may run after the screen is gone; it only touches UserManager, not
                            // views.
                            UpdateCardActivity.this.finish();
                        }

                        @Override
                        public void onError(String msg) {
                            // On failure the screen stays open with the entered values and shows
                            // the API message.
                            ToastUtil.show(msg);
                        }
                    });
        });
        // Applies the same 11-character minimum as confirm before any code is requested.
        tv_send_code.setOnClickListener(v -> {
            String tel = mobile_edit.getText().toString().trim();
            if (tel.length() < 11) {
                ToastUtil.show("请输入正确的手机号码");
                return;
            }
            UserApi.sendSmsCode(6, tel).execute(new ApiCallback<CommonResult>() {
                @Override
                public void onSuccess(CommonResult data) {
                    // A failed request only shows its message and does not start the countdown.
                    mTimeUitl.start();
                    ToastUtil.show("发送成功");
                }

                @Override
                public void onError(String msg) {
                    ToastUtil.show(msg);
                }
            });
        });
    }

    /**
     * Cancel and a successful save both close through here, so the keyboard is hidden while the
     * focused view still exists.
     */
    @Override
    public void finish() {
        hideSoftKeyboard(this);
        super.finish();
    }

    /**
     * Uses the focused view's window token; with nothing focused, the keyboard is left alone.
     */
    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view != null) {
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

}
