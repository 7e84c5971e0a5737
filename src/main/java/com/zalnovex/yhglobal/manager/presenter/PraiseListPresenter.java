/*
 * Loads the praise list of one product. getPraiseList builds the body, calls IPraiseListModel, and
 * sorts the reply into success, token-invalid or failure on the view, showing any tmessage first.
 */
package com.zalnovex.yhglobal.manager.presenter;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.zalnovex.yhglobal.manager.bean.product.goods.PraiseListBean;
import com.zalnovex.yhglobal.manager.listener.PraiseListListener;
import com.zalnovex.yhglobal.manager.model.IPraiseListModel;
import com.zalnovex.yhglobal.manager.model.impl.PraiseListModelImpl;
import com.zalnovex.yhglobal.ui.iview.IPraiseListView;
import com.zalnovex.yhglobal.utils.BBGLogUtil;
import com.zalnovex.yhglobal.utils.Utils;
import com.zalnovex.yhglobal.utils.VerificationUtil;
import com.google.gson.JsonObject;

/**
 * 商品点赞列表
 */
public class PraiseListPresenter {
    private static final String TAG = PraiseListPresenter.class.getSimpleName();

    private IPraiseListView mPraiseListView;
    private IPraiseListModel mPraiseListModel;

    public PraiseListPresenter(IPraiseListView view) {
        this.mPraiseListView = view;
        this.mPraiseListModel = new PraiseListModelImpl();
    }

    /**
     * The body is {"productId":…}.
     */
    public void getPraiseList(long productId) {
        JsonObject js = new JsonObject();
        // productId 88 gives {"productId":88}.
        js.addProperty("productId", productId);
        String params = js.toString();
        BBGLogUtil.debug(TAG, "params == " + params);

        mPraiseListModel.getPraiseListModel(params, new PraiseListListener() {
            @Override
            public void parseError() {
                // A reply that couldn't be parsed goes to showParseError, separate from the
                // failure path.
                mPraiseListView.showParseError();
            }

            @Override
            public void onFailure(String msg) {
                // Network errors and server-side failures both end in getPraiseListFailure. Here
                // the text comes from the error and may be null, while a failed reply supplies
                // bean.msg.
                mPraiseListView.getPraiseListFailure(msg);
            }

            @Override
            public void onSuccess(PraiseListBean bean) {
                // The outcome comes from VerificationUtil; the tmessage check below runs before
                // the outcome is acted on, whatever it is.
                ResponseBean resp = VerificationUtil.verificationResponse(bean);
                if (!Utils.isNull(bean) && !Utils.isNull(bean.tmessage)) {
                    mPraiseListView.showTMessage(bean.tmessage);
                }
                if (resp.success) {
                    // The whole bean goes to the view on success.
                    mPraiseListView.getPraiseListSuccess(bean);
                } else if (resp.tokenMiss) {
                    mPraiseListView.tokenInvalid();
                } else {
                    mPraiseListView.getPraiseListFailure(bean.msg);
                }
            }
        });
    }
}
