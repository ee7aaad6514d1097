package solvavex.qianshi.com.wheelView.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * 为视图适配器
 */
public interface WheelViewAdapter {
    /**
     * 获取项目视图
     * @param index 该项目的索引
     * @param cachedView 以前显示的视图
     * @param parent 这个视图将附加的父级别
     * @return 项目视图
     */
    View getItem(int index, View cachedView, ViewGroup parent);
    
    /**
     * 适配器中的项目数量
     * @return 项目计数
     */
    int getItemsCount();
    
    /**
     * 为空项目创建一个视图
     * @param cachedView 以前显示的视图
     * @param parent 此视图附加的父级别
     * @return 空项目视图
     */
    View getEmptyItem(View cachedView, ViewGroup parent);

    /**
     * 寄存器一个观察者
     * @param observer 已登记的观察员
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * 取消注册的观察者
     * @param observer 注销的观察者
     */
    void unregisterDataSetObserver(DataSetObserver observer);
}
