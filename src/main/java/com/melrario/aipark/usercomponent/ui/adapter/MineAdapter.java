/*
 * Drives the "mine" screen list: row 0 is a user header and each later row is a menu entry built
 * from two parallel resource-id arrays. Callers supply the menu through setItemContent, balance
 * data through setBalanceInfo, and the car count and update badge through setCarNum and
 * setUpdateTips, which refresh only their own rows. When logged in, binding the header first fills
 * it from the cached user and balance, then requests fresh user data and overwrites the same views
 * in the callback. Menu clicks are routed by the row's localized title string, and each route
 * records an analytics event or opens a screen through ARouterManager.
 */
package com.melrario.aipark.usercomponent.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melrario.aipark.componentlibrary.bigdata.StatisticsAgent;
import com.melrario.aipark.componentlibrary.bigdata.bean.AgentBean;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.MyBalanceInfoQueryEntity;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.UserInfoRespEntity;
import com.melrario.aipark.componentlibrary.http.vo.usercomponent.GrowthLevelInfo;
import com.melrario.aipark.componentlibrary.http.vo.usercomponent.UserInfoVo;
import com.melrario.aipark.componentlibrary.listener.CommonControllerCallBack;
import com.melrario.aipark.componentlibrary.manager.AppManager;
import com.melrario.aipark.componentlibrary.manager.UserManager;
import com.melrario.aipark.componentlibrary.router.ARouterManager;
import com.melrario.aipark.componentlibrary.ui.adapter.BaseDelegateAdapter;
import com.melrario.aipark.componentlibrary.ui.controller.IntentController;
import com.melrario.aipark.componentlibrary.ui.dialog.CommonDialog;
import com.melrario.aipark.componentlibrary.ui.view.vlayout.LayoutHelper;
import com.melrario.aipark.componentlibrary.utils.GlideUtils;
import com.melrario.aipark.componentlibrary.utils.PriceUtils;
import com.melrario.aipark.componentlibrary.utils.StringUtils;
import com.melrario.aipark.usercomponent.R;
import com.melrario.aipark.usercomponent.R2;

public class MineAdapter extends BaseDelegateAdapter {
    /**
     * Used for the customer-service dialog and its phone call, which need an Activity rather than
     * a plain Context.
     */
    private Activity activity;

    /**
     * Five credit labels, indexed by credit level from 0 to 4 through getCreditLevelStr.
     */
    private static final String[] levelName={"较差","中等","良好","优秀","极好"};
    /**
     * Shown only on content row 1 and only while logged in.
     */
    private int mCarNum;
    /**
     * Controls the dot on the last content row, the row at position itemContentTexts.length.
     */
    private boolean isShowUpdateTips;
    /**
     * Icon ids for content rows; its length sets the row count, so it and itemContentTexts must be
     * set before the list is first measured.
     */
    private int [] itemContentDrawables;
    /**
     * Title string ids, indexed in step with itemContentDrawables by position minus 1; the titles
     * also choose the click action.
     */
    private int [] itemContentTexts;
    /**
     * Balance and card counts for the header; also the source of the store id and name for the
     * merchant row.
     */
    private MyBalanceInfoQueryEntity entity;
    public MineAdapter(Activity activity, Context context, LayoutHelper layoutHelper) {
        super(context, layoutHelper, 0, 0, 0);
        this.activity = activity;
    }

    /**
     * Only stores the entity; the header shows the new values on its next bind, because no refresh
     * is triggered here.
     */
    public void setBalanceInfo(MyBalanceInfoQueryEntity entity){
        this.entity = entity;
    }

    @Override
    public int getItemCount() {
        // One header row plus one row per icon; for example, 7 icons give 8 rows at positions 0 to
        // 7.
        return itemContentDrawables.length+1;
    }

    public void setCarNum(int carNum){
        this.mCarNum = carNum;
        // Position 1 is the first content row, the only one that shows the car count.
        this.notifyItemChanged(1);
    }

    public void setUpdateTips(boolean isShow){
        this.isShowUpdateTips = isShow;
        // With a header at 0, the last content row sits at position itemContentTexts.length; for
        // example, 7 titles put it at position 7.
        this.notifyItemChanged(itemContentTexts.length);
    }

    public void setItemContent(int [] itemContentDrawables,int [] itemContentTexts){
        this.itemContentDrawables = itemContentDrawables;
        this.itemContentTexts = itemContentTexts;
        // Refreshes every row, because the row count and the meaning of each position may both
        // change.
        notifyDataSetChanged();
    }

