/*
 * Shows a list of Tag objects as TextViews in a RelativeLayout and keeps them moving as a rotating
 * cloud driven by a TagCloud model. The constructor builds the model, then one TextView and
 * LayoutParams per tag, linked to the tag through its paramNo index. A Timer posts a message every
 * 100 ms to the handler, which runs on the thread that created the view and calls changPosition;
 * touch drags call it too. changPosition feeds the current angles to the model and copies each
 * tag's projected position, size and colour back to its TextView. Clicking a tag passes its text
 * to the ISearchView set with setInterf.
 */
package com.zalnovex.yhglobal.ui.widget.tagcloud;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnovex.yhglobal.ui.iview.ISearchView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint({"ViewConstructor", "HandlerLeak"})
public class TagCloudView extends RelativeLayout{

	private final float TOUCH_SCALE_FACTOR = 0.8f;
	private float mAngleX = 0, mAngleY = 0;
	private TagCloud mTagCloud;
	private Context mContext;
	private float centerX, centerY;
	private float tspeed;
	private float radius;

	private int shiftLeft;
	private List<RelativeLayout.LayoutParams> mParams;
	private List<TextView> mTextView;
	private ArrayList<ArrayList<Integer>> ColorList = new ArrayList<ArrayList<Integer>>();
	float dowx = 0,dowy = 0,cutx = 100,cuty = 100;
	private Timer timer;
	// Keeps the cloud rotating at a fixed speed in the direction of the last drag
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);

			// Only the sign of the last drag offset is kept, so auto-rotation runs at a fixed
			// rate; an offset of exactly zero becomes -100. With radius 180 and tspeed 4, mAngleX
			// is 100 / 180 * 4 * 0.8, about 1.78.
			if(cuty>0)
				cuty=100;
			else
				cuty=-100;
			if(cutx>0)
				cutx=100;
			else
				cutx=-100;
			mAngleX = cuty / radius * tspeed * TOUCH_SCALE_FACTOR;
			mAngleY = -cutx / radius * tspeed * TOUCH_SCALE_FACTOR;
			changPosition();
		}

	};

	public TagCloudView(Context context, int width, int height,
			List<Tag> list, int textSizeMin, int textSizeMax, int scrollSpeed) {
		super(context);

		mContext = context;

		tspeed = scrollSpeed;
		// centerY is integer math on height before widening: height 600 gives 300 * 5 / 6 = 250.
		centerX = width / 2 ;
		centerY = height / 2 * 5 / 6;

		// With width 400 and height 600, centerX is 200, radius is min(180, 225) = 180 and
		// shiftLeft is (int) min(30, 37.5) = 30.
		radius = Math.min(centerX*0.9f, centerY*0.9f);
		shiftLeft = (int) Math.min(centerX*0.15f, centerY*0.15f);
		mTagCloud = new TagCloud(list, (int) radius, textSizeMin, textSizeMax);
		float[] tagCloudColor = {0.9412f, 0.7686f, 0.2f, 1};
		float[] tagColor = {1,0,0,1};
		ColorList =creatColorList();
		mTagCloud.setTagColor3(ColorList);

		mTagCloud.setRadius((int) radius);
		mTagCloud.create(true);
		mTagCloud.setAngleY(mAngleY);
		mTagCloud.update();

		mTextView = new ArrayList<TextView>();
		mParams = new ArrayList<RelativeLayout.LayoutParams>();
		int id = 0;
		Tag tempTag;
		for (Iterator<?> iter = mTagCloud.iterator(); iter.hasNext();)
		{
			tempTag = (Tag) iter.next();
			// paramNo is the index into mTextView and mParams; changPosition iterates the model,
			// not the lists, and uses it to find each tag's view.
			tempTag.setParamNo(id);
			mTextView.add(new TextView(mContext));
			mTextView.get(id).setText(tempTag.getText());
			mParams.add(new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT));
			mParams.get(id).addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			mParams.get(id).addRule(RelativeLayout.ALIGN_PARENT_TOP);
			// Only the left margin is set here; the top margin stays 0 until the first timer tick,
			// which has no delay, runs changPosition.
			mParams.get(id).setMargins((int) (centerX-shiftLeft+tempTag.getLoc2DX()), 0, 0, 0);

			mTextView.get(id).setLayoutParams(mParams.get(id));
			mTextView.get(id).setSingleLine(true);
			mTextView.get(id).setMaxEms(6);
			mTextView.get(id).setEllipsize(TextUtils.TruncateAt.END);
			int  c = Color.argb(
					(int) (tempTag.getAlpha() * 255),
					(int) (tempTag.getColorR() * 255),
					(int) (tempTag.getColorG() * 255),
					(int) (tempTag.getColorB() * 255));
			mTextView.get(id).setTextColor(c);

			mTextView.get(id).setTextSize(
					(int) (tempTag.getTextSize() * tempTag.getScale()));
			mTextView.get(id).setOnClickListener(OnTagClickListener(tempTag.getText()));
			mTextView.get(id).setTag(id);

			addView(mTextView.get(id));
			id++;
		}

		// The task runs on the Timer thread, so it only posts a message and leaves every view
		// change to the handler.
		timer = new Timer();
		timer.schedule(new TimerTask()
		{
			@Override
			public void run()
			{
				handler.sendEmptyMessage(1);
			}
		}, 0, 100);
	}
	public TagCloudView(Context context, int width, int height, List<Tag> list)
	{
		this(context, width, height, list, 15, 22, 4);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// A new timer is made only after onDetachedFromWindow has cancelled and cleared the one
		// started by the constructor.
		if (timer == null) {
			timer = new Timer();
			timer.schedule(new TimerTask()
			{
				@Override
				public void run()
				{
					handler.sendEmptyMessage(1);
				}
			}, 0, 100);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Cancelling the timer and dropping queued messages stops position updates while the view
		// is detached.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		handler.removeMessages(1);
		super.onDetachedFromWindow();
	}

	private ArrayList<ArrayList<Integer>> creatColorList()
	{
		ArrayList<ArrayList<Integer>> clist = new ArrayList<ArrayList<Integer>>();
		ArrayList<Integer> c = new ArrayList<Integer>();
		c.add(137);
		c.add(200);
		c.add(248);
		clist.add(c);
		c = new ArrayList<Integer>();
		c.add(255);
		c.add(146);
		c.add(63);
		clist.add(c);
		c = new ArrayList<Integer>();
		c.add(240);
		c.add(52);
		c.add(104);
		clist.add(c);
		c = new ArrayList<Integer>();
		c.add(139);
		c.add(119);
		c.add(251);
		clist.add(c);
		return clist;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}


	float dx;
	float dy;
	// Takes over the gesture once the finger has moved more than a few pixels
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			dx = ev.getX();
			dy = ev.getY();
			dowx = dx;
			dowy = dy;
			// Storing the down point here matters when a child TextView consumes ACTION_DOWN,
			// since onTouchEvent then never sees it and would measure the drag from a stale
			// origin.
			return super.onInterceptTouchEvent(ev);
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(ev.getX() - dx) > 4
					|| Math.abs(ev.getY() - dy) > 4)
				return true;
			else
				return false;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			dowx = event.getX();
			dowy = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			float x = event.getX();
			float y = event.getY();
			// The offset is measured from the down point, not from the previous move, so the
			// rotation step grows with the total drag distance; after release the handler keeps
			// only its sign.
			cutx = x-dowx;
			cuty = y-dowy;
			mAngleX = cuty / radius * tspeed * TOUCH_SCALE_FACTOR;
			mAngleY = -cutx / radius * tspeed * TOUCH_SCALE_FACTOR;
			changPosition();
			break;
		}
		return true;
	}

	private void changPosition() {
		// Both angles are set before update so the tag locations read below reflect this step.
		mTagCloud.setAngleX(mAngleX);
		mTagCloud.setAngleY(mAngleY);
		mTagCloud.update();


		Tag tempTag;
		for (Iterator<?> iter = mTagCloud.iterator(); iter.hasNext();) {
			tempTag = (Tag) iter.next();
			mParams.get(tempTag.getParamNo()).setMargins(
					(int) (centerX-shiftLeft+tempTag.getLoc2DX()), (int) (centerY+tempTag.getLoc2DY()),
					0, 0);

			mTextView.get(tempTag.getParamNo()).setTextSize(
					(int) (tempTag.getTextSize() * tempTag.getScale()));
			int  c = Color.argb(
					(int) (tempTag.getAlpha() * 255),
					(int) (tempTag.getColorR() * 255),
					(int) (tempTag.getColorG() * 255),
					(int) (tempTag.getColorB() * 255));
			mTextView.get(tempTag.getParamNo()).setTextColor(c);
			mTextView.get(tempTag.getParamNo()).bringToFront();
		}
	}

	OnClickListener OnTagClickListener(final String word){
		OnClickListener onClickListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				// interf must be set through setInterf before a tag is clicked; the word is
				// captured per tag when its view is built.
				interf.clickHotWord(word);
			}
		};
		return onClickListener;
	}

	ISearchView interf;
	RelativeLayout navigation_bar;

	TextView mTextView1;
	public void setInterf(ISearchView interf){
		this.interf = interf;
	}
}
