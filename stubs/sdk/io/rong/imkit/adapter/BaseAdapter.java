package io.rong.imkit.adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the RongCloud IM kit's list adapter: keeps the rows (dataSet) of a message list; the
 * subclass makes their views.
 */
public abstract class BaseAdapter<T> extends android.widget.BaseAdapter {
    protected Context mContext;
    protected List<T> dataSet = new ArrayList<T>();

    public BaseAdapter(Context context) {
        mContext = context;
    }

    public void add(T item) {
        dataSet.add(item);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataSet.size();
    }

    @Override
    public Object getItem(int position) {
        return dataSet.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
