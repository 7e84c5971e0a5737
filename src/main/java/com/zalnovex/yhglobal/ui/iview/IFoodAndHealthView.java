/*
 * Mixes data callbacks with user actions. Page data and extra products each have a success
 * callback that receives a bean and a failure callback that receives a message, and five action
 * methods take product ids and type strings.
 */
package com.zalnovex.yhglobal.ui.iview;

import com.zalnovex.yhglobal.base.IBaseView;
import com.zalnovex.yhglobal.manager.bean.fondandhealth.FondAndHealthBean;
import com.zalnovex.yhglobal.manager.bean.fondandhealth.FondAndHealthNormalProBean;

public interface IFoodAndHealthView extends IBaseView {

    void onGetFoodAndHealthDataSuccess(FondAndHealthBean foodAndHealthBean);
    void onGetFoodAndHealthDataFailed(String message);

    void buyNow(String productId);
    void addToCart(String productId);
    void goToSearchListFilterActivity(String type);
    void goToProductDetailActivity(String type,String productID);
    void goToWebActivity(String type,String productID, boolean isShare);

    /**
     * Receives a FondAndHealthNormalProBean, which is a different bean from the FondAndHealthBean
     * in onGetFoodAndHealthDataSuccess.
     */
    void onLoadMoreProductsSuccess(FondAndHealthNormalProBean fondAndHealthNormalProBean);
    void onLoadMoreProductsFailed(String message);

}
