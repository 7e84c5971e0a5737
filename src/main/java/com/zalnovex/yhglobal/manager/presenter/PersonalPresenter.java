/*
 * Drives the personal-center screen: each public method builds a JSON body, calls IPersonalModel,
 * and routes the reply through VerificationUtil.verificationResponse to a success, token-invalid
 * or failure call on mPersonalView. InfoListener holds the shared handling, and anonymous
 * subclasses override only the callback their request fills. Any tmessage on a reply is shown
 * before the outcome is dispatched. The avatar change is a two-step chain: uploadPic sends the
 * image, and its first returned id is fed into setAvator.
 */
package com.zalnovex.yhglobal.manager.presenter;

import com.zalnovex.yhglobal.manager.PersonalManager;
import com.zalnovex.yhglobal.manager.bean.MemberInfoBean;
import com.zalnovex.yhglobal.manager.bean.MemberInfoStatisticsBean;
import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.zalnovex.yhglobal.manager.bean.usercenter.UserImageBean;
import com.zalnovex.yhglobal.manager.bean.usercenter.comments.NotCommentCountBean;
import com.zalnovex.yhglobal.manager.listener.NotCommentsCountListener;
import com.zalnovex.yhglobal.manager.listener.PersonalListener;
import com.zalnovex.yhglobal.manager.listener.UserImageListener;
import com.zalnovex.yhglobal.manager.model.IPersonalModel;
import com.zalnovex.yhglobal.manager.model.impl.PersonalModelImpl;
import com.zalnovex.yhglobal.ui.iview.IPersonalView;
import com.zalnovex.yhglobal.utils.BBGLogUtil;
import com.zalnovex.yhglobal.utils.Utils;
import com.zalnovex.yhglobal.utils.VerificationUtil;
import com.google.gson.JsonObject;

/**
 * 个人中心：会员信息、统计、未评论数、昵称和头像
 */
public class PersonalPresenter {
    private static final String TAG = PersonalPresenter.class.getSimpleName();

    private IPersonalView mPersonalView;
    private IPersonalModel mPersonalModel;

    /**
     * updateView is registered with PersonalManager, so other screens can ask it to refresh.
     */
    public PersonalPresenter(IPersonalView view, IPersonalView updateView) {
        this.mPersonalView = view;
        this.mPersonalModel = new PersonalModelImpl();
        // Only updateView is handed to PersonalManager; replies from this presenter always go to
        // view.
        PersonalManager.getInstance().setinfo(updateView);
    }

    /**
     * The body is {"memberId":…}.
     */
    public void getMemberInfo(long memberId) {
        // Uses the default InfoListener, so the reply ends in getMemberInfoSuccess, tokenInvalid
        // or getMemberInfoFailure, and a network error ends in showNetError.
        mPersonalModel.memberInfoModel(memberIdParams(memberId), new InfoListener());
    }

    public void getMemberInfoStatistics(long memberId) {
        // The override is needed because InfoListener leaves onInfoStatisticsSuccess empty. A
        // reply that is neither success nor token miss shows nothing here, while a network error
        // still reaches showNetError through the inherited onFailure.
        mPersonalModel.memberInfoStatisticsModel(memberIdParams(memberId), new InfoListener() {
            @Override
            public void onInfoStatisticsSuccess(MemberInfoStatisticsBean bean) {
                ResponseBean resp = VerificationUtil.verificationResponse(bean);
                if (!Utils.isNull(bean) && !Utils.isNull(bean.tmessage)) {
                    mPersonalView.showTMessage(bean.tmessage);
                }
                if (resp.success) {
                    mPersonalView.getMemberInfoStatisticsSuccess(bean);
                } else if (resp.tokenMiss) {
                    mPersonalView.tokenInvalid();
                }
            }
        });
    }

    /**
     * The body is "{}".
     */
    public void getMyCommentCount() {
        // A network failure is only logged, and a reply that is neither success nor token miss is
        // dropped, so the view sees nothing in either case.
        mPersonalModel.getCommentCountModel(new JsonObject().toString(), new NotCommentsCountListener() {
            @Override
            public void parseError() {
                mPersonalView.showParseError();
            }

            @Override
            public void onFailure(String msg) {
                BBGLogUtil.debug(TAG, "getMyCommentCount failure: " + msg);
            }

            @Override
            public void onSuccess(NotCommentCountBean bean) {
                ResponseBean resp = VerificationUtil.verificationResponse(bean);
                if (resp.success) {
                    // Only bean.data is handed to the view, not the whole bean.
                    mPersonalView.getcommentsSuccess(bean.data);
                } else if (resp.tokenMiss) {
                    mPersonalView.tokenInvalid();
                }
            }
        });
    }

