package com.sollevik.cartoonmaker.animemaker.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

/**
 * Sets the content view from getLayoutId, binds Butter Knife to the activity, then hands over to
 * onViewCreate and listenerViews.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Binding must follow setContentView, since it looks views up in the content just set.
        ButterKnife.bind(this);
        // Subclasses can use their bound fields in both hooks.
        onViewCreate();
        listenerViews();
    }

    protected abstract void onViewCreate();

    protected abstract void listenerViews();

    protected abstract int getLayoutId();
}
