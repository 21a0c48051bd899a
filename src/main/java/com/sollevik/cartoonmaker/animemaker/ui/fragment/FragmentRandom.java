/*
 * Builds a random cartoon character by picking one numbered PNG asset per part type and layering
 * the decoded bitmaps over a fixed body image inside the preview frame. setUpImage collects the
 * part image views into hashImage and loads the body, then each resume, random button press or
 * gesture reload runs onRandom, which feeds every part through onDataEvent. onDataEvent places
 * each bitmap at a vertical offset from the body's top and records it in bmImage. bmImage is the
 * shared record of what is shown: the edit button posts it on the EventBus, while share and save
 * capture the preview frame as rendered.
 */
package com.sollevik.cartoonmaker.animemaker.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.sollevik.cartoonmaker.animemaker.App;
import com.sollevik.cartoonmaker.animemaker.R;
import com.sollevik.cartoonmaker.animemaker.model.DataMessage;
import com.sollevik.cartoonmaker.animemaker.model.ItemImage;
import com.sollevik.cartoonmaker.animemaker.ui.activity.MainActivity;
import com.sollevik.cartoonmaker.animemaker.ui.base.BaseFragment;
import com.sollevik.cartoonmaker.animemaker.ultils.Contans;
import com.sollevik.cartoonmaker.animemaker.ultils.FileUltils;
import com.sollevik.cartoonmaker.animemaker.ultils.FixHelper;
import com.sollevik.cartoonmaker.animemaker.ultils.GestHelper;
import com.sollevik.cartoonmaker.animemaker.ultils.ImageUltils;
import com.sollevik.cartoonmaker.animemaker.ultils.PermissionUltils;
import com.sollevik.cartoonmaker.animemaker.view.ImageViewSquare;
import com.sollevik.cartoonmaker.animemaker.view.ToastUltils;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements GestHelper.onReload so the gesture helper built in gdt can ask this fragment to
 * re-randomize through runReloadRandom.
 */
public class FragmentRandom extends BaseFragment implements GestHelper.onReload {
    @BindView(R.id.im_body)
    ImageView im_body;

    @BindView(R.id.fr_preview)
    FrameLayout fr_preview;
    @BindView(R.id.fr_loadding)
    FrameLayout fr_loadding;
    @BindView(R.id.fr_camera_pick_anime)
    FrameLayout fr_camera_pick_anime;
    /**
     * Receives every touch on the preview through OnTouch, with this fragment passed in as the
     * reload callback.
     */
    GestureDetector gdt = new GestureDetector(new GestHelper(this));

    /**
     * Part type to the view that shows it, filled once in setUpImage; onRandom iterates these
     * keys, so a part type with no view found is never randomized.
     */
    HashMap<Contans.TYPE_CUSTOMIE, ImageViewSquare> hashImage = new HashMap<>();
    /**
     * Bitmap currently shown for each part, including BODY from setup; hidden optional parts are
     * removed, so it only holds visible layers.
     */
    HashMap<Contans.TYPE_CUSTOMIE, Bitmap> bmImage = new HashMap<>();
    Random random = new Random();
    private static FragmentRandom Intance;

    /**
     * Lazily creates one shared instance on first call and returns the same object afterwards.
     */
    public static FragmentRandom getIntance() {
        if (Intance == null) {
            Intance = new FragmentRandom();
        }
        return Intance;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_random;
    }

    FixHelper fixHelper = new FixHelper();

    @Override
    protected void viewCreated() {
        MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.toolbarView.switchToolbar(getActivity(), "random");
         setUpImage();
    }
   private void setUpImage(){

       // Must run before the first onRandom, because an empty hashImage makes onRandom do nothing.
       hashImage.putAll(ImageUltils.findImgaeID(root));
       try (InputStream in = App.seft().getAssets().open("body.png")) {
           Bitmap bitmap = BitmapFactory.decodeStream(in);
           // The scaled body is stored under BODY so the FACE case in onDataEvent can restore it
           // onto im_body later.
           Bitmap sc=FileUltils.getIntance().scaleBitmap(bitmap);
           im_body.setImageBitmap(sc);
           bmImage.put(Contans.TYPE_CUSTOMIE.BODY, sc);
       } catch (IOException e) {
           e.printStackTrace();
       }
   }


