/*
 * A base fragment that builds and binds its view, then runs the subclass's one-time data work.
 * Subclasses supply the view and the two hooks. Overriding isEagerLoad to return false delays init
 * for a fragment added hidden, until it is first shown.
 */
package com.privavik.tubang.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

/**
 * The content view comes from getContentView(), or is inflated from getContentViewId(); its views are
 * bound with ButterKnife, then initView() runs. init() runs once: when the view is made if the fragment
 * loads eagerly or is shown, else when it is first shown (onHiddenChanged(false)).
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Guards init against repeats when the fragment is shown, hidden and shown again. It lives
     * with the fragment, so a view rebuilt after a view destroy does not run init again.
     */
    private boolean inited;

    public abstract int getContentViewId();

    public abstract View getContentView();

    public abstract void initView();

    public abstract void init();

    protected boolean isEagerLoad() {
        return true;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = getContentView();
        // A null from getContentView means the layout id is used. container only supplies layout
        // params, and attachToRoot is false because the fragment manager attaches the view itself.
        if (view == null) view = inflater.inflate(getContentViewId(), container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With eager loading, the default, init runs here even while the fragment is hidden.
        if (isEagerLoad() || !isHidden()) lazyInit();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) lazyInit();
    }

    private void lazyInit() {
        if (inited) return;
        inited = true;
        init();
    }
}
