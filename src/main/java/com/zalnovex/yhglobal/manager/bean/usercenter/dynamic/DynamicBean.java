/*
 * Gson targets for a grouped message feed. Data holds four row lists (information, order,
 * logistics, activity), each paired with its IsHashMore boolean, plus a MsgUnReader with one
 * unread flag per group. Order and logistics rows share DynamicBusinessBean. The three row classes
 * extend the empty DynamicListBean, so rows of different kinds can sit in one list typed by that
 * base.
 */
package com.zalnovex.yhglobal.manager.bean.usercenter.dynamic;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.zalnovex.yhglobal.manager.bean.motherandbaby.MbabyBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of msg.getAll: "data" holds one page of each message group; the nested beans are the rows.
 */
public class DynamicBean extends ResponseBean implements Serializable {

    /**
     * Serial Version UID
     */
    private static final long serialVersionUID = -1576725695994835212L;

    @SerializedName("data")
    public Data data;

    public class Data implements Serializable {
        /** 资讯 */
        public ArrayList<DynamicMsgBean> informationVos;
        public boolean informationIsHashMore;
        /** 交易 */
        public ArrayList<DynamicBusinessBean> orderVos;
        public boolean orderIsHashMore;
        /** 物流 */
        public ArrayList<DynamicBusinessBean> logisticsVo;
        public boolean logisticsIsHashMore;
        /** 活动 */
        public ArrayList<DynamicActiivtyBean> activityVos;
        public boolean activityIsHashMore;
        /** 各组是否有未读 */
        public MsgUnReader msgUnReaderReturnVo;
    }

    /**
     * Flag names match the Data list prefixes one to one, so a group's list and its unread flag
     * can be paired by name.
     */
    public class MsgUnReader implements Serializable {
        public boolean information;
        public boolean order;
        public boolean logistics;
        public boolean activity;
    }

    public class DynamicActiivtyBean extends DynamicListBean implements Serializable {
        /**
         * Serial Version UID
         */
        private static final long serialVersionUID = 8077160980873746249L;

        /** 3: 商品(jpush_type 0)或网页; 其他: 红包 */
        public int activityType;
        public int jpush_type;
        public String activityName;
        public String activityUrl;
        public String goodsId;
        public String redUrl;
        public String redPacketContent;

    }

    /**
     * Unlike the row classes, this is a full response bean whose payload is MbabyBean.Data, and it
     * does not extend DynamicListBean.
     */
    public class DynamicLogisticBean extends ResponseBean implements Serializable {
        /**
         * Serial Version UID
         */
        private static final long serialVersionUID = 8077160980873746249L;

        @SerializedName("data")
        public MbabyBean.Data data;

    }

    public class DynamicBusinessBean extends DynamicListBean implements Serializable {
        /**
         * Serial Version UID
         */
        private static final long serialVersionUID = 8077160980873746249L;

        public String orderId;
        public String shopId;
        /** 售后申请单号，没有时为订单动态 */
        public String applyId;

    }

    public class DynamicMsgBean extends DynamicListBean implements Serializable {
        /**
         * Serial Version UID
         */
        private static final long serialVersionUID = 8077160980873746249L;

        public String messageId;
        /** 1 评论, 2 点赞 */
        public int messageType;
        public String messageTypeContent;
        public String showHead;
        public String showContent;
        public String msgdisTime;
        public String goodsImgKey;
        /**
         * Kept separately from praiseCount; this class does not check that the count matches the
         * number of keys.
         */
        public ArrayList<String> praiseImgKeys;
        public int praiseCount;
        /** 1 未读, 2 已读 */
        public int readState;

    }
}
