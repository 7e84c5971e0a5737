/*
 * Label entry with the same three fields as LabelJsonBean.LabelBean.
 */
package com.zalnovex.yhglobal.manager.bean.koubei;

import java.io.Serializable;

public class TagBean implements Serializable {
    public long labelId;
    public String labelName;
    public boolean hasSelect;
}
