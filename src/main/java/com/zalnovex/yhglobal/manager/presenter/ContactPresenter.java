/*
 * Requests a service token for a user id and name through the contact service model and reports
 * the outcome to the contact view. The response is checked with VerificationUtil, and any server
 * tmessage is shown before the result. A verified response reaches getTokenSuccess, while a failed
 * verification, a network failure or a parse error each take their own path to the view.
 */
package com.zalnovex.yhglobal.manager.presenter;

import com.zalnovex.yhglobal.manager.bean.ContactServiceBean;
import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.zalnovex.yhglobal.manager.listener.IContactServiceListener;
import com.zalnovex.yhglobal.manager.model.IContactServiceModel;
import com.zalnovex.yhglobal.manager.model.impl.ContactServiceImpl;
import com.zalnovex.yhglobal.ui.iview.IContactServiceView;
import com.zalnovex.yhglobal.utils.Utils;
import com.zalnovex.yhglobal.utils.VerificationUtil;

public class ContactPresenter {

	private IContactServiceModel contactMode;
	private IContactServiceView contactView;

	public ContactPresenter(IContactServiceView iContactServiceView) {
		this.contactView = iContactServiceView;
		this.contactMode = new ContactServiceImpl();
	}

	public void getToken(String uid, String name) {
		contactMode.getToken(uid, name, new IContactServiceListener() {
			@Override
			public void onGetSuccess(ContactServiceBean contactServiceBean) {

				ResponseBean resp = VerificationUtil
						.verificationResponse(contactServiceBean);
				if (!Utils.isNull(contactServiceBean)
						&& !Utils.isNull(contactServiceBean.tmessage)) {
					contactView.showTMessage(contactServiceBean.tmessage);
				}
				if(resp.success){
					contactView.getTokenSuccess(contactServiceBean);
				}else{
					// The failure text here comes from the verification result, not the bean. A
					// network failure passes its raw result string to the same getTokenFail.
					contactView.getTokenFail(resp.msg);
				}
			}

			@Override
			public void onFailure(String result) {
				contactView.getTokenFail(result);
			}

			@Override
			public void parseError() {
				contactView.showParseError();
			}
		});
	}

}
