/*
 * Groups the member-profile requests: reading member info and its statistics, changing the
 * nickname or avatar, uploading a picture and counting items awaiting comment. Each method passes
 * its parameter string to a business call and adapts Volley's response and error callbacks to the
 * given listener, logging errors first. Three requests yield a MemberInfoBean and all report
 * through onInfoSuccess, and the four PersonalListener requests share one onFailure. A listener
 * running several of these at once therefore cannot tell from the callback alone which request a
 * result belongs to.
 */
package com.zalnovex.yhglobal.manager.model.impl;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.zalnovex.yhglobal.manager.bean.MemberInfoBean;
import com.zalnovex.yhglobal.manager.bean.MemberInfoStatisticsBean;
import com.zalnovex.yhglobal.manager.bean.usercenter.UserImageBean;
import com.zalnovex.yhglobal.manager.bean.usercenter.comments.NotCommentCountBean;
import com.zalnovex.yhglobal.manager.business.usercenter.NotCommentsCountBusiness;
import com.zalnovex.yhglobal.manager.business.usercenter.PersonalBusiness;
import com.zalnovex.yhglobal.manager.listener.NotCommentsCountListener;
import com.zalnovex.yhglobal.manager.listener.PersonalListener;
import com.zalnovex.yhglobal.manager.listener.UserImageListener;
import com.zalnovex.yhglobal.manager.model.IPersonalModel;
import com.zalnovex.yhglobal.utils.BBGLogUtil;

public class PersonalModelImpl implements IPersonalModel {
	@Override
	public void memberInfoModel(String params, final PersonalListener listener) {
		PersonalBusiness.getMemberInfo(params, new Listener<MemberInfoBean>() {

			@Override
			public void onResponse(MemberInfoBean response) {
				listener.onInfoSuccess(response);
			}
		},new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				BBGLogUtil.error(error);
				listener.onFailure(error.getMessage());
			}
		});
	}

	@Override
	public void memberInfoStatisticsModel(String params,
			final PersonalListener listener) {
		// Statistics have their own success callback, onInfoStatisticsSuccess, but share onFailure
		// with the other member requests.
		PersonalBusiness.getMemberInfoStatistics(params, new Listener<MemberInfoStatisticsBean>() {

			@Override
			public void onResponse(MemberInfoStatisticsBean response) {
				listener.onInfoStatisticsSuccess(response);
			}
		}, new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				BBGLogUtil.error(error);
				listener.onFailure(error.getMessage());
			}
		});
	}

	@Override
	public void memberInfoSetNickName(String params,
			final PersonalListener listener) {
		// Setting the nickname answers with a MemberInfoBean delivered through onInfoSuccess, the
		// same callback memberInfoModel uses.
		PersonalBusiness.setNickName(params, new Listener<MemberInfoBean>() {

			@Override
			public void onResponse(MemberInfoBean response) {
				listener.onInfoSuccess(response);
			}
		}, new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				BBGLogUtil.error(error);
				listener.onFailure(error.getMessage());
			}
		});
	}

	@Override
	public void memberInfoSetAvator(String params,
			final PersonalListener listener) {
		// The avatar change also reports through onInfoSuccess, so its result looks the same to
		// the listener as a plain info fetch.
		PersonalBusiness.setAvator(params, new Listener<MemberInfoBean>(){

			@Override
			public void onResponse(MemberInfoBean response) {
				listener.onInfoSuccess(response);
			}
		}, new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				BBGLogUtil.error(error);
				listener.onFailure(error.getMessage());
			}
		});
	}

	@Override
	public void memberInfoUploadPic(String params, final UserImageListener listener) {
		// Picture upload reports to a UserImageListener instead, through uploadSuccess and
		// uploadFailure, keeping its results apart from the PersonalListener callbacks.
		PersonalBusiness.uploadPic(params, new Listener<UserImageBean>() {

			@Override
			public void onResponse(UserImageBean response) {
				listener.uploadSuccess(response);
			}
		}, new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				BBGLogUtil.error(error);
				listener.uploadFailure(error.getMessage());
			}
		});
	}

	@Override
	public void getCommentCountModel(String params, final NotCommentsCountListener listener) {
		// Follows the same path as NotCommentsCountModelImpl: the NotCommentsCountBusiness
		// request, with its bean passed straight to onSuccess.
		NotCommentsCountBusiness.getNotCommentsCount(params, new Listener<NotCommentCountBean>() {

			@Override
			public void onResponse(NotCommentCountBean response) {
				listener.onSuccess(response);
			}
		}, new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				BBGLogUtil.error(error);
				listener.onFailure(error.getMessage());
			}
		});
	}
}
