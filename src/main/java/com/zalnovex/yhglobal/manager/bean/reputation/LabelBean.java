/*
 * Label entry that inherits the client-set type field used in mixed lists.
 */
package com.zalnovex.yhglobal.manager.bean.reputation;

/**
 * 口碑里的标签
 */
public class LabelBean extends TopicLabelBaseBean {
    public String labelId;
    public String labelName;
}
