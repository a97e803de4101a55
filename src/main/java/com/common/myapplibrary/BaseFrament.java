package com.common.myapplibrary;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base fragment: onCreateView inflates findViewByLayout, binds the views, then calls initView,
 * initData and addListener. onFragmentVisibleChange follows the pager's visible hint once the
 * view exists.
 */
public abstract class BaseFrament extends Fragment {

    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(findViewByLayout(), container, false);
        // A pager may build the view again; the earlier binding is released before the new one.
        if (unbinder != null) {
            unbinder.unbind();
        }
        unbinder = ButterKnife.bind(this, root);
        initView();
        initData();
        addListener();
        // The pager marks its first page visible before the view exists.
        if (getUserVisibleHint()) {
            onFragmentVisibleChange(true);
        }
        return root;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getView() != null) {
            onFragmentVisibleChange(isVisibleToUser);
        }
    }

    protected abstract int findViewByLayout();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void addListener();

    /**
     * Called with true each time the page becomes visible to the user, after initData, and with
     * false when it is hidden.
     */
    protected void onFragmentVisibleChange(boolean isVisible) {
    }

    public void mystartActivity(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }

    public void mystartActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(getActivity(), cls);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public void setImmerseLayout(View titleView, boolean darkFont) {
        BaseActivity.immerse(getActivity(), titleView, darkFont);
    }

    @Override
    public void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }
}
