package com.velnenia.app.widget.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnenia.app.module.BaseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel adapter whose rows are inflated from a layout and show the info text of a
 * {@link BaseInfo} in one TextView of it. Subclasses supply the count and the items.
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

    private final LayoutInflater mInflater;
    private final int mItemResource;
    // Id of the TextView in the row layout; 0 means the row itself is the TextView.
    private int mItemTextResource;
    private final List<DataSetObserver> mObservers = new ArrayList<DataSetObserver>();

    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
        mInflater = LayoutInflater.from(context);
        mItemResource = itemResource;
        mItemTextResource = itemTextResource;
    }

    public void setItemTextResource(int itemTextResource) {
        mItemTextResource = itemTextResource;
    }

    /**
     * Returns the item at index; its info is the text shown.
     */
    protected abstract BaseInfo<String> getItemText(int index);

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        return bind(convertView, parent, getItemText(index).getInfo());
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        return bind(convertView, parent, "");
    }

    private View bind(View convertView, ViewGroup parent, String text) {
        if (convertView == null) {
            convertView = mInflater.inflate(mItemResource, parent, false);
        }
        TextView textView = (TextView) (mItemTextResource == 0 ? convertView : convertView.findViewById(mItemTextResource));
        textView.setText(text);
        return convertView;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        mObservers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        mObservers.remove(observer);
    }
}
