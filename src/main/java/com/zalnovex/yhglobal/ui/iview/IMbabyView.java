/*
 * Page data arrives as a MbabyBean through callbacks named like the makeup ones, while product
 * data arrives as the nested MbabyProductBean. Five action methods take product ids and type
 * strings.
 */
package com.zalnovex.yhglobal.ui.iview;

import com.zalnovex.yhglobal.base.IBaseView;
import com.zalnovex.yhglobal.manager.bean.motherandbaby.MbabyBean;

public interface IMbabyView extends IBaseView {

    void onGetMakeUpDataSuccess(MbabyBean makeUpBean);
    void onGetMakeUpDataFailed(String message);

    void buyNow(String productId);
    void addToCart(String productId);
    void goToSearchListFilterActivity(String type);
    void goToProductDetailActivity(String type,String productID);
    void goToWebActivity(String type,String productID, boolean isShare);

    void onGetMbabyProductDataSuccess(MbabyBean.MbabyProductBean mbabyProductBean);
    void onGetMbabyProductDataFailed(String message);

}
