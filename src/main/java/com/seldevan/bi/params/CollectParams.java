package com.seldevan.bi.params;

import com.seldevan.bi.config.BaseParams;

/**
 * 采集数据实体类
 */
public class CollectParams extends BaseParams {

    /**
     * Every field starts as an empty string rather than null.
     */
    public String bpm = "" ;  // 性能
    public String pn = "" ;  // 页面名称页面名称：App的各个页面，定义为中文（如:首页）
    public String pid = "" ;// 唯一id
    public String net = "" ; // 网络
    public String ct = "" ;  // 采集时间 毫秒数
    public String un = "" ;  // 用户名称
}
