/*
 * Every constructor path ends in the three-argument one, which inflates the layout, binds the
 * fields and sets the layout params, in that order.
 */
package com.pingan.baselibs.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

/**
 * A view that inflates getViewId into itself, binds its fields with ButterKnife, then applies its
 * layout params.
 */
public abstract class BaseFrameView extends FrameLayout {

    public BaseFrameView(Context context) {
        this(context, null);
    }

    public BaseFrameView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseFrameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // getViewId runs inside this constructor, before the subclass's field initialisers, so it
        // must not depend on subclass fields.
        LayoutInflater.from(context).inflate(getViewId(), this, true);
        // Binding after inflation lets ButterKnife find the inflated children.
        ButterKnife.bind(this);
        applyLayoutParams();
    }

    protected abstract int getViewId();

    /**
     * Full width, wrapped height.
     */
    protected void applyLayoutParams() {
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
