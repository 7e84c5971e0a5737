/*
 * Adapts AsyncTask to an AsyncTaskImp. doBeforeBgTask and doAfterBgTask run on the UI thread
 * before and after the task. doAsBgTask runs on a worker thread with the execute parameters, and
 * its bitmap is passed to doAfterBgTask.
 */
package cc.zenrirex.camera.filters.RSFilter.basic;

import android.graphics.Bitmap;
import android.os.AsyncTask;

public class AsyncTaskBg extends AsyncTask<String,String,Bitmap> {

    private AsyncTaskImp main;

    public AsyncTaskBg(AsyncTaskImp main){
        this.main = main;
    }

    @Override
    protected void onPreExecute() {

        main.doBeforeBgTask();

    }

    @Override
    protected Bitmap doInBackground(String... param) {

        return main.doAsBgTask(param);

    }

    @Override
    protected void onProgressUpdate(String...values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected void onPostExecute(Bitmap result) {

        main.doAfterBgTask(result);

    }
}
