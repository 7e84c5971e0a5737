/*
 * Drives the search screen. search, autoComplete and hotWords each call a different ISearchModel
 * method with a SearchListener whose unrelated callbacks are left empty. Each handler shows a
 * server tmessage when present, then uses VerificationUtil's success flag to choose the view's
 * success or failure method. The tmessage check and the success choice are independent of each
 * other. The tokenMiss flag is never read here, so every unsuccessful response goes to a failure
 * method.
 */
package com.zalnovex.yhglobal.manager.presenter;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.zalnovex.yhglobal.manager.bean.SearchAutoCompleteBean;
import com.zalnovex.yhglobal.manager.bean.SearchBean;
import com.zalnovex.yhglobal.manager.bean.SearchHotWordsBean;
import com.zalnovex.yhglobal.manager.listener.SearchListener;
import com.zalnovex.yhglobal.manager.model.ISearchModel;
import com.zalnovex.yhglobal.manager.model.impl.SearchModelImpl;
import com.zalnovex.yhglobal.ui.iview.ISearchView;
import com.zalnovex.yhglobal.utils.Utils;
import com.zalnovex.yhglobal.utils.VerificationUtil;

/**
 * 搜索逻辑控制类
 */
public class SearchPresenter {
    private ISearchView mISearchView;
    private ISearchModel mSearchModel;



    public SearchPresenter(ISearchView searchView){
        mISearchView = searchView;
        mSearchModel = new SearchModelImpl();
    }

    /**
     * 搜索逻辑请求
     * @param params
     */
    public void search(String params){
        // Only the SearchBean success callback is handled; the autocomplete and hot-word callbacks
        // do nothing for this request.
        mSearchModel.searchModel(params, new SearchListener() {
            @Override
            public void onSuccess(SearchBean searchBean) {

                ResponseBean respons= VerificationUtil.verificationResponse(searchBean);
                if(!Utils.isNull(searchBean)){
                    if(!Utils.isNull(searchBean.tmessage)){
                        mISearchView.showTMessage(searchBean.tmessage);
                    }
                }
                // The outcome comes from the verification result, not from a null check, so a null
                // bean still reaches one of the two view methods.
                if(respons.success){
                    mISearchView.searchSuccess(searchBean);
                }else{
                    // A null bean gives a null failure message instead of reading msg.
                    mISearchView.searchFailure(Utils.isNull(searchBean) ? null : searchBean.msg);
                }

            }

            @Override
            public void onSuccess(SearchAutoCompleteBean searchBean) {

            }

            @Override
            public void onFailure(String result) {
                mISearchView.showNetError();
            }

            @Override
            public void parseError() {
                mISearchView.showParseError();
            }

            @Override
            public void onHotWordsSuccess(SearchHotWordsBean searchHotWordsBean) {

            }

            @Override
            public void onHotWordsFailure(String result) {

            }
        });
    }


    /**
     * 自动补全请求
     * @param params
     */
    public void autoComplete(String params){
        mSearchModel.autoCompleteModel(params,new SearchListener() {
            @Override
            public void onSuccess(SearchAutoCompleteBean searchBean) {

                ResponseBean respons= VerificationUtil.verificationResponse(searchBean);
                if(!Utils.isNull(searchBean)){
                    if(!Utils.isNull(searchBean.tmessage)){
                        mISearchView.showTMessage(searchBean.tmessage);
                    }
                }
                if(respons.success){
                    // On success only the bean's data field is passed, not the whole response.
                    mISearchView.autoCompleteSuccess(searchBean.data);
                }else{
                    // Autocomplete failures reuse searchFailure, so the view cannot tell them
                    // apart from search failures by callback.
                    mISearchView.searchFailure(Utils.isNull(searchBean) ? null : searchBean.msg);
                }

            }

            @Override
            public void onSuccess(SearchBean searchBean) {

            }

            @Override
            public void onFailure(String result) {
                mISearchView.showNetError();
            }

            @Override
            public void parseError() {
                mISearchView.showParseError();
            }

            @Override
            public void onHotWordsSuccess(SearchHotWordsBean searchHotWordsBean) {

            }

            @Override
            public void onHotWordsFailure(String result) {

            }
        });
    }



    /**
     * 热搜词
     */
    public void hotWords(){
        // Hot words take no input; the model is always called with an empty params string.
        mSearchModel.hotWordsModel("",new SearchListener() {
            @Override
            public void onSuccess(SearchAutoCompleteBean searchBean) {

            }

            // This generic failure callback does nothing. Apart from parse errors, the only error
            // this request shows comes through onHotWordsFailure.
            @Override
            public void onFailure(String result) {

            }

            @Override
            public void onSuccess(SearchBean searchBean) {

            }


            @Override
            public void parseError() {
                mISearchView.showParseError();
            }

            @Override
            public void onHotWordsSuccess(SearchHotWordsBean searchHotWordsBean) {

                ResponseBean respons= VerificationUtil.verificationResponse(searchHotWordsBean);
                if(!Utils.isNull(searchHotWordsBean)){
                    if(!Utils.isNull(searchHotWordsBean.tmessage)){
                        mISearchView.showTMessage(searchHotWordsBean.tmessage);
                    }
                }
                // Success and failure here use the hot-word view methods rather than the search
                // ones.
                if(respons.success){
                    mISearchView.hotWordsSuccess(searchHotWordsBean);
                }else{
                    // A null bean gives a null message.
                    mISearchView.hotWordsFailure(Utils.isNull(searchHotWordsBean) ? null : searchHotWordsBean.msg);
                }

            }

            @Override
            public void onHotWordsFailure(String result) {
                // Any hot-word failure is shown as a network error, and its result text is
                // dropped.
                mISearchView.showNetError();
            }
        });
    }
}
