/*
 * Builds a small JSON request from whichever of shopId, targetId and type are non-null and passes
 * its text to IShareGetPeachModel. The presenter holds no view reference.
 */
package com.zalnovex.yhglobal.manager.presenter;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.zalnovex.yhglobal.manager.listener.ShareGetPeachListener;
import com.zalnovex.yhglobal.manager.model.IShareGetPeachModel;
import com.zalnovex.yhglobal.manager.model.impl.ShareGetPeachModelImpl;
import com.google.gson.JsonObject;

public class ShareGetPeachPresenter {
    private IShareGetPeachModel mShareGetPeachModel;

    public ShareGetPeachPresenter(){
        mShareGetPeachModel = new ShareGetPeachModelImpl();
    }

    /**
     * 分享得水蜜桃
     * @param  shopId 商户Id,targetId 目标Id,type
     */
    public void shareGetPeach(String shopId,String targetId,String type){
        // Null arguments are left out rather than sent as JSON null: shopId "s1", targetId null
        // and type "2" give {"shopId":"s1","type":"2"}.
        JsonObject js = new JsonObject();

        if(shopId != null){
            js.addProperty("shopId",shopId);
        }

        if(targetId != null){
            js.addProperty("targetId",targetId);
        }

        if(type != null){
            js.addProperty("type",type);
        }

        mShareGetPeachModel.shareGetPeach(js.toString(),new ShareGetPeachListener(){

            @Override
            public void onSuccess(ResponseBean bean) {

            }

            @Override
            public void onFailure(String msg) {

            }

            @Override
            public void parseError() {

            }
        });
    }
}
