/*
 * Loads Mbaby page data and further product data, both reported through IMbabyListener.
 */
package com.zalnovex.yhglobal.manager.model;

import com.zalnovex.yhglobal.manager.bean.motherandbaby.MbabyBean;
import com.zalnovex.yhglobal.manager.listener.IMbabyListener;

public interface IMbabyModel {
    void getMbabyData(String params, IMbabyListener mbabyListener);

    /**
     * Fixes the listener's type argument to MbabyBean.MbabyProductBean, whereas getMbabyData uses
     * the raw type.
     */
    void loadMoreProductData(String params, IMbabyListener<MbabyBean.MbabyProductBean> loadMoreDataListener);
}
