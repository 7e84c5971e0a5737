/*
 * Fetches one page of a member's liked products and pushes them to the view. memberId, pageIndex
 * and pageSize form a flat JSON body, the model performs the request, and its listener maps the
 * result. On verified success the view gets the total count and the product list. When the bean or
 * its data is missing, it gets getDataList(null) instead, so a success always ends in one list
 * call. Token loss goes to tokenInvalid, other failures to vollyError with a fixed no-data text,
 * and transport or parse failures to the shared error screens.
 */
package com.zalnovex.yhglobal.manager.presenter;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.zalnovex.yhglobal.manager.bean.usercenter.MyPraiseBean;
import com.zalnovex.yhglobal.manager.listener.MyPriaseListener;
import com.zalnovex.yhglobal.manager.model.IMyPraiseModel;
import com.zalnovex.yhglobal.manager.model.impl.MyPraiseModelImpl;
import com.zalnovex.yhglobal.ui.iview.IMyPraiseView;
import com.zalnovex.yhglobal.utils.BBGLogUtil;
import com.zalnovex.yhglobal.utils.Utils;
import com.zalnovex.yhglobal.utils.VerificationUtil;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * 我的点赞数据
 */
public class MyPraisePresenter {

    private IMyPraiseView mIMyPraiseView;
    private IMyPraiseModel mMyPraiseModel;
    private static final String TAG = MyPraisePresenter.class.getSimpleName();

    public MyPraisePresenter(IMyPraiseView view){
        this.mIMyPraiseView = view;
        mMyPraiseModel = new MyPraiseModelImpl();
    }

    /**
     * memberId "m1", page 1 and pageSize 20 give {"memberId":"m1","pageIndex":1,"pageSize":20}.
     */
    public void getMyPraise( String memberId,int page, int pageSize){
        JsonObject js = new JsonObject();
        js.addProperty("memberId",memberId);
        js.addProperty("pageIndex",page);
        js.addProperty("pageSize",pageSize);
        String params = js.toString();
        BBGLogUtil.debug(TAG,"params == "+params);

        mMyPraiseModel.getPraiseModel(params, new MyPriaseListener() {
            @Override
            public void parseError() {
                mIMyPraiseView.showParseError();
            }

            @Override
            public void onFailure(String result) {
                mIMyPraiseView.showNetError();
            }

            @Override
            public void onSuccess(MyPraiseBean myPraiseBean) {
                ResponseBean resp = VerificationUtil.verificationResponse(myPraiseBean);

                if (!Utils.isNull(myPraiseBean)
                        && !Utils.isNull(myPraiseBean.tmessage)) {
                    mIMyPraiseView.showTMessage(myPraiseBean.tmessage);
                }
                if(resp.success){
                    // Both missing cases pass null rather than an empty list and skip
                    // getDataCount, so the view has to treat a null list as having no rows.
                    if(myPraiseBean!=null) {
                        if (myPraiseBean.data != null) {
                            List<MyPraiseBean.PraiseProduct> data = myPraiseBean.data.data;
                            mIMyPraiseView.getDataCount(myPraiseBean.data.count);
                            mIMyPraiseView.getDataList(data);
                        } else {
                            mIMyPraiseView.getDataList(null);
                        }
                    }else{
                        mIMyPraiseView.getDataList(null);
                    }
                } else if(resp.tokenMiss){
                    mIMyPraiseView.tokenInvalid();
                } else {
                    // Non-success answers without a token problem use vollyError with a fixed
                    // text; the server's msg is not shown here.
                    mIMyPraiseView.vollyError("没有数据！");
                }
            }
        });


    }
}
