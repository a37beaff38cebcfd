/*
 * Lets the user type a plate number and look up unpaid parking orders for it. initData logs a
 * statistics event, focuses the input, shows the keyboard after a delay and re-checks the query
 * button on each text change. The button sends the cached text to getOrderWithNum. That method
 * first saves a 7- or 8-character plate to a short shared history of searched plates. It then
 * requests arrears records and opens the replace-pay order list when any order comes back. A
 * separate link switches to the add-car page instead.
 */
package com.melrario.aipark.usercomponent.ui.activity;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.melrario.aipark.componentlibrary.base.mvc.MVCBaseActivity;
import com.melrario.aipark.componentlibrary.bigdata.StatisticsAgent;
import com.melrario.aipark.componentlibrary.bigdata.bean.AgentBean;
import com.melrario.aipark.componentlibrary.http.base.CommonCallback;
import com.melrario.aipark.componentlibrary.http.base.CommonResponse;
import com.melrario.aipark.componentlibrary.http.base.RetrofitHttpRequestManager;
import com.melrario.aipark.componentlibrary.http.request.ordercomponent.CarDebtListRequest;
import com.melrario.aipark.componentlibrary.http.response.common.CarEntity;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.ParkRecordGroupRespEntity;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.ParkRecordRespEntity;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.ReplaceParkRecordEntity;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.QueryNumEntity;
import com.melrario.aipark.componentlibrary.router.ARouterManager;
import com.melrario.aipark.componentlibrary.ui.view.CommonTitleBar;
import com.melrario.aipark.componentlibrary.utils.AppShare;
import com.melrario.aipark.componentlibrary.utils.ToastUtils;
import com.melrario.aipark.usercomponent.R;
import com.melrario.aipark.usercomponent.R2;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;

public class AddSpecialCarActivity extends MVCBaseActivity {

    @BindView(R2.id.ll_root)
    LinearLayout llRoot;
    @BindView(R2.id.titleBar)
    CommonTitleBar mTitleBar;
    @BindView(R2.id.ll_license_view)
    LinearLayout llLicenseView;
    @BindView(R2.id.et_number_input)
    EditText etInput;
    @BindView(R2.id.btn_sure)
    Button btnSure;
    @BindView(R2.id.cl_special)
    ConstraintLayout clSpecial;
    @BindView(R2.id.tv_special)
    TextView tvSpecial;

    private boolean is8DigitCar = false; // 默认是7位
    private String mInputNumber;

    private boolean mLetterDialogShow;
    private boolean mCityDialogShow;
    private List<TextView> viewList = new ArrayList<>();

    /**
     * mPage and mPageSize are sent as the page number and size of every query. Nothing here
     * changes them, so each lookup asks for page 1 with 10 records.
     */
    private int mDefaultpage = 1;
    private int mPage = 1;
    private int mPageSize = 10;

