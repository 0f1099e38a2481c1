/*
 * Shows a system tip line whose look depends on msg.style. "warning" and "danger" get a rounded,
 * stroked GradientDrawable background, with text colours from resources and their own link
 * colours. Any other style, including null, gets the plain grey info look. The content comes from
 * msg.content or the unknown-message string, and link spans are built only when a MsgProvider
 * exists. applyLayoutParams gives the view full width and a 10dp top margin.
 */
package cn.valtaren.tim_lib.customholder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pingan.baselibs.utils.DisplayUtil;
import com.privavik.apppublicmodule.provider.MsgProvider;
import com.privavik.apppublicmodule.provider.MsgProviderManager;
import com.privavik.apppublicmodule.msg.custommsg.TipsTextMsg;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.R2;

/**
 * 系统提示消息
 */
public class CustomMsgViewHolderTipsText extends BaseCustomMsgHolder<TipsTextMsg> {

    @BindView(R2.id.nim_message_item_notification_label)
    protected TextView notificationTextView;

    private SpannableString spannedText;

    /**
     * These are compared with msg.style by TextUtils.equals. A null or unrecognised style
     * therefore lands in the info branch.
     */
    private String warningStyle = "warning";  // 黄色
    private String dangerStyle = "danger";  // 红色
    private String infoStyle = "info";   // 灰色

    public CustomMsgViewHolderTipsText(Context context) {
        super(context);
    }

    public CustomMsgViewHolderTipsText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomMsgViewHolderTipsText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getViewId() {
        return R.layout.nim_message_item_notification;
    }

    @Override
    protected void applyLayoutParams() {
        // The params set by the base call are replaced wholesale. Only MATCH_PARENT width,
        // WRAP_CONTENT height and the 10dp top margin remain.
        super.applyLayoutParams();
        // 重置LayoutParams
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        params.topMargin = DisplayUtil.dpToPx(10);

        setLayoutParams(params);
    }

    @Override
    public void setData(TipsTextMsg msg) {

        String content = getContext().getString(R.string.unknown_tips_msg);
        if (!TextUtils.isEmpty(msg.content)) {
            content = msg.content;
        }
        MsgProvider provider = MsgProviderManager.getProvider();


        // Each coloured branch builds a fresh drawable per call, so messages never share one
        // background object.
        if (TextUtils.equals(msg.style, warningStyle)) {
            //黄色
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE);
            drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            // The corner radius 10 and the stroke width 1 are raw pixels, not dp.
            drawable.setCornerRadius(10);
            drawable.setColor(getResources().getColor(R.color.bg_warning));
            notificationTextView.setBackground(drawable);
            // This stroke is set after setBackground. It still applies, because the view holds
            // this same drawable object.
            drawable.setStroke(1, getResources().getColor(R.color.rim_warning));
            notificationTextView.setTextColor(getResources().getColor(R.color.text_warning));
            if (provider != null) {
               spannedText = provider.buildLinkText(getContext(), content, true,
                        Color.parseColor("#66512c"));
               notificationTextView.setText(spannedText);
            }

        } else if (TextUtils.equals(msg.style, dangerStyle)) {
            //红色
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE);
            drawable.setStroke(1, getResources().getColor(R.color.rim_danger));
            drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            drawable.setCornerRadius(10);
            drawable.setColor(getResources().getColor(R.color.bg_danger));
            notificationTextView.setBackground(drawable);
            notificationTextView.setTextColor(getResources().getColor(R.color.text_danger));


            if (provider != null) {
                // The danger branch builds links in its own dark red, passed as a hex literal
                // instead of a resource.
                spannedText = provider.buildLinkText(getContext(), content, true,
                        Color.parseColor("#843534"));
                notificationTextView.setText(spannedText);
            }
        } else {
            // 普通消息 info样式: the layout's look (no background, grey text), also on a reused view
            notificationTextView.setBackground(null);
            notificationTextView.setTextColor(Color.parseColor("#666666"));
            if (provider != null) {
                spannedText = provider.buildLinkText(getContext(), content, true,
                        Color.parseColor("#666666"));
                notificationTextView.setText(spannedText);
            }
        }
        // This is set after every branch, so links stay tappable whichever style was applied.
        notificationTextView.setMovementMethod(LinkMovementMethod.getInstance());

    }
}
