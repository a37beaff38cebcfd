/*
 * Builds the home screen's row of shortcut buttons from a comma-separated code string in
 * HomeFuncIconInfo.button. setData stores the info and triggers a rebind; binding clears the row,
 * maps each known code to a label, icon and navigation target, inflates one icon view per code in
 * string order, and sizes or spaces them by how many codes there are. Every shortcut first checks
 * the stored browse-only flag, and in that mode it posts an event to the home activity instead of
 * navigating.
 */
package com.melrario.aipark.homecomponent.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.melrario.aipark.componentlibrary.eventbus.homecomponent.HomeActivityAction;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.HomeFuncIconInfo;
import com.melrario.aipark.componentlibrary.router.ARouterManager;
import com.melrario.aipark.componentlibrary.ui.adapter.BaseDelegateAdapter;
import com.melrario.aipark.componentlibrary.ui.view.vlayout.LayoutHelper;
import com.melrario.aipark.componentlibrary.ui.vo.homecomponent.MapVo;
import com.melrario.aipark.componentlibrary.utils.AppShare;
import com.melrario.aipark.componentlibrary.utils.ScreenUtil;
import com.melrario.aipark.homecomponent.R;
import com.melrario.aipark_core.event.manager.AIparkEventBusManager;

public class HomeFunctionAdapter extends BaseDelegateAdapter {

  Activity mActivity;
  HomeFuncIconInfo homeFuncIconInfo;

  public HomeFunctionAdapter(Activity mContext, LayoutHelper layoutHelper, int count) {
    super(mContext, layoutHelper, count, 1, 1);
    this.mContext = mContext;
    mActivity = mContext;
  }

  public boolean setData(HomeFuncIconInfo homeFuncIconInfo) {
    this.homeFuncIconInfo = homeFuncIconInfo;
    notifyDataSetChanged();
    // The return tells the caller whether there is anything to show: false for null info or an
    // empty button string.
    return homeFuncIconInfo != null && !TextUtils.isEmpty(homeFuncIconInfo.button);
  }

