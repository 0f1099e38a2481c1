/*
 * Binds and releases the 13 view fields of CustomMsgViewHolderSendCard in the ButterKnife Unbinder
 * style. The constructor looks up each view by id inside source and assigns it to the target's
 * field. unbind clears those fields again. The one-argument constructor uses the holder itself as
 * the search root, since the holder is a view.
 */
package cn.valtaren.tim_lib.customholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.qcloud.tim.uikit.R;

public class CustomMsgViewHolderSendCard_ViewBinding implements Unbinder {
    private  CustomMsgViewHolderSendCard target;

    public CustomMsgViewHolderSendCard_ViewBinding(CustomMsgViewHolderSendCard target) {
        this(target, target);
    }

    public CustomMsgViewHolderSendCard_ViewBinding(CustomMsgViewHolderSendCard target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when an id is missing from source or its view has another
        // type, and the message names the field. Every id below must therefore exist in the
        // inflated layout.
        target.iv_message_head = Utils.findRequiredViewAsType(source, R.id.iv_message_head, "field 'iv_message_head'", RoundedImageView.class);
        target.nick_name = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'nick_name'", TextView.class);
        target.tv_ip = Utils.findRequiredViewAsType(source, R.id.tv_ip, "field 'tv_ip'", TextView.class);
        target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
        target.tv_weixin = Utils.findRequiredViewAsType(source, R.id.tv_weixin, "field 'tv_weixin'", TextView.class);
        target.tv_qq = Utils.findRequiredViewAsType(source, R.id.tv_qq, "field 'tv_qq'", TextView.class);
        target.phone_copy = Utils.findRequiredViewAsType(source, R.id.phone_copy, "field 'phone_copy'", ImageView.class);
        target.weixin_copy = Utils.findRequiredViewAsType(source, R.id.weixin_copy, "field 'weixin_copy'", ImageView.class);
        target.qq_copy = Utils.findRequiredViewAsType(source, R.id.qq_copy, "field 'qq_copy'", ImageView.class);
        target.ll_weixin = Utils.findRequiredViewAsType(source, R.id.ll_weixin, "field 'll_weixin'", LinearLayout.class);
        target.ll_qq = Utils.findRequiredViewAsType(source, R.id.ll_qq, "field 'll_qq'", LinearLayout.class);
        target.ll_phone = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'll_phone'", LinearLayout.class);
        target.tv_update = Utils.findRequiredViewAsType(source, R.id.tv_update, "field 'tv_update'", TextView.class);

    }

    @Override
    public void unbind() {
        // The target is copied to a local and the field is nulled first. Because of this, unbind
        // works once, and a second call throws IllegalStateException.
        CustomMsgViewHolderSendCard target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // After this, the holder's view fields are null, so setData on an unbound holder would
        // throw NullPointerException.
        target.iv_message_head = null;
        target.nick_name = null;
        target.tv_ip = null;
        target.tv_phone = null;
        target.tv_weixin = null;
        target.tv_qq = null;
        target.phone_copy = null;
        target.weixin_copy = null;
        target.qq_copy = null;
        target.ll_weixin = null;
        target.ll_qq = null;
        target.ll_phone = null;
        target.tv_update = null;
    }
}
