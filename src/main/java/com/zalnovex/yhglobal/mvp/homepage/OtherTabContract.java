/*
 * Pairs presenter requests with view callbacks for a tab whose content is an MbabyBean. The first
 * page reaches the view through the inherited showMainContent and error methods. Later product
 * pages arrive through onGetMbabyProductDataSuccess or onGetMbabyProductDataFailed, and the
 * remaining methods are navigation and purchase actions.
 */
package com.zalnovex.yhglobal.mvp.homepage;

import com.zalnovex.yhglobal.manager.bean.motherandbaby.MbabyBean;
import com.zalnovex.yhglobal.mvp.MvpBaseLceView;

public interface OtherTabContract {
    interface Presenter {

        void getMbabyData(String tabTag);

        void loadMoreProductData(String params);
    }

    interface View extends MvpBaseLceView<MbabyBean> {


        void onGetMbabyProductDataFailed(String msg);

        void onGetMbabyProductDataSuccess(MbabyBean.MbabyProductBean bean);

        void goToWebActivity(String targetUrl, String targetTitle, boolean loadAtFresco);

        void buyNow(String productId);

        void addToCart(String productId);

        void goToSearchListFilterActivity(String searchWord);

        void goToProductDetailActivity(String shopId,String productId);
    }
}
