// Stand-in for the cn.yohoutils helper library, which no registry serves: only the members this app calls.
package cn.yohoutils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List adapter over a List<T> (null means empty). Subclasses give the row layout, set up a
 * freshly inflated or recycled row in initView, and fill it in bindView.
 */
public abstract class EfficientAdapter<T> extends BaseAdapter {

    private final Context mContext;
    private List<T> mDataList;

    public EfficientAdapter(Context context, List<T> dataList) {
        mContext = context;
        mDataList = dataList;
    }

    protected abstract int getItemLayout();

    /** Called for every row before bindView; new rows have no tag yet. */
    protected abstract void initView(View view);

    protected abstract void bindView(View view, T info, int position);

    /** Replaces the data (null allowed) and refreshes the list. */
    public void setDataSource(List<T> dataList) {
        mDataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public T getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            v = LayoutInflater.from(mContext).inflate(getItemLayout(), parent, false);
        }
        initView(v);
        bindView(v, getItem(position), position);
        return v;
    }
}
