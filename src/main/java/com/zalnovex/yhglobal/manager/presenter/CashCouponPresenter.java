/*
 * Loads coupon lists and peach records and details, and submits a coupon id, reporting to one of
 * three views. Each constructor sets one view and creates the model, and each request method
 * reports to a fixed view: getCashCoupon and getPeachRecode to cashCouponView, getPeachDetail to
 * peachDetailView, and cashCoupon to peachCashCouponView. A presenter therefore supports only the
 * methods that match the constructor used. Every listener verifies the reply, shows any tmessage,
 * then reports token loss, success or failure; transport failures go to showNetError and parse
 * errors go to showParseError.
 */
package com.zalnovex.yhglobal.manager.presenter;

import android.util.Log;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.zalnovex.yhglobal.manager.bean.usercenter.PeachDetailBean;
import com.zalnovex.yhglobal.manager.bean.usercenter.PeachRecodeBean;
import com.zalnovex.yhglobal.manager.bean.usercenter.order.CashCouponBean;
import com.zalnovex.yhglobal.manager.listener.CashCouponListener;
import com.zalnovex.yhglobal.manager.listener.PeachCashCouponListener;
import com.zalnovex.yhglobal.manager.listener.PeachDetailListener;
import com.zalnovex.yhglobal.manager.listener.PeachRecodeListener;
import com.zalnovex.yhglobal.manager.model.ICashCouponModel;
import com.zalnovex.yhglobal.manager.model.impl.CashCouponModelImpl;
import com.zalnovex.yhglobal.ui.iview.ICashCouponView;
import com.zalnovex.yhglobal.ui.iview.IPeachCashCouponView;
import com.zalnovex.yhglobal.ui.iview.IPeachDetailView;
import com.zalnovex.yhglobal.utils.Utils;
import com.zalnovex.yhglobal.utils.VerificationUtil;
import com.google.gson.JsonObject;

public class CashCouponPresenter {
	/**
	 * Created by every constructor and shared by all four request methods.
	 */
	private ICashCouponModel cashCouponModel;
	private ICashCouponView cashCouponView;
	private IPeachDetailView peachDetailView;
	private IPeachCashCouponView peachCashCouponView;

	public CashCouponPresenter(ICashCouponView cashCouponView) {
		this.cashCouponView = cashCouponView;
		cashCouponModel = new CashCouponModelImpl();
	}

	/**
	 * The three constructors differ only in the view interface, so an argument that implements
	 * more than one of them needs a cast to pick an overload.
	 */
	public CashCouponPresenter(final IPeachCashCouponView peachCashCouponView) {
		this.peachCashCouponView = peachCashCouponView;
		cashCouponModel = new CashCouponModelImpl();
	}

	public CashCouponPresenter(IPeachDetailView peachDetailView) {
		this.peachDetailView = peachDetailView;
		cashCouponModel = new CashCouponModelImpl();
	}

	public void getCashCoupon(int pageIndex, int pageSize) {
		JsonObject params = new JsonObject();
		// Both paging values are sent as JSON strings, so pageIndex 2 and pageSize 20 go out as
		// "2" and "20", not as numbers.
		params.addProperty("pageIndex", "" + pageIndex);
		params.addProperty("pageSize", "" + pageSize);
		cashCouponModel.getCashCoupon(params, new CashCouponListener() {

			@Override
			public void onSuccess(CashCouponBean cashCouponBean) {
				Log.d("getCashCoupon", "onSuccess");
				ResponseBean rs = VerificationUtil.verificationResponse(cashCouponBean);
				if (!Utils.isNull(cashCouponBean) && !Utils.isNull(cashCouponBean.tmessage)) {
					cashCouponView.showTMessage(cashCouponBean.tmessage);
				}
				// tokenMiss is tested first, and the failure branch uses the bean's own msg rather
				// than the verification result's.
				if (rs.tokenMiss) {
					cashCouponView.tokenInvalid();
				} else if (rs.success) {
					cashCouponView.getCashCouponSuccess(cashCouponBean);
				} else {
					cashCouponView.getCashCouponFailure(cashCouponBean.msg);
				}
			}

			@Override
			public void onFailure(String result) {
				// The model's failure text is dropped; the view only learns that the network
				// failed.
				cashCouponView.showNetError();
			}

			@Override
			public void parseError() {
				cashCouponView.showParseError();
			}

		});
	}

