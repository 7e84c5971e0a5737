/*
 * Success delivers a ContactServiceBean, and failure delivers only an error message string.
 */
package com.zalnovex.yhglobal.ui.iview;

import com.zalnovex.yhglobal.base.IBaseView;
import com.zalnovex.yhglobal.manager.bean.ContactServiceBean;

public interface IContactServiceView extends IBaseView{
    void getTokenSuccess(ContactServiceBean result);
    void getTokenFail(String errMsg);
}
