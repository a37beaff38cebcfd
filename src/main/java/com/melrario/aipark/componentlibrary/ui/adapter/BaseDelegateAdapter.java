/*
 * One section of a DelegateAdapter list. It supplies its own layout helper, a fixed item count and
 * a single view type, and it inflates every item from the same layout. Binding is empty, so
 * subclasses override onBindViewHolder to put data into the BaseViewHolder.
 */
package com.melrario.aipark.componentlibrary.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseViewHolder;
import com.melrario.aipark.componentlibrary.ui.view.vlayout.DelegateAdapter;
import com.melrario.aipark.componentlibrary.ui.view.vlayout.LayoutHelper;

/**
 * DelegateAdapter 的一段：count 个 layoutId 布局的条目，viewType 固定；子类在 onBindViewHolder 里填数据
 */
public class BaseDelegateAdapter extends DelegateAdapter.Adapter<BaseViewHolder> {
    protected Context mContext;
    private final LayoutHelper mLayoutHelper;
    private final int mLayoutId;
    /**
     * Fixed when the adapter is built. Showing a different number of rows needs a new adapter.
     */
    private final int mCount;
    private final int mViewTypeItem;

    public BaseDelegateAdapter(Context context, LayoutHelper layoutHelper, int layoutId, int count, int viewTypeItem) {
        mContext = context;
        mLayoutHelper = layoutHelper;
        mLayoutId = layoutId;
        mCount = count;
        mViewTypeItem = viewTypeItem;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false: the parent only supplies the layout params, and RecyclerView
        // attaches the view itself.
        return new BaseViewHolder(LayoutInflater.from(mContext).inflate(mLayoutId, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        return mViewTypeItem;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return mCount;
    }
}
