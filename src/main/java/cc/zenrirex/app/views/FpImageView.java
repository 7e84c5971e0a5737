/*
 * DynamicImageView subclass that adds a reference to the shared ImageLoader singleton and passes
 * construction unchanged to its parent.
 */
package cc.zenrirex.app.views;

import android.content.Context;
import android.util.AttributeSet;

import com.nostra13.universalimageloader.core.ImageLoader;

public class FpImageView extends DynamicImageView {
    ImageLoader imageLoader = ImageLoader.getInstance();

    public FpImageView(Context context) {
        super(context);
    }

    public FpImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


}
