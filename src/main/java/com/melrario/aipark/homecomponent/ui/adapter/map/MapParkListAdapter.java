/*
 * Renders each nearby park as a map list card and turns taps into detail, appointment, comment,
 * error-correction and navigation actions. The adapter holds one optional selected berth. While it
 * is set, every card switches to berth mode: the rating, type, status and address are hidden, and
 * a berth block and a name with the berth code are shown. updateSelectBerth sets that state and
 * rebinds the rows, and showNaviDialog builds the route request from the same state. Comment and
 * error-correction taps go to the listener set through setOnItemEventClickListener.
 */
package com.melrario.aipark.homecomponent.ui.adapter.map;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.ParkListEntity;
import com.melrario.aipark.componentlibrary.router.ARouterManager;
import com.melrario.aipark.componentlibrary.ui.view.CommentStar;
import com.melrario.aipark.componentlibrary.ui.vo.homecomponent.BerthVo;
import com.melrario.aipark.componentlibrary.ui.vo.homecomponent.MapNaviVo;
import com.melrario.aipark.componentlibrary.utils.AppUtils;
import com.melrario.aipark.componentlibrary.utils.ScreenUtil;
import com.melrario.aipark.componentlibrary.utils.StringUtils;
import com.melrario.aipark.homecomponent.R;
import com.melrario.aipark.homecomponent.ui.controller.MapController;

public class MapParkListAdapter extends BaseQuickAdapter<ParkListEntity, BaseViewHolder> {

    private OnItemEventClickListener onItemEventClickListener;
    /**
     * Shared by all rows. When non-null, it puts every card into berth mode and points navigation
     * at this berth's coordinates and its park entity.
     */
    private BerthVo                  currentSelectBerth;
    /**
     * Used as the host for the route screen and for the screen width in measure.
     */
    private Activity                 mActivity;
    private boolean                  isCurrentLocation;

    public MapParkListAdapter(Activity mActivity) {
        super(R.layout.home_map_item_park);
        this.mActivity = mActivity;
    }

    /**
     * Only the berth is stored. notifyDataSetChanged then rebinds the rows so the mode switch
     * applies to every card, and passing null returns the list to park mode.
     */
    public void updateSelectBerth(BerthVo currentSelectBerth, ParkListEntity item) {
        this.currentSelectBerth = currentSelectBerth;
        notifyDataSetChanged();
    }

    public boolean isCurrentLocation() {
        return isCurrentLocation;
    }

    public void setCurrentLocation(boolean currentLocation) {
        isCurrentLocation = currentLocation;
    }

    public void setOnItemEventClickListener(OnItemEventClickListener onItemEventClickListener) {
        this.onItemEventClickListener = onItemEventClickListener;
    }

