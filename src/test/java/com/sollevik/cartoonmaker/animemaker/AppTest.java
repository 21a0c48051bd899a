/*
 * Base for app-level Robolectric tests on a 360 by 640 dp xxhdpi screen (1080 by 1920 pixels),
 * with native graphics so drawn bitmaps hold real pixels. Subclasses call start to launch
 * MainActivity, then drive it with click, tap, drawerRow and chooseInDialog, each of which ends
 * with idle. They read results through dialog, toastText and bitmapOf. clearApp then tears the
 * activity down and resets the statics by reflection.
 */
package com.sollevik.cartoonmaker.animemaker;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sollevik.cartoonmaker.animemaker.ui.activity.MainActivity;
import com.sollevik.cartoonmaker.animemaker.ui.fragment.FragmentCreate;
import com.sollevik.cartoonmaker.animemaker.ui.fragment.FragmentFolder;
import com.sollevik.cartoonmaker.animemaker.ui.fragment.FragmentMenu;
import com.sollevik.cartoonmaker.animemaker.ui.fragment.FragmentRandom;
import com.sollevik.cartoonmaker.animemaker.ultils.FileUltils;
import com.sollevik.cartoonmaker.animemaker.ultils.PositionHelper;
import com.sollevik.cartoonmaker.animemaker.ultils.ShareUltils;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app as the launcher would and drives it through its own views. The app keeps its
 * screens and helpers in statics, which outlive a test, so each test leaves them cleared.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public abstract class AppTest {
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    protected App app() {
        return (App) RuntimeEnvironment.getApplication();
    }

    /** The user says yes to the storage permissions. */
    protected void grantStorage() {
        // Grants both permissions on the application's shadow, so permission checks made after
        // this call pass.
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    protected MainActivity start() {
        // setup runs the activity through create, start, resume and visible before any test step.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
        return activity;
    }

    /** Runs the code's delayed steps, giving RxJava's and Glide's threads time to hand back. */
    protected void idle() {
        // Twelve rounds of a 25 ms real sleep plus 200 ms of main-looper time give 0.3 s real and
        // 2.4 s simulated time; work that takes longer is not awaited.
        for (int i = 0; i < 12; i++) {
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T view(int id) {
        return (T) activity.findViewById(id);
    }

    protected void click(int id) {
        view(id).performClick();
        idle();
    }

    /** Taps row `position` of a list. */
    protected void tap(int listId, int position) {
        RecyclerView list = view(listId);
        // Only rows already laid out have a holder; for any other row this returns null and the
        // tap throws.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /** Taps row `id` of the drawer. */
    protected void drawerRow(int id) {
        DrawerLayout drawer = view(R.id.drawer_layout);
        // Searches only the drawer layout's second child for the row id.
        drawer.getChildAt(1).findViewById(id).performClick();
        idle();
    }

    protected AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    protected void chooseInDialog(int which) {
        // Clicks item which and passes which as its id too; the latest dialog must be a list
        // dialog.
        dialog().getListView().performItemClick(null, which, which);
        idle();
    }

    /** Opens the create screen from the menu: 0 boy, 1 girl. */
    protected void openCreate(int gen) {
        click(R.id.ll_create);
        chooseInDialog(gen);
    }

    protected String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        // Null when no toast was shown; otherwise the text is read from the toast's custom view,
        // so a toast without tv_toast_mess throws.
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.tv_toast_mess)).getText().toString();
    }

    /** An image the user saved earlier, in the app's save folder. */
    protected File savedPng(String name, int color) throws Exception {
        // Written into the app's save folder, made first if absent, as an 8 by 8 PNG of one
        // colour.
        File dir = new File(app().pathOfSave);
        dir.mkdirs();
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    protected static Bitmap bitmapOf(ImageView view) {
        Drawable drawable = view.getDrawable();
        // Null for any drawable that is not a bitmap, including when the view has no drawable.
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }

    protected static Bitmap asset(String path) {
        return FileUltils.getIntance().decodeAsset(path);
    }

    @After
    public void clearApp() throws Exception {
        // Pauses, stops and destroys the activity before the statics are cleared; tests that never
        // called start skip this step.
        if (controller != null) controller.pause().stop().destroy();
        EventBus.getDefault().removeAllStickyEvents();
        for (Class<?> type : new Class<?>[]{FragmentMenu.class, FragmentCreate.class, FragmentRandom.class,
                FragmentFolder.class, FileUltils.class, ShareUltils.class}) {
            // Fields are looked up by exact name, so renaming Intance or hashPreposition in the
            // app makes every test fail here.
            Field field = type.getDeclaredField("Intance");
            field.setAccessible(true);
            field.set(null, null);
        }
        Field positions = PositionHelper.class.getDeclaredField("hashPreposition");
        positions.setAccessible(true);
        ((Map<?, ?>) positions.get(null)).clear();
    }
}
