/*
 * Ties a MineFragment to its inflated layout. The constructor looks up each view by id, stores it
 * in the fragment's matching field, then gives every id in CLICK_IDS a debounced listener that
 * forwards to onViewClicked. unbind reverses both steps: it nulls every field, removes the
 * listeners and drops its own references. The fragment then keeps no views once its layout is
 * gone. The field list in the constructor and the one in unbind must stay in step with each other
 * and with the fragment's fields.
 */
package com.privavik.tubang.module.mine;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privavik.tubang.R;
import com.youth.banner.Banner;

/**
 * Binds MineFragment's fields by view id and sends the clicks of its @OnClick ids to onViewClicked.
 * Every view is required, so a missing id or a wrong view type in the layout throws during binding.
 */
public class MineFragment_ViewBinding implements Unbinder {
    /**
     * One list drives both adding and removing the listeners, so an id added here is wired and
     * unwired alike. Some ids, such as bar_base_info, btn_bug_vip, btn_settings, dnd_mode and
     * btn_beautyset, are also bound as fields below. Others, such as btn_Chat_strategy and
     * tv_edit_profile, only receive clicks.
     */
    private static final int[] CLICK_IDS = {R.id.btn_Chat_strategy, R.id.tv_edit_profile, R.id.bar_base_info, R.id.btn_price_setting, R.id.btn_settings, R.id.btn_customer_service, R.id.btn_task_center, R.id.charge_rll, R.id.btn_my_earnings, R.id.btn_my_bill, R.id.btn_bug_vip, R.id.btn_guard_me, R.id.btn_follow, R.id.btn_fans, R.id.btn_visitor, R.id.btn_dynamic, R.id.btn_share, R.id.dnd_mode, R.id.videoVerifyLayout, R.id.btn_beautyset};

    /**
     * Null after unbind, which is also how a second unbind call is detected and refused.
     */
    private MineFragment target;
    /**
     * Kept so that unbind can find the clicked views again and clear their listeners.
     */
    private View source;

