package com.zalnovex.yhglobal.manager.bean.usercenter.dynamic;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.zalnovex.yhglobal.manager.bean.motherandbaby.MbabyBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The outer bean and every nested variant map "data" onto MbabyBean.Data, so all of them share one
 * payload shape.
 */
public class DynamicBean extends ResponseBean implements Serializable {

    /**
     * Serial Version UID
     */
    private static final long serialVersionUID = -1576725695994835212L;

    @SerializedName("data")
    public MbabyBean.Data data;

    /**
     * This is a non-static inner class. Creating one in code needs an enclosing instance, as in
     * outer.new DynamicActiivtyBean(). Java serialization also writes that enclosing instance.
     */
    public class DynamicActiivtyBean extends ResponseBean implements Serializable {
        /**
         * Serial Version UID
         */
        private static final long serialVersionUID = 8077160980873746249L;

        @SerializedName("data")
        public MbabyBean.Data data;

    }

    public class DynamicLogisticBean extends ResponseBean implements Serializable {
        /**
         * Serial Version UID
         */
        private static final long serialVersionUID = 8077160980873746249L;

        @SerializedName("data")
        public MbabyBean.Data data;

    }

    public class DynamicBusinessBean extends ResponseBean implements Serializable {
        /**
         * Serial Version UID
         */
        private static final long serialVersionUID = 8077160980873746249L;

        @SerializedName("data")
        public MbabyBean.Data data;

    }

    public class DynamicMsgBean extends ResponseBean implements Serializable {
        /**
         * Serial Version UID
         */
        private static final long serialVersionUID = 8077160980873746249L;

        @SerializedName("data")
        public MbabyBean.Data data;

    }
}
