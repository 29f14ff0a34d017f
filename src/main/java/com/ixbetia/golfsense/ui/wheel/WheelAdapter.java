package com.ixbetia.golfsense.ui.wheel;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * 滚轮适配器
 */
public interface WheelAdapter {

    /**
     * 获取item个数
     *
     * @return the count of wheel items
     */
    public int getItemCount();

    /**
     * 获取item在指定位置时的视图
     *
     * @param index       选择item索引位置
     * @param convertView a recycled view 一个可被回收复用的视图
     * @param parent      父视图
     * @return wheel item视图
     */
    public View getItemView(int index, View convertView, ViewGroup parent);


    /**
     * Gets a view that empty item will be use
     * 当Item为空的时候使用
     *
     * @param convertView a recycled view 一个可被回收复用的视图
     * @param parent      父视图
     * @return 空视图
     */
    public View getEmptyItemView(View convertView, ViewGroup parent);


    /**
     * 注册Dataset模型变换监听器
     *
     * @param observer
     */
    public void registerDataSetObserver(DataSetObserver observer);


    /**
     * 反注册Dataset模型变换监听器
     *
     * @param observer
     */
    public void unregisterDataSetObserver(DataSetObserver observer);
}
