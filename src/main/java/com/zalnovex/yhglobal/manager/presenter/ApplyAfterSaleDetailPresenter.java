/*
 * Presenter for the after-sale application detail screen. It asks the model for the application
 * detail, submits return logistics, and loads the return address and express data, then routes
 * each result to the matching IApplyAfterSaleDetailView method. Every success callback follows the
 * same steps: VerificationUtil judges the response, any tmessage is shown, then the view gets the
 * success call, tokenInvalid when the token is missing, or a failure carrying the bean's msg.
 * Transport failures and parse errors go straight to the view.
 */
package com.zalnovex.yhglobal.manager.presenter;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.zalnovex.yhglobal.manager.bean.usercenter.order.AfterSaleDetailAddExpressBean;
import com.zalnovex.yhglobal.manager.bean.usercenter.order.AfterSaleDetailBean;
import com.zalnovex.yhglobal.manager.bean.usercenter.order.AfterSaleDetailReturnAddressAndExpressBean;
import com.zalnovex.yhglobal.manager.listener.IApplyAfterSaleDetailListener;
import com.zalnovex.yhglobal.manager.model.IApplyAfterSaleDetailModel;
import com.zalnovex.yhglobal.manager.model.impl.ApplyAfterSaleDetailModelImpl;
import com.zalnovex.yhglobal.ui.iview.IApplyAfterSaleDetailView;
import com.zalnovex.yhglobal.utils.Utils;
import com.zalnovex.yhglobal.utils.VerificationUtil;

/**
 * 申请售后详情的presenter类
 */
public class ApplyAfterSaleDetailPresenter {

    /**
     * Held as the interface so the three request methods don't depend on the concrete model; it is
     * set only in the constructor.
     */
    private IApplyAfterSaleDetailModel iApplyAfterSaleModel;//model层
    private IApplyAfterSaleDetailView applyAfterSaleView;//View层接口

    public ApplyAfterSaleDetailPresenter(IApplyAfterSaleDetailView afterSaleView) {

        this.applyAfterSaleView = afterSaleView;
        iApplyAfterSaleModel = new ApplyAfterSaleDetailModelImpl();

    }

    /***
     * 获得退货退款、换货申请详情
     * @param params 参数
     */
    public void getAfterSaleApplyDetail(String params) {

        // The listener interface carries callbacks for all three requests, so each presenter
        // method supplies one that acts only on its own pair plus parseError; the other callbacks
        // here are empty.
        iApplyAfterSaleModel.getAfterSaleApplyDetail(params, new IApplyAfterSaleDetailListener() {


            @Override
            public void onGetAfterSaleApplyDetailSuccess(AfterSaleDetailBean afterSaleDetailBean) {
                // Verification runs before the null check, and its result decides the outcome; the
                // tmessage shown below does not depend on that outcome, so a message can appear
                // alongside either success or failure.
                ResponseBean responseBean = VerificationUtil.verificationResponse(afterSaleDetailBean);
                if (!Utils.isNull(afterSaleDetailBean)) {
                    if (!Utils.isNull(afterSaleDetailBean.tmessage))
                        applyAfterSaleView.showTMessage(afterSaleDetailBean.tmessage);
                }
                // Branch order matters: success is checked first, then a missing token sends the
                // view to tokenInvalid instead of an error message, and only otherwise is the
                // server's msg shown as a failure.
                if (responseBean.success) {
                    applyAfterSaleView.GetAfterSaleApplyDetailSuccess(afterSaleDetailBean);
                } else {
                    if (responseBean.tokenMiss) {
                        applyAfterSaleView.tokenInvalid();
                    } else {
                        applyAfterSaleView.GetAfterSaleApplyDetailFailure(afterSaleDetailBean.msg);
                    }
                }
            }

            @Override
            public void onGetAfterSaleApplyDetailFailure(String result) {

                // Request-level failures carry only the text from the model and no bean, so
                // neither verification nor tmessage applies.
                applyAfterSaleView.GetAfterSaleApplyDetailFailure(result);
            }

            @Override
            public void onAfterSaleLogisticesAddSuccess(AfterSaleDetailAddExpressBean afterSaleDetailAddExpressBean) {

            }

            @Override
            public void onAfterSaleLogisticesAddFailure(String result) {

            }

            @Override
            public void onAfterSaleLogisticesLoadSuccess(AfterSaleDetailReturnAddressAndExpressBean afterSaleDetailReturnAddressAndExpressBean) {

            }

            @Override
            public void onAfterSaleLogisticesLoadFailure(String result) {

            }

            @Override
            public void parseError() {

                applyAfterSaleView.showParseError();
            }
        });
    }

