/*
 * A Gallery subclass with no added behavior; its constructors only pass their arguments on, so it
 * can be created from code or XML.
 */
package cc.zenrirex.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

public class PullToNextGallery extends Gallery{

	public PullToNextGallery(Context context)
	{
		super(context);
	}
	
	public PullToNextGallery(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	public PullToNextGallery(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

}
