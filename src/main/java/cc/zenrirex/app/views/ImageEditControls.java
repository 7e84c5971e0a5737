/*
 * Hosts the layered image-editing surface: an edit-area frame with a main zoomable image, an
 * exposure copy, an original-image overlay shown between onContrastDownClick and
 * onContrastUpClick, two sticker panels, a crop view, a vignette image and a movie control bar.
 * onFinishInflate looks up every child by id and configures their gesture settings, so the other
 * methods rely on it having run first. setSizeType sizes the edit area for one of three aspect
 * types, records the matching display rectangle and queues size refreshes for the image views.
 * Most other methods are getters or pass visibility and text changes to the movie control.
 */
package cc.zenrirex.app.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cc.zenrirex.app.R;
import cc.zenrirex.app.activities.imageedit.ImageEditActivity;
import cc.zenrirex.app.views.stickers.StickerView;
import cc.zenrirex.app.views.stickers.StickerView2;
import cc.zenrirex.camera.gestures.Settings;
import cc.zenrirex.core.common.utils.LocalDisplay;

public class ImageEditControls extends RelativeLayout{

    FrameLayout editArea;
    EditImageView mDefaultView;
    EditImageView imageOriginal;
    EditImageView imageExposore;
    private MovieControlView movieControl;
    /**
     * Pixel size of the edit area as last set by setSizeType. onFinishInflate first sets width to
     * the screen width minus 60 design dp, and height stays 0 until a known size type arrives.
     */
    private int width = 0;
    private int height = 0;
    /**
     * Last value passed to setSizeType, compared against ImageEditActivity's SIZE_ constants.
     */
    private int sizeType = 0;
    /**
     * Pixel rectangle of the edit area, overwritten field by field in setSizeType and returned as
     * the same instance by getDisplayRectF, so holders of it see later updates.
     */
    private RectF displayRectF = new RectF();

    StickerView sticker_panel;
    StickerView2 sticker2_panel;

    private Context mContext;
    private OnEditAreaClickListener onEditAreaClickListener;

    private int imageHeight;

    FrameLayout bringFrameLayout;

    ImageView vignette;

    CropExporeImageView cropExporeImageView;

    public ImageEditControls(Context context) {
        super(context);
        init(context);
    }

    public ImageEditControls(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ImageEditControls(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }


	public void setOnEditAreaClickListener(OnEditAreaClickListener
		onEditAreaClickListener) {
		this.onEditAreaClickListener = onEditAreaClickListener;
	}

	public interface OnEditAreaClickListener{
    	public void onMoiveClick();

	}



    public void setOriginalImageBitmap(Bitmap bitmap){
        imageOriginal.setImageBitmap(bitmap);
    }

    public void onContrastDownClick(){
        // Showing the overlay is queued on its message queue, while hiding it in onContrastUpClick
        // happens at once.
        imageOriginal.post(new Runnable() {
            @Override
            public void run() {
                imageOriginal.setVisibility(VISIBLE);
            }
        });
    }

    public void onContrastUpClick(){
        imageOriginal.setVisibility(INVISIBLE);
    }


    /**
     * Only stores the context; the children are not attached yet during construction from XML, so
     * they are looked up later in onFinishInflate.
     */
    private void init(Context context){
        mContext = context;

    }
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        editArea = (FrameLayout) findViewById(R.id.edit_area);
        bringFrameLayout = (FrameLayout) findViewById(R.id.bringFrameLayout);
        mDefaultView =  (EditImageView) findViewById(R.id.main_image);
        imageOriginal = (EditImageView) findViewById(R.id.image_original);
        imageExposore = (EditImageView)findViewById(R.id.image_exposore);
        sticker_panel = (StickerView) findViewById(R.id.sticker_panel);
        sticker2_panel = (StickerView2) findViewById(R.id.sticker_panel2);
        cropExporeImageView = (CropExporeImageView)findViewById(R.id.crop_expore_image);
        movieControl = (MovieControlView) findViewById(R.id.movie_control);
        vignette = (ImageView)findViewById(R.id.vignette);
        // The main and exposure images share the same settings: fill the viewport from outside,
        // allow rotation and zoom up to 4x. The original overlay only fits inside and gets no
        // touch.
        mDefaultView.getController().getSettings().setFitMethod(Settings.Fit.OUTSIDE).setRotationEnabled(true).setMaxZoom(4f).setFillViewport(true);
        imageOriginal.getController().getSettings().setFitMethod(Settings.Fit.INSIDE);
        imageExposore.getController().getSettings().setFitMethod(Settings.Fit.OUTSIDE).setRotationEnabled(true).setMaxZoom(4f).setFillViewport(true);
        width  = LocalDisplay.SCREEN_WIDTH_PIXELS - LocalDisplay.designedDP2px(60f);
        imageHeight = LocalDisplay.SCREEN_WIDTH_PIXELS;

        imageOriginal.setEnableTouch(false);


    }

