/*
 * Builds a character from per-part bitmaps (face, hair, eyes and so on) stacked over a body image
 * in a preview frame. The user picks a part tab, drags it through a touch overlay, recolours,
 * clears or resets parts, and saves or shares the rendered preview. Two maps keyed by part type
 * hold the state: hashImage maps each part to its view and bmImage maps each part to its current
 * bitmap. onDataEvent is the one path that updates both maps and positions the view. viewCreated
 * builds the screen and opens the FACE tab; onResume later replays bmImage or resets the parts.
 * The instance is a shared singleton, so the maps and flags live across re-attachment.
 */
package com.sollevik.cartoonmaker.animemaker.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindAnim;
import butterknife.BindColor;
import butterknife.BindView;
import butterknife.OnClick;

import com.sollevik.cartoonmaker.animemaker.App;
import com.sollevik.cartoonmaker.animemaker.R;
import com.sollevik.cartoonmaker.animemaker.adapter.TabAdapter;
import com.sollevik.cartoonmaker.animemaker.inf.MotionTouchListener;
import com.sollevik.cartoonmaker.animemaker.inf.TabListener;
import com.sollevik.cartoonmaker.animemaker.model.DataMessage;
import com.sollevik.cartoonmaker.animemaker.model.ItemTab;
import com.sollevik.cartoonmaker.animemaker.ui.activity.CameraActivity;
import com.sollevik.cartoonmaker.animemaker.ui.activity.MainActivity;
import com.sollevik.cartoonmaker.animemaker.ui.base.BaseFragment;
import com.sollevik.cartoonmaker.animemaker.ui.fragment.sub.SubImage;
import com.sollevik.cartoonmaker.animemaker.ultils.Contans;
import com.sollevik.cartoonmaker.animemaker.ultils.FileUltils;
import com.sollevik.cartoonmaker.animemaker.ultils.FixHelper;
import com.sollevik.cartoonmaker.animemaker.ultils.Helper;
import com.sollevik.cartoonmaker.animemaker.ultils.ImageUltils;
import com.sollevik.cartoonmaker.animemaker.view.ImageViewSquare;
import com.sollevik.cartoonmaker.animemaker.view.SubText;
import com.sollevik.cartoonmaker.animemaker.view.ToastUltils;
import com.sollevik.cartoonmaker.animemaker.view.ToolbarView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class FragmentCreate extends BaseFragment implements ToolbarView.OnViewClick, TabListener, SubText.SubTextListener {
    //View

    @BindView(R.id.touch)
    ImageView touch;
    @BindView(R.id.fr_preview)
    FrameLayout fr_preview;
    @BindView(R.id.fr_camera_pick_anime)
    FrameLayout fr_camera_pick_anime;
    @BindView(R.id.im_camera)
    ImageView im_camera;
    @BindView(R.id.im_reset)
    ImageView im_reset;
    @BindView(R.id.im_none)
    ImageView im_none;
    @BindView(R.id.im_color_pick)
    ImageView im_color_pick;

    @BindView(R.id.im_body)
    ImageViewSquare im_body;

    @BindView(R.id.re_list_customie)
    RecyclerView re_list_customie;
    @BindView(R.id.fr_list)
    FrameLayout fr_list_tab;
    @BindView(R.id.fr_loadding)
    FrameLayout fr_loadding;
    @BindView(R.id.fr_sub)
    FrameLayout fr_sub;
    @BindView(R.id.sub_text_container)
    SubText subText;
    @BindColor(R.color.color_of_text_save)
    int color_green;
    @BindColor(R.color.red)
    int color_red;

    @BindAnim(R.anim.trans_show)
    Animation anim_show;
    @BindAnim(R.anim.trans_hide)
    Animation anim_hdie;
    //VAR
    Handler handler;
    /**
     * Supplies the vertical offsets that onDataEvent adds to or subtracts from the body's top
     * edge.
     */
    FixHelper fixHelper = new FixHelper();
    /**
     * Filled from the layout in setUpListImage; onDataEvent ignores any part type that has no
     * entry here.
     */
    HashMap<Contans.TYPE_CUSTOMIE, ImageViewSquare> hashImage = new HashMap<>();
    /**
     * A missing key means the part is empty; restore and onResume replay every entry through
     * onDataEvent.
     */
    HashMap<Contans.TYPE_CUSTOMIE, Bitmap> bmImage = new HashMap<>();
    ArrayList<ItemTab> arrTab = new ArrayList<>();
    TabAdapter tabAdapter;
    /**
     * Because one instance is reused, bmImage keeps the user's parts when the fragment is
     * re-attached, and restore redraws them.
     */
    private static FragmentCreate Intance;
    Contans.TYPE_CUSTOMIE currentTab;
    /**
     * One LayoutParams object that reset gives to every part view; its gravity is set in
     * viewCreated.
     */
    FrameLayout.LayoutParams paramsReset = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT);

    /**
     * Creates the instance on first call; every later call returns the same object with all its
     * state.
     */
    public static FragmentCreate getIntance() {
        if (Intance == null) {
            Intance = new FragmentCreate();
        }
        return Intance;
    }

    /**
     * Replaces all stored bitmaps and sets isEdit, so the next delayed pass in onResume replays
     * this data instead of restoring or resetting.
     */
    public void onSetDataEdit(HashMap<Contans.TYPE_CUSTOMIE, Bitmap> hashData) {
        Log.e("ONRANDOM", "setdata" + hashData.size());
        isEdit = true;
        bmImage.clear();
        bmImage.putAll(hashData);
    }

    @Override
    protected void viewCreated() {
        setUpFunction();
        // Top-centre gravity lets a part view be centred horizontally while setY sets its vertical
        // position.
        paramsReset.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        MainActivity mainActivity = (MainActivity) getActivity();
        // Puts the toolbar into its create mode; its clicks come back through onToolbarCick once
        // onViewClick is set below.
        mainActivity.toolbarView.switchToolbar(getActivity(), "create");
        subText.subTextListener = this;
        // Created here and shared by the delayed positioning in onDataEvent and the retry in
        // onResume, so it must exist before either runs.
        handler = new Handler();
        // The loading overlay stays visible until the delayed runnable in onResume hides it.
        fr_loadding.setVisibility(View.VISIBLE);

        // Must run before switchSubList below, which reads hashImage to place the touch overlay.
        // It also stores the BODY bitmap.
        setUpListImage();
        mainActivity.toolbarView.onViewClick = this;

        // onNext checks tabAdapter for null, so the list can arrive before or after the adapter is
        // created; the adapter is built on the same arrTab list.
        getListTab();
        re_list_customie.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        tabAdapter = new TabAdapter(arrTab, this, true);
        re_list_customie.setAdapter(tabAdapter);
        // FACE is the tab shown first.
        switchSubList(Contans.TYPE_CUSTOMIE.FACE);

    }


    //SET GEN;
    private void setUpFunction() {
        // Only BOY and GIRL change the icons; any other value leaves the icons from the layout.
        switch (App.seft().currentGen) {
            case BOY:
                im_none.setImageResource(R.drawable.ic_none_m);
                im_camera.setImageResource(R.drawable.ic_camera_pick_m);
                im_color_pick.setImageResource(R.drawable.ic_color_pick_m);
                im_reset.setImageResource(R.drawable.reset_m);
                break;
            case GIRL:
                im_none.setImageResource(R.drawable.ic_none_g);
                im_camera.setImageResource(R.drawable.ic_camera_pick_g);
                im_color_pick.setImageResource(R.drawable.ic_color_pick_g);
                im_reset.setImageResource(R.drawable.reset_g);
                break;
        }
    }

    private void setUpListImage() {
        hashImage.putAll(ImageUltils.findImgaeID(root));
        // The asset stream closes on either path; on IOException the body view stays empty and
        // BODY is not added to bmImage.
        try (InputStream in = App.seft().getAssets().open("body.png")) {
            Bitmap bm = BitmapFactory.decodeStream(in);
            bm = FileUltils.getIntance().scaleBitmap(bm);
            im_body.setImageBitmap(bm);
            // Kept so a FACE update in onDataEvent can redraw the body.
            bmImage.put(Contans.TYPE_CUSTOMIE.BODY, bm);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("onResume", "run");

        // Positions in onDataEvent are based on im_body.getTop(), which is 0 before layout, so the
        // replay waits one second.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // isEdit wins over isReset; both the edit and the plain restore branches replay
                // bmImage in the same way.
                if (isEdit) { //RANDOM
                    for (Map.Entry<Contans.TYPE_CUSTOMIE, Bitmap> entry : bmImage.entrySet()) {
                        onDataEvent(entry.getKey(), entry.getValue());
                    }
                } else if (isReset) {
                    // A reset waits until the body has a drawable and retries every 100 ms on the
                    // shared handler until it does.
                    if (im_body.getDrawable() != null) {
                        reset();
                        isReset = false;
                        handler.removeCallbacksAndMessages(null);
                    } else {
                        handler.postDelayed(this, 100);
                    }
                } else {
                    restore();
                }
                // Runs on every pass, so the loading overlay is hidden even while a reset is still
                // being retried.
                fr_loadding.setVisibility(View.GONE);
            }
        }, 1000);

    }

    /**
     * Redraws and repositions every stored part, for example after the fragment's views were
     * created again.
     */
    private void restore() {
        for (Map.Entry<Contans.TYPE_CUSTOMIE, Bitmap> entry : bmImage.entrySet()) {
            onDataEvent(entry.getKey(), entry.getValue());
        }
    }

    private void getListTab() {
        // Errors are ignored, leaving the tab list as it was.
        FileUltils.getIntance().getListOfItemTab().subscribe(new Observer<ArrayList<ItemTab>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(ArrayList<ItemTab> aItemTabs) {
                arrTab.clear();
                arrTab.addAll(aItemTabs);
                // Marks the first tab selected, so the emitted list must not be empty.
                arrTab.get(0).isSelect = true;
                if (tabAdapter != null) {
                    tabAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_create;
    }

    @Override
    public void onToolbarCick(View v) {
        MainActivity mainActivity;
        Bitmap bmReview;
        switch (v.getId()) {
            case R.id.im_toolbar_folder:
                mainActivity = (MainActivity) getActivity();
                mainActivity.switchFragment(mainActivity.fragmentFolder, "folder");
                break;
            case R.id.im_toolbar_save:
                // Renders the whole preview frame to a bitmap; a null result shows an error toast
                // instead of saving.
                bmReview = FileUltils.getIntance().viewToBitmap(fr_preview);
                if (bmReview != null) {
                    mainActivity = (MainActivity) getActivity();
                    mainActivity.saveImage(bmReview);
                } else {
                    ToastUltils.show(getContext(), getString(R.string.error_render_preview),
                            Gravity.CENTER, color_red, color_red);
                }
                break;
            case R.id.im_toolbar_share:
                bmReview = FileUltils.getIntance().viewToBitmap(fr_preview);
                FileUltils.getIntance().shareFile(getActivity(), bmReview);
                break;
        }
    }

    /**
     * Updates the overlay and the clear button for a part, opens the sub panel, and swaps in a new
     * SubImage list for the part. BACKGROUND hides the touch overlay. GLASS and HAT are the only
     * tabs that show the clear button; they are also the parts that reset leaves empty apart from
     * the body.
     */
    public void switchSubList(Contans.TYPE_CUSTOMIE typeCustomie) {
        switch (typeCustomie) {
            case BACKGROUND:
                touch.setVisibility(View.GONE);
                break;
            case GLASS:
            case HAT:
                im_none.setVisibility(View.VISIBLE);
                setTouchEvent(hashImage.get(typeCustomie));
                break;
            default:
                im_none.setVisibility(View.GONE);
                setTouchEvent(hashImage.get(typeCustomie));
                break;
        }
        Log.e("aaaaaaaaa", "run default");
        // Opens the sub panel only when it is hidden, so repeated tab clicks do not replay the
        // show animation.
        if (fr_sub.getVisibility() == View.GONE)
            showSub(true);
        currentSub = new SubImage();
        Bundle bundle = new Bundle();
        // The part type reaches SubImage as a serializable argument under the key position.
        bundle.putSerializable("position", typeCustomie);
        currentSub.setArguments(bundle);

        getChildFragmentManager().beginTransaction().replace(R.id.fr_sub, currentSub).commit();
        // Set last; the colour picker, the clear button and the delayed overlay move in
        // onDataEvent all act on this part.
        currentTab = typeCustomie;
    }

    /**
     * Updates one part: a null bitmap clears it, otherwise the part is stored, drawn and placed.
     * Parts with no view in hashImage are skipped. y is the body's top edge plus an offset, or
     * minus one for HAT and HAIR so they sit higher. For example, with a body top of 120 and an
     * fFace of 40, a face is placed at y 160. Types not listed, such as BACKGROUND, keep y 0.
     */
    public void onDataEvent(Contans.TYPE_CUSTOMIE typeCustomie, Bitmap bm) {
        ImageViewSquare im = hashImage.get(typeCustomie);
        Log.e("imm", im + "/" + bm+"?"+typeCustomie);
        if (im != null) {
            if (bm != null) {
                int y = 0;
                int x = -1;
                switch (typeCustomie) {
                    case FACE:
                        // Setting a face also redraws the body from its stored bitmap.
                        im_body.setImageBitmap(bmImage.get(Contans.TYPE_CUSTOMIE.BODY));
                        y = im_body.getTop() + fixHelper.fFace;
                        Log.e("param", im_body.getTop() + "/" + bm.getHeight());
                        break;
                    case MOUTH:
                        y = im_body.getTop() + fixHelper.fMouth;
                        break;
                    case HAT:
                        y = im_body.getTop() - fixHelper.fHat;
                        break;
                    case GLASS:
                    case EYE:
                        y = im_body.getTop() + fixHelper.fEye_Glass;
                        break;
                    case NOSE:
                        y = im_body.getTop() + fixHelper.fNose;
                        break;
                    case BROW:
                        y = im_body.getTop() + fixHelper.fBrow;
                        break;
                    case HAIR:
                        y = im_body.getTop() - fixHelper.fHair;
                        break;
                    case DRESS:
                        y = im_body.getTop() + fixHelper.fDress;
                        break;
                }


                switch (typeCustomie) {
                    // The background is stretched to the screen size and the scaled copy is
                    // stored, so later replays scale an already screen-sized bitmap.
                    case BACKGROUND:
                        int w = App.seft().screenHelper.w;
                        int h = App.seft().screenHelper.h;
                        Bitmap scale = Bitmap.createScaledBitmap(bm, w, h, false);
                        im.setImageBitmap(scale);
                        bmImage.put(typeCustomie, scale);
                        touch.setVisibility(View.GONE);
                        break;
                    default:
                        // Each call gets fresh params, so a part laid out with paramsReset by
                        // reset returns to top-centre gravity here.
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                                FrameLayout.LayoutParams.WRAP_CONTENT);
                        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                        bmImage.put(typeCustomie, bm);
                        im.setImageBitmap(bm);
                        im.setLayoutParams(params);
                        im.setY(y);
                        if (x != -1) {
                            im.setX(x);
                        }
                        // wait until the image is drawn before moving the touch overlay onto it
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Log.e("run handler", "run");
                                if (im.getDrawable() != null) {
                                    // Only moves the overlay if this part is still the selected
                                    // tab, since the user may have switched tabs during the 300 ms
                                    // wait.
                                    if (typeCustomie.equals(currentTab))
                                        setTouchEvent(im);

                                    // Clears only this part's own pending retry; other parts'
                                    // callbacks on the shared handler stay queued.
                                    handler.removeCallbacks(this);
                                } else {
                                    // Keeps retrying every 100 ms for as long as the view has no
                                    // drawable.
                                    handler.postDelayed(this, 100);
                                }
                            }
                        }, 300);
                        break;
                }
            } else { //BITMAP NULL
                // Removing the key keeps restore from bringing the part back; resource 0 clears
                // the view.
                bmImage.remove(typeCustomie);
                im.setImageResource(0);
            }
        }
    }

    /**
     * Stretches the touch overlay over the frame, copies the part's scale, rotation and position,
     * and hands the part view to MotionTouchListener, which then receives the overlay's touches. A
     * null view leaves the overlay as it was.
     */
    private void setTouchEvent(View v) {
        if (v != null) {
            touch.setVisibility(View.VISIBLE);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            touch.setLayoutParams(params);
            touch.setScaleX(v.getScaleX());
            touch.setScaleY(v.getScaleY());
            touch.setRotation(v.getRotation());
            Log.e("get positon", v.getX() + "/" + v.getY() + "/" + v.getWidth());
            // A zero-length animation moves the overlay to the part's current x and y at once.
            touch.animate().x(v.getX()).y(v.getY()).setDuration(0).start();
            touch.setOnTouchListener(new MotionTouchListener(v));
        }
    }

    @OnClick({R.id.im_color_pick, R.id.im_none, R.id.im_reset, R.id.im_camera})
    public void onClick(View v) {
        Bitmap bm;
        switch (v.getId()) {
            case R.id.im_camera:
                bm = FileUltils.getIntance().viewToBitmap(fr_camera_pick_anime);
                if (bm != null) {
                    // Posted as sticky so the bitmap is still delivered to a subscriber that
                    // registers after posting, such as CameraActivity once it starts.
                    EventBus.getDefault().postSticky(new DataMessage<>("data_start_camera", bm));
                    Intent i = new Intent(getContext(), CameraActivity.class);
                    startActivity(i);
                } else {
                    ToastUltils.show(getContext(), getString(R.string.error_render_preview), Gravity.CENTER,
                            color_red, color_red);
                }
                break;
            case R.id.im_color_pick:
                // The colour picker needs both the view and the stored bitmap of the selected
                // part; if either is missing, an error toast is shown.
                ImageViewSquare imCurrent = hashImage.get(currentTab);
                Bitmap bmCurrent = bmImage.get(currentTab);
                Log.e("filterColor", imCurrent + "/" + bmCurrent+"/");
                if (bmCurrent != null && imCurrent != null) {
                    switch (currentTab) {
                        case FACE:
                            // For FACE, the body view and bitmap are passed to the picker as well.
                            Helper.getIntance().showColorPicker(getContext(), imCurrent, bmCurrent, im_body,
                                    bmImage.get(Contans.TYPE_CUSTOMIE.BODY));
                            break;
                        default:
                            Helper.getIntance().showColorPicker(getContext(), imCurrent, bmCurrent, null, null);
                            break;
                    }
                } else {
                    ToastUltils.show(getContext(), getString(R.string.error_set_color), Gravity.CENTER,
                            color_red, color_red);
                }
                break;
            case R.id.im_none:
                // Clears the selected part through the null-bitmap path of onDataEvent.
                onDataEvent(currentTab, null);
                break;
            case R.id.im_reset:
                reset();
                break;
        }
    }

    @Override
    public void click(View v, int position) {
        // Position -1 is ignored; any other position indexes Contans.LIST_CUSTOMIE, so the tab
        // order must match that array.
        if (position != -1) {
            Contans.TYPE_CUSTOMIE typeCustomie = Contans.LIST_CUSTOMIE[position];
            switchSubList(typeCustomie);
            Log.e("preview", position + typeCustomie.stringValue);
        }
    }


    /**
     * Returns every part to its starting state, in HashMap order. The overlay and each part view
     * (except the body) lose their scale, rotation and y offset. BODY, HAT and GLASS are then
     * cleared, and each other part loads 0.png from its prefix folder: a prefix p gives the asset
     * p/0.png. If that asset gives no bitmap, the part keeps its old image with its transform
     * reset.
     */
    private void reset() {
        for (Map.Entry<Contans.TYPE_CUSTOMIE, ImageViewSquare> entry : hashImage.entrySet()) {
            Contans.TYPE_CUSTOMIE typeCustomie = entry.getKey();
            Bitmap bm;
            String prefix = FileUltils.getIntance().getPrefix(typeCustomie);
            touch.setRotation(0);
            touch.setScaleY(1);
            touch.setScaleX(1);
            switch (typeCustomie) {
               case BODY:

                    break;
                default:
                    ImageViewSquare im = hashImage.get(typeCustomie);
                    if (im != null) {
                        im.setScaleX(1);
                        im.setScaleY(1);
                        im.setRotation(0);
                        im.setY(0);
                        // All part views share this one paramsReset object.
                        im.setLayoutParams(paramsReset);
                    }
                    break;
            }
            switch (typeCustomie) {
                case BODY:
                case HAT:
                case GLASS:
                    onDataEvent(typeCustomie, null);
                    break;
                default:
                    bm = FileUltils.getIntance().decodeAsset(prefix + "/0.png");
                    Log.e("reset", bm + "/" + typeCustomie.stringValue);
                    if (bm != null) {
                        onDataEvent(typeCustomie, bm);
                    }
                    break;
            }
        }
        // Hides the loading overlay after reset is called directly from the reset button.
        fr_loadding.setVisibility(View.GONE);
    }

    @Override
    public void onTabHide() {
        // Toggles the sub panel based on its current visibility.
        if (fr_sub.getVisibility() == View.VISIBLE) {
            showSub(false);
        } else {
            showSub(true);
        }
    }

    public void showSub(boolean b) {
        if (b) {
            fr_sub.setVisibility(View.VISIBLE);
            fr_sub.startAnimation(anim_show);
        } else {
            // The hide animation plays first, and the panel becomes GONE after 500 ms on a
            // separate Handler that the shared handler's removals do not touch.
            fr_sub.startAnimation(anim_hdie);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    fr_sub.setVisibility(View.GONE);
                }
            }, 500);
        }
    }

    @Override
    public void onTextChange(String s) {

    }

    /**
     * The SubImage most recently created by switchSubList; openLock refreshes its adapter.
     */
    SubImage currentSub;

    @Override
    public void onCurvedChange(int value) {

    }

    public void openLock() {
        Log.e("UNLOCK", "RUN CHANGE DATA/" + currentSub + "/");
        // Does nothing until a sub list and its adapter exist.
        if (currentSub != null && currentSub.subImageAdapter != null) {
            Log.e("UNLOCK", "FINISH CHANGE/" + currentSub.subImageAdapter + "/");
            currentSub.subImageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Both flags are read by the delayed runnable in onResume; isReset is set back to false after
     * a reset succeeds.
     */
    public boolean isEdit;
    public boolean isReset;

    @Override
    public void onDetach() {
        // Because arrTab lives on in the shared instance, the tab at prePosition is deselected
        // before detaching; -1 means no tab was recorded.
        if (tabAdapter.prePosition != -1) arrTab.get(tabAdapter.prePosition).isSelect = false;
        super.onDetach();
    }
}
