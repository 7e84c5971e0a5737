/*
 * Requests one page of new goods with a fixed page size and routes the answer to the view. The
 * model built in the constructor sends the JSON body. The listener shows any tmessage, then checks
 * tokenMiss before success. A verified success passes the whole bean when it is not null, and any
 * other answer reports the bean's msg. Transport failures and parse errors map to the view's
 * generic error screens.
 */
package com.zalnovex.yhglobal.manager.presenter;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.zalnovex.yhglobal.manager.bean.goodslist.NewGoodsListBean;
import com.zalnovex.yhglobal.manager.listener.NewGoodsListener;
import com.zalnovex.yhglobal.manager.model.INewGoodsModel;
import com.zalnovex.yhglobal.manager.model.impl.NewGoodsModelImpl;
import com.zalnovex.yhglobal.ui.iview.INewGoodsView;
import com.zalnovex.yhglobal.utils.BBGLogUtil;
import com.zalnovex.yhglobal.utils.Utils;
import com.zalnovex.yhglobal.utils.VerificationUtil;
import com.google.gson.JsonObject;

public class NewGoodsPresenter {
    private static final String TAG = MyCommentsPresenter.class.getSimpleName();

    private INewGoodsView  mINewGoodsView;
    private INewGoodsModel mNewGoodsModel;

    public NewGoodsPresenter(INewGoodsView view) {
        mINewGoodsView = view;
        mNewGoodsModel = new NewGoodsModelImpl();
    }

    /**
     * Only the page index varies; pageIndex 3 gives {"pageIndex":3,"pageSize":20}, so the page
     * size is always 20 whatever the caller wants.
     */
    public void getNewGoods(int pageIndex) {
        /* request parameter */
        JsonObject js = new JsonObject();
        js.addProperty("pageIndex", pageIndex);
        js.addProperty("pageSize", 20);
        String params = js.toString();
        BBGLogUtil.debug(TAG, "params == " + params);

        mNewGoodsModel.NewGoodsModel(params, new NewGoodsListener() {
            @Override
            public void parseError() {
                mINewGoodsView.showParseError();
            }

            @Override
            public void onGetNewGoodsSuccess(NewGoodsListBean newGoodsListBean) {
                
                ResponseBean resp = VerificationUtil.verificationResponse(newGoodsListBean);
                if (!Utils.isNull(newGoodsListBean)
                        && !Utils.isNull(newGoodsListBean.tmessage)) {
                    mINewGoodsView.showTMessage(newGoodsListBean.tmessage);
                }
                // A response flagged both missing-token and success goes to tokenInvalid, because
                // the token check comes first.
                if (resp.tokenMiss) {
                    mINewGoodsView.tokenInvalid();
                } else if (resp.success) {
                    if (!Utils.isNull(newGoodsListBean)) {
                        mINewGoodsView.getNewGoodsViewSuccess(newGoodsListBean);
                    }
                } else {
                    mINewGoodsView.getNewGoodsViewFailure(newGoodsListBean.msg);
                }
            }
            
            @Override
            public void onGetNewGoodsFailure(String result) {
                mINewGoodsView.showNetError();
            }
        });
    }
}
