/*
 * Portrait editor for one image handed over as a parcelable ImageSpc by start(). onCreate creates
 * EditMainController, wires the views to their listeners and starts a DownloadImageAsyncTask. When
 * the image loads, it goes into ImageEditControls with size type SIZE_11 and the filter tool
 * opens. The controller reaches this activity's views through the EditContext getters and sends
 * back clickability messages through mUIHandler. Text stickers on the second sticker layer are
 * edited in interTextControlView, which takes the bottom bar's place while the keyboard is up, and
 * onDoneClick composes the edit, writes it to storage and returns its path as the result.
 */
package cc.zenrirex.app.activities.imageedit;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cc.zenrirex.app.R;
import cc.zenrirex.app.async_tasks.DownloadImageAsyncTask;
import cc.zenrirex.app.control.EditMainController;
import cc.zenrirex.app.control.EffectDataService;
import cc.zenrirex.app.control.LocalDataService;
import cc.zenrirex.app.effects.Tools;
import cc.zenrirex.app.manager.camera.vo.Sticks;
import cc.zenrirex.app.model.edit.ImageSpc;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.network.NetClient;
import cc.zenrirex.app.ui.view.CustomDialog;
import cc.zenrirex.app.util.SoftInputUtil;
import cc.zenrirex.app.util.ViewUtil;
import cc.zenrirex.app.views.BottomBarControls;
import cc.zenrirex.app.views.EditImageView;
import cc.zenrirex.app.views.EditInterTextControlView;
import cc.zenrirex.app.views.ImageEditControls;
import cc.zenrirex.app.views.KeyboardDetectorRelativeLayout;
import cc.zenrirex.app.views.NavBarViewControls;
import cc.zenrirex.app.views.stickers.StickerItem;
import cc.zenrirex.app.views.stickers.StickerText;
import cc.zenrirex.app.views.stickers.StickerView;
import cc.zenrirex.app.views.stickers.StickerView2;
import cc.zenrirex.camera.utils.Storage;
import cc.zenrirex.camera.utils.Util;
import cc.zenrirex.core.common.utils.ImageSizes;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public class ImageEditActivity extends MonitoredActivity implements
        EditMainController.EditContext,
        DownloadImageAsyncTask.OnImageDownloadListener,
        NavBarViewControls.OnToolbarClickListener,
        BottomBarControls.OnBottomBarItemClickListener,
        ImageEditControls.OnEditAreaClickListener,
        EditInterTextControlView.OnInterTextClickListener,
        StickerView.OnStickerClickLister, StickerView2.OnStickerClickLister2 {
    /**
     * Handler message id that hides the movie tips banner; chosen apart from the controller ids 1,
     * 3, 4 and 6 handled in mUIHandler.
     */
    private static final int CANCLE_TIPS = 111;
    /**
     * Last result code given to onSetResult.
     */
    private int pResultCode = 0;


    /**
     * The ImageSpc is stored under the key imageSpc, which onCreate reads back with
     * getParcelableExtra, so it must be Parcelable for the editor to receive it.
     */
    public static void start(Activity activity, ImageSpc imageSpc, int requestCode) {
        Intent intent = new Intent(activity, ImageEditActivity.class);
        intent.putExtra("imageSpc", imageSpc);
        activity.startActivityForResult(intent, requestCode);
    }

    private EditMainController mMainController;
    private NavBarViewControls mToolbar;
    private ViewGroup mDrawingViewContainer;
    private ImageEditControls editControls;
    private RelativeLayout imageContentView;
    private BottomBarControls bottomBarControls;
    private EditInterTextControlView interTextControlView;
    private StickerView stickerView;
    private StickerView2 stickerView2;
    private KeyboardDetectorRelativeLayout main_container;
    private ImageSpc imageSpc;
    private TextView movieTips;
    private EditImageView mImageView;
    /**
     * setTips shows the banner only while hasMovies is true and isTipsShowed is false, so it
     * appears at most once per activity.
     */
    private boolean isTipsShowed = false;
    private boolean hasMovies = false;
    public static final String ACTION_MEDIA_EDIT_PICTURE = "action_media_edit_picture";
    public static final String PICTURE_SAVEPATH = "picture_savepath";

    /**
     * Size type codes shared by the toolbar, the edit controls and the controller; SIZE_11 is the
     * default applied after the image loads, and EDIT_ADJUST has the same value as SIZE_168.
     */
    public static int SIZE_168 = 1, SIZE_11 = 2, SIZE_43 = 3, EDIT_ADJUST = 1;
    public static final int Edit_REQUEST = 101;
    public static int REQUEST_SUB_MOIVE = 12;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_edit);
        // Locks the screen to portrait, requesting it only if another orientation is currently
        // requested.
        if(getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        imageSpc = getIntent().getParcelableExtra("imageSpc");
        // The controller must exist before onInitializeUI, which asks it for LocalDataService.
        initializeController();
        onInitializeUI();

        // With no source URI, the activity returns result code 0 (RESULT_CANCELED) and finishes
        // before any download or sticker request starts.
        Uri srcUri = imageSpc.getUri();
        if (srcUri == null) {
            onSetResult(0, null);
            finish();
            return;
        }

        loadImage(srcUri);
        // The sticker catalog is requested only if NetClient was initialized, as MainApp.onCreate
        // does; the stickers received are added to EffectDataService, and an error shows its
        // message in a toast.
        if (NetClient.getInstance().isInit())
            bind(NetClient.getInstance().stickers()).subscribe(new ActionRespone<Sticks>() {
                @Override
                public void onError(Errors errors) {
                    toast("error:" + errors.getResponeMessage());
                }

                @Override
                public void onNext(Sticks sticks) {
                    EffectDataService dataService = mMainController.getService(EffectDataService.class);
                    dataService.addStickerEffectData(sticks);
                }
            });


        // Storage and Util are initialized here because onDoneClick uses them to build the save
        // path.
        LocalDataService dataService = mMainController.getService(LocalDataService.class);
        dataService.setContainsCard(false);
        Storage.init(this);
        Util.initialize(this);

    }


    /**
     * Before a new decode starts, this activity stops listening to any previous task, so only the
     * newest task reports to it. The URI is also recorded in LocalDataService as the source image.
     */
    protected void loadImage(Uri data) {

        if (data != null) {
            if (mDownloadTask != null) {
                mDownloadTask.setOnLoadListener(null);
                mDownloadTask = null;
            }
            LocalDataService dataService = mMainController.getService(LocalDataService.class);
            dataService.setSourceImageUri(data);
            mDownloadTask = new DownloadImageAsyncTask(data, 0);
            mDownloadTask.setOnLoadListener(this);
            mDownloadTask.execute(getBaseContext());
        }
    }


    /**
     * One-shot listener registered by onBackPressed while the keyboard is up. It unregisters
     * itself and brings the bottom bar back only after the keyboard has hidden.
     */
    KeyboardDetectorRelativeLayout.IKeyboardChanged keyboardDetectorRelativeLayout = new KeyboardDetectorRelativeLayout.IKeyboardChanged() {
        @Override
        public void onKeyboardShown() {

        }

        @Override
        public void onKeyboardHidden() {
            main_container.removeKeyboardStateChangedListener(this);
            bottomBarControls.setVisibility(View.VISIBLE);
        }
    };

    private void initializeController() {
        mMainController = new EditMainController(this, mUIHandler);
    }


    private StickerText stickerText;

    /**
     * Binds the layout views and makes this activity the listener for the toolbar, the bottom bar,
     * the edit area, the text input and both sticker layers.
     */
    private void onInitializeUI() {
        movieTips = (TextView) findViewById(R.id.movie_tips);
        mToolbar = (NavBarViewControls) findViewById(R.id.mToolbar);
        mImageView = (EditImageView) findViewById(R.id.main_image);

        stickerView = (StickerView) findViewById(R.id.sticker_panel);
        stickerView2 = (StickerView2) findViewById(R.id.sticker_panel2);

        main_container = (KeyboardDetectorRelativeLayout) findViewById(R.id.main_container);
        imageContentView = (RelativeLayout) findViewById(R.id.image_content_view);

        stickerView.setOnStickerClickLister(this);
        stickerView2.setOnStickerClickLister(this);
        mDrawingViewContainer = (ViewGroup) findViewById(R.id.drawing_view_container);
        editControls = (ImageEditControls) findViewById(R.id.main_content);

        interTextControlView = (EditInterTextControlView) findViewById(R.id.bottom_inter_text);
        editControls.setOnEditAreaClickListener(this);

        bottomBarControls = (BottomBarControls) findViewById(R.id.bottombar);


        bottomBarControls.setOnBottomBarItemClickListener(this);

        interTextControlView.setOnInterTextClickListener(this);

        LocalDataService dataService = mMainController.getService(LocalDataService.class);

        mToolbar.setOnToolbarClickListener(this);
        mToolbar.setAlbum(imageSpc.isAlbum());
    }


    /**
     * Stops listening to a running download and disposes the controller before the references are
     * cleared.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mDownloadTask != null) {
            mDownloadTask.setOnLoadListener(null);
            mDownloadTask = null;
        }
        if (mMainController != null) {
            mMainController.dispose();
        }
        mUIHandler = null;
        mUIHandler = null;
        mMainController = null;
    }


    /**
     * Keeps the code in pResultCode as well as setting it as the activity result.
     */
    protected final void onSetResult(int resultCode, Intent data) {
        pResultCode = resultCode;
        setResult(resultCode, data);
    }


    @Override
    public void onDownloadStart() {
        showProgressDialog(getString(R.string.loading));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mMainController.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The banner is hidden by a CANCLE_TIPS message posted to mUIHandler 3000 ms later.
     */
    public void setTips() {
        if (isTipsShowed || !hasMovies)
            return;
        movieTips.setVisibility(View.VISIBLE);
        movieTips.setText(R.string.image_edit_tips);
        mUIHandler.sendEmptyMessageDelayed(CANCLE_TIPS, 3000);
        isTipsShowed = true;
    }

    /**
     * Order matters here: SIZE_11 goes to the controls, the toolbar and the controller before the
     * bitmap is set. The controller is then activated only if it is not enabled yet, with
     * originalSize {-1, -1}, and the filter tool opens in both the controller and the bottom bar.
     */
    @Override
    public void onDownloadComplete(Bitmap result, ImageSizes sizes) {
        mDownloadTask = null;
        dismissProgressDialog();
        int[] originalSize = new int[]{-1, -1};

        editControls.setSizeType(SIZE_11);
        mToolbar.setSelectSize(SIZE_11);
        mMainController.OnSizeChange(SIZE_11);

        editControls.setImageBitmap(result);

        if (mMainController != null && !mMainController.getEnabled()) {
            mMainController.onActivate(result, originalSize);
        }
        mMainController.activateTool(Tools.FILTER);
        bottomBarControls.openSelect(Tools.FILTER);
    }


    /**
     * Gathers the original, scaled and bucket sizes into a map under the keys originalSize,
     * newSize and bucketSize.
     */
    protected void onImageSize(String originalSize, String scaledSize, String bucket) {
        HashMap<String, String> attributes = new HashMap<String, String>();
        attributes.put("originalSize", originalSize);
        attributes.put("newSize", scaledSize);
        attributes.put("bucketSize", bucket);
    }

    /**
     * On failure the task is cleared and the progress closed; the activity stays open with no
     * image and only a toast is shown.
     */
    @Override
    public void onDownloadError(String error) {
        mDownloadTask = null;
        dismissProgressDialog();
        Toast.makeText(this, getString(R.string.loading_error), Toast.LENGTH_SHORT).show();
    }

    /**
     * These EditContext getters give EditMainController access to this activity's containers and
     * views.
     */
    @Override
    public ViewGroup getDrawingImageContainer() {
        return mDrawingViewContainer;
    }

    @Override
    public ViewGroup getOptionsPanelContainer() {
        return bottomBarControls.getContentPanel();
    }

    @Override
    public ViewGroup getImageContentPanelContainer() {
        return imageContentView;
    }

    @Override
    public ImageEditControls getImageEditControls() {
        return editControls;
    }

    @Override
    public BottomBarControls getBottomBar() {
        return bottomBarControls;
    }

    @Override
    public NavBarViewControls getNavBarViewBar() {
        return mToolbar;
    }

    /**
     * No-argument version of the EditContext method; shows the inherited blocking progress with no
     * message.
     */
    @Override
    public void showProgressDialog() {
        showBlockingProgress(null);
    }

    @Override
    public EditImageView getMainImage() {
        return mImageView;
    }

    @Override
    public StickerView getStickerView() {
        return stickerView;
    }

    @Override
    public StickerView2 getSticker2View() {
        return stickerView2;
    }


    private DownloadImageAsyncTask mDownloadTask;
    /**
     * Handles messages from the controller, which gets this handler at construction: 4 makes the
     * toolbar and bottom bar unclickable, 1, 3 and 6 make them clickable again, and CANCLE_TIPS
     * hides the tips banner. Each message is reported as handled.
     */
    private Handler mUIHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                case 3:
                    mToolbar.setClickable(true);
                    bottomBarControls.setClickable(true);
                    break;
                case 6:
                    mToolbar.setClickable(true);
                    bottomBarControls.setClickable(true);
                    break;
                case 4:
                    mToolbar.setClickable(false);
                    bottomBarControls.setClickable(false);
                    break;
                case CANCLE_TIPS:
                    movieTips.setVisibility(View.GONE);
                    break;
                default:
                    break;

            }
            return true;
        }
    });

    @Override
    public void onOnTextClick(String text) {

    }


    /**
     * Applies confirmed text to the sticker stored by OnStickerDoubleClick2. It asks ImageLoader
     * for a rendered image from the sticker's changeURL and puts the returned bitmap into the
     * second sticker layer with updateSticker. Success and failure both close the progress, bring
     * back the bottom bar and hide the text input.
     */
    @Override
    public void onInterTextClick(String text, int requsetCode) {
        tempTextSticker.text = text;
        SoftInputUtil.hideKeyBoard((Activity) mContext);
        // The text is URL-encoded and appended as a text query parameter; for example, "a b" adds
        // "&text=a%20b" to changeURL.
        ImageLoader.getInstance().loadImage(tempTextSticker.changeURL + "&text=" + Uri.encode(tempTextSticker.text), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                toast("文字贴图生成失败");
                mMainController.dismissProgressDialog();
                ImageEditActivity.this.bottomBarControls.setVisibility(View.VISIBLE);
                ImageEditActivity.this.interTextControlView.setVisibility(View.GONE);

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // Clears the input text before hiding it, so the next edit does not show the
                // previous entry.
                interTextControlView.setInterText("", 0);
                tempTextSticker.bitmap = loadedImage;
                mMainController.getSticker2View().updateSticker(tempTextSticker);
                mMainController.dismissProgressDialog();
                ImageEditActivity.this.bottomBarControls.setVisibility(View.VISIBLE);
                ImageEditActivity.this.interTextControlView.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });

    }

    /**
     * Toolbar back: while text input has replaced the bottom bar, this closes the input and the
     * keyboard. Otherwise the controller gets the first chance to handle back, and the discard
     * confirmation appears only if it does not.
     */
    @Override
    public void onBackClick() {
        if (bottomBarControls.getVisibility() != View.VISIBLE) {
            SoftInputUtil.hideKeyBoard((Activity) mContext);
            bottomBarControls.setVisibility(View.VISIBLE);
            interTextControlView.setVisibility(View.GONE);
        } else {
            if (!mMainController.onBackPressed()) {
                showBackDialog();
            }
        }
    }

    /**
     * The positive button (labelled with edit_no) finishes without saving and plays a fade
     * transition; the negative button (edit_ok) only closes the dialog and stays in the editor.
     */
    private void showBackDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle(getString(R.string.tips));
        builder.setMessage(mContext.getResources().getString(R.string.edit_cancel_content));
        builder.setPositiveButton(mContext.getResources().getString(R.string.edit_no), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                ImageEditActivity.this.finish();
                overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);

            }
        });

        builder.setNegativeButton(mContext.getResources().getString(R.string.edit_ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.created().show();
    }


    /**
     * Saves the edit as a new JPEG at a path named from the current time. If the crop is no larger
     * than the on-screen display rect in either dimension, the edit area view is captured as it
     * is. Otherwise the crop is redrawn at full size on an ARGB_8888 canvas and the overlay layers
     * are captured and stretched over it. For example, a 2000x2000 crop shown in a 1080x1080 rect
     * takes the full-size path, while a 1000x3000 crop there is captured from the screen.
     */
    @Override
    public void onDoneClick() {

        final String path = Storage.generateZenrirexFilepath(Util.createJpegName(System.currentTimeMillis()));
        beforeSaveImage();
        Bitmap toneBitmap = null;
        Bitmap oneDst = mImageView.crop();
        EffectDataService dataService = mMainController.getService(EffectDataService.class);
        LocalDataService localDataService = mMainController.getService(LocalDataService.class);
        if (oneDst.getHeight() <= editControls.getDisplayRectF().height() || oneDst.getWidth() <= editControls.getDisplayRectF().width()) {
            toneBitmap = ViewUtil.saveViewScreen(editControls.getEditArea());

        } else {
            Canvas bitmapCamvas = null;
            // Every layer is drawn into this one rect, so each screen capture is scaled to the
            // crop's pixel size.
            RectF bitmapRect = new RectF(0, 0, oneDst.getWidth(), oneDst.getHeight());
            if (oneDst != null) {
                toneBitmap = Bitmap.createBitmap(oneDst.getWidth(), oneDst.getHeight(),
                        Bitmap.Config.ARGB_8888);
                bitmapCamvas = new Canvas(toneBitmap);
                bitmapCamvas.drawBitmap(oneDst, null, bitmapRect, null);
                if (oneDst != null && !oneDst.equals(oneDst)
                        && !oneDst.isRecycled())
                    oneDst.recycle();

            }

            // An overlay is captured only when it is in use: the vignette is enabled, or its
            // sticker layer holds at least one effect.
            if (localDataService.isVignette()) {
                Bitmap s = ViewUtil.saveViewScreen(editControls.getVignetteImageView());
                if (s != null) bitmapCamvas.drawBitmap(s, null, bitmapRect, null);
            }
            if (dataService.getStickerEffects().size() > 0) {
                Bitmap s = ViewUtil.saveViewScreen(editControls.getStickerView());
                if (s != null) bitmapCamvas.drawBitmap(s, null, bitmapRect, null);
            }
            if (dataService.getSticker2Effects().size() > 0) {
                Bitmap s = ViewUtil.saveViewScreen(editControls.getStickerView2());
                if (s != null) bitmapCamvas.drawBitmap(s, null, bitmapRect, null);
            }
        }


        // toneBitmap is recycled whether or not the write succeeded. The
        // ACTION_MEDIA_EDIT_PICTURE broadcast, the media scan and RESULT_OK
        // follow only when the write succeeded.
        if (toneBitmap != null) {
            boolean isSave = false;
            try {
                Storage.saveToFile(path, toneBitmap);
                isSave = true;
            } catch (IOException e) {
                e.printStackTrace();
                toast(
                        getResources().getString(R.string.card_save_fail));
            }
            if (!toneBitmap.isRecycled()) {
                toneBitmap.recycle();
            }
            if (!isSave) {
                return;
            }
            if (isSave) {
                Intent i = new Intent();
                i.setAction(ACTION_MEDIA_EDIT_PICTURE);
                i.putExtra(PICTURE_SAVEPATH, path);
                mContext.sendBroadcast(i);
            }

            // 通知媒体库扫描该文件，使其出现在相册中
            sendBroadcast(new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
                    .fromFile(new File(
                            path))));


            // The caller of start() receives the saved path under PICTURE_SAVEPATH together with
            // RESULT_OK.
            Intent resultIntent = new Intent();
            resultIntent.putExtra(PICTURE_SAVEPATH, path);
            onSetResult(RESULT_OK, resultIntent);
            finish();

        }

    }

    private void beforeSaveImage() {
        editControls.beforeSaveImage();
    }


    @Override
    public void onNextClick() {
        mMainController.onNextClick();
    }

    @Override
    public void onCancelClick() {
        mMainController.onCancelClick();
    }


    /**
     * Passes the new size type to the edit controls and the controller. If text input was open, it
     * is closed along with the keyboard.
     */
    @Override
    public void onSizeChangeClick(int sizetype) {
        if (sizetype == SIZE_168) {

        } else if (sizetype == SIZE_43) {

        }
        editControls.setSizeType(sizetype);
        mMainController.OnSizeChange(sizetype);
        if (bottomBarControls.getVisibility() != View.VISIBLE) {
            bottomBarControls.setVisibility(View.VISIBLE);
            interTextControlView.setVisibility(View.GONE);
            SoftInputUtil.hideKeyBoard((Activity) mContext);
        }
    }

    /**
     * ROTATE acts at once through the controller; every other tool is activated as a panel.
     */
    @Override
    public void onBottomBarItemClick(Tools toolEntry) {
        if (toolEntry == Tools.ROTATE) mMainController.rotateImage();
        else
            mMainController.activateTool(toolEntry);
    }

    @Override
    public void onDismiss() {
        mMainController.onCancel();
    }

    /**
     * System back: while text input is open, it hides the input. If the keyboard is up, the bottom
     * bar returns only when keyboardDetectorRelativeLayout reports the keyboard hidden; otherwise
     * it returns at once. With the bottom bar showing, it behaves like onBackClick.
     */
    @Override
    public void onBackPressed() {
        if (bottomBarControls.getVisibility() != View.VISIBLE) {
            interTextControlView.setVisibility(View.GONE);
            if (main_container.isShowKetBoard()) {
                main_container.addKeyboardStateChangedListener(keyboardDetectorRelativeLayout);
                SoftInputUtil.hideKeyBoard(this);
            } else
                bottomBarControls.setVisibility(View.VISIBLE);

        } else {
            if (!mMainController.onBackPressed()) {
                showBackDialog();
            }
        }
    }

    @Override
    public void onMoiveClick() {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Text sticker being edited; it is set by a double click on the second sticker layer and read
     * when onInterTextClick confirms new text.
     */
    private StickerItem tempTextSticker;

    @Override
    public void OnStickerClick() {
        mMainController.OnStickerClick();
    }


    @Override
    public void OnStickerDoubleClick(StickerItem sticker) {
    }

    @Override
    public void OnStickerClick2() {
        mMainController.OnStickerClick2();
    }

    /**
     * Opens text editing: the bottom bar hides, the input shows the sticker's current text and
     * takes focus, and the keyboard opens.
     */
    @Override
    public void OnStickerDoubleClick2(StickerItem sticker) {
        this.tempTextSticker = sticker;
        bottomBarControls.setVisibility(View.GONE);
        interTextControlView.setInterText(sticker.text, 1);
        interTextControlView.setVisibility(View.VISIBLE);
        interTextControlView.requestTextFocus();
        SoftInputUtil.showKeyBoard(mContext);
    }

    @Override
    public void OnStickerTextClick(StickerText stickerText) {

    }
}
