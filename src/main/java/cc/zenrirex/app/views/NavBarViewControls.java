/*
 * A toolbar layout that finds back, cancel, save, next and three size buttons among its inflated
 * children and forwards their taps to one OnToolbarClickListener. It also recolors the size
 * buttons to mark the chosen one. Taps are ignored while the bar is set unclickable, and size taps
 * are also ignored while an explore selection or album mode is active. A two-value Done/Next
 * status drives two ViewFlippers, so done(), next() and toggle() swap which child each flipper
 * shows. Child views are only looked up in onFinishInflate, so the bar must be inflated from XML
 * holding those ids before any other method touches them.
 */
package cc.zenrirex.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cc.zenrirex.app.R;
import cc.zenrirex.app.activities.imageedit.ImageEditActivity;

public class NavBarViewControls extends RelativeLayout {
    ImageView btnBack;
    TextView size169;
    TextView size43;
    TextView size11;
    TextView save_btn;
    TextView next_apply;
    TextView btn_cancel;

    /**
     * Backs the overridden isClickable, and every tap handler checks it, so setting it false mutes
     * the whole bar without changing the child views.
     */
    boolean mClickable = true;
    /**
     * Set by setExporeSelect and cleared by canCelExporeSelect; while it is true the three size
     * buttons ignore taps.
     */
    boolean isExpore = false;
    /**
     * In album mode the size169 highlight stays fixed whatever size is requested, and size taps
     * are blocked.
     */
    boolean isAlbum = false;

    OnToolbarClickListener mListener;

    /**
     * Starts with both current and previous at Done, which matches child 0 of each flipper.
     */
    ViewState mStatus;
    ViewFlipper done_flipper;
    ViewFlipper cancel_flipper;



    private Context mContext;

    public NavBarViewControls(Context context) {
        super(context);
        init(context);
    }

