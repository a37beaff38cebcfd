/*
 * Shows the Mine tab as one MineAdapter inside a RecyclerView driven by a DelegateAdapter.
 * initData must run first, because refreshData and the update-tips handler skip the adapter while
 * it is null. Each time the tab becomes visible, and on login or logout events, refreshData does
 * one of two things. For a guest it clears the header; for a logged-in user it requests balance
 * info and the car list, and the balance reply decides whether the merchant row appears. An
 * update-tips flag received by event is kept in a field so that every rebuild of the row list
 * applies it again.
 */
package com.melrario.aipark.usercomponent.ui.fragment;

import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.melrario.aipark.componentlibrary.base.mvc.MVCBaseFragment;
import com.melrario.aipark.componentlibrary.eventbus.homecomponent.HomeActivityAction;
import com.melrario.aipark.componentlibrary.eventbus.logincomponent.LoginActivityAction;
import com.melrario.aipark.componentlibrary.http.base.CommonCallback;
import com.melrario.aipark.componentlibrary.http.base.CommonResponse;
import com.melrario.aipark.componentlibrary.http.base.RetrofitHttpRequestManager;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.MyBalanceInfoQueryEntity;
import com.melrario.aipark.componentlibrary.manager.UserManager;
import com.melrario.aipark.componentlibrary.ui.view.vlayout.DelegateAdapter;
import com.melrario.aipark.componentlibrary.ui.view.vlayout.VirtualLayoutManager;
import com.melrario.aipark.componentlibrary.ui.view.vlayout.layout.LinearLayoutHelper;
import com.melrario.aipark.usercomponent.R;
import com.melrario.aipark.usercomponent.R2;
import com.melrario.aipark.usercomponent.ui.adapter.MineAdapter;
import com.melrario.aipark_core.event.action.AIparkEventAction;
import com.melrario.aipark_core.event.annotation.AIparkEventBus;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 我的 tab: 用户信息头部和功能列表(MineAdapter)
 */
@AIparkEventBus
public class MineFragment extends MVCBaseFragment {
    @BindView(R2.id.rv_mine)
    RecyclerView rvMine;
    private MineAdapter mMineAdapter;
    /**
     * Holds the latest updateTips value, so a value received while the adapter is null still takes
     * effect, and so does a value received before a row rebuild.
     */
    private boolean isShowUpdateTips;

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.user_fragment_mine;
    }

    @Override
    protected void initData() {
        // The same layout manager is given to both the DelegateAdapter and the RecyclerView.
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(mContext);
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, false);
        rvMine.setLayoutManager(layoutManager);
        rvMine.setAdapter(delegateAdapter);
        mMineAdapter = new MineAdapter(mActivity, mContext, new LinearLayoutHelper());
        // Starts with the guest row list, without the merchant row, until a balance reply says the
        // user is a store.
        setItemContent(false);
        List<DelegateAdapter.Adapter> adapters = new ArrayList<>();
        adapters.add(mMineAdapter);
        delegateAdapter.setAdapters(adapters);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding and showing the fragment does not call onResume, so this hook refreshes on every
        // return to the tab.
        if (!hidden) {
            refreshData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The isHidden check keeps a hidden tab from refreshing when its activity resumes.
        if (!isHidden()) {
            refreshData();
        }
    }

    /**
     * 功能列表: 车辆管理在第一行(显示车辆数), 设置在最后一行(显示更新提示), 商家管理只对商家显示
     */
    private void setItemContent(boolean isStore) {
        // Row order is fixed: car management first, settings last, and the merchant row after
        // credit pay only for stores, giving 7 rows for other users and 8 for a store.
        List<int[]> items = new ArrayList<>();
        items.add(new int[]{R.mipmap.user_ic_mine_car, R.string.user_mine_car_manage});
        items.add(new int[]{R.mipmap.user_ic_mine_invoice, R.string.user_mine_invoice});
        items.add(new int[]{R.mipmap.user_ic_mine_credit_pay, R.string.user_mine_credit_pay});
        if (isStore) {
            items.add(new int[]{R.mipmap.user_ic_mine_merchant, R.string.user_mine_merchant});
        }
        items.add(new int[]{R.mipmap.user_ic_mine_feedback, R.string.user_mine_feedback});
        items.add(new int[]{R.mipmap.user_ic_mine_faq, R.string.user_mine_faq});
        items.add(new int[]{R.mipmap.user_ic_mine_service, R.string.user_mine_service});
        items.add(new int[]{R.mipmap.user_ic_mine_setting, R.string.user_setting});
        // Splits the pairs into two parallel arrays of equal length, where index i of each
        // describes row i.
        int[] drawables = new int[items.size()];
        int[] texts = new int[items.size()];
        for (int i = 0; i < items.size(); i++) {
            drawables[i] = items.get(i)[0];
            texts[i] = items.get(i)[1];
        }
        mMineAdapter.setItemContent(drawables, texts);
        // Rebuilding the rows is followed by applying the stored update-tips flag again.
        mMineAdapter.setUpdateTips(isShowUpdateTips);
    }

    /**
     * 刷新头部(用户信息、余额、卡券数)和车辆数, 未登录时只显示未登录状态
     */
    private void refreshData() {
        // Skips calls that arrive before initData has created the adapter, such as an early
        // lifecycle callback or event.
        if (mMineAdapter == null) {
            return;
        }
        // Guest path: it clears the balance, shows the non-store rows and makes no request.
        if (!UserManager.isLogin()) {
            mMineAdapter.setBalanceInfo(null);
            setItemContent(false);
            return;
        }
        // Position 0 is rebound at once, before either reply arrives.
        mMineAdapter.notifyItemChanged(0);
        RetrofitHttpRequestManager.getInstance().mHttpHelper.queryMyBalanceInfo().enqueue(new CommonCallback<CommonResponse<MyBalanceInfoQueryEntity>>() {
            @Override
            public void onSuccess(Call<CommonResponse<MyBalanceInfoQueryEntity>> call, CommonResponse<MyBalanceInfoQueryEntity> response) {
                // A reply without a value changes nothing, so the header and rows keep their
                // previous state; a non-empty storeId adds the merchant row.
                if (response.value != null) {
                    mMineAdapter.setBalanceInfo(response.value);
                    setItemContent(!TextUtils.isEmpty(response.value.storeId));
                }
            }
        });
        // Independent of the balance request, so the two replies can arrive in either order.
        UserManager.requestCarList(mContext, carList -> mMineAdapter.setCarNum(carList.size()));
    }

    /**
     * Sticky subscription: an event sent with sendDelayMessage before this fragment registers is
     * still delivered on registration, on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AIparkEventAction action) {
        if (action instanceof LoginActivityAction) {
            // Only these two login types trigger a refresh; any other LoginActivityAction type is
            // ignored.
            if (action.getType().equals("loginSuccess") || action.getType().equals("logOut")) {
                refreshData();
            }
        } else if (action instanceof HomeActivityAction && action.getType().equals("updateTips")) {
            // The cast unboxes the payload, so an updateTips action must carry a non-null Boolean.
            isShowUpdateTips = (boolean) action.getData();
            if (mMineAdapter != null) {
                mMineAdapter.setUpdateTips(isShowUpdateTips);
            }
        }
    }
}