    /**
     * Fills the header's balance and count views from entity; when entity is null it only hides
     * the expiry hint, leaving the other views as they were.
     */
    private void showBalance(HeadViewHolder holder){
        if (null != entity){
            // The balance is passed through PriceUtils.formatFen2Yuan1 before display; the three
            // counts are shown as plain integers.
            holder.tvAccount.setText(PriceUtils.formatFen2Yuan1(entity.balance));
            holder.tvParkCard.setText(entity.parkCardNum+"");
            holder.tvParkPeakCard.setText(entity.staggeredNum+"");
            holder.tvCoupon.setText(entity.couponNum+"");

            //优惠券过期提示
            if (entity.couponExpired > 99){
                // Counts above 99 are capped in the text, so 150 expiring coupons show as
                // "99+张快过期".
                holder.tvCouponExpire.setVisibility(View.VISIBLE);
                holder.tvCouponExpire.setText("99+张快过期");
            }else {
                if (entity.couponExpired == 0){
                    // Zero hides the hint; the return ends the method here, since nothing else
                    // follows.
                    holder.tvCouponExpire.setVisibility(View.GONE);
                    return;
                }
                // Any other count shows as is, for example 5 gives "5张快过期".
                holder.tvCouponExpire.setText(entity.couponExpired+"张快过期");
                holder.tvCouponExpire.setVisibility(View.VISIBLE);
            }
        }else {
            holder.tvCouponExpire.setVisibility(View.GONE);
        }



    }

