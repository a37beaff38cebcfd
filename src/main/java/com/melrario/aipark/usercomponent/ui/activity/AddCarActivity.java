/*
 * Collects a licence plate through a row of eight tap-to-fill boxes and a province/letter
 * keyboard, then acts on it according to addCarVo.pageType. It can bind a car, edit or delete a
 * locally held car, look up unpaid parking orders, or register a plate whose parking fee a store
 * pays. initData reads the AddCarVo extra, adapts titles and visible views to the page type, and
 * selects the plate-color tab, and switchTab ties each tab to a color code and clears the boxes.
 * Taps on a box go through setViewClick and setBottomView to the city keyboard for box one and the
 * letter keyboard for the rest, and every key press calls refreshButton, which rebuilds
 * mInputNumber and enables or disables the confirm buttons. sure then branches on the page type to
 * a confirmation dialog, a network request, an event bus message or a navigation.
 */
package com.melrario.aipark.usercomponent.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.melrario.aipark.componentlibrary.base.mvc.MVCBaseActivity;
import com.melrario.aipark.componentlibrary.bigdata.StatisticsAgent;
import com.melrario.aipark.componentlibrary.bigdata.bean.AgentBean;
import com.melrario.aipark.componentlibrary.eventbus.usercomponent.UserActivityAction;
import com.melrario.aipark.componentlibrary.http.base.CommonCallback;
import com.melrario.aipark.componentlibrary.http.base.CommonResponse;
import com.melrario.aipark.componentlibrary.http.base.RetrofitHttpRequestManager;
import com.melrario.aipark.componentlibrary.http.request.ordercomponent.CarDebtListRequest;
import com.melrario.aipark.componentlibrary.http.request.usercomponent.BindCarRequest;
import com.melrario.aipark.componentlibrary.http.request.usercomponent.ParkCardRequest;
import com.melrario.aipark.componentlibrary.http.response.common.CarEntity;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.ParkRecordGroupRespEntity;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.ParkRecordRespEntity;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.ProvinceShortNameEntity;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.ReplaceParkRecordEntity;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.BindCarResponseEntity;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.ManagePlateEntity;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.QueryNumEntity;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.StoreQrScanEntity;
import com.melrario.aipark.componentlibrary.http.vo.ordercomponent.OrderPayVo;
import com.melrario.aipark.componentlibrary.manager.UserManager;
import com.melrario.aipark.componentlibrary.router.ARouterManager;
import com.melrario.aipark.componentlibrary.ui.dialog.CommonDialog;
import com.melrario.aipark.componentlibrary.ui.view.CommonTitleBar;
import com.melrario.aipark.componentlibrary.ui.view.flyco.tablayout.SegmentTabLayout;
import com.melrario.aipark.componentlibrary.ui.view.flyco.tablayout.listener.OnTabSelectListener;
import com.melrario.aipark.componentlibrary.ui.vo.usercompoent.AddCarVo;
import com.melrario.aipark.componentlibrary.utils.AppShare;
import com.melrario.aipark.componentlibrary.utils.AppUtils;
import com.melrario.aipark.componentlibrary.utils.ToastUtils;
import com.melrario.aipark.usercomponent.R;
import com.melrario.aipark.usercomponent.R2;
import com.melrario.aipark.usercomponent.ui.dialog.KeyBoardDialog;
import com.melrario.aipark_core.event.manager.AIparkEventBusManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * 添加车辆的页面activity
 */
public class AddCarActivity extends MVCBaseActivity {
    /**
     * The eight plate boxes in display order: box one holds the province character, and box eight
     * is shown only for the eight-character colors.
     */
    @BindView(R2.id.tv_licenseInput_1)
    TextView tvLicenseInput1;
    @BindView(R2.id.tv_licenseInput_2)
    TextView tvLicenseInput2;
    @BindView(R2.id.tv_licenseInput_3)
    TextView tvLicenseInput3;
    @BindView(R2.id.tv_licenseInput_4)
    TextView tvLicenseInput4;
    @BindView(R2.id.tv_licenseInput_5)
    TextView tvLicenseInput5;
    @BindView(R2.id.tv_licenseInput_6)
    TextView tvLicenseInput6;
    @BindView(R2.id.tv_licenseInput_7)
    TextView tvLicenseInput7;
    @BindView(R2.id.tv_licenseInput_8)
    TextView tvLicenseInput8;
    @BindView(R2.id.btn_sure)
    Button btnSure;
    @BindView(R2.id.llBottom)
    LinearLayout llBottom;
    @BindView(R2.id.btn_ok)
    Button btnOk;
    @BindView(R2.id.btn_del)
    Button btnDel;
    @BindView(R2.id.ll_root)
    LinearLayout llRoot;
    @BindView(R2.id.mSegmentTab)
    SegmentTabLayout mSegmentTab;
    @BindView(R2.id.mTitleBar)
    CommonTitleBar mTitleBar;
    @BindView(R2.id.ll_licenseView)
    LinearLayout llLicenseView;
    @BindView(R2.id.rvQueryNum)
    RecyclerView rvQueryNum;
    @BindView(R2.id.llQuickQuery)
    LinearLayout llQuickQuery;
    @BindView(R2.id.clSpecial)
    ConstraintLayout clSpecial;
    @BindView(R2.id.tvSpecial)
    TextView tvSpecial;
    @BindView(R2.id.ivSpecialQuestion)
    ImageView ivSpecialQuestion;
    @BindView(R2.id.tvTip)
    TextView tvTip;
    @BindView(R2.id.tvStoreTips)
    TextView tvStoreTips;
    @BindView(R2.id.tvEndTime)
    TextView tvEndTime;


    /**
     * The same eight boxes as an array, built in initData. refreshButton and clearInputInfo walk
     * it, so it must exist before switchTab first runs.
     */
    private TextView[] textViews;