    public void setSizeType(int sizeType){
        this.sizeType = sizeType;
        imageOriginal.setEnableTouch(false);
        // The cast needs editArea to sit directly in a RelativeLayout, since LayoutParams here
        // resolves to RelativeLayout.LayoutParams.
        LayoutParams editAreaLayoutParams = (LayoutParams) editArea.getLayoutParams();
        // 16:9 on a 1080 px wide screen: height 607 (607.5 truncated), top margin (1080 - 607) / 2
        // = 236, rect (0, 236, 1080, 843).
        if(sizeType == ImageEditActivity.SIZE_168){
            width = LocalDisplay.SCREEN_WIDTH_PIXELS;
            height =   (int)(LocalDisplay.SCREEN_WIDTH_PIXELS * 9.0 / 16.0);
            int topheight =  (int) (((double)width - height) / 2.0);
            displayRectF.left = 0;
            displayRectF.top = topheight;
            displayRectF.right = LocalDisplay.SCREEN_WIDTH_PIXELS;
            displayRectF.bottom = height + topheight;
            editAreaLayoutParams.topMargin = topheight;
            editAreaLayoutParams.height = height;
            editAreaLayoutParams.width = width;
        }
        else if(sizeType== ImageEditActivity.SIZE_43){
            movieControl.setVisibility(GONE);
            height =   LocalDisplay.SCREEN_WIDTH_PIXELS;
            width =  (int) (LocalDisplay.SCREEN_WIDTH_PIXELS*3f/4f);
            int leftWidth = (int) ((LocalDisplay.SCREEN_WIDTH_PIXELS - (double)width) / 2.0);
            displayRectF.left = leftWidth;
            displayRectF.top = 0;
            displayRectF.right = width + leftWidth;
            displayRectF.bottom = height;
            editAreaLayoutParams.topMargin = 0;
            editAreaLayoutParams.height = height;
            editAreaLayoutParams.width = width;
        }
        else if(sizeType == ImageEditActivity.SIZE_11){
            movieControl.setVisibility(GONE);
            width =   LocalDisplay.SCREEN_WIDTH_PIXELS;
            height = LocalDisplay.SCREEN_WIDTH_PIXELS;
            displayRectF.left = 0;
            displayRectF.top = 0;
            displayRectF.right = LocalDisplay.SCREEN_WIDTH_PIXELS;
            displayRectF.bottom = LocalDisplay.SCREEN_WIDTH_PIXELS;
            editAreaLayoutParams.topMargin = 0;
            editAreaLayoutParams.height = height;
            editAreaLayoutParams.width = width;
        }
        // Any other size type leaves the params, width and height unchanged but still re-applies
        // them and runs the posted refresh below.
        editArea.setLayoutParams(editAreaLayoutParams);
        // Only the 16:9 type leaves the movie control visible; its location text is refreshed on a
        // later turn of the UI thread, after the new params are set.
        if(sizeType == ImageEditActivity.SIZE_168) {
    editArea.post(new Runnable() {
        @Override
        public void run() {
            movieControl.setLoactionText();
        }
    });
}
        // Queued on editArea's message queue so the image views recompute their size and the
        // overlay resets its state only after the new layout params have been set, not inside this
        // call.
        editArea.post(new Runnable() {
            @Override
            public void run() {

                mDefaultView.getController().getSettings().setFitMethod(Settings.Fit.OUTSIDE).setRotationEnabled(true).setMaxZoom(4f).setFillViewport(true);
                mDefaultView.updateSize();
                imageExposore.updateSize();
                imageOriginal.getController().resetState();
            }
        });
    }

