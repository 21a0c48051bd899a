/*
 * Provides a toolbar frame that inflates layout_toolbar and binds its views and colors through
 * ButterKnife. switchToolbar maps a screen name to a title and two visibility choices and hands
 * them to changeToolbar, which colors the bar and, on Lollipop and later, the status bar by
 * App.seft().currentGen. Clicks on the four toolbar icons arrive in onFunctionClick and go to
 * whichever public listener the host has set.
 */
package com.sollevik.cartoonmaker.animemaker.view;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sollevik.cartoonmaker.animemaker.App;
import com.sollevik.cartoonmaker.animemaker.R;

public class ToolbarView extends FrameLayout {
    @BindView(R.id.ll_toolbar_func)
    LinearLayout ll_toolbar_func;
    @BindView(R.id.tv_toolbar_title)
    TextView tv_toolbar_title;
    @BindView(R.id.rl_toolbar_container)
    RelativeLayout rl_toolbar_container;
    /**
     * Background and status bar color when currentGen is BOY; color_girl serves GIRL.
     */
    @BindColor(R.color.colorPrimary)
    int color_boy;
    @BindColor(R.color.colorPrimary2)
    int color_girl;
    public OnViewClick onViewClick;
    public OnMenuClick onMenuClick;

    public ToolbarView(@NonNull Context context) {
        super(context);
        setUp();
    }

    public ToolbarView(@NonNull Context context, @Nullable AttributeSet attrs) {

        super(context, attrs);
        setUp();
    }

    public ToolbarView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setUp();
    }

    private void setUp() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_toolbar, null);
        // Binding targets the inflated view, so the annotated fields stay null until this runs and
        // every constructor must call setUp before any other method.
        ButterKnife.bind(this, view);
        addView(view);

    }

    /**
     * Only four names are known; any other leaves the toolbar as it is, and a null name throws
     * NullPointerException from the string switch.
     */
    public void switchToolbar(Activity activity, String name) {

        switch (name) {
            case "menu":

                // The menu screen hides the whole toolbar.
                changeToolbar(activity, "", false, false);
                break;
            case "create":
                // Only create shows the function button row.
                changeToolbar(activity, getContext().getString(R.string.creat), true, true);
                break;
            case "random":
                changeToolbar(activity, getContext().getString(R.string.random), true, false);
                break;
            case "folder":
                changeToolbar(activity, getContext().getString(R.string.folder), true, false);
                break;
        }

    }

    public void changeToolbar(Activity activity, String name, boolean isShowTookbar, boolean isShowFunc) {
        if (isShowTookbar) {
            // A currentGen other than BOY or GIRL leaves both bar colors as they were.
            switch (App.seft().currentGen) {
                case BOY:
                    rl_toolbar_container.setBackgroundColor(color_boy);
                    // changeStatusbar needs API 21, so older devices keep their status bar color.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        changeStatusbar(activity, color_boy);
                    }
                    break;
                case GIRL:
                    rl_toolbar_container.setBackgroundColor(color_girl);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        changeStatusbar(activity, color_girl);
                    }
                    break;
            }

            setVisibility(VISIBLE);
            // set name
            if (name.isEmpty()) {

                // An empty name shows the app name instead; no switchToolbar case reaches this
                // with an empty name, since menu hides the bar.
                tv_toolbar_title.setText(getContext().getString(R.string.app_name));
            } else {
                tv_toolbar_title.setText(name);
            }

            // function buttons

            if (isShowFunc) {
                ll_toolbar_func.setVisibility(VISIBLE);
            } else {
                ll_toolbar_func.setVisibility(GONE);
            }

        } else {
            // Hiding leaves the title, button row and status bar color unchanged from the last
            // shown state.
            setVisibility(View.GONE);

        }


    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void changeStatusbar(Activity activity, int color) {
        // Translucent status must be cleared and system bar background drawing enabled for
        // setStatusBarColor to take effect.
        Window window = activity.getWindow();
        window.clearFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(
                WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    @OnClick({R.id.im_toolbar_save, R.id.im_toolbar_folder, R.id.im_toolbar_share, R.id.im_toolbar_menu})
    public void onFunctionClick(View view) {
        // The menu icon goes to onMenuClick; save, folder and share go to onViewClick with the
        // clicked view so the host can branch on its id. An unset listener makes the click a
        // no-op.
        switch (view.getId()) {

            case R.id.im_toolbar_menu:
                if (onMenuClick != null) {
                    onMenuClick.onToolbarMenuClick();
                }
        break;

            default:
                if (onViewClick != null)
                    onViewClick.onToolbarCick(view);
                break;
        }


    }

    public interface OnViewClick {
        void onToolbarCick(View view);
    }

    public interface OnMenuClick {
        void onToolbarMenuClick();
    }
}
