/*
 * Filtered search list contract. Setters record the filters, search options, sort, page and stock
 * choices, while search and searchFacet trigger requests. Results arrive through onSuccess and
 * onFailure for goods, and through onFacetSuccess and onFacetFailure for facets. It also exposes
 * progress, empty state, toggling, navigation and cart actions.
 */
package com.zalnovex.yhglobal.ui.iview;

import com.zalnovex.yhglobal.base.IBaseView;
import com.zalnovex.yhglobal.manager.bean.goodslist.GoodsListBean;
import com.zalnovex.yhglobal.manager.bean.goodslist.GoodsListFacetBean;

/**
 * Filters are set one by one, so a search only uses what has been stored before it is triggered.
 */
public interface ISearchListFilterView extends IBaseView {
    /**
     * The boolean is passed through as given.
     */
    void search(boolean isShowTM);

    void finish();

    void showProgress();

    void showEmpty();

    void onSuccess(GoodsListBean bean);

    void onFailure(String msg);

    void onFacetSuccess(GoodsListFacetBean bean);

    void onFacetFailure(String msg);

    /**
     * The isReset flag decides whether the page index is reset.
     */
    void setPageIndex(boolean isReset);

    /**
     * Records whether more pages can be loaded.
     */
    void setIsMoreLoaded(boolean isMore);

    /**
     * 仅显示有货
     * @param isHasStore
     */
    void setSelHasStore(boolean isHasStore);

    void toggle();

    void toSearchActivity();

    void setSelFacetSpec(String spec);

    void searchFacet(String keyword);

    void setSelFacetProps(String props);

    /**
     * Takes the sort field and direction as two separate strings.
     */
    void setSort(String order, String direction);

    void setSelBrandIds(String selBrandIds);

    void setSelBackCates(String selBackCates);

    /**
     * Price bounds are strings, not numbers.
     */
    void setSelPrice(String startPrice, String endPrice);

    void buyNow(String productId, String goodsId);

    void addToCart(String productId, String goodsId, String number);

    void setSelSelfSupport(boolean isSelfSupport);
}
