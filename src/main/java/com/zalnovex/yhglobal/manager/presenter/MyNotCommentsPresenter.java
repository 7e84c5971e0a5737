/*
 * Loads one page of orders that have not been commented on yet. Page number and size are nested
 * under a "query" key, the model sends the request, and the listener maps the reply. On a verified
 * success the view receives the total count first and then the page's list, both taken from the
 * bean's nested data. Any tmessage is shown before branching, and success is checked ahead of
 * tokenMiss. A non-success answer shows a fixed no-data text instead of the server message, and
 * network and parse failures use the view's shared error screens.
 */
package com.zalnovex.yhglobal.manager.presenter;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.zalnovex.yhglobal.manager.bean.usercenter.comments.MyNotCommentBean;
import com.zalnovex.yhglobal.manager.listener.MyNotCommentsListener;
import com.zalnovex.yhglobal.manager.model.IMyNotCommentsModel;
import com.zalnovex.yhglobal.manager.model.impl.MyNotCommentsModelImpl;
import com.zalnovex.yhglobal.ui.iview.IMyNotCommentsView;
import com.zalnovex.yhglobal.utils.BBGLogUtil;
import com.zalnovex.yhglobal.utils.Utils;
import com.zalnovex.yhglobal.utils.VerificationUtil;
import com.google.gson.JsonObject;

/**
 * 我的未评论列表
 */
public class MyNotCommentsPresenter {

    private IMyNotCommentsView  mIMyNotCommentsView;
    private IMyNotCommentsModel mMyNotCommentsModel;
    private static final String TAG = MyNotCommentsPresenter.class.getSimpleName();

    public MyNotCommentsPresenter(IMyNotCommentsView view){
        this.mIMyNotCommentsView = view;
        mMyNotCommentsModel = new MyNotCommentsModelImpl();
    }


    /**
     * page 2 with pageSize 10 yields {"query":{"pageNumber":2,"size":10}}; this request uses the
     * keys pageNumber and size, not the pageIndex and pageSize used by the other list requests.
     */
    public void getMyNotComments(int page, int pageSize){
        JsonObject js1 = new JsonObject();
        js1.addProperty("pageNumber", page);
        js1.addProperty("size", pageSize);
        JsonObject js = new JsonObject();
        js.add("query",js1);

        String params = js.toString();
        BBGLogUtil.debug(TAG,"params == "+params);

        mMyNotCommentsModel.getCommentsModel(params, new MyNotCommentsListener() {
            @Override
            public void parseError() {
                mIMyNotCommentsView.showParseError();
            }

            @Override
            public void onFailure(String result) {
                mIMyNotCommentsView.showNetError();
            }

            @Override
            public void onSuccess(MyNotCommentBean myNotCommentsBean) {

                ResponseBean resp  = VerificationUtil.verificationResponse(myNotCommentsBean);

                if (!Utils.isNull(myNotCommentsBean)
                        && !Utils.isNull(myNotCommentsBean.tmessage)) {
                    mIMyNotCommentsView.showTMessage(myNotCommentsBean.tmessage);
                }
                if(resp.success){
                    if(myNotCommentsBean!=null&&myNotCommentsBean.data!=null){
                        // The count call comes before the list call, so a view handling both
                        // already has the total when the rows arrive.
                        mIMyNotCommentsView.getDataCount(myNotCommentsBean.data.count);
                        mIMyNotCommentsView.getDataSuccess(myNotCommentsBean.data.data);
                    } else {
                        // Reached on a verified success whose data is null, and reports the bean's
                        // msg.
                        mIMyNotCommentsView.getDataFiald(myNotCommentsBean.msg);
                    }
                } else if(resp.tokenMiss){
                    mIMyNotCommentsView.tokenInvalid();
                } else {
                    mIMyNotCommentsView.getDataFiald("没有数据！");
                }
            }
        });
    }
}
