/*
 * Response whose data field is a list of TopicBean entries.
 */
package com.zalnovex.yhglobal.manager.bean.koubei;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;

import java.util.List;

public class TopicJsonBean extends ResponseBean{
    public List<TopicBean> data;
}
