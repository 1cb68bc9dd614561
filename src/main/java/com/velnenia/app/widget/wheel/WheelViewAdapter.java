package com.velnenia.app.widget.wheel;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Interface for wheel adapter.
 * 各种方法的具体实现在具体的 adapter 中
 */
public interface WheelViewAdapter {
    /**
     * 获取某个位置的 item 的 view
     *
     * @param index       the item index
     * @param cachedView  the old view for reusage
     * @param parent      the parent ViewGroup
     * @return the wheel item View
     */
    View getItem(int index, View cachedView, ViewGroup parent);

    /**
     * 获取 item 的总个数
     *
     * @return the items count
     */
    int getItemsCount();

    /**
     * 获取 view 被循环后填充效果的 view
     *
     * @param cachedView  the old view for reusage
     * @param parent      the parent ViewGroup
     * @return the empty View
     */
    View getEmptyItem(View cachedView, ViewGroup parent);

    /**
     * 注册 DataSetObserver
     *
     * @param observer  the DataSetObserver
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * 去除 DataSetObserver
     *
     * @param observer  the DataSetObserver
     */
    void unregisterDataSetObserver(DataSetObserver observer);
}
