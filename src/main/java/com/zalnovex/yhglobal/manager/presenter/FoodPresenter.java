/*
 * Fetches food-brand data for an IFoodView through FoodModelImpl and routes the model's three
 * callbacks to the view. Any tmessage in the reply is shown first, and VerificationUtil's result
 * then decides between passing on the MakeUpBrandBean and reporting an error text. The Context is
 * kept only to load the server-error string resource.
 */
package com.zalnovex.yhglobal.manager.presenter;

import android.content.Context;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.zalnovex.yhglobal.manager.bean.makeup.MakeUpBrandBean;
import com.zalnovex.yhglobal.manager.listener.IFoodListener;
import com.zalnovex.yhglobal.manager.model.IFoodModel;
import com.zalnovex.yhglobal.manager.model.impl.FoodModelImpl;
import com.zalnovex.yhglobal.ui.iview.IFoodView;
import com.zalnovex.yhglobal.utils.Utils;
import com.zalnovex.yhglobal.utils.VerificationUtil;

public class FoodPresenter {
    private IFoodView<MakeUpBrandBean> iFoodView;
    private IFoodModel foodModel;
    /**
     * Held for the presenter's lifetime and used only for getString on the server-error message.
     */
    private Context context;

    public FoodPresenter(Context context, IFoodView<MakeUpBrandBean> iFoodView) {
        this.iFoodView = iFoodView;
        this.context = context;
        foodModel = new FoodModelImpl();
    }

    public void getFoodData(String params) {
        foodModel.getFoodData(params, new IFoodListener() {
            @Override
            public void onSuccess(MakeUpBrandBean makeupbean) {
                ResponseBean rebean = VerificationUtil.verificationResponse(makeupbean);
                if (!Utils.isNull(makeupbean)) {
                    if (!Utils.isNull(makeupbean.tmessage)) {
                        iFoodView.showTMessage(makeupbean.tmessage);
                    }
                }
                if (rebean.success) {
                    // The match ignores case, so msg "ok" or "Ok" with a non-null data counts as
                    // success. Any other msg, or a null data, sends msg to onGetFoodDataFailed.
                    if (makeupbean.msg.equalsIgnoreCase("OK") && makeupbean.data != null) {
                        iFoodView.onGetFoodDataSuccess(makeupbean);
                    } else {
                        iFoodView.onGetFoodDataFailed(makeupbean.msg);
                    }
                } else {
                    // A failed verification with tokenMiss set goes to tokenInvalid. Otherwise the
                    // view gets the localized R.string.server_error_msg text instead of the
                    // server's msg.
                    if (rebean.tokenMiss) {
                        iFoodView.tokenInvalid();
                    } else {
                        iFoodView.onGetFoodDataFailed(context.getString(R.string.server_error_msg));

                    }
                }
            }

            @Override
            public void onFailure(String result) {
                iFoodView.showNetError();
            }

            @Override
            public void parseError() {
                iFoodView.showParseError();
            }
        });
    }
}
