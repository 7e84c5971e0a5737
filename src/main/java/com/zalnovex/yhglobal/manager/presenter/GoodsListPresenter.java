/*
 * Loads a goods list and its facet data for an IGoodsListView through GoodsListModelImpl. Both
 * requests use the same GoodsListListener interface, which has a callback for each kind of result:
 * getData implements only onSuccess and getFacetData only onFacetSuccess, leaving the other empty.
 * In each, a tmessage is shown first and a verified reply goes to the view whole. A missing token
 * goes to tokenInvalid, and any other rejection shows the empty state. Transport errors are passed
 * on with their message.
 */
package com.zalnovex.yhglobal.manager.presenter;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.zalnovex.yhglobal.manager.bean.goodslist.GoodsListBean;
import com.zalnovex.yhglobal.manager.bean.goodslist.GoodsListFacetBean;
import com.zalnovex.yhglobal.manager.listener.GoodsListListener;
import com.zalnovex.yhglobal.manager.model.IGoodsListModel;
import com.zalnovex.yhglobal.manager.model.impl.GoodsListModelImpl;
import com.zalnovex.yhglobal.ui.iview.IGoodsListView;
import com.zalnovex.yhglobal.utils.Utils;
import com.zalnovex.yhglobal.utils.VerificationUtil;

/**
 * 商品列表的处理P
 * 
 *
 */
public class GoodsListPresenter {
    private IGoodsListModel model;
    private IGoodsListView view;

    public GoodsListPresenter(IGoodsListView view) {
        this.view = view;
        model = new GoodsListModelImpl();
    }

    /**
     * 获取数据接口
     *
     * @param params
     */
    public void getData(String params) {
        // No msg or payload check is made here; whatever passes VerificationUtil is handed to
        // view.onSuccess as it is.
        model.getGoodsListModel(params, new GoodsListListener() {
            @Override
            public void onSuccess(GoodsListBean goodsListBean) {
                ResponseBean rb = VerificationUtil.verificationResponse(goodsListBean);
                if (!Utils.isNull(goodsListBean)) {
                    if (!Utils.isNull(goodsListBean.tmessage)) {
                        view.showTMessage(goodsListBean.tmessage);
                    }
                }
                if (rb.success) {
                    view.onSuccess(goodsListBean);
                } else {
                    if (rb.tokenMiss) {
                        view.tokenInvalid();
                    } else {
                        view.showEmpty();
                    }
                }
            }

            @Override
            public void parseError() {
                view.showParseError();
            }

            // Empty, so a facet result arriving on the list listener is dropped.
            @Override
            public void onFacetSuccess(GoodsListFacetBean goodsListFacetBean) {
            }

            @Override
            public void onFailure(String error) {
                // The model's error string is forwarded unchanged, whereas the other presenters
                // show only a generic network error.
                view.onFailure(error);
            }
        });
    }

    /**
     * 获取分类参数
     *
     * @param params
     */
    public void getFacetData(String params) {
        model.getGoodsListFacetModel(params, new GoodsListListener() {
            // Empty, so a list result arriving on the facet listener is ignored.
            @Override
            public void onSuccess(GoodsListBean goodsListBean) {
            }

            @Override
            public void parseError() {
                view.showParseError();
            }

            @Override
            public void onFacetSuccess(GoodsListFacetBean goodsListFacetBean) {
                ResponseBean rb = VerificationUtil.verificationResponse(goodsListFacetBean);
                if (!Utils.isNull(goodsListFacetBean)) {
                    if (!Utils.isNull(goodsListFacetBean.tmessage)) {
                        view.showTMessage(goodsListFacetBean.tmessage);
                    }
                }
                if (rb.success) {
                    view.onFacetSuccess(goodsListFacetBean);
                } else {
                    if (rb.tokenMiss) {
                        view.tokenInvalid();
                    } else {
                        // A rejected facet reply shows the same empty state as a rejected list
                        // reply.
                        view.showEmpty();
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                // Facet transport errors use their own view method, so the view can tell them
                // apart from list failures.
                view.onFacetFailure(error);
            }
        });
    }
}
