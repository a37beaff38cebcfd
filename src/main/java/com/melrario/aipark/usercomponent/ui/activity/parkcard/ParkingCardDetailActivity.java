/*
 * Shows one parking card and lets the user pick plates before buying it or renewing it. A card
 * with a non-empty name is a card on sale; an empty name means a card the user already owns.
 * initData builds the plate grid, starts the request for parks that accept the card, and fills the
 * card header. The grid is rebuilt from three lists: carList, the cars added on this screen in
 * carListTemp, and a snapshot in lastCarList that keeps earlier selection flags. Event-bus
 * messages from the add-car screen rebuild the grid. A payment-success message may show a one-key
 * bind-car popup, and the activity closes after that.
 */
package com.melrario.aipark.usercomponent.ui.activity.parkcard;

import android.content.DialogInterface;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.melrario.aipark.componentlibrary.BaseApp;
import com.melrario.aipark.usercomponent.R;
import com.melrario.aipark.usercomponent.R2;
import com.melrario.aipark.componentlibrary.base.mvc.MVCBaseActivity;
import com.melrario.aipark.componentlibrary.eventbus.usercomponent.UserActivityAction;
import com.melrario.aipark.componentlibrary.http.base.CommonCallback;
import com.melrario.aipark.componentlibrary.http.base.CommonResponse;
import com.melrario.aipark.componentlibrary.http.base.RetrofitHttpRequestManager;
import com.melrario.aipark.componentlibrary.http.request.usercomponent.ParkCardRequest;
import com.melrario.aipark.componentlibrary.http.response.common.CarEntity;
import com.melrario.aipark.componentlibrary.http.response.common.CarRequest;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.ParkListByPositionRespEntity;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.ParkListEntity;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.ParkCardEntity;
import com.melrario.aipark.componentlibrary.manager.UserManager;
import com.melrario.aipark.componentlibrary.payment.DialogPaymentUtils;
import com.melrario.aipark.componentlibrary.router.ARouterManager;
import com.melrario.aipark.componentlibrary.ui.dialog.CommonDialog;
import com.melrario.aipark.componentlibrary.ui.view.CommentStar;
import com.melrario.aipark.componentlibrary.ui.view.CommonTitleBar;
import com.melrario.aipark.componentlibrary.ui.view.immersionbar.ImmersionBar;
import com.melrario.aipark.componentlibrary.ui.vo.homecomponent.MapNaviVo;
import com.melrario.aipark.componentlibrary.ui.vo.usercompoent.AddCarVo;
import com.melrario.aipark.componentlibrary.utils.AppShare;
import com.melrario.aipark.componentlibrary.utils.AppUtils;
import com.melrario.aipark.componentlibrary.utils.MapUtil;
import com.melrario.aipark.componentlibrary.utils.PriceUtils;
import com.melrario.aipark.componentlibrary.utils.ScreenUtil;
import com.melrario.aipark.componentlibrary.utils.StringUtils;
import com.melrario.aipark.usercomponent.ui.dialog.ParkCardDialog;
import com.melrario.aipark_core.event.action.AIparkEventAction;
import com.melrario.aipark_core.event.annotation.AIparkEventBus;
import com.melrario.aipark_core.event.manager.AIparkEventBusManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * onMessageEvent handles UserActivityAction messages for cars added, deleted or edited on the
 * add-car screen, and for payment success. Every handler runs on the main thread.
 */
@AIparkEventBus
public class ParkingCardDetailActivity extends MVCBaseActivity {
    /**
     * initData and the request builders read this without a null check, so it must be set before
     * initData runs. Whether name is empty decides between the on-sale layout and the owned-card
     * layout.
     */
    public ParkCardEntity parkCardEntity;

    @BindView(R2.id.tv_invoice)
    TextView tvInvoice;

    //标题栏
    @BindView(R2.id.commonTitleBar)
    CommonTitleBar mTitleBar;

    //根布局
    @BindView(R2.id.cl_park_card_root)
    ConstraintLayout clRootParkCard;
    //卡状态
    @BindView(R2.id.iv_park_card_status)
    ImageView ivStatusParkCard;
    //标题
    @BindView(R2.id.tv_park_card_title)
    TextView tvParkCardTitle;
    //车牌号
    @BindView(R2.id.tv_park_card_car_num)
    TextView tvParkCardCarNum;
    //添加车辆
    @BindView(R2.id.cl_park_card_add_car)
    ConstraintLayout clParkCardAddCar;
    //车位上限
    @BindView(R2.id.tv_park_card_car_max_num)
    TextView tvParkCardCarMaxNum;
    @BindView(R2.id.tv_park_card_duration)
    TextView tvParkCardDuration;
    @BindView(R2.id.tv_park_card_effect_date)
    TextView tvParkCardEffectDate;
    @BindView(R2.id.tv_park_card_time)
    TextView tvParkCardTime;
    //车牌适用
    @BindView(R2.id.tv_park_card_car_info)
    TextView tvParkCardCarInfo;
    @BindView(R2.id.tv_park_card_car_info_tip)
    TextView tvParkCardCarInfoTip;
    //已添加的车牌
    @BindView(R2.id.rv_car_plate)
    RecyclerView rvCarPlate;

    /**
     * The list shown in the plate grid. The adapter is built on this same list object, so changes
     * made here show after a redraw. It holds itemType 0 plate tiles and at most one itemType 1
     * add tile. setParkNumShowing may point it at a new list.
     */
    private List<CarEntity> carList = new ArrayList<>();
    /**
     * Snapshot of the plate tiles taken before each event-driven rebuild. Entries are matched back
     * by plate number and plate colour, so isSelect and isUnEnable survive the rebuild.
     */
    private final List<CarEntity> lastCarList = new ArrayList<>();
    /**
     * Cars reported by bindCarLocalSuccess events. They are added after the base list on every
     * rebuild, and they are removed or replaced by the delete and update events.
     */
    private final List<CarEntity> carListTemp = new ArrayList<>();

