/*
 * Shows a countdown as text, refreshed once per second by a CountDownTimer, and notifies an
 * optional listener when it ends. setCurrentCount supplies the remaining milliseconds, and start
 * builds a fresh timer from that value. Each tick writes the new remaining time back into
 * currentCount, so a later start resumes from where the count stood.
 */
package com.zalnovex.yhglobal.ui.widget.textview;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zalnovex.yhglobal.utils.DateUtils;

public class TimerTextView extends TextView{

    private TimeCount time;
    private long currentCount;
    public TimerTextView(Context context) {
        super(context);
    }

    public TimerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置当前剩余的时间
     * @param currentCount
     */
    public void setCurrentCount(long currentCount){
        this.currentCount = currentCount;
    }

    public void start(){
        // Any running timer is cancelled first, so two timers never write the text at once. The
        // extra 1000 ms is removed again in onTick: for currentCount 5000 the timer runs 6000 ms,
        // and the first tick shows about 5000.
        if(time==null)
            time = new TimeCount(currentCount + 1000, 1000);
        else {
            time.cancel();
            time = new TimeCount(currentCount + 1000, 1000);
        }
        time.start();
    }

    public void stop(){
        if(time != null){
            // Nulling the timer lets start build a new one; currentCount keeps its last ticked
            // value.
            time.cancel();
            time = null;
        }
    }

    private CountDownFinishListener mCountDownFinishListener;

    public void setOnCountDownFinishListener(CountDownFinishListener l){
         this.mCountDownFinishListener = l;
    }

    private class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {
            if(mCountDownFinishListener != null){
                mCountDownFinishListener.onCountDownFinish();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            currentCount = millisUntilFinished - 1000;
            setText(DateUtils.dateBetween(currentCount)+"后取消");
        }
    }

    public interface CountDownFinishListener{
        public void onCountDownFinish();
    }
}
