/*
 * Shows a charging connector's details and its fee settings, filled from one server request.
 * initData reads connectorId and thirdCode from the launching intent and calls
 * getChargeDeviceDetails, which sends whichever of the two is set. On success it stores the
 * connector and fee entities in fields, updates the charge progress and writes the fee texts. It
 * also passes the connector to setDataForView, which uses setChargeType, setDeviceState and
 * getNationalStandard to turn codes into text. onViewClicked hands the stored entities to the fee
 * details screen, so they stay null until a successful response arrives.
 */
package com.melrario.aipark.chargecomponent.ui.activity;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melrario.aipark.chargecomponent.R;
import com.melrario.aipark.chargecomponent.R2;
import com.melrario.aipark.componentlibrary.base.mvc.MVCBaseActivity;
import com.melrario.aipark.componentlibrary.http.base.CommonCallback;
import com.melrario.aipark.componentlibrary.http.base.CommonResponse;
import com.melrario.aipark.componentlibrary.http.base.RetrofitHttpRequestManager;
import com.melrario.aipark.componentlibrary.http.request.chargecomponent.ChargeDeviceDetailsRequest;
import com.melrario.aipark.componentlibrary.http.response.chargecomponent.ChargeDeviceDetailsResponse;
import com.melrario.aipark.componentlibrary.http.response.chargecomponent.ChargeDeviceEntity;
import com.melrario.aipark.componentlibrary.http.response.chargecomponent.ChargeDeviceFeeDetailsEntity;
import com.melrario.aipark.componentlibrary.http.response.chargecomponent.ChargingCurrentInfoEntity;
import com.melrario.aipark.componentlibrary.router.ARouterManager;
import com.melrario.aipark.componentlibrary.ui.view.CommonTitleBar;
import com.melrario.aipark.componentlibrary.ui.view.ProgressView;
import com.melrario.aipark.componentlibrary.utils.PriceUtils;

import retrofit2.Call;

/**
 * @description:充电桩详情错误页面
 */
@Deprecated
public class ChargeDeviceDetailErrorActivity extends MVCBaseActivity {

    //<editor-fold default desc="变量">
    /**
     * 头部View
     */
    @BindView(R2.id.actionbar)
    CommonTitleBar actionBar;

    /**
     * Shown only when the connector reports a ground lock id that is neither empty nor "-1";
     * otherwise setDataForView hides it.
     */
    @BindView(R2.id.tv_lock)
    TextView tvLock;
    @BindView(R2.id.tv_device_name)
    TextView tvDeviceName;
    @BindView(R2.id.tv_charge_interface)
    TextView tvChargeInterface;
    @BindView(R2.id.tv_charge_type)
    TextView tvChargeType;
    @BindView(R2.id.tv_charge_power)
    TextView tvChargePower;
    @BindView(R2.id.tv_charge_money)
    TextView tvChargeMoney;
    @BindView(R2.id.tv_money_explain)
    TextView tvMoneyExplain;
    @BindView(R2.id.tv_park_num)
    TextView tvParkNum;
    /**
     * 电价
     */
    @BindView(R2.id.tv_electric_money)
    TextView tvElectricMoney;
    /**
     * 服务费
     */
    @BindView(R2.id.tv_service_money)
    TextView tvServiceMoney;
    /**
     * 充电枪口状态图标
     */
    @BindView(R2.id.iv_charge_status)
    ImageView ivChargeStatus;
    /**
     * 充电枪状态
     */
    @BindView(R2.id.rl_status_error)
    RelativeLayout rlStatusError;
    /**
     * Toggled against rlStatusError: status 3 shows this one, 0 or 255 shows the error one, and
     * any other status leaves both as the layout defines them.
     */
    @BindView(R2.id.rl_status_charging)
    RelativeLayout rlStatusCharging;

    @BindView(R2.id.tv_charge_status)
    TextView tvChargeStatus;

    @BindView(R2.id.progressView)
    ProgressView mProgressView;

    /**
     * Holds 0 when the intent carries no id, which getChargeDeviceDetails turns into a null id in
     * the request.
     */
    private Long connectorId; // 充电桩id
    private ChargeDeviceEntity chargeDeviceEntity; //充电桩信息
    private ChargeDeviceFeeDetailsEntity feeDetailsEntity; // 充电桩收费信息
    /**
     * Empty or absent values are sent as null in the request.
     */
    private String thirdCode;//第三方编码
    //</editor-fold>

