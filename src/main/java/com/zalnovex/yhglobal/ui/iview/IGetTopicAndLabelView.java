/*
 * Delivers topic and label data in one TopicAndLabelBean, or a failure message.
 */
package com.zalnovex.yhglobal.ui.iview;

import com.zalnovex.yhglobal.base.IBaseView;
import com.zalnovex.yhglobal.manager.bean.product.TopicAndLabelBean;

public interface IGetTopicAndLabelView extends IBaseView {
    void getTopicAndLabelSuccess(TopicAndLabelBean bean);

    void getTopicAndLabelFailure(String msg);
}
