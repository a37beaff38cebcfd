/*
 * Message centre with three tabs, system, payment and charging, sharing one pull-to-refresh list.
 * The radio group decides which adapter the RecyclerView shows. getList reads the checked tab each
 * time to pick the endpoint and the matching adapter. A single mPage counter serves whichever tab
 * is active and resets on every tab switch. The title bar's right text marks all messages read.
 */
package com.melrario.aipark.homecomponent.ui.activity.message;

import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.melrario.aipark.componentlibrary.base.mvc.MVCBaseActivity;
import com.melrario.aipark.componentlibrary.http.base.CommonCallback;
import com.melrario.aipark.componentlibrary.http.base.CommonResponse;
import com.melrario.aipark.componentlibrary.http.base.RetrofitHttpRequestManager;
import com.melrario.aipark.componentlibrary.http.request.homecomponent.MsgListRequest;
import com.melrario.aipark.componentlibrary.ui.view.CommonTitleBar;
import com.melrario.aipark.componentlibrary.ui.view.LoadingLayout;
import com.melrario.aipark.componentlibrary.utils.ToastUtils;
import com.melrario.aipark.homecomponent.R;
import com.melrario.aipark.homecomponent.R2;
import com.melrario.aipark.homecomponent.ui.adapter.message.MessageChargeAdapter;
import com.melrario.aipark.homecomponent.ui.adapter.message.PayMsgAdapter;
import com.melrario.aipark.homecomponent.ui.adapter.message.SystemMsgAdapter;
import com.melrario.aipark.componentlibrary.http.base.PageListCallback;

import retrofit2.Call;

/**
 * 消息中心：系统消息、缴费消息、充电消息三个页签，标题栏右侧"全部已读"
 */
public class MessageActivity extends MVCBaseActivity {

    @BindView(R2.id.title_bar)
    CommonTitleBar mTitleBar;
    @BindView(R2.id.rg_msg_type)
    RadioGroup rgMsgType;
    @BindView(R2.id.refreshlayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R2.id.loading)
    LoadingLayout mLoading;
    @BindView(R2.id.recyclerview)
    RecyclerView mRecyclerView;

    /**
     * Each tab keeps its own adapter, so switching back shows that tab's old rows until the reload
     * replaces them.
     */
    private final SystemMsgAdapter mSystemMsgAdapter = new SystemMsgAdapter();
    private final PayMsgAdapter mPayMsgAdapter = new PayMsgAdapter();
    private final MessageChargeAdapter mChargeAdapter = new MessageChargeAdapter();
    /**
     * 1-based page of the current tab; shared by all three tabs, which is why a tab switch resets
     * it.
     */
    private int mPage = 1;

    @Override
    protected int setLayoutId() {
        return R.layout.home_activity_message;
    }

    @Override
    protected void initData() {
        mTitleBar.setRightTextViewClickListener(v -> readAllMessage());
        // A tab change swaps the adapter first and then reloads page 1, so getList's result lands
        // in the adapter being shown.
        rgMsgType.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_pay_msg) {
                mRecyclerView.setAdapter(mPayMsgAdapter);
            } else if (checkedId == R.id.rb_charge_msg) {
                mRecyclerView.setAdapter(mChargeAdapter);
            } else {
                // Any other id, including system messages, falls back to the system-message
                // adapter.
                mRecyclerView.setAdapter(mSystemMsgAdapter);
            }
            mPage = 1;
            getList();
        });
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPage = 1;
                getList();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request; a failed page is rolled back by the onPageFailed
                // handler in getList.
                mPage++;
                getList();
            }
        });
        // Retry reloads the current page of whichever tab is checked.
        mLoading.setRetryListener(v -> getList());
        // System messages are the initial tab; getList falls into its else branch unless another
        // radio button is checked.
        mRecyclerView.setAdapter(mSystemMsgAdapter);
        getList();
    }

    private void getList() {
        MsgListRequest request = new MsgListRequest();
        // This request object is used by the system and payment endpoints; the charging endpoint
        // is called with mPage alone.
        request.page = mPage;
        request.pageSize = 10;
        // The endpoint is chosen from the checked button at call time, not from the adapter on
        // screen.
        int checkedId = rgMsgType.getCheckedRadioButtonId();
        if (checkedId == R.id.rb_pay_msg) {
            RetrofitHttpRequestManager.getInstance().mHttpHelper.getUserPayMessage(request)
                    .enqueue(new PageListCallback<>(mPage, mPayMsgAdapter, mRefreshLayout, mLoading).onPageFailed(page -> mPage = Math.min(mPage, page - 1)));
        } else if (checkedId == R.id.rb_charge_msg) {
            RetrofitHttpRequestManager.getInstance().mHttpHelper.getChargeMessageList(mPage)
                    .enqueue(new PageListCallback<>(mPage, mChargeAdapter, mRefreshLayout, mLoading).onPageFailed(page -> mPage = Math.min(mPage, page - 1)));
        } else {
            RetrofitHttpRequestManager.getInstance().mHttpHelper.getUserSystemMessage(request)
                    .enqueue(new PageListCallback<>(mPage, mSystemMsgAdapter, mRefreshLayout, mLoading).onPageFailed(page -> mPage = Math.min(mPage, page - 1)));
        }
    }

    /**
     * 未读角标由首页回到前台时重新查询
     */
    private void readAllMessage() {
        RetrofitHttpRequestManager.getInstance().mHttpHelper.readAllMessage()
                .enqueue(new CommonCallback<CommonResponse>() {
                    @Override
                    public void onSuccess(Call<CommonResponse> call, CommonResponse response) {
                        // Only a toast is shown on success.
                        ToastUtils.showShortToast(mActivity, "已全部标为已读");
                    }
                });
    }
}