	/**
	 * Same request shape and flow as getCashCoupon and also reported to cashCouponView, so it
	 * needs the coupon-view constructor.
	 */
	public void getPeachRecode(int pageIndex, int pageSize) {
		JsonObject params = new JsonObject();
		params.addProperty("pageIndex", "" + pageIndex);
		params.addProperty("pageSize", "" + pageSize);
		cashCouponModel.getPeachRecode(params, new PeachRecodeListener() {

			@Override
			public void onSuccess(PeachRecodeBean peachRecodeBean) {
				Log.d("getPeachRecode", "onSuccess");
				ResponseBean rs = VerificationUtil.verificationResponse(peachRecodeBean);
				if (!Utils.isNull(peachRecodeBean) && !Utils.isNull(peachRecodeBean.tmessage)) {
					cashCouponView.showTMessage(peachRecodeBean.tmessage);
				}
				if (rs.tokenMiss) {
					cashCouponView.tokenInvalid();
				} else if (rs.success) {
					cashCouponView.getPeachRecodeSuccess(peachRecodeBean);
				} else {
					cashCouponView.getPeachRecodeFailure(peachRecodeBean.msg);
				}
			}

			@Override
			public void onFailure(String result) {
				cashCouponView.showNetError();
			}

			@Override
			public void parseError() {
				cashCouponView.showParseError();
			}

		});
	}

	/**
	 * Reports to peachDetailView, which only the IPeachDetailView constructor sets.
	 */
	public void getPeachDetail(int pageIndex, int pageSize) {
		JsonObject params = new JsonObject();
		params.addProperty("pageIndex", "" + pageIndex);
		params.addProperty("pageSize", "" + pageSize);
		cashCouponModel.getPeachDetail(params, new PeachDetailListener() {

			@Override
			public void onSuccess(PeachDetailBean peachDetailBean) {
				Log.d("getPeachDetail", "onSuccess");
				ResponseBean rs = VerificationUtil.verificationResponse(peachDetailBean);
				if (!Utils.isNull(peachDetailBean) && !Utils.isNull(peachDetailBean.tmessage)) {
					peachDetailView.showTMessage(peachDetailBean.tmessage);
				}
				if (rs.tokenMiss) {
					peachDetailView.tokenInvalid();
				} else if (rs.success) {
					peachDetailView.getPeachDetailSuccess(peachDetailBean);
				} else {
					peachDetailView.getPeachDetailFailure(peachDetailBean.msg);
				}
			}

			@Override
			public void onFailure(String result) {
				peachDetailView.showNetError();
			}

			@Override
			public void parseError() {
				peachDetailView.showParseError();
			}

		});
	}

	/**
	 * Sends the given id under the key couponId and reports to peachCashCouponView; the reply is a
	 * plain ResponseBean, which is both verified and passed on as the success payload.
	 */
	public void cashCoupon(String meachId) {
		JsonObject params = new JsonObject();
		params.addProperty("couponId", meachId);
		cashCouponModel.cashCoupon(params, new PeachCashCouponListener() {

			@Override
			public void onSuccess(ResponseBean responseBean) {
				Log.d("getPeachDetail", "onSuccess");
				ResponseBean rs = VerificationUtil.verificationResponse(responseBean);
				if (!Utils.isNull(responseBean) && !Utils.isNull(responseBean.tmessage)) {
					peachCashCouponView.showTMessage(responseBean.tmessage);
				}
				if (rs.tokenMiss) {
					peachCashCouponView.tokenInvalid();
				} else if (rs.success) {
					peachCashCouponView.getPeachCashCouponSuccess(responseBean);
				} else {
					peachCashCouponView.getPeachCashCouponFailure(responseBean.msg);
				}
			}

			@Override
			public void onFailure(String result) {
				peachCashCouponView.showNetError();
			}

			@Override
			public void parseError() {
				peachCashCouponView.showParseError();
			}

		});
	}

}
