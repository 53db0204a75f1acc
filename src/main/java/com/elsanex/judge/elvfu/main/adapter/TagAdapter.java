/*
 * Plain list adapter for tag views. It keeps its own internal list, which onlyAddAll replaces
 * wholesale, and shows each item through String.valueOf in a freshly inflated item_tag TextView.
 */
package com.elsanex.judge.elvfu.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elsanex.judge.elvfu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签适配器（FlowTagLayout）
 */
public class TagAdapter<T> extends BaseAdapter {
    private final Context context;
    private final List<T> list = new ArrayList<>();

    public TagAdapter(Context context) {
        this.context = context;
    }

    /** 换成这组标签 */
    public void onlyAddAll(List<T> data) {
        // Elements are copied into the adapter's own list, so later changes to the caller's list
        // stay unseen until the next call. A null argument makes addAll throw after the list has
        // already been cleared.
        list.clear();
        list.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is not reused, so every call inflates a new view.
        TextView tag = (TextView) LayoutInflater.from(context).inflate(R.layout.item_tag, parent, false);
        tag.setText(String.valueOf(list.get(position)));
        return tag;
    }
}
