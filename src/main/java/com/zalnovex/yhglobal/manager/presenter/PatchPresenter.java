/*
 * Requests patch data for a URL and reports to an IPatchView whether a usable patch came back.
 */
package com.zalnovex.yhglobal.manager.presenter;

import android.text.TextUtils;

import com.zalnovex.yhglobal.manager.bean.PatchBean;
import com.zalnovex.yhglobal.manager.listener.VolleyResponseListener;
import com.zalnovex.yhglobal.manager.model.IPatchModel;
import com.zalnovex.yhglobal.manager.model.impl.PatchModelImpl;
import com.zalnovex.yhglobal.ui.iview.IPatchView;

public class PatchPresenter {

    private IPatchView view;
    private IPatchModel model;

    public PatchPresenter(IPatchView view) {
        this.view = view;
        model = new PatchModelImpl();
    }

    public void getPatch(String url) {
        // Parse errors are ignored, so the view gets no callback for them.
        model.getPatchData(url, new VolleyResponseListener<PatchBean>() {
            @Override
            public void parseError() {
            }

            @Override
            public void onSuccess(PatchBean bean) {
                // A null bean is dropped silently; otherwise a patch counts only when patchData is
                // present and msg is exactly "OK", and anything else reuses onFailure with the
                // server's msg.
                if (bean != null) {
                    if (bean.patchData != null && bean.msg.equals("OK"))
                        PatchPresenter.this.view.onGetPatchSuccess(bean);
                    else {
                        onFailure(bean.msg);
                    }
                }
            }

            // Only a non-empty reason reaches the view, prefixed with a no-available-patch notice;
            // an empty or null message ends with no callback.
            @Override
            public void onFailure(String result) {
                //补丁操作出错
                if (!TextUtils.isEmpty(result))
                    PatchPresenter.this.view.onGetPatchFailed("没有可用补丁：" + result);
            }
        });
    }
}
