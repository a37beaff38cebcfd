/*
 * Shows charging stations with name, address, a distance line, free and total counts for fast and
 * slow chargers, and a button that opens the route screen. The distance prefix depends on
 * isCurrentLocation, which the caller sets and convert reads on each bind, so a change shows only
 * on rows bound after it. The navigation button builds a MapNaviVo from the station's start and
 * end coordinates when tapped.
 */
package com.melrario.aipark.chargecomponent.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melrario.aipark.chargecomponent.R;
import com.melrario.aipark.chargecomponent.R2;
import com.melrario.aipark.componentlibrary.http.response.chargecomponent.ChargeStationListEntity;
import com.melrario.aipark.componentlibrary.router.ARouterManager;
import com.melrario.aipark.componentlibrary.ui.vo.homecomponent.MapNaviVo;
import com.melrario.aipark.componentlibrary.utils.StringUtils;

public class ChargeStationListAdapter extends BaseQuickAdapter<ChargeStationListEntity, ChargeStationListAdapter.ViewHolder> {
    /**
     * Chooses whether distances read as measured from the user's position or from the destination.
     */
    private boolean isCurrentLocation;

    public ChargeStationListAdapter(Activity context) {
        super(R.layout.charge_list_item);
        // Assigns BaseQuickAdapter's own context field.
        this.mContext = context;
    }

    public void setCurrentLocation(boolean currentLocation) {
        isCurrentLocation = currentLocation;
    }
    public boolean isCurrentLocation() {
        return isCurrentLocation;
    }

    @Override
    protected void convert(final ViewHolder helper, ChargeStationListEntity item) {

        helper.tvChargeName.setText(item.stationName);
        helper.tvAdrress.setText(item.address);
        // Prefix plus StringUtils.formatDistance of the station distance.
        helper.tvDistance.setText((isCurrentLocation ? "距您当前位置" : "距目的地") + StringUtils.formatDistance(item.distance));
        // Joining with an empty string produces a String, so setText shows the number as text and
        // never treats it as a resource id.
        helper.tvFastUseNum.setText(item.fastFreeNum + "");
        helper.tvFastNum.setText(item.fastNum + "");
        helper.tvSlowUserNum.setText(item.slowFreeNum + "");
        helper.tvSlowNum.setText(item.slowNum + "");
        if(item.elseType == 1) {
            helper.tvReservationFlag.setVisibility(View.GONE);
        } else {
            helper.tvReservationFlag.setVisibility(View.GONE);
        }

        // 导航界面跳转
        helper.llNavigation.setOnClickListener(view -> {
            // The lambda captures this row's item, so each tap routes to the station shown at bind
            // time.
            MapNaviVo mapNaviVo = new MapNaviVo();
            mapNaviVo.endLatitude = item.endLat;
            mapNaviVo.endLongitude = item.endLng;
            mapNaviVo.startLatitude = item.startLat;
            mapNaviVo.startLongitude = item.startLng;
            ARouterManager.HomeComponent.skipToAIparkAmapRouteActivity(mapNaviVo);
        });
    }

    /**
     * Static, so the holder keeps no reference to the adapter; ButterKnife fills its fields in the
     * constructor.
     */
    static class ViewHolder extends BaseViewHolder {

        @BindView(R2.id.tv_charge_name)
        TextView tvChargeName;
        @BindView(R2.id.tv_reservation_flag)
        TextView tvReservationFlag;
        @BindView(R2.id.tv_adrress)
        TextView tvAdrress;
        @BindView(R2.id.ll_navigation)
        ImageView llNavigation;
        @BindView(R2.id.tv_distance)
        TextView tvDistance;
        @BindView(R2.id.tv_fast_use_num)
        TextView tvFastUseNum;
        @BindView(R2.id.tv_fast_num)
        TextView tvFastNum;
        @BindView(R2.id.tv_slow_user_num)
        TextView tvSlowUserNum;
        @BindView(R2.id.tv_slow_num)
        TextView tvSlowNum;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