    /**
     * A tab's index is the color code switchTab writes to mCarColor, and that code goes into every
     * request, so the order of these labels matters. pageType 6 swaps in a seven-entry array that
     * adds the temporary-plate tab at index 6.
     */
    private String[] mTitles = {"蓝牌", "黄牌", "绿牌", "黄绿牌", "黑牌", "白牌"};
    /**
     * The plate as last assembled by refreshButton. Every submit path reads it, so it reflects the
     * boxes only as of the most recent refreshButton call.
     */
    private String mInputNumber;
    /**
     * Color code 0 to 6, set by switchTab or taken from addCarVo.plateColor in edit mode.
     */
    private int mCarColor;
    /**
     * True for colors 2 to 6; do8DigitCar reads it to show or hide box eight.
     */
    private boolean is8DigitCar = false;
    /**
     * These record which keyboard popup was opened last, so setBottomView can dismiss that one
     * before showing the other.
     */
    private boolean mCityDialogShow;
    private boolean mLetterDialogShow;
    /**
     * Filled by setViewClick from the children of llLicenseView. indexOf on this list gives a
     * box's position, which the keyboards use to move focus forward or back.
     */
    private List<TextView> viewList = new ArrayList<>();
    private KeyBoardDialog mKeyBoardDialog;
    private CommonDialog commonDialog;
    /**
     * Launch parameters read in initData. pageType selects the behaviour, and some replies write
     * results back into it.
     */
    private AddCarVo addCarVo;
    private int mDefaultpage =1;
    /**
     * Paging for the arrears query: only the first page of ten records is requested from this
     * screen.
     */
    private int mPage = 1;
    private int mPageSize = 10;


    @Override
    protected int setLayoutId() {
        return R.layout.user_activity_addcar;
    }

