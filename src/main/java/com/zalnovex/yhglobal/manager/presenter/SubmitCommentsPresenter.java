/*
 * Sends product comments to ISubmitCommentsModel and reports the outcome to ISubmitCommentsView,
 * either as one comment built field by field or as a batch of prebuilt JSON objects. Both paths
 * serialize a JSON wrapper to a string, log it, and pass it on with a listener. That listener
 * verifies the reply, shows any tmessage, then chooses success, token expiry or a fixed failure
 * message. The single path acts on onSuccess and onFailure, the batch path on onMoreSuccess and
 * onMoreFailure.
 */
package com.zalnovex.yhglobal.manager.presenter;

import com.zalnovex.yhglobal.manager.bean.MoreSubmitCommentsBean;
import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.zalnovex.yhglobal.manager.bean.SubmitCommentsBean;
import com.zalnovex.yhglobal.manager.listener.SubmitCommentsListener;
import com.zalnovex.yhglobal.manager.model.ISubmitCommentsModel;
import com.zalnovex.yhglobal.manager.model.impl.SubmitCommentsModelImpl;
import com.zalnovex.yhglobal.ui.iview.ISubmitCommentsView;
import com.zalnovex.yhglobal.utils.BBGLogUtil;
import com.zalnovex.yhglobal.utils.Utils;
import com.zalnovex.yhglobal.utils.VerificationUtil;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;

public class SubmitCommentsPresenter {

	private static final String TAG = SubmitCommentsPresenter.class
			.getSimpleName();
	private ISubmitCommentsView mISubmitCommentsView;
	private ISubmitCommentsModel mSubmitCommentsModel;

	public SubmitCommentsPresenter(ISubmitCommentsView cartDetailView) {
		this.mISubmitCommentsView = cartDetailView;
		mSubmitCommentsModel = new SubmitCommentsModelImpl();
	}

	/**
	 * Converts the ids to a JSON array through Gson, so [3, 7] becomes the array [3,7]; a null or
	 * empty list returns null.
	 */
	public JsonElement getStringBuffer(ArrayList<Integer> list) {
		Gson gson = new Gson();
		JsonElement je = null;
		if (list != null && list.size() > 0) {
			gson.toJson(list);
			je = gson.toJsonTree(list);
		}

		return je;
	}

	/**
	 * 提交评论
	 */
	public void submitComments(String commentContent, String goodsId,
			String goodsImgKeys, boolean isPo, String detailId,
			ArrayList<Integer> selectTipIdsList,
			ArrayList<Integer> selectLabelIdsList) {

		JsonObject js = new JsonObject();

		JsonObject comment = new JsonObject();

		comment.addProperty("comment", commentContent);

		comment.addProperty("goodsId", goodsId);

		// An empty list makes getStringBuffer return null, which Gson's JsonObject.add stores as
		// JSON null, so the key is still sent.
		if (selectTipIdsList != null) {
			JsonElement je = getStringBuffer(selectTipIdsList);
			comment.add("topicIdList", je);
		}

		if (selectLabelIdsList != null) {
			JsonElement je = getStringBuffer(selectLabelIdsList);
			comment.add("tagIdList", je);
		}
		// detailId is dereferenced with no null check, so a caller with no detail id passes an
		// empty string, which leaves topicIds out.
		if (!detailId.equals("")) {
			comment.addProperty("topicIds", detailId);
		}

		// isPo is sent only when true, and then as the string "true" rather than a JSON boolean;
		// false leaves the key out.
		if (isPo == true) {
			comment.addProperty("isPo", String.valueOf(isPo));
		}

		if(!Utils.isNull(goodsImgKeys)){
			comment.addProperty("goodsImgKeys", goodsImgKeys);
		}

		// The fields sit one level down, giving {"comment":{"comment":...,"goodsId":...}}.
		js.add("comment", comment);

		String params = js.toString();

		BBGLogUtil.debug(TAG, "params == " + params);

		mSubmitCommentsModel.submitCommentsModel(params,
				new SubmitCommentsListener() {

					@Override
					public void onSuccess(SubmitCommentsBean data) {
						ResponseBean resp = VerificationUtil.verificationResponse(data);
						if (!Utils.isNull(data) && !Utils.isNull(data.tmessage)) {
							mISubmitCommentsView.showTMessage(data.tmessage);
						}
						// Here success is tested before tokenMiss, and any other outcome shows a
						// fixed message instead of the server msg.
						if (resp.success) {
							mISubmitCommentsView.submitCommentsSuccess();
						}else if(resp.tokenMiss){
							mISubmitCommentsView.tokenInvalid();
						} else {
							mISubmitCommentsView.submitCommentsFiald("提交评论失败！");
						}
					}

					@Override
					public void onFailure(String result) {
						mISubmitCommentsView.showNetError();
					}

					@Override
					public void onMoreSuccess(MoreSubmitCommentsBean data) {

					}

					@Override
					public void onMoreFailure(String result) {

					}

					@Override
					public void parseError() {
						mISubmitCommentsView.showParseError();
					}
				});

	}

	/**
	 * 提交评论多条
	 */
	public void submitCommentsList(ArrayList<JsonObject> submitList) {
		JsonObject js = new JsonObject();

		// The list goes in as one string, not a JSON array: ArrayList.toString joins each object's
		// JSON text with ", ", so two objects give "[{...}, {...}]" as the value of commentJson,
		// escaped inside the outer object.
		js.addProperty("commentJson", submitList.toString());

		String params = js.toString();

		BBGLogUtil.debug(TAG, "params == " + params);

		mSubmitCommentsModel.submitCommentsListModel(params,
				new SubmitCommentsListener() {

					@Override
					public void onSuccess(SubmitCommentsBean data) {

					}

					@Override
					public void onFailure(String result) {
					}

					@Override
					public void onMoreSuccess(MoreSubmitCommentsBean data) {
						ResponseBean resp = VerificationUtil.verificationResponse(data);
						if (!Utils.isNull(data) && !Utils.isNull(data.tmessage)) {
							mISubmitCommentsView.showTMessage(data.tmessage);
						}
						if (resp.success) {
							mISubmitCommentsView.submitCommentsSuccess();
						}else if(resp.tokenMiss){
							mISubmitCommentsView.tokenInvalid();
						} else {
							mISubmitCommentsView.submitCommentsFiald("提交评论失败！");
						}
					}

					// Transport failures for the batch arrive through onMoreFailure and show the
					// generic network error.
					@Override
					public void onMoreFailure(String result) {
						mISubmitCommentsView.showNetError();
					}

					@Override
					public void parseError() {
						mISubmitCommentsView.showParseError();
					}
				});
	}
}
