/*
 * Shows the saved images held in the app-wide folder list as a four-column grid and opens a detail
 * dialog for one image, where it can be deleted, set as wallpaper or shared. The dialog reaches
 * its image through two shared fields: currentPath holds the file path, and currentPosition holds
 * the grid index, or -1 when the dialog was opened from a path in data rather than by a tap.
 * Deletion removes by index when currentPosition is known and otherwise searches by path.
 * getIntance returns one instance kept in a static field.
 */
package com.sollevik.cartoonmaker.animemaker.ui.fragment;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import butterknife.BindColor;
import butterknife.BindView;

import com.sollevik.cartoonmaker.animemaker.App;
import com.sollevik.cartoonmaker.animemaker.R;
import com.sollevik.cartoonmaker.animemaker.adapter.FolderAdapter;
import com.sollevik.cartoonmaker.animemaker.inf.FolderListener;
import com.sollevik.cartoonmaker.animemaker.model.ItemImage;
import com.sollevik.cartoonmaker.animemaker.ui.activity.MainActivity;
import com.sollevik.cartoonmaker.animemaker.ui.base.BaseFragment;
import com.sollevik.cartoonmaker.animemaker.ultils.FileUltils;
import com.sollevik.cartoonmaker.animemaker.ultils.PermissionUltils;
import com.sollevik.cartoonmaker.animemaker.view.ToastUltils;
import com.bumptech.glide.Glide;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class FragmentFolder extends BaseFragment implements FolderListener {
    private static FragmentFolder Intance;
    /**
     * viewCreated replaces this with App.seft().arrListOfFolder itself, so removals made here also
     * change the list that other screens read.
     */
    ArrayList<ItemImage> arrList = new ArrayList<>();
    FolderAdapter folderAdapter;

    @BindView(R.id.re_folder)
    RecyclerView re_folder;

    @BindColor(R.color.color_of_text_save)
    int green;
    @BindColor(R.color.red)
    int red;

    public static FragmentFolder getIntance() {
        if (Intance == null) {
            Intance = new FragmentFolder();
        }
        return Intance;
    }

    /**
     * Reset and refilled in place rather than replaced, so OnDetailClick always reads the latest
     * path through the same object.
     */
    StringBuilder currentPath = new StringBuilder();
    /**
     * -1 means no grid position is known for the image in the dialog.
     */
    int currentPosition = -1;

    @Override
    protected void viewCreated() {
        MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.toolbarView.switchToolbar(getActivity(), "folder");
        // The adapter receives the shared list object, so it shows later removals from arrList
        // once it is notified.
        arrList = App.seft().arrListOfFolder;
        re_folder.setLayoutManager(new GridLayoutManager(getContext(), 4));
        folderAdapter = new FolderAdapter(arrList, this);
        re_folder.setAdapter(folderAdapter);
        folderAdapter.notifyDataSetChanged();
        // A non-empty "path" entry in data, the key that FragmentMenu.onClick supplies, opens that
        // image's dialog at once. Its position stays -1, so a deletion falls back to searching by
        // path. A missing key yields "", which opens nothing.
        if (data != null) {
            String path = data.getString("path", "");
            // taken once, so a later visit to the folder does not open this image again
            data.remove("path");
            currentPath.setLength(0);
            currentPath.append(path);
            currentPosition = -1;
            if(!path.isEmpty()){showDetail(path);}
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_folder;
    }

    private void showDetail(String path) {
        // Each call builds a new untitled dialog with a transparent window. Its three action
        // buttons share one OnDetailClick, which holds the dialog so it can dismiss it.
        Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_show_detail);
        ImageView im_detail = dialog.findViewById(R.id.im_detail);
        // Glide loads with the application context, so the load is tied to the application's
        // lifecycle rather than this fragment's.
        Glide.with(App.seft())
                .load(path)
                .into(im_detail);
        OnDetailClick onDetailClick = new OnDetailClick(dialog);
        dialog.findViewById(R.id.im_detail_del).setOnClickListener(onDetailClick);
        dialog.findViewById(R.id.im_detail_set_backgroud).setOnClickListener(onDetailClick);
        dialog.findViewById(R.id.im_detail_share).setOnClickListener(onDetailClick);
        dialog.show();
    }

    public class OnDetailClick implements View.OnClickListener {
        Dialog dialog;

        public OnDetailClick(Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.im_detail_del:
                    // An empty currentPath means no image is selected, so the user only sees an
                    // error toast and the dialog stays open.
                    if (currentPath.length() > 0) {
                        // The file is deleted only when write permission is held and the file
                        // exists; the list entry is removed in either case.
                        if (PermissionUltils.getIntance().hasWriteExternal()) {
                            File file = new File(currentPath.toString());
                            if (file.exists()) {
                                file.delete();
                            }
                        }
                        // A known position removes by index: tapping the third cell gives position
                        // 2, which removes arrList[2] and animates that single cell away.
                        if (currentPosition != -1) {
                            arrList.remove(currentPosition);
                            if (folderAdapter != null) folderAdapter.notifyItemRemoved(currentPosition);
                        } else {
                            // The dialog came from a path, so runDel finds the entry and refreshes
                            // the list.
                            runDel();
                        }
                        // Resetting to -1 keeps a stale index from being reused by the next
                        // dialog.
                        currentPosition = -1;
                        dialog.dismiss();
                    } else {
                        ToastUltils.show(getContext(), getString(R.string.error_delete), Gravity.CENTER, Color.RED, Color.RED);
                    }
                    break;
                case R.id.im_detail_set_backgroud:
                    // decodeFile returns null when the path cannot be read as an image; the user
                    // then sees an error toast and the dialog stays open. A successful set and a
                    // failed setBitmap both close the dialog.
                    Bitmap bmWallpaper = BitmapFactory.decodeFile(currentPath.toString());
                    if (bmWallpaper != null) {
                        WallpaperManager wallpaperManager = WallpaperManager.getInstance(getContext());
                        try {
                            wallpaperManager.setBitmap(bmWallpaper);
                            ToastUltils.show(getContext(), getString(R.string.success_set_wallpaper), Gravity.CENTER, green, green);
                        } catch (IOException e) {
                            e.printStackTrace();
                            ToastUltils.show(getContext(), getString(R.string.error_set_wallpaper), Gravity.CENTER, red, red);
                        }
                        dialog.dismiss();
                    } else {
                        ToastUltils.show(getContext(), getString(R.string.error_set_wallpaper), Gravity.CENTER, red, red);
                    }
                    break;
                case R.id.im_detail_share:
                    // Sharing leaves the dialog open in both outcomes.
                    Bitmap bmShare = BitmapFactory.decodeFile(currentPath.toString());
                    if (bmShare != null) {
                        FileUltils.getIntance().shareFile(getActivity(), bmShare);
                    } else {
                        ToastUltils.show(getContext(), getString(R.string.error_share), Gravity.CENTER, red, red);
                    }
                    break;

            }
        }
    }

    /**
     * Removes the first entry whose path matches currentPath, ignoring case, and refreshes the
     * adapter. It runs on the UI thread, from the dialog's click, where the adapter reads the list.
     */
    private void runDel() {
        for (int i = 0; i < arrList.size(); i++) {
            // The match ignores case, so a stored path ending in "A.PNG" matches a currentPath
            // ending in "a.png".
            if (arrList.get(i).path.equalsIgnoreCase(currentPath.toString())) {
                arrList.remove(i);
                if (folderAdapter != null) {
                    folderAdapter.notifyDataSetChanged();
                }
                break;
            }
        }
    }

    @Override
    public void onclick(View view, int position) {
        // currentPath is filled before showDetail, and currentPosition is set just after it. That
        // is soon enough, because the dialog's buttons can only be clicked later on the same
        // thread.
        currentPath.setLength(0);
        currentPath.append(arrList.get(position).path);
        showDetail(currentPath.toString());
        currentPosition = position;
    }
}
