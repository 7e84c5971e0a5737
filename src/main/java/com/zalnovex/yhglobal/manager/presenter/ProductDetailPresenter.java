/*
 * Presenter for a product detail screen: it turns asynchronous replies from a ProductDetailImpl
 * model into calls on the view given to its constructor. Each public method starts one model
 * request and passes it a fresh anonymous IProductDetailListener. In each listener only some
 * callbacks have bodies; the rest are empty, so a call to them does nothing. Successful replies
 * follow one sequence: any tmessage is shown first, then the VerificationUtil verdict chooses
 * tokenInvalid, a success method or a failure method on the view. The presenter keeps no
 * per-request state, so its methods may be called in any order.
 */
package com.zalnovex.yhglobal.manager.presenter;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.zalnovex.yhglobal.manager.bean.product.ProductDetail;
import com.zalnovex.yhglobal.manager.bean.product.goods.FavoriteProduct;
import com.zalnovex.yhglobal.manager.bean.product.goods.GlobalSimpleGoodsDetail;
import com.zalnovex.yhglobal.manager.bean.product.goods.ProductDetailDesc;
import com.zalnovex.yhglobal.manager.listener.IProductDetailListener;
import com.zalnovex.yhglobal.manager.model.IProductDetailMode;
import com.zalnovex.yhglobal.manager.model.impl.ProductDetailImpl;
import com.zalnovex.yhglobal.ui.iview.IProductDetailView;
import com.zalnovex.yhglobal.utils.Utils;
import com.zalnovex.yhglobal.utils.VerificationUtil;

public class ProductDetailPresenter {
    private static final String TAG = ProductDetailPresenter.class.getSimpleName();
    /**
     * The view every result is reported to; it is set only in the constructor and never replaced.
     */
    private IProductDetailView productDetailView;
    private IProductDetailMode productDetailMode;

    public ProductDetailPresenter(IProductDetailView productDetailView) {
        this.productDetailView = productDetailView;
        // The model is built here rather than passed in, so each presenter owns its own
        // ProductDetailImpl.
        this.productDetailMode = new ProductDetailImpl();
    }

    /**
     * Requests the detail of one product, passing all four identifiers straight to the model; this
     * listener handles both the detail reply and a spec reply.
     */
    public void getProductDetail(String productId, String goodsId, String bn, String barCode) {
        productDetailMode.getProductDetail(productId, goodsId, bn, barCode, new IProductDetailListener() {
            // Order matters here: the server's tmessage is shown before the verdict, so the user
            // sees it even when the reply ends in tokenInvalid or a failure. A token miss is
            // checked before success, so a reply with both flags set is handled as tokenInvalid.
            @Override
            public void onSuccess(ProductDetail productDetail) {

                // The verdict is taken from the whole bean; the null checks on the next line guard
                // only the tmessage read.
                ResponseBean resp = VerificationUtil.verificationResponse(productDetail);
                if (!Utils.isNull(productDetail) && !Utils.isNull(productDetail.tmessage)) {
                    productDetailView.showTMessage(productDetail.tmessage);
                }
                if (resp.tokenMiss) {
                    productDetailView.tokenInvalid();
                } else if (resp.success) {
                    productDetailView.getProductDetailSuccess(productDetail);
                } else {
                    productDetailView.getProductDetailFail(productDetail.msg);
                }
            }

            // A transport failure: the result text is dropped and a generic network error is shown
            // instead.
            @Override
            public void onFailure(String result) {
                productDetailView.showNetError();
            }

            @Override
            public void parseError() {
                productDetailView.showParseError();
            }

            // Spec replies in this flow use the same verdict order, but a rejection is reported
            // through getProductDetailFail, not through getProductSpecFail as in getProductSpec.
            @Override
            public void onLoadSpecSuccess(GlobalSimpleGoodsDetail globalSimpleGoodsDetail) {
                ResponseBean resp = VerificationUtil.verificationResponse(globalSimpleGoodsDetail);
                if (!Utils.isNull(globalSimpleGoodsDetail) && !Utils.isNull(globalSimpleGoodsDetail.tmessage)) {
                    productDetailView.showTMessage(globalSimpleGoodsDetail.tmessage);
                }
                if (resp.tokenMiss) {
                    productDetailView.tokenInvalid();
                } else if (resp.success) {
                    productDetailView.getProductSpecSuccess(globalSimpleGoodsDetail);
                } else {
                    productDetailView.getProductDetailFail(globalSimpleGoodsDetail.msg);
                }
            }

            // The failure text is passed on unchanged, unlike onFailure, which discards it.
            @Override
            public void onLoadSpecFailure(String result) {
                productDetailView.getProductDetailFail(result);
            }

            // This callback and the ones after it have empty bodies in this listener, so those
            // calls are ignored.
            @Override
            public void addDirectProductSuccess(ResponseBean responseBean) {

            }

            @Override
            public void addDirectProductFailure(String result) {

            }

            @Override
            public void onLoadProductDescGetSuccess(ProductDetailDesc productDetail) {

            }

            @Override
            public void onLoadProductDescGetFailure(String result) {

            }

            @Override
            public void onLoadProductFavGetSuccess(FavoriteProduct favoriteProduct) {

            }

            @Override
            public void onLoadProductFavGetFailure(String result) {

            }
        });
    }

