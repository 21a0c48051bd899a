/*
 * A lazily created singleton of file and image helpers. It renders views to bitmaps and saves PNGs
 * under App.seft().pathOfSave, shares images through the media store, and builds lists of saved
 * previews, tab icons and customisation assets. Each list method returns a deferred Observable:
 * the directory or asset listing runs on a new thread for each subscription, and the list is
 * delivered once on the main thread. getPrefix maps a type and App.seft().currentGen to the asset
 * folder that getListOfSub lists and AssetUltils counts.
 */
package com.sollevik.cartoonmaker.animemaker.ultils;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import com.sollevik.cartoonmaker.animemaker.App;
import com.sollevik.cartoonmaker.animemaker.R;
import com.sollevik.cartoonmaker.animemaker.model.ItemImage;
import com.sollevik.cartoonmaker.animemaker.model.ItemTab;
import com.sollevik.cartoonmaker.animemaker.view.ToastUltils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.Callable;

public class FileUltils {
    private static FileUltils Intance ;

    /**
     * The instance is created on the first call. The constructor is public, so separate instances
     * can also exist.
     */
    public static FileUltils getIntance () {
        if (Intance == null) {
            Intance =  new  FileUltils() ;
        }
        return  Intance ;
    }

    public FileUltils() {

    }


    public Bitmap viewToBitmap(View view){
        // The bitmap takes the view's current size, so the view must already be laid out.
        // createBitmap throws for a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        view.draw(c);

        return bitmap ;
    }


    /**
     * Returns the saved file's path, or null if rendering fails outside the try block or writing
     * fails inside it.
     */
    public String saveFile(View view) {
        String path = null;
        Bitmap save = viewToBitmap(view);
        try {

            // The name is appended straight to pathOfSave, so the file lands inside that directory
            // only if pathOfSave ends with a separator. The timestamp makes names unique per
            // millisecond; two saves in the same millisecond write to the same file.
            File file = new File(App.seft().pathOfSave + "file_"+System.currentTimeMillis()+ ".png") ;
            Log.e("path of file save", file.getPath());
            // Missing parent directories are created first, because FileOutputStream fails when
            // they do not exist.
            if (!file.getParentFile().exists()) {

                file.getParentFile().mkdirs();
            }

            FileOutputStream out = new FileOutputStream(file);
            save.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();

            path = file.getPath();
        }catch (Exception e) {
            Log.e("errrrrrrrrrrr" , "save file " + e.toString()) ;
        }

        return  path ;
    }

    /**
     * Same as the View overload, but takes a ready-made bitmap; it returns the path, or null on
     * any exception.
     */
    public String saveFile(Bitmap save) {

        String path = null;
        try {
            File file = new File(App.seft().pathOfSave + "file_"+System.currentTimeMillis()+ ".png") ;
            Log.e("path of file save", file.getPath());
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            FileOutputStream out = new FileOutputStream(file);
            save.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();

            path = file.getPath();
        }catch (Exception e) {
            Log.e("errrrrrrrrrrr" , "save file " + e.toString()) ;
        }
        return  path ;
    }

    public byte[] bitmapToByte(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        // Gives PNG-encoded bytes. PNG is lossless, so the quality value of 100 has no effect on
        // the output.
        return stream.toByteArray();
    }

    public Bitmap scaleBitmap(Bitmap bitmap) {
        int nW, nH;

        nW = bitmap.getWidth();
        nH = bitmap.getHeight();

        // The target size is the bitmap's own width and height, so the result has the same
        // dimensions. A null bitmap makes getWidth throw.
        return Bitmap.createScaledBitmap(bitmap, nW, nH, false);
    }

