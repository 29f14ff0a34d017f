package com.ixbetia.golfsense.ui.wheel;

/**
 * 滚轮滚动监听器
 */
public interface WheelScrollListener {
    /**
     * 滚动
     *
     * @param delta 滚动偏移量
     */
    void onScroll(int delta);

    /**
     * Start scrolling.
     * 开始速度滚动
     */
    void onScrollingStarted();

    /**
     * 结束速度滚动
     */
    void onScrollingFinished();

    /**
     * 滚动在被Fling飞起来后滚动结束
     */
    void onFlingFinished();
}
