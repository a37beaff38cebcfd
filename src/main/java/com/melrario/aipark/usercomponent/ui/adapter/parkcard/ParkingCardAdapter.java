/*
 * Binds each ParkCardEntity to a card row and hosts the row actions. A non-empty name picks a
 * catalog-style card showing berth and car limits and how many parks accept it. Otherwise the row
 * is a bought card with plate, expiry and a status image, and its actions depend first on
 * showRenewalFeeBtn and then on state. Renewal opens ParkCardDialog; delete asks for confirmation,
 * calls deleteParkCard, then removes the entity from mData and posts an event once the list is
 * empty. The price line is written last, for both kinds of row.
 */
package com.melrario.aipark.usercomponent.ui.adapter.parkcard;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melrario.aipark.componentlibrary.eventbus.usercomponent.UserActivityAction;
import com.melrario.aipark.componentlibrary.http.base.CommonCallback;
import com.melrario.aipark.componentlibrary.http.base.CommonResponse;
import com.melrario.aipark.componentlibrary.http.base.RetrofitHttpRequestManager;
import com.melrario.aipark.componentlibrary.http.request.usercomponent.ParkCardRequest;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.ParkCardEntity;
import com.melrario.aipark.componentlibrary.ui.dialog.CommonDialog;
import com.melrario.aipark.componentlibrary.utils.PriceUtils;
import com.melrario.aipark.usercomponent.R;
import com.melrario.aipark.usercomponent.R2;
import com.melrario.aipark.usercomponent.ui.dialog.ParkCardDialog;
import com.melrario.aipark_core.event.manager.AIparkEventBusManager;

import retrofit2.Call;

/***
 * @desc: 车主卡
 */
public class ParkingCardAdapter extends BaseQuickAdapter<ParkCardEntity, ParkingCardAdapter.ViewHolder> {

    /**
     * Passed to the renewal and delete dialogs; the renewal click returns early when it is null.
     */
    private Activity mActivity;

    /**
     * The layout id is handed to BaseQuickAdapter, which inflates it once per row and wraps it in
     * the ViewHolder below.
     */
    public ParkingCardAdapter(Activity activity) {
        super(R.layout.user_item_park_card);
        this.mActivity = activity;
    }

