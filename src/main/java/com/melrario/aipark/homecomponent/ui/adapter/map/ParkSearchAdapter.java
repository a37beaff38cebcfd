/*
 * Base ListView adapter for the park search screens; each row is a JSONObject in a JSONArray with
 * a name and an address. setData swaps the array and redraws, and getView fills or reuses a row
 * view. Subclasses change how the name looks by overriding getName, which may use mSearchText.
 * setSearchText does not redraw, so call it before setData for the keyword to apply.
 */
package com.melrario.aipark.homecomponent.ui.adapter.map;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melrario.aipark.homecomponent.R;

/**
 * 搜索页列表的公共部分：条目是 Tip 序列化后的 JSONObject（name、address、point）
 */
public class ParkSearchAdapter extends BaseAdapter {

    protected final Activity mActivity;
    protected JSONArray mData = new JSONArray();
    /**
     * Read only through getName overrides; it starts empty, so no highlighting applies until it is
     * set.
     */
    protected String mSearchText = "";

    public ParkSearchAdapter(Activity activity) {
        mActivity = activity;
    }

    public void setData(JSONArray data) {
        mData = data;
        notifyDataSetChanged();
    }

    public void setSearchText(String searchText) {
        mSearchText = searchText;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row view when one is offered, so every field below must be set each
        // time.
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.home_item_park_search, parent, false);
        }
        JSONObject item = mData.getJSONObject(position);
        String name = item.getString("name");
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(name == null ? "" : getName(name));
        TextView tvAddress = convertView.findViewById(R.id.tv_address);
        String address = item.getString("address");
        tvAddress.setText(address);
        // An empty or missing address hides the line.
        tvAddress.setVisibility(TextUtils.isEmpty(address) ? View.GONE : View.VISIBLE);
        return convertView;
    }

    protected CharSequence getName(String name) {
        return name;
    }
}
