package com.ixtafen.ad.top.on.custom;

/** Told each second of a TimerView countdown how many seconds remain, down to 0. */
public interface OnTimerChangeListener {
    void onRemainTimeChange(int second);
}
