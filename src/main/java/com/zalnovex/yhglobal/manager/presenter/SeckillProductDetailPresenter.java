/*
 * Drives the flash-sale product detail screen through three independent requests to
 * ISeckillProductDetailMode: the basic product record, its description fetched from a URL, and
 * order submission. All three use one listener interface that carries every callback, so each
 * anonymous listener acts only on the callbacks for its own request and leaves the rest empty.
 * Successful replies go through VerificationUtil.verificationResponse, show any tmessage, then
 * branch in a fixed order: missing token, success, business failure. Transport failures go to
 * showNetError except on the description request, and parse failures go to showParseError in all
 * three.
 */
package com.zalnovex.yhglobal.manager.presenter;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.zalnovex.yhglobal.manager.bean.product.AddSeckillOrderBean;
import com.zalnovex.yhglobal.manager.bean.product.SeckillProductDetailBean;
import com.zalnovex.yhglobal.manager.bean.product.goods.ProductDetailDesc;
import com.zalnovex.yhglobal.manager.listener.ISeckillProductDetailListener;
import com.zalnovex.yhglobal.manager.model.ISeckillProductDetailMode;
import com.zalnovex.yhglobal.manager.model.impl.SeckillProductDetailImpl;
import com.zalnovex.yhglobal.ui.iview.ISeckillProductDetailView;
import com.zalnovex.yhglobal.utils.Utils;
import com.zalnovex.yhglobal.utils.VerificationUtil;

public class SeckillProductDetailPresenter {
    private static final String TAG = SeckillProductDetailPresenter.class
            .getSimpleName();
    private ISeckillProductDetailView seckillProductDetailView;
    private ISeckillProductDetailMode seckillProductDetailMode;

    public SeckillProductDetailPresenter(
            ISeckillProductDetailView seckillProductDetailView) {
        this.seckillProductDetailView = seckillProductDetailView;
        seckillProductDetailMode = new SeckillProductDetailImpl();
    }

    /**
     * 获取秒杀商品基本信息（商品 id 和活动 id；第三个参数 business 不用，传 null）
     */
    public void getSeckillProductDetail(String skuId, String sellActId) {
        // The third argument is passed as null, as the method comment says; of the listener's
        // callbacks, only onSuccess, onFailure and parseError act for this detail request.
        seckillProductDetailMode.getSeckillProductDetail(skuId, sellActId,
                null, new ISeckillProductDetailListener() {

                    @Override
                    public void onSuccess(SeckillProductDetailBean data) {
                        // The flags read below come from verificationResponse, which is called
                        // before data is checked for null.
                        ResponseBean resp = VerificationUtil.verificationResponse(data);
                        if (!Utils.isNull(data) && !Utils.isNull(data.tmessage)) {
                            seckillProductDetailView.showTMessage(data.tmessage);
                        }

                        // tokenMiss is tested before success, so a reply flagged as missing its
                        // token goes to tokenInvalid whatever else it carries; only the last
                        // branch forwards the server's msg text.
                        if (resp.tokenMiss) {
                            seckillProductDetailView.tokenInvalid();
                        }else if (resp.success) {
                            seckillProductDetailView
                                    .getSeckillProductDetailSuccess(data);
                        } else {
                            seckillProductDetailView
                                    .getSeckillProductDetailFail(data.msg);
                        }

                    }

                    @Override
                    public void parseError() {
                        seckillProductDetailView.showParseError();
                    }

                    @Override
                    public void onFailure(String result) {
                        // The failure text in result is dropped; the view shows its own generic
                        // network error.
                        seckillProductDetailView.showNetError();
                    }

                    @Override
                    public void onDescGetSuccess(ProductDetailDesc data) {

                    }

                    @Override
                    public void onDescGetFailure(String result) {

                    }

                    @Override
                    public void onaddOrderSuccess(AddSeckillOrderBean data) {

                    }

                    @Override
                    public void onaddOrderFailure(String result) {

                    }

                });
    }

    /**
     * 获取详情描述信息
     */
    public void getSeckillProductDescGetDetail(String url) {
        // The url is handed straight to the model; here only onDescGetSuccess, onDescGetFailure
        // and parseError act.
        seckillProductDetailMode.getSeckillProductDescGetDetail(url,
                new ISeckillProductDetailListener() {
                    @Override
                    public void onSuccess(SeckillProductDetailBean data) {

                    }

                    @Override
                    public void onFailure(String result) {

                    }

                    @Override
                    public void onDescGetSuccess(ProductDetailDesc data) {
                        ResponseBean resp = VerificationUtil.verificationResponse(data);
                        if (!Utils.isNull(data) && !Utils.isNull(data.tmessage)) {
                            seckillProductDetailView.showTMessage(data.tmessage);
                        }

                        // Same branch order as the detail request: token first, then success, then
                        // failure with the server msg.
                        if (resp.tokenMiss) {
                            seckillProductDetailView.tokenInvalid();
                        }else if (resp.success) {
                            seckillProductDetailView
                                    .getSeckillProductDetailDescGetSuccess(data);
                        } else {
                            seckillProductDetailView
                                    .getSeckillProductDetailDescGetFail(data.msg);
                        }

                    }

                    @Override
                    public void onDescGetFailure(String result) {
                        // Unlike the other two requests, a transport failure here goes to the
                        // description failure callback with the model's raw result text, not to
                        // showNetError.
                        seckillProductDetailView
                                .getSeckillProductDetailDescGetFail(result);
                    }

                    @Override
                    public void parseError() {
                        seckillProductDetailView.showParseError();
                    }

                    @Override
                    public void onaddOrderSuccess(AddSeckillOrderBean data) {

                    }

                    @Override
                    public void onaddOrderFailure(String result) {

                    }
                });
    }

    /**
     * 提交秒杀订单
     */
    public void addSeckillOrder(String skuId, String sellActId, String addrId) {
        // skuId, sellActId and addrId go to the model unchanged; the outcome comes back through
        // onaddOrderSuccess or onaddOrderFailure.
        seckillProductDetailMode.addSeckillOrderDetail(skuId, sellActId,
                addrId, new ISeckillProductDetailListener() {

                    @Override
                    public void onSuccess(SeckillProductDetailBean data) {

                    }

                    @Override
                    public void onFailure(String result) {

                    }

                    @Override
                    public void parseError() {
                        seckillProductDetailView.showParseError();
                    }

                    @Override
                    public void onaddOrderSuccess(AddSeckillOrderBean data) {
                        // A reply reaches addSeckillOrderSuccess only when verification reports
                        // success and no missing token; otherwise the view gets tokenInvalid, or
                        // addSeckillOrderFail with the server msg.
                        ResponseBean resp = VerificationUtil.verificationResponse(data);
                        if (!Utils.isNull(data) && !Utils.isNull(data.tmessage)) {
                            seckillProductDetailView.showTMessage(data.tmessage);
                        }

                        if (resp.tokenMiss) {
                            seckillProductDetailView.tokenInvalid();
                        }else if (resp.success) {
                            seckillProductDetailView
                                    .addSeckillOrderSuccess(data);
                        } else {
                            seckillProductDetailView
                                    .addSeckillOrderFail(data.msg);
                        }
                    }

                    @Override
                    public void onaddOrderFailure(String result) {
                        // A transport failure on order submission shows the generic network error,
                        // not the order failure callback.
                        seckillProductDetailView.showNetError();
                    }

                    @Override
                    public void onDescGetSuccess(ProductDetailDesc data) {

                    }

                    @Override
                    public void onDescGetFailure(String result) {

                    }
                });

    }
}