    @Override protected void convert(BaseViewHolder helper, ParkListEntity item) {
        boolean isShowBerthInfo = currentSelectBerth != null;
        // BaseViewHolder.setGone shows the view when the flag is true and sets it to GONE
        // otherwise, so each of these lines reads as a show condition.
        helper.setGone(R.id.tv_recommend, item.top == 1);
        helper.setGone(R.id.tvAppointment, item.appointmentState == 1);
        helper.setGone(R.id.tv_appointment, item.appointmentState == 1);
        // 车位相关
        TextView tvLatestBerth = helper.getView(R.id.tvLatestBerth);
        // The latest-berth button and the all-occupied tag never show together. Both stay hidden
        // when the park has no berth configuration.
        tvLatestBerth.setVisibility(item.hasConfigBerth() && item.hasFreeBerth ? View.VISIBLE : View.GONE);
        tvLatestBerth.setOnClickListener(v -> {
            if (AppUtils.isFastDoubleClick()) {
                return;
            }
            // In berth mode the route targets the selected berth's own park entity, otherwise this
            // row's item. isFastDoubleClick drops rapid repeat taps.
            showNaviDialog(currentSelectBerth != null ? currentSelectBerth.parkListEntity : item, true);
        });
        TextView tvBerthFullUse = helper.getView(R.id.tvBerthFullUse);
        tvBerthFullUse.setVisibility(item.hasConfigBerth() && !item.hasFreeBerth ? View.VISIBLE : View.GONE);

        TextView tv_park_name = helper.getView(R.id.tv_park_name);
        helper.getView(R.id.ll_icons).setVisibility(!isShowBerthInfo ? View.VISIBLE : View.GONE);
        // For example, berth mode with parkName A and berthCode 12 shows "A-停车位12" over up to two
        // lines. An empty item.parkName skips this block even in berth mode, leaving the recycled
        // text in place.
        if (!TextUtils.isEmpty(item.parkName)) {
            String parkName = currentSelectBerth == null ? item.parkName : (currentSelectBerth.parkName + "-停车位" + currentSelectBerth.berthCode) ;
            helper.setText(R.id.tv_park_name, parkName);
            tv_park_name.setMaxLines(currentSelectBerth == null ? 1 : 2);
        }
        // Parks of type 1 or 2 always ask MapController for type label 4, while other parks use
        // their own closedParkType. Distance and address are set identically in both branches.
        if (item.parkType == 1 || item.parkType == 2) {
            helper.setText(R.id.tv_distance_park_detail, "距离" + StringUtils.formatDistance(item.distance));
            helper.setText(R.id.tv_address_park_detail, item.parkAddress);
            helper.setText(R.id.tv_park_type_detail, MapController.getInstance().getParkType(4));
        } else {
            helper.setText(R.id.tv_distance_park_detail, "距离" + StringUtils.formatDistance(item.distance));
            helper.setText(R.id.tv_address_park_detail, item.parkAddress);
            helper.setText(R.id.tv_park_type_detail, MapController.getInstance().getParkType(item.closedParkType));
        }
        // A score of 0 shows the no-comment label and a positive score shows the stars and the
        // number, so a negative score shows neither. In berth mode all of these and the park
        // details are hidden, and only llBerthInfo appears.
        helper.setGone(R.id.tv_comment_no, !isShowBerthInfo && item.score == 0);
        helper.setGone(R.id.comment_star, !isShowBerthInfo && item.score > 0);
        helper.setGone(R.id.tv_comment_score, !isShowBerthInfo && item.score > 0);
        helper.setGone(R.id.v_line_park_type, !isShowBerthInfo);
        helper.setGone(R.id.tv_park_type_detail, !isShowBerthInfo);
        helper.setGone(R.id.v_line_park_status, !isShowBerthInfo);
        helper.setGone(R.id.tv_park_status, !isShowBerthInfo);
        helper.setGone(R.id.ll_error_correction_function, !isShowBerthInfo);
        helper.setGone(R.id.llBerthInfo, isShowBerthInfo);
        helper.setGone(R.id.tv_address_park_detail, !isShowBerthInfo);

        TextView tvBerthState = helper.getView(R.id.tvBerthState);
        // The berth is occupied only when one is selected and its berthState is 1, so in park mode
        // this text always reads as free.
        boolean isOccupy = isShowBerthInfo && currentSelectBerth.berthState == 1;
        tvBerthState.setText(isOccupy ? "占用" : "空闲");
        tvBerthState.setTextColor(mContext.getResources().getColor(
                isOccupy ? R.color.common_color_FF8A8A : R.color.common_color_66CCBD));
        ((CommentStar) helper.getView(R.id.comment_star)).setMark(item.score / 2f);
        helper.setText(R.id.tv_comment_score, item.score / 2f + "分");
        setParkDataForB(helper, item);
        // Listeners are replaced on every bind so that they capture this position's item, not the
        // item a recycled view held before.
        helper.getView(R.id.cl_item).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                ARouterManager.HomeComponent.skipToParkListDetailsActivity(item);
            }
        });
        helper.getView(R.id.ll_comment_function).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // The listener is called without a null check, so setOnItemEventClickListener must
                // run before the user can tap comment or error correction.
                onItemEventClickListener.onItemClickComment(item);
            }
        });
        helper.getView(R.id.ll_error_correction_function).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                onItemEventClickListener.onItemClickErrorCorrection(item);
            }
        });
        //进入预约停车
        helper.getView(R.id.tvAppointment).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                ARouterManager.HomeComponent.skipToParkingAppointmentListDetailActivity(item.appointmentGoodId);
            }
        });
        helper.getView(R.id.ll_navigation).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (AppUtils.isFastDoubleClick()) {
                    return;
                }
                showNaviDialog(currentSelectBerth == null ? item : currentSelectBerth.parkListEntity, false);
            }
        });
    }

    /**
     * Builds a MapNaviVo and hands it to the route screen through ARouterManager with mActivity.
     * The destination is the item's latestBerth when requested and present, else the selected
     * berth, else the item's endLat/endLng. The start point and park id and name always come from
     * item.
     */
    public void showNaviDialog(ParkListEntity item, boolean isLatestBerth) {

        MapNaviVo mapNaviVo = new MapNaviVo();
        // A null latestBerth falls back to the selected berth or the end point even when
        // isLatestBerth is true.
        if (isLatestBerth && item.latestBerth != null) {
            mapNaviVo.endLatitude = item.latestBerth.latitude;
            mapNaviVo.endLongitude = item.latestBerth.longitude;
        } else {
            if (currentSelectBerth != null) {
                mapNaviVo.endLatitude = currentSelectBerth.latitude;
                mapNaviVo.endLongitude = currentSelectBerth.longitude;
            } else {
                mapNaviVo.endLatitude = item.endLat;
                mapNaviVo.endLongitude = item.endLng;
            }
        }
        mapNaviVo.parkId = item.parkId;
        mapNaviVo.parkName = item.parkName;
        mapNaviVo.startLatitude = item.startLat;
        mapNaviVo.startLongitude = item.startLng;
        ARouterManager.HomeComponent.skipToAIparkAmapRouteActivity(mapNaviVo,mActivity,true);
    }

    /**
     * The invoice tag shows when invoiceStatus is 1. spaceType values 0 to 3 each pick a status
     * text and color, and any other value keeps the text and color from the previous bind.
     */
    private void setParkDataForB(BaseViewHolder helper, ParkListEntity item) {

        helper.setGone(R.id.tv_invoice, item.invoiceStatus == 1);

        if (item.spaceType == 0) {
            helper.setText(R.id.tv_park_status, "车位充足");
            helper.setTextColor(R.id.tv_park_status, ContextCompat.getColor(mContext, R.color.common_color_0F6EFF));
        } else if(item.spaceType == 1){
            helper.setText(R.id.tv_park_status, "车位紧张");
            helper.setTextColor(R.id.tv_park_status, ContextCompat.getColor(mContext, R.color.common_color_FF9E0D));
        }else if(item.spaceType == 2){
            helper.setText(R.id.tv_park_status, "车位已满");
            helper.setTextColor(R.id.tv_park_status, ContextCompat.getColor(mContext, R.color.common_color_FF7E70));
        }else if(item.spaceType == 3){
            helper.setText(R.id.tv_park_status, "车位状态以车场实际情况为准");
            helper.setTextColor(R.id.tv_park_status, ContextCompat.getColor(mContext, R.color.common_color_808080));
        }
    }

    /**
     * Measures the view with no size limits, then returns screen width minus measured width minus
     * 100dp. For example, a 1080px screen, a 200px view and 300px for 100dp at density 3 give 580.
     */
    private int measure(LinearLayout tvLatestBerth) {
        tvLatestBerth.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int btnWidth = tvLatestBerth.getMeasuredWidth();

        return ScreenUtil.getScreenWidth(mActivity) - btnWidth - ScreenUtil.dp2px(mContext, 100);
    }

    /**
     * Implemented by the host to handle the comment and error-correction taps for a row's park.
     */
    public interface OnItemEventClickListener {
        void onItemClickComment(ParkListEntity data);

        void onItemClickErrorCorrection(ParkListEntity data);
    }
}