    /**
     * Loads the description of a product. Its listener also keeps the spec handling used by
     * getProductDetail. onSuccess and onFailure are empty here, so a detail reply or a generic
     * failure on this request is ignored.
     */
    public void getProductDetailDesc(String productId) {
        productDetailMode.getProductDetailDescget(productId, new IProductDetailListener() {
            @Override
            public void onSuccess(ProductDetail productDetail) {

            }

            @Override
            public void onFailure(String result) {

            }

            // Parse errors are reported the same way in every listener of this presenter.
            @Override
            public void parseError() {
                productDetailView.showParseError();
            }

            @Override
            public void onLoadSpecSuccess(GlobalSimpleGoodsDetail globalSimpleGoodsDetail) {
                ResponseBean resp = VerificationUtil.verificationResponse(globalSimpleGoodsDetail);
                if (!Utils.isNull(globalSimpleGoodsDetail) && !Utils.isNull(globalSimpleGoodsDetail.tmessage)) {
                    productDetailView.showTMessage(globalSimpleGoodsDetail.tmessage);
                }
                if (resp.tokenMiss) {
                    productDetailView.tokenInvalid();
                } else if (resp.success) {
                    productDetailView.getProductSpecSuccess(globalSimpleGoodsDetail);
                } else {
                    productDetailView.getProductDetailFail(globalSimpleGoodsDetail.msg);
                }
            }

            @Override
            public void onLoadSpecFailure(String result) {
                productDetailView.getProductDetailFail(result);
            }

            @Override
            public void addDirectProductSuccess(ResponseBean responseBean) {

            }

            @Override
            public void addDirectProductFailure(String result) {

            }

            // Description replies follow the tmessage-then-verdict order; a server rejection goes
            // to onLoadProductDescGetFailure with the bean's msg.
            @Override
            public void onLoadProductDescGetSuccess(ProductDetailDesc productDetail) {

                ResponseBean resp = VerificationUtil.verificationResponse(productDetail);
                if (!Utils.isNull(productDetail) && !Utils.isNull(productDetail.tmessage)) {
                    productDetailView.showTMessage(productDetail.tmessage);
                }
                if (resp.tokenMiss) {
                    productDetailView.tokenInvalid();
                } else if (resp.success) {
                    productDetailView.onLoadProductDescGetSuccess(productDetail);
                } else {
                    productDetailView.onLoadProductDescGetFailure(productDetail.msg);
                }
            }

            // A failed description request is shown as a network error. The view's
            // description-failure method is therefore reached only from a rejected reply, not from
            // this path.
            @Override
            public void onLoadProductDescGetFailure(String result) {
                productDetailView.showNetError();
            }

            @Override
            public void onLoadProductFavGetSuccess(FavoriteProduct favoriteProduct) {

            }

            @Override
            public void onLoadProductFavGetFailure(String result) {

            }
        });
    }

    /**
     * Runs the model's getProductDetailFavget request for one product. Besides its own callbacks,
     * this listener handles spec replies and description failures the same way as
     * getProductDetailDesc.
     */
    public void getProductDetailFavget(String productId) {
        productDetailMode.getProductDetailFavget(productId, new IProductDetailListener() {
            @Override
            public void onSuccess(ProductDetail productDetail) {

            }

            @Override
            public void onFailure(String result) {

            }

            @Override
            public void parseError() {
                productDetailView.showParseError();
            }

            @Override
            public void onLoadSpecSuccess(GlobalSimpleGoodsDetail globalSimpleGoodsDetail) {
                ResponseBean resp = VerificationUtil.verificationResponse(globalSimpleGoodsDetail);
                if (!Utils.isNull(globalSimpleGoodsDetail) && !Utils.isNull(globalSimpleGoodsDetail.tmessage)) {
                    productDetailView.showTMessage(globalSimpleGoodsDetail.tmessage);
                }
                if (resp.tokenMiss) {
                    productDetailView.tokenInvalid();
                } else if (resp.success) {
                    productDetailView.getProductSpecSuccess(globalSimpleGoodsDetail);
                } else {
                    productDetailView.getProductDetailFail(globalSimpleGoodsDetail.msg);
                }
            }

            @Override
            public void onLoadSpecFailure(String result) {
                productDetailView.getProductDetailFail(result);
            }

            @Override
            public void addDirectProductSuccess(ResponseBean responseBean) {

            }

            @Override
            public void addDirectProductFailure(String result) {

            }

            @Override
            public void onLoadProductDescGetSuccess(ProductDetailDesc productDetail) {

            }

            // In this listener too, a description failure shows a network error, and its text is
            // dropped.
            @Override
            public void onLoadProductDescGetFailure(String result) {
                productDetailView.showNetError();
            }

            // Uses the same verdict order as the other flows; success and rejection go to the
            // view's onLoadProductFavGet callbacks.
            @Override
            public void onLoadProductFavGetSuccess(FavoriteProduct favoriteProduct) {
                ResponseBean resp = VerificationUtil.verificationResponse(favoriteProduct);
                if (!Utils.isNull(favoriteProduct) && !Utils.isNull(favoriteProduct.tmessage)) {
                    productDetailView.showTMessage(favoriteProduct.tmessage);
                }
                if (resp.tokenMiss) {
                    productDetailView.tokenInvalid();
                } else if (resp.success) {
                    productDetailView.onLoadProductFavGetSuccess(favoriteProduct);
                } else {
                    productDetailView.onLoadProductFavGetFailure(favoriteProduct.msg);
                }
            }

            // Unlike a description failure, a failed Favget request passes its text to the view's
            // failure method instead of showing a network error.
            @Override
            public void onLoadProductFavGetFailure(String result) {
                productDetailView.onLoadProductFavGetFailure(result);
            }
        });
    }

