/*
 * Header view that inflates R.layout.view_image into itself and keeps references to its rounded
 * image and its container. The display options ask the image loader to cache in memory and on
 * disk, honour EXIF orientation, and clear the view before each load.
 */
package cc.zenrirex.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import cc.zenrirex.app.R;
import cc.zenrirex.app.views.roundedimageview.DynamicRoundedImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class Fancyheader extends RelativeLayout {
    DynamicRoundedImageView simpleDraweeView;
    RelativeLayout container;
    private int height;
    private int width;
    private DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .resetViewBeforeLoading(true)
            .build();

    public Fancyheader(Context context) {
        this(context, null);
    }

    public Fancyheader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Fancyheader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Passing true attaches the inflated views as children of this layout, so the findViewById
        // calls below can find them.
        LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        li.inflate(R.layout.view_image, this, true);
        simpleDraweeView = (DynamicRoundedImageView) findViewById(R.id.my_image_view);
        container = (RelativeLayout) findViewById(R.id.container);

    }

    /**
     * Sets the image's aspect ratio to 1.77.
     */
    public void setUrl(String url) {
        simpleDraweeView.setAspectRatio(1.77f);
    }

}
