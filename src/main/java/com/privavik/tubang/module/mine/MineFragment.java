/*
 * Renders the signed-in user's "mine" page and sends its taps to other screens. init reads the
 * cached InitInfo and the current user to set which entries are visible, builds the birthday
 * picker behind the clickable age text, and registers an IM listener that writes tooltip text into
 * a view owned by the host activity. Each time the fragment becomes visible, refreshData starts
 * four independent async loads: banners, do-not-disturb settings, account earnings and growth
 * counters. Each load writes only its own views. Shared state is the userInfo snapshot,
 * dndSettings, loadingDialog and optionPicker, so init must run before any click handler or
 * counter callback relies on them.
 */
package com.privavik.tubang.module.mine;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.c;

import com.pingan.baselibs.utils.ImageUtil;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.pingan.baselibs.utils.ToastUtil;
import com.dalretec.modellib.biz.AccountBiz;
import com.dalretec.modellib.biz.SettingsBiz;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.cache.AppCache;
import com.dalretec.modellib.data.model.UserUpdateResp;
import com.dalretec.modellib.data.model.GrowthInfo;
import com.dalretec.modellib.data.model.AccountInfo;
import com.dalretec.modellib.data.model.BannerInfo;
import com.dalretec.modellib.data.model.Settings;
import com.dalretec.modellib.data.model.UserDetail;
import com.dalretec.modellib.data.model.BannerItem;
import com.dalretec.modellib.data.model.LevelInfo;
import com.dalretec.modellib.data.model.InitInfo;
import com.dalretec.modellib.net.resp.BaseSubscriber;
import com.dalretec.modellib.net.resp.RespSubscriber;
import com.dalretec.modellib.net.response.CommonResult;
import com.dalretec.modellib.util.LevelUtil;
import com.privavik.apppublicmodule.msg.custommsg.BaseCustomMsg;
import com.privavik.apppublicmodule.msg.custommsg.TooltipText;
import com.privavik.apppublicmodule.permission.PermissionHelper;
import com.privavik.record.widget.LoadingDialog;
import com.privavik.tubang.R;
import com.privavik.tubang.Router;
import com.privavik.tubang.base.BaseFragment;
import com.privavik.tubang.dialog.CompleteinfoDialog;
import com.privavik.tubang.module.MainActivity;
import com.privavik.tubang.module.mine.beauty.BeautySetActivity;
import com.privavik.tubang.tag.TagDispatcher;
import com.privavik.tubang.utils.PickerUtil;
import com.tencent.liteav.login.UserModel;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerClickListener;
import com.youth.banner.loader.ImageLoader;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Objects;

/**
 * ButterKnife binds the view fields from fragment_mine. refreshData is called only from
 * onHiddenChanged(false); onResume adds nothing to super.
 */
public class MineFragment extends BaseFragment {

