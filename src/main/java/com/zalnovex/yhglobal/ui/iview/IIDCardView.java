/*
 * Pairs success and failure callbacks for listing and for deleting ID cards, and delete success
 * receives a card id string rather than a bean.
 */
package com.zalnovex.yhglobal.ui.iview;

import com.zalnovex.yhglobal.base.IBaseView;
import com.zalnovex.yhglobal.manager.bean.usercenter.idcard.IDCardListBean;

public interface IIDCardView extends IBaseView{
    void getIDCardListSucc(IDCardListBean result);
    void getIDCardListFail(String errMsg);

    void delIDCardSucc(String idCardId);
    void delIDCardFail(String errMsg);
}
