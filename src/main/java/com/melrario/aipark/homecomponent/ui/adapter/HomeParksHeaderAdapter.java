/*
 * Draws the park list's header tabs. Each bind restores the checked tab from mTabPosition and
 * shows or hides the right-hand tab based on the app config. setTabPosition only stores the index,
 * so the change appears only after a rebind.
 */
package com.melrario.aipark.homecomponent.ui.adapter;

import android.content.Context;
import android.widget.RadioGroup;

import com.chad.library.adapter.base.BaseViewHolder;
import com.melrario.aipark.componentlibrary.manager.AppManager;
import com.melrario.aipark.componentlibrary.ui.adapter.BaseDelegateAdapter;
import com.melrario.aipark.componentlibrary.ui.view.vlayout.LayoutHelper;
import com.melrario.aipark.homecomponent.R;

/**
 * 停车场列表标题：附近车场 / 我的收藏 / 可预约。选中的页签由使用方在 RadioGroup 监听里处理
 */
public class HomeParksHeaderAdapter extends BaseDelegateAdapter {

    /**
     * Indexed by mTabPosition: 0 is the left tab, 1 the middle and 2 the right.
     */
    private static final int[] TAB_IDS = {R.id.rb_left_title_home, R.id.rb_mid_title_home, R.id.rb_right_title_home};
    /**
     * Must stay within 0 to 2, because onBindViewHolder indexes TAB_IDS with it directly.
     */
    private int mTabPosition;

    /**
     * @param isHome 首页为 true，地图页为 false
     */
    public HomeParksHeaderAdapter(Context context, LayoutHelper layoutHelper, int layoutId, boolean isHome) {
        super(context, layoutHelper, layoutId, 1, 4);
    }

    public void setTabPosition(int tabPosition) {
        mTabPosition = tabPosition;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        RadioGroup radioGroup = holder.getView(R.id.rg_parks_home);
        // 先去掉上次绑定的监听，恢复选中状态时不再触发切换
        radioGroup.setOnCheckedChangeListener(null);
        radioGroup.check(TAB_IDS[mTabPosition]);
        // 可预约页签只在开启车位预约功能时显示
        holder.setGone(R.id.rb_right_title_home, AppManager.getInstance().getAppConfig().functionConfigBean.isShowParkAppointment == 0);
    }
}
