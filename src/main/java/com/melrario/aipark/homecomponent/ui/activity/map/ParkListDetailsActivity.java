/*
 * Park detail page built from a ParkListEntity passed in the intent. Name and address show
 * immediately. Distance and description, berth prediction, charge rule, favourite state and nearby
 * parks are each requested separately through MapController and HomeController. Each callback
 * fills only its own view, so they may finish in any order. The favourite toggle needs a login and
 * updates its label only after the server confirms.
 */
package com.melrario.aipark.homecomponent.ui.activity.map;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrario.aipark.componentlibrary.base.mvc.MVCBaseActivity;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.BerthPredictEntity;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.ParkDetailRespEntity;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.ParkListEntity;
import com.melrario.aipark.componentlibrary.manager.UserManager;
import com.melrario.aipark.componentlibrary.router.ARouterManager;
import com.melrario.aipark.componentlibrary.utils.StringUtils;
import com.melrario.aipark.homecomponent.R;
import com.melrario.aipark.homecomponent.ui.adapter.map.ParkDetailNearByAdapter;
import com.melrario.aipark.homecomponent.ui.controller.HomeController;
import com.melrario.aipark.homecomponent.ui.controller.MapController;

/**
 * 停车点详情：车场信息、空闲车位、收费规则、收藏，以及附近的其他车场
 */
public class ParkListDetailsActivity extends MVCBaseActivity {

    /**
     * The whole park object comes from the "parkListEntity" serializable extra and is the key for
     * every request here.
     */
    private ParkListEntity mPark;
    private TextView tvCollect;
    /**
     * Mirror of the shown favourite state, 1 meaning collected; it is 0 until getCollectParkState
     * answers.
     */
    private int mCollectionState;

    @Override
    protected int setLayoutId() {
        return R.layout.home_activity_park_details;
    }

    @Override
    protected void initData() {
        // The cast assumes the launcher put a ParkListEntity under this key; every following line
        // dereferences it.
        mPark = (ParkListEntity) getIntent().getSerializableExtra("parkListEntity");
        ((TextView) findViewById(R.id.tv_park_name)).setText(mPark.parkName);
        ((TextView) findViewById(R.id.tv_address)).setText(mPark.parkAddress);
        TextView tvDescription = findViewById(R.id.tv_description);
        TextView tvBerths = findViewById(R.id.tv_berths);
        tvCollect = findViewById(R.id.tv_collect);
        // Distance is measured from the entity's startLat and startLng, then formatted by
        // StringUtils.formatDistance.
        MapController.getInstance().getParkDetail(mPark.parkId, mPark.startLat, mPark.startLng, data -> {
            ParkDetailRespEntity detail = (ParkDetailRespEntity) data;
            tvDescription.setText("距离" + StringUtils.formatDistance(detail.distance) + "  " + detail.description);
        });
        MapController.getInstance().getParkPredictData(mPark.parkId, data -> {
            BerthPredictEntity predict = (BerthPredictEntity) data;
            tvBerths.setText("空闲车位 " + predict.berthsAvailable + " / " + predict.amount);
        });
        // The charge-rule view is handed to the controller, which writes the rule into it itself.
        MapController.getInstance().getChargeRule(mPark, findViewById(R.id.tv_charge_rule));
        // The callback's data is cast to Integer and becomes both the label and mCollectionState.
        MapController.getInstance().getCollectParkState(mPark.parkId, data -> showCollectionState((Integer) data));
        tvCollect.setOnClickListener(v -> {
            // Logged-out users are sent to login and nothing is sent to the server.
            if (!UserManager.isLogin()) {
                ARouterManager.LoginComponent.skipToLoginActivity(false);
                return;
            }
            // The new state is the opposite of the current one, e.g. 1 becomes 0 to un-collect;
            // the label changes only in the success callback, so a failed call leaves it as it
            // was.
            int state = mCollectionState == 1 ? 0 : 1;
            MapController.getInstance().collectPark(mPark.parkId, state, data -> showCollectionState(state));
        });
        ParkDetailNearByAdapter nearByAdapter = new ParkDetailNearByAdapter(mActivity);
        ((RecyclerView) findViewById(R.id.rv_near_by)).setAdapter(nearByAdapter);
        // The controller fills the nearby-park adapter using the current park as reference.
        HomeController.getInstance().getNearByParks(nearByAdapter, mPark);
    }

    /**
     * Keeps the field and the label in step so the next tap flips from the state actually shown.
     */
    private void showCollectionState(int state) {
        mCollectionState = state;
        tvCollect.setText(state == 1 ? "已收藏" : "收藏");
    }
}