    /**
     * A null bitmap only shows an error toast, and so does a null from insertImage, when the media
     * store does not take the image.
     */
    public void shareFile(Activity activity, Bitmap bitmap) {

        if (bitmap == null) {
            ToastUltils.show(activity, activity.getString(R.string.error_render_preview), Gravity.CENTER, Color.RED, Color.RED);
        } else {
            // insertImage returns a content URI string, which is parsed and attached as the stream
            // for the chooser.
            String path = MediaStore.Images.Media.insertImage(App.seft().getContentResolver(), bitmap, "Anime marker", null);
            if (path == null) {
                ToastUltils.show(activity, activity.getString(R.string.error_share), Gravity.CENTER, Color.RED, Color.RED);
                return;
            }
            Intent share = new Intent(Intent.ACTION_SEND);

            // NEW_TASK is set on the share intent; the chooser wraps that intent and is started
            // from the given activity.
            share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            share.setType("image/png");

            share.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));

            activity.startActivity(Intent.createChooser(share, "Share Anime Image"));
        }
    }

    /**
     * Returns the DATA column of the first row for the URI. The finally block closes the cursor
     * whether the lookup returns or throws.
     */
    public String getRealPathFromURI(Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = App.seft().getContentResolver().query(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Produces one ItemImage for each entry in the save directory, with the path built as
     * directory path + "/" + name. The directory is created when missing, so a first run yields an
     * empty list.
     */
    public Observable<ArrayList<ItemImage>> getListOfPreview() {
        return Observable.defer(new Callable<ObservableSource<ArrayList<ItemImage>>>() {
            @Override
            public ObservableSource<ArrayList<ItemImage>> call() throws Exception {
                ArrayList<ItemImage> tmp = new ArrayList<>();
                File file = new File(App.seft().pathOfSave) ;


                if (!file.exists()) {
                    file.mkdirs() ;
                }
                String[] listOfFile = file.list();
                Log.e("data:", "File get preview: " + listOfFile.length);
                for (int i = 0; i < listOfFile.length; i++) {
                    ItemImage itemImage = new ItemImage(file.getPath() + "/" + listOfFile[i]);
                    if (itemImage != null) {
                        tmp.add(itemImage);
                    }
                }

                return Observable.just(tmp) ;
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()) ;
    }

    public Observable<ArrayList<ItemTab>> getListOfItemTab() {
        return Observable.defer(new Callable<ObservableSource<ArrayList<ItemTab>>>() {
            @Override
            public ObservableSource<ArrayList<ItemTab>> call() throws Exception {
                ArrayList<ItemTab> temp = new ArrayList<>();
                String prefix
                        = "";
                switch (App.seft().currentGen) {
                    case GIRL:
                        prefix
                                = "file:///android_asset/title/girl/";
                        break;
                    case BOY:
                        prefix
                                = "file:///android_asset/title/boy/";
                        break;
                    // For a gender other than GIRL or BOY the prefix stays empty, and each tab
                    // path is just the type name plus ".png".
                    default:
                        break;
                }


                for (int i = 0; i < Contans.LIST_CUSTOMIE.length; i++) {
                    ItemTab itemTab = new ItemTab(prefix
                            + Contans.LIST_CUSTOMIE[i].toString() + ".png");
                    if (itemTab != null)
                        temp.add(itemTab);
                }

                Log.e("data", "size of tab" + temp.size());

                return Observable.just(temp) ;
            }

        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()) ;
    }

    /**
     * Lists the asset folder for the type and current gender, and wraps each entry as prefix + "/"
     * + name. BOY with HAIR gives "customie/boy/hair/<entry>". An exception from listing reaches
     * the subscriber's onError.
     */
    public Observable<ArrayList<ItemImage>> getListOfSub(Contans.TYPE_CUSTOMIE type_customie) {
        return Observable.defer(new Callable<ObservableSource<? extends ArrayList<ItemImage>>>() {
            @Override
            public ObservableSource<? extends ArrayList<ItemImage>> call() throws Exception {
                ArrayList<ItemImage> temp = new ArrayList<>() ;
                Log.e("prefix" , getPrefix(type_customie)) ;
                String prefix = getPrefix(type_customie) ;
                String[] listSub = App.seft().assetUltils.getListOfFolder(prefix) ;

                Log.e("prefix" , listSub.length + "/") ;
                for (int i =0 ; i < listSub.length ; i++) {
                    ItemImage itemImage = new ItemImage(prefix+"/" + listSub[i]);
                    if (itemImage != null) {
                        temp.add(itemImage) ;
                    }
                }

                return Observable.just(temp) ;
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()) ;

    }

    /**
     * The path is relative to assets. It returns null if decoding fails or if decodeStream returns
     * null, because scaleBitmap then throws.
     */
    public Bitmap decodeAsset(String path){
        // The asset stream is closed by try-with-resources on both the success path and the error
        // path.
        try (InputStream in = App.seft().assetUltils.openFile(path)) {
            Bitmap raw = BitmapFactory.decodeStream(in);
            return scaleBitmap(raw);

        } catch (Exception e) {
            Log.e("error", "error decode" + e.toString());
        }
        return null;
    }

    /**
     * For gendered types the folder is "customie/<girl|boy>/<type>". GLASS and BACKGROUND share
     * one folder for both genders, for example "customie/glass". An unmatched gender leaves "",
     * and a null type makes the switch throw.
     */
    public String getPrefix(Contans.TYPE_CUSTOMIE type_customie) {
        String prefix = "" ;
        switch (type_customie) {
            case EYE:
                switch (App.seft().currentGen) {
                    case GIRL:
                        prefix = "customie/girl/eye" ;
                        break ;
                    case BOY:
                        prefix = "customie/boy/eye" ;
                        break ;

                }
                break ;
            case FACE:
                switch (App.seft().currentGen) {
                    case GIRL:
                        prefix = "customie/girl/face" ;
                        break ;
                    case BOY:
                        prefix = "customie/boy/face" ;
                        break ;

                }
                break;
            case MOUTH:
                switch (App.seft().currentGen) {
                    case GIRL:
                        prefix = "customie/girl/mouth" ;

                        break ;
                    case BOY:
                        prefix = "customie/boy/mouth" ;

                        break ;

                }
                break;
            case DRESS:
                switch (App.seft().currentGen) {
                    case GIRL:
                        prefix = "customie/girl/dress" ;
                        break ;
                    case BOY:
                        prefix = "customie/boy/dress" ;
                        break ;

                }
                break;

            case NOSE:
                switch (App.seft().currentGen) {
                    case GIRL:
                        prefix = "customie/girl/nose" ;
                        break ;
                    case BOY:
                        prefix = "customie/boy/nose" ;
                        break ;

                }
                break;

            case HAIR:
                switch (App.seft().currentGen) {
                    case GIRL:
                        prefix = "customie/girl/hair" ;
                        break ;
                    case BOY:
                        prefix = "customie/boy/hair" ;
                        break ;

                }
                break;
            case HAT:
                switch (App.seft().currentGen) {
                    case GIRL:
                        prefix = "customie/girl/hat" ;
                        break ;
                    case BOY:
                        prefix = "customie/boy/hat" ;
                        break ;

                }
                break;

            case BROW:
                switch (App.seft().currentGen) {
                    case GIRL:
                        prefix = "customie/girl/brow" ;
                        break ;
                    case BOY:
                        prefix = "customie/boy/brow" ;
                        break ;

                }
                break;

            case BODY:
                switch (App.seft().currentGen) {
                    case GIRL:
                        prefix = "customie/girl/body" ;
                        break ;
                    case BOY:
                        prefix = "customie/boy/body" ;
                        break ;

                }
                break;

            // These two types ignore currentGen and use the type's toString directly.
            case GLASS:
            case BACKGROUND:
                prefix = "customie/" + type_customie.toString();
                break ;

        }

        return  prefix ;
    }

}