    @Override
    protected void convert(ViewHolder holder, ParkCardEntity entity) {
        // Rows are recycled, so each branch sets the visibility of the views it uses instead of
        // relying on the layout defaults.
        if (!TextUtils.isEmpty(entity.name)) {
            holder.tvParkCardTitle.setText(entity.name);
            // INVISIBLE, unlike GONE, keeps the view's space, so the card layout keeps its shape
            // while the plate is hidden.
            holder.tvParkCardCarNum.setVisibility(View.INVISIBLE);
            // Reads as "N berths, can bind M cars", e.g. berthMaxNum 2 and carMaxNum 3 give
            // "2个泊位，可绑3辆车".
            holder.tvParkCardCarMaxNum.setText(entity.berthMaxNum + "个泊位，可绑" + entity.carMaxNum + "辆车");
            holder.tvParkCardCarMaxNum.setVisibility(View.VISIBLE);
            holder.tvParkCardOriginMoney.setVisibility(View.GONE);
            holder.ivStatusParkCard.setVisibility(View.GONE);
            holder.tvParkCardPay.setVisibility(View.GONE);
            holder.tvDelParkCard.setVisibility(View.GONE);
            holder.tvParkCardDuration.setVisibility(View.INVISIBLE);
            holder.tvParkCardEffectDate.setVisibility(View.INVISIBLE);
            holder.tvParkCardTime.setText(entity.parkCount + "家车场可用");
            holder.tvParkCardTime.setTextColor(ContextCompat.getColor(mContext, R.color.common_color_88_white));
            // saleOffStatus 1 switches to the no-work background; any other value keeps the normal
            // card background.
            holder.clRootParkCard.setBackgroundResource(entity.saleOffStatus == 1 ? R.mipmap.user_park_card_no_work_bg : R.mipmap.user_park_card_bg);
        } else {
            holder.tvParkCardTitle.setText(entity.parkCardTitle);
            // Also hidden on this branch, so the plate text set further down is filled in but not
            // shown.
            holder.tvParkCardCarNum.setVisibility(View.INVISIBLE);
            holder.tvParkCardCarMaxNum.setText(entity.berthMaxNum + "个泊位，可绑" + entity.carMaxNum + "辆车");
            // The berth and car limits are only shown when changeType is 1; other values keep the
            // space but hide the text.
            if (entity.changeType == 1) {
                holder.tvParkCardCarMaxNum.setVisibility(View.VISIBLE);
            } else {
                holder.tvParkCardCarMaxNum.setVisibility(View.INVISIBLE);
            }
            holder.tvParkCardCarNum.setText("车牌号：" + entity.plateNumber);
            holder.ivStatusParkCard.setVisibility(View.VISIBLE);
            holder.tvParkCardPay.setVisibility(View.GONE);
            holder.tvDelParkCard.setVisibility(View.GONE);
            holder.tvParkCardDuration.setVisibility(View.INVISIBLE);
            holder.tvParkCardEffectDate.setText("有效期截止：" + entity.effectDate);
            holder.tvParkCardEffectDate.setVisibility(View.VISIBLE);
            holder.tvParkCardTime.setText(entity.stateDesc);
            holder.clRootParkCard.setBackgroundResource(R.mipmap.user_park_card_bg);

            // A renewal flag of 1 takes precedence over the state branches below, so a card in any
            // state gets the pay button and the highlighted status text.
            if (entity.showRenewalFeeBtn == 1) {//续费
                holder.ivStatusParkCard.setImageResource(getStateImage(entity.state));
                holder.tvParkCardPay.setVisibility(View.VISIBLE);
                holder.tvParkCardTime.setText(entity.stateDesc);
                holder.tvParkCardTime.setTextColor(ContextCompat.getColor(mContext, R.color.common_color_FFDBA6));
                holder.clRootParkCard.setBackgroundResource(R.mipmap.user_park_card_bg);
                holder.tvParkCardPay.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (mActivity == null) {
                            return;
                        }
                        // Reopens the buy-or-renew dialog for this entity with its plate list; the
                        // click listener captures this entity, so a recycled holder gets a fresh
                        // listener on each bind.
                        ParkCardDialog.showParkCardBuyOrRenewalPayDialog(mActivity, entity, false, entity.plateList);
                    }
                });
            } else {
                // Each state picks its image through getStateImage, except state 5, which sets the
                // same image directly. A state outside 1 to 5 sets no image and keeps only the
                // defaults set above.
                if (entity.state == 1) {//正常
                    holder.ivStatusParkCard.setImageResource(getStateImage(entity.state));
                    holder.clRootParkCard.setBackgroundResource(R.mipmap.user_park_card_bg);
                } else if (entity.state == 2) {//即将过期
                    holder.ivStatusParkCard.setImageResource(getStateImage(entity.state));
                    holder.clRootParkCard.setBackgroundResource(R.mipmap.user_park_card_bg);

                } else if (entity.state == 3) {//欠费
                    holder.ivStatusParkCard.setImageResource(getStateImage(entity.state));
                    holder.tvParkCardTime.setText(entity.stateDesc);
                    holder.tvParkCardTime.setTextColor(ContextCompat.getColor(mContext, R.color.common_color_FFDBA6));
                    holder.clRootParkCard.setBackgroundResource(R.mipmap.user_park_card_bg);
                } else if (entity.state == 4) {//没有车场
                    // Only state 4 shows the delete button, and only state 4 binds its click
                    // listener.
                    holder.tvDelParkCard.setVisibility(View.VISIBLE);
                    holder.ivStatusParkCard.setImageResource(getStateImage(entity.state));
                    holder.tvParkCardTime.setTextColor(ContextCompat.getColor(mContext, R.color.common_color_88_white));
                    holder.clRootParkCard.setBackgroundResource(R.mipmap.user_park_card_no_work_bg);
                    holder.tvDelParkCard.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // The listener passed to the tips dialog builds and sends the delete
                            // request.
                            CommonDialog.showTips(mActivity, "您确定要删除吗？", "确定", "取消", false, new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {
                                    ParkCardRequest request = new ParkCardRequest();
                                    // The server is addressed by the card ids on the entity, not
                                    // by its place in the list.
                                    request.parkCardIds = entity.parkCardIds;
                                    RetrofitHttpRequestManager.getInstance().mHttpHelper.deleteParkCard(request)
                                            .enqueue(new CommonCallback<CommonResponse<String>>() {
                                                @Override
                                                public void onSuccess(Call<CommonResponse<String>> call, CommonResponse<String> response) {
                                                    // The position is looked up again when the response
                                                    // arrives, since the list may have changed while the
                                                    // request was in flight. If the entity is already
                                                    // gone, nothing is removed.
                                                    int position = mData.indexOf(entity);
                                                    if (position < 0) {
                                                        return;
                                                    }
                                                    mData.remove(position);
                                                    // Adapter positions count header views, so the data
                                                    // index is shifted by the header count. For example,
                                                    // with one header, data index 0 is adapter position
                                                    // 1.
                                                    notifyItemRemoved(position + getHeaderLayoutCount());
                                                    // The event fires only after the last card has been
                                                    // removed, so the screen hosting the list can react
                                                    // to the empty state.
                                                    if (mData.size() == 0) {
                                                        AIparkEventBusManager.getInstance().sendMessage(new UserActivityAction("parkCardDelete", true));
                                                    }

                                                }
                                            });
                                }
                            });
                        }
                    });


                } else if (entity.state == 5) {//已取消
                    holder.ivStatusParkCard.setImageResource(R.mipmap.user_park_card_status5);
                    holder.tvParkCardTime.setTextColor(ContextCompat.getColor(mContext, R.color.common_color_88_white));
                    holder.clRootParkCard.setBackgroundResource(R.mipmap.user_park_card_no_work_bg);
                }
            }

        }

        // formatFen2Yuan turns the fen amount into a yuan string, which is followed by "/" and the
        // price cycle text.
        holder.tvParkCardMoney.setText("¥" + PriceUtils.formatFen2Yuan(entity.actualAmount) + "/" + entity.priceCycleDesc);
    }

    /**
     * Maps a card state to its status image. States 2 and 3 share one image, 4 and 5 each have
     * their own, and 1 or any other value falls through to the status2 default.
     */
    private int getStateImage(int entityState) {
        int stateImg = R.mipmap.user_park_card_status2;
        switch (entityState) {
            case 2:
            case 3:
                stateImg = R.mipmap.user_park_card_status1;
                break;
            case 4://无可执行车场
                stateImg = R.mipmap.user_park_card_status3;
                break;
            case 5://周期版已取消
                stateImg = R.mipmap.user_park_card_status5;
                break;

        }
        return stateImg;
    }

    /**
     * ButterKnife.bind fills the annotated fields from the item view inside the constructor, so
     * every field is set before convert receives the holder.
     */
    static class ViewHolder extends BaseViewHolder {
        @BindView(R2.id.cl_root_park_card)
        ConstraintLayout clRootParkCard;
        @BindView(R2.id.iv_status_park_card)
        ImageView ivStatusParkCard;

        @BindView(R2.id.tv_park_card_title)
        TextView tvParkCardTitle;
        @BindView(R2.id.tv_park_card_car_num)
        TextView tvParkCardCarNum;
        @BindView(R2.id.tv_park_card_car_max_num)
        TextView tvParkCardCarMaxNum;
        @BindView(R2.id.tv_park_card_money)
        TextView tvParkCardMoney;
        @BindView(R2.id.tv_park_card_duration)
        TextView tvParkCardDuration;
        @BindView(R2.id.tv_park_card_effect_date)
        TextView tvParkCardEffectDate;
        @BindView(R2.id.tv_park_card_time)
        TextView tvParkCardTime;
        @BindView(R2.id.tv_park_card_origin_money)
        TextView tvParkCardOriginMoney;
        @BindView(R2.id.tv_park_card_pay)
        TextView tvParkCardPay;
        @BindView(R2.id.tv_del_park_card)
        TextView tvDelParkCard;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


}
