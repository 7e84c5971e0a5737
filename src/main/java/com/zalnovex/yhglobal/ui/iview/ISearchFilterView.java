/*
 * Adds one argument-free method, finishActivity, to IBaseView.
 */
package com.zalnovex.yhglobal.ui.iview;

import com.zalnovex.yhglobal.base.IBaseView;

public interface ISearchFilterView extends IBaseView {
    void finishActivity();
}
