/*
 * Chooses the address shown on the checkout page and passes its fields to the parent's
 * showAddress. The parent uses changeAddressIntent to open the change screen and
 * currentRealNameAndIdCard for the name and ID check. setCheckType and setBuyType only store
 * values, so they must be called before the user taps for the intent to carry them.
 */
package com.zalnovex.yhglobal.ui.widget.cusview;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import com.zalnovex.yhglobal.manager.bean.SettleAccountsBean;
import com.zalnovex.yhglobal.ui.activity.SettleActivity;
import com.zalnovex.yhglobal.ui.activity.useraddress.ChangeAddressActivity;

import java.util.ArrayList;

/**
 * 结算页的收货地址（含实名 / 证件照，见 AddressIdCardView）：显示 selected 的那个地址（没有就第一个），
 * 点击进入 ChangeAddressActivity，它以 request 99 带回新的结算数据。
 */
public class SettleAddressView extends AddressIdCardView {

    private SettleAccountsBean.Address mAddress;
    private String mBuyType;
    private int mSubmitCheckTag;

    public SettleAddressView(Context context) {
        super(context);
    }

    public SettleAddressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** submitCheckTag is the server's go-ahead for submitting (0 = may submit). */
    public void setCheckType(int idCheckType, int submitCheckTag) {
        mIdCheckType = idCheckType;
        mSubmitCheckTag = submitCheckTag;
    }

    public void setBuyType(String buyType) {
        mBuyType = buyType;
    }

    /**
     * The first address flagged selected wins, and without one the first entry is used. Example:
     * [A, B(selected), C(selected)] shows B. A null or empty list leaves mAddress null and shows
     * the empty state.
     */
    public void setData(ArrayList<SettleAccountsBean.Address> addresses) {
        mAddress = null;
        if (addresses != null) {
            for (SettleAccountsBean.Address a : addresses) {
                if (a.selected) {
                    mAddress = a;
                    break;
                }
            }
            if (mAddress == null && !addresses.isEmpty()) {
                mAddress = addresses.get(0);
            }
        }
        if (mAddress == null) {
            showAddress(null, null, null, null, null);
        } else {
            showAddress(mAddress.name, mAddress.mobile, mAddress.areaInfo, mAddress.addr, mAddress.idCard);
        }
    }

    @Override
    protected Intent changeAddressIntent() {
        Intent intent = new Intent(getContext(), ChangeAddressActivity.class);
        // Without a current address the KEY_ADDRESS_ID extra is simply absent.
        if (mAddress != null) {
            intent.putExtra(ChangeAddressActivity.KEY_ADDRESS_ID, mAddress.addrId);
        }
        intent.putExtra(ChangeAddressActivity.IS_CHECK_TYPE, mIdCheckType);
        // mBuyType is null if setBuyType was never called, and the extra then carries null.
        intent.putExtra(SettleActivity.BUY_TYPE, mBuyType);
        return intent;
    }

    @Override
    protected String[] currentRealNameAndIdCard() {
        if (mAddress == null) {
            return null;
        }
        // Uses the contact name when realName is null, paired with the ID card number.
        return new String[]{mAddress.realName != null ? mAddress.realName : mAddress.name, mAddress.idCard};
    }
}