  @Override
  public void onBindViewHolder(BaseViewHolder holder, int position) {
    // Visibility depends only on null; non-null info with an empty button string stays visible and
    // returns below before rebuilding.
    holder.itemView.setVisibility(this.homeFuncIconInfo == null ? View.GONE : View.VISIBLE);
    if (homeFuncIconInfo == null || TextUtils.isEmpty(homeFuncIconInfo.button)) {
      return;
    }

    String[] buttonTypeArray = homeFuncIconInfo.button.split(",");
    LinearLayout funcContent = (LinearLayout) holder.getView(R.id.llFuncContent);
    // Views are removed first so repeated binds do not append a second set of icons.
    funcContent.removeAllViews();

    int fixItemWidth = 0;
    int paddingItem = 0;
    // Layout depends on the number of codes, including unknown ones skipped later. More than five:
    // no fixed width, an 11dp spacer after each icon. Five or fewer: each icon gets an equal share
    // of screen width minus 40dp, e.g. a 1080px screen at density 3 with 4 codes gives (1080 -
    // 120) / 4 = 240px.
    if (buttonTypeArray.length > 0) {
      if (buttonTypeArray.length > 5) {
        paddingItem = ScreenUtil.dp2px(mContext, 11f);
      } else {
        fixItemWidth = (ScreenUtil.getScreenWidth(mActivity) - ScreenUtil.dp2px(mContext, 40f)) / buttonTypeArray.length;
      }
    }

    for (String buttonType : buttonTypeArray) {
      String funcName = "";
      int iconResId = 0;
      View.OnClickListener onClickListener = null;
      // Screen order follows the order of codes in the string, not the order of these cases; any
      // code not listed leaves funcName empty.
      switch (buttonType) {
        case "1":
          // 车牌缴费
          funcName = "车牌缴费";
          iconResId = R.mipmap.home_icon_pay;
          onClickListener = v -> {
            if (isShowProtocolDialog()) return;
            ARouterManager.UserComponent.skipToAddCarActivity(6);
          };
          break;

        case "6":
          // 车位预约
          funcName = "车位预约";
          iconResId = R.mipmap.home_icon_appointment;
          onClickListener = v -> {
            if (isShowProtocolDialog()) return;
            ARouterManager.HomeComponent.skipToParkingAppointmentListActivity();
          };
          break;

        case "9":
          // 停车卡
          funcName = "停车卡";
          iconResId = R.mipmap.home_icon_park_card;
          onClickListener = v -> {
            if (isShowProtocolDialog()) return;
            ARouterManager.UserComponent.skipToParkingCardActivity(true);
          };
          break;

        case "7":
          // 停车充电
          funcName = "停车充电";
          iconResId = R.mipmap.home_icon_charge;
          onClickListener = v -> {
            if (isShowProtocolDialog()) return;
            MapVo mapVo = new MapVo();
            mapVo.isSearch = false;
            ARouterManager.ChargeComponent.skipToChargeMapActivity(mapVo);
          };
          break;

        case "8":
          // 错峰共享
          funcName = "错峰共享";
          iconResId = R.mipmap.home_icon_park_peak;
          onClickListener = v -> {
            if (isShowProtocolDialog()) return;
            ARouterManager.UserComponent.skipToPeakParkListActivity(true);
          };
          break;

        case "3":
          // 车辆管理
          funcName = "车辆管理";
          iconResId = R.mipmap.home_ic_car_management;
          onClickListener = v -> {
            if (isShowProtocolDialog()) return;
            ARouterManager.UserComponent.skipToCarsActivity();
          };
          break;

        case "2":
          // 意见反馈
          funcName = "意见反馈";
          iconResId = R.mipmap.home_ic_feed_back;
          onClickListener = v -> {
            if (isShowProtocolDialog()) return;
            ARouterManager.UserComponent.skipToFeedBackActivity("");
          };
          break;

        case "4":
          // 常见问题
          funcName = "常见问题";
          iconResId = R.mipmap.home_ic_faq;
          onClickListener = v -> {
            if (isShowProtocolDialog()) return;
            ARouterManager.UserComponent.skipToFAQActivity();
          };
          break;

        case "5":
          // 开具发票
          funcName = "开具发票";
          iconResId = R.mipmap.home_ic_ticket;
          onClickListener = v -> {
            if (isShowProtocolDialog()) return;
            ARouterManager.InvoiceComponent.skipToMakeInvoiceSettingActivity();
          };
          break;

        default:
          break;
      }
      // Unknown codes are dropped here, so no view and no spacer are added for them.
      if (!TextUtils.isEmpty(funcName)) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.home_main_item_function_icon, funcContent, false);
        view.findViewById(R.id.ivFuncIcon).setBackgroundResource(iconResId);
        ((TextView) view.findViewById(R.id.tvFuncText)).setText(funcName);
        view.setOnClickListener(onClickListener);

        // Width is only forced in the five-or-fewer case; otherwise the inflated layout's own
        // width is kept.
        if (fixItemWidth > 0) {
          RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(fixItemWidth, ScreenUtil.dp2px(mContext, 56f));
          view.setLayoutParams(layoutParams);
        }

        funcContent.addView(view);

        // The spacer is added after every icon, the last one included.
        if (paddingItem > 0) {
          View viewPadding = new View(mContext);
          viewPadding.setLayoutParams(new RelativeLayout.LayoutParams(paddingItem, ScreenUtil.dp2px(mContext, 56f)));
          funcContent.addView(viewPadding);
        }
      }
    }
  }

  /**
   * 仅浏览模式时通知首页处理
   *
   * @return true:仅浏览模式 false:非仅浏览模式
   */
  private boolean isShowProtocolDialog() {
    // The flag defaults to false, so an unset preference lets navigation go ahead.
    boolean isBrowseOnly = AppShare.getInstance(mContext).getBoolean("isBrowseOnly", false);
    if (isBrowseOnly) {
      // The event carries the same key with true so the home activity can react; returning true
      // stops the caller's navigation.
      AIparkEventBusManager.getInstance().sendDelayMessage(new HomeActivityAction("isBrowseOnly", true));
    }
    return isBrowseOnly;
  }

}
