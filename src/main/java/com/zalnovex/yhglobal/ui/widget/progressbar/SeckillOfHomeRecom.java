/*
 * Keeps at most one CountDownTimer: every setCurrentCount stops the previous one first, and stop
 * both cancels and forgets it. The text is rewritten on every tick from the remaining
 * milliseconds, and the listener is told only when a timer runs out.
 */
package com.zalnovex.yhglobal.ui.widget.progressbar;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zalnovex.yhglobal.manager.bean.homepage.HomePageRecommedBaseBean;

import java.util.Locale;

/**
 * 首页秒杀倒计时：setCurrentCount(item, false) 从本场剩余时间（currentEndTime - systemDate）开始每秒显示
 * “时:分:秒”，到 0 时通知 CountDownFinishListener；setCurrentCount(item, true) 只停下计时，文字由调用方 setText。
 */
public class SeckillOfHomeRecom extends TextView {

    public interface CountDownFinishListener {
        void onCountDownFinish();
    }

    private CountDownTimer mTimer;
    private CountDownFinishListener mListener;

    public SeckillOfHomeRecom(Context context) {
        super(context);
    }

    public SeckillOfHomeRecom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCountDownFinishListener(CountDownFinishListener listener) {
        mListener = listener;
    }

    public void setCurrentCount(HomePageRecommedBaseBean item, boolean isNext) {
        stop();
        if (isNext) {
            return;
        }
        // Both times come from the item, so the length depends on its systemDate rather than the
        // device clock; a negative difference still shows 00:00:00 because format clamps it.
        long left = item.currentEndTime - item.systemDate;
        setText(format(left));
        // Ticks every 1000 ms.
        mTimer = new CountDownTimer(left, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                setText(format(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                setText(format(0));
                // Cleared before the listener runs, so a listener that starts a new countdown does
                // not have it cancelled by a later stop of the old one.
                mTimer = null;
                if (mListener != null) {
                    mListener.onCountDownFinish();
                }
            }
        };
        mTimer.start();
    }

    /** A stopped countdown never reports its finish. */
    public void stop() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    private static String format(long millis) {
        // Whole seconds: 3725000 ms gives 3725 s, shown as 01:02:05. Hours do not wrap, so 360000
        // s shows as 100:00:00.
        long s = Math.max(0, millis / 1000);
        return String.format(Locale.CHINA, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }
}