    @Override
    public void onResume() {
        super.onResume();

        final int targetHeight =fr_camera_pick_anime.getHeight();
        Log.e("frss",""+targetHeight);

         // The 200 ms delay lets the layout run first, because onDataEvent positions parts from
         // im_body.getTop(). The part set is re-randomized on every resume.
         new Handler().postDelayed(new Runnable() {
          @Override
         public void run() {
              onRandom();
          }
     }, 200);

    }

    /**
     * Although a worker thread is started, its only job is posting to the main looper, so all
     * asset decoding and view updates run on the main thread in one message.
     */
    void onRandom() {

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {

                        fr_loadding.setVisibility(View.VISIBLE);
                        StringBuilder builder = new StringBuilder();
                        for (Map.Entry<Contans.TYPE_CUSTOMIE, ImageViewSquare> entry : hashImage.entrySet()) {
                            Contans.TYPE_CUSTOMIE key = entry.getKey();

                            // Logged before setLength(0), so the text shown is the asset path
                            // chosen for the previous key.
                            Log.e("random next", key.stringValue + ": " + builder.toString());
                            try {

                                builder.setLength(0);
                                switch (key) {
                                    case HAT:
                                    case GLASS:
                                        // Hat and glasses are optional: shown only on a coin flip
                                        boolean next = random.nextBoolean();
                                        if (next) {

                                            // Picks an index in [0, n) where n is the asset count
                                            // for the part, e.g. n = 5 gives a path ending in
                                            // 0.png to 4.png. If n is 0 or less, nextInt throws
                                            // and the catch below skips this part.
                                            builder.append(FileUltils.getIntance().getPrefix(key) + "/" + random.nextInt(App.seft().assetUltils.getLengthOfSub(key)) + ".png");
                                            Bitmap bm = FileUltils.getIntance().decodeAsset(builder.toString());
                                            onDataEvent(key, bm);
                                        } else {
                                            onDataEvent(key, null);
                                        }

                                        break;

                                    default:
                                        builder.append(FileUltils.getIntance().getPrefix(key) + "/" + random.nextInt(App.seft().assetUltils.getLengthOfSub(key)) + ".png");
                                        Bitmap bm = FileUltils.getIntance().decodeAsset(builder.toString());
                                        onDataEvent(key, bm);
                                        break;
                                }

                            } catch (Exception e) {
                                Log.e("errrrrrrrr", "get random" + e.toString() + "....." + key.stringValue);
                            }
                        }

                        fr_loadding.setVisibility(View.GONE);
                    }
                });

            }
        });
        thread.start();
    }

    /**
     * A key with no view in hashImage is ignored. A null bitmap clears the part, otherwise the
     * bitmap is shown and recorded.
     */
    public void onDataEvent(Contans.TYPE_CUSTOMIE key, Bitmap bitmap) {

        ImageViewSquare im = hashImage.get(key);
        Log.e("imm", im + "/" + bitmap + "?" + key);

        if (im != null) {

            if (bitmap != null) {
                // Stays -1 in every case below, so setX is not reached by the shown cases.
                int lefData = -1;
                // Vertical offset relative to the body's top edge, e.g. a top of 100 with fHat 40
                // puts the hat at y = 60. Parts above the face subtract their offset and parts on
                // or below it add theirs; keys not listed keep 0.
                int hightData = 0;
                switch (key) {
                    case HAT:
                        hightData =im_body.getTop()-fixHelper.fHat;
                        break;
                    case HAIR:
                        hightData =im_body.getTop()-fixHelper.fHair;
                        break;
                    case EYE:
                        hightData  =im_body.getTop()+fixHelper.fEye_Glass;
                        break;
                    case GLASS:
                        hightData =im_body.getTop()+fixHelper.fEye_Glass;
                        break;
                    case BROW:
                        hightData =im_body.getTop()+ fixHelper.fBrow;
                        break;
                    case NOSE:
                        hightData = im_body.getTop()+fixHelper.fNose;
                        break;
                    case MOUTH:
                        hightData =im_body.getTop()+fixHelper.fMouth;
                        break;
                    case FACE:
                        // Re-applies the stored body bitmap whenever a face is set.
                        im_body.setImageBitmap(bmImage.get(Contans.TYPE_CUSTOMIE.BODY));
                        hightData =im_body.getTop()+fixHelper.fFace;
                        Log.e("param", im_body.getTop()+ "/"+bitmap.getHeight());
                        break;
                    case DRESS:
                        hightData =im_body.getTop()+fixHelper.fDress;
                        break;

                }


                switch (key) {
                    case BACKGROUND:
                        int bWith = App.seft().screenHelper.w;
                        int bhight = App.seft().screenHelper.h;

                        // The background is stretched to the screen size from screenHelper without
                        // filtering, and it is not given a Y offset.
                        Bitmap bmb= Bitmap.createScaledBitmap(bitmap, bWith, bhight,false);
                        im.setImageBitmap(bmb);
                        bmImage.put(key, bmb);
                        break;
                    default:
                        // Wrap-content with top and centre-horizontal gravity centres the part on
                        // the frame; setY then applies the offset computed above.
                        FrameLayout.LayoutParams lbm = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        lbm.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                        bmImage.put(key, bitmap);
                        im.setImageBitmap(bitmap);

                        im.setLayoutParams(lbm);
                        im.setY(hightData);
                        if(lefData!=-1)
                        {
                            im.setX(lefData);
                        }

                        break;

                }
            } else {
                // Dropping the key keeps hidden hats or glasses out of the map sent to the editor.
                bmImage.remove(key);
                im.setImageResource(0);
            }

        }
    }


    @OnClick({R.id.im_share, R.id.im_random, R.id.im_edit, R.id.im_save})
    public void onSaveFunctionClick(View v) {
        switch (v.getId()) {
            case R.id.im_share:
                // Renders the whole preview frame into one bitmap, so the share matches what is on
                // screen.
                FileUltils.getIntance().shareFile(getActivity(),FileUltils.getIntance().viewToBitmap(fr_preview));
                break;
            case R.id.im_random:
                onRandom();
                break;
            case R.id.im_edit:
                // Posts the live bmImage map itself, so later randomizations change the same map a
                // receiver holds.
                EventBus.getDefault().post(new DataMessage<>("edit_random", bmImage));
                break;
            case R.id.im_save:
                // Without write permission only the request is made; the user must press save
                // again after granting it.
                if (PermissionUltils.getIntance().hasWriteExternal()) {
                    saveFile();
                } else {
                    PermissionUltils.getIntance().requestPermisionWrite(getActivity());
                }
                break;
        }
    }

    @OnTouch(R.id.fr_preview)
    public boolean OnTouch(View v, MotionEvent event) {
        gdt.onTouchEvent(event);
        // Returning true consumes the down event, so the gesture detector keeps receiving the rest
        // of each touch sequence.
        return true;
    }

    private void saveFile() {

        // Captures the preview frame as displayed and registers the returned path in the app's
        // folder list before showing the success toast.
        String save = FileUltils.getIntance().saveFile(fr_preview);
        ItemImage itemProduce = new ItemImage(save);
        if (itemProduce != null) {
            App.seft().insertFolder(itemProduce);
        }
        ToastUltils.show(getActivity(), getString(R.string.success_save), Gravity.CENTER, Color.GREEN, Color.GREEN);
    }

    @Override
    public void runReloadRandom() {
        onRandom();
    }
}
