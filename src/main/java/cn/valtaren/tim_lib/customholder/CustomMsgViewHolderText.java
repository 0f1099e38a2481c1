/*
 * Shows a plain text chat message. setData uses the message content, or the unknown-message string
 * when the content is empty. It turns that text into link-aware text through the MsgProvider, with
 * blue links, and makes the links tappable.
 */
package cn.valtaren.tim_lib.customholder;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.BindView;

import com.privavik.apppublicmodule.provider.MsgProvider;
import com.privavik.apppublicmodule.provider.MsgProviderManager;
import com.privavik.apppublicmodule.msg.custommsg.CommonTextMsg;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.R2;

/**
 * 普通文本消息
 */
public class CustomMsgViewHolderText extends BaseCustomMsgHolder<CommonTextMsg> {

    @BindView(R2.id.nim_message_item_notification_label)
    protected TextView notificationTextView;

    public CustomMsgViewHolderText(Context context) {
        super(context);
    }

    public CustomMsgViewHolderText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomMsgViewHolderText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getViewId() {
        return R.layout.nim_message_item_text;
    }

    @Override
    public void setData(CommonTextMsg msg) {
        // The fallback string covers both null and empty content, since TextUtils.isEmpty treats
        // them alike.
        String content = getContext().getString(R.string.unknown_tips_msg);
        if (!TextUtils.isEmpty(msg.content)) {
            content = msg.content;
        }
        MsgProvider provider = MsgProviderManager.getProvider();
        // When no provider is registered, the label's text is not set in this call.
        if (provider != null) {
            SpannableString spannableString = provider.buildLinkText(getContext(), content, true,
                    Color.BLUE);
            notificationTextView.setText(spannableString);
        }
        // LinkMovementMethod lets clickable spans in the built text respond to taps. It is set
        // even when no text was built.
        notificationTextView.setMovementMethod(LinkMovementMethod.getInstance());

    }
}
