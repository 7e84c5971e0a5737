/*
 * Makeup page data plus loading of more normal products, both reported through IMakeUpListener.
 */
package com.zalnovex.yhglobal.manager.model;

import com.zalnovex.yhglobal.manager.bean.makeup.MakeUpNormalProBean;
import com.zalnovex.yhglobal.manager.listener.IMakeUpListener;

public interface IMakeUpModel {
    void getMakeUpData(String params, IMakeUpListener listener);

    /**
     * Unlike getMakeUpData, this call fixes the listener's type argument to MakeUpNormalProBean.
     */
    void loadMoreNormalProducts(String params, IMakeUpListener<MakeUpNormalProBean> loadMoreDataListener);

}
