/*
 * Callbacks that AsyncTaskBg invokes before, during and after its background work.
 */
package cc.zenrirex.camera.filters.RSFilter.basic;

import android.graphics.Bitmap;

public interface AsyncTaskImp {
    void doBeforeBgTask();
    Bitmap doAsBgTask(String... param);
    void doAfterBgTask(Bitmap result);
}
