/*
 * Combines load callbacks with commands. List loads and facet loads each report success with a
 * bean or failure with a message, and the remaining methods handle filtering, the empty state,
 * finishing, the cart, search and detail navigation.
 */
package com.zalnovex.yhglobal.ui.iview;

import android.view.View;
import android.widget.AdapterView;

import com.zalnovex.yhglobal.base.IBaseView;
import com.zalnovex.yhglobal.manager.bean.goodslist.GoodsListBean;
import com.zalnovex.yhglobal.manager.bean.goodslist.GoodsListFacetBean;

public interface IGoodsListView extends IBaseView {
    void onSuccess(GoodsListBean goodsListBean);
    void onFailure(String errorMessage);
    void finish();
    void showEmpty();
    /**
     * Carries the whole filter state in one call: button and sort types, the score and price order
     * values, the category and brand ids, and the isAll and isClosePageLoad flags.
     */
    void filterGoodsList(final String btnType,final String sortType,final int orderScore,final int orderPrice,final boolean isAll,final String categoryId,final String brandId,final boolean isClosePageLoad);
    void filterFacetList(final String f);
    void onFacetSuccess(GoodsListFacetBean goodsListFacetBean);



    void onFacetFailure(String errorMessage);
    void addToCart(final String productId,final String skuId,final String imgPath);
    void toSearchActivity();
    /**
     * Passes the AdapterView and the item View along with the product id and the pv string.
     */
    void toDetailActivity(final String productId,final AdapterView<?> parent, final View view,final String pv);
}
