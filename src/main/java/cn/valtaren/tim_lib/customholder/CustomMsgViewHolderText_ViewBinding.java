/*
 * Assigns the text holder's notification label from its layout and clears it again on unbind. The
 * one-argument constructor uses the holder itself as the view to search.
 */
package cn.valtaren.tim_lib.customholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.qcloud.tim.uikit.R;

/**
 * Binds the text holder's label by view id. The view is required.
 */
public class CustomMsgViewHolderText_ViewBinding implements Unbinder {
    private  CustomMsgViewHolderText target;

    public CustomMsgViewHolderText_ViewBinding(CustomMsgViewHolderText target) {
        this(target, target);
    }

    public CustomMsgViewHolderText_ViewBinding(CustomMsgViewHolderText target, View source) {
        this.target = target;

        // Fails with an error naming notificationTextView if source has no TextView with this id.
        target.notificationTextView = Utils.findRequiredViewAsType(source, R.id.nim_message_item_notification_label, "field 'notificationTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        CustomMsgViewHolderText target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any second unbind call throw instead of repeating the work.
        this.target = null;

        target.notificationTextView = null;
    }
}