    @Override
    protected int setLayoutId() {  return R.layout.user_activity_addspecialcar; }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initData() {
        StatisticsAgent.getInstance(mActivity).analysis(new AgentBean("help_sub"));
        btnSure.setText("查询");
        // The link opens the add-car page with mode 6 and then finishes this page, so Back does
        // not return here.
        tvSpecial.setOnClickListener(v -> {
            ARouterManager.UserComponent.skipToAddCarActivity(6);
            finish();
        });
        etInput.setFocusable(true);
        etInput.setFocusableInTouchMode(true);
        etInput.requestFocus();
        // This is a one-shot java.util.Timer. After 600 ms its task runs on the timer's own thread
        // and asks the input method to show the keyboard for the focused input. It then cancels
        // the timer so that thread ends.
        final Timer keyboardTimer = new Timer();
        keyboardTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) etInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputManager != null) {
                    inputManager.showSoftInput(etInput, 0);
                }
                keyboardTimer.cancel();
            }
        }, 600);
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit recomputes mInputNumber, which is the value the query button later
                // sends.
                refreshButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Caches the text in mInputNumber and enables the button only when it has at least one
     * character. For example, deleting the last character disables it again.
     */
    public void refreshButton() {
        mInputNumber = etInput.getText() + "";
        if (TextUtils.isEmpty(mInputNumber) || mInputNumber.length() < 1) {
            btnSure.setEnabled(false);
        } else {
            btnSure.setEnabled(true);
        }
    }

    /**
     * The binding class forwards btn_sure clicks here, and the id check keeps any other id from
     * starting a query.
     */
    @OnClick({R2.id.btn_sure})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.btn_sure) {
            sure();
        }
    }

    /**
     * Uses the text cached by the last text change rather than reading the input again.
     */
    private void sure() {
        getOrderWithNum(mInputNumber);
    }

    private boolean isRepeatCar(List<CarEntity> mCarList, String plateNumber) {
        if (mCarList == null || mCarList.isEmpty()) return false;
        for (CarEntity carEntity : mCarList) {
        }
        return false;
    }


    /**
     * 根据车牌号获取待缴订单
     */
    private void getOrderWithNum(String plateNumber) {
        // Only 7- or 8-character plates enter the history; a plate of any other length is still
        // queried but not saved. A plate already in the list stays where it is, and the list is
        // not rewritten.
        if (plateNumber.length() == 7 || plateNumber.length() == 8) {
            // The history is read under the key "queryNumEntities" and saved back under the same
            // key.
            List<QueryNumEntity> queryNumEntities = AppShare.getInstance(mActivity).getList("queryNumEntities",QueryNumEntity.class);
            boolean isExists = false;
            for (int i = 0; i < queryNumEntities.size(); i++) {
                if (plateNumber.equals(queryNumEntities.get(i).plateNum)) {
                    isExists = true;
                }
            }
            if (!isExists){
                QueryNumEntity queryNumEntity = new QueryNumEntity();
                queryNumEntity.plateNum = plateNumber;
                queryNumEntities.add(0, queryNumEntity);
                // The new plate is inserted at the front, so the list runs newest first, as on the
                // add-car page that shares it. Over three entries, only the newest three are kept.
                // For example, [C,B,A] plus D is saved as [D,C,B].
                if (queryNumEntities.size() > 3){
                    List<QueryNumEntity> shangchuanQueryNumEntities = new ArrayList<>();
                    for (int i = 0; i < queryNumEntities.size(); i++) {
                        if (i < 3){
                            shangchuanQueryNumEntities.add(queryNumEntities.get(i));
                        }
                    }
                    queryNumEntities= shangchuanQueryNumEntities;
                }
                AppShare.getInstance(mActivity).putObject("queryNumEntities", queryNumEntities);
            }
        }
        CarDebtListRequest queryParkingRequest = new CarDebtListRequest();
        // Colour 0 is sent for every query; getCarInfo labels code 0 as a blue plate.
        queryParkingRequest.plateColor = 0;
        queryParkingRequest.plateNumber = plateNumber;
        queryParkingRequest.pageSize = mPageSize;
        queryParkingRequest.pageNum = mPage;
        // The dialog stays up until the response arrives; both onSuccess and onComplete hide it.
        showLoadingDialog();
        RetrofitHttpRequestManager
                .getInstance()
                .mHttpHelper
                .getCarPlateArrearsRecord(queryParkingRequest)
                .enqueue(new CommonCallback<CommonResponse<ReplaceParkRecordEntity>>() {
                    @Override
                    public void onSuccess(Call<CommonResponse<ReplaceParkRecordEntity>> call, CommonResponse<ReplaceParkRecordEntity> response) {
                        hideDialog();
                        ReplaceParkRecordEntity entity = response.value;
                        // A null value means the response carried no result, so the server's desc
                        // text is shown as a toast instead.
                        if (entity == null){
                            ToastUtils.showShortToastSafe(mActivity, response.desc);
                            return;
                        }
                        List<ParkRecordGroupRespEntity> groupEntities = entity.debtOrder;
                        List<ParkRecordRespEntity> recordRespEntities = entity.innerOrder;
                        // Either list being non-empty opens the same order list page for this
                        // plate, so checking innerOrder first changes nothing. A response with
                        // both lists null or empty shows a no-orders toast.
                        if (recordRespEntities != null && recordRespEntities.size() > 0){
                            ARouterManager.OrderComponent.skipToReplacePayOrderListActivity(0,plateNumber);
                        }else if (groupEntities != null && groupEntities.size() > 0){
                            ARouterManager.OrderComponent.skipToReplacePayOrderListActivity(0,plateNumber);
                        }else{
                            ToastUtils.showShortToastSafe(mActivity,"未查询到缴费订单");
                        }

                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        hideDialog();
                    }
                });
    }

    /**
     * Prefixes the plate with a label for colour codes 0 to 5; for example, code 2 gives the
     * new-energy label. Any other code returns null.
     */
    public static String getCarInfo(String plateNumber, int plateColor) {
        String carInfo = null;
        switch (plateColor) {
            case 0:
                carInfo = "蓝牌: " + plateNumber;
                break;
            case 1:
                carInfo = "黄牌: " + plateNumber;
                break;
            case 2:
                carInfo = "新能源: " + plateNumber;
                break;
            case 3:
                carInfo = "黄绿牌: " + plateNumber;
                break;
            case 4:
                carInfo = "黑牌: " + plateNumber;
                break;
            case 5:
                carInfo = "白牌: " + plateNumber;
                break;
        }
        return carInfo;
    }

}
