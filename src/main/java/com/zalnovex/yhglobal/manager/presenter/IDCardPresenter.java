/*
 * Lists and deletes the user's ID cards through IDCardImpl and reports the results to an
 * IIDCardView. Both calls use IDCardlistener and expect an IDCardListBean reply, which
 * VerificationUtil checks. Parse errors go to showParseError, while transport failures are
 * reported with a fixed retry message instead of showNetError.
 */
package com.zalnovex.yhglobal.manager.presenter;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.zalnovex.yhglobal.manager.bean.usercenter.idcard.IDCardListBean;
import com.zalnovex.yhglobal.manager.listener.IDCardlistener;
import com.zalnovex.yhglobal.manager.model.IIDCardModel;
import com.zalnovex.yhglobal.manager.model.impl.IDCardImpl;
import com.zalnovex.yhglobal.ui.iview.IIDCardView;
import com.zalnovex.yhglobal.utils.Utils;
import com.zalnovex.yhglobal.utils.VerificationUtil;

/**
 * 获取用户身份证列表Presenter
 * 
 *
 */
public class IDCardPresenter{
	
	  private IIDCardView idCardView;
	  private IIDCardModel idCardModel;
	  
	  public IDCardPresenter(IIDCardView view){
		  this.idCardView = view;
		  idCardModel = new IDCardImpl();
	  }
	  
	  /**
	   * 获取用户身份证列表    
	   * @param params 参数
	   *  
	   */
	  public void getIDCardList(String params){
		  idCardModel.getIDCardModel(params, new IDCardlistener() {
			
			@Override
			public void parseError() {
				idCardView.showParseError();			
			}
			
			@Override
			public void onSuccess(IDCardListBean idcardBean) {
				ResponseBean rebean = VerificationUtil.verificationResponse(idcardBean);
				if (!Utils.isNull(idcardBean)) {
					if (!Utils.isNull(idcardBean.tmessage)) {
						idCardView.showTMessage(idcardBean.tmessage);
					}
				}
				if(rebean.success){
					// Once verified, the whole bean is handed over with no msg or payload check.
					idCardView.getIDCardListSucc(idcardBean);					
				}else{
					if (rebean.tokenMiss) {
						idCardView.tokenInvalid();
					} else {
						// Rejected replies and network failures share the same fixed retry text,
						// so the view cannot tell them apart by message.
						idCardView.getIDCardListFail("网络不给力，请重试！");
					}
				}
			}
			
			@Override
			public void onFailure(String result) {
				idCardView.getIDCardListFail("网络不给力，请重试！");
			}
		});
	  }

	  /**
	   * 删除用户身份证
	   * @param params 参数
	   *  
	   */
	  public void delIDCard(String params){
		  idCardModel.delIDCardModel(params, new IDCardlistener() {
			
			@Override
			public void parseError() {
				idCardView.showParseError();
			}
			
			@Override
			public void onSuccess(IDCardListBean idcardBean) {
				ResponseBean rebean = VerificationUtil.verificationResponse(idcardBean);
				// Delete replies show no tmessage; on success the view gets the server's msg
				// rather than the bean.
				if(rebean.success){
					idCardView.delIDCardSucc(idcardBean.msg);					
				}else{
					if (idcardBean.tokenMiss) {
						idCardView.tokenInvalid();
					} else {
						idCardView.delIDCardSucc("网络不给力，请重试！");
					}
				}
			}
			
			@Override
			public void onFailure(String result) {
				idCardView.delIDCardSucc("网络不给力，请重试！");
			}
		});
	  }

}
