/*
 * Turns GroupBuyBusiness callbacks for group-buy screens into listener calls for five requests:
 * group detail, opening or joining a group, the group list for a group-buy id, the user's own
 * group list, and group-code validation. Each method issues one request and maps its Volley
 * success and error callbacks onto a matching success and failure pair on the given listener. The
 * class keeps no state between calls, so one instance can serve several requests. None of these
 * error paths passes the VolleyError to BBGLogUtil, and only its message reaches the listener.
 */
package com.zalnovex.yhglobal.manager.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalnovex.yhglobal.manager.bean.groupbuy.GroupBuyDetailBean;
import com.zalnovex.yhglobal.manager.bean.groupbuy.GroupCodeBean;
import com.zalnovex.yhglobal.manager.bean.groupbuy.GroupListBean;
import com.zalnovex.yhglobal.manager.bean.groupbuy.MyGroupListBean;
import com.zalnovex.yhglobal.manager.business.groupbuy.GroupBuyBusiness;
import com.zalnovex.yhglobal.manager.listener.GroupBuyListener;
import com.zalnovex.yhglobal.manager.listener.GroupCodeListener;
import com.zalnovex.yhglobal.manager.listener.GroupListListener;
import com.zalnovex.yhglobal.manager.listener.MyGroupListListener;
import com.zalnovex.yhglobal.manager.model.IGroupBuyModel;

/**
 * 团购Model实现类
 */
public class GroupBuyModelImpl implements IGroupBuyModel {
	/**
	 * Loads a group's detail. It shares GroupBuyListener with openOrJoinGroup, which reports
	 * through a different pair of callbacks on the same listener.
	 */
	@Override
	public void getGroupBuyDetail(String groupId, final GroupBuyListener listener) {
		GroupBuyBusiness.getGroupBuyDetail(groupId, new Response.Listener<GroupBuyDetailBean>() {
			@Override
			public void onResponse(GroupBuyDetailBean response) {
				listener.onGetGroupBuyDetailSuccess(response);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// getMessage can be null, and then the failure callback receives null; the same
				// holds for every error handler in this class.
				listener.onGetGroupBuyDetailFailure(error.getMessage());
			}
		});
	}

	/**
	 * Opening and joining share one call and one response type, so the caller gets a
	 * GroupBuyDetailBean back either way.
	 */
	@Override
	public void openOrJoinGroup(String groupId, final GroupBuyListener listener) {
		GroupBuyBusiness.openOrJoinGroup(groupId, new Response.Listener<GroupBuyDetailBean>() {
			@Override
			public void onResponse(GroupBuyDetailBean response) {
				listener.onOpenOrJoinGroupSuccess(response);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				listener.onOpenOrJoinGroupFailure(error.getMessage());
			}
		});
	}

	@Override
	public void getGroupBuyList(String groupbuyId, final GroupListListener listener) {
		GroupBuyBusiness.getGroupBuyList(groupbuyId, new Response.Listener<GroupListBean>() {
			@Override
			public void onResponse(GroupListBean response) {
				listener.onGetGroupListSuccess(response);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				listener.onGetGroupListFailure(error.getMessage());
			}
		});
	}

	@Override
	public void getMyGroupBuyList(String groupbuyId, final MyGroupListListener listener) {
		GroupBuyBusiness.getMyGroupBuyList(groupbuyId, new Response.Listener<MyGroupListBean>() {
			@Override
			public void onResponse(MyGroupListBean response) {
				listener.onGetMyGroupListSuccess(response);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				listener.onGetMyGroupListFailure(error.getMessage());
			}
		});
	}

	@Override
	public void validateGroupCode(String code, final GroupCodeListener listener) {
		GroupBuyBusiness.validateGroupCode(code, new Response.Listener<GroupCodeBean>() {
			@Override
			public void onResponse(GroupCodeBean response) {
				listener.onValidateGroupCodeSuccess(response);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				listener.onValidateGroupCodeFailure(error.getMessage());
			}
		});
	}
}
