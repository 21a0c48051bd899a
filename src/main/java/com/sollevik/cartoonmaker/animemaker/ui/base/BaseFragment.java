package com.sollevik.cartoonmaker.animemaker.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Inflates getLayoutId into root, binds Butter Knife to it and reads the arguments into data each
 * time the view is made, then calls viewCreated.
 */
public abstract class BaseFragment extends Fragment {
    protected View root;
    protected Bundle data;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not attached here; the container only supplies layout parameters, and the fragment
        // manager adds the view.
        root = inflater.inflate(getLayoutId(), container, false);
        // Bound again for each new root, since the view is made afresh each time.
        ButterKnife.bind(this, root);
        // Null when the fragment was given no arguments.
        data = getArguments();
        viewCreated();
        return root;
    }

    protected abstract void viewCreated();

    protected abstract int getLayoutId();
}
