package cn.briroza.kfc.widget.wheelview.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel items from an array, each shown as a centred line of text.
 */
public class ArrayWheelAdapter<T> implements WheelViewAdapter {
    private final Context mContext;
    private final T[] mItems;
    private int mTextSize = 24;
    private final List<DataSetObserver> mObservers = new ArrayList<DataSetObserver>();

    public ArrayWheelAdapter(Context context, T[] items) {
        mContext = context;
        mItems = items;
    }

    public void setTextSize(int sp) {
        mTextSize = sp;
    }

    @Override
    public int getItemsCount() {
        return mItems.length;
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        if (index < 0 || index >= mItems.length) {
            return null;
        }
        TextView text = textView(convertView);
        text.setText(mItems[index] == null ? "" : mItems[index].toString());
        return text;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        TextView text = textView(convertView);
        text.setText("");
        return text;
    }

    private TextView textView(View convertView) {
        TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        text.setGravity(Gravity.CENTER);
        text.setTextColor(Color.BLACK);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize);
        int pad = (int) (6 * mContext.getResources().getDisplayMetrics().density);
        text.setPadding(0, pad, 0, pad);
        return text;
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
