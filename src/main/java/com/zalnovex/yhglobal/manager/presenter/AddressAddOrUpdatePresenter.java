/*
 * Drives the address edit screen through four requests: adding an address, updating one, looking
 * up an ID card by name and updating certification. Each public method passes the caller's params
 * string to the model and handles the reply the same way. Any tmessage is shown first, then the
 * VerificationUtil result picks an expired-token, success or failure path on the view. On an
 * expired token the matching failure callback runs before tokenInvalid, so the view receives two
 * calls for one reply. Network and parse errors go to the shared showNetError and showParseError.
 */
package com.zalnovex.yhglobal.manager.presenter;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.zalnovex.yhglobal.manager.bean.addresslist.AddOrUpdateAddressBean;
import com.zalnovex.yhglobal.manager.bean.addresslist.GetIdCardBean;
import com.zalnovex.yhglobal.manager.listener.AddressAddOrUpdateListener;
import com.zalnovex.yhglobal.manager.listener.GetIdCardListener;
import com.zalnovex.yhglobal.manager.model.IAddressAddOrUpdateModel;
import com.zalnovex.yhglobal.manager.model.impl.AddressAddOrUpdateImpl;
import com.zalnovex.yhglobal.ui.iview.IAddressAddOrUpdateView;
import com.zalnovex.yhglobal.utils.Utils;
import com.zalnovex.yhglobal.utils.VerificationUtil;

/**
 * 新建或修改地址的presenter
 */
public class AddressAddOrUpdatePresenter {

    private static final String TAG = AddressAddOrUpdatePresenter.class.getSimpleName();
    private IAddressAddOrUpdateView iAddressAddOrUpdateView;
    /**
     * The model is created in the constructor and reused for every request this presenter makes.
     */
    private IAddressAddOrUpdateModel iAddressAddOrUpdateModel;

    public AddressAddOrUpdatePresenter(IAddressAddOrUpdateView view) {
        iAddressAddOrUpdateView = view;

        // The field is still null when the constructor runs, so this check always passes and each
        // presenter builds its own model.
        if (iAddressAddOrUpdateModel == null) {
            iAddressAddOrUpdateModel = new AddressAddOrUpdateImpl();
        }
    }

    /**
     * Adding and updating share AddressAddOrUpdateListener, but only adding hands the response
     * bean to the view on success.
     */
    public void addAddress(String params) {
        iAddressAddOrUpdateModel.addAddressModel(params, new AddressAddOrUpdateListener() {
            @Override
            public void onSuccess(AddOrUpdateAddressBean response) {
                // verificationResponse reduces the bean to tokenMiss and success flags. tokenMiss
                // is tested first, so an expired token never reaches the plain success or failure
                // branch.
                ResponseBean rs = VerificationUtil.verificationResponse(response);
                if(!Utils.isNull(response) && !Utils.isNull(response.tmessage)){
                    iAddressAddOrUpdateView.showTMessage(response.tmessage);
                }

                // The server msg goes to the failure callback first and tokenInvalid runs after
                // it, so this one reply causes two view calls in that order.
                if (rs.tokenMiss) {
                    // token过期，请重新获取
                    iAddressAddOrUpdateView.addAddressFailure(response.msg);
                    iAddressAddOrUpdateView.tokenInvalid();
                } else if (rs.success) {
                    iAddressAddOrUpdateView.addAddressSuccess(response);
                } else {
                    iAddressAddOrUpdateView.addAddressFailure(response.msg);
                }
            }

            @Override
            public void onFailure(String result) {
                // The transport message in result is dropped, so the view only learns that the
                // network failed.
                iAddressAddOrUpdateView.showNetError();
            }

            @Override
            public void parseError() {
                iAddressAddOrUpdateView.showParseError();
            }
        });
    }

    /**
     * This is handled the same way as addAddress, except that success passes no data back to the
     * view.
     */
    public void updateAddresss(String params) {
        iAddressAddOrUpdateModel.updateAddressModel(params, new AddressAddOrUpdateListener() {
            @Override
            public void onSuccess(AddOrUpdateAddressBean response) {
                ResponseBean rs = VerificationUtil.verificationResponse(response);
                if(!Utils.isNull(response) && !Utils.isNull(response.tmessage)){
                    iAddressAddOrUpdateView.showTMessage(response.tmessage);
                }

                if (rs.tokenMiss) {
                    // token过期，请重新获取
                    iAddressAddOrUpdateView.updateAddressFailure(response.msg);
                    iAddressAddOrUpdateView.tokenInvalid();
                } else if (rs.success) {
                    iAddressAddOrUpdateView.updateAddressSuccess();
                } else {
                    iAddressAddOrUpdateView.updateAddressFailure(response.msg);
                }
            }

            @Override
            public void onFailure(String result) {
                iAddressAddOrUpdateView.showNetError();
            }

            @Override
            public void parseError() {
                iAddressAddOrUpdateView.showParseError();
            }
        });
    }

    /**
     * This request uses GetIdCardListener instead, and on success it hands the whole GetIdCardBean
     * to the view.
     */
    public void getIdCardByName(String params) {
        iAddressAddOrUpdateModel.getIdCardByName(params, new GetIdCardListener() {
            @Override
            public void onSuccess(GetIdCardBean response) {

                ResponseBean rs = VerificationUtil.verificationResponse(response);
                if(!Utils.isNull(response) && !Utils.isNull(response.tmessage)){
                    iAddressAddOrUpdateView.showTMessage(response.tmessage);
                }

                if (rs.tokenMiss) {
                    // token过期，请重新获取
                    iAddressAddOrUpdateView.getIdCardByNameFailure(response.msg);
                    iAddressAddOrUpdateView.tokenInvalid();
                } else if (rs.success) {
                    iAddressAddOrUpdateView.getIdCardByNameSuccess(response);
                } else {
                    iAddressAddOrUpdateView.getIdCardByNameFailure(response.msg);
                }
            }

            @Override
            public void onFailure(String result) {
                iAddressAddOrUpdateView.showNetError();
            }

            @Override
            public void parseError() {
                iAddressAddOrUpdateView.showParseError();
            }
        });

    }

    /**
     * This goes through updateCertificationModel but reuses AddressAddOrUpdateListener, so its
     * reply arrives as an AddOrUpdateAddressBean and success carries no data.
     */
    public void updateCertification(String params) {
        iAddressAddOrUpdateModel.updateCertificationModel(params, new AddressAddOrUpdateListener() {
            @Override
            public void onSuccess(AddOrUpdateAddressBean response) {
                ResponseBean rs = VerificationUtil.verificationResponse(response);
                if(!Utils.isNull(response) && !Utils.isNull(response.tmessage)){
                    iAddressAddOrUpdateView.showTMessage(response.tmessage);
                }

                if (rs.tokenMiss) {
                    // token过期，请重新获取
                    iAddressAddOrUpdateView.updateCertificationFailure(response.msg);
                    iAddressAddOrUpdateView.tokenInvalid();
                } else if (rs.success) {
                    iAddressAddOrUpdateView.updateCertificationSuccess();
                } else {
                    iAddressAddOrUpdateView.updateCertificationFailure(response.msg);
                }
            }

            @Override
            public void onFailure(String result) {
                iAddressAddOrUpdateView.showNetError();
            }

            @Override
            public void parseError() {
                iAddressAddOrUpdateView.showParseError();
            }
        });
    }
}
