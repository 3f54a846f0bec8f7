/*
 * Generic list adapter that keeps its rows in one ArrayList, mLstData, and leaves building each
 * row's view to subclasses through getView. Each method that changes the data then calls
 * notifyDataSetChanged, so the attached list redraws. getCount, getItem and getItemId all read
 * that same list. Subclasses inflate rows with mInflater, which the constructor creates once from
 * the given context.
 */
package com.dorlazo.xian.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 抽象基类的Adapter 常常使用这个就可以了
 */
public abstract class BaseArrayListAdapter<T> extends BaseAdapter {

    /**
     * Created when the adapter is built, so a fresh adapter reports a count of zero.
     */
    protected ArrayList<T> mLstData = new ArrayList<>();
    protected Context mContext;

    protected LayoutInflater mInflater;


    public BaseArrayListAdapter(Context c) {
        mContext = c;
        mInflater = LayoutInflater.from(mContext);

    }

    public void setData(Collection<T> arrData) {
        if (arrData != null) {
            // ArrayList.equals is true only for a List with the same elements in the same order,
            // so in that case the copy is skipped. It still notifies, so passing the same data
            // again triggers a redraw; a null collection is ignored without a notify.
            if (!mLstData.equals(arrData)) {
                mLstData.clear();
                mLstData.addAll(arrData);
            }

            this.notifyDataSetChanged();
        }
    }

    public void add(T model) {
        this.mLstData.add(model);
        this.notifyDataSetChanged();
    }

    /**
     * Inserts at position and shifts the later rows; position must be from 0 to the current size,
     * otherwise ArrayList throws IndexOutOfBoundsException.
     */
    public void addData(int position, Collection<T> arrData) {
        if (this.mLstData != null) {
            this.mLstData.addAll(position, arrData);
            this.notifyDataSetChanged();
        }
    }

    public void setAllData(Collection<T> arrData) {
        if (arrData != null) {
            // While mLstData is non-null, this behaves like setData: it copies arrData unless the
            // two are equal, then notifies.
            if (!arrData.equals(this.mLstData) && this.mLstData != null) {
                this.mLstData.clear();
                this.mLstData.addAll(arrData);
            }

            if (mLstData == null) {
                this.mLstData = (ArrayList<T>) arrData;
            }

            this.notifyDataSetChanged();
        }
    }

    public void addData(Collection<T> arrData) {
        if (this.mLstData != null) {
            this.mLstData.addAll(arrData);
            this.notifyDataSetChanged();
        }
    }

    public void remove(int position) {
        // Out-of-range positions, negatives included, are ignored without a notify; with 3 rows,
        // remove(3) does nothing.
        if (this.mLstData != null && position >= 0 && position < this.mLstData.size()) {
            this.mLstData.remove(position);
            this.notifyDataSetChanged();
        }
    }

    public void remove(T b) {
        // Removes the first element equal to b; a null b or an empty list returns early, but a b
        // that is not in the list still triggers a notify.
        if(b==null || mLstData.isEmpty()) return;
        this.mLstData.remove(b);
        this.notifyDataSetChanged();

    }

    public void removeAll(List<T> b) {
        // A null or empty b returns without a notify; otherwise every occurrence of each element
        // of b is removed.
        if (b == null || b.size() == 0) {
            return;
        }

        this.mLstData.removeAll(b);
        this.notifyDataSetChanged();
    }


    public void clearData() {
        if (this.mLstData != null) {
            this.mLstData.clear();
            this.notifyDataSetChanged();
        }
    }

    public ArrayList<T> getAllData() {
        // Returns the live list, not a copy, so changes made through it show up only after the
        // caller calls notifyDataSetChanged.
        return this.mLstData;
    }

    public int getCount() {
        return this.mLstData != null ? this.mLstData.size() : 0;
    }

    public T getItem(int position) {
        // Positions at or past the end return null instead of throwing.
        return this.mLstData != null && position < this.mLstData.size() ? this.mLstData.get(position) : null;
    }

    public long getItemId(int position) {
        // The row position doubles as its id, so an item's id changes after inserts or removals
        // above it.
        return (long) position;
    }


    public abstract View getView(int position, View convertView, ViewGroup parent);


}
