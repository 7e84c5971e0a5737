/*
 * Indicator contract: it is bound to a ViewFlow through setViewFlow, extends that flow's switch
 * listener, and receives scroll positions through onScrolled.
 */
package com.zalnovex.yhglobal.ui.widget.ads;

public interface FlowIndicator extends ViewFlow.ViewSwitchListener {
    public void setViewFlow(ViewFlow view);

    public void onScrolled(int h, int v, int oldh, int oldv);
}