    @BindView(R.id.mine_banner)
    Banner banner;
    @BindView(R.id.bar_base_info)
    LinearLayout barBaseInfo;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_vip)
    TextView tvVip;
    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.tv_verify_status)
    TextView tvVerifyStatus;
    @BindView(R.id.tv_tag)
    TextView tv_tag;
    @BindView(R.id.btn_bug_vip)
    RelativeLayout btnBugVip;
    @BindView(R.id.btn_charge)
    TextView btnCharge;
    @BindView(R.id.btn_my_earnings)
    RelativeLayout btnMyEarnings;

    @BindView(R.id.btn_video_verify)
    TextView btnVideoVerify;
    @BindView(R.id.btn_settings)
    TextView btnSettings;
    @BindView(R.id.my_earnings_num)
    TextView my_earnings_num;
    @BindView(R.id.tv_gold)
    TextView tv_gold;

    @BindView(R.id.guard_me_num)
    TextView guard_me_num;
    @BindView(R.id.btn_share)
    TextView btn_share;
    @BindView(R.id.fans_num)
    TextView fans_num;
    @BindView(R.id.follow_num)
    TextView follow_num;
    @BindView(R.id.visitor_num)
    TextView visitor_num;
    @BindView(R.id.dynamic_num)
    TextView dynamic_num;
    @BindView(R.id.my_gold)
    TextView my_gold;
    @BindView(R.id.tv_my_bill)
    TextView tv_my_bill;
    @BindView(R.id.btn_price_setting)
    TextView btnPriceSetting;

    /**
     * Assigned only in initPicker. It is null until init runs, and the age span's click
     * dereferences it.
     */
    private c optionPicker;
    @BindView(R.id.view_sp)
    View view_sp;
    @BindView(R.id.dnd_mode)
    CheckBox dnd_mode;
    @BindView(R.id.cb_tv)
    TextView cb_tv;
    @BindView(R.id.btn_beautyset)
    TextView btn_beautyset;

    @BindView(R.id.videoVerifyLayout)
    RelativeLayout videoVerifyLayout;
    @BindView(R.id.dndmode)
    RelativeLayout dndmode;
    @BindView(R.id.btn_price_setting_space)
    View btn_price_setting_space;
    @BindView(R.id.tv_my_earnings)
    TextView tv_my_earnings;
    @BindView(R.id.follow_red)
    TextView follow_red;
    @BindView(R.id.fans_red)
    TextView fans_red;
    @BindView(R.id.guard_me_red)
    TextView guard_me_red;
    @BindView(R.id.visitor_red)
    TextView visitor_red;
    @BindView(R.id.dynamic_red)
    TextView dynamic_red;
    @BindView(R.id.dynamic_red_num)
    TextView dynamic_red_num;
    @BindView(R.id.fans_red_num)
    TextView fans_red_num;
    @BindView(R.id.follow_red_num)
    TextView follow_red_num;
    @BindView(R.id.guard_me_red_num)
    TextView guard_me_red_num;
    @BindView(R.id.visitor_red_num)
    TextView visitor_red_num;
    @BindView(R.id.set_age_text)
    TextView set_age_text;
    private static final String emptyLabel = "";
    /**
     * Used as the age link text, the picker's fallback birthday, the signature comparison value
     * and the text that clears the tooltip.
     */
    public static final String emptyText="";
    @BindView(R.id.set_age_tip_lay)
    RelativeLayout set_age_tip_lay;

    /**
     * Snapshot taken by refreshUserInfo during init. Click handlers and loadEarnings read it, but
     * refreshData never reassigns it, so later changes to the stored user are not picked up here.
     */
    private UserDetail userInfo;
    /**
     * Created in initView. Only submitUpdate shows it, while both update callbacks and
     * setDndMode's callbacks dismiss it.
     */
    private LoadingDialog loadingDialog;

    /**
     * Kept in a field so onDestroy can remove the same instance that init registered.
     */
    private IMEventListener imEventListener;
    /**
     * Looked up in the host activity's view tree, not this fragment's. It stays null when there is
     * no activity or no such view, and the tooltip methods then do nothing.
     */
    TextView watchAdText;

    /**
     * The span covers the whole text, from 0 to its length, so any tap on set_age_text hits it.
     * Taps reach the span only after init installs LinkMovementMethod.
     */
    public void initAgeText() {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        SpannableString ss = new SpannableString(emptyText);
        ss.setSpan(createClickableSpan(getActivity().getResources().getColor(R.color.pink)), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append(ss);
        set_age_text.setText(ssb);

    }

    /**
     * Returns the span behind the age text. updateDrawState calls super first, which applies the
     * default link styling, and then overrides only the color with textColor.
     */
    private ClickableSpan createClickableSpan(final int textColor) {
        return new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // When completeInfoFlag is 1, the user sees CompleteinfoDialog, and the return
                // skips the picker call entirely.
                if (UserBiz.getCurrentUser().getCompleteInfoFlag() == 1) {
                    CompleteinfoDialog dialog = new CompleteinfoDialog();
                    dialog.show(getActivity().getSupportFragmentManager(), null);
                    return;
                }
                optionPicker.t();

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(textColor);
            }
        };
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_mine;
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public void initView() {
        // Built in initView, which is why later code can use the dialog without a null check.
        this.loadingDialog = new LoadingDialog(getActivity());
    }

    /**
     * Holds -1 when InitInfo was missing. In that case init hides the beauty entry and the click
     * handler ignores taps on it.
     */
    private int beautySetState;

    @Override
    public void init() {

        InitInfo initInfo = AppCache.getInstance().getInitInfo();
        // A missing InitInfo gives -1. A real beauty state of -1 from the config is treated the
        // same way.
        this.beautySetState = initInfo != null ? initInfo.getBeautyConfig().getBeautyState() : -1;
        if (beautySetState == -1) btn_beautyset.setVisibility(View.GONE);
        //是否隐藏价格设置入口
        boolean isHidePrice = false;
        if (initInfo != null) {
            // The price entry is hidden only when a price config exists and its hideFlag is 1; a
            // null config leaves it visible.
            isHidePrice = initInfo.getPriceConfig() != null && initInfo.getPriceConfig().getHideFlag() == 1;
        }
        // refreshUserInfo runs after this line. For non-gender-2 users it hides btnPriceSetting
        // again, so this choice only holds for gender 2.
        btnPriceSetting.setVisibility(isHidePrice ? View.GONE : View.VISIBLE);

        // The picker must exist before initAgeText's span can be tapped, and both happen before
        // refreshUserInfo.
        initPicker();
        initAgeText();
        //更新用户信息
        refreshUserInfo();

        // Without LinkMovementMethod, the TextView would not dispatch taps to the ClickableSpan.
        set_age_text.setMovementMethod(LinkMovementMethod.getInstance());

        UserDetail userInfo = UserBiz.getCurrentUser();
        // The tip layer is shown only when ageTipFlag equals 1. A null user or any other flag
        // hides it.
        if (userInfo != null && 1 == userInfo.getAgeTipFlag()) {
            set_age_tip_lay.setVisibility(View.VISIBLE);
        } else {
            set_age_tip_lay.setVisibility(View.GONE);
        }

        if(getActivity()!=null){
            watchAdText = getActivity().findViewById(R.id.watch_ad);
        }
        // onNewCustomMessage only delegates to super. The notify callback ignores null messages
        // and otherwise either casts the message to TooltipText to show its text or clears the
        // tooltip.
        imEventListener = new IMEventListener() {
            @Override
            public void onNewCustomMessage(UserModel senderUser, BaseCustomMsg msg) {
                super.onNewCustomMessage(senderUser, msg);
            }

            @Override
            public void onRecNewNotifyMsg(UserModel senderUser, BaseCustomMsg msgContent) {
                super.onRecNewNotifyMsg(senderUser, msgContent);
                if(msgContent!=null && msgContent.cmd.equals("")){
                    showTooltip((TooltipText)msgContent);
                }else if(msgContent!=null && msgContent.cmd.equals("")){
                    hideTooltip();
                }
            }
        };
        // This registration is balanced by the removal in onDestroy. The listener captures this
        // fragment while it is registered.
        TUIKit.addIMEventListener(imEventListener);

    }

    /**
     * Hides the tip layer that init shows when ageTipFlag is 1.
     */
    public void hideAge() {
        set_age_tip_lay.setVisibility(View.GONE);
    }

    /**
     * Shows the loading dialog and then sends the birthday update. Both the success path and the
     * error path dismiss the dialog, so it does not stay open after either result.
     */
    private void submitUpdate(String birthday) {
        this.loadingDialog.show();
        UserBiz.updateBirthday(birthday).subscribe(new RespSubscriber<UserUpdateResp>() {
            @Override
            public void onSuccess(UserUpdateResp data) {
                onUpdated(data);
            }

            private void onUpdated(UserUpdateResp userUpdateResp) {
                ToastUtil.show(R.string.update_success);
                UserDetail userInfo = UserBiz.getCurrentUser();
                // birthdayState is set to 0 on the cached user and persisted through saveUser, so
                // later getCurrentUser calls return the updated flag.
                userInfo.setBirthdayState(0);
                UserBiz.saveUser(userInfo);
                FragmentActivity activity = getActivity();
                // Only a MainActivity host is told about the update; any other host is simply
                // skipped.
                if (activity instanceof MainActivity) {
                    ((MainActivity) activity).onUserInfoUpdated();
                }
                loadingDialog.dismiss();
            }

            @Override
            public void onError(String errorMsg) {
                ToastUtil.show(R.string.update_failed);
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Seeds the picker with the user's stored birthday, or with emptyText when there is no current
     * user. The selection callback passes year, month and day to String.format, and the result
     * goes to submitUpdate.
     */
    private void initPicker() {
        UserDetail user = UserBiz.getCurrentUser();
        optionPicker = user != null ? PickerUtil.createBirthdayPicker(getActivity(), user.getBirthday()) : PickerUtil.createBirthdayPicker(getActivity(), emptyText);
        optionPicker.a(new c.d() {
            @Override
            public void a(String year, String month, String day) {
                String birthdayStr = String.format("", year, month, day);
                submitUpdate(birthdayStr);
                Log.d("", "" + birthdayStr);
            }
        });
    }

    /**
     * Writes tooltip.text into the activity-owned view. If watchAdText was not found in init, the
     * call does nothing.
     */
    public void showTooltip(TooltipText tooltip){
        if(watchAdText!=null){
            watchAdText.setText(tooltip.text);
        }
    }
    public void hideTooltip(){
        if(watchAdText!=null){
            watchAdText.setText(emptyText);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener is removed in onDestroy rather than onDestroyView, so IM callbacks can
        // still arrive while the view is torn down.
        TUIKit.removeIMEventListener(imEventListener);
    }

    /**
     * Applies the current user to the header and to the entries that depend on gender. Gender 2
     * hides the VIP purchase entry, swaps the gold and earnings labels, and shows the video
     * verify, price spacing, DND and separator views. Every other gender reverses those
     * visibilities and also hides the price setting entry.
     */
    private void refreshUserInfo() {
        this.userInfo = UserBiz.getCurrentUser();
        // With no current user, nothing is changed and the views keep their layout defaults.
        if (userInfo == null) return;

        if (this.userInfo.getGender() == 2) {
            btnBugVip.setVisibility(View.GONE);

            btnCharge.setText(emptyLabel);

            // The two labels are deliberately crossed for gender 2. tv_gold shows the my_earnings
            // string and tv_my_earnings shows my_gold, which matches the swapped targets in
            // onViewClicked and the swapped values in loadEarnings.
            tv_gold.setText(R.string.my_earnings);
            tv_my_earnings.setText(R.string.my_gold);
            Drawable drawable_coin = getResources().getDrawable(R.mipmap.ic_woman_gold);
            tv_my_earnings.setCompoundDrawablesWithIntrinsicBounds(drawable_coin, null,
                    null, null);

            tv_my_bill.setText(emptyLabel);
            videoVerifyLayout.setVisibility(View.VISIBLE);
            btn_price_setting_space.setVisibility(View.VISIBLE);
            dndmode.setVisibility(View.VISIBLE);
            view_sp.setVisibility(View.VISIBLE);
        } else {
            btnBugVip.setVisibility(View.VISIBLE);
            btn_price_setting_space.setVisibility(View.GONE);
            dndmode.setVisibility(View.GONE);
            videoVerifyLayout.setVisibility(View.GONE);
            btnPriceSetting.setVisibility(View.GONE);
            view_sp.setVisibility(View.GONE);
        }
        ImageUtil.getInstance().loadImage(userInfo.getAvatar(), ivHead, 10);
        tvName.setText(userInfo.getNickname());
        tvId.setText(getString(R.string.format_id, userInfo.getDisplayId()));

        // The signature row is hidden when the signature is null or equals emptyText. Otherwise it
        // is shown, formatted through sign_mine.
        if (userInfo.getSignature() == null || emptyText.equals(userInfo.getSignature())) {
            tv_tag.setVisibility(View.GONE);
        } else {
            tv_tag.setVisibility(View.VISIBLE);
            tv_tag.setText(getString(R.string.sign_mine, userInfo.getSignature()));
        }

        showVipLevel(userInfo.getVipLevel());

        int verifyState = userInfo.getVideoVerifyStatus();
        // Status 2 shows verify_now and status 1 shows verify_ok, both with no drawables. Any
        // other status, including 0, gets red text and a right arrow, and only status 0 opens the
        // verify page on tap.
        switch (verifyState) {
            case 2:
                tvVerifyStatus.setText(R.string.verify_now);
                tvVerifyStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                break;
            case 1:
                tvVerifyStatus.setText(R.string.verify_ok);
                tvVerifyStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                break;
            default:
                tvVerifyStatus.setText(emptyLabel);
                tvVerifyStatus.setTextColor(getResources().getColor(R.color.red_e41c21));
                tvVerifyStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_arrow_right, 0);
                break;
        }

    }

    /**
     * A level of 0 hides the badge. Any other level is turned into a key with String.format and
     * looked up through LevelUtil, and the matching icon is loaded as a text drawable.
     */
    private void showVipLevel(int vipLevel) {
        if (vipLevel == 0) {
            tvVip.setVisibility(View.GONE);
            return;
        }
        LevelInfo levelInfo = LevelUtil.getInstance().getLevelInfo(String.format("", vipLevel));
        // When no LevelInfo matches, the method returns without touching visibility, so tvVip
        // keeps whatever state it already had.
        if (levelInfo == null) return;
        tvVip.setVisibility(View.VISIBLE);
        ImageUtil.getInstance().loadTextDrawable(levelInfo.getIcon(), tvVip, 14);
    }

    @OnClick({R.id.btn_Chat_strategy, R.id.tv_edit_profile, R.id.bar_base_info,
            R.id.btn_price_setting, R.id.btn_settings, R.id.btn_customer_service,
            R.id.btn_task_center, R.id.charge_rll, R.id.btn_my_earnings, R.id.btn_my_bill, R.id.btn_bug_vip,
            R.id.btn_guard_me, R.id.btn_follow, R.id.btn_fans, R.id.btn_visitor, R.id.btn_dynamic, R.id.btn_share,
            R.id.dnd_mode, R.id.videoVerifyLayout, R.id.btn_beautyset})
    public void onViewClicked(View view) {
        // A single handler serves every id listed in @OnClick. Ids not handled in the switch fall
        // through to default and do nothing.
        switch (view.getId()) {
            case R.id.tv_edit_profile:
            case R.id.bar_base_info:
                // The profile opens only when refreshUserInfo found a current user.
                if (userInfo == null) return;
                Router.openUserProfile(getActivity(), userInfo.getUserId());
                break;
            case R.id.btn_customer_service: //联系客服
                Router.openCustomerService("", null);
                break;
            case R.id.btn_Chat_strategy: //聊天攻略
                Router.openBrowser(getActivity(), "", getString(R.string.chat_strategy), false);
                break;

            case R.id.videoVerifyLayout: //认证详情
                // Only status 0 opens verification. Taps while the status is 1 or 2 do nothing.
                if (userInfo != null && userInfo.getVideoVerifyStatus() == 0) {
                    Router.openVideoVerify(Objects.requireNonNull(getActivity()));
                }
                break;

            case R.id.btn_price_setting: //价格设置
                Router.openPriceSetting(getActivity());
                break;
            case R.id.btn_settings: //设置
                Router.openSettings(Objects.requireNonNull(getActivity()));
                break;

            case R.id.btn_task_center: //任务中心
                Router.openBrowser(getActivity(), "", getString(R.string.task_center), true);
                break;

            case R.id.charge_rll:     //充值
                // The targets are swapped by gender. For example, a gender 2 user tapping
                // charge_rll gets the browser titled my_earnings, while any other user gets the
                // recharge screen.
                if (userInfo.getGender() == 2) {
                    Router.openBrowser(getActivity(), "", getString(R.string.my_earnings), true);
                } else
                    Router.openRecharge(getActivity());
                break;


            case R.id.btn_my_earnings: //我的收益
                // This is the mirror of the charge_rll case. Gender 2 opens recharge here, and
                // other users get the earnings browser.
                if (userInfo.getGender() == 2) {
                    Router.openRecharge(getActivity());
                } else
                    Router.openBrowser(getActivity(), "", getString(R.string.my_earnings), true);
                break;


            case R.id.btn_my_bill: //我的账单
                if (userInfo.getGender() == 2) {
                    Router.openBrowser(getActivity(), "", "", false);
                } else
                    Router.openBrowser(getActivity(), "", "", false);
                break;

            case R.id.btn_bug_vip: //开通VIP
                // Build.MANUFACTURER is one of the String.format arguments used to build the
                // browser path.
                String path = String.format("", "", Build.MANUFACTURER);
                Router.openBrowser(getActivity(), path, null, true);
                break;

            case R.id.btn_guard_me: //谁贴了我
                Router.openBrowser(getActivity(), "", getString(R.string.guard), true);
                break;
            case R.id.btn_follow: //我关注的
                Router.openBrowser(getActivity(), "", getString(R.string.follow), false);
                break;
            case R.id.btn_fans: //我的粉丝
                Router.openBrowser(getActivity(), "", getString(R.string.fans), false);
                break;
            case R.id.btn_visitor: //我的访客
                Router.openBrowser(getActivity(), "", getString(R.string.visitor), false);
                break;

            case R.id.btn_dynamic: //我的动态
                Router.openMyDynamic(Objects.requireNonNull(getContext()));
                break;


            case R.id.btn_share:
                Router.openBrowser(getActivity(), "", getString(R.string.share), true);
                break;

            case R.id.dnd_mode:
                // This toggles between the two modes. A cached mode of 1 sends 2, and any other
                // cached value sends 1. The CheckBox and its label are set to match only when the
                // request succeeds.
                setDndMode(dndSettings.getDndMode() == 1 ? 2 : 1);
                break;

            case R.id.btn_beautyset:
                // Nothing happens when init recorded -1. Otherwise BeautySetActivity opens only
                // from the permission success callback.
                if (beautySetState != -1) {
                    PermissionHelper.requestPermission(getActivity(), new PermissionHelper.PermissionCallback() {
                        @Override
                        public void onRequestSuccess() {
                            Router.openActivity(getActivity(), BeautySetActivity.class);
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    /**
     * 设置勿扰模式
     */
    public void setDndMode(final Integer dndMode) {
        // dndMode is passed as both of the first two arguments to updateSettings, with null as the
        // third.
        SettingsBiz.updateSettings(dndMode, dndMode, null).subscribe(new RespSubscriber<CommonResult>() {
            @Override
            public void onSuccess(CommonResult data) {
                onResult(data);
            }

            private void onResult(CommonResult result) {
                // A null dndMode leaves the cached settings and the views unchanged, and only
                // dismisses the dialog.
                if (dndMode != null) {
                    dndSettings.setDndMode(dndMode);
                    dnd_mode.setChecked(dndMode == 1);
                    cb_tv.setText(dndMode == 1 ? "" : "");
                }
                loadingDialog.dismiss();
            }

            @Override
            public void onError(String errorMsg) {
                ToastUtil.show(R.string.set_failed);
                loadingDialog.dismiss();
            }
        });
    }

    //勿扰模式
    private Settings dndSettings = new Settings();

    private void loadDndCache() {
        // Whether cached settings are read is decided by the READ_CACHE preference, which defaults
        // to false. Errors are ignored, so the previous dndSettings and CheckBox state remain.
        SettingsBiz.getSettings(PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.READ_CACHE, false)).subscribe(new BaseSubscriber<Settings>() {
            @Override
            public void onNext(Settings data) {
                onSettings(data);
            }

            private void onSettings(Settings settings) {
                dndSettings = settings;
                dnd_mode.setChecked(settings.getDndMode() == 1);
                cb_tv.setText(settings.getDndMode() == 1 ? "" : "");
            }

            @Override
            public void onError(String errorMsg) {
            }
        });
    }

    /**
     * Banner hands each list element to the loader as an Object. The cast holds because loadBanner
     * supplies a List of BannerItem.
     */
    private class BannerHolder extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            BannerItem info = (BannerItem) path;
            ImageUtil.getInstance().loadImage(info.getImage(), imageView, 5);
        }
    }

    private void loadBanner(boolean showLoading) {
        // Errors are replaced by BannerInfo.EMPTY, so the result arrives in onNext instead of
        // onError.
        UserBiz.getBanners(102, showLoading).onErrorResumeNext(Flowable.just(BannerInfo.EMPTY)).subscribe(new BaseSubscriber<BannerInfo>() {
            @Override
            public void onNext(final BannerInfo data) {
                super.onNext(data);
                List<BannerItem> banners = data.getBanners();
                // A null or empty list hides the banner view. Otherwise the banner is shown and
                // configured by a chain that ends with the image loader and the click listener.
                if (banners != null && banners.size() > 0) {
                    banner.setVisibility(View.VISIBLE);
                    banner.b(6)
                            .d(1)
                            .b(banners)
                            .setImageLoader(new BannerHolder())
                            .a()
                            .setOnBannerClickListener(new OnBannerClickListener() {
                                @Override
                                public void OnBannerClick(int position) {
                                    // banner positions are 1-based
                                    position--;
                                    // For example, with 3 banners a click at position 1 maps to
                                    // index 0. Position 0 becomes -1 and is rejected, as is any
                                    // index of 3 or more.
                                    if (position >= data.getBanners().size() || position < 0) return;
                                    BannerItem item = data.getBanners().get(position);
                                    if (item == null) return;
                                    String url = item.getLink();
                                    // The item's link, even if null, goes to TagDispatcher, which
                                    // decides where the link leads.
                                    TagDispatcher.dispatch(getActivity(), url);
                                }
                            });
                } else {
                    banner.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(String errorMsg) {
            }
        });
    }

    @Override
    protected boolean isEagerLoad() {
        return false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming hidden does nothing. Becoming visible reloads every async section.
        if (hidden) return;
        refreshData();
    }

    /**
     * The four loads are independent and have no ordering between them. Each callback writes its
     * own views, so they can complete in any order.
     */
    private void refreshData() {
        loadBanner(true);
        loadDndCache();
        //计收益
        loadEarnings();
        //计算次数
        loadCounters();
    }

    /**
     * Fills the earnings and gold views from AccountInfo. The gender check picks which value goes
     * in which view, matching the label swap in refreshUserInfo.
     */
    private void loadEarnings() {
        AccountBiz.getAccountInfo().subscribe(new BaseSubscriber<AccountInfo>() {
            @Override
            public void onNext(AccountInfo data) {
                super.onNext(data);
                // userInfo comes from init. If there was no current user, the account result is
                // dropped.
                if (userInfo == null) return;

                if (data != null) {
                    // For gender 2, my_earnings_num shows the gold value and my_gold shows the
                    // earnings formatted by my_earnings_num. For other users, my_earnings_num
                    // shows earnings and my_gold shows gold formatted by my_gold_num.
                    my_earnings_num.setText(userInfo.getGender() == 2 ? data.getGold() + emptyLabel : data.getEarnings() + emptyLabel);
                    my_gold.setText(userInfo.getGender() == 2 ? emptyText + getString(R.string.my_earnings_num, data.getEarnings())
                            : getString(R.string.my_gold_num, data.getGold()) + emptyText);
                } else {
                    // When data is null, my_gold is set to emptyText and my_earnings_num is left
                    // unchanged.
                    my_gold.setText(userInfo.getGender() == 2 ? emptyText : emptyText);
                }
            }

            @Override
            public void onError(String errorMsg) {
            }
        });
    }

    private void loadCounters() {
        // On success, the five counter groups are bound in turn. Errors are ignored, so the
        // counters keep their previous values.
        UserBiz.getGrowthInfo().subscribe(new RespSubscriber<GrowthInfo>() {
            @Override
            public void onSuccess(GrowthInfo data) {
                super.onSuccess(data);
                bindGuardMe(data);
                bindFollow(data);
                bindFans(data);
                bindDynamic(data);
                bindVisitor(data);
            }

            @Override
            public void onError(String errorMsg) {
            }
        });
    }

    /**
     * Shows the count and then picks one badge. When badgeStyle equals emptyLabel, the dot badge
     * is shown and the numeric badge hidden; otherwise the reverse. An empty or null redNum then
     * hides both. For example, a different style with redNum 3 shows the numeric badge reading 3,
     * while a matching style with redNum 3 shows only the dot.
     */
    private void bindGuardMe(GrowthInfo data) {
        guard_me_num.setText(data.guardMe.count);
        guard_me_red_num.setVisibility(TextUtils.equals(data.guardMe.badgeStyle, emptyLabel) ?
                View.GONE : View.VISIBLE);
        guard_me_red.setVisibility(!TextUtils.equals(data.guardMe.badgeStyle, emptyLabel) ?
                View.GONE : View.VISIBLE);
        if (TextUtils.isEmpty(data.guardMe.redNum)) {
            guard_me_red_num.setVisibility(View.GONE);
            guard_me_red.setVisibility(View.GONE);
        } else {
            guard_me_red_num.setText(data.guardMe.redNum);
        }
    }

    /**
     * Applies the same badge rules as bindGuardMe to the follow fields.
     */
    private void bindFollow(GrowthInfo data) {
        follow_num.setText(data.follow.count);
        follow_red_num.setVisibility(TextUtils.equals(data.follow.badgeStyle, emptyLabel) ?
                View.GONE : View.VISIBLE);
        follow_red.setVisibility(!TextUtils.equals(data.follow.badgeStyle, emptyLabel) ?
                View.GONE : View.VISIBLE);
        if (TextUtils.isEmpty(data.follow.redNum)) {
            follow_red_num.setVisibility(View.GONE);
            follow_red.setVisibility(View.GONE);
        } else {
            follow_red_num.setText(data.follow.redNum);
        }
    }

    /**
     * Applies the same badge rules as bindGuardMe to the fans fields.
     */
    private void bindFans(GrowthInfo data) {
        fans_num.setText(data.fans.count);
        fans_red_num.setVisibility(TextUtils.equals(data.fans.badgeStyle, emptyLabel) ?
                View.GONE : View.VISIBLE);
        fans_red.setVisibility(!TextUtils.equals(data.fans.badgeStyle, emptyLabel) ?
                View.GONE : View.VISIBLE);
        if (TextUtils.isEmpty(data.fans.redNum)) {
            fans_red_num.setVisibility(View.GONE);
            fans_red.setVisibility(View.GONE);
        } else {
            fans_red_num.setText(data.fans.redNum);
        }
    }

    /**
     * Applies the same badge rules as bindGuardMe to the dynamic fields.
     */
    private void bindDynamic(GrowthInfo data) {
        dynamic_num.setText(data.dynamic.count);
        dynamic_red_num.setVisibility(TextUtils.equals(data.dynamic.badgeStyle, emptyLabel) ?
                View.GONE : View.VISIBLE);
        dynamic_red.setVisibility(!TextUtils.equals(data.dynamic.badgeStyle, emptyLabel) ?
                View.GONE : View.VISIBLE);
        if (TextUtils.isEmpty(data.dynamic.redNum)) {
            dynamic_red_num.setVisibility(View.GONE);
            dynamic_red.setVisibility(View.GONE);
        } else {
            dynamic_red_num.setText(data.dynamic.redNum);
        }
    }

    /**
     * Applies the same badge rules as bindGuardMe to the visitor fields. At most one of the two
     * visitor badges ends up visible.
     */
    private void bindVisitor(GrowthInfo data) {
        visitor_num.setText(data.visitor.count);
        visitor_red_num.setVisibility(TextUtils.equals(data.visitor.badgeStyle, emptyLabel) ?
                View.GONE : View.VISIBLE);
        visitor_red.setVisibility(!TextUtils.equals(data.visitor.badgeStyle, emptyLabel) ?
                View.GONE : View.VISIBLE);
        if (TextUtils.isEmpty(data.visitor.redNum)) {
            visitor_red_num.setVisibility(View.GONE);
            visitor_red.setVisibility(View.GONE);
        } else {
            visitor_red_num.setText(data.visitor.redNum);
        }
    }

}
