/*
 * Turns group-buy screen actions into JSON request strings and hands them to a GroupBuyModelImpl.
 * The model's asynchronous callbacks are routed to whichever of three view interfaces the
 * presenter was built with. Detail and open-or-join responses pass through VerificationUtil, show
 * any tmessage first, then split on the verified success flag. List, my-list and group-code
 * responses reach the view unchanged. Each constructor sets exactly one view field, so detail and
 * open-or-join need IGroupBuyView, group list and code validation need IGroupListView, and my-list
 * needs IMyGroupListView.
 */
package com.zalnovex.yhglobal.manager.presenter;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.zalnovex.yhglobal.manager.bean.groupbuy.GroupBuyDetailBean;
import com.zalnovex.yhglobal.manager.bean.groupbuy.GroupCodeBean;
import com.zalnovex.yhglobal.manager.bean.groupbuy.GroupListBean;
import com.zalnovex.yhglobal.manager.bean.groupbuy.MyGroupListBean;
import com.zalnovex.yhglobal.manager.listener.GroupBuyListener;
import com.zalnovex.yhglobal.manager.listener.GroupCodeListener;
import com.zalnovex.yhglobal.manager.listener.GroupListListener;
import com.zalnovex.yhglobal.manager.listener.MyGroupListListener;
import com.zalnovex.yhglobal.manager.model.IGroupBuyModel;
import com.zalnovex.yhglobal.manager.model.impl.GroupBuyModelImpl;
import com.zalnovex.yhglobal.ui.iview.groupbuy.IGroupBuyView;
import com.zalnovex.yhglobal.ui.iview.groupbuy.IGroupListView;
import com.zalnovex.yhglobal.ui.iview.groupbuy.IMyGroupListView;
import com.zalnovex.yhglobal.utils.Utils;
import com.zalnovex.yhglobal.utils.VerificationUtil;
import com.google.gson.JsonObject;

public class GroupBuyPresenter {

    /**
     * Model used by every request method; each constructor creates a new GroupBuyModelImpl, so two
     * presenters never share one.
     */
    private IGroupBuyModel mIGroupBuyModel;
    /**
     * Only one of these three view fields is set for a given presenter, chosen by which
     * constructor ran; the other two stay null.
     */
    private IGroupBuyView mIGroupBuyView;
    private IGroupListView mIGroupListView;
    private IMyGroupListView mIMyGroupListView;

    public GroupBuyPresenter(IGroupBuyView iGroupBuyView) {
        this.mIGroupBuyView = iGroupBuyView;
        this.mIGroupBuyModel = new GroupBuyModelImpl();
    }

    public GroupBuyPresenter(IGroupListView iGroupListView) {
        this.mIGroupListView = iGroupListView;
        this.mIGroupBuyModel = new GroupBuyModelImpl();
    }

    public GroupBuyPresenter(IMyGroupListView iMyGroupListView) {
        this.mIMyGroupListView = iMyGroupListView;
        this.mIGroupBuyModel = new GroupBuyModelImpl();
    }

    /**
     * Location-free form: city, provine and township are still sent, as empty strings, e.g.
     * getGroupDetail("7","3","9","1") sends "city":"" rather than leaving the key out.
     */
    public void getGroupDetail(String fightGroupsId, String activityId, String productId, String type) {
        getGroupDetail(fightGroupsId, activityId, productId, type, "", "", "");
    }


    /**
     * Builds one flat JSON object from all seven arguments, with keys spelled as written
     * (including "provine"), and serialises it with toString before passing it to the model.
     */
    public void getGroupDetail(String fightGroupsId, String activityId, String productId, String type, String city, String provine, String township) {
        JsonObject js = new JsonObject();
        js.addProperty("fightGroupsId", fightGroupsId);
        js.addProperty("activityId", activityId);
        js.addProperty("productId", productId);
        js.addProperty("type", type);
        js.addProperty("city", city);
        js.addProperty("provine", provine);
        js.addProperty("township", township);
        // GroupBuyListener also declares the open-or-join callbacks; they are left empty here
        // because this request reports only through the detail callbacks.
        mIGroupBuyModel.getGroupBuyDetail(js.toString(), new GroupBuyListener() {
            @Override
            public void onGetGroupBuyDetailSuccess(GroupBuyDetailBean response) {
                ResponseBean resp = VerificationUtil.verificationResponse(response);
                // The server's tmessage is shown before the success split, so a message can
                // accompany either outcome.
                if (!Utils.isNull(response) && !Utils.isNull(response.tmessage)) {
                    mIGroupBuyView.showTMessage(response.tmessage);
                }
                // No tokenMiss branch here, so a verified response ends in exactly one of success
                // or failure.
                if (resp.success) {
                    mIGroupBuyView.onGetGroupBuyDetailSuccess(response);
                } else {
                    mIGroupBuyView.onGetGroupBuyDetailFailure(response.msg);
                }
            }

            @Override
            public void onGetGroupBuyDetailFailure(String message) {
                // Transport failure: the model's message is dropped and the view only shows a
                // generic network error.
                mIGroupBuyView.showNetError();
            }

            @Override
            public void onOpenOrJoinGroupSuccess(GroupBuyDetailBean response) {

            }

            @Override
            public void onOpenOrJoinGroupFailure(String message) {

            }

            @Override
            public void parseError() {
                // The model's parseError signal goes to showParseError, separate from both the
                // network-error path and the server-failure path.
                mIGroupBuyView.showParseError();
            }
        });
    }

