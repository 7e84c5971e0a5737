/*
 * Fetches the user's activity feed through the model and reports the result to IDynamicView. The
 * caller supplies the params string already built. The anonymous listener verifies the reply,
 * shows any server message, then chooses between success, token loss and failure. Each of its
 * three callbacks also calls onRefreshComplete, so the view's refresh state ends whatever happens.
 */
package com.zalnovex.yhglobal.manager.presenter;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.app.MyApplication;
import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.zalnovex.yhglobal.manager.bean.usercenter.dynamic.DynamicBean;
import com.zalnovex.yhglobal.manager.listener.IDynamicListener;
import com.zalnovex.yhglobal.manager.model.IDynamicModel;
import com.zalnovex.yhglobal.manager.model.impl.DynamicModelImpl;
import com.zalnovex.yhglobal.ui.iview.IDynamicView;
import com.zalnovex.yhglobal.utils.Utils;
import com.zalnovex.yhglobal.utils.VerificationUtil;

/**
 * 我的动态presenter层
 */
public class DynamicPresenter {
    /**
     *  我的动态回调函数类
     */
    private  IDynamicView iDynamicVIew;
    /**
     * 我的动态Model接口
     */
    private IDynamicModel model;

    public DynamicPresenter(IDynamicView iView)
    {
        iDynamicVIew=iView;
        model=new DynamicModelImpl();
    }

    /**
     * 获取我的动态数据
     * @param params 请求参数
     */
    public void getDynamicData(String params) {
            model.getDynamicData(params, new IDynamicListener() {
                @Override
                public void onSucess(DynamicBean t) {
                    // This assignment compiles because DynamicBean is a ResponseBean subtype, and
                    // the code below reads the shared fields through bean.
                    ResponseBean bean = t;
                    ResponseBean resp = VerificationUtil.verificationResponse(bean);
                    // In the success path, refresh ends first, before any message or data reaches
                    // the view.
                    iDynamicVIew.onRefreshComplete();
                    if (!Utils.isNull(bean) && !Utils.isNull(bean.tmessage)) {
                        iDynamicVIew.showTMessage(bean.tmessage);
                    }
                    if (resp.success) {
                        // A successful reply still counts as a failure unless msg equals "OK"
                        // ignoring case. For example, "ok" passes, but "success" goes to
                        // onGetDynamicDataFailed with that text.
                        if(bean.msg.equalsIgnoreCase("OK"))
                            iDynamicVIew.onGetDynamicDataSuccess(t);
                        else
                            iDynamicVIew.onGetDynamicDataFailed(bean.msg);
                    } else {
                        if (resp.tokenMiss) {
                            iDynamicVIew.tokenInvalid();
                        } else {
                            // Failures other than token loss show the app's server_error_msg
                            // string resource instead of the server's msg.
                            iDynamicVIew.onGetDynamicDataFailed(MyApplication.getInstance().getString(R.string.server_error_msg));
                        }
                    }
                }

                @Override
                public void onFailure(String result) {
                    // Appending "" turns a null result into the text "null". Here refresh ends
                    // after the failure is reported, the reverse of the order in the success path.
                    iDynamicVIew.onGetDynamicDataFailed(result + "");
                    iDynamicVIew.onRefreshComplete();
                }

                @Override
                public void parseError() {
                    iDynamicVIew.showParseError();
                    // Refresh ends after the parse error is shown.
                    iDynamicVIew.onRefreshComplete();
                }
            });

    }
}