    public MineFragment_ViewBinding(final MineFragment target, View source) {
        this.target = target;
        this.source = source;

        // Each lookup finds the id in source and casts the view to the given class. The quoted
        // text names the field in the exception thrown when the view is missing or of another
        // type.
        target.banner = Utils.findRequiredViewAsType(source, R.id.mine_banner, "field 'banner'", Banner.class);
        target.barBaseInfo = Utils.findRequiredViewAsType(source, R.id.bar_base_info, "field 'barBaseInfo'", LinearLayout.class);
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvVip = Utils.findRequiredViewAsType(source, R.id.tv_vip, "field 'tvVip'", TextView.class);
        target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
        target.tvVerifyStatus = Utils.findRequiredViewAsType(source, R.id.tv_verify_status, "field 'tvVerifyStatus'", TextView.class);
        target.tv_tag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tv_tag'", TextView.class);
        // btn_bug_vip must be a RelativeLayout in the layout; changing its tag there makes this
        // cast fail during binding.
        target.btnBugVip = Utils.findRequiredViewAsType(source, R.id.btn_bug_vip, "field 'btnBugVip'", RelativeLayout.class);
        target.btnCharge = Utils.findRequiredViewAsType(source, R.id.btn_charge, "field 'btnCharge'", TextView.class);
        target.btnMyEarnings = Utils.findRequiredViewAsType(source, R.id.btn_my_earnings, "field 'btnMyEarnings'", RelativeLayout.class);
        target.btnVideoVerify = Utils.findRequiredViewAsType(source, R.id.btn_video_verify, "field 'btnVideoVerify'", TextView.class);
        target.btnSettings = Utils.findRequiredViewAsType(source, R.id.btn_settings, "field 'btnSettings'", TextView.class);
        target.my_earnings_num = Utils.findRequiredViewAsType(source, R.id.my_earnings_num, "field 'my_earnings_num'", TextView.class);
        target.tv_gold = Utils.findRequiredViewAsType(source, R.id.tv_gold, "field 'tv_gold'", TextView.class);
        target.guard_me_num = Utils.findRequiredViewAsType(source, R.id.guard_me_num, "field 'guard_me_num'", TextView.class);
        target.btn_share = Utils.findRequiredViewAsType(source, R.id.btn_share, "field 'btn_share'", TextView.class);
        target.fans_num = Utils.findRequiredViewAsType(source, R.id.fans_num, "field 'fans_num'", TextView.class);
        target.follow_num = Utils.findRequiredViewAsType(source, R.id.follow_num, "field 'follow_num'", TextView.class);
        target.visitor_num = Utils.findRequiredViewAsType(source, R.id.visitor_num, "field 'visitor_num'", TextView.class);
        target.dynamic_num = Utils.findRequiredViewAsType(source, R.id.dynamic_num, "field 'dynamic_num'", TextView.class);
        target.my_gold = Utils.findRequiredViewAsType(source, R.id.my_gold, "field 'my_gold'", TextView.class);
        target.tv_my_bill = Utils.findRequiredViewAsType(source, R.id.tv_my_bill, "field 'tv_my_bill'", TextView.class);
        target.btnPriceSetting = Utils.findRequiredViewAsType(source, R.id.btn_price_setting, "field 'btnPriceSetting'", TextView.class);
        // view_sp is bound as a plain View, so any view type works for it, as it does for
        // btn_price_setting_space.
        target.view_sp = Utils.findRequiredViewAsType(source, R.id.view_sp, "field 'view_sp'", View.class);
        // dnd_mode is a CheckBox and also a click id, so it gets a field here and a listener in
        // the loop below.
        target.dnd_mode = Utils.findRequiredViewAsType(source, R.id.dnd_mode, "field 'dnd_mode'", CheckBox.class);
        target.cb_tv = Utils.findRequiredViewAsType(source, R.id.cb_tv, "field 'cb_tv'", TextView.class);
        target.btn_beautyset = Utils.findRequiredViewAsType(source, R.id.btn_beautyset, "field 'btn_beautyset'", TextView.class);
        target.videoVerifyLayout = Utils.findRequiredViewAsType(source, R.id.videoVerifyLayout, "field 'videoVerifyLayout'", RelativeLayout.class);
        // dndmode, without an underscore, is a different id from the dnd_mode CheckBox and is
        // bound as a RelativeLayout.
        target.dndmode = Utils.findRequiredViewAsType(source, R.id.dndmode, "field 'dndmode'", RelativeLayout.class);
        target.btn_price_setting_space = Utils.findRequiredViewAsType(source, R.id.btn_price_setting_space, "field 'btn_price_setting_space'", View.class);
        target.tv_my_earnings = Utils.findRequiredViewAsType(source, R.id.tv_my_earnings, "field 'tv_my_earnings'", TextView.class);
        // Each section (follow, fans, guard_me, visitor, dynamic) has a count view, a red view and
        // a red_num view. All fifteen are bound separately and cleared separately in unbind.
        target.follow_red = Utils.findRequiredViewAsType(source, R.id.follow_red, "field 'follow_red'", TextView.class);
        target.fans_red = Utils.findRequiredViewAsType(source, R.id.fans_red, "field 'fans_red'", TextView.class);
        target.guard_me_red = Utils.findRequiredViewAsType(source, R.id.guard_me_red, "field 'guard_me_red'", TextView.class);
        target.visitor_red = Utils.findRequiredViewAsType(source, R.id.visitor_red, "field 'visitor_red'", TextView.class);
        target.dynamic_red = Utils.findRequiredViewAsType(source, R.id.dynamic_red, "field 'dynamic_red'", TextView.class);
        target.dynamic_red_num = Utils.findRequiredViewAsType(source, R.id.dynamic_red_num, "field 'dynamic_red_num'", TextView.class);
        target.fans_red_num = Utils.findRequiredViewAsType(source, R.id.fans_red_num, "field 'fans_red_num'", TextView.class);
        target.follow_red_num = Utils.findRequiredViewAsType(source, R.id.follow_red_num, "field 'follow_red_num'", TextView.class);
        target.guard_me_red_num = Utils.findRequiredViewAsType(source, R.id.guard_me_red_num, "field 'guard_me_red_num'", TextView.class);
        target.visitor_red_num = Utils.findRequiredViewAsType(source, R.id.visitor_red_num, "field 'visitor_red_num'", TextView.class);
        target.set_age_text = Utils.findRequiredViewAsType(source, R.id.set_age_text, "field 'set_age_text'", TextView.class);
        target.set_age_tip_lay = Utils.findRequiredViewAsType(source, R.id.set_age_tip_lay, "field 'set_age_tip_lay'", RelativeLayout.class);

        // Every id gets its own listener instance. DebouncingOnClickListener ignores further
        // clicks on any debounced view until the main thread handles its next message, so a quick
        // double tap calls onViewClicked only once.
        for (int id : CLICK_IDS) {
            Utils.findRequiredView(source, id, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    // The clicked view is passed on, so onViewClicked tells the sources apart by
                    // the view's id.
                    target.onViewClicked(p0);
                }
            });
        }
    }

    @Override
    public void unbind() {
        // Copied to a local so the field can be cleared before the views are released.
        MineFragment target = this.target;
        if (target == null) {
            // A second unbind throws rather than quietly doing nothing.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first, so this binding no longer reaches the fragment even if a later step
        // throws.
        this.target = null;

        // Every bound field is nulled, matching the constructor one for one. A field left out here
        // would keep its view alive for as long as the fragment lives.
        target.banner = null;
        target.barBaseInfo = null;
        target.ivHead = null;
        target.tvName = null;
        target.tvVip = null;
        target.tvId = null;
        target.tvVerifyStatus = null;
        target.tv_tag = null;
        target.btnBugVip = null;
        target.btnCharge = null;
        target.btnMyEarnings = null;
        target.btnVideoVerify = null;
        target.btnSettings = null;
        target.my_earnings_num = null;
        target.tv_gold = null;
        target.guard_me_num = null;
        target.btn_share = null;
        target.fans_num = null;
        target.follow_num = null;
        target.visitor_num = null;
        target.dynamic_num = null;
        target.my_gold = null;
        target.tv_my_bill = null;
        target.btnPriceSetting = null;
        target.view_sp = null;
        target.dnd_mode = null;
        target.cb_tv = null;
        target.btn_beautyset = null;
        target.videoVerifyLayout = null;
        target.dndmode = null;
        target.btn_price_setting_space = null;
        target.tv_my_earnings = null;
        target.follow_red = null;
        target.fans_red = null;
        target.guard_me_red = null;
        target.visitor_red = null;
        target.dynamic_red = null;
        target.dynamic_red_num = null;
        target.fans_red_num = null;
        target.follow_red_num = null;
        target.guard_me_red_num = null;
        target.visitor_red_num = null;
        target.set_age_text = null;
        target.set_age_tip_lay = null;

        for (int id : CLICK_IDS) {
            // Looks each id up in source again; source is still set here because it is only nulled
            // after this loop.
            source.findViewById(id).setOnClickListener(null);
        }
        source = null;
    }
}
