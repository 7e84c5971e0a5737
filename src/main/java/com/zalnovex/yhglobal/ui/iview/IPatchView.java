/*
 * Reports the result of fetching patch information, as a PatchBean or a failure message.
 */
package com.zalnovex.yhglobal.ui.iview;

import com.zalnovex.yhglobal.base.IBaseView;
import com.zalnovex.yhglobal.manager.bean.PatchBean;

public interface IPatchView extends IBaseView {
    /**
     * 获取补丁信息成功
     * @param bean
     */
    void onGetPatchSuccess(PatchBean bean);

    /**
     * 获取补丁信息失败
     */
    void onGetPatchFailed(String msg);
}