    /**
     * Closes both keyboard popups held by KeyBoardDialog when the screen is destroyed, since
     * either may still be showing.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mKeyBoardDialog != null){
            mKeyBoardDialog.mCityPop.dismiss();
            mKeyBoardDialog.mLetterPop.dismiss();
        }
    }

    @Override
    protected void initData() {
        // All later setup dereferences addCarVo, so this extra is required for the screen to
        // start.
        addCarVo = (AddCarVo) getIntent().getSerializableExtra("addCarVo");
        commonDialog = new CommonDialog(AddCarActivity.this, new MyDialogOne());
        mKeyBoardDialog = new KeyBoardDialog(this, llRoot);
        //默认第一个显示的省份是冀, 焦点在第二个输入框
        tvLicenseInput1.setText(provinceName);
        tvLicenseInput2.setSelected(true);
        setViewClick(null);
        AppUtils.setSimulateClick(tvLicenseInput2);

        // Built after the first setViewClick but before switchTab at the end of this method, which
        // clears and reads these boxes through clearInputInfo and refreshButton.
        textViews = new TextView[]{tvLicenseInput1, tvLicenseInput2, tvLicenseInput3, tvLicenseInput4, tvLicenseInput5, tvLicenseInput6,
                tvLicenseInput7, tvLicenseInput8};

        // Asynchronous. The reply may later replace the province in box one (see
        // getProvinceShortName), so box one can change after the user has started typing.
        getProvinceShortName(UserManager.getCityCode());
        //判断页面类型做不同的初始化
        if (addCarVo.pageType == 6) {
            // pageType 6 is the unpaid-order lookup. It adds the temporary-plate tab, a link to
            // the payment record list, the recent-query row and the special-plate help.
            StatisticsAgent.getInstance(mActivity).analysis(new AgentBean("help_sub"));
            mTitles = new String[]{"蓝牌", "黄牌", "绿牌", "黄绿牌", "黑牌", "白牌", "临牌"};
            btnSure.setText("查询");
            mTitleBar.setTitle("停车缴费");
            tvTip.setVisibility(View.GONE);
            mTitleBar.setRightText("缴费记录");
            mTitleBar.setRightTextViewVisible(true);
            mTitleBar.setRightTextViewColor(ContextCompat.getColor(mActivity, R.color.common_color_0f6eff));
            mTitleBar.setRightTextViewBackgroundResources(R.drawable.common_shape_blue_stroke);
            mTitleBar.setRightTextViewClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouterManager.OrderComponent.skipToReplacePayRecordListActivity();
                }
            });
            // The recent-query history that getOrderWithNum saves under this key, newest first and
            // at most three entries. The quick-query row stays hidden when the list is empty.
            List<QueryNumEntity> listQue = AppShare.getInstance(mActivity).getList("queryNumEntities", QueryNumEntity.class);
            if (listQue.size() > 0) {
                QueryNumAdapter adapter = new QueryNumAdapter();
                adapter.replaceData(listQue);
                rvQueryNum.setAdapter(adapter);
                llQuickQuery.setVisibility(View.VISIBLE);
            }
            clSpecial.setVisibility(View.VISIBLE);
            // Shows the help text as a long toast with a custom layout, placed at the bottom with
            // a vertical offset of 150.
            ivSpecialQuestion.setOnClickListener(view -> {
                View contentView = getLayoutInflater().inflate(R.layout.user_toast_custom, (ViewGroup) findViewById(R.id.toast_layout_root));
                TextView textView = (TextView) contentView.findViewById(R.id.toast_text);
                textView.setText("当前页面仅支持粤港、粤澳、大陆车牌。其他特殊车牌（如港澳车牌），请点击此处");
                Toast toast = new Toast(getApplicationContext());
                toast.setGravity(Gravity.BOTTOM, 0, 150);
                toast.setDuration(Toast.LENGTH_LONG);
                toast.setView(contentView);
                toast.show();
            });
            // Replaces this screen with the special-plate screen; finish keeps this one off the
            // back stack.
            tvSpecial.setOnClickListener(view -> {
                startActivity(new Intent(this, AddSpecialCarActivity.class));
                finish();
            });


        }else if (addCarVo.pageType == 1) {

            // pageType 1 hides the back arrow and offers a skip action instead, which opens the
            // home screen and closes this one.
            mTitleBar.setIvLeftVisable(false);
            mTitleBar.setRightText("跳过");
            mTitleBar.setRightTextViewVisible(true);
            mTitleBar.setRightTextViewColor(ContextCompat.getColor(mActivity, R.color.common_color_333333));
            mTitleBar.setRightTextViewClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouterManager.HomeComponent.skipToHomeActivity();
                    finish();
                }
            });

        }else if (addCarVo.pageType == 8) {
            // pageType 8 registers a plate whose parking fee a store pays. The store name and
            // expiry come from the store and code ids of the scanned QR code.
            btnSure.setText("确认");
            mTitleBar.setTitle("停车费代付");
            tvStoreTips.setVisibility(View.VISIBLE);
            tvEndTime.setVisibility(View.VISIBLE);

            // Nothing is shown or stored when the reply carries no value.
            RetrofitHttpRequestManager.getInstance().mHttpHelper.qrCodeScan(addCarVo.storeId, addCarVo.codeId)
                    .enqueue(new CommonCallback<CommonResponse<StoreQrScanEntity>>() {
                        @Override
                        public void onSuccess(Call<CommonResponse<StoreQrScanEntity>> call, CommonResponse<StoreQrScanEntity> response) {
                            if (response.value != null) {
                                tvStoreTips.setText("请输入车牌号，停车出场时，停车费自动由【" + response.value.storeName + "】代付");
                                tvEndTime.setText("有效期截止：" + response.value.enableTime);
                                // Saved into addCarVo because addTempStoreCar sends
                                // addCarVo.enableTime. This reply must arrive before the user
                                // confirms for the fetched value to be the one sent.
                                addCarVo.enableTime = response.value.enableTime;
                                addCarVo.storeName = response.value.storeName;
                            }
                        }
                    });

            // Back hides the soft keyboard before closing the screen.
            mTitleBar.setLeftIconOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.hideIME(mActivity);
                    finish();
                }
            });

        } else {
            // Every other pageType, including 5, 7 and 9, starts as a plain add-car screen. Types
            // 5 and 9 are adjusted further below.
            btnSure.setText("确认");
            mTitleBar.setTitle("添加车辆");
            tvTip.setVisibility(View.GONE);
            llQuickQuery.setVisibility(View.GONE);
            mTitleBar.setLeftIconOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.hideIME(mActivity);
                    finish();
                }
            });
        }
        // The tab listener is attached only after the initial setCurrentTab, so the explicit
        // switchTab call is what applies the default color and box count.
        mSegmentTab.setTabData(mTitles);
        mSegmentTab.setCurrentTab(addCarVo.defaultTabPosition);
        switchTab(addCarVo.defaultTabPosition);
        mSegmentTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                switchTab(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // pageType 5 with a plate is edit mode: the bottom bar with ok and delete replaces the
        // single confirm button. Without a plate, it stays a plain add screen.
        if(addCarVo.pageType == 5){
            if (!TextUtils.isEmpty(addCarVo.plateNumber)){
                mTitleBar.setTitle("修改车辆");
                mCarColor = addCarVo.plateColor;
                // Must run before the boxes are filled, because switchTab clears them through
                // do8DigitCar.
                switchTab(addCarVo.plateColor);
                llBottom.setVisibility(View.VISIBLE);
                btnSure.setVisibility(View.GONE);
                mSegmentTab.setCurrentTab(mCarColor);
                tvLicenseInput8.setSelected(true);
                AppUtils.setSimulateClick(tvLicenseInput8);
                // charAt(0) to charAt(6) need at least seven characters in plateNumber. The eighth
                // character is copied only when the plate is exactly eight long.
                tvLicenseInput1.setText(""+addCarVo.plateNumber.charAt(0));
                tvLicenseInput2.setText(""+addCarVo.plateNumber.charAt(1));
                tvLicenseInput3.setText(""+addCarVo.plateNumber.charAt(2));
                tvLicenseInput4.setText(""+addCarVo.plateNumber.charAt(3));
                tvLicenseInput5.setText(""+addCarVo.plateNumber.charAt(4));
                tvLicenseInput6.setText(""+addCarVo.plateNumber.charAt(5));
                tvLicenseInput7.setText(""+addCarVo.plateNumber.charAt(6));
                if(addCarVo.plateNumber.length() == 8){
                    tvLicenseInput8.setText(""+addCarVo.plateNumber.charAt(7));
                }
                // Rebuilds mInputNumber from the filled boxes so confirm is enabled at once for a
                // complete plate.
                refreshButton();
                AppUtils.hideIME(mActivity);
            }else {
                llBottom.setVisibility(View.GONE);
                btnSure.setVisibility(View.VISIBLE);
            }
        }

        // pageType 9 edits a store-paid plate. The boxes are filled the same way as for pageType
        // 5, but the single confirm button is kept, and it leads to fixTempStoreCar.
        if (addCarVo.pageType == 9) {
            if (!TextUtils.isEmpty(addCarVo.plateNumber)) {
                mTitleBar.setTitle("修改车辆");
                mCarColor = addCarVo.plateColor;
                switchTab(addCarVo.plateColor);
                btnSure.setVisibility(View.VISIBLE);
                mSegmentTab.setCurrentTab(mCarColor);
                tvLicenseInput8.setSelected(true);
                AppUtils.setSimulateClick(tvLicenseInput8);
                tvLicenseInput1.setText("" + addCarVo.plateNumber.charAt(0));
                tvLicenseInput2.setText("" + addCarVo.plateNumber.charAt(1));
                tvLicenseInput3.setText("" + addCarVo.plateNumber.charAt(2));
                tvLicenseInput4.setText("" + addCarVo.plateNumber.charAt(3));
                tvLicenseInput5.setText("" + addCarVo.plateNumber.charAt(4));
                tvLicenseInput6.setText("" + addCarVo.plateNumber.charAt(5));
                tvLicenseInput7.setText("" + addCarVo.plateNumber.charAt(6));
                if (addCarVo.plateNumber.length() == 8) {
                    tvLicenseInput8.setText("" + addCarVo.plateNumber.charAt(7));
                }
                refreshButton();
                AppUtils.hideIME(mActivity);
            } else {
                llBottom.setVisibility(View.GONE);
                btnSure.setVisibility(View.VISIBLE);
            }
        }

    }


    /**
     * Maps a tab position to a color code and box count: 0 and 1 use seven characters, 2 to 6 use
     * eight, and 6 pre-fills 临 in box eight. A position outside 0 to 6 leaves the color and box
     * count unchanged. Each call ends by clearing the boxes and re-checking the buttons, so
     * changing tabs discards typed input.
     */
    private void switchTab(int position) {
        if (position == 0) {//蓝牌
            is8DigitCar = false;
            mCarColor = 0;
            mSegmentTab.setIndicatorColor(ContextCompat.getColor(this, R.color.common_color_73D8FF));
        } else if (position == 1) {//黄牌
            is8DigitCar = false;
            mCarColor = 1;
            mSegmentTab.setIndicatorColor(ContextCompat.getColor(this, R.color.common_color_F4DE61));
        } else if (position == 2) {//绿牌
            is8DigitCar = true;
            mCarColor = 2;
            mSegmentTab.setIndicatorColor(ContextCompat.getColor(this, R.color.common_color_6FCFC1));
        } else if (position == 3) {//黄绿牌
            is8DigitCar = true;
            mCarColor = 3;
            mSegmentTab.setIndicatorColor(ContextCompat.getColor(this, R.color.common_color_B8E4B2));
        } else if (position == 4) {//黑牌
            is8DigitCar = true;
            mCarColor = 4;
            mSegmentTab.setIndicatorColor(ContextCompat.getColor(this, R.color.common_color_black));
        } else if (position == 5) {//白牌
            is8DigitCar = true;
            mCarColor = 5;
            mSegmentTab.setIndicatorColor(ContextCompat.getColor(this, R.color.common_color_D4ECFF));
        } else if (position == 6) {//临牌
            mCarColor = 6;
            is8DigitCar = true;
            mSegmentTab.setIndicatorColor(ContextCompat.getColor(this, R.color.common_color_73D8FF));
        }
        do8DigitCar();
        refreshButton();
    }

