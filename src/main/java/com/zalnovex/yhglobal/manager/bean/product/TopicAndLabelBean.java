/*
 * Gson model of a response listing selectable labels and topics: data holds two lists, each entry
 * carrying an int id, a name and a hasSelect flag marking whether it is chosen.
 */
package com.zalnovex.yhglobal.manager.bean.product;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TopicAndLabelBean extends ResponseBean {
    @SerializedName("data")
    public TopicAndLabelVo data;

    public class TopicAndLabelVo implements Serializable {
        @SerializedName("globalLabelVos")
        public List<GlobalLabelVos> globalLabelVos;

        @SerializedName("globalTopicVos")
        public List<GlobalTopicVos> globalTopicVos;
    }

    public class GlobalLabelVos implements Serializable {
        /**
         * Ids are int here while GlobalGoodsDetail.Label and Topic keep them as String, so
         * converting between the two needs parsing.
         */
        @SerializedName("labelId")
        public int labelId;
        @SerializedName("labelName")
        public String labelName;
        @SerializedName("hasSelect")
        public boolean hasSelect;
    }

    public class GlobalTopicVos implements Serializable{
        @SerializedName("topicId")
        public int topicId;
        @SerializedName("topicName")
        public String topicName;
        @SerializedName("hasSelect")
        public boolean hasSelect;
    }
}
