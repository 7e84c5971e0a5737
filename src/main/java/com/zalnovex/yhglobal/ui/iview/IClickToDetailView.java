/*
 * Hook for opening a detail screen for an entity.
 */
package com.zalnovex.yhglobal.ui.iview;

import android.view.View;

import com.zalnovex.yhglobal.base.IBaseView;

public interface IClickToDetailView extends IBaseView {

    /**
     * Receives the entity id and type as strings, plus the image and label views that were tapped.
     */
    void toDetailActivity(String entityId, View imageView, View lableView, String entityType);

}