    //现金价格
    @BindView(R2.id.tv_park_card_money)
    TextView tvParkCardMoney;

    @BindView(R2.id.tv_park_card_original_money)
    TextView tvParkCardOriginMoney;


    //续费、删除按钮
    @BindView(R2.id.btn_bottom_park_card_renewal_fee)
    Button btnBottomParkCardRenewalFee;
    @BindView(R2.id.btn_bottom_park_card_del)
    TextView btnBottomParkCardDel;


    //查看适用车场
    @BindView(R2.id.cl_park_more)
    ConstraintLayout clParkMore;

    @BindView(R2.id.tv_park_card_look_park_more)
    TextView tvParkCardLookParkNum;

    @BindView(R2.id.tv_park_card_rule_info)
    TextView tvParkCardRuleInfo;

    @BindView(R2.id.tv_park_card_rule_content)
    TextView tvParkCardRuleContent;

    @BindView(R2.id.tv_park_type_detail)
    TextView tvParkTypeDetail;

    /**
     * The first applicable park, converted for the park-detail screen. It stays null until
     * getParkCardScope returns a non-empty list, and the park-info click checks for that.
     */
    private ParkListEntity parkListEntity;


    //立即购买底部按钮
    @BindView(R2.id.btn_bottom_park_card_pay_fee)
    Button btnBottomParkCardPayFee;


    //显示附近车场信息
    @BindView(R2.id.cl_park_info)
    ConstraintLayout clParkInfo;

    @BindView(R2.id.tv_park_name)
    TextView tvParkName;

    @BindView(R2.id.tv_distance_park_detail)
    TextView tvDistanceParkDetail;


    @BindView(R2.id.tv_address_park_detail)
    TextView tvAddressParkDetail;

    /**
     * Parks returned for this card rule. The first entry fills the park block and the size fills
     * the count. A response can set it to null, so the click handlers check for null and for
     * empty.
     */
    private List<com.melrario.aipark.componentlibrary.http.response.homecomponent.ParkListByPositionRespEntity> parkListEntityList = new ArrayList<>();

    @BindView(R2.id.ll_icons)
    LinearLayout llIcons;

    @BindView(R2.id.iv_recommend)
    ImageView tvRecommend;

    @BindView(R2.id.tv_zy)
    TextView tvZy;

    @BindView(R2.id.tv_commentScore)
    TextView tvCommentScore;

    @BindView(R2.id.tv_commentNo)
    TextView tvCommentNo;

    @BindView(R2.id.tv_parkStatus)
    TextView tvParkStatus;

    @BindView(R2.id.tv_appointment)
    TextView tvAppointment;

    @BindView(R2.id.tv_bindcar_more)
    TextView tvBindcarMore;

    @BindView(R2.id.comment_star)
    CommentStar commentStar;


    @Override
    protected void initImmersionBar() {
        // Sets status-bar and navigation-bar colours with dark status text. The navigation bar
        // switches to dark icons by the 0.2 threshold passed here.
        ImmersionBar.with(this).fitsSystemWindows(true)
                .statusBarColor(R.color.common_color_E3EEFF)
                .statusBarDarkFont(true)
                .navigationBarColor(com.melrario.aipark.componentlibrary.R.color.common_color_F7)
                .autoNavigationBarDarkModeEnable(true, 0.2f)
                .init();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.user_activity_parking_card_detail;
    }


    @Override
    protected void initData() {
        // Injection comes first because the three calls after it read parkCardEntity. setParkList
        // only starts a network request, so its views fill in later. The grid and header are set
        // right away.
        ARouter.getInstance().inject(this);
        setParkNumShowing();
        setParkList();
        setParkCardData();
    }