    /**
     * Returns the live params object, so changes take effect only once passed back through
     * resetImageLayoutParams(LayoutParams).
     */
    public LayoutParams getImageLayoutParams(){
        return (LayoutParams) mDefaultView.getLayoutParams();
    }

    /**
     * The bitmap is set on mDefaultView's message queue instead of directly; it is final so the
     * Runnable can capture it.
     */
    public void setImageBitmap(final Bitmap bitmap){
        mDefaultView.post(new Runnable() {
            @Override
            public void run() {
                mDefaultView.setImageBitmap(bitmap);

            }
        });

    }
    public void setSubtitleText(String strCn, String strEn){

    }


    public CropExporeImageView getCropExporeImageView(){
        return cropExporeImageView;
    }

    /**
     * Zero margins and MATCH_PARENT on both axes make the main image fill its parent again.
     */
    public void resetImageLayoutParams(){
        LayoutParams layoutParams = (LayoutParams) mDefaultView.getLayoutParams();
        layoutParams.topMargin = 0;
        layoutParams.leftMargin = 0;
        layoutParams.rightMargin = 0;
        layoutParams.bottomMargin = 0;
        layoutParams. width = LayoutParams.MATCH_PARENT;
        layoutParams.height = LayoutParams.MATCH_PARENT;
        mDefaultView.setLayoutParams(layoutParams);
    }

    public ImageView getVignetteImageView(){
        return vignette;
    }


    public void resetImageLayoutParams(LayoutParams layoutParams){
        mDefaultView.setLayoutParams(layoutParams);
    }


    public void OnSubTextSizeChange(float size){
        movieControl.OnSubTextSizeChange(size);
    }

    public void setMiddleEditBarVisibility(int Visibility){
    }



    public void setMovieControlVisibility(int Visibility){
        movieControl.setVisibility(Visibility);
    }

    /**
     * true maps to VISIBLE and false to GONE, so a hidden cover takes no layout space.
     */
    public void MovieCoverChange(boolean isCover){
        if(isCover){
            movieControl.setCoverVisibility(VISIBLE);
        }else
        {
            movieControl.setCoverVisibility(GONE);
        }
    }

    public void MovieTextChange(boolean isShowSubtitle){
        if(isShowSubtitle){
            movieControl.OnSubSubTextChange(VISIBLE);
        }else
        {
            movieControl.OnSubSubTextChange(GONE);
        }
    }


    public EditImageView getExporeImage(){
        return imageExposore;
    }


    public RectF getDisplayRectF() {
        return displayRectF;
    }

    /**
     * Replaces the shared instance; later setSizeType calls write into the rectangle passed here.
     */
    public void setDisplayRectF(RectF displayRectF) {
        this.displayRectF = displayRectF;
    }

    public MovieControlView getMovieControlView(){
        return movieControl;
    }

    /**
     * Requests a new measure and layout pass and also a redraw of bringFrameLayout.
     */
    public void setBringRequestLayout(){
        bringFrameLayout.requestLayout();
        bringFrameLayout.invalidate();
    }

    public FrameLayout getMainFragmentLayout(){
        return bringFrameLayout;
    }
    public FrameLayout getEditArea(){
        return editArea;
    }
    public void beforeSaveImage(){
        sticker_panel.dragClear();
        sticker2_panel.dragClear();
    }
    public StickerView getStickerView(){
        return sticker_panel;
    }

    public StickerView2 getStickerView2(){
        return sticker2_panel;
    }

}
