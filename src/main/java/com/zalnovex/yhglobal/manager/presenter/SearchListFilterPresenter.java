/*
 * Loads a goods list and its facets for a search filter screen through one IGoodsListModel.
 * getData and getFacetData each pass a param string to a different model call. Each listener acts
 * only on its own success callback and leaves the other empty. Both handlers show a tmessage when
 * present and let VerificationUtil choose among success, token loss or the empty state. Transport
 * failures pass the raw result string straight to the view.
 */
package com.zalnovex.yhglobal.manager.presenter;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.zalnovex.yhglobal.manager.bean.goodslist.GoodsListBean;
import com.zalnovex.yhglobal.manager.bean.goodslist.GoodsListFacetBean;
import com.zalnovex.yhglobal.manager.listener.GoodsListListener;
import com.zalnovex.yhglobal.manager.model.IGoodsListModel;
import com.zalnovex.yhglobal.manager.model.impl.GoodsListModelImpl;
import com.zalnovex.yhglobal.ui.iview.ISearchListFilterView;
import com.zalnovex.yhglobal.utils.Utils;
import com.zalnovex.yhglobal.utils.VerificationUtil;

public class SearchListFilterPresenter {
    private IGoodsListModel model;
    private ISearchListFilterView view;

    public SearchListFilterPresenter(ISearchListFilterView iSearchListFilterView) {
        this.view = iSearchListFilterView;
        model = new GoodsListModelImpl();
    }

    public void getData(String param) {
        model.getGoodsListModel(param, new GoodsListListener() {
            // The list request ignores facet callbacks; facets reach the view only through
            // getFacetData.
            @Override
            public void onFacetSuccess(GoodsListFacetBean goodsListBean) {
            }

            @Override
            public void onSuccess(GoodsListBean goodsListBean) {
                ResponseBean respons = VerificationUtil.verificationResponse(goodsListBean);
                if (!Utils.isNull(goodsListBean) && !Utils.isNull(goodsListBean.tmessage)) {
                    view.showTMessage(goodsListBean.tmessage);
                }
                // Token loss is considered only once success is false.
                if (respons.success) {
                    view.onSuccess(goodsListBean);
                } else {
                    if (respons.tokenMiss) {
                        view.tokenInvalid();
                    } else {
                        // Any failure other than token loss is shown as the empty state, without a
                        // message.
                        view.showEmpty();
                    }
                }
            }

            @Override
            public void onFailure(String result) {
                // Both requests pass the model's raw failure result to the same view.onFailure, so
                // the view receives the same call for either request.
                view.onFailure(result);
            }

            @Override
            public void parseError() {
                view.showParseError();
            }
        });
    }

    public void getFacetData(String param) {
        model.getGoodsListFacetModel(param, new GoodsListListener() {
            // The facet request ignores plain list callbacks.
            @Override
            public void onSuccess(GoodsListBean goodsListBean) {
            }

            @Override
            public void onFailure(String result) {
                view.onFailure(result);
            }

            @Override
            public void onFacetSuccess(GoodsListFacetBean goodsListFacetBean) {
                ResponseBean respons = VerificationUtil.verificationResponse(goodsListFacetBean);
                if (!Utils.isNull(goodsListFacetBean) && !Utils.isNull(goodsListFacetBean.tmessage)) {
                    view.showTMessage(goodsListFacetBean.tmessage);
                }
                if (respons.success) {
                    view.onFacetSuccess(goodsListFacetBean);
                } else {
                    if (respons.tokenMiss) {
                        view.tokenInvalid();
                    } else {
                        // As with the list, non-token failures show the empty state.
                        view.showEmpty();
                    }
                }
            }

            @Override
            public void parseError() {
                view.showParseError();
            }
        });
    }
}
