/*
 * Requests the user's coupon list with a JSON parameter string built by the caller, and forwards
 * the model's outcome to the view. On success it passes the whole bean rather than only its data.
 * On a plain failure it passes the bean's msg, or null when the bean itself is null. Any tmessage
 * is shown before branching, and network failures and parse errors go to the view's common error
 * screens.
 */
package com.zalnovex.yhglobal.manager.presenter;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.zalnovex.yhglobal.manager.bean.usercenter.MyCouponBean;
import com.zalnovex.yhglobal.manager.listener.IMyCouponListener;
import com.zalnovex.yhglobal.manager.model.IMyCouponModel;
import com.zalnovex.yhglobal.manager.model.impl.MyCouponModelImpl;
import com.zalnovex.yhglobal.ui.iview.IMyCouponView;
import com.zalnovex.yhglobal.utils.BBGLogUtil;
import com.zalnovex.yhglobal.utils.Utils;
import com.zalnovex.yhglobal.utils.VerificationUtil;

public class MyCouponPresenter {
   private static final String TAG = MyCouponPresenter.class.getSimpleName();

    private IMyCouponView  mMyCouponView;
    private IMyCouponModel mMyCouponModel;
    public  MyCouponPresenter(IMyCouponView view){
        this.mMyCouponView = view;
        this.mMyCouponModel = new MyCouponModelImpl();
    }

    /**
     * params is logged and passed to the model unchanged, so the caller decides its JSON layout.
     */
    public void getMyCoupons(String params) {
        BBGLogUtil.debug(TAG,"params="+params);
        mMyCouponModel.getMyCouponList(params, new IMyCouponListener() {
            @Override
            public void parseError() {
                mMyCouponView.showParseError();
            }

            @Override
            public void onFailure(String error) {
                mMyCouponView.showNetError();
            }

            @Override
            public void onSuccess(MyCouponBean myCoupon) {
                ResponseBean resp = VerificationUtil.verificationResponse(myCoupon);

                if (!Utils.isNull(myCoupon)
                        && !Utils.isNull(myCoupon.tmessage)) {
                    mMyCouponView.showTMessage(myCoupon.tmessage);
                }
                // success is checked before tokenMiss; the whole bean goes to the view, so the
                // view reads whatever fields it needs itself.
                if(resp.success){
                    mMyCouponView.onGetCouponSuccess(myCoupon);
                }else if(resp.tokenMiss){
                    mMyCouponView.tokenInvalid();
                } else {
                    mMyCouponView.onGetCouponFailed(Utils.isNull(myCoupon) ? null : myCoupon.msg);
                }
            }
        });
    }
}
