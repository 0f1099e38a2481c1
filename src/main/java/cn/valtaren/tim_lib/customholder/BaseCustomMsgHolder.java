/*
 * Abstract base for custom chat message views, typed to one BaseCustomMsg subtype each. Callers
 * set the self flag through setSelf before setData, because subclasses read it inside setData to
 * choose a layout side.
 */
package cn.valtaren.tim_lib.customholder;

import android.content.Context;
import android.util.AttributeSet;

import com.pingan.baselibs.base.BaseFrameView;
import com.privavik.apppublicmodule.msg.custommsg.BaseCustomMsg;

public abstract class BaseCustomMsgHolder<T extends BaseCustomMsg>  extends BaseFrameView {
    /**
     * Read by subclasses during setData. It stays false until setSelf is called, and the change
     * only shows on the next setData.
     */
    protected boolean self;

    public BaseCustomMsgHolder(Context context) {
        super(context);
    }

    public BaseCustomMsgHolder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseCustomMsgHolder(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BaseCustomMsgHolder setSelf(boolean self) {
        this.self = self;
        return this;
    }

    public abstract void setData(T msg);

}