    /**
     * Same empty-string location defaults as the short getGroupDetail; isOpen takes the place of
     * type in the payload.
     */
    public void openOrJoinGroup(String fightGroupsId, String activityId, String productId, String isOpen) {
        openOrJoinGroup(fightGroupsId, activityId, productId, isOpen, "", "", "");
    }

    public void openOrJoinGroup(String fightGroupsId, String activityId, String productId, String isOpen, String city, String provine, String township) {
        JsonObject js = new JsonObject();
        js.addProperty("fightGroupsId", fightGroupsId);
        js.addProperty("activityId", activityId);
        js.addProperty("productId", productId);
        js.addProperty("isOpen", isOpen);
        js.addProperty("city", city);
        js.addProperty("provine", provine);
        js.addProperty("township", township);
        // Mirrors getGroupDetail with the callback roles swapped: the detail callbacks are empty
        // and the open-or-join ones carry the result, still typed as GroupBuyDetailBean.
        mIGroupBuyModel.openOrJoinGroup(js.toString(), new GroupBuyListener() {
            @Override
            public void onGetGroupBuyDetailSuccess(GroupBuyDetailBean response) {

            }

            @Override
            public void onGetGroupBuyDetailFailure(String message) {

            }

            @Override
            public void onOpenOrJoinGroupSuccess(GroupBuyDetailBean response) {
                ResponseBean resp = VerificationUtil.verificationResponse(response);
                if (!Utils.isNull(response) && !Utils.isNull(response.tmessage)) {
                    mIGroupBuyView.showTMessage(response.tmessage);
                }
                if (resp.success) {
                    mIGroupBuyView.onOpenOrJoinGroupSuccess(response);
                } else {
                    // Failure text is read from the response body's msg field, not from the
                    // verification result.
                    mIGroupBuyView.onOpenOrJoinGroupFailure(response.msg);
                }
            }

            @Override
            public void onOpenOrJoinGroupFailure(String message) {
                mIGroupBuyView.showNetError();
            }

            @Override
            public void parseError() {
                mIGroupBuyView.showParseError();
            }
        });
    }

    /**
     * Paging values go out as JSON numbers, e.g. getGroupList(1, 20) sends
     * {"pageNo":1,"pageSize":20}; no range check is made here.
     */
    public void getGroupList(int pageNo, int pageSize) {
        JsonObject js = new JsonObject();
        js.addProperty("pageNo", pageNo);
        js.addProperty("pageSize", pageSize);
        mIGroupBuyModel.getGroupBuyList(js.toString(), new GroupListListener() {
            @Override
            public void onGetGroupListSuccess(GroupListBean response) {
                // No VerificationUtil step and no tmessage handling: the bean and the failure
                // message are forwarded as they arrive, so the view must interpret success itself.
                mIGroupListView.onGetGroupListSuccess(response);
            }

            @Override
            public void onGetGroupListFailure(String message) {
                mIGroupListView.onGetGroupListFailure(message);
            }

            @Override
            public void parseError() {
                mIGroupListView.showParseError();
            }
        });
    }

    public void getMyGroupList(int pageNo, int pageSize) {
        JsonObject js = new JsonObject();
        js.addProperty("pageNo", pageNo);
        js.addProperty("pageSize", pageSize);
        // type is fixed at 0 on every call, so callers of getMyGroupList cannot choose it.
        js.addProperty("type", 0);
        mIGroupBuyModel.getMyGroupBuyList(js.toString(), new MyGroupListListener() {
            @Override
            public void onGetMyGroupListSuccess(MyGroupListBean response) {
                mIMyGroupListView.onGetMyGroupListSuccess(response);
            }

            @Override
            public void onGetMyGroupListFailure(String message) {
                mIMyGroupListView.onGetMyGroupListFailure(message);
            }

            @Override
            public void parseError() {
                mIMyGroupListView.showParseError();
            }
        });
    }

    public void validateGroupCode(String groupCode) {
        JsonObject js = new JsonObject();
        js.addProperty("groupCode", groupCode);
        // Reports to mIGroupListView, so code validation needs the IGroupListView constructor, the
        // same one getGroupList uses.
        mIGroupBuyModel.validateGroupCode(js.toString(), new GroupCodeListener() {
            @Override
            public void onValidateGroupCodeSuccess(GroupCodeBean response) {
                mIGroupListView.onValidateGroupCodeSuccess(response);
            }

            @Override
            public void onValidateGroupCodeFailure(String message) {
                mIGroupListView.onValidateGroupCodeFailure(message);
            }

            @Override
            public void parseError() {
                mIGroupListView.showParseError();
            }
        });
    }
}
