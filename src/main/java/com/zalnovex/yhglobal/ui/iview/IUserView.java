/*
 * Test callbacks: success delivers string content, and failure carries no details.
 */
package com.zalnovex.yhglobal.ui.iview;

import com.zalnovex.yhglobal.base.IBaseView;

public interface IUserView extends IBaseView{
    void testSuccess(String content);
    void testFailure();

}
