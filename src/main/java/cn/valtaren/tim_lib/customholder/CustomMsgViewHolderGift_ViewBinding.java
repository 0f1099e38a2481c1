/*
 * Looks up each view of the gift message layout by id, assigns it to the holder's fields, and
 * clears those fields again on unbind. The one-argument constructor searches the holder itself as
 * the source view. Unbind may run only once: the first call nulls target, so a second call throws
 * IllegalStateException instead of clearing the fields twice.
 */
package cn.valtaren.tim_lib.customholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.qcloud.tim.uikit.R;

/**
 * Binds the gift holder's fields by view id. Every view is required.
 */
public class CustomMsgViewHolderGift_ViewBinding implements Unbinder {
    private  CustomMsgViewHolderGift target;

    public CustomMsgViewHolderGift_ViewBinding(CustomMsgViewHolderGift target) {
        this(target, target);
    }

    public CustomMsgViewHolderGift_ViewBinding(CustomMsgViewHolderGift target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an error naming the quoted field when source has no
        // view with this id, or when the view found is not of the given class.
        target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", LinearLayout.class);
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.gift_title, "field 'titleTextView'", TextView.class);
        target.giftNumTextView = Utils.findRequiredViewAsType(source, R.id.gift_num, "field 'giftNumTextView'", TextView.class);
        target.giftLeft = Utils.findRequiredViewAsType(source, R.id.gift_avatar_left, "field 'giftLeft'", ImageView.class);
        target.giftRight = Utils.findRequiredViewAsType(source, R.id.gift_avatar_right, "field 'giftRight'", ImageView.class);
        target.userLeft = Utils.findRequiredViewAsType(source, R.id.user_avatar_left, "field 'userLeft'", ImageView.class);
        target.userRight = Utils.findRequiredViewAsType(source, R.id.user_avatar_right, "field 'userRight'", ImageView.class);
    }

    @Override
    public void unbind() {
        // Reads target into a local first, so the holder's fields can still be nulled after
        // this.target has been cleared.
        CustomMsgViewHolderGift target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rootView = null;
        target.titleTextView = null;
        target.giftNumTextView = null;
        target.giftLeft = null;
        target.giftRight = null;
        target.userLeft = null;
        target.userRight = null;
    }
}
