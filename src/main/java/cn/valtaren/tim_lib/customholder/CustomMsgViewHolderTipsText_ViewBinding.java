/*
 * Wires the tips holder's notification label, found by the same id the text holder uses, and nulls
 * it again on unbind.
 */
package cn.valtaren.tim_lib.customholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.qcloud.tim.uikit.R;

/**
 * Binds the tips holder's label by view id. The view is required.
 */
public class CustomMsgViewHolderTipsText_ViewBinding implements Unbinder {
    private  CustomMsgViewHolderTipsText target;

    public CustomMsgViewHolderTipsText_ViewBinding(CustomMsgViewHolderTipsText target) {
        this(target, target);
    }

    public CustomMsgViewHolderTipsText_ViewBinding(CustomMsgViewHolderTipsText target, View source) {
        this.target = target;

        // Passing the holder as source, as the one-argument constructor does, needs the holder
        // itself to be a View that contains this label.
        target.notificationTextView = Utils.findRequiredViewAsType(source, R.id.nim_message_item_notification_label, "field 'notificationTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        CustomMsgViewHolderTipsText target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Once target is null, any further unbind call throws.
        this.target = null;

        target.notificationTextView = null;
    }
}
