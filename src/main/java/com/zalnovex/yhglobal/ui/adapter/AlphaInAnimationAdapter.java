/*
 * Supplies the timing and animator hooks that the AnimationAdapter base asks for around a wrapped
 * BaseAdapter, returning 100 and 300 milliseconds.
 */
package com.zalnovex.yhglobal.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nineoldandroids.animation.Animator;

public class AlphaInAnimationAdapter extends AnimationAdapter {

    public AlphaInAnimationAdapter(BaseAdapter baseAdapter) {
        super(baseAdapter);
    }

    @Override
    protected long getAnimationDelayMillis() {
        return 100;
    }

    @Override
    protected long getAnimationDurationMillis() {
        return 300;
    }

    @Override
    public Animator[] getAnimators(ViewGroup parent, View view) {
        // An empty array gives the base class no animator for any item view.
        return new Animator[0];
    }
}