    /**
     * The ordinals serve as view-type ids: 0 for the header and 1 for menu rows.
     */
    private enum ITEM_TYPE {
        ITEM_TYPE_HEAD,
        ITEM_TYPE_CONTENT
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE.ITEM_TYPE_HEAD.ordinal()) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.user_item_head_mine, parent, false);
            return new HeadViewHolder(view);
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_CONTENT.ordinal()) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.user_item_content_mine, parent, false);
            return new ContentViewHolder(view);
        }

        // Any other view type is left to the base adapter.
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header; every other position is a menu row.
        if (position == 0) {
            return ITEM_TYPE.ITEM_TYPE_HEAD.ordinal();
        } else  {
            return ITEM_TYPE.ITEM_TYPE_CONTENT.ordinal();
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Taken from the row's own view so that title lookups in the click handler use that view's
        // context.
        Context context = holder.itemView.getContext();
        if (holder instanceof HeadViewHolder) {
            HeadViewHolder headViewHolder = (HeadViewHolder) holder;
            //根据登录显示不同数据
            if (UserManager.isLogin()) {
                // The logged-in path shows the account row, paints cached data at once, then
                // requests the user again and repaints when the answer arrives.
                headViewHolder.rlAccount.setVisibility(View.VISIBLE);
                loadUserFromCache(holder);
                showBalance(headViewHolder);
                UserManager.requestUser(new CommonControllerCallBack<UserInfoRespEntity>() {

                    @Override
                    public void callBack(UserInfoRespEntity entity) {
                        // Name and auth badge change only when the response has a mobile number;
                        // an empty nick name falls back to the masked number from
                        // StringUtils.hidePhoneNum.
                        if (!TextUtils.isEmpty(entity.mobile)) {

                            if(TextUtils.isEmpty(entity.nickName)){
                                headViewHolder.tvPhoneUser.setText(StringUtils.hidePhoneNum(entity.mobile));
                            }else {
                                headViewHolder.tvPhoneUser.setText(entity.nickName);
                            }

                            // Auth state 1, 0 and -1 each choose a badge background and label; any
                            // other value leaves the badge as the cached bind set it.
                            if (entity.authState == 1) {
                                holder.setBackgroundRes(R.id.fl_auth_state, R.drawable.common_svg_user_authed);
                                holder.setText(R.id.tv_auth_state, "已认证");
                            } else if (entity.authState == 0) {
                                holder.setBackgroundRes(R.id.fl_auth_state, R.drawable.common_svg_user_no_auth);
                                holder.setText(R.id.tv_auth_state, "未认证");
                            } else if (entity.authState == -1) {
                                holder.setBackgroundRes(R.id.fl_auth_state, R.drawable.common_svg_user_no_auth);
                                holder.setText(R.id.tv_auth_state, "审核中");
                            }

                        }

                        // Passes true here; the logged-out path passes false for the same badge.
                        holder.setGone(R.id.fl_auth_state, true);

                        headViewHolder.tvEditUser.setText("编辑个人信息");
                        // Only a portrait string containing "http" is loaded as a circular remote
                        // image.
                        if (!TextUtils.isEmpty(entity.portrait) && entity.portrait.contains("http")) {
                            GlideUtils.loadCircleImage(mContext, entity.portrait,
                                    ((HeadViewHolder) holder).ivHeadUser);
                        } else {
                            int faceId = R.mipmap.common_faces_male;

                            // Otherwise the face follows sex: 0 picks the female drawable and any
                            // other value the male one, unlike the cache path, which uses the
                            // default face.
                            if (entity.sex == 0) {
                                faceId = R.mipmap.common_faces_female;
                            }

                            Glide.with(mContext)
                                    .load(faceId)
                                    .into(((HeadViewHolder) holder).ivHeadUser);
                        }
                        // Credit level goes through getCreditLevelStr, while the member level is
                        // shown as a bare number.
                        headViewHolder.tvCreditLevel.setText(getCreditLevelStr(entity.creditLevel));
                        headViewHolder.tvVipLevel.setText(entity.memberLevel+"");

                        // Each level button packs member id, level and growth value from this
                        // response into a GrowthLevelInfo and opens that level's record screen.
                        headViewHolder.llVipLevel.setOnClickListener(v -> {
                            GrowthLevelInfo levelInfo=new GrowthLevelInfo();
                            levelInfo.memberId=entity.memberId;
                            levelInfo.level=entity.memberLevel;
                            levelInfo.levelValue=entity.memberGrowthValue;
                            ARouterManager.UserComponent.skipToVipLevelRecordActivity(levelInfo);
                        });
                        headViewHolder.llCreditLevel.setOnClickListener(v -> {
                            GrowthLevelInfo levelInfo=new GrowthLevelInfo();
                            levelInfo.memberId=entity.memberId;
                            levelInfo.level=entity.creditLevel;
                            levelInfo.levelValue=entity.creditValue;
                            ARouterManager.UserComponent.skipToCreditLevelRecordActivity(levelInfo);

                        });

                    }
                });

            }  else {
                // The logged-out path resets every header view the logged-in path sets, so a
                // reused header shows no data from an earlier login.
                Glide.with(mContext)
                        .load(R.mipmap.common_faces_def)
                        .into(headViewHolder.ivHeadUser);

                // Removes any drawables around the name text before showing the not-logged-in
                // name.
                headViewHolder.tvPhoneUser.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                headViewHolder.tvPhoneUser.setText(mContext.getResources().getText(R.string.common_user_name_no_login));
                headViewHolder.tvEditUser.setText(mContext.getResources().getText(R.string.common_user_tips_no_login));
                headViewHolder.tvEditUser.setVisibility(View.VISIBLE);
                headViewHolder.rlAccount.setVisibility(View.GONE);

                // Counts show "0" instead of the stored balance entity, since showBalance is not
                // called on this path.
                headViewHolder.tvCoupon.setText("0");
                headViewHolder.tvParkCard.setText("0");
                headViewHolder.tvParkPeakCard.setText("0");
                headViewHolder.llCreditLevel.setVisibility(View.GONE);
                headViewHolder.llVipLevel.setVisibility(View.GONE);
                headViewHolder.tvCouponExpire.setVisibility(View.GONE);

                holder.setGone(R.id.fl_auth_state, false);
            }

            // The listeners below are set on every bind, logged in or not, so each tap opens the
            // same screens either way.
            headViewHolder.vHeadUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsAgent.getInstance(mContext).analysis(new AgentBean("per_info"));
                    ARouterManager.UserComponent.skipToUserInfoActivity();
                }
            });
            headViewHolder.rlCoupon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsAgent.getInstance(mContext).analysis(new AgentBean("home_coupon"));
                    ARouterManager.UserComponent.skipToCouponActivity();
                }
            });
            //路边停车卡入口,按配置显示
            headViewHolder.rlParkCard.setVisibility(AppManager.getInstance().getAppConfig().functionConfigBean.isShowParkCard != 0 ? View.GONE : View.VISIBLE);
            headViewHolder.rlParkCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsAgent.getInstance(mContext).analysis(new AgentBean("home_carcard"));
                    ARouterManager.UserComponent.skipToParkingCardActivity(false);
                }
            });

            headViewHolder.rlParkPeakCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouterManager.UserComponent.skipToPeakParkListActivity(false);
                }
            });
            // The charge text and the account row open the same account screen, with true passed
            // for the charge text and false for the row.
            headViewHolder.tv_account_charge.setOnClickListener(v -> {
                ARouterManager.UserComponent.skipToMyAccountActivity(true);
            });
            headViewHolder.rlAccount.setOnClickListener(v->{
                ARouterManager.UserComponent.skipToMyAccountActivity(false);
            });
        } else if (holder instanceof ContentViewHolder) {
            ContentViewHolder contentViewHolder = (ContentViewHolder) holder;
            // Position 1 reads index 0 of both arrays, so each array must hold at least
            // getItemCount() minus 1 entries.
            contentViewHolder.ivLeftMine.setImageResource(itemContentDrawables[position-1]);
            contentViewHolder.tvLeftTextMine.setText(context.getString(itemContentTexts[position-1]));


            // Only row 1 shows a right-hand text, the car count followed by "辆"; other rows are
            // cleared because a recycled view may still hold that text.
            if (position == 1){
                if (UserManager.isLogin()){
                    contentViewHolder.tvRightTextMine.setText(mCarNum + "辆");
                }else {
                    contentViewHolder.tvRightTextMine.setText("");
                }

            }else {
                contentViewHolder.tvRightTextMine.setText("");
            }

            // The dot shows only on the last row and only while isShowUpdateTips is true; every
            // other bind hides it for the same recycling reason.
            if (position == itemContentTexts.length && isShowUpdateTips){
                contentViewHolder.vTips.setVisibility(View.VISIBLE);
            }else {
                contentViewHolder.vTips.setVisibility(View.GONE);
            }

            contentViewHolder.clRootMine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The action is found from the title resolved at click time, so it follows the
                    // title text: a title matching no case does nothing, and two rows with one
                    // title share an action.
                    String title=context.getString(itemContentTexts[position-1]);
                    switch (title){
                        case "车辆管理":
                            StatisticsAgent.getInstance(mContext).analysis(new AgentBean("my_car"));
                            ARouterManager.UserComponent.skipToCarsActivity();
                            break;
                        case "设置":
                            StatisticsAgent.getInstance(mContext).analysis(new AgentBean("my_set"));
                            ARouterManager.UserComponent.skipToSettingActivity();
                            break;
                        case "开具发票":
                            StatisticsAgent.getInstance(mContext).analysis(new AgentBean("my_invo"));
                            ARouterManager.InvoiceComponent.skipToMakeInvoiceSettingActivity();
                            break;
                        case "意见反馈":
                            StatisticsAgent.getInstance(mContext).analysis(new AgentBean("my_opin"));
                            ARouterManager.UserComponent.skipToFeedBackActivity("");
                            break;
                        case "常见问题":
                            ARouterManager.UserComponent.skipToFAQActivity();
                            break;
                        case "联系客服":
                            // Confirmation dialog showing the company phone string; only the
                            // positive button logs the call event and starts the phone call.
                            CommonDialog.showTips(activity, "呼叫: " + mContext.getString(R.string.common_company_phone), "呼叫"
                                    , "取消", false, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            StatisticsAgent.getInstance(activity).analysis(new AgentBean("firm_call"));
                                            IntentController
                                                    .callPhone(activity, activity.getString(R.string.common_company_phone));
                                        }
                                    });
                            break;
                        case "商家管理":
                            // Store id and name come from the balance entity passed to
                            // setBalanceInfo, not from the user response.
                            ARouterManager.UserComponent.skipToMerchantManageMentActivity(entity.storeId,entity.storeName);
                            break;
                        case "无感支付":
                            ARouterManager.UserComponent.skipToCreditPayActivity();
                            break;
                    }
                }
            });
        }
    }

    class HeadViewHolder extends BaseViewHolder {
        @BindView(R2.id.iv_head_user)
        ImageView ivHeadUser;
        @BindView(R2.id.tv_phone_user)
        TextView tvPhoneUser;
        @BindView(R2.id.tv_edit_user)
        TextView tvEditUser;
        @BindView(R2.id.tv_sign_user)
        TextView tvSignUser;
        @BindView(R2.id.tv_account)
        TextView tvAccount;
        @BindView(R2.id.rl_account)
        RelativeLayout rlAccount;
        @BindView(R2.id.tv_park_card)
        TextView tvParkCard;
        @BindView(R2.id.tv_coupon)
        TextView tvCoupon;
        @BindView(R2.id.tv_coupon_expire)
        TextView tvCouponExpire;
        @BindView(R2.id.v_head_user)
        View vHeadUser;
        @BindView(R2.id.rl_coupon)
        RelativeLayout rlCoupon;
        @BindView(R2.id.rl_park_card)
        RelativeLayout rlParkCard;
        @BindView(R2.id.tv_account_charge)
        TextView tv_account_charge;
        @BindView(R2.id.rl_park_peak_card)
        RelativeLayout rlParkPeakCard;
        @BindView(R2.id.tv_park_peak_card)
        TextView tvParkPeakCard;
        @BindView(R2.id.tv_vip_level)
        TextView tvVipLevel;
        @BindView(R2.id.tv_credit_level)
        TextView tvCreditLevel;
        @BindView(R2.id.ll_vip_level)
        LinearLayout llVipLevel;
        @BindView(R2.id.ll_credit_level)
        LinearLayout llCreditLevel;

        HeadViewHolder(View view) {
            super(view);
            // After this call the fields point into view, so a layout missing any of these ids
            // fails here instead of during onBindViewHolder.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds one menu row: icon, title, right-hand text, clickable root and the update dot.
     */
    class ContentViewHolder extends BaseViewHolder {
        @BindView(R2.id.iv_left_mine)
        ImageView ivLeftMine;
        @BindView(R2.id.tv_left_text_mine)
        TextView tvLeftTextMine;
        @BindView(R2.id.tv_right_text_mine)
        TextView tvRightTextMine;
        @BindView(R2.id.cl_root_mine)
        ConstraintLayout clRootMine;
        @BindView(R2.id.v_tips)
        View vTips;

        ContentViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Paints the header from the locally stored user, so it shows data before the network request
     * returns; nothing changes when no user is stored.
     */
    private void loadUserFromCache(BaseViewHolder holder) {
        UserInfoVo user = UserManager.getUserInfo();
        if (null != user) {
            // As in the network callback, name and auth badge are set only when a mobile number
            // exists, and an empty nick name falls back to the masked number.
            if (!TextUtils.isEmpty(user.mobile)) {

                if(TextUtils.isEmpty(user.nickName)){
                    ((HeadViewHolder) holder).tvPhoneUser.setText(StringUtils.hidePhoneNum(user.mobile));
                }else {
                    ((HeadViewHolder) holder).tvPhoneUser.setText(user.nickName);
                }
                if (user.authState == 1) {
                    holder.setBackgroundRes(R.id.fl_auth_state, R.drawable.common_svg_user_authed);
                    holder.setText(R.id.tv_auth_state, "已认证");
                } else if (user.authState == 0) {
                    holder.setBackgroundRes(R.id.fl_auth_state, R.drawable.common_svg_user_no_auth);
                    holder.setText(R.id.tv_auth_state, "未认证");
                } else if (user.authState == -1) {
                    holder.setBackgroundRes(R.id.fl_auth_state, R.drawable.common_svg_user_no_auth);
                    holder.setText(R.id.tv_auth_state, "审核中");
                }

            }
            // Here a stored user turns on the badge, both level buttons and hides the edit hint,
            // undoing what the logged-out path set.
            holder.setGone(R.id.fl_auth_state, true);

            ((HeadViewHolder) holder).llCreditLevel.setVisibility(View.VISIBLE);
            ((HeadViewHolder) holder).llVipLevel.setVisibility(View.VISIBLE);

            ((HeadViewHolder) holder).tvEditUser.setVisibility(View.GONE);

            // A portrait without "http" falls back to the default face, whatever the user's sex.
            if (!TextUtils.isEmpty(user.portrait) && user.portrait.contains("http")) {
                GlideUtils.loadCircleImage(mContext, user.portrait,
                        ((HeadViewHolder) holder).ivHeadUser);
            } else {
                Glide.with(mContext)
                        .load(R.mipmap.common_faces_def)
                        .into(((HeadViewHolder) holder).ivHeadUser);
            }
        }
    }
    /**
     * Negative levels are raised to 0 before indexing, so -3 gives the first label and 2 gives
     * "信用" plus the third label.
     */
    private String getCreditLevelStr(int level) {
        return "信用"+levelName[Math.max(level,0)];
    }

}