    public NavBarViewControls(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NavBarViewControls(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Every constructor runs this, so mStatus is never null, even before inflation finishes.
     */
    private void init(Context context) {
        mContext = context;
        mStatus = new ViewState();
        mStatus.current = ViewState.Status.Done;
        mStatus.previous = ViewState.Status.Done;
    }

		@Override
		public void setClickable(boolean clickable) {
    	mClickable = clickable;
		}

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Children exist only once the XML content is inflated, which is why they are looked up
        // here. A missing id leaves a null field, and the setOnClickListener calls below then
        // throw.
        btnBack = (ImageView) findViewById(R.id.btn_back);
        size169 = (TextView) findViewById(R.id.size169);
        size43 = (TextView) findViewById(R.id.size43);
        size11 = (TextView) findViewById(R.id.size11);
        save_btn = (TextView) findViewById(R.id.save_btn);
        next_apply = (TextView) findViewById(R.id.next_apply);
        btn_cancel = (TextView) findViewById(R.id.btn_cancel);

        done_flipper = (ViewFlipper)findViewById(R.id.done_flipper);
        cancel_flipper = (ViewFlipper)findViewById(R.id.cancel_flipper);

        btnBack.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if(mListener != null && isClickable()){
                    mListener.onBackClick();
                }
            }

        });

        size169.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each size handler notifies the listener first and then repaints the highlight
                // locally through setSelectSize.
                if(mListener != null && isClickable() && !isExpore && !isAlbum){
                    mListener.onSizeChangeClick(ImageEditActivity.SIZE_168);
                    setSelectSize(ImageEditActivity.SIZE_168);
                }
            }

        });

        btn_cancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if(mListener != null && isClickable()){
                    mListener.onCancelClick();
                }
            }

        });

        size43.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if(mListener != null && isClickable() && !isExpore  && !isAlbum){
                    mListener.onSizeChangeClick(ImageEditActivity.SIZE_43);
                    setSelectSize(ImageEditActivity.SIZE_43);
                }
            }

        });



        size11.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if(mListener != null && isClickable() && !isExpore  && !isAlbum){
                    mListener.onSizeChangeClick(ImageEditActivity.SIZE_11);
                    setSelectSize(ImageEditActivity.SIZE_11);
                }
            }

        });

        save_btn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
            	if (mListener != null && isClickable()) {
                    mListener.onDoneClick();
                }
            }

        });

        next_apply.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
            	if (mListener != null && isClickable()) {
                    mListener.onNextClick();
                }
            }

        });


        // setAlbum does not repaint by itself; album colors only appear here or on the next
        // setSelectSize call.
        if (isAlbum) {
            size169.setTextColor(getResources().getColor(R.color.red34));
            size43.setTextColor(getResources().getColor(R.color.white20));
            size11.setTextColor(getResources().getColor(R.color.white20));
            size169.setBackgroundResource(R.drawable.red_border);
            size43.setBackgroundResource(R.drawable.white_border);
            size11.setBackgroundResource(R.drawable.white_border);
        }

    }

    public void setOnToolbarClickListener(OnToolbarClickListener listener) {
        mListener = listener;
    }

    /**
     * In album mode size169 is highlighted and the other two are dimmed with white20, whatever
     * selectSize is. Otherwise all three are reset to white and one is marked red: SIZE_168 marks
     * size169, SIZE_43 marks size43, and any other value falls through to size11, so passing 0
     * highlights size11.
     */
    public void setSelectSize(int selectSize) {
        if (isAlbum) {
            size169.setTextColor(getResources().getColor(R.color.red34));
            size43.setTextColor(getResources().getColor(R.color.white20));
            size11.setTextColor(getResources().getColor(R.color.white20));
            size169.setBackgroundResource(R.drawable.red_border);
            size43.setBackgroundResource(R.drawable.white_border);
            size11.setBackgroundResource(R.drawable.white_border);
            return;
        } else {
            resetSizeColor();
        }
        if (selectSize == ImageEditActivity.SIZE_168) {
            size169.setTextColor(getResources().getColor(R.color.red34));
            size169.setBackgroundResource(R.drawable.red_border);
            return;
        }
        if (selectSize == ImageEditActivity.SIZE_43) {
            size43.setTextColor(getResources().getColor(R.color.red34));
            size43.setBackgroundResource(R.drawable.red_border);
            return;
        }
        size11.setTextColor(getResources().getColor(R.color.red34));
        size11.setBackgroundResource(R.drawable.red_border);
    }

    /**
     * Plain white here differs from the dimmed white20 used by album and explore highlighting.
     */
    public void resetSizeColor() {
        size169.setTextColor(getResources().getColor(R.color.white));
        size43.setTextColor(getResources().getColor(R.color.white));
        size11.setTextColor(getResources().getColor(R.color.white));
        size169.setBackgroundResource(R.drawable.white_border);
        size43.setBackgroundResource(R.drawable.white_border);
        size11.setBackgroundResource(R.drawable.white_border);
    }

    /**
     * onSizeChangeClick receives one of the ImageEditActivity SIZE_ constants.
     */
    public interface OnToolbarClickListener {
        void onBackClick();
        void onSizeChangeClick(int SIZE);
        void onCancelClick();
        void onDoneClick();
        void onNextClick();
    }

	@Override
	public boolean isClickable() {
		return mClickable;
	}

	/**
	 * Marks the given size red and dims the other two with white20; any value other than SIZE_168
	 * or SIZE_43 highlights size11. Setting isExpore blocks size taps until canCelExporeSelect is
	 * called.
	 */
	public void setExporeSelect(int size) {
	    isExpore = true;
		if (size == ImageEditActivity.SIZE_168) {
			size169.setTextColor(getResources().getColor(R.color.red34));
			size43.setTextColor(getResources().getColor(R.color.white20));
			size11.setTextColor(getResources().getColor(R.color.white20));
			size169.setBackgroundResource(R.drawable.red_border);
			size43.setBackgroundResource(R.drawable.white_border);
			size11.setBackgroundResource(R.drawable.white_border);
    } else if (size == ImageEditActivity.SIZE_43) {
			size169.setTextColor(getResources().getColor(R.color.white20));
			size11.setTextColor(getResources().getColor(R.color.white20));
			size43.setTextColor(getResources().getColor(R.color.red34));
			size169.setBackgroundResource(R.drawable.white_border);
			size43.setBackgroundResource(R.drawable.red_border);
			size11.setBackgroundResource(R.drawable.white_border);
    } else {
			size169.setTextColor(getResources().getColor(R.color.white20));
			size11.setTextColor(getResources().getColor(R.color.red34));
			size43.setTextColor(getResources().getColor(R.color.white20));
			size169.setBackgroundResource(R.drawable.white_border);
			size43.setBackgroundResource(R.drawable.white_border);
			size11.setBackgroundResource(R.drawable.red_border);
    }

	}

	/**
	 * Re-enables size taps and repaints the normal, or album, highlight for size.
	 */
	public void canCelExporeSelect(int size) {
	    isExpore = false;
		setSelectSize(size);
	}

    public boolean isAlbum() {
        return isAlbum;
    }

    public void setAlbum(boolean album) {
        isAlbum = album;
    }

    /**
     * previous always holds the status that setCurrent replaced, which is what toggle reads.
     */
    private static class ViewState {
        enum Status {
            Next,
            Done,
        }

        Status previous;
        Status current;

        void setCurrent(Status newState) {
            previous = current;
            current = newState;
        }
    }

    /**
     * The guard means repeated calls leave previous unchanged. Done pairs with child 0 of both
     * flippers and Next with child 1.
     */
    public void done(){
		if (!doned()) {
    			mStatus.setCurrent(ViewState.Status.Done);
    			done_flipper.setDisplayedChild(0);
    			cancel_flipper.setDisplayedChild(0);
        }
    }

    public void next(){
		if (!nexted()) {
    			mStatus.setCurrent(ViewState.Status.Next);
    			done_flipper.setDisplayedChild(1);
    			cancel_flipper.setDisplayedChild(1);
        }
    }

    /**
     * Returns to the status before the last change instead of reading current. For example, after
     * next() previous is Done, so done() runs and previous becomes Next. From the initial
     * Done/Done state it calls done(), which does nothing.
     */
    public void toggle(){
        ViewState.Status oldState = mStatus.previous;
        if (oldState == ViewState.Status.Done) {
            done();
        } else {
            next();
        }
    }

    /**
     * Moves cancel_flipper forward two children and leaves mStatus and done_flipper unchanged.
     */
    public void onNext(){
        cancel_flipper.showNext();
        cancel_flipper.showNext();
    }

    public boolean doned() {
        return (mStatus.current == ViewState.Status.Done);
	}

    public boolean nexted() {
        return (mStatus.current == ViewState.Status.Next);
	}

}
