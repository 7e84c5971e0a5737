/*
 * Page data and extra products each have a success callback that receives a bean and a failure
 * callback that receives a message. Between them sit five action methods that take product ids and
 * type strings, and the web action also takes an isShare flag.
 */
package com.zalnovex.yhglobal.ui.iview;

import com.zalnovex.yhglobal.base.IBaseView;
import com.zalnovex.yhglobal.manager.bean.makeup.MakeUpBean;
import com.zalnovex.yhglobal.manager.bean.makeup.MakeUpNormalProBean;

public interface IMakeUpView extends IBaseView {

    void onGetMakeUpDataSuccess(MakeUpBean makeUpBean);
    void onGetMakeUpDataFailed(String message);

    void buyNow(String productId);
    void addToCart(String productId);
    void goToSearchListFilterActivity(String type);
    void goToProductDetailActivity(String type,String productID);
    void goToWebActivity(String type,String productID, boolean isShare);

    void onLoadMoreProductsSuccess(MakeUpNormalProBean makeUpNormalProBean);
    void onLoadMoreProductsFailed(String message);
}
