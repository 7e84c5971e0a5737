/*
 * Reports the outcome of submitting comments: a plain success, or a failure with a message.
 */
package com.zalnovex.yhglobal.ui.iview;

import com.zalnovex.yhglobal.base.IBaseView;

public interface ISubmitCommentsView extends IBaseView {

    void submitCommentsSuccess();

    void submitCommentsFiald(String msg);
}