    /**
     * params is {"nickName":…}; the reply is a MemberInfoBean, shown like getMemberInfo.
     */
    public void setNickName(String params) {
        BBGLogUtil.debug(TAG, "params == " + params);
        mPersonalModel.memberInfoSetNickName(params, new InfoListener());
    }

    /**
     * params is {"headImg":<uploaded image id>}.
     */
    public void setAvator(String params) {
        BBGLogUtil.debug(TAG, "params == " + params);
        // Both callbacks are overridden so every failure, whether a server reply or a network
        // error, ends in setAvatorFailure instead of getMemberInfoFailure or showNetError.
        mPersonalModel.memberInfoSetAvator(params, new InfoListener() {
            @Override
            public void onInfoSuccess(MemberInfoBean bean) {
                ResponseBean resp = VerificationUtil.verificationResponse(bean);
                if (!Utils.isNull(bean) && !Utils.isNull(bean.tmessage)) {
                    mPersonalView.showTMessage(bean.tmessage);
                }
                if (resp.success) {
                    mPersonalView.setAvatorSuccess(bean);
                } else if (resp.tokenMiss) {
                    mPersonalView.tokenInvalid();
                } else {
                    mPersonalView.setAvatorFailure();
                }
            }

            @Override
            public void onFailure(String error) {
                mPersonalView.setAvatorFailure();
            }
        });
    }

    /**
     * After the upload, the first returned image id becomes the new head image.
     */
    public void uploadPic(String params) {
        mPersonalModel.memberInfoUploadPic(params, new UserImageListener() {
            @Override
            public void parseError() {
                mPersonalView.showParseError();
            }

            @Override
            public void uploadSuccess(UserImageBean bean) {
                // Guards a null bean, null data and an empty list. With three uploaded images,
                // only data.get(0).id is sent as headImg and the rest are ignored.
                if (!Utils.isNull(bean) && !Utils.isNull(bean.data) && !bean.data.isEmpty()) {
                    JsonObject js = new JsonObject();
                    js.addProperty("headImg", bean.data.get(0).id);
                    // Avatar success is reported only after this second request returns, through
                    // setAvator's own listener.
                    setAvator(js.toString());
                } else {
                    mPersonalView.setAvatorFailure();
                }
            }

            @Override
            public void uploadFailure(String msg) {
                mPersonalView.setAvatorFailure();
            }
        });
    }

    /**
     * Builds the memberId body shared by getMemberInfo and getMemberInfoStatistics; memberId 1024
     * gives {"memberId":1024}, a JSON number rather than a string.
     */
    private String memberIdParams(long memberId) {
        JsonObject js = new JsonObject();
        js.addProperty("memberId", memberId);
        String params = js.toString();
        BBGLogUtil.debug(TAG, "params == " + params);
        return params;
    }

    /**
     * Member info and nickname replies both go to getMemberInfoSuccess/Failure.
     */
    private class InfoListener implements PersonalListener {
        @Override
        public void parseError() {
            // Shared by every call using this listener, including the overriding ones, since none
            // of them override parseError.
            mPersonalView.showParseError();
        }

        @Override
        public void onInfoSuccess(MemberInfoBean bean) {
            ResponseBean resp = VerificationUtil.verificationResponse(bean);
            if (!Utils.isNull(bean) && !Utils.isNull(bean.tmessage)) {
                mPersonalView.showTMessage(bean.tmessage);
            }
            if (resp.success) {
                mPersonalView.getMemberInfoSuccess(bean);
            } else if (resp.tokenMiss) {
                mPersonalView.tokenInvalid();
            } else {
                // A reply that fails without a token problem shows the server's msg.
                mPersonalView.getMemberInfoFailure(bean.msg);
            }
        }

        /**
         * Left empty so only getMemberInfoStatistics, which overrides it, acts on statistics
         * replies.
         */
        @Override
        public void onInfoStatisticsSuccess(MemberInfoStatisticsBean bean) {
        }

        @Override
        public void onFailure(String error) {
            mPersonalView.showNetError();
        }
    }
}
