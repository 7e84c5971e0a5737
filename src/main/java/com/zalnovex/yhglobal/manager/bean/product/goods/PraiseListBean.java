/*
 * Response model for praise data: a count and the persons who praised.
 */
package com.zalnovex.yhglobal.manager.bean.product.goods;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.zalnovex.yhglobal.manager.bean.product.member.PraisePerson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class PraiseListBean extends ResponseBean implements Serializable {

    private static final long serialVersionUID = 8439700252657824095L;

    @SerializedName("data")
    public Data data;

    public class Data implements Serializable {

        /**
         * Read from its own key, separate from the list, so nothing here ties it to the list size.
         */
        @SerializedName(value = "praiseCount")
        public int praiseCount;

        @SerializedName(value = "praisePersons")
        public ArrayList<PraisePerson> praisePersons;

    }

}
