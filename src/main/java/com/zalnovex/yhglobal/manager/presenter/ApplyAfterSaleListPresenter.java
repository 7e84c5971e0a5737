/*
 * Presenter for the after-sale application list. It fetches the list and cancels an application
 * through an ApplyListAfterSaleModelImpl made in the constructor, and reports to the
 * IApplyAfterSaleListView. Both requests share one listener interface, so each call supplies a
 * listener that acts only on its own success/failure pair and parseError. A success callback first
 * verifies the bean with VerificationUtil and shows any tmessage. It then calls the view's success
 * method, tokenInvalid on a missing token, or the failure method with the bean's msg.
 */
package com.zalnovex.yhglobal.manager.presenter;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.zalnovex.yhglobal.manager.bean.usercenter.order.AfterSaleApplyCancelBean;
import com.zalnovex.yhglobal.manager.bean.usercenter.order.AfterSaleApplyListBean;
import com.zalnovex.yhglobal.manager.listener.IApplyListAfterSaleListener;
import com.zalnovex.yhglobal.manager.model.IApplyListAfterSaleModel;
import com.zalnovex.yhglobal.manager.model.impl.ApplyListAfterSaleModelImpl;
import com.zalnovex.yhglobal.ui.iview.IApplyAfterSaleListView;
import com.zalnovex.yhglobal.utils.Utils;
import com.zalnovex.yhglobal.utils.VerificationUtil;

/**
 * 申请售后列表的presenter类
 */
public class ApplyAfterSaleListPresenter {

    private IApplyListAfterSaleModel iApplyAfterSaleModel;//model层
    /**
     * Set once in the constructor and used by every callback below.
     */
    private IApplyAfterSaleListView applyAfterSaleView;//View层接口

    public ApplyAfterSaleListPresenter(IApplyAfterSaleListView afterSaleView) {

        this.applyAfterSaleView = afterSaleView;
        iApplyAfterSaleModel = new ApplyListAfterSaleModelImpl();

    }

    /***
     * 获得申请售后列表的请求
     * @param params 参数
     */
    public void getAfterSaleApplyList(String params) {

        // Only the onGetApply callbacks and parseError act here; the cancel callbacks are left
        // empty because the interface is shared.
        iApplyAfterSaleModel.getAfterSaleApplyList(params, new IApplyListAfterSaleListener() {

            @Override
            public void onGetApplyListSuccess(AfterSaleApplyListBean afterSaleApplyListBean) {

                // The tmessage is shown whatever the verification result, so it can appear on both
                // the success and the failure path.
                ResponseBean responseBean = VerificationUtil.verificationResponse(afterSaleApplyListBean);
                if (!Utils.isNull(afterSaleApplyListBean)) {
                    if (!Utils.isNull(afterSaleApplyListBean.tmessage))
                        applyAfterSaleView.showTMessage(afterSaleApplyListBean.tmessage);
                }
                if (responseBean.success) {
                    applyAfterSaleView.GetAfterSaleApplyListSuccess(afterSaleApplyListBean);
                } else {
                    // A missing token takes priority over the server msg: the view gets
                    // tokenInvalid and no list failure call.
                    if (responseBean.tokenMiss) {
                        applyAfterSaleView.tokenInvalid();
                    } else {
                        applyAfterSaleView.GetAfterSaleApplyListFailure(afterSaleApplyListBean.msg);
                    }
                }
            }

            @Override
            public void onGetApplyListFailure(String result) {

                // Transport failures and failed verification both end in
                // GetAfterSaleApplyListFailure, so the view receives text either way.
                applyAfterSaleView.GetAfterSaleApplyListFailure(result);
            }

            @Override
            public void onApplyCancelSuccess(AfterSaleApplyCancelBean afterSaleApplyCancelBean) {

            }

            @Override
            public void onApplyCancelFailure(String result) {

            }

            @Override
            public void parseError() {

                applyAfterSaleView.showParseError();
            }
        });
    }

    /***
     * 取消换货申请的请求
     * @param params 参数
     */
    public void cancelAfterSaleApply(String params) {

        // Only the onApplyCancel callbacks and parseError act for the cancel request; the list
        // callbacks are empty.
        iApplyAfterSaleModel.cancelAfterSaleApply(params, new IApplyListAfterSaleListener() {

            @Override
            public void onGetApplyListSuccess(AfterSaleApplyListBean afterSaleApplyListBean) {

            }

            @Override
            public void onGetApplyListFailure(String result) {

            }

            @Override
            public void onApplyCancelSuccess(AfterSaleApplyCancelBean afterSaleApplyCancelBean) {
                // Cancel results go through the same verify-then-dispatch steps as the list. A
                // successful cancel does not reload the list here, so any refresh is up to the
                // view.
                ResponseBean responseBean = VerificationUtil.verificationResponse(afterSaleApplyCancelBean);
                if (!Utils.isNull(afterSaleApplyCancelBean)) {
                    if (!Utils.isNull(afterSaleApplyCancelBean.tmessage))
                        applyAfterSaleView.showTMessage(afterSaleApplyCancelBean.tmessage);
                }
                if (responseBean.success) {
                    applyAfterSaleView.CancelAfterSaleApplySuccess(afterSaleApplyCancelBean);
                } else {
                    if (responseBean.tokenMiss) {
                        applyAfterSaleView.tokenInvalid();
                    } else {
                        applyAfterSaleView.CancelAfterSaleApplyFailure(afterSaleApplyCancelBean.msg);
                    }
                }
            }

            @Override
            public void onApplyCancelFailure(String result) {

                applyAfterSaleView.CancelAfterSaleApplyFailure(result);
            }

            @Override
            public void parseError() {

                applyAfterSaleView.showParseError();
            }
        });
    }
}