    /**
     * 刷新确认按钮的状态, 车牌号不是7位或8位时按钮不可用
     */
    public void refreshButton() {
        // Concatenates the text of all eight boxes in order. Only the string from the last loop
        // pass, which holds every box, remains in mInputNumber.
        StringBuilder inputBuilder = new StringBuilder();
        for (TextView view : textViews) {
            mInputNumber = inputBuilder.append(view.getText()).toString();
        }
        // Colors 0 and 1 keep seven characters, so text left in the hidden box eight is dropped.
        // Example: boxes 粤 A 1 2 3 4 5 X give 粤A12345X, which is cut to 粤A12345. For color 6, the
        // eighth character is forced to 临.
        if(mCarColor==0||mCarColor==1){
            if(mInputNumber.length()==8){
                mInputNumber=mInputNumber.substring(0,7);
            }
        }else if(mCarColor==6){
            if(mInputNumber.length()==8){
                mInputNumber=mInputNumber.substring(0,7)+"临";
            }
        }
        // Valid lengths are 7 and 8. For colors 2 to 5, seven characters with box eight empty
        // pass. Example for a temporary plate with box seven empty: six characters plus 临 give
        // length 7, which passes here but is disabled by the 临 rule below.
        if (TextUtils.isEmpty(mInputNumber) || !(mInputNumber.length() == 7 || mInputNumber.length() == 8)) {
            btnSure.setEnabled(false);
            btnOk.setEnabled(false);
        } else {
            btnSure.setEnabled(true);
            btnOk.setEnabled(true);
            //临牌必须填满八位
            if(mInputNumber.endsWith("临") && mInputNumber.length() < 8){
                btnSure.setEnabled(false);
                btnOk.setEnabled(false);
            }
        }
    }

