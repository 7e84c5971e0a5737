/*
 * Settings screen callbacks reporting whether a logout succeeded or failed, with a message on
 * failure.
 */
package com.zalnovex.yhglobal.ui.iview;

import com.zalnovex.yhglobal.base.IBaseView;

public interface ISettingsView extends IBaseView {

    public void loginOutSuccess();
    public void loginOutFailure(String message);

}
