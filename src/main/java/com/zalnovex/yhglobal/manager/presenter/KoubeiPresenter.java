/*
 * Fetches four kinds of data, each through its own method on one IKoubeiModelImpl, and forwards
 * the results to a single KoubeiView. The caller supplies request parameters as a ready-made
 * string, which is passed through unchanged. Every success callback drops a null bean without
 * telling the view. Failures pass their message on, and parse errors go to showParseError.
 */
package com.zalnovex.yhglobal.manager.presenter;

import com.zalnovex.yhglobal.manager.bean.koubei.KoubeiJsonBean;
import com.zalnovex.yhglobal.manager.bean.koubei.LabelJsonBean;
import com.zalnovex.yhglobal.manager.bean.koubei.ProductJsonBean;
import com.zalnovex.yhglobal.manager.bean.koubei.TopicJsonBean;
import com.zalnovex.yhglobal.manager.listener.IKoubeiListener;
import com.zalnovex.yhglobal.manager.model.IKouBeiModel;
import com.zalnovex.yhglobal.manager.model.impl.IKoubeiModelImpl;
import com.zalnovex.yhglobal.ui.iview.KoubeiView;
import com.zalnovex.yhglobal.utils.Utils;

public class KoubeiPresenter {
    private KoubeiView koubeiView;
    /**
     * Created in the constructor and reused for every request this presenter makes.
     */
    private IKouBeiModel kouBeiModel;

    public KoubeiPresenter(KoubeiView koubeiView) {
        this.koubeiView = koubeiView;
        kouBeiModel = new IKoubeiModelImpl();
    }

    /**
     * 处理首页口碑数据
     */
    public void getKoubei(String params) {
        // The same IKoubeiListener type serves all four requests; each anonymous listener
        // overrides only the success and failure pair for its request, plus parseError.
        kouBeiModel.getKoubeiHome(params, new IKoubeiListener() {


            @Override
            public void onKoubeiSuccess(KoubeiJsonBean bean) {
                // A null bean produces no view call at all, so the view gets no callback of any
                // kind for this request.
                if (!Utils.isNull(bean)) {
                    koubeiView.onKoubeiHomeDataSuccess(bean);
                }
            }

            @Override
            public void onKoubeiFailure(String result) {
                // Unlike the group-buy detail flow, the model's failure text reaches the view
                // instead of a generic network error.
                koubeiView.onKoubeiHomeDataFail(result);
            }

            @Override
            public void parseError() {
                koubeiView.showParseError();
            }
        });
    }


    /**
     * 处理热门主题
     */
    public void getKoubeiHotTopics(String params) {
        // Same flow as getKoubei, reporting through the hot-topic callbacks.
        kouBeiModel.getKoubeiHotTopics(params, new IKoubeiListener() {
            @Override
            public void onKoubeiHotTopicsSuccess(TopicJsonBean hotTopics) {
                if (!Utils.isNull(hotTopics)) {
                    koubeiView.onKoubeiHotTopicsSuccess(hotTopics);
                }
            }

            @Override
            public void onKoubeiHotTopicsFailure(String result) {
                koubeiView.onKoubeiHotTopicsFailure(result);
            }

            @Override
            public void parseError() {
                koubeiView.showParseError();
            }
        });
    }

    /**
     * 处理热门标签
     */
    public void getKoubeiLabels(String params) {
        // The model method is getKoubeiHotLabels while this method is getKoubeiLabels; results
        // arrive in the hot-label callbacks.
        kouBeiModel.getKoubeiHotLabels(params, new IKoubeiListener() {
            @Override
            public void onKoubeiHotLabelsSuccess(LabelJsonBean hotLabels) {
                if (!Utils.isNull(hotLabels)) {
                    koubeiView.onKoubeiHotLabelsSuccess(hotLabels);
                }
            }

            @Override
            public void onKoubeiHotLabelsFailure(String result) {
                koubeiView.onKoubeiHotLabelsFailure(result);
            }

            @Override
            public void parseError() {
                koubeiView.showParseError();
            }
        });
    }

    /**
     * 处理推荐热品
     */
    public void getKoubeiHotProducts(String params) {
        kouBeiModel.getKoubeiHotProducts(params, new IKoubeiListener() {
            @Override
            public void onKoubeiHotProductsSuccess(ProductJsonBean hotProducts) {
                // Same null guard as the other three requests.
                if (!Utils.isNull(hotProducts)) {
                    koubeiView.onKoubeiHotProductsSuccess(hotProducts);
                }
            }

            @Override
            public void onKoubeiHotProductsFailure(String result) {
                koubeiView.onKoubeiHotProductsFailure(result);
            }

            @Override
            public void parseError() {
                koubeiView.showParseError();
            }
        });
    }

}
