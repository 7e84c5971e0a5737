/*
 * Picks one address out of a list for the flash-sale detail page and passes its fields to the
 * parent's showAddress. The parent then opens the change screen through changeAddressIntent and
 * reads the real name and ID card through currentRealNameAndIdCard. Both hooks read mAddress, so
 * setData must run before the user taps for them to carry a selection. Before that, the intent has
 * no address id and the name lookup returns null.
 */
package com.zalnovex.yhglobal.ui.widget.cusview;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import com.zalnovex.yhglobal.manager.bean.product.SeckillProductDetailBean;
import com.zalnovex.yhglobal.ui.activity.useraddress.SeckillChangeAddressActivity;

import java.util.ArrayList;

/**
 * 秒杀详情的收货地址（含实名 / 证件照，见 AddressIdCardView）：显示 id 为 addressId 的地址，没有就用默认地址，
 * 再没有就第一个；点击进入 SeckillChangeAddressActivity，它以 request 99 带回所选地址 id。
 */
public class SeckillDetailAddressView extends AddressIdCardView {

    /**
     * Set only by setData; null when the list was null or empty.
     */
    private SeckillProductDetailBean.Addrs mAddress;

    public SeckillDetailAddressView(Context context) {
        super(context);
    }

    public SeckillDetailAddressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Stores the inherited mIdCheckType, which changeAddressIntent forwards as IS_CHECK_TYPE.
     */
    public void setCheckType(int idCheckType) {
        mIdCheckType = idCheckType;
    }

    public void setData(ArrayList<SeckillProductDetailBean.Addrs> addresses, String addressId) {
        // Cleared first so that a later call with an empty list shows the empty state instead of
        // the previous address.
        mAddress = null;
        if (addresses != null && !addresses.isEmpty()) {
            for (SeckillProductDetailBean.Addrs a : addresses) {
                // A null addressId matches nothing, so the default address decides; the loop does
                // not stop at a match, so with repeated ids the later entry is kept.
                if (addressId != null && addressId.equals(a.addrId)) {
                    mAddress = a;
                }
            }
            for (SeckillProductDetailBean.Addrs a : addresses) {
                // The null check keeps an id match and, among several defaults, the first one;
                // example: ids A, B(default), C with addressId "C" give C, with addressId null
                // give B, and with no default give A.
                if (mAddress == null && a.defAddr) {
                    mAddress = a;
                }
            }
            if (mAddress == null) {
                mAddress = addresses.get(0);
            }
        }
        if (mAddress == null) {
            showAddress(null, null, null, null, null);
        } else {
            showAddress(mAddress.name, mAddress.mobile, mAddress.areaInfo, mAddress.addr, mAddress.idCard);
        }
    }

    /** The address shown, or null when there is none. */
    public SeckillProductDetailBean.Addrs getAddress() {
        return mAddress;
    }

    @Override
    protected Intent changeAddressIntent() {
        Intent intent = new Intent(getContext(), SeckillChangeAddressActivity.class);
        if (mAddress != null) {
            intent.putExtra(SeckillChangeAddressActivity.KEY_ADDRESS_ID, mAddress.addrId);
        }
        intent.putExtra(SeckillChangeAddressActivity.IS_CHECK_TYPE, mIdCheckType);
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
