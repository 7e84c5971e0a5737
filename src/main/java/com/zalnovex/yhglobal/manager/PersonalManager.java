/*
 * Shared holder for the current personal view. A view registers with setinfo, and setUpdate passes
 * update flags to it only while one is registered. destroy drops both the view and the singleton,
 * so the next getInstance builds a fresh instance.
 */
package com.zalnovex.yhglobal.manager;

import com.zalnovex.yhglobal.ui.iview.IPersonalView;
import com.zalnovex.yhglobal.utils.Utils;

public class PersonalManager {
    private static PersonalManager mPersonalManager;
    private IPersonalView iPersonalView;

    public static PersonalManager getInstance() {
        if (null == mPersonalManager) {
            mPersonalManager = new PersonalManager();
        }
        return mPersonalManager;
    }

    public void setinfo(IPersonalView iPersonalView) {
        this.iPersonalView = iPersonalView;
    }

    public void setUpdate(boolean isUpdate){
    	// A call made while no view is registered is dropped without any effect.
    	if(!Utils.isNull(iPersonalView)){
    		iPersonalView.setUpdate(isUpdate);
    	}
    }
    
    public void destroy(){
    	mPersonalManager = null;
    	iPersonalView = null;
    }
}
