/*
 * Success receives only a count as a long, and failure receives a message.
 */
package com.zalnovex.yhglobal.ui.iview;

import com.zalnovex.yhglobal.base.IBaseView;

public interface INotCommentsCountView extends IBaseView{
    void getDataSuccess(long dataCount);
    void getDataFiald(String errMsg);
}
