/*
 * Shows a live camera preview through GPUImage, lets the user pick a filter from a grid and tune
 * its strength with a seek bar, then takes one still and renders it off-screen with the same
 * filter. Confirming the still posts its drawable on the EventBus as "data_camera" and finishes.
 * onViewCreate builds GPUImage, CameraHelper and the inner CameraLoader. onResume checks the
 * camera permission and opens the camera through CameraLoader, and onPause and onDestroy release
 * it. currentPosition and mFilterAdjuster carry the preview's filter choice and strength over to
 * the still. The shutter is disabled for each shot and enabled again only when
 * CameraLoader.onResume runs.
 */
package com.sollevik.cartoonmaker.animemaker.ui.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import butterknife.BindAnim;
import butterknife.BindColor;
import butterknife.BindView;
import butterknife.OnClick;

import com.sollevik.cartoonmaker.animemaker.App;
import com.sollevik.cartoonmaker.animemaker.R;
import com.sollevik.cartoonmaker.animemaker.adapter.CameraFilterAdapter;
import com.sollevik.cartoonmaker.animemaker.inf.SubListener;
import com.sollevik.cartoonmaker.animemaker.model.DataMessage;
import com.sollevik.cartoonmaker.animemaker.model.ItemFilter;
import com.sollevik.cartoonmaker.animemaker.ui.base.BaseActivity;
import com.sollevik.cartoonmaker.animemaker.ultils.GPUTool;
import com.sollevik.cartoonmaker.animemaker.ultils.camera.CameraHelper;
import com.sollevik.cartoonmaker.animemaker.view.ToastUltils;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CameraActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener, SubListener {
    GPUImageFilter currentFilter;
    /**
     * Bitmap taken from the sticky DataMessage and shown in im_camera_anime; it stays null when no
     * such event was posted.
     */
    Bitmap current_anime;
    CameraHelper mCameraHelper;

    @BindView(R.id.surfaceView)
    GLSurfaceView surfaceView;
    @BindView(R.id.fr_filter_container)
    FrameLayout fr_filter_container;
    @BindView(R.id.re_filter_list)
    RecyclerView re_filter_list;
    @BindView(R.id.im_camera_action)
    ImageView im_camera_action;
    @BindView(R.id.im_camera_capture)
    ImageView im_camera_capture;
    @BindView(R.id.im_camera_anime)
    ImageView im_camera_anime;
    @BindView(R.id.ll_success)
    LinearLayout ll_camera_success;
    @BindView(R.id.sk_adjuster)
    SeekBar sk_adjuster;
    @BindAnim(R.anim.show_filter)
    Animation show_filter;
    @BindAnim(R.anim.hide_filter)
    Animation hide_filter;
    @BindColor(R.color.red)
    int red;
    @BindColor(R.color.color_of_text_save)
    int green;


    /**
     * Owns the single Camera instance; everything else reaches the camera through it.
     */
    CameraLoader mCamera;
    GPUImage mGPUImage;
    /**
     * Filter installed on the live preview, or null when none is installed; switchFilterTo
     * compares against it.
     */
    GPUImageFilter mFilter;
    /**
     * Wraps the preview filter so seek bar progress can set its strength; takePicture copies its
     * percent onto the still's filter.
     */
    GPUTool.FilterAdjuster mFilterAdjuster;
    ArrayList<ItemFilter> arrFilter = new ArrayList<>();
    CameraFilterAdapter cameraFilterAdapter;
    /**
     * Index into arrFilter of the last picked filter; -1 means no filter, and takePicture then
     * keeps the still unfiltered.
     */
    int currentPosition = -1;

    @Override
    protected void onViewCreate() {
        // EventBus hands a stored sticky event to a sticky subscriber as soon as it registers.
        // Registering before the check below therefore lets current_anime be set, on this main
        // thread, before it is read.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        mGPUImage = new GPUImage(this);
        mGPUImage.setGLSurfaceView(findViewById(R.id.surfaceView));
        mCameraHelper = new CameraHelper(this);
        mCamera = new CameraLoader();
        if(current_anime != null) im_camera_anime.setImageBitmap(current_anime);
        setUpFilter();
    }

    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void onDataEvent(DataMessage data){
        // The latest sticky DataMessage is read back from the bus. Its data[0] must be a Bitmap,
        // or the cast throws.
        DataMessage dataMessage = EventBus.getDefault().getStickyEvent(DataMessage.class);
        if(dataMessage != null){
            current_anime = (Bitmap) dataMessage.data[0];
        }
    }

    @Override
    protected void listenerViews() {
        // Progress is sent to AdjusterChange, which forwards it to the adjuster of the filter
        // currently installed.
        sk_adjuster.setOnSeekBarChangeListener(new AdjusterChange());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera;
    }

    private void setUpFilter(){
        arrFilter = GPUTool.getIntance().getListFilter();
        // A null placeholder now sits at position 0. Positions that the adapter reports to onClick
        // index this same list.
        arrFilter.add(0, null);
        // Filters are laid out four to a row in a vertical grid.
        re_filter_list.setLayoutManager(new GridLayoutManager(this,4,GridLayoutManager.VERTICAL,false));
        cameraFilterAdapter = new CameraFilterAdapter(arrFilter,this);
        re_filter_list.setAdapter(cameraFilterAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runtime permission applies only from Android 6.0. Without the grant the camera is not
        // opened here; onRequestPermissionsResult opens it once the user answers.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int result = checkSelfPermission(Manifest.permission.CAMERA);
            if (result != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[] {Manifest.permission.CAMERA}, 0);
                return;
            }
        }
        mCamera.onResume();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A single denied entry finishes the activity with an error toast. An empty result array
        // skips the loop and still opens the camera.
        for (int res: grantResults){
            if(res != PackageManager.PERMISSION_GRANTED) {
                finish();
                ToastUltils.show(this,getString(R.string.error_permission_camera),Gravity.CENTER,red,red);
                return;
            }
        }
        mCamera.onResume();
    }

    @Override
    protected void onPause() {
        // The camera is released before the superclass pause so the device is free for other apps
        // while this screen is hidden.
        mCamera.onPause();
        super.onPause();
    }

    @OnClick({R.id.im_filter_pick,R.id.im_camera_action,R.id.im_camera_ok,R.id.im_camera_del,R.id.im_camera_back})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.im_camera_action:
                // The instance is null when opening failed or the permission is not yet granted,
                // so no shot is attempted.
                if(mCamera.mCameraInstance == null){
                    ToastUltils.show(this,getString(R.string.error_permission_camera),Gravity.CENTER,red,red);
                    return;
                }
                // One shot at a time: the shutter is enabled again when the camera is set up anew.
                im_camera_action.setEnabled(false);
                Camera.Parameters parameters = mCamera.mCameraInstance.getParameters();
                // With continuous-picture focus the shot is taken at once. Otherwise an autofocus
                // pass runs first, and the picture is taken in its callback whether focusing
                // succeeded or not.
                if(parameters.getFocusMode().equals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) takePicture();
                else  mCamera.mCameraInstance.autoFocus(new Camera.AutoFocusCallback() {
                    @Override
                    public void onAutoFocus(boolean b, Camera camera) {
                        takePicture();
                    }
                });
                break;
            case R.id.im_camera_back:
                // The camera is released before finishing so the device is not held while the
                // activity winds down.
                mCamera.releaseCamera();
                finish();
                break;
            case R.id.im_camera_del:
                // The previous capture is cleared and hidden so the live preview shows through
                // again.
                im_camera_capture.setImageResource(0);
                im_camera_capture.setVisibility(View.GONE);
                // The camera is released and reopened, with the shutter enabled again, so a fresh
                // preview starts after discarding the capture.
                mCamera.onResume();
                updateUi(false);
                break;
            case R.id.im_camera_ok:
                // The camera is released first. The posted drawable is what MainActivity's
                // "data_camera" branch takes as a background when it is a BitmapDrawable.
                mCamera.releaseCamera();
                EventBus.getDefault().post(new DataMessage<Drawable>("data_camera",im_camera_capture.getDrawable()));
                finish();
                break;
            case R.id.im_filter_pick:
                // Acts as a toggle: the panel is shown unless it is already visible.
                showFilter(fr_filter_container.getVisibility() != View.VISIBLE);
                break;
        }
    }


    private void showFilter(boolean isShow){
        if(isShow) {
            fr_filter_container.setVisibility(View.VISIBLE);
            fr_filter_container.startAnimation(show_filter);
        }
        else  {
            // The hide animation plays first, and visibility becomes GONE 500 ms later. Hiding at
            // once would cut the animation off.
            fr_filter_container.startAnimation(hide_filter);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    fr_filter_container.setVisibility(View.GONE);
                }
            },500);
        }
    }

    @Override
    public void onClick(View view, int position) {
        // The position is stored so takePicture can build a fresh filter of the same type for the
        // still.
        currentPosition = position;
        // The new filter is installed only under switchFilterTo's rule, so picking a filter of the
        // same class as the current one keeps the current filter object and its strength.
        switchFilterTo(GPUTool.createFilterForType(this,arrFilter.get(position).filterType));
    }

    @Override
    public void onNoneClick() {
        // No filter picked: the still is shown unfiltered and the next pick installs its filter.
        currentPosition = -1;
        // With mFilter null, switchFilterTo accepts the next filter even if it has the class of
        // the one shown before.
        mFilter = null;
        // A pass-through shader pair: vertex positions and texture coordinates go through
        // unchanged, and each fragment is the sampled texture color.
        mGPUImage.setFilter(new GPUImageFilter(
                "attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}",
                "varying highp vec2 textureCoordinate;\n \nuniform sampler2D inputImageTexture;\n \nvoid main()\n{\n     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n}"));
    }



    private void takePicture(){
        Camera.Parameters parameters = mCamera.mCameraInstance.getParameters();
        mCamera.mCameraInstance.setParameters(parameters);

        for (Camera.Size size:parameters.getSupportedPictureSizes()) Log.i("ASDF", "Supported: " + size.width + "x" + size.height);


        // Only the JPEG callback is given. There is no shutter or raw callback, so bytes holds the
        // encoded JPEG data.
        mCamera.mCameraInstance.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] bytes, Camera camera) {
                // When no data arrives, the shutter stays disabled and the UI is unchanged until
                // CameraLoader.onResume enables it again.
                if(bytes == null) return;
                // The JPEG is decoded and turned 90 degrees, the same rotation the preview uses.
                Bitmap capture = rotaBitmap(BitmapFactory.decodeByteArray(bytes,0,bytes.length));
                if(currentPosition != -1){
                    GPUImage gpuImage = new GPUImage(CameraActivity.this);
                    gpuImage.setImage(capture);
                    // The filter is rebuilt from the stored position using an off-screen GPUImage,
                    // with the strength the seek bar gave the preview's filter, so the saved still
                    // matches what the preview showed.
                    GPUImageFilter still = GPUTool.createFilterForType(App.seft(),arrFilter.get(currentPosition).filterType);
                    // A percent of -1 skips the adjustment, so the still's filter keeps its
                    // default strength.
                    if (mFilterAdjuster.percent != -1) new GPUTool.FilterAdjuster(still).adjust(mFilterAdjuster.percent);
                    gpuImage.setFilter(still);
                    // getBitmapWithFilterApplied renders the filtered image into a new bitmap.
                    // deleteImage then frees the off-screen GPUImage's image.
                    gpuImage.requestRender();
                    im_camera_capture.setImageBitmap(gpuImage.getBitmapWithFilterApplied());
                    gpuImage.deleteImage();
                }
                else im_camera_capture.setImageBitmap(capture);

                im_camera_capture.setVisibility(View.VISIBLE);
                // Switches to the captured state: the shutter hides and the confirm and delete bar
                // shows.
                updateUi(true);
            }
        });
    }

    /**
     * Rotates a bitmap 90 degrees clockwise, so a 1920x1080 picture becomes 1080x1920. Scaling to
     * its own width and height leaves the size unchanged. A null bitmap, which decoding returns
     * for unreadable data, comes back as null.
     */
    private Bitmap rotaBitmap(Bitmap bitmap){
        if(bitmap == null) return null;
        Matrix matrix = new Matrix();
        matrix.postRotate(90);
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap,bitmap.getWidth(),bitmap.getHeight(),false);
        return Bitmap.createBitmap(scaledBitmap,0,0,scaledBitmap.getWidth(),scaledBitmap.getHeight(),matrix,false);
    }


    /**
     * true shows the confirm and delete bar in place of the shutter; false restores the shutter
     * for a new shot.
     */
    private void updateUi(boolean isCap){
        if(isCap) {
            im_camera_action.setVisibility(View.GONE);
            ll_camera_success.setVisibility(View.VISIBLE);
        }
        else {
            im_camera_action.setVisibility(View.VISIBLE);
            ll_camera_success.setVisibility(View.GONE);
        }
    }

    /**
     * A filter is installed only when none is installed yet or when the new one has a different
     * class. Each install gets a fresh adjuster, so the seek bar's current position is not
     * reapplied until it moves again.
     */
    private void switchFilterTo(final GPUImageFilter filter) {
        if (mFilter == null
                || (filter != null && !mFilter.getClass().equals(filter.getClass()))) {
            mFilter = filter;
            mGPUImage.setFilter(mFilter);
            mFilterAdjuster = new GPUTool.FilterAdjuster(mFilter);

        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        if (mFilterAdjuster != null) {
            mFilterAdjuster.adjust(i);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }


    @Override
    protected void onDestroy() {
        // Releasing here covers an exit that skipped the back or confirm buttons. Unregistering
        // stops EventBus from delivering to a destroyed activity.
        mCamera.releaseCamera();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Forwards seek bar progress to the adjuster of the current preview filter, and ignores it
     * before any filter has been picked.
     */
    class AdjusterChange implements SeekBar.OnSeekBarChangeListener{

        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            if (mFilterAdjuster != null) {
                mFilterAdjuster.adjust(i);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    }

    /**
     * Holds the Camera instance and its lifecycle: opening and configuring on resume, releasing on
     * pause, back, confirm and destroy.
     */
    private class CameraLoader {

        /**
         * Camera id 0 is the only one used; the shown code never changes this value.
         */
        private int mCurrentCameraId = 0;
        private Camera mCameraInstance;

        public void onResume() {
            // The permission result and the onResume after it both come here; the camera opened
            // first is let go, as the device serves one opener at a time.
            releaseCamera();
            // A new camera means a new shot is possible, so the shutter is enabled again here.
            im_camera_action.setEnabled(true);
            setUpCamera(mCurrentCameraId);
        }

        public void onPause() {
            releaseCamera();
        }

        /**
         * Opens the camera and sets continuous focus where supported, full-HD sizes where listed
         * and JPEG output. It then hands the camera to GPUImage with its rotation and mirroring.
         * When opening fails, it shows a toast and leaves the instance null.
         */
        private void setUpCamera(final int id) {
            mCameraInstance = getCameraInstance(id);
            if(mCameraInstance == null) {
                ToastUltils.show(CameraActivity.this,getString(R.string.error_permission_camera),Gravity.CENTER,red,red);
                return;
            }
            Camera.Parameters parameters = mCameraInstance.getParameters();
            List<String> focusModes = parameters.getSupportedFocusModes();
            // onClick looks for this same mode to decide whether to skip the autofocus pass.
            if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
            // 1920x1080 is asked for only where the camera lists it; otherwise its own sizes stay.
            Camera.Size fullHd = mCameraInstance.new Size(1920,1080);
            // Camera.Size equality compares width and height, so the Size built above matches a
            // listed entry with the same dimensions.
            if (parameters.getSupportedPreviewSizes().contains(fullHd)) parameters.setPreviewSize(1920,1080);
            if (parameters.getSupportedPictureSizes().contains(fullHd)) parameters.setPictureSize(1920,1080);
            parameters.setPictureFormat(ImageFormat.JPEG);
            mCameraInstance.setParameters(parameters);

            mCameraHelper.getCameraDisplayOrientation(CameraActivity.this, mCurrentCameraId);
            CameraHelper.CameraInfo2 cameraInfo = new CameraHelper.CameraInfo2();
            mCameraHelper.getCameraInfo(mCurrentCameraId, cameraInfo);
            // A front-facing camera is mirrored horizontally in the preview.
            boolean flipHorizontal = cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
            // preview is always rotated by 90 degrees, matching rotaBitmap for the captured picture
            mGPUImage.setUpCamera(mCameraInstance, 90, flipHorizontal, false);
        }

        private Camera getCameraInstance(final int id) {
            Camera c = null;
            try {
                // Any exception from opening is caught and turned into a null return, which
                // setUpCamera reports with a toast.
                c = mCameraHelper.openCamera(id);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return c;
        }


       private void releaseCamera() {
            if (mCameraInstance != null) {
                // The preview callback is cleared before release. Setting the field to null
                // afterwards makes repeated calls harmless and lets onClick see that no camera is
                // open.
                mCameraInstance.setPreviewCallback(null);
                mCameraInstance.release();
                mCameraInstance = null;
            }
        }
    }
}