    /**
     * 设置车位数、列表、卡标题等数据
     */
    public void setParkCardData() {
        // On-sale card: shows the template name, the price, the buy button and how many parks
        // accept it. The status icon is hidden.
        if (!TextUtils.isEmpty(parkCardEntity.name)) {
            // 可绑卡
            tvParkCardTitle.setText(parkCardEntity.name);
            tvParkCardCarNum.setVisibility(View.INVISIBLE);
            tvParkCardCarInfo.setText("绑定车辆");
            // For example, berthMaxNum 2 and carMaxNum 3 give "2个泊位，可绑3辆车".
            tvParkCardCarMaxNum.setText(parkCardEntity.berthMaxNum + "个泊位，可绑" + parkCardEntity.carMaxNum + "辆车");
            tvParkCardCarInfoTip.setText("一张卡最多可绑" + parkCardEntity.carMaxNum + "辆车");
            ivStatusParkCard.setVisibility(View.GONE);
            tvParkCardMoney.setText("¥" + (PriceUtils.formatFen2Yuan(parkCardEntity.actualAmount)));
            clParkCardAddCar.setVisibility(View.VISIBLE);
            btnBottomParkCardPayFee.setVisibility(View.VISIBLE);
            tvParkCardTime.setText(parkCardEntity.parkCount + "家车场可用");
            tvParkCardTime.setTextColor(ContextCompat.getColor(this, R.color.common_color_88_white));
        } else {
            // Owned card: changeType 1 is the only value that shows the berth and car limit line.
            // Together with showRenewalFeeBtn, it also decides the renewal button.
            tvParkCardTitle.setText(parkCardEntity.parkCardTitle);
            tvParkCardCarInfo.setText("已绑定车辆");
            tvParkCardCarNum.setVisibility(View.INVISIBLE);
            tvParkCardCarMaxNum.setText(parkCardEntity.berthMaxNum + "个泊位，可绑" + parkCardEntity.carMaxNum + "辆车");
            if (parkCardEntity.changeType == 1) {
                tvParkCardCarMaxNum.setVisibility(View.VISIBLE);
            } else {
                tvParkCardCarMaxNum.setVisibility(View.INVISIBLE);
            }
            tvParkCardCarInfoTip.setVisibility(View.GONE);
            ivStatusParkCard.setVisibility(View.VISIBLE);
            tvParkCardCarNum.setText("车牌号：" + parkCardEntity.plateNumber);
            tvParkCardDuration.setVisibility(View.INVISIBLE);
            tvParkCardEffectDate.setText("有效期截止：" + parkCardEntity.effectDate);
            tvParkCardMoney.setText("¥" + (PriceUtils.formatFen2Yuan(parkCardEntity.actualAmount)));
            clParkCardAddCar.setVisibility(View.VISIBLE);
            // The default background is set before the state switch. States 1 and 2 keep it,
            // states 4 and 5 replace it with the inactive background, and state 3 or any other
            // value leaves it as is.
            clRootParkCard.setBackgroundResource(R.mipmap.user_park_card_bg);

            if (parkCardEntity.state == 1) {//生效中
                ivStatusParkCard.setImageResource(R.mipmap.user_park_card_status2);
                clRootParkCard.setBackgroundResource(R.mipmap.user_park_card_bg);
            } else if (parkCardEntity.state == 2) {//待生效
                ivStatusParkCard.setImageResource(R.mipmap.user_park_card_status1);
                clRootParkCard.setBackgroundResource(R.mipmap.user_park_card_bg);
            } else if (parkCardEntity.state == 3) {//待支付
                ivStatusParkCard.setImageResource(R.mipmap.user_park_card_status1);
                // Only in state 3 does tvParkCardTime show the server's stateDesc text.
                tvParkCardTime.setText(parkCardEntity.stateDesc);
            } else if (parkCardEntity.state == 4) {//已失效
                ivStatusParkCard.setImageResource(R.mipmap.user_park_card_status3);
                clRootParkCard.setBackgroundResource(R.mipmap.user_park_card_no_work_bg);
                // Only expired cards (state 4) get the delete button. Tapping it asks for
                // confirmation, then sends parkCardIds to deleteParkCard.
                btnBottomParkCardDel.setVisibility(View.VISIBLE);
                btnBottomParkCardDel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CommonDialog.showTips(mActivity, "您确定要删除吗？", "确定", "取消", false,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        ParkCardRequest deleteParkCard = new ParkCardRequest();
                                        deleteParkCard.parkCardIds = parkCardEntity.parkCardIds;
                                        RetrofitHttpRequestManager.getInstance().mHttpHelper.deleteParkCard(deleteParkCard).
                                                enqueue(new CommonCallback<CommonResponse<String>>() {
                                                    @Override
                                                    public void onSuccess(Call<CommonResponse<String>> call, CommonResponse<String> response) {
                                                        // Broadcasts a parkCardDelete action so other
                                                        // screens that listen to the bus can react. Then
                                                        // this screen closes.
                                                        AIparkEventBusManager.getInstance().
                                                                sendMessage(new UserActivityAction("parkCardDelete", true));
                                                        ParkingCardDetailActivity.this.finish();
                                                    }

                                                    @Override
                                                    public void onFail(Call<CommonResponse<String>> call, int errorCode, String errorInfo) {
                                                        // On failure the screen stays open. Only the shared
                                                        // CommonCallback failure handling runs.
                                                        super.onFail(call, errorCode, errorInfo);
                                                    }
                                                });
                                    }
                                });
                    }
                });
            } else if (parkCardEntity.state == 5) {//审批中
                ivStatusParkCard.setImageResource(R.mipmap.user_park_card_status5);
                clRootParkCard.setBackgroundResource(R.mipmap.user_park_card_no_work_bg);
            }

            // The renewal button shows only when changeType and showRenewalFeeBtn are both 1.
            // Otherwise it keeps its layout visibility.
            if (parkCardEntity.changeType == 1 && parkCardEntity.showRenewalFeeBtn == 1) {
                btnBottomParkCardRenewalFee.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * 设置附近车场数据
     */
    public void setParkList() {
        // Asks for the parks that accept this card rule, sending the user's current coordinates
        // converted by MapUtil.transToMyLnglat. onFail is empty, so a failure leaves the park
        // block at its layout defaults.
        ParkCardRequest parkCardRequest = new ParkCardRequest();
        parkCardRequest.parkCardRuleId = parkCardEntity.parkCardRuleId;
        parkCardRequest.latitude = MapUtil.transToMyLnglat(UserManager.getLocation(this).currentLatitude);
        parkCardRequest.longitude = MapUtil.transToMyLnglat(UserManager.getLocation(this).currentLongtitude);

        RetrofitHttpRequestManager.getInstance().mHttpHelper.getParkCardScope(parkCardRequest).
                enqueue(new CommonCallback<CommonResponse<List<ParkListByPositionRespEntity>>>() {
                    @Override
                    public void onSuccess(Call<CommonResponse<List<ParkListByPositionRespEntity>>> call,
                                          CommonResponse<List<ParkListByPositionRespEntity>> response) {

                        // response.value may be null. The size check below then skips every view
                        // update, and the click handlers treat null like an empty list.
                        parkListEntityList = response.value;
                        if (parkListEntityList != null && parkListEntityList.size() > 0) {
                            // Only the first returned park is shown in the block. The same entry
                            // is also converted into parkListEntity for the detail screen.
                            ParkListByPositionRespEntity parkBean = parkListEntityList.get(0);
                            parkListEntity = transferToParkListEntity(parkListEntityList.get(0));

                            if (!TextUtils.isEmpty(parkBean.parkName)) {
                                tvParkName.setText(parkBean.parkName);
                            }

                            tvDistanceParkDetail.setText("距离" + StringUtils.formatDistance(parkBean.distance));

                            tvAddressParkDetail.setText(parkBean.parkAddress);


                            // Park types 1 and 2 both show label 4 from getParkType, "路侧". Other
                            // parks show their closedParkType label, for example closedParkType 2
                            // gives "地下".
                            if (parkBean.parkType == 1 || parkBean.parkType == 2) {
                                tvParkTypeDetail.setText("  " + getParkType(4));
                            } else {
                                tvParkTypeDetail.setText("  " + getParkType(parkBean.closedParkType));
                            }

                            tvRecommend.setVisibility(parkBean.top == 1 ? View.VISIBLE : View.GONE);//是否推荐
                            tvAppointment.setVisibility(parkBean.appointmentState == 1 ? View.VISIBLE : View.GONE);//是否可预约

                            // A score of 0 shows the no-comment text. A positive score shows the
                            // halved score as text and as the star mark. A negative score hides
                            // all three views.
                            tvCommentNo.setVisibility(parkBean.score == 0 ? View.VISIBLE : View.GONE);
                            tvCommentScore.setVisibility(parkBean.score > 0 ? View.VISIBLE : View.GONE);//评分
                            tvCommentScore.setText(parkBean.score / 2 + "分");
                            commentStar.setVisibility(parkBean.score > 0 ? View.VISIBLE : View.GONE);//评分
                            commentStar.setMark(parkBean.score / 2);

                            tvInvoice.setVisibility(parkBean.invoiceStatus == 1 ? View.VISIBLE : View.GONE);//是否可开票
                            //1：车位紧张，0:车位充足,2车位状态为满，3车位状态，以车场实际情况为准
                            if (parkBean.spaceType == 0) {
                                tvParkStatus.setText("车位充足");
                                tvParkStatus.setTextColor(ContextCompat.getColor(ParkingCardDetailActivity.this, R.color.common_color_0F6EFF));
                            } else if (parkBean.spaceType == 1) {
                                tvParkStatus.setText("车位紧张");
                                tvParkStatus.setTextColor(ContextCompat.getColor(ParkingCardDetailActivity.this, R.color.common_color_FF9E0D));
                            } else if (parkBean.spaceType == 2) {
                                tvParkStatus.setText("车位已满");
                                tvParkStatus.setTextColor(ContextCompat.getColor(ParkingCardDetailActivity.this, R.color.common_color_FF7E70));
                            } else if (parkBean.spaceType == 3) {
                                tvParkStatus.setText("车位状态以车场实际情况为准");
                                tvParkStatus.setTextColor(ContextCompat.getColor(ParkingCardDetailActivity.this, R.color.common_color_808080));
                            }

                            // measure(0, 0) measures the icon row with an unspecified size, giving
                            // its natural width. The park name is then capped so it fits beside
                            // the icons with 100dp to spare. For example, a 1080px screen, 200px
                            // of icons and 100dp at density 3 (300px) give a 580px limit.
                            llIcons.measure(0, 0);
                            tvParkName.setMaxWidth(ScreenUtil.getScreenWidth(mActivity) - llIcons.getMeasuredWidth() - ScreenUtil.dp2px(ParkingCardDetailActivity.this, 100));

                            tvParkCardLookParkNum.setText("(" + parkListEntityList.size() + ")");


                        }
                    }

                    @Override
                    public void onFail(Call<CommonResponse<List<ParkListByPositionRespEntity>>> call, int errorCode, String errorInfo) {

                    }
                });
    }

    /**
     * Rebuilds carList and a new adapter from scratch. initData calls it, and so does each delayed
     * car event, after the event has updated carListTemp and lastCarList.
     */
    public void setParkNumShowing() {
        carList.clear();
        if (!TextUtils.isEmpty(parkCardEntity.name)) {
            // On-sale card: the base list is the user's saved cars from UserManager, so the
            // cleared list is dropped.
            carList = UserManager.getCarList(this);
        } else {

            // Owned card: the card's plateList entries are copied by reference, so the flag
            // changes below also change the CarEntity objects inside parkCardEntity.plateList.
            // plateList must not be null here.
            for (int i = 0; i < parkCardEntity.plateList.size(); i++) {
                carList.add(parkCardEntity.plateList.get(i));
            }
        }

        // Every base entry is marked as bound and as a plate tile, type 0, before the locally
        // added cars are appended.
        for (int i = 0; i < carList.size(); i++) {
            carList.get(i).isBind = true;
            carList.get(i).itemType = 0;
        }

        // Locally added cars are forced to bound only on owned cards. On an on-sale card they keep
        // their own isBind, and an unbound tile shows its edit icon.
        for (int i = 0; i < carListTemp.size(); i++) {
            if (TextUtils.isEmpty(parkCardEntity.name)) {
                carListTemp.get(i).isBind = true;
            }
            carList.add(carListTemp.get(i));
        }


        // Owned card: every tile is disabled for clicks. The add tile is appended only when
        // changeType is 1 and there are fewer entries than carMaxNum. For example, carMaxNum 3
        // with 2 plates adds the tile. The tile is created after the loop, so it keeps its default
        // isClickAble.
        if (TextUtils.isEmpty(parkCardEntity.name)) {//不可绑车
            for (int i = 0; i < carList.size(); i++) {
                carList.get(i).isClickAble = false;
            }
            if (parkCardEntity.changeType == 1 && carList.size() < parkCardEntity.carMaxNum) {
                CarEntity carAdd = new CarEntity();
                carAdd.itemType = 1;
                carList.add(carAdd);
            }
        } else {
            // On-sale card: the limit counts only cars added on this screen, not the saved cars.
            // For example, carMaxNum 2 with 5 saved cars and 1 added car still shows the add tile.
            if (carListTemp.size() < parkCardEntity.carMaxNum) {
                CarEntity carAdd = new CarEntity();
                carAdd.itemType = 1;
                carList.add(carAdd);
            }
        }

        // Puts back the old entry objects wherever plate number and colour match. This keeps each
        // car's isSelect and isUnEnable flags across the rebuild. lastCarList holds only plate
        // tiles, and their plateNumber is dereferenced here.
        for (int i = 0; i < lastCarList.size(); i++) {
            for (int j = 0; j < carList.size(); j++) {
                if (lastCarList.get(i).plateNumber.equals(carList.get(j).plateNumber)
                        && lastCarList.get(i).plateColor == carList.get(j).plateColor) {
                    carList.set(j, lastCarList.get(i));
                }
            }
        }


        // Counts the selected entries after restoration. Once the count reaches carMaxNum, every
        // entry that is not selected, including the add tile, is marked isUnEnable so it draws
        // greyed out.
        int selectedCount = 0;
        for (int i = 0; i < carList.size(); i++) {
            if (carList.get(i).isSelect) {
                selectedCount++;
            }
        }


        // 检查是否达到选中上限
        if (selectedCount >= parkCardEntity.carMaxNum) {
            // 禁用所有未选中的车辆
            for (int i = 0; i < carList.size(); i++) {
                carList.get(i).isUnEnable = !carList.get(i).isSelect;
            }
        }


        // A new adapter is made on every rebuild. That resets its visible-row limit to 6, and it
        // shares carList as its data.
        CarPlateAdapter carPlateAdapter = new CarPlateAdapter(carList, parkCardEntity);
        // 列表会重复刷新，间距只添加一次
        if (rvCarPlate.getItemDecorationCount() == 0) {
            rvCarPlate.addItemDecoration(new DetailSpaceItemDecoration());
        }
        rvCarPlate.setAdapter(carPlateAdapter);

        // Only owned cards limit the grid to 6 entries, add tile included. The more button shows
        // all entries on the current adapter and then hides itself.
        if (TextUtils.isEmpty(parkCardEntity.name)) {
            if (carList.size() > 6) {
                tvBindcarMore.setVisibility(View.VISIBLE);
                // 设置点击监听，点击后显示全部车辆
                tvBindcarMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        carPlateAdapter.showAllItems();
                        tvBindcarMore.setVisibility(View.GONE);
                    }
                });
            }
        }

        // A tap toggles the tapped entry through refreshCarPlateState, which edits carList in
        // place. Passing the same list to replaceData then redraws the grid.
        carPlateAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                refreshCarPlateState(position);
                //多选车牌
                carPlateAdapter.replaceData(carList);
            }
        });
    }


    /**
     * The position maps straight onto carList because the adapter's data is that same list.
     * Enforces the carMaxNum selection limit and the greyed-out state of other tiles.
     */
    private void refreshCarPlateState(int position) {
        // 统计当前已选车牌数量
        int selectedCount = 0;
        for (int i = 0; i < carList.size(); i++) {
            if (carList.get(i).isSelect) {
                selectedCount++;
            }
        }


        // 如果当前点击的车辆未被选中，且已选数量已达上限，则不允许选择
        if (!carList.get(position).isSelect && selectedCount >= parkCardEntity.carMaxNum) {
            return;
        }

        // 切换当前点击车辆的选中状态
        carList.get(position).isSelect = !carList.get(position).isSelect;

        // 重新计算选中状态
        if (carList.get(position).isSelect) {
            // For example, with carMaxNum 2: the first selection gives a count of 1 and everything
            // stays enabled. The second gives 2, so the others are greyed and the method returns.
            // Deselecting one runs the reset below, and all tiles are enabled again.
            selectedCount++;
            // 检查是否达到选中上限
            if (selectedCount >= parkCardEntity.carMaxNum) {
                // 禁用所有未选中的车辆
                for (int i = 0; i < carList.size(); i++) {
                    carList.get(i).isUnEnable = !carList.get(i).isSelect;
                }
                return;
            }
        }

        // 恢复所有车辆的可用状态
        for (int i = 0; i < carList.size(); i++) {
            carList.get(i).isUnEnable = false;
        }
    }


    /**
     * Grid adapter with two view types taken from CarEntity.itemType: 0 is a plate tile, 1 is the
     * add tile. On owned cards it can also hold back tiles beyond a row limit.
     */
    public static class CarPlateAdapter extends BaseMultiItemQuickAdapter<CarEntity, BaseViewHolder> {

        /**
         * Row limit used only when the card name is empty. showAllItems raises it to the full
         * size.
         */
        private int visibleItemCount = 6;
        private final ParkCardEntity parkCardEntity;
        private final List<CarEntity> allData;

        // 点击查看更多时显示所有数据
        public void showAllItems() {
            // Uses allData, the activity's carList, so it counts every entry, including the add
            // tile.
            visibleItemCount = allData.size();
            notifyDataSetChanged();
        }

        /**
         * On-sale cards show everything. Owned cards show min(limit, size), for example 6 of 9
         * entries until showAllItems runs.
         */
        @Override
        public int getItemCount() {
            if (!TextUtils.isEmpty(parkCardEntity.name)) {
                return allData.size();
            } else {
                return Math.min(visibleItemCount, allData.size());
            }

        }

        public CarPlateAdapter(List<CarEntity> data, ParkCardEntity parkCardEntity) {
            super(data);
            this.parkCardEntity = parkCardEntity;
            // allData is the same list object passed to super, so getItemCount always sees the
            // activity's current entries.
            this.allData = data;
            // The layout ids registered here match the itemType values set in setParkNumShowing.
            addItemType(0, R.layout.user_item_parkcard_car);
            addItemType(1, R.layout.user_item_parkcard_car_add);
        }

        @Override
        protected void convert(BaseViewHolder holder, CarEntity entity) {
            switch (holder.getItemViewType()) {
                case 0:
                    // The tile is enabled only when isClickAble is set, which setParkNumShowing
                    // clears on owned cards.
                    holder.getView(R.id.cl_park_card_car_num).setEnabled(entity.isClickAble);
                    // With this adapter's setGone(id, visible), the edit icon shows only for
                    // unbound cars and the tick shows only for selected ones.
                    holder.setGone(R.id.iv_add, entity.isBind ? false : true);
                    holder.setGone(R.id.iv_selected, entity.isSelect ? true : false);

                    holder.setBackgroundRes(R.id.cl_park_card_car_num, entity.isSelect ? R.drawable.common_shape_car_bg_true : R.drawable.common_shape_car_bg_false);
                    holder.setText(R.id.tv_park_card_car_plate, entity.plateNumber);
                    // Greyed text applies only to tiles that are not selected and are at the
                    // limit. Otherwise selected tiles use the primary colour and the rest use dark
                    // text.
                    if (!entity.isSelect && entity.isUnEnable) {
                        holder.setTextColor(R.id.tv_park_card_car_plate, holder.itemView.getResources().getColor(R.color.common_color_a6b4c9));
                    } else {
                        holder.setTextColor(R.id.tv_park_card_car_plate, holder.itemView.getResources().getColor(entity.isSelect ? R.color.common_colorPrimary : R.color.common_color_001a42));
                    }


                    // Opens the add-car screen in page type 5 with the current plate and colour
                    // also sent as the originals. The bindCarLocalUPDATE handler later uses those
                    // originals to find the entry to replace.
                    holder.getView(R.id.iv_add).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AddCarVo addCarVo = new AddCarVo();
                            addCarVo.pageType = 5;
                            addCarVo.isSelect = entity.isSelect;
                            addCarVo.plateColor = entity.plateColor;
                            addCarVo.originalPlateColor = entity.plateColor;
                            addCarVo.plateNumber = entity.plateNumber;
                            addCarVo.originalPlateNumber = entity.plateNumber;
                            ARouterManager.UserComponent.skipToAddCarActivity(addCarVo);
                        }
                    });
                    break;
                case 1:
                    // The add tile opens the add-car screen in page type 5. Only owned cards also
                    // send parkCardId and isAddCar.
                    holder.getView(R.id.ll_park_card_car).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AddCarVo addCarVo = new AddCarVo();
                            addCarVo.pageType = 5;
                            if (TextUtils.isEmpty(parkCardEntity.name)) {
                                addCarVo.parkCardId = parkCardEntity.parkCardId;
                                addCarVo.isAddCar = true;
                            }
                            ARouterManager.UserComponent.skipToAddCarActivity(addCarVo);
                        }
                    });
                    break;
            }
        }
    }


    /**
     * The three car events each wait 1000 ms, posted on clParkInfo, before touching the lists and
     * rebuilding the grid on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AIparkEventAction event) {
        if (event instanceof UserActivityAction) {
            if (event.getType().equals("bindCarLocalSuccess")) {
                clParkInfo.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Snapshots the current plate tiles before the rebuild, so
                        // setParkNumShowing can restore their selection.
                        lastCarList.clear();
                        for (int i = 0; i < carList.size(); i++) {
                            if (carList.get(i).itemType == 0) {
                                lastCarList.add(carList.get(i));
                            }
                        }

                        // The event data is cast to CarEntity with no type check, so senders of
                        // this type must attach one.
                        CarEntity carEntity = (CarEntity) event.getData();
                        carListTemp.add(carEntity);
                        setParkNumShowing();
                    }
                }, 1000);

            } else if (event.getType().equals("bindCarLocalDel")) {
                clParkInfo.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        lastCarList.clear();
                        for (int i = 0; i < carList.size(); i++) {
                            if (carList.get(i).itemType == 0) {
                                lastCarList.add(carList.get(i));
                            }
                        }

                        CarEntity carEntity = (CarEntity) event.getData();
                        // Removes temporary cars whose plate number and colour both match the
                        // deleted car. Then the grid is rebuilt.
                        for (int i = 0; i < carListTemp.size(); i++) {
                            if (carListTemp.get(i).plateNumber.equals(carEntity.plateNumber)) {
                                if (carListTemp.get(i).plateColor == carEntity.plateColor) {
                                    carListTemp.remove(i);
                                }
                            }
                        }
                        setParkNumShowing();
                    }
                }, 1000);
            } else if (event.getType().equals("bindCarLocalUPDATE")) {
                clParkInfo.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Replaces matching plate tiles by their original plate and colour before
                        // taking the snapshot. This way the snapshot, and so the rebuilt grid,
                        // keeps the edited entity.
                        CarEntity carEntity = (CarEntity) event.getData();
                        for (int i = 0; i < carList.size(); i++) {
                            if (carList.get(i).itemType == 0) {
                                if (carList.get(i).plateNumber.equals(carEntity.originalPlateNumber)) {
                                    if (carList.get(i).plateColor == carEntity.originalPlateColor) {
                                        carList.set(i, carEntity);
                                    }
                                }
                            }
                        }
                        lastCarList.clear();
                        for (int i = 0; i < carList.size(); i++) {
                            if (carList.get(i).itemType == 0) {
                                lastCarList.add(carList.get(i));
                            }
                        }

                        // Applies the same replacement to the temporary list, so the next rebuild
                        // appends the edited car instead of the old one.
                        for (int i = 0; i < carListTemp.size(); i++) {
                            if (carListTemp.get(i).plateNumber.equals(carEntity.originalPlateNumber)) {
                                if (carListTemp.get(i).plateColor == carEntity.originalPlateColor) {
                                    carListTemp.set(i, carEntity);
                                }
                            }
                        }
                        setParkNumShowing();
                    }
                }, 1000);
            } else if (event.getType().equals("paymentSuccess")) {
                // The preference defaults to true. When it is set, the bindable cars load at once;
                // otherwise the activity closes after 1000 ms. The one-key popup's "don't remind
                // again" box writes this flag.
                boolean showOneKeyBindCar = AppShare.getInstance(this).getBoolean("show_one_key_bind_car", true);
                clParkInfo.postDelayed(() -> {
                    if (showOneKeyBindCar) {
                        getOneKeyBindCarData();
                    } else {
                        finish();
                    }
                }, showOneKeyBindCar ? 0 : 1000);

            }
        }
    }


    /**
     * Joins the ids with commas and trims the trailing comma. For example, ["12", "34"] gives
     * "12", "34" then "12,34". An empty list gives an empty string.
     */
    private String getCarIds(List<String> ids) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < ids.size(); i++) {
            stringBuilder.append(ids.get(i)).append(",");
        }
        String idsStr = stringBuilder.toString();
        if (!TextUtils.isEmpty(idsStr)) {
            idsStr = idsStr.substring(0, idsStr.length() - 1);
        }
        return idsStr;
    }

    /**
     * Reads car ids from DialogPaymentUtils.carIdList after a payment. With no ids, or on an empty
     * or failed response, the activity just closes. Otherwise the popup is shown.
     */
    private void getOneKeyBindCarData() {
        List<String> carIdList = DialogPaymentUtils.carIdList;
        if (carIdList == null || carIdList.size() == 0) {
            finish();
            return;
        }
        RetrofitHttpRequestManager.getInstance().mHttpHelper
                .getCanBindCarList(getCarIds(carIdList))
                .enqueue(new CommonCallback<CommonResponse<List<CarEntity>>>() {
                    @Override
                    public void onSuccess(Call<CommonResponse<List<CarEntity>>> call, CommonResponse<List<CarEntity>> response) {
                        if (response.value == null || response.value.size() <= 0) {
                            finish();
                        } else {
                            showOneKeyBindCarDialog(response.value);
                        }
                    }

                    @Override
                    public void onFail(Call<CommonResponse<List<CarEntity>>> call, int errorCode, String errorInfo) {
                        super.onFail(call, errorCode, errorInfo);
                        finish();
                    }

                });
    }

    private void showOneKeyBindCarDialog(List<CarEntity> list) {

        // beforeDismiss closes the activity, so every way of closing the popup ends this screen.
        // That includes the close icon and, for this builder, back navigation.
        new XPopup.Builder(this)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void beforeDismiss(BasePopupView popupView) {
                        super.beforeDismiss(popupView);
                        finish();
                    }
                })
                .borderRadius(16)
                .dismissOnTouchOutside(false)
                .isTouchThrough(false)
                .hasShadowBg(true)
                .shadowBgColor(getResources().getColor(R.color.common_color_black_1))
                .popupPosition(PopupPosition.Bottom)
                .asCustom(new BasePopupView(this) {
                    @Override
                    protected int getInnerLayoutId() {
                        return R.layout.common_dialog_one_key_bind_car;
                    }


                    @Override
                    protected void initPopupContent() {
                        super.initPopupContent();
                        // The manual-entry option opens the add-car screen with argument 0 and
                        // leaves the popup open.
                        findViewById(R.id.stvInputByHand).setOnClickListener(v -> ARouterManager.UserComponent.skipToAddCarActivity(0));
                        findViewById(R.id.stvBindOneKey).setOnClickListener(v -> oneKeyBindCar(list));
                        CheckBox cbFirst = findViewById(R.id.cbFirst);
                        CheckBox cbSecond = findViewById(R.id.cbSecond);
                        CheckBox cbThird = findViewById(R.id.cbThird);
                        CheckBox cbCheckAll = findViewById(R.id.cbCheckAll);

                        // Only three check boxes exist. Index 0 and index 1 get their own boxes,
                        // and every later car reuses cbThird. Each call replaces cbThird's text
                        // and listener, so with 4 cars the box shows car 3 and its toggle only
                        // writes car 3's isSelect.
                        for (int i = 0; i < list.size(); i++) {
                            CarEntity carEntity = list.get(i);
                            // 第三项及之后的车辆共用第三个勾选框
                            CheckBox checkBox = i == 0 ? cbFirst : i == 1 ? cbSecond : cbThird;
                            setBindCarItemCheckBox(list, checkBox, cbCheckAll, carEntity, i);
                        }

                        // The isPressed check limits this to user taps. Setting the item boxes
                        // below fires their listeners, which update the same isSelect values and
                        // stop before touching cbCheckAll, so no loop forms.
                        cbCheckAll.setOnCheckedChangeListener((buttonView, isChecked) -> {
                            if (!buttonView.isPressed()) {
                                return;
                            }

                            for (CarEntity carEntity : list) {
                                carEntity.isSelect = isChecked;
                            }
                            cbFirst.setChecked(isChecked);
                            cbSecond.setChecked(isChecked);
                            cbThird.setChecked(isChecked);
                        });
                        ((CheckBox) findViewById(R.id.cbNoTipFuture)).setOnCheckedChangeListener((buttonView, isChecked) -> AppShare.getInstance(getContext()).putBooleanValue("show_one_key_bind_car", !isChecked));
                        findViewById(R.id.ivClose).setOnClickListener(v -> dismiss());
                    }
                })
                .show();

    }

    /**
     * The listener always records isSelect for index i. Only a user tap updates cbCheckAll, which
     * becomes checked only when every car in the list is selected. For example, after unticking
     * one of two cars, check-all clears.
     */
    private void setBindCarItemCheckBox(List<CarEntity> list, CheckBox checkBox, CheckBox cbCheckAll, CarEntity carEntity, int i) {
        checkBox.setVisibility(View.VISIBLE);
        checkBox.setText(carEntity.plateNumber);
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {

            list.get(i).isSelect = isChecked;

            boolean isAllUnCheck = false;
            for (CarEntity entity : list) {
                if (!entity.isSelect) {
                    isAllUnCheck = true;
                    break;
                }
            }
            if (!buttonView.isPressed()) {
                return;
            }

            cbCheckAll.setChecked(!isAllUnCheck);

        });
    }

    /**
     * Sends one CarRequest for each selected car, with carType converted to a string. With nothing
     * selected it shows a toast and returns, leaving the popup open.
     */
    private void oneKeyBindCar(List<CarEntity> list) {
        ArrayList<CarRequest> carRequestList = new ArrayList<>();

        for (CarEntity carEntity : list) {
            if (carEntity.isSelect) {
                CarRequest carRequest = new CarRequest();
                carRequest.carId = carEntity.carId;
                carRequest.carType = String.valueOf(carEntity.carType);
                carRequest.plateColor = carEntity.plateColor;
                carRequest.plateNumber = carEntity.plateNumber;
                carRequestList.add(carRequest);
            }
        }
        if (carRequestList.size() == 0) {
            showShortToast("请选择车牌号");
            return;
        }

        RetrofitHttpRequestManager.getInstance().mHttpHelper.onKeyBindCar(carRequestList).enqueue(new CommonCallback<CommonResponse>() {

            @Override
            public void onSuccess(Call<CommonResponse> call, CommonResponse response) {
                // Success opens the cars list and closes this screen. Failure runs only the shared
                // handling, and the popup stays open for another try.
                showShortToast("绑定成功");
                ARouterManager.UserComponent.skipToCarsActivity();
                finish();
            }

            @Override
            public void onFail(Call<CommonResponse> call, int errorCode, String errorInfo) {
                super.onFail(call, errorCode, errorInfo);
            }
        });

    }

    /**
     * Builds the entity expected by the park-detail screen. Start and search points are the raw
     * current location, and only the park's end coordinates go through MapUtil.transToGaodeLatlog.
     */
    private ParkListEntity transferToParkListEntity(ParkListByPositionRespEntity bean) {
        ParkListEntity bean1 = new ParkListEntity();
        bean1.parkName = bean.parkName;
        bean1.parkId = bean.parkId;
        bean1.parkAddress = bean.parkAddress;
        bean1.closedParkType = bean.closedParkType;
        bean1.parkType = bean.parkType;
        bean1.searchLat = UserManager.getLocation(this).currentLatitude;
        bean1.searchLng = UserManager.getLocation(this).currentLongtitude;
        bean1.startLng = UserManager.getLocation(this).currentLongtitude;
        bean1.startLat = UserManager.getLocation(this).currentLatitude;
        bean1.endLat = MapUtil.transToGaodeLatlog(bean.latitude);
        bean1.endLng = MapUtil.transToGaodeLatlog(bean.longitude);
        bean1.distance = bean.distance;
        bean1.payMode = bean.payMode;
        bean1.orderNumStr = bean.orderNumStr;
        bean1.top = bean.top;
        bean1.spaceType = bean.spaceType;
        bean1.amount = bean.amount;
        bean1.berthsAvailable = bean.berthsAvailable;
        bean1.score = bean.score;
        bean1.appointmentState = bean.appointmentState;
        bean1.appointmentGoodId = bean.appointmentGoodId;
        bean1.collectionState = bean.collectionState;
        return bean1;
    }

    /**
     * The annotation uses R2 ids because ButterKnife needs constant ids in a library module. The
     * body compares with R ids, which hold the same runtime values.
     */
    @OnClick({R2.id.cl_park_info, R2.id.cl_park_more,
            R2.id.btn_bottom_park_card_renewal_fee,
            R2.id.btn_bottom_park_card_pay_fee, R2.id.ll_navigation_park_card})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.cl_park_info) {
            // Ignores a second tap within 1000 ms. Nothing opens until the scope request has set
            // parkListEntity.
            if (AppUtils.isFastDoubleClick(1000)) {
                return;
            }
            if (parkListEntity != null) {
                ARouterManager.HomeComponent.skipToParkListDetailsActivity(parkListEntity);
            }
        } else if (id == R.id.cl_park_more) {//适用车场-更多
            if (parkListEntityList == null || parkListEntityList.size() == 0) {
                return;
            }
            ARouterManager.UserComponent.skipToParkingCardFitParkListActivity(parkCardEntity.parkCardRuleId);
        } else if (id == R.id.btn_bottom_park_card_renewal_fee) {//续费
            // Renewal passes false and the card's own plateList. Buying, below, passes true and
            // the displayed carList, which carries the selection flags and may include the add
            // tile entry.
            ParkCardDialog.showParkCardBuyOrRenewalPayDialog(mActivity, parkCardEntity, false, parkCardEntity.plateList);
        } else if (id == R.id.btn_bottom_park_card_pay_fee) {//立即购买
            ParkCardDialog.showParkCardBuyOrRenewalPayDialog(mActivity, parkCardEntity, true, carList);
        } else if (id == R.id.ll_navigation_park_card) {//导航
            if (parkListEntityList == null || parkListEntityList.size() == 0) {
                return;
            }
            // Navigation starts from the location's latitude and longtitude fields, not the
            // current* fields used elsewhere. It ends at the first returned park after MapUtil's
            // conversion.
            MapNaviVo naviVo = new MapNaviVo();
            naviVo.startLatitude = UserManager.getLocation(mActivity).latitude;
            naviVo.startLongitude = UserManager.getLocation(mActivity).longtitude;
            naviVo.endLatitude = MapUtil.transToGaodeLatlog(parkListEntityList.get(0).latitude);
            naviVo.endLongitude = MapUtil.transToGaodeLatlog(parkListEntityList.get(0).longitude);
            ARouterManager.HomeComponent.skipToAIparkAmapRouteActivity(naviVo);
        }
    }


    /**
     * Maps a park type code to its label: 1 gives "地上", 2 "地下", 3 "地上/地下", 4 "路侧", and any other
     * value "其他".
     */
    public String getParkType(int parkType) {
        String parkTypeSpaceType;
        switch (parkType) {
            case 1:
                parkTypeSpaceType = "地上";
                break;
            case 2:
                parkTypeSpaceType = "地下";
                break;
            case 3:
                parkTypeSpaceType = "地上/地下";
                break;
            case 4:
                parkTypeSpaceType = "路侧";
                break;
            default:
                parkTypeSpaceType = "其他";
                break;
        }
        return parkTypeSpaceType;
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }


    /**
     * Adds no side spacing. Items from adapter position 3 onward get 3dp above them, so the first
     * three items sit flush at the top.
     */
    public static class DetailSpaceItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect,
                                   View view,
                                   RecyclerView parent,
                                   RecyclerView.State state) {
            // 设置左右间距
            outRect.left = ScreenUtil.dp2px(BaseApp.getApplication(), 0);
            outRect.right = ScreenUtil.dp2px(BaseApp.getApplication(), 0);
            // 第一行上方无间距，后面几行设置上方间距
            int position = parent.getChildAdapterPosition(view);
            // getChildAdapterPosition returns -1 for a view with no adapter position, so such a
            // view also gets no top spacing.
            if (position >= 3) {
                outRect.top = ScreenUtil.dp2px(BaseApp.getApplication(), 3);
            } else {
                outRect.top = 0;
            }

        }
    }


}
