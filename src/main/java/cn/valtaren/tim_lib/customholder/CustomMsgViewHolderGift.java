/*
 * Renders a gift-sending chat message. setData writes the gift name and count line first. It then
 * calls bindAvatars, which uses the inherited self flag to put the gift icon and the receiver
 * avatar on opposite sides. Last, the title names the receiver or the receiver count. bindAvatars
 * starts with applyLayout, which mirrors the horizontal padding for the same side choice.
 */
package cn.valtaren.tim_lib.customholder;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pingan.baselibs.utils.DisplayUtil;
import com.pingan.baselibs.utils.ImageLoader;
import com.dalretec.modellib.data.model.MsgUserInfo;
import com.privavik.apppublicmodule.msg.custommsg.GiftChatMsg;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.R2;

/**
 * 送礼物消息
 */
public class CustomMsgViewHolderGift extends BaseCustomMsgHolder<GiftChatMsg> {

    @BindView(R2.id.root_view)
    LinearLayout rootView;
    @BindView(R2.id.gift_title)
    TextView titleTextView;
    @BindView(R2.id.gift_num)
    TextView giftNumTextView;
    @BindView(R2.id.gift_avatar_left)
    ImageView giftLeft;

    @BindView(R2.id.gift_avatar_right)
    ImageView giftRight;

    @BindView(R2.id.user_avatar_left)
    ImageView userLeft;

    @BindView(R2.id.user_avatar_right)
    ImageView userRight;

    public CustomMsgViewHolderGift(Context context) {
        super(context);
    }

    @Override
    public void setData(GiftChatMsg msg) {
        if (msg == null) {
            return;
        }
        String giftName = msg.gift.name;
        String giftUrl = msg.gift.icon;
        int count = msg.count;
        // The count is formatted with %s. For example, name "Rose" and count 3 show "Rose X 3".
        giftNumTextView.setText(String.format("%s X %s", giftName, count));

        MsgUserInfo receiver = msg.receiver;

        // This runs before the null-receiver return, so the gift icon still shows. A missing
        // receiver passes an empty URL, which hides the user avatar.
        bindAvatars(giftUrl, receiver == null ? "" : receiver.avatar, self);

        if (receiver == null) {
            titleTextView.setText("送出礼物");
            return;
        }
        String name;
        // For several receivers, the single receiver field's nickname is shown with the total. For
        // example, nickname "A" and 3 receivers give "A等共3人".
        if (msg.receivers.size() > 1) {
            name = String.format("%s等共%s人", receiver.nickname, msg.receivers.size());
        } else {
            name = receiver.nickname;
        }
        titleTextView.setText(String.format("送给 %s", name));
    }

    public CustomMsgViewHolderGift(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomMsgViewHolderGift(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getViewId() {
        return R.layout.nim_message_item_gift;
    }

    /**
     * Exactly one view of each left/right pair stays visible. When isSelf is true, the right gift
     * icon and the left user avatar show; otherwise the left gift icon and the right avatar show.
     */
    private void bindAvatars(String giftUrl, String avatarUrl, boolean isSelf) {
        applyLayout(isSelf);
        ImageView gift = isSelf ? giftRight : giftLeft;
        ImageView gift_ = !isSelf ? giftRight : giftLeft;
        gift.setVisibility(View.VISIBLE);
        gift_.setVisibility(View.GONE);


        ImageView user = isSelf ? userLeft : userRight;
        ImageView user_ = isSelf ? userRight : userLeft;

        user.setVisibility(View.VISIBLE);
        user_.setVisibility(View.GONE);

        ImageLoader.getInstance().loadImage(giftUrl, gift);
        // When there is no avatar URL, the avatar view chosen above is hidden too, so neither user
        // avatar shows.
        if (!TextUtils.isEmpty(avatarUrl)) {
            ImageLoader.getInstance().loadAvatar(avatarUrl, user, 5);
        } else {
            user.setVisibility(View.GONE);
        }
    }

    public void onBound(GiftChatMsg giftChatMsg, boolean b) {

    }

    /**
     * When not self, padding is 15dp left and 10dp right; self swaps the two. Top and bottom stay
     * 8dp in both cases. The title colour is reset to black on every call.
     */
    public void applyLayout(boolean isSelf) {
        if (!isSelf) {
            setPadding(DisplayUtil.dpToPx(15), DisplayUtil.dpToPx(8), DisplayUtil.dpToPx(10
            ), DisplayUtil.dpToPx(8));
        } else {
            setPadding(DisplayUtil.dpToPx(10), DisplayUtil.dpToPx(8), DisplayUtil.dpToPx(15), DisplayUtil.dpToPx(8));
        }

        titleTextView.setTextColor(Color.BLACK);

    }
}