    /**
     * Loads spec data for a goods id and a spec query string. In this flow, transport failures,
     * spec failures and server rejections are all reported through getProductSpecFail rather than
     * getProductDetailFail.
     */
    public void getProductSpec(String goodsId, String specQueryStr) {
        productDetailMode.getProductSpec(goodsId, specQueryStr, new IProductDetailListener() {

            // Empty, so a detail reply to this request is ignored.
            @Override
            public void onSuccess(ProductDetail productDetail) {
            }

            // Unlike the detail flow, a transport failure here keeps its text and is reported as a
            // spec failure.
            @Override
            public void onFailure(String result) {
                productDetailView.getProductSpecFail(result);
            }

            @Override
            public void parseError() {
                productDetailView.showParseError();
            }

            @Override
            public void onLoadSpecSuccess(GlobalSimpleGoodsDetail globalSimpleGoodsDetail) {
                ResponseBean resp = VerificationUtil.verificationResponse(globalSimpleGoodsDetail);
                if (!Utils.isNull(globalSimpleGoodsDetail) && !Utils.isNull(globalSimpleGoodsDetail.tmessage)) {
                    productDetailView.showTMessage(globalSimpleGoodsDetail.tmessage);
                }
                if (resp.tokenMiss) {
                    productDetailView.tokenInvalid();
                } else if (resp.success) {
                    productDetailView.getProductSpecSuccess(globalSimpleGoodsDetail);
                } else {
                    productDetailView.getProductSpecFail(globalSimpleGoodsDetail.msg);
                }
            }

            @Override
            public void onLoadSpecFailure(String result) {
                productDetailView.getProductSpecFail(result);
            }

            @Override
            public void addDirectProductSuccess(ResponseBean responseBean) {

            }

            @Override
            public void addDirectProductFailure(String result) {

            }

            @Override
            public void onLoadProductDescGetSuccess(ProductDetailDesc productDetail) {

            }

            @Override
            public void onLoadProductDescGetFailure(String result) {

            }

            @Override
            public void onLoadProductFavGetSuccess(FavoriteProduct favoriteProduct) {

            }

            @Override
            public void onLoadProductFavGetFailure(String result) {

            }
        });
    }

    /**
     * Sends an add-direct request for one product id and goods id pair; only parseError and the
     * two addDirect callbacks have bodies.
     */
    public void addDirectProduct(String productId, String goodsId) {
        productDetailMode.addDirectProduct(productId, goodsId, new IProductDetailListener() {
            @Override
            public void onSuccess(ProductDetail productDetail) {

            }

            @Override
            public void onLoadSpecSuccess(GlobalSimpleGoodsDetail globalSimpleGoodsDetail) {

            }

            @Override
            public void onFailure(String result) {

            }

            @Override
            public void parseError() {
                productDetailView.showParseError();
            }

            @Override
            public void onLoadSpecFailure(String result) {

            }

            // The reply is a bare ResponseBean, so the success call passes no data to the view.
            // Any tmessage is still shown first, and a token miss takes priority over success.
            @Override
            public void addDirectProductSuccess(ResponseBean responseBean) {
                ResponseBean resp = VerificationUtil.verificationResponse(responseBean);
                if (!Utils.isNull(responseBean) && !Utils.isNull(responseBean.tmessage)) {
                    productDetailView.showTMessage(responseBean.tmessage);
                }
                if (resp.tokenMiss) {
                    productDetailView.tokenInvalid();
                } else if (resp.success) {
                    productDetailView.addDirectProductSuccess();
                } else {
                    productDetailView.addDirectProductFailure(responseBean.msg);
                }
            }

            // The failure text goes to the same view method as a server rejection, so the view
            // receives both cases through one call.
            @Override
            public void addDirectProductFailure(String result) {
                productDetailView.addDirectProductFailure(result);
            }

            @Override
            public void onLoadProductDescGetSuccess(ProductDetailDesc productDetail) {

            }

            @Override
            public void onLoadProductDescGetFailure(String result) {

            }

            @Override
            public void onLoadProductFavGetSuccess(FavoriteProduct favoriteProduct) {

            }

            @Override
            public void onLoadProductFavGetFailure(String result) {

            }
        });
    }
}
