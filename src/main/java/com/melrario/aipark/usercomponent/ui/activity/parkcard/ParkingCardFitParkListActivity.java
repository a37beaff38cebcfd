/*
 * Lists the parks where a parking-card rule can be used, relative to the member's current
 * location. The rule id comes from the intent. Refresh and retry both call getParkList, and
 * load-more is off because one response holds the whole list. Each ParkListByPositionRespEntity is
 * copied into a ParkListEntity that also carries a start point (the member) and an end point (the
 * park) before the adapter gets the new list.
 */
package com.melrario.aipark.usercomponent.ui.activity.parkcard;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.melrario.aipark.componentlibrary.base.mvc.MVCBaseActivity;
import com.melrario.aipark.componentlibrary.http.base.CommonCallback;
import com.melrario.aipark.componentlibrary.http.base.CommonResponse;
import com.melrario.aipark.componentlibrary.http.base.RetrofitHttpRequestManager;
import com.melrario.aipark.componentlibrary.http.request.usercomponent.ParkCardRequest;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.ParkListByPositionRespEntity;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.ParkListEntity;
import com.melrario.aipark.componentlibrary.manager.UserManager;
import com.melrario.aipark.componentlibrary.ui.view.CommonTitleBar;
import com.melrario.aipark.componentlibrary.ui.view.LoadingLayout;
import com.melrario.aipark.componentlibrary.ui.vo.homecomponent.MapVo;
import com.melrario.aipark.componentlibrary.utils.MapUtil;
import com.melrario.aipark.usercomponent.R;
import com.melrario.aipark.usercomponent.R2;
import com.melrario.aipark.usercomponent.ui.adapter.parkcard.ParkingCardFitParkListAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 停车卡适用车场列表
 */
public class ParkingCardFitParkListActivity extends MVCBaseActivity {
    @BindView(R2.id.title_bar)
    CommonTitleBar mTitleBar;
    @BindView(R2.id.rv_content)
    RecyclerView mRecyclerView;
    @BindView(R2.id.refreshlayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R2.id.loading)
    LoadingLayout mLoading;
    private ParkingCardFitParkListAdapter mAdapter;
    /**
     * Read from the "parkCardRuleId" extra in initData and sent with every request.
     */
    private String parkCardRuleId;

    @Override
    protected int setLayoutId() {
        return R.layout.user_activity_feed_list;
    }

    @Override
    protected void initData() {
        mTitleBar.setTitle("适用车场");
        parkCardRuleId = getIntent().getStringExtra("parkCardRuleId");
        mAdapter = new ParkingCardFitParkListAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        // Turned off because getParkList sends no page number and always replaces the whole list.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(refreshLayout -> getParkList());
        mLoading.setRetryListener(v -> getParkList());
        getParkList();
    }

    private void getParkList() {
        // Location is read again on each request, so a refresh uses the latest stored position.
        // The same object is passed on to transferToParkListEntity for the start point.
        MapVo location = UserManager.getLocation(this);
        ParkCardRequest request = new ParkCardRequest();
        request.parkCardRuleId = parkCardRuleId;
        // The coordinates sent go through MapUtil.transToMyLnglat, while the start point stored in
        // each entity keeps the unconverted values.
        request.latitude = MapUtil.transToMyLnglat(location.currentLatitude);
        request.longitude = MapUtil.transToMyLnglat(location.currentLongtitude);
        RetrofitHttpRequestManager.getInstance().mHttpHelper.getParkCardScope(request).enqueue(new CommonCallback<CommonResponse<List<ParkListByPositionRespEntity>>>() {
            @Override
            public void onSuccess(Call<CommonResponse<List<ParkListByPositionRespEntity>>> call, CommonResponse<List<ParkListByPositionRespEntity>> response) {
                // Shows content first; the empty check below may then switch to the empty view
                // instead.
                mLoading.showContent();
                // Called in both onSuccess and onFail, so the refresh header stops whichever way
                // the call ends.
                mRefreshLayout.finishRefresh();
                // A null list and an empty list both count as having no parks.
                if (response.value == null || response.value.isEmpty()) {
                    // The empty text is set here because this is the only place this screen shows
                    // the empty view.
                    mLoading.setEmptyText("暂无适用车场!");
                    mLoading.showEmpty();
                    return;
                }
                List<ParkListEntity> parkList = new ArrayList<>();
                for (ParkListByPositionRespEntity bean : response.value) {
                    parkList.add(transferToParkListEntity(bean, location));
                }
                // Replaces any list from an earlier load.
                mAdapter.setNewData(parkList);
            }

            @Override
            public void onFail(Call<CommonResponse<List<ParkListByPositionRespEntity>>> call, int code, String msg) {
                mRefreshLayout.finishRefresh();
                // -1 gets the no-network view, and every other code gets the error view.
                if (code == -1) {
                    mLoading.showNoNet();
                } else {
                    mLoading.showError();
                }
            }
        });
    }

    /**
     * Copies the display fields one to one. It adds the member's position as the start point and
     * converts the park's coordinates with MapUtil.transToGaodeLatlog for the end point.
     */
    private ParkListEntity transferToParkListEntity(ParkListByPositionRespEntity bean, MapVo location) {
        ParkListEntity entity = new ParkListEntity();
        entity.parkId = bean.parkId;
        entity.parkName = bean.parkName;
        entity.parkAddress = bean.parkAddress;
        entity.parkType = bean.parkType;
        entity.closedParkType = bean.closedParkType;
        entity.distance = bean.distance;
        entity.score = bean.score;
        entity.top = bean.top;
        entity.appointmentState = bean.appointmentState;
        entity.spaceType = bean.spaceType;
        entity.invoiceStatus = bean.invoiceStatus;
        entity.startLat = location.currentLatitude;
        entity.startLng = location.currentLongtitude;
        entity.endLat = MapUtil.transToGaodeLatlog(bean.latitude);
        entity.endLng = MapUtil.transToGaodeLatlog(bean.longitude);
        return entity;
    }
}
