/*
 * The count and the list arrive through separate callbacks, and cancelling reports success with an
 * int position or failure with a message.
 */
package com.zalnovex.yhglobal.ui.iview;

import com.zalnovex.yhglobal.base.IBaseView;
import com.zalnovex.yhglobal.manager.bean.usercenter.MyPraiseBean;

import java.util.List;

public interface IMyPraiseView extends IBaseView{
    void getDataCount(long dataCount);
    void getDataList(List<MyPraiseBean.PraiseProduct> products);
    void cancelSuccess(int ozition);
    void cancelFiald(String errMsg);

    /**
     * A further failure callback that takes only a message and is separate from cancelFiald.
     */
    void vollyError(String errMsg);
}
