/*
 * Health product page data plus paged loading of more normal products for a category.
 */
package com.zalnovex.yhglobal.manager.model;

import com.zalnovex.yhglobal.manager.bean.fondandhealth.FondAndHealthNormalProBean;
import com.zalnovex.yhglobal.manager.listener.IFoodAndHealthListener;

public interface IFoodAndHealthModel {
    /**
     * Takes a raw IFoodAndHealthListener, whereas loadMoreNormalProducts fixes the listener's type
     * argument to FondAndHealthNormalProBean.
     */
    void getHealthProductData(String params, IFoodAndHealthListener listener);

    void loadMoreNormalProducts(String categoryId, IFoodAndHealthListener<FondAndHealthNormalProBean> listener);
}
