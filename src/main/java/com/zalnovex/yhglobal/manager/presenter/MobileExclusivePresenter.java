/*
 * Builds a sorted, paged query as a flat JSON string and hands it to a model created in the
 * constructor. It then turns the model's callbacks into view calls. The success callback first
 * shows any tmessage carried by the bean, then chooses one branch from the flags that
 * VerificationUtil.verificationResponse derives. A missing token wins over success, success passes
 * on the bean's data only when that data is not null, and any other answer reports the bean's msg.
 * Transport failures and parse errors map to the view's generic network and parse error screens.
 */
package com.zalnovex.yhglobal.manager.presenter;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.zalnovex.yhglobal.manager.bean.goodslist.MobileExclusiveGoodsListBean;
import com.zalnovex.yhglobal.manager.listener.MobileExclusiveListener;
import com.zalnovex.yhglobal.manager.model.IMobileExclusiveModel;
import com.zalnovex.yhglobal.manager.model.impl.MobileExclusiveModelImpl;
import com.zalnovex.yhglobal.ui.iview.IMobileExclusiveView;
import com.zalnovex.yhglobal.utils.BBGLogUtil;
import com.zalnovex.yhglobal.utils.Utils;
import com.zalnovex.yhglobal.utils.VerificationUtil;
import com.google.gson.JsonObject;

public class MobileExclusivePresenter {

    /**
     * Label used by BBGLogUtil.debug when the request parameters are logged.
     */
    private static final String TAG = MyCommentsPresenter.class.getSimpleName();
    private IMobileExclusiveView mIMobileExclusiveView;
    private IMobileExclusiveModel mMobileExclusiveModel;

    /**
     * The view given here receives every callback from this presenter, and each presenter instance
     * owns its own model instance.
     */
    public MobileExclusivePresenter(IMobileExclusiveView view) {
        mIMobileExclusiveView = view;
        mMobileExclusiveModel = new MobileExclusiveModelImpl();
    }

    /**
     * Serialises the four arguments into one JSON object; sortFile "price", sortType "desc",
     * pageIndex 1, pageSize 20 gives
     * {"sortFile":"price","sortType":"desc","pageIndex":1,"pageSize":20}. The outcome reaches the
     * view only through the listener below.
     */
    public void getMobileExclusive(String sortFile, String sortType, int pageIndex, int pageSize) {

        JsonObject js = new JsonObject();
        js.addProperty("sortFile", sortFile);
        js.addProperty("sortType", sortType);
        js.addProperty("pageIndex", pageIndex);
        js.addProperty("pageSize", pageSize);
        String params = js.toString();
        BBGLogUtil.debug(TAG, "params == " + params);

        mMobileExclusiveModel.MobileExclusiveModel(params, new MobileExclusiveListener() {

            @Override
            public void onGetMobileExclusiveSuccess(
                    MobileExclusiveGoodsListBean mobileExclusiveGoodsListBean) {
                ResponseBean resp = VerificationUtil.verificationResponse(mobileExclusiveGoodsListBean);

                if (!Utils.isNull(mobileExclusiveGoodsListBean)
                        && !Utils.isNull(mobileExclusiveGoodsListBean.tmessage)) {
                    mIMobileExclusiveView.showTMessage(mobileExclusiveGoodsListBean.tmessage);
                }
                // tokenMiss is tested before success, so a response flagged with both goes to
                // tokenInvalid rather than to the data path.
                if(resp.tokenMiss){
                    mIMobileExclusiveView.tokenInvalid();
                }else if (resp.success) {
                    if (!Utils.isNull(mobileExclusiveGoodsListBean.data)) {
                        mIMobileExclusiveView.getMobileExclusiveSuccess(mobileExclusiveGoodsListBean.data);
                    }
                } else  {
                	mIMobileExclusiveView.getMobileExclusiveFailure(mobileExclusiveGoodsListBean.msg);
                }
            }

            @Override
            public void onGetMobileExclusiveFailure(String result) {
                mIMobileExclusiveView.showNetError();
            }

            public void parseError() {
                mIMobileExclusiveView.showParseError();
            }
        });
    }
}
