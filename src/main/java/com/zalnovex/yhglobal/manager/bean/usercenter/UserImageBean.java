/*
 * Response model whose data is a list of user image entries.
 */
package com.zalnovex.yhglobal.manager.bean.usercenter;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;

import java.io.Serializable;
import java.util.List;

public class UserImageBean extends ResponseBean implements Serializable {
    public List<Data> data;

    public class Data implements Serializable {
        public String id;
        public String url;
        public String image_base64_str;
        public String imageId;

    }
}
