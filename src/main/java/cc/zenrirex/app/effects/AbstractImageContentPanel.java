/*
 * Panel base that adds an image content view. Each getImageContentView(inflater, parent) call asks
 * the subclass for a fresh view and stores it, and the no-argument form returns the last stored
 * view, or null before the first build.
 */
package cc.zenrirex.app.effects;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cc.zenrirex.app.control.IController;

/**
 * 此类 定义一个界面，其中含有一个图片界面
 *
 */
abstract class AbstractImageContentPanel extends AbstractOptionPanel implements AbstractPanel.ImageContentPanel {

    protected View mDrawingPanel;


    public AbstractImageContentPanel(IController  context, Tools entry) {
        super(context, entry);
    }



    /**
     * Unlike the card version, this rebuilds the view on every call and replaces mDrawingPanel.
     */
    public final View getImageContentView(LayoutInflater inflater, ViewGroup viewGroup) {
        mDrawingPanel=generateImageContentView(inflater, viewGroup);
    	return mDrawingPanel;
    }

    public final View getImageContentView(){
        return mDrawingPanel;
    }
    
	protected abstract View generateImageContentView(LayoutInflater inflater, ViewGroup viewGroup);

}