    /**
     * btn_sure (single button) and btn_ok (edit bar) both submit through sure. btn_del only posts
     * a delayed local delete event for the original plate and color; this screen sends no request
     * for it.
     */
    @OnClick({R2.id.btn_sure,R2.id.btn_ok,R2.id.btn_del})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.btn_sure) {
            sure();
        } else if(id == R.id.btn_ok){
            sure();
        } else if(id == R.id.btn_del){
            CarEntity carEntity = new CarEntity();
            carEntity.plateColor = addCarVo.originalPlateColor;
            carEntity.plateNumber = addCarVo.originalPlateNumber;
            carEntity.itemType = 0;
            AIparkEventBusManager.getInstance().sendDelayMessage(new UserActivityAction("bindCarLocalDel", carEntity));
            showSuccessDialogLong("删除成功");
        }
    }

    /**
     * Branches on pageType. Every branch uses mInputNumber and mCarColor as last set by
     * refreshButton and switchTab.
     */
    private void sure() {

        if (addCarVo.pageType == 5) {
            // The dialog heading reads "old plate 更改为" when an original plate exists, and
            // "你要添加的车辆是" otherwise. Nothing happens until the user confirms.
            CommonDialog.showTips(AddCarActivity.this, !TextUtils.isEmpty(addCarVo.originalPlateNumber)?getCarInfo(addCarVo.originalPlateNumber, addCarVo.originalPlateColor)+"更改为":"你要添加的车辆是", getCarInfo(mInputNumber, mCarColor), "确定", "取消", false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    CarEntity carEntity = new CarEntity();
                    carEntity.plateColor = mCarColor;
                    carEntity.plateNumber = mInputNumber;
                    carEntity.itemType = 0;
                    if (!TextUtils.isEmpty(addCarVo.originalPlateNumber)) {//修改车辆
                        carEntity.isSelect = addCarVo.isSelect;
                        carEntity.originalPlateColor = addCarVo.originalPlateColor;
                        carEntity.originalPlateNumber = addCarVo.originalPlateNumber;
                        AIparkEventBusManager.getInstance().sendDelayMessage(new UserActivityAction("bindCarLocalUPDATE", carEntity));
                        showSuccessDialogLong("修改成功");
                    } else {//新增车辆
                        // With isAddCar, the plate is first added to the park card on the server.
                        // The local event, success dialog and jump to the car list happen only on
                        // success. plateList is a JSON array holding one object whose plateColor,
                        // plateNumber and operationType "1" are all strings; color 2, for example,
                        // becomes "2".
                        if(addCarVo.isAddCar){
                            ParkCardRequest request = new ParkCardRequest();
                            request.parkCardId = addCarVo.parkCardId;
                            List<Map<String, String>> maplist = new ArrayList<>();
                            Map<String,String> map = new HashMap<>();
                            map.put("plateColor",carEntity.plateColor+"");
                            map.put("plateNumber",carEntity.plateNumber);
                            map.put("operationType","1");
                            maplist.add(map);
                            request.plateList = new Gson().toJson(maplist);
                            RetrofitHttpRequestManager.getInstance().mHttpHelper.updateNewParkCardCar(request)
                                    .enqueue(new CommonCallback<CommonResponse>() {
                                        @Override
                                        public void onSuccess(Call<CommonResponse> call, CommonResponse response) {
                                            AIparkEventBusManager.getInstance().sendDelayMessage(new UserActivityAction("bindCarLocalSuccess", carEntity));
                                            showSuccessDialogLong("添加成功");
                                            ARouterManager.UserComponent.skipToCarsActivity();
                                        }
                                    });
                        }else {
                            // Without isAddCar, the new car is only announced by a delayed local
                            // event, with no request from this screen.
                            AIparkEventBusManager.getInstance().sendDelayMessage(new UserActivityAction("bindCarLocalSuccess", carEntity));
                            showSuccessDialogLong("添加成功");
                        }
                    }
                }
            });
        } else if (addCarVo.pageType == 6) {
            // The history entry and the request both use the selected tab color mCarColor.
            getOrderWithNum(mInputNumber, mCarColor);
        }else if (addCarVo.pageType == 7) {
            // pageType 7 adds a plate to a store's long-term list after confirmation.
            CommonDialog.showTips(AddCarActivity.this, "你要添加的车辆是", getCarInfo(mInputNumber,mCarColor), "确定", "取消", false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    addLongStoreCar();
                }
            });
        }else if (addCarVo.pageType == 8) {
            CommonDialog.showTips(AddCarActivity.this, "你要添加的车辆是", getCarInfo(mInputNumber, mCarColor), "确定", "取消", false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    addTempStoreCar();
                }
            });
        }else if (addCarVo.pageType == 9) {
            CommonDialog.showTips(AddCarActivity.this, !TextUtils.isEmpty(addCarVo.originalPlateNumber)?getCarInfo(addCarVo.originalPlateNumber, addCarVo.originalPlateColor)+"更改为":"你要添加的车辆是", getCarInfo(mInputNumber, mCarColor), "确定", "取消", false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    fixTempStoreCar();
                }
            });
        } else {
            // Stops before any dialog when the plate is already in the cached car list;
            // isRepeatCar compares number and current color together.
            if (isRepeatCar(UserManager.getCarList(this), mInputNumber)) {
                commonDialog.showOneButtonDialog("", "您已绑定了该车辆", getString(R.string.common_confirm));
                return;
            }
            CommonDialog.showTips(AddCarActivity.this, "你要添加的车辆是", getCarInfo(mInputNumber,mCarColor), "确定", "取消", false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    addCarLogic();
                }
            });
        }
    }

    /**
     * Changes the store-paid plate identified by behalfPlateId to the current input. On success,
     * the server's plate and color go into addCarVo, which is handed to the success screen, and
     * this screen closes. The loading dialog is hidden on success and failure alike, and onFail
     * runs the base handling first.
     */
    private void fixTempStoreCar() {
        showLoadingDialog();
        RetrofitHttpRequestManager.getInstance().mHttpHelper.fixTempStoreCar(addCarVo.behalfPlateId,
                mInputNumber, mCarColor).enqueue(new CommonCallback<CommonResponse<ManagePlateEntity>>() {
            @Override
            public void onSuccess(Call<CommonResponse<ManagePlateEntity>> call, CommonResponse<ManagePlateEntity> response) {
                hideDialog();
                ManagePlateEntity entity = response.value;
                addCarVo.plateColor = entity.plateColor;
                addCarVo.plateNumber = entity.plateNumber;
                ARouterManager.UserComponent.skipToAddCarSuccessActivity(addCarVo);
                finish();
            }

            @Override
            public void onFail(Call<CommonResponse<ManagePlateEntity>> call, int resultCode, String resultMsg) {
                super.onFail(call, resultCode, resultMsg);
                hideDialog();
            }
        });
    }

    /**
     * Registers a store-paid plate using storeId and the enableTime fetched in initData. The
     * returned behalfPlateId is stored in addCarVo with the plate; it is the id that
     * fixTempStoreCar sends.
     */
    private void addTempStoreCar() {
        showLoadingDialog();
        RetrofitHttpRequestManager.getInstance().mHttpHelper.addTempStoreCar(addCarVo.storeId, addCarVo.enableTime, mInputNumber, mCarColor).enqueue(new CommonCallback<CommonResponse<ManagePlateEntity>>() {
            @Override
            public void onSuccess(Call<CommonResponse<ManagePlateEntity>> call, CommonResponse<ManagePlateEntity> response) {
                hideDialog();
                ManagePlateEntity entity = response.value;
                addCarVo.plateNumber = entity.plateNumber;
                addCarVo.plateColor = entity.plateColor;
                addCarVo.behalfPlateId = entity.behalfPlateId;

                ARouterManager.UserComponent.skipToAddCarSuccessActivity(addCarVo);
                finish();
            }

            @Override
            public void onFail(Call<CommonResponse<ManagePlateEntity>> call, int resultCode, String resultMsg) {
                super.onFail(call, resultCode, resultMsg);
                hideDialog();
            }
        });
    }

    /**
     * On success, the reply's color is overwritten with the local mCarColor before the entity is
     * posted as an addPlate event. That event goes through sendMessage, not the delayed send used
     * elsewhere here, and the screen then closes.
     */
    private void addLongStoreCar() {
        showLoadingDialog();
        RetrofitHttpRequestManager.getInstance().mHttpHelper.addLongStoreCar(addCarVo.storeId, mInputNumber, mCarColor).enqueue(new CommonCallback<CommonResponse<ManagePlateEntity>>() {
            @Override
            public void onSuccess(Call<CommonResponse<ManagePlateEntity>> call, CommonResponse<ManagePlateEntity> response) {
                hideDialog();
                ManagePlateEntity entity = response.value;
                entity.plateColor = mCarColor;
                AIparkEventBusManager.getInstance().sendMessage(new UserActivityAction("addPlate", entity));
                finish();
            }

            @Override
            public void onFail(Call<CommonResponse<ManagePlateEntity>> call, int resultCode, String resultMsg) {
                super.onFail(call, resultCode, resultMsg);
                hideDialog();
            }
        });
    }


    /**
     * 判断车牌号是不是重复的
     */
    private boolean isRepeatCar(List<CarEntity> carList, String number) {
        // A match needs the same number and the field mCarColor, not a color argument, so the same
        // number under another color is not a duplicate. A null or empty list means no duplicate.
        if (carList == null) {
            return false;
        }
        if (carList.isEmpty()) {
            return false;
        }
        for (CarEntity carVo : carList) {
            if (carVo.plateNumber.equals(number) && carVo.plateColor == mCarColor) {
                return true;
            }
        }
        return false;
    }

    /**
     * Looks up the province short form for the user's city code. onFail does nothing, so box one
     * keeps its current province.
     */
    private void getProvinceShortName(String provinceCode) {
        RetrofitHttpRequestManager.getInstance().mHttpHelper.getProvinceShortName(provinceCode).enqueue(new CommonCallback<CommonResponse<ProvinceShortNameEntity>>() {
            @Override
            public void onSuccess(Call<CommonResponse<ProvinceShortNameEntity>> call, CommonResponse<ProvinceShortNameEntity> response) {
                if (response.value != null) {
                    ProvinceShortNameEntity value = response.value;
                    // A successful response overwrites the province in box one through
                    // refreshProvince, even if the user has already changed it, unless an
                    // existing plate is being edited. On failure the default province stays.
                    provinceName = value.mark;
                }
                if (TextUtils.isEmpty(addCarVo.plateNumber) || (addCarVo.pageType != 5 && addCarVo.pageType != 9)) {
                    refreshProvince();
                }
            }

            @Override
            public void onFail(Call<CommonResponse<ProvinceShortNameEntity>> call, int resultCode, String resultMsg) {

            }
        });
    }

    /**
     * 刷新车牌号第一位的省份
     */
    private void refreshProvince() {
        // An empty or null short form from the server falls back to 冀.
        if (TextUtils.isEmpty(provinceName)) {
            tvLicenseInput1.setText("冀");
        } else {
            tvLicenseInput1.setText(provinceName);
        }
    }

    /**
     * The default province, replaced by the server's short form in getProvinceShortName and read
     * by clearInputInfo and refreshProvince.
     */
    private String provinceName = "冀";

    /**
     * 添加车辆操作
     */
    private void addCarLogic() {
        // Binds the plate as carType 0 with the current color. Success posts a delayed
        // bindCarSuccess event; pageType 1 then continues to car authentication with the server's
        // carId and color and closes, while other types show the success dialog. Failure code 42
        // opens the add-car error screen with the plate, and any other code shows the server
        // message.
        BindCarRequest request = new BindCarRequest();
        request.plateNumber = mInputNumber;
        request.carType = 0;
        request.plateColor = mCarColor;
        showLoadingDialog();
        RetrofitHttpRequestManager.getInstance().mHttpHelper.addCarRequest(request).enqueue(new CommonCallback<CommonResponse<BindCarResponseEntity>>() {
            @Override
            public void onSuccess(Call<CommonResponse<BindCarResponseEntity>> call, CommonResponse<BindCarResponseEntity> response) {
                hideDialog();
                AIparkEventBusManager.getInstance().sendDelayMessage(new UserActivityAction("bindCarSuccess", true));
                if (addCarVo.pageType == 1) {
                    ARouterManager.UserComponent.skipToCarAuthActivity(mInputNumber, response.value.carId, response.value.plateColor, addCarVo.pageType, true, true);
                    finish();
                } else {
                    showSuccessDialogLong("添加成功");
                }
            }

            @Override
            public void onFail(Call<CommonResponse<BindCarResponseEntity>> call, int resultCode, String resultMsg) {
                hideDialog();
                if (resultCode == 42) {
                    ARouterManager.UserComponent.skipToAddCarErrorActivity(mInputNumber, mCarColor, addCarVo.pageType);
                } else {
                    showShortToast(resultMsg);
                }
            }
        });
    }

    /**
     * 按照車牌号查询待缴费订单列表
     *
     * @param number 车牌号
     */
    private void getOrderWithNum(final String number, final int plateColor) {
        // History is kept only for 7- or 8-character numbers. The arrears request below is sent
        // whatever the length.
        if (number.length() == 7 || number.length() == 8) {
            List<QueryNumEntity> records = AppShare.getInstance(mActivity).getList("queryNumEntities", QueryNumEntity.class);
            boolean isHad = false;
            QueryNumEntity queryNumEntity = null;
            for (int i = 0; i < records.size(); i++) {
                // Duplicates are matched on number and color together, so one number under two
                // colors makes two history entries.
                if (number.equals(records.get(i).plateNum) && plateColor == records.get(i).plateColor) {
                    isHad = true;
                }
            }
            if (!isHad) {
                queryNumEntity = new QueryNumEntity();
                queryNumEntity.plateNum = number;
                queryNumEntity.plateColor = plateColor;
                // The new plate is inserted at the front, so the list runs newest first. Once the
                // list passes three entries, the first three are kept. Example: [C,B,A] plus D
                // gives [D,C,B,A], which keeps [D,C,B]. A is dropped.
                records.add(0, queryNumEntity);
                if (records.size()>3) {
                    List<QueryNumEntity> recordsNew = new ArrayList<>();
                    for (int i = 0; i < 3; i++) {
                        QueryNumEntity recordEntity = records.get(i);
                        recordsNew.add(recordEntity);
                    }
                    records = recordsNew;
                }
                AppShare.getInstance(mActivity).putObject("queryNumEntities", records);
            }
        }
        CarDebtListRequest requestEntity = new CarDebtListRequest();
        // The query uses the plateColor argument, the same color the history entry above is
        // keyed by.
        requestEntity.plateColor = plateColor;
        requestEntity.plateNumber = number;
        requestEntity.pageSize = mPageSize;
        requestEntity.pageNum = mPage;

        showLoadingDialog();
        RetrofitHttpRequestManager.getInstance().mHttpHelper.getCarPlateArrearsRecord(requestEntity).enqueue(new CommonCallback<CommonResponse<ReplaceParkRecordEntity>>() {
            @Override
            public void onComplete() {
                // hideDialog runs here and again in onSuccess, so a successful reply reaches it
                // twice.
                super.onComplete();
                hideDialog();
            }

            @Override
            public void onSuccess(Call<CommonResponse<ReplaceParkRecordEntity>> call, CommonResponse<ReplaceParkRecordEntity> response) {
                hideDialog();
                ReplaceParkRecordEntity replaceParkRecordEntity = response.value;
                if (replaceParkRecordEntity == null) {
                    ToastUtils.showShortToastSafe(mActivity, response.desc);
                    return;
                }
                List<ParkRecordRespEntity> innerOrders = replaceParkRecordEntity.innerOrder;
                List<ParkRecordGroupRespEntity> debtOrders = replaceParkRecordEntity.debtOrder;
                // Inner orders count one each. Debt orders arrive in groups, and the total adds
                // every order inside each non-null group. Example: 1 inner order plus groups of 2
                // and 1 orders gives 1 + 3 = 4, which opens the order list.
                int unPayOrderSize = innerOrders != null ? innerOrders.size() : 0;
                int debtOrderSize = debtOrders != null ? debtOrders.size() : 0;
                int totalOrderSize = unPayOrderSize;
                if (debtOrderSize > 0) {
                    List<ParkRecordRespEntity> entityList;
                    for (ParkRecordGroupRespEntity recordGroupRespEntity : debtOrders) {
                        if (recordGroupRespEntity != null) {
                            entityList = recordGroupRespEntity.debtOrderVOS;
                            if (entityList != null) {
                                totalOrderSize = totalOrderSize + entityList.size();
                            }
                        }
                    }
                }
                if (totalOrderSize > 1) { //订单多于一个时, 跳转到代缴订单列表页面
                    ARouterManager.OrderComponent.skipToReplacePayOrderListActivity(plateColor,number);
                } else if (unPayOrderSize == 1 || debtOrderSize==1) {
                    // Reached when the total is 0 or 1. A single inner order takes precedence;
                    // otherwise the first order of the single debt group is used. orderStatus is 2
                    // for an inner order and 1 for a debt order, and from is always 4.
                    boolean isInner = (unPayOrderSize==1?true:false);
                    OrderPayVo orderPayVo = new OrderPayVo();
                    orderPayVo.from = 4;
                    orderPayVo.orderStatus = isInner ? 2 : 1;
                    orderPayVo.parkRecordId = isInner ? innerOrders.get(0).parkRecordId : debtOrders.get(0).debtOrderVOS.get(0).parkRecordId;
                    ARouterManager.OrderComponent.skipToOrderNeedPayDetailsActivity(orderPayVo);
                } else {
                    // No order was found: pageType 1 goes to the car list, and pageType 6 shows a
                    // toast and stays open.
                    if (addCarVo.pageType == 1) {
                        ARouterManager.UserComponent.skipToCarsActivity();
                    }
                    if (addCarVo.pageType == 6) {
                        ToastUtils.showShortToastSafe(mActivity,  "未查询到缴费订单");
                    }
                }
                // The lookup page (type 6) stays open for further queries; other types close after
                // routing.
                if (addCarVo.pageType != 6) {
                    finish();
                }
            }
        });
    }

    /**
     * 根据是否为八位车牌显示或隐藏第八个输入框
     */
    private void do8DigitCar() {
        // Clears the boxes first, then shows box eight only for eight-character colors. For color
        // 6, box eight is filled with 临 and made unclickable; setViewClick's listener also ignores
        // taps on any box that contains 临.
        clearInputInfo();
        if (is8DigitCar) {
            tvLicenseInput8.setVisibility(View.VISIBLE);
            if (mCarColor == 6) {
                tvLicenseInput8.setText("临");
                tvLicenseInput8.setClickable(false);
            } else {
                tvLicenseInput8.setText("");
                tvLicenseInput8.setClickable(true);
            }
        } else {
            tvLicenseInput8.setVisibility(View.GONE);
        }
    }

    /**
     * 清空输入框, 恢复默认省份并把焦点放到第二个输入框
     */
    private void clearInputInfo() {
        // Resets box one to the current provinceName, which may already be the server value, and
        // reopens the letter keyboard on box two through a simulated click.
        for (TextView v : textViews) {
            v.setText("");
        }
        tvLicenseInput1.setText(provinceName);
        tvLicenseInput2.setSelected(true);
        setViewClick(null);
        AppUtils.setSimulateClick(tvLicenseInput2);
    }

    /**
     * Walks the children of llLicenseView, tags each TextView with its child index, appends it to
     * viewList and installs the tap listener. With a non-null view, it also opens the keyboard
     * suited to that box and marks only that box selected; the keyboards call it this way to move
     * focus. indexOf returns the first occurrence, so positions follow child order.
     */
    private void setViewClick(final TextView view) {
        for (int i = 0; i < llLicenseView.getChildCount(); i++) {
            View v = llLicenseView.getChildAt(i);
            if (v instanceof TextView) {
                final TextView tv = (TextView) v;
                viewList.add(tv);
                tv.setTag(i);
                //传入view时, 弹出对应的键盘并选中该输入框
                if (view != null) {
                    int index = viewList.indexOf(view);
                    setBottomView(view, index);
                    for (int j = 0; j < viewList.size(); j++) {
                        viewList.get(j).setSelected(false);
                    }
                    viewList.get(index).setSelected(true);
                }
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        // A box holding 临 is fixed and does not open a keyboard.
                        if (tv.getText().toString().contains("临")) {
                            return;
                        }
                        // The box index picks the keyboard: index 0 gets provinces, and any other
                        // index gets letters.
                        int index = viewList.indexOf(v);
                        setBottomView(v, index);

                        for (int j = 0; j < viewList.size(); j++) {
                            viewList.get(j).setSelected(false);
                        }
                        v.setSelected(true);

                    }
                });

            }
        }
    }

    /**
     * 设置城市键盘的点击事件
     *
     * @param view 当前输入框
     */
    private void setCityItemClick(final View view) {
        // Wires every Button inside the LinearLayout rows of the province keyboard to write its
        // label into the box that opened it, then move focus one box on. That is normally box one
        // to box two, which switches to the letter keyboard. Labels are read once, at wiring time.
        final TextView tv = (TextView) view;
        for (int i = 0; i < mKeyBoardDialog.keyboardCityMain.getChildCount(); i++) {
            View v = mKeyBoardDialog.keyboardCityMain.getChildAt(i);
            if (v instanceof LinearLayout) {
                LinearLayout ll = (LinearLayout) v;
                for (int j = 0; j < ll.getChildCount(); j++) {
                    View b = ll.getChildAt(j);
                    if (b instanceof Button) {
                        final Button btn = (Button) b;
                        final String str = btn.getText().toString();
                        btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                tv.setText(str);
                                int index = viewList.indexOf(tv);
                                //最后一个输入框时停留在当前框并关闭字母键盘, 否则焦点移到下一个输入框
                                if (index == 7) {
                                    setViewClick(tv);
                                    mKeyBoardDialog.mLetterPop.dismiss();
                                } else {
                                    TextView nextView = viewList.get(index + 1);
                                    setViewClick(nextView);
                                }
                                refreshButton();
                            }
                        });
                    }
                }
            }
        }
        // The switch key swaps to the letter keyboard for the same box.
        mKeyBoardDialog.btnKeyCitySwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mKeyBoardDialog.cancelWaiteDialog();
                setLetterItemClick(view);
            }
        });
        // City delete always clears box one, whichever box opened the keyboard.
        mKeyBoardDialog.btnKeyCityDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvLicenseInput1.setText("");
                refreshButton();
            }
        });
        mCityDialogShow = true;

        mKeyBoardDialog.showCityDialog();
    }

    /**
     * 设置字母键盘按钮的点击事件
     */
    private void setLetterItemClick(final View view) {
        // Wires the letter keyboard the same way, skipping buttons whose label is empty, and also
        // sets its switch and delete keys.
        final TextView tv = (TextView) view;
        for (int i = 0; i < mKeyBoardDialog.keyboardLetterMain.getChildCount(); i++) {
            View v = mKeyBoardDialog.keyboardLetterMain.getChildAt(i);
            if (v instanceof LinearLayout) {
                LinearLayout ll = (LinearLayout) v;
                for (int j = 0; j < ll.getChildCount(); j++) {
                    View b = ll.getChildAt(j);
                    if (b instanceof Button) {
                        final Button btn = (Button) b;
                        if (TextUtils.isEmpty(btn.getText().toString())) {
                            continue;
                        }
                        final String letter = btn.getText().toString();
                        btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                tv.setText(letter);
                                int pos = viewList.indexOf(tv);
                                // Colors 0, 1 and 6 are typed into seven boxes, because box eight
                                // is hidden or holds 临. Example: a letter in box seven (pos 6)
                                // moves focus to pos 7 and, since pos + 1 == 7, closes both
                                // keyboards.
                                if (mCarColor == 0 || mCarColor == 1 || mCarColor == 6) {
                                    if (pos >= 7) {
                                        setViewClick(tv);
                                        mKeyBoardDialog.mLetterPop.dismiss();
                                    } else {
                                        TextView nextView = viewList.get(pos + 1);
                                        setViewClick(nextView);

                                        if (pos + 1 == 7) {
                                            mKeyBoardDialog.mCityPop.dismiss();
                                            mKeyBoardDialog.mLetterPop.dismiss();
                                        }
                                    }
                                } else {
                                    // Other colors are typed into eight boxes. A letter in box
                                    // eight (pos 7) keeps focus there and, since pos + 1 == 8,
                                    // closes both keyboards.
                                    if (pos >= 7) {
                                        setViewClick(tv);
                                    } else {
                                        TextView nextView = viewList.get(pos + 1);
                                        setViewClick(nextView);
                                    }

                                    if (pos + 1 == 8) {
                                        mKeyBoardDialog.mCityPop.dismiss();
                                        mKeyBoardDialog.mLetterPop.dismiss();
                                    }
                                }
                                refreshButton();
                            }
                        });
                    }
                }

            }

            mKeyBoardDialog.btnKeyLetterSwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mKeyBoardDialog.cancelWaiteDialog();
                    setCityItemClick(view);
                }
            });
            mKeyBoardDialog.btnKeyLetterDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Delete on an empty box, or on the fixed 临 box, steps back one box and clears
                    // that box. On box one, pos - 1 is -1 and get throws; the catch then only
                    // closes the waiting dialog.
                    if ("".equals(tv.getText())) {
                        try {
                            int pos = viewList.indexOf(tv);
                            TextView preView = viewList.get(pos - 1);
                            setViewClick(preView);
                            preView.setText("");
                        } catch (Exception e) {
                            mKeyBoardDialog.cancelWaiteDialog();
                        }
                    } else {
                        if (tv.getText().toString().contains("临")) {
                            try {
                                int pos = viewList.indexOf(tv);
                                TextView preView = viewList.get(pos - 1);
                                setViewClick(preView);
                                preView.setText("");
                            } catch (Exception e) {
                                mKeyBoardDialog.cancelWaiteDialog();
                            }
                        } else {
                            // Otherwise only the current box is cleared, and focus stays on it.
                            tv.setText("");
                        }

                    }
                    refreshButton();
                }
            });
            mLetterDialogShow = true;
        }

        mKeyBoardDialog.showLetterDialog();
    }

    /**
     * 点击底部的按钮之后的视图的处理
     *
     * @param view  调用者所在的view
     * @param index 调用者自己的索引, 第一个输入框索引为0, 第二个输入框索引为1, 以此类推
     */
    private void setBottomView(View view, int index) {
        // Dismisses whichever other keyboard was opened last before showing the one for this
        // index. The flags are cleared here and set again by setCityItemClick and
        // setLetterItemClick.
        if (index == 0) {
            if (mLetterDialogShow) {
                mKeyBoardDialog.mLetterPop.dismiss();
                mLetterDialogShow = false;
            }
            setCityItemClick(view);
        } else {
            if (mCityDialogShow) {
                mKeyBoardDialog.mCityPop.dismiss();
                mCityDialogShow = false;
            }
            setLetterItemClick(view);
        }
    }

    /**
     * Shows the recent query plates underlined. A tap re-runs the lookup with that entry's stored
     * color, whatever tab is selected.
     */
    class QueryNumAdapter extends BaseQuickAdapter<QueryNumEntity, BaseViewHolder> {

        public QueryNumAdapter() {
            super(R.layout.user_item_textview);
        }


        @Override
        protected void convert(BaseViewHolder helper, final QueryNumEntity item) {

            TextView tvQueryNum = helper.getView(R.id.tv_query_num);
            tvQueryNum.setText(item.plateNum);
            tvQueryNum.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            tvQueryNum.getPaint().setAntiAlias(true);
            tvQueryNum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getOrderWithNum(item.plateNum, item.plateColor);
                }
            });
        }
    }
    /**
     * Both buttons of the one-button notice, used for the already-bound message, simply close it.
     */
    class MyDialogOne implements CommonDialog.DialogCallBack{
        @Override
        public void leftCallBack() {
            commonDialog.cancelDialog();
        }

        @Override
        public void rightCallBack() {
            commonDialog.cancelDialog();
        }
    }

    /**
     * Labels a plate for the confirmation dialogs; color 2 reads 新能源 rather than the tab's 绿牌.
     * Color codes outside 0 to 5 return null.
     */
    public static String getCarInfo(String plateNo, int plateColor) {
        switch (plateColor) {
            case 0: {
                return "蓝牌: " + plateNo;
            }
            case 1: {
                return "黄牌: " + plateNo;
            }
            case 2: {
                return "新能源: " + plateNo;
            }
            case 3: {
                return "黄绿牌: " + plateNo;
            }
            case 4: {
                return "黑牌: " + plateNo;
            }
            case 5: {
                return "白牌: " + plateNo;
            }
            default: {
                return null;
            }
        }
    }

}
