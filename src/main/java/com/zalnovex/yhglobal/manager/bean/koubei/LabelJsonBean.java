/*
 * Response whose data is a list of labels, each with a numeric id, a name and a hasSelect flag,
 * matching the shape in the class comment.
 */
package com.zalnovex.yhglobal.manager.bean.koubei;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;

import java.io.Serializable;
import java.util.List;

/**
 * "data": [
 {
 "hasSelect": true,
 "labelId": 0,
 "labelName": "string"
 }
 ]
 */
public class LabelJsonBean extends ResponseBean{

    public List<LabelBean> data;
    public class LabelBean implements  Serializable {
        public long labelId;
        public String labelName;
        public boolean hasSelect;
    }
}