    //<editor-fold default desc="设置页面配置">
    @Override
    protected int setLayoutId() {
        return R.layout.charge_activity_charge_device_details_error;
    }

    @Override
    protected void initData() {
        // The 0L default means a missing extra and an explicit 0 are treated alike.
        connectorId = getIntent().getLongExtra("connectorId", 0L);
        thirdCode = getIntent().getStringExtra("thirdCode");
        // Runs after both extras are read because the request is built from them.
        getChargeDeviceDetails();

    }
    //</editor-fold>

    //<editor-fold default desc="界面监听">

    /**
     * 设置数据到View
     *
     * @param deviceEntity
     */
    private void setDataForView(ChargeDeviceEntity deviceEntity) {
        tvDeviceName.setText(deviceEntity.connectorName);
        tvParkNum.setText(deviceEntity.parkNo);
        // The power value is joined to the unit, so 60 becomes "60KW".
        tvChargePower.setText(deviceEntity.power + "KW");
        // 充电桩国标 1:2011; 2:2015; 3:2011/2015
        tvChargeInterface.setText("国标" + getNationalStandard(deviceEntity.nationalStandard));
        // 0 和 255 显示故障，3 显示充电中
        if (deviceEntity.status == 0 || deviceEntity.status == 255) {
            rlStatusError.setVisibility(View.VISIBLE);
            rlStatusCharging.setVisibility(View.GONE);
        } else if (deviceEntity.status == 3) {
            rlStatusError.setVisibility(View.GONE);
            rlStatusCharging.setVisibility(View.VISIBLE);
        }

        // isEmpty is checked first and also covers null, so equals is only reached with a
        // non-empty id.
        if (TextUtils.isEmpty(deviceEntity.groundLockId) || deviceEntity.groundLockId.equals("-1")) {
            tvLock.setVisibility(View.GONE);
        } else {
            tvLock.setVisibility(View.VISIBLE);
        }
        // 充电枪类型： 1:直流快充; 2:交流慢充
        setChargeType(deviceEntity.chargeType);
        // 充电枪当前状态
        setDeviceState(deviceEntity.status);
        // setFlags sets the paint's flags to the underline flag alone rather than adding it to the
        // existing ones.
        tvMoneyExplain.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    /**
     * 设置充电类型
     *
     * @param chargeType 充电类型
     */
    private void setChargeType(int chargeType) {
        // Codes other than 1 and 2 leave the text as it was.
        if (chargeType == 1) {
            tvChargeType.setText("直流快充");
        } else if (chargeType == 2) {
            tvChargeType.setText("交流慢充");
        }
    }

    /**
     * 充电桩当前状态设置
     *
     * @param status 充电桩当前状态
     */
    private void setDeviceState(int status) {
        // Codes 2, 3 and 4 share the same "占用" icon and colour; any code outside 0-5 and 255
        // leaves the icon and text unchanged.
        switch (status) {
            case 0:
            case 255:
                //故障
                ivChargeStatus.setImageResource(R.mipmap.common_iv_charge_error);
                tvChargeStatus.setText("故障");
                tvChargeStatus.setTextColor(getResources().getColor(R.color.common_color_333333));
                break;
            case 1:
                //空闲
                ivChargeStatus.setImageResource(R.mipmap.common_iv_charge_idle);
                tvChargeStatus.setText("空闲");
                tvChargeStatus.setTextColor(getResources().getColor(R.color.common_color_1FAD3F));
                break;
            case 2:
                //占用
                ivChargeStatus.setImageResource(R.mipmap.common_iv_charge_employ);
                tvChargeStatus.setText("占用");
                tvChargeStatus.setTextColor(getResources().getColor(R.color.common_color_F5B30C));
                break;
            case 3:
                //占用
                ivChargeStatus.setImageResource(R.mipmap.common_iv_charge_employ);
                tvChargeStatus.setText("占用");
                tvChargeStatus.setTextColor(getResources().getColor(R.color.common_color_F5B30C));
                break;
            case 4:
                //占用
                ivChargeStatus.setImageResource(R.mipmap.common_iv_charge_employ);
                tvChargeStatus.setText("占用");
                tvChargeStatus.setTextColor(getResources().getColor(R.color.common_color_F5B30C));
                break;
            case 5:
                //预留
                ivChargeStatus.setImageResource(R.mipmap.common_iv_charge_reservation);
                tvChargeStatus.setText("预留");
                tvChargeStatus.setTextColor(getResources().getColor(R.color.common_color_517AF4));
                break;
        }
    }

    //</editor-fold>

    //<editor-fold default desc="数据请求">

    /**
     * 获取充电桩详情 和  停车场收费配置
     */
    private void getChargeDeviceDetails() {
        ChargeDeviceDetailsRequest request = new ChargeDeviceDetailsRequest();
        // connectorId is unboxed for this check. 0 means no id was passed, so the field is left
        // null instead of sending 0.
        if (connectorId == 0) {
            request.connectorId = null;
        } else {
            request.connectorId = connectorId;
        }
        if (TextUtils.isEmpty(thirdCode)) {
            request.thirdCode = null;
        } else {
            request.thirdCode = thirdCode;
        }
        // enqueue runs the request asynchronously; the callback below is where every view update
        // for this screen happens.
        Call<CommonResponse<ChargeDeviceDetailsResponse>> userCapacityInfo = RetrofitHttpRequestManager.getInstance().mHttpHelper.getChargeDeviceDetails(request);
        userCapacityInfo.enqueue(new CommonCallback<CommonResponse<ChargeDeviceDetailsResponse>>() {
            @Override
            public void onSuccess(Call<CommonResponse<ChargeDeviceDetailsResponse>> call, CommonResponse<ChargeDeviceDetailsResponse> response) {
                // With no payload nothing is updated, and the previously stored entities are kept.
                if (response.value == null)
                    return;

                chargeDeviceEntity = response.value.connectorDetails;
                feeDetailsEntity = response.value.feeDetails;

                // Progress is set only when the response status and the connector's own status are
                // both 3 and current info is present. The cast to int drops any fraction, so a soc
                // of 82.7 shows as 82.
                if (response.value.status == 3) {
                    ChargingCurrentInfoEntity infoEntity = response.value.currentInfo;
                    if (infoEntity != null && chargeDeviceEntity != null && chargeDeviceEntity.status == 3) {
                        mProgressView.setmPress((int) infoEntity.soc);
                    }
                }
                // A null connector skips all connector fields, but the fee texts below are still
                // written if fee details exist.
                if (chargeDeviceEntity != null)
                    setDataForView(chargeDeviceEntity);

                if (feeDetailsEntity != null) {
                    // The fee period is shown in tvChargeMoney as start and end joined by "-".
                    tvChargeMoney.setText(feeDetailsEntity.startTime + "-" + feeDetailsEntity.endTime);
                    // Both prices go through PriceUtils.formatFen2Yuan and get the suffix "元/度".
                    tvElectricMoney.setText(PriceUtils.formatFen2Yuan(feeDetailsEntity.elecPrice) + "元/度");
                    tvServiceMoney.setText(PriceUtils.formatFen2Yuan(feeDetailsEntity.servicePrice) + "元/度");
                }

            }

            // Failures are ignored, so the views keep their layout defaults and the entity fields
            // stay null.
            @Override
            public void onFail(Call<CommonResponse<ChargeDeviceDetailsResponse>> call, int code, String desc) {
            }
        });
    }
    //</editor-fold>

    //<editor-fold default desc="点击事件">

    /**
     * 控件点击事件监听
     */
    @OnClick({R2.id.tv_money_explain})
    public void onViewClicked(View view) {
        // Passes the stored entities as they are, which are null if the request has not yet
        // succeeded.
        if (view.getId() == R.id.tv_money_explain) {
            ARouterManager.ChargeComponent.skipToChargeFeeDetailsActivity(chargeDeviceEntity, feeDetailsEntity);
        }
    }
    //</editor-fold>

    /**
     * 充电桩国标 1:2011; 2:2015; 3:2011/2015
     *
     * @param nationalStandard 充电桩国标值
     */
    private String getNationalStandard(int nationalStandard) {
        // Stays "" for any code other than 1, 2 or 3.
        String nationalStandardStr = "";
        switch (nationalStandard) {
            case 1:
                nationalStandardStr = "2011";
                break;
            case 2:
                nationalStandardStr = "2015";
                break;
            case 3:
                nationalStandardStr = "2011/2015";
                break;
        }
        return nationalStandardStr;
    }

}
