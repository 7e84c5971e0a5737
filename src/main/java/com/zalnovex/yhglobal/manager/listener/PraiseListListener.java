/*
 * Receives a praise list result: a PraiseListBean on success, or a message on failure.
 */
package com.zalnovex.yhglobal.manager.listener;

import com.zalnovex.yhglobal.manager.bean.product.goods.PraiseListBean;

public interface PraiseListListener extends BaseListener {

    void onSuccess(PraiseListBean bean);

    void onFailure(String msg);
}
