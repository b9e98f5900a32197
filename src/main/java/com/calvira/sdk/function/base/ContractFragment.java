/*
 * Builds a page in a fixed order: the layout is inflated by name, the annotated fields are
 * injected, and then come the presenter, the view holder, the toolbar and initView. Each hook can
 * therefore use the injected views and whatever the earlier hooks set up. The presenter and view
 * holder that the factories return are not kept here, so subclasses store them themselves.
 */
package com.calvira.sdk.function.base;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calvira.sdk.ResourceHelper;

/**
 * Page shown as a full-screen dialog over the game: inflates its layout by name, fills its annotated view
 * fields, calls its presenter and view-holder hooks, then sets up the toolbar and the view.
 */
public abstract class ContractFragment<V, P> extends DialogFragment {

    protected View rootView;

    protected abstract String getLayoutName();

    protected abstract V createViewHolder();

    protected abstract P createPresenter();

    protected abstract void setupToolBar();

    protected abstract void initView();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, before the dialog is built, so the page covers the whole screen with no
        // title.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ResourceHelper helper = ResourceHelper.getInstance(getActivity());
        rootView = helper.inflateLayout(getLayoutName());
        helper.injectDeclaredViews(rootView, this);
        createPresenter();
        createViewHolder();
        setupToolBar();
        initView();
        return rootView;
    }
}
