/*
 * Binds each ParkListEntity to a park row for the parks where a card can be used. It shows or
 * hides the tags, writes distance, address, type, rating and space status, and then caps the name
 * width to the room left beside the icon row. A click on the navigation area copies the start and
 * end coordinates into a MapNaviVo and routes to the map route screen.
 */
package com.melrario.aipark.usercomponent.ui.adapter.parkcard;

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
import com.melrario.aipark.componentlibrary.ui.vo.homecomponent.MapNaviVo;
import com.melrario.aipark.componentlibrary.utils.ScreenUtil;
import com.melrario.aipark.componentlibrary.utils.StringUtils;
import com.melrario.aipark.usercomponent.R;

/***
 * @desc: 周期卡可使用的车场
 */
public class ParkingCardFitParkListAdapter extends BaseQuickAdapter<ParkListEntity, BaseViewHolder> {

    private Activity mActivity;


    public ParkingCardFitParkListAdapter(Activity activity) {
        super(R.layout.user_item_park_card_fit_park_list);
        this.mActivity = activity;
    }


    @Override
    protected void convert(BaseViewHolder holder, ParkListEntity entity) {
        // setGone shows the view when the condition holds and hides it with GONE otherwise, so the
        // recommend tag appears only when top is 1.
        holder.setGone(R.id.tv_recommend, entity.top == 1);
        holder.setGone(R.id.tv_appointment, entity.appointmentState == 1);


        TextView tvParkName = holder.getView(R.id.tv_park_name);
        LinearLayout llIcons = holder.getView(R.id.ll_icons);

        // An empty name is set explicitly to "", so a recycled row never keeps the previous park's
        // name.
        if (!TextUtils.isEmpty(entity.parkName)) {
            holder.setText(R.id.tv_park_name, entity.parkName);
        } else {
            holder.setText(R.id.tv_park_name, "");
        }

        holder.setText(R.id.tv_distance_park_detail, "距离" + StringUtils.formatDistance(entity.distance));
        holder.setText(R.id.tv_address_park_detail, entity.parkAddress);
        // Park types 1 and 2 always get label 4 ("路侧"), whatever closedParkType holds. Other types
        // are labelled from closedParkType, and the label is prefixed with two spaces.
        if (entity.parkType == 1 || entity.parkType == 2) {
            holder.setText(R.id.tv_park_type_detail, "  " + getParkType(4));
        } else {
            holder.setText(R.id.tv_park_type_detail, "  " + getParkType(entity.closedParkType));
        }
        // A score of 0 shows only the no-rating text, and a positive score shows the stars and
        // number. A negative score hides all three views.
        holder.setGone(R.id.tv_comment_no, entity.score == 0);
        holder.setGone(R.id.comment_star, entity.score > 0);
        holder.setGone(R.id.tv_comment_score, entity.score > 0);

        CommentStar commentStar = holder.getView(R.id.comment_star);
        // The score is halved for a five-star scale. For example, a score of 7 gives 3.5 stars and
        // the text "3.5分".
        commentStar.setMark(entity.score / 2.0f);

        holder.setText(R.id.tv_comment_score, (entity.score / 2.0f) + "分");


        setParkDataForB(holder, entity);


        // Must run after the icons are bound, because the icon row's measured width depends on
        // which tags are visible.
        tvParkName.setMaxWidth(measure(llIcons));


        holder.getView(R.id.ll_navigation).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                MapNaviVo mapNaviVo = new MapNaviVo();
                mapNaviVo.endLatitude = entity.endLat;
                mapNaviVo.endLongitude = entity.endLng;
                mapNaviVo.startLatitude = entity.startLat;
                mapNaviVo.startLongitude = entity.startLng;
                ARouterManager.HomeComponent.skipToAIparkAmapRouteActivity(mapNaviVo);

            }
        });
    }

    /**
     * Sets the invoice tag and the space status text and color. spaceType 0 to 3 each have their
     * own text and color, and any other value sets neither.
     */
    private void setParkDataForB(BaseViewHolder holder, ParkListEntity entity) {
        holder.setGone(R.id.tv_invoice, entity.invoiceStatus == 1);//发票状态 1：可开发票

        if (entity.spaceType == 0) {
            holder.setText(R.id.tv_park_status, "车位充足");
            holder.setTextColor(R.id.tv_park_status, ContextCompat.getColor(mContext, R.color.common_color_0F6EFF));
        } else if (entity.spaceType == 1) {
            holder.setText(R.id.tv_park_status, "车位紧张");
            holder.setTextColor(R.id.tv_park_status, ContextCompat.getColor(mContext, R.color.common_color_FF9E0D));
        } else if (entity.spaceType == 2) {
            holder.setText(R.id.tv_park_status, "车位已满");
            holder.setTextColor(R.id.tv_park_status, ContextCompat.getColor(mContext, R.color.common_color_FF7E70));
        } else if (entity.spaceType == 3) {
            holder.setText(R.id.tv_park_status, "车位状态以车场实际情况为准");
            holder.setTextColor(R.id.tv_park_status, ContextCompat.getColor(mContext, R.color.common_color_808080));
        }
    }


    /**
     * The result is the screen width minus the icon row width minus 100dp. For example, 1080px
     * minus 200px minus 300px (100dp at 3x density) leaves 580px for the name.
     */
    private int measure(LinearLayout ll_icons) {
        //要自己先计算，再给TextView设置width
        ll_icons.measure(0, 0);
        int llWidth = ll_icons.getMeasuredWidth();
        int screenWidth = ScreenUtil.getScreenWidth(mActivity);
        //100是其余的空白处
        return screenWidth - llWidth - ScreenUtil.dp2px(mContext, 100);
    }


    /**
     * Maps 1 to above ground, 2 to underground, 3 to both and 4 to roadside. Any other value
     * becomes "其他".
     */
    public String getParkType(int parkType) {
        String parkTypeStr;
        switch (parkType) {
            case 1:
                parkTypeStr = "地上";
                break;
            case 2:
                parkTypeStr = "地下";
                break;
            case 3:
                parkTypeStr = "地上/地下";
                break;
            case 4:
                parkTypeStr = "路侧";
                break;
            default:
                parkTypeStr = "其他";
                break;
        }
        return parkTypeStr;
    }

}
