/*
 * Binds the news rows from a private copy of the list given to setData, so the list only changes
 * after setData notifies it. Each row gets its title and publish time. Then up to three cover
 * slots are shown or hidden, based on itemType and the number of cover URLs.
 */
package com.melrario.aipark.homecomponent.ui.adapter;

import android.app.Activity;

import com.chad.library.adapter.base.BaseViewHolder;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.NewsInfo;
import com.melrario.aipark.componentlibrary.ui.adapter.BaseDelegateAdapter;
import com.melrario.aipark.componentlibrary.ui.view.vlayout.LayoutHelper;
import com.melrario.aipark.componentlibrary.utils.GlideUtils;
import com.melrario.aipark.homecomponent.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻列表：itemType 0 显示一张封面，itemType 1 最多显示三张（无封面时不显示图片）
 */
public class HomeNewsAdapter extends BaseDelegateAdapter {

    private static final int[] PIC_IDS = {R.id.iv_pic1, R.id.iv_pic2, R.id.iv_pic3};
    private List<NewsInfo> mDataList = new ArrayList<>();

    public HomeNewsAdapter(Activity activity, LayoutHelper layoutHelper, int layoutId) {
        super(activity, layoutHelper, layoutId, 0, 8);
    }

    public void setData(List<NewsInfo> data) {
        // Copies the list so that a caller who keeps adding to its own list, as NewsFragment does
        // with its paged list, cannot change the rows before the next call.
        mDataList = new ArrayList<>(data);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        NewsInfo item = mDataList.get(position);
        holder.setText(R.id.tv_title, item.title)
                .setText(R.id.tv_time, item.publishTime);
        // A null cover list is treated as empty, which hides the whole picture area.
        List<String> covers = item.converUrlList == null ? new ArrayList<>() : item.converUrlList;
        // For example, itemType 0 with three covers shows only the first slot, while itemType 1
        // with two covers shows slots one and two and hides the third.
        int maxCount = item.itemType == 0 ? 1 : PIC_IDS.length;
        holder.setGone(R.id.ll_pics, !covers.isEmpty());
        // Every slot is set on each bind because holders are reused and may still show an earlier
        // item's images.
        for (int i = 0; i < PIC_IDS.length; i++) {
            boolean isShow = i < maxCount && i < covers.size();
            holder.setVisible(PIC_IDS[i], isShow);
            if (isShow) {
                GlideUtils.loadImage(mContext, covers.get(i), holder.getView(PIC_IDS[i]));
            }
        }
    }
}
