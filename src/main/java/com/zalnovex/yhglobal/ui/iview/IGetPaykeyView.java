/*
 * Success receives the paykey as a plain string, and failure receives a message.
 */
package com.zalnovex.yhglobal.ui.iview;

import com.zalnovex.yhglobal.base.IBaseView;

public interface IGetPaykeyView extends IBaseView {
    void getPaykeySuccess(String paykey);
    void getPaykeyFailure(String message);
}
