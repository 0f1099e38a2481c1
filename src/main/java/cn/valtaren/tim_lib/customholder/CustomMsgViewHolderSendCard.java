/*
 * Shows a shared user contact card. setData fills the nickname, IP text, avatar and contact
 * fields, masking phone and weixin through setMaskedText. It hides each contact row whose value is
 * empty. It compares the card's userId with the current user from UserDao, and that result sets
 * isOwnCard. isOwnCard turns the action button into an edit entry through the MsgProvider, or into
 * a report screen for other users' cards. The copy buttons put the unmasked values on the
 * clipboard.
 */
package cn.valtaren.tim_lib.customholder;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.pingan.baselibs.utils.ImageLoader;
import com.pingan.baselibs.utils.ToastUtil;
import com.dalretec.modellib.data.dao.UserDao;
import com.dalretec.modellib.data.model.UserDetail;
import com.privavik.apppublicmodule.provider.MsgProvider;
import com.privavik.apppublicmodule.provider.MsgProviderManager;
import com.privavik.apppublicmodule.msg.custommsg.User_Card;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.R2;
import com.tencent.qcloud.tim.uikit.ui.ReportActivity;

public class CustomMsgViewHolderSendCard extends BaseCustomMsgHolder<User_Card> {
    public CustomMsgViewHolderSendCard(Context context) {
        super(context);
    }

    public CustomMsgViewHolderSendCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomMsgViewHolderSendCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getViewId() {
        return R.layout.message_adapter_send_card;
    }

    @BindView(R2.id.iv_message_head)
    RoundedImageView iv_message_head;

    @BindView(R2.id.nick_name)
    TextView nick_name;

    @BindView(R2.id.tv_ip)
    TextView tv_ip;

    @BindView(R2.id.tv_phone)
    TextView tv_phone;

    @BindView(R2.id.tv_weixin)
    TextView tv_weixin;

    @BindView(R2.id.tv_qq)
    TextView tv_qq;

    @BindView(R2.id.phone_copy)
    ImageView phone_copy;

    @BindView(R2.id.weixin_copy)
    ImageView weixin_copy;

    @BindView(R2.id.qq_copy)
    ImageView qq_copy;

    @BindView(R2.id.ll_weixin)
    LinearLayout ll_weixin;

    @BindView(R2.id.ll_qq)
    LinearLayout ll_qq;

    @BindView(R2.id.ll_phone)
    LinearLayout ll_phone;

    @BindView(R2.id.tv_update)
    TextView tv_update;

    /**
     * Recomputed on every setData and read when the action button is clicked.
     */
    private boolean isOwnCard = false;

    /**
     * Replaces the characters at indexes 3 to 6 with '*', for example "13812345678" becomes
     * "138****5678". Values of 6 characters or fewer are shown as they are (null or empty shows
     * empty). This is also used for weixin.
     */
    public void setMaskedText(String rawPhone, TextView tv_phone) {
        if (TextUtils.isEmpty(rawPhone) || rawPhone.length() <=6) {
            tv_phone.setText(rawPhone);
            return;
        }
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < rawPhone.length(); i++) {
            char c = rawPhone.charAt(i);
            // Exactly four characters are masked, whatever the length. For example, the
            // 7-character "abcdefg" becomes "abc****".
            if (i >= 3 && i <= 6) {
                result.append('*');  // 3~6位替换为 *
            } else {
                result.append(c);
            }
        }
        tv_phone.setText(result.toString());
    }
    @Override
    public void setData(User_Card card) {
        // 数据异常
        if (card.info == null) {
            return;
        }
        nick_name.setText(card.info.nickname);
        tv_ip.setText(card.info.ip);
        ImageLoader.getInstance().loadImage(card.info.avatar,iv_message_head);
        // Only the displayed text is masked. card.info keeps the raw values, and the copy buttons
        // use those.
        setMaskedText(card.info.phone,tv_phone);
        setMaskedText(card.info.weixin,tv_weixin);
        tv_qq.setText(card.info.qq);

        UserDetail userInfo = UserDao.getInstance().getCurrentUser();
        // Reset before the comparison because the same holder can show a different card on the
        // next setData.
        isOwnCard = false;
        if(userInfo != null && userInfo.userId.equals(card.info.userId)) {
            isOwnCard = true;
        }
        if (isOwnCard) {
            tv_update.setText("修改");
        } else {
            tv_update.setText("投诉");
        }


        // Each of the phone, weixin and qq rows is shown or hidden explicitly in both cases, so a
        // reused view does not keep the previous card's visibility.
        if(TextUtils.isEmpty(card.info.phone)) {
            ll_phone.setVisibility(View.GONE);
        } else {
            ll_phone.setVisibility(View.VISIBLE);
        }


        if(TextUtils.isEmpty(card.info.weixin)) {
            ll_weixin.setVisibility(View.GONE);
        } else {
            ll_weixin.setVisibility(View.VISIBLE);
        }


        if(TextUtils.isEmpty(card.info.qq)) {
            ll_qq.setVisibility(View.GONE);
        } else {
            ll_qq.setVisibility(View.VISIBLE);
        }


        // A new listener replaces the old one on each setData. It captures this card, but it reads
        // isOwnCard from the field when the click happens.
        tv_update.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isOwnCard) {
                    MsgProvider provider = MsgProviderManager.getProvider();
                    if (provider != null) {
                        // Without a registered provider, a click on your own card does nothing.
                        provider.editCard(getContext());
                    }
                } else {
                    Intent intent = new Intent(getContext(), ReportActivity.class);
                    intent.putExtra("userid", card.info.userId);
                    intent.putExtra("jump_tag", "send_card");
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work when getContext() is not an
                    // Activity context.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(intent);
                }


            }
        });

        phone_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any exception while copying is caught and printed, and then no success toast is
                // shown.
                try {
                    ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    // Each copy button uses its own clip label: "username" for phone, "wx" for
                    // weixin, "qq" for qq.
                    ClipData clip = ClipData.newPlainText("username", card.info.phone);
                    cmb.setPrimaryClip(clip);
                    ToastUtil.show("复制成功");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        weixin_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("wx", card.info.weixin);
                    cmb.setPrimaryClip(clip);
                    ToastUtil.show("复制成功");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        qq_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("qq", card.info.qq);
                    cmb.setPrimaryClip(clip);
                    ToastUtil.show("复制成功");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }
}
