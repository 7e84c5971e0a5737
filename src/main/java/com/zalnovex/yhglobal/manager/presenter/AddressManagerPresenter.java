/*
 * Handles the saved address list: loading it, deleting an address and making one the default. All
 * three calls go through the same model and the same AddressManagerListener, so every reply
 * arrives as an AddressListBean. Each reply is checked the same way. Any tmessage is shown, then
 * an expired token, a success or a failure is sent to the view. On an expired token the failure
 * callback fires before tokenInvalid. Only the list load passes data or the server message to the
 * view, while delete and set-default report a bare outcome.
 */
package com.zalnovex.yhglobal.manager.presenter;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.zalnovex.yhglobal.manager.bean.addresslist.AddressListBean;
import com.zalnovex.yhglobal.manager.listener.AddressManagerListener;
import com.zalnovex.yhglobal.manager.model.IAddressListModel;
import com.zalnovex.yhglobal.manager.model.impl.AddressModelImpl;
import com.zalnovex.yhglobal.ui.iview.IAddressListView;
import com.zalnovex.yhglobal.utils.Utils;
import com.zalnovex.yhglobal.utils.VerificationUtil;

/**
 * 收货地址的presenter
 */
public class AddressManagerPresenter {

    private static final String TAG = AddressManagerPresenter.class.getSimpleName();
    private IAddressListView mIAddrssListView;
    /**
     * The model is built in the constructor and shared by the three requests.
     */
    private IAddressListModel mAddressListModel;

    public AddressManagerPresenter(IAddressListView addressListView) {
        mIAddrssListView = addressListView;

        // The field is always null at this point, so each presenter creates its own
        // AddressModelImpl.
        if (mAddressListModel == null) {
            mAddressListModel = new AddressModelImpl();
        }
    }

    /**
     * On success the whole bean goes to getAddressSuccess, and on failure only its msg is passed
     * on.
     */
    public void getAddressList(String params) {
        mAddressListModel.addressListModel(params, new AddressManagerListener() {

            @Override
            public void onSuccess(AddressListBean addressListBean) {
                ResponseBean rs = VerificationUtil.verificationResponse(addressListBean);
                if(!Utils.isNull(addressListBean) && !Utils.isNull(addressListBean.tmessage)){
                    mIAddrssListView.showTMessage(addressListBean.tmessage);
                }

                // The failure callback receives the server msg before tokenInvalid runs.
                if (rs.tokenMiss) {
                    // token过期，请重新获取
                    mIAddrssListView.getAddressFailure(addressListBean.msg);
                    mIAddrssListView.tokenInvalid();
                } else if (rs.success) {
                    mIAddrssListView.getAddressSuccess(addressListBean);
                } else {
                    mIAddrssListView.getAddressFailure(addressListBean.msg);
                }
            }

            // result is ignored, so every transport error shows the same network error.
            @Override
            public void onFailure(String result) {
                mIAddrssListView.showNetError();
            }

            @Override
            public void parseError() {
                mIAddrssListView.showParseError();
            }
        });
    }

    /**
     * Delete reuses the list listener, but its callbacks carry neither the returned bean nor the
     * server msg, so the view learns only the outcome.
     */
    public void deleteAddress(String params) {
        mAddressListModel.deleteAddress(params, new AddressManagerListener() {
            @Override
            public void onSuccess(AddressListBean addressListBean) {
                ResponseBean rs = VerificationUtil.verificationResponse(addressListBean);
                if(!Utils.isNull(addressListBean) && !Utils.isNull(addressListBean.tmessage)){
                    mIAddrssListView.showTMessage(addressListBean.tmessage);
                }

                if (rs.tokenMiss) {
                    // token过期，请重新获取
                    mIAddrssListView.deleteAddressFailure();
                    mIAddrssListView.tokenInvalid();
                } else if (rs.success) {
                    mIAddrssListView.deleteAddressSuccess();
                } else {
                    mIAddrssListView.deleteAddressFailure();
                }
            }

            @Override
            public void onFailure(String result) {
                mIAddrssListView.showNetError();
            }

            @Override
            public void parseError() {
                mIAddrssListView.showParseError();
            }
        });
    }

    /**
     * This follows the same pattern as deleteAddress, and the view receives no data or message,
     * only which of the two outcomes happened.
     */
    public void setDefaultAddress(String params) {
        mAddressListModel.setAddressDefault(params, new AddressManagerListener() {
            @Override
            public void onSuccess(AddressListBean addressListBean) {
                ResponseBean rs = VerificationUtil.verificationResponse(addressListBean);
                if(!Utils.isNull(addressListBean) && !Utils.isNull(addressListBean.tmessage)){
                    mIAddrssListView.showTMessage(addressListBean.tmessage);
                }

                if (rs.tokenMiss) {
                    // token过期，请重新获取
                    mIAddrssListView.setDefaultAddressFailure();
                    mIAddrssListView.tokenInvalid();
                } else if (rs.success) {
                    mIAddrssListView.setDefaultAddressSuccess();
                } else {
                    mIAddrssListView.setDefaultAddressFailure();
                }
            }

            @Override
            public void onFailure(String result) {
                mIAddrssListView.showNetError();
            }

            @Override
            public void parseError() {
                mIAddrssListView.showParseError();
            }
        });
    }
}
