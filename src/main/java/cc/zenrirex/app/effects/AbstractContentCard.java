/*
 * Adds a lazily built content view to a card. The first getContentView(inflater, parent) call asks
 * the subclass to inflate the view and caches it, and later calls do nothing. getContentView()
 * returns the cached group, or null if it was never built.
 */
package cc.zenrirex.app.effects;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cc.zenrirex.app.control.IController;
import cc.zenrirex.app.model.edit.CardEffect;

public abstract   class AbstractContentCard extends AbstractCard implements AbstractCard.ContentPanel  {

    protected ViewGroup mDrawingPanel;
    protected boolean isDrawView=false;



    public AbstractContentCard(IController  context, CardEffect entry) {
        super(context, entry);
    }



    /**
     * The isDrawView flag keeps a second call from replacing mDrawingPanel; the subclass must
     * return a ViewGroup, or the cast throws.
     */
    public final void getContentView(LayoutInflater inflater, ViewGroup viewGroup) {
		if(!isDrawView){
			mDrawingPanel=(ViewGroup) generateContentView(inflater, viewGroup);
			isDrawView=true;
		}
    }

    public final ViewGroup getContentView(){
        return mDrawingPanel;
    }
    
    /**
     * Makes the controller's main FrameLayout fill its parent with no top, left or bottom margin
     * (-1 is MATCH_PARENT); the right margin is left unchanged.
     */
    public void resetFragmentView(){
   	 FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mFilterContext.getMainFrameLayout().getLayoutParams();

 		params.topMargin=0;
 		params.leftMargin=0;
 		params.bottomMargin=0;
 		params.width=-1;
    	params.height=-1;
	  mFilterContext.getMainFrameLayout().setLayoutParams(params);
    	}
    
	protected abstract View generateContentView(LayoutInflater inflater, ViewGroup viewGroup);
	

}
