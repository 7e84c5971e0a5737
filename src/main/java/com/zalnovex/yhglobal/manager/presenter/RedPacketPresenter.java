/*
 * Presenter for red packet requests: both methods call the RedPacketImpl model and send replies to
 * the same view callbacks, so a reply gives no sign of which request produced it. No
 * VerificationUtil check is made, and each reply that reaches onSuccess is passed to onPacketSucc.
 */
package com.zalnovex.yhglobal.manager.presenter;

import com.zalnovex.yhglobal.manager.bean.RedPacketBean;
import com.zalnovex.yhglobal.manager.listener.RedPacketListener;
import com.zalnovex.yhglobal.manager.model.IRedPacketModel;
import com.zalnovex.yhglobal.manager.model.impl.RedPacketImpl;
import com.zalnovex.yhglobal.ui.iview.IRedPacketView;
import com.zalnovex.yhglobal.utils.Utils;

public class RedPacketPresenter {
    private IRedPacketView packetView;

    private IRedPacketModel iPacketModel;

    public RedPacketPresenter(IRedPacketView iView) {
        this.packetView = iView;
        this.iPacketModel = new RedPacketImpl();
    }

    public void getDevicePacket(String params) {
        iPacketModel.getDevicePacket(params, new RedPacketListener() {
            @Override
            public void onSuccess(RedPacketBean packetBean) {
                // The tmessage is shown only when the code differs from "0000". A null code also
                // counts as different, because equals is called on the literal. The bean is then
                // passed on whatever its code.
                if (!Utils.isNull(packetBean) && !Utils.isNull(packetBean.tmessage) && !"0000".equals(packetBean.code)) {
                    packetView.showTMessage(packetBean.tmessage);
                }
                packetView.onPacketSucc(packetBean);
            }

            @Override
            public void onFailure(String result) {
                // Concatenating with "" turns a null result into the text "null" instead of
                // passing null to the view.
                packetView.onPacketFail(""+result);
            }

            @Override
            public void parseError() {
                packetView.showParseError();
            }
        });
    }

    /**
     * Handled the same way as getDevicePacket; only the model method called is different.
     */
    public void getPaiedPacket(String params) {
        iPacketModel.getPaiedPacket(params, new RedPacketListener() {
            @Override
            public void onSuccess(RedPacketBean packetBean) {
                if (!Utils.isNull(packetBean) && !Utils.isNull(packetBean.tmessage) && !"0000".equals(packetBean.code)) {
                    packetView.showTMessage(packetBean.tmessage);
                }
                packetView.onPacketSucc(packetBean);
            }

            @Override
            public void onFailure(String result) {
                packetView.onPacketFail(""+result);
            }

            @Override
            public void parseError() {
                packetView.showParseError();
            }
        });
    }

}
