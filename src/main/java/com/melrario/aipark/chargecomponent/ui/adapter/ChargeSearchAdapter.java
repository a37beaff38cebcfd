/*
 * Base list adapter for the charge search screen. Each row is a JSONObject from a JSONArray,
 * showing its name and, below it, its district followed by its address. setData replaces the whole
 * array and refreshes the list. Subclasses change only formatName, and setSearchText stores the
 * text that a formatName override can use.
 */
package com.melrario.aipark.chargecomponent.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melrario.aipark.chargecomponent.R;

/**
 * 搜索页列表：一行一个地点（名称、地址），数据为 Tip 转成的 JSONObject
 */
public abstract class ChargeSearchAdapter extends BaseAdapter {
    protected Activity mActivity;
    /**
     * Starts empty, so getCount returns 0 before setData. setData expects a non-null array,
     * because getCount calls size on it.
     */
    protected JSONArray mList = new JSONArray();
    protected String mSearchText = "";

    public ChargeSearchAdapter(Activity activity) {
        this.mActivity = activity;
    }

    public void setSearchText(String searchText) {
        // Does not redraw by itself. The new text takes effect when rows are next bound, for
        // example after setData.
        this.mSearchText = searchText;
    }

    public void setData(JSONArray list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are reused through convertView, so every text is set again for each position.
        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.charge_search_item, null);
        }
        JSONObject tip = mList.getJSONObject(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(formatName(tip.getString("name")));
        String address = tip.getString("address");
        String district = tip.getString("district");
        ((TextView) convertView.findViewById(R.id.tv_address)).setText((district == null ? "" : district) + (address == null ? "" : address));
        return convertView;
    }

    protected CharSequence formatName(String name) {
        return name;
    }
}
