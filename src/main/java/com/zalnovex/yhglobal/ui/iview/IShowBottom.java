/*
 * A single callback a view implements when it is told to show its bottom section.
 */
package com.zalnovex.yhglobal.ui.iview;

import com.zalnovex.yhglobal.base.IBaseView;

public interface IShowBottom extends IBaseView {

    void showBottom();

}