    /***
     * 添加物流信息的方法
     * @param params 参数
     */
    public void addAfterSaleLogistices(String params) {

        // Only the onAfterSaleLogisticesAdd callbacks and parseError act here; the detail and load
        // callbacks stay empty.
        iApplyAfterSaleModel.addAfterSaleLogistices(params, new IApplyAfterSaleDetailListener() {

            @Override
            public void onGetAfterSaleApplyDetailSuccess(AfterSaleDetailBean afterSaleDetailBean) {

            }

            @Override
            public void onGetAfterSaleApplyDetailFailure(String result) {

            }

            @Override
            public void onAfterSaleLogisticesAddSuccess(AfterSaleDetailAddExpressBean afterSaleDetailAddExpressBean) {
                // The add-express response goes through the same steps as the detail request:
                // verify, show any tmessage, then success, tokenInvalid or failure.
                ResponseBean respBean = VerificationUtil.verificationResponse(afterSaleDetailAddExpressBean);
                if (!Utils.isNull(afterSaleDetailAddExpressBean)) {
                    if (!Utils.isNull(afterSaleDetailAddExpressBean.tmessage))
                        applyAfterSaleView.showTMessage(afterSaleDetailAddExpressBean.tmessage);
                }
                if (respBean.success) {
                    applyAfterSaleView.AfterSaleLogisticesAddSuccess(afterSaleDetailAddExpressBean);
                } else {
                    if (respBean.tokenMiss) {
                        applyAfterSaleView.tokenInvalid();
                    } else {
                        // When verification fails without a missing token, the failure text is the
                        // bean's own msg, so the view shows the server's wording rather than a
                        // local one.
                        applyAfterSaleView.AfterSaleLogisticesAddFailure(afterSaleDetailAddExpressBean.msg);
                    }
                }


            }

            @Override
            public void onAfterSaleLogisticesAddFailure(String result) {

                // Both server-side and transport failures end in AfterSaleLogisticesAddFailure, so
                // the view cannot tell them apart by method.
                applyAfterSaleView.AfterSaleLogisticesAddFailure(result);
            }

            @Override
            public void onAfterSaleLogisticesLoadSuccess(AfterSaleDetailReturnAddressAndExpressBean afterSaleDetailReturnAddressAndExpressBean) {

            }

            @Override
            public void onAfterSaleLogisticesLoadFailure(String result) {

            }

            @Override
            public void parseError() {

                applyAfterSaleView.showParseError();
            }
        });
    }

    /***
     * 获取售后详情填写退货物流单的请求
     * @param params 参数
     */
    public void loadAfterSaleLogistices(String params) {

        // Only the onAfterSaleLogisticesLoad callbacks and parseError act for this request.
        iApplyAfterSaleModel.loadAfterSaleLogistices(params, new IApplyAfterSaleDetailListener() {

            @Override
            public void onGetAfterSaleApplyDetailSuccess(AfterSaleDetailBean afterSaleDetailBean) {

            }

            @Override
            public void onGetAfterSaleApplyDetailFailure(String result) {

            }

            @Override
            public void onAfterSaleLogisticesAddSuccess(AfterSaleDetailAddExpressBean afterSaleDetailAddExpressBean) {

            }

            @Override
            public void onAfterSaleLogisticesAddFailure(String result) {

            }

            @Override
            public void onAfterSaleLogisticesLoadSuccess(AfterSaleDetailReturnAddressAndExpressBean afterSaleDetailReturnAddressAndExpressBean) {


                // A token that verification reports as missing leads to tokenInvalid here too, so
                // all three requests share the view's tokenInvalid handling.
                ResponseBean respBean = VerificationUtil.verificationResponse(afterSaleDetailReturnAddressAndExpressBean);
                if (!Utils.isNull(afterSaleDetailReturnAddressAndExpressBean)) {
                    if (!Utils.isNull(afterSaleDetailReturnAddressAndExpressBean.tmessage))
                        applyAfterSaleView.showTMessage(afterSaleDetailReturnAddressAndExpressBean.tmessage);
                }
                if (respBean.success) {
                    applyAfterSaleView.AfterSaleLogisticesLoadSuccess(afterSaleDetailReturnAddressAndExpressBean);
                } else {
                    if (respBean.tokenMiss) {
                        applyAfterSaleView.tokenInvalid();
                    } else {
                        applyAfterSaleView.AfterSaleLogisticesLoadFailure(afterSaleDetailReturnAddressAndExpressBean.msg);
                    }
                }

            }

            @Override
            public void onAfterSaleLogisticesLoadFailure(String result) {

                // Transport failures reuse the same view method as a failed verification.
                applyAfterSaleView.AfterSaleLogisticesLoadFailure(result);
            }

            @Override
            public void parseError() {

                applyAfterSaleView.showParseError();
            }
        });
    }
}
