/*
 * Declares one success callback that takes a boolean flag and one failure callback that takes a
 * message.
 */
package com.zalnovex.yhglobal.ui.iview;

import com.zalnovex.yhglobal.base.IBaseView;

public interface IAddPraiseView extends IBaseView{
    void addPraiseSuccess(boolean isReviewBlack);
    void addPraiseFailure(String message);
}
