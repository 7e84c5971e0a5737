/*
 * Builds entrance animations for list children and a blink effect for a single view. Both list
 * variants call listAnim, which combines a fade with a slide up from one item height below, and
 * they differ only in duration and stagger delay.
 */
package com.zalnovex.yhglobal.utils;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;

/**
 * 列表进场动画和闪烁动画
 */
public class AnimitionUtils {

    /**
     * 列表项依次淡入、上移
     */
    public static LayoutAnimationController getListAnim() {
        return listAnim(300, 0.5f);
    }

    /**
     * 时间更短的列表进场动画
     */
    public static LayoutAnimationController getListAnimLossTime() {
        return listAnim(150, 0.2f);
    }

    /**
     * The delay is a fraction of the duration. With 300 ms and 0.5, each next child starts 150 ms
     * after the previous one; the short variant gives 150 ms and 30 ms.
     */
    private static LayoutAnimationController listAnim(long duration, float delay) {
        AnimationSet set = new AnimationSet(true);
        Animation alpha = new AlphaAnimation(0.0f, 1.0f);
        alpha.setDuration(duration);
        set.addAnimation(alpha);
        // A Y start of 1.0 RELATIVE_TO_SELF places each child one of its own heights below its
        // slot, and it ends at 0.
        Animation translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        translate.setDuration(duration);
        set.addAnimation(translate);
        return new LayoutAnimationController(set, delay);
    }

    /**
     * 闪烁三次
     */
    public static void startFlick(View view) {
        if (view == null) {
            return;
        }
        Animation alpha = new AlphaAnimation(1.0f, 0.2f);
        alpha.setDuration(200);
        // Five repeats in REVERSE mode give six 200 ms passes (out, back, out, back, out, back),
        // 1200 ms in total, ending at full opacity.
        alpha.setRepeatCount(5);
        alpha.setRepeatMode(Animation.REVERSE);
        view.startAnimation(alpha);
    }
}
