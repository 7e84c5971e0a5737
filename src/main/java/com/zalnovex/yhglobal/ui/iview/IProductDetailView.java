/*
 * Callbacks for a product detail screen, with success/failure pairs for the detail, the spec data,
 * a direct add, the favorite data and the description.
 */
package com.zalnovex.yhglobal.ui.iview;

import com.zalnovex.yhglobal.base.IBaseView;
import com.zalnovex.yhglobal.manager.bean.product.ProductDetail;
import com.zalnovex.yhglobal.manager.bean.product.goods.FavoriteProduct;
import com.zalnovex.yhglobal.manager.bean.product.goods.GlobalSimpleGoodsDetail;
import com.zalnovex.yhglobal.manager.bean.product.goods.ProductDetailDesc;

/**
 * Each pair is independent, so the results can arrive in any order.
 */
public interface IProductDetailView extends IBaseView {

    /**
     * The product detail arrives as a ProductDetail object.
     */
    void getProductDetailSuccess(ProductDetail productDetail);

    void getProductDetailFail(String msg);

    /**
     * Spec data arrives as a GlobalSimpleGoodsDetail.
     */
    void getProductSpecSuccess(GlobalSimpleGoodsDetail sgs);

    void getProductSpecFail(String msg);

    /**
     * Direct add success carries no data.
     */
    void addDirectProductSuccess();

    void addDirectProductFailure(String errorMsg);

    /**
     * Favorite data arrives as a FavoriteProduct.
     */
    void onLoadProductFavGetSuccess(FavoriteProduct bean);

    void onLoadProductFavGetFailure(String errorMsg);

    /**
     * Description data arrives as a ProductDetailDesc.
     */
    void onLoadProductDescGetSuccess(ProductDetailDesc bean);

    void onLoadProductDescGetFailure(String errorMsg);
}
