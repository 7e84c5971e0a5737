/*
 * Base for panels that show an option bar. The controller calls getOptionView with an inflater and
 * parent, the subclass builds the bar in generateOptionView, and the panel keeps that view in
 * mOptionView for later access.
 */
package cc.zenrirex.app.effects;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cc.zenrirex.app.control.IController;

/**
 * A panel with an option bar below the image. The bar is inflated when the controller asks for it
 * and kept for the panel's onCreate.
 */
public abstract class AbstractOptionPanel extends AbstractPanel implements AbstractPanel.OptionPanel {
    protected ViewGroup mOptionView;

    public AbstractOptionPanel(IController context, Tools entry) {
        super(context, entry);
    }

    @Override
    public final View getOptionView(LayoutInflater inflater, ViewGroup viewGroup) {
        // Each call builds a new view and replaces the stored one.
        mOptionView = generateOptionView(inflater, viewGroup);
        return mOptionView;
    }

    /**
     * Returns null until the inflating overload has run.
     */
    public final ViewGroup getOptionView() {
        return mOptionView;
    }

    protected abstract ViewGroup generateOptionView(LayoutInflater inflater, ViewGroup viewGroup);
}
