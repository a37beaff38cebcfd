/*
 * Shows a paged list of balance records for one type, grouping records of the same date under one
 * entry. initData wires pull-to-refresh, load-more and the loading view's retry to
 * getInvoiceRecord, which sends the current type and page and merges the reply into mRecordList.
 * mPage is shared state: the listeners change it before a request, and the callbacks read it to
 * decide whether to clear, where to append and which refresh animation to stop. onFinish ends the
 * refresh or load-more state and picks the content or empty view, with mNoMoreData set only for
 * that one call.
 */
package com.melrario.aipark.usercomponent.ui.fragment;

import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.melrario.aipark.componentlibrary.R;
import com.melrario.aipark.componentlibrary.base.mvc.MVCBaseFragment;
import com.melrario.aipark.componentlibrary.http.base.CommonCallback;
import com.melrario.aipark.componentlibrary.http.base.CommonResponse;
import com.melrario.aipark.componentlibrary.http.base.RetrofitHttpRequestManager;
import com.melrario.aipark.componentlibrary.http.request.usercomponent.BalanceDetailRequest;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.BalanceAdapterDetailEntity;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.MerchantBalanceEntity;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.TradeRespEntity;
import com.melrario.aipark.componentlibrary.ui.view.LoadingLayout;
import com.melrario.aipark.componentlibrary.ui.view.immersionbar.ImmersionBar;
import com.melrario.aipark.componentlibrary.utils.DateUtil;
import com.melrario.aipark.componentlibrary.utils.PriceUtils;
import com.melrario.aipark.usercomponent.R2;
import com.melrario.aipark.usercomponent.ui.adapter.BalanceDetailAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class BalanceDetailFragment extends MVCBaseFragment{
    /**
     * Bundle key for the record type; initData reads it back and falls back to 1 when the key is
     * absent.
     */
    private static final String ARG_TYPE = "type";
    private int mType;
    @BindView(R2.id.refreshLayout) SmartRefreshLayout mRefreshLayout;
    @BindView(R2.id.recyclerView) RecyclerView mRecyclerView;
    @BindView(R2.id.loadingLayout) LoadingLayout mLoading;
    /**
     * First page number; a reply for this page replaces the list and ends pull-to-refresh rather
     * than load-more.
     */
    private int mDefaultpage=1;
    private int mPage=1;
    /**
     * True only while onFinish runs after a later page came back empty, so that load-more ends in
     * the no-more-data state.
     */
    private boolean mNoMoreData;
    private BalanceDetailAdapter mRecordAdapter;

    /**
     * Date groups shown by the adapter; each entry holds the records of one date, and the last
     * entry can keep growing as later pages arrive.
     */
    private List<BalanceAdapterDetailEntity> mRecordList=new ArrayList<>();
    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).fitsSystemWindows(false).transparentStatusBar()
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.common_color_white)
                .autoNavigationBarDarkModeEnable(true, 0.2f)
                .init();
    }

    /**
     * The type goes into the arguments bundle rather than a field, and initData reads it from
     * there, so it is also available after the framework recreates the fragment.
     */
    public static BalanceDetailFragment newInstance(int type) {
        BalanceDetailFragment fragment = new BalanceDetailFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayoutId() {
        return com.melrario.aipark.usercomponent.R.layout.user_fragment_record;
    }

    @Override
    protected void initData() {
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the request; onFail lowers it again when that page
                // fails while records are shown, so the next load-more asks for the same page.
                mPage++;
                getInvoiceRecord();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Going back to the first page makes the reply replace mRecordList instead of
                // appending to it.
                mPage=mDefaultpage;
                getInvoiceRecord();
            }
        });

        mLoading.setRetryListener(view -> getInvoiceRecord());
        mRecordAdapter=new BalanceDetailAdapter(getContext(),false);
        mRecyclerView.setAdapter(mRecordAdapter);
        // mType is read here, before the first request below, so that request carries it; with no
        // arguments it keeps the field default of 0.
        if (getArguments() != null) {
            mType = getArguments().getInt(ARG_TYPE, 1);
        }
        // The full-screen loading state is used only for this first load; later requests rely on
        // the refresh header and footer.
        mLoading.showLoading();
        getInvoiceRecord();
    }


    /**
     * Page size is fixed at 10; every reply goes through onSuccess or onFail, and both end in
     * onFinish.
     */
    private void getInvoiceRecord(){
        BalanceDetailRequest request=new BalanceDetailRequest();
        request.type=mType;
        request.pageNum=mPage;
        request.pageSize=10;
        RetrofitHttpRequestManager.getInstance().mHttpHelper.
                getBalanceDetailRecord(request).enqueue(
                new CommonCallback<CommonResponse<List<MerchantBalanceEntity>>>(){
                    @Override
                    public void onSuccess(Call<CommonResponse<List<MerchantBalanceEntity>>> call, CommonResponse<List<MerchantBalanceEntity>> response) {
                        // A null value skips the merge but still reaches onFinish below.
                        if(response.value!=null){
                            List<MerchantBalanceEntity> data = response.value;
                            BalanceAdapterDetailEntity entity=new BalanceAdapterDetailEntity();
                            entity.list=new ArrayList<>();
                            // An empty page changes nothing, so a refresh that returns no records
                            // keeps the records already listed.
                            if(!data.isEmpty()){
                                if(mPage==mDefaultpage){
                                    mRecordList.clear();
                                }

                                // Records join the group at the end of the list when their date
                                // matches, so a date split across two pages stays one group.
                                BalanceAdapterDetailEntity lastData = null;
                                if(mRecordList.size()>0){
                                    lastData = mRecordList.get(mRecordList.size()-1);
                                }
                                for (MerchantBalanceEntity item : data) {
                                    // entity.date is overwritten for each item so getDateStr gives
                                    // this item's date string; when the item joins lastData,
                                    // entity stays unused and is reused for the next item.
                                    entity.date = DateUtil.dateToStamp(item.createdTime);
                                    item.isNormalBalance = true;
                                    // Example: dates A, A, B on page 1 give groups [A: 2 records]
                                    // and [B: 1]; a page 2 starting with B adds to the B group.
                                    // Only neighbouring dates merge, so A, B, A gives three
                                    // groups.
                                    if (lastData != null && lastData.getDateStr().equals(entity.getDateStr())) {
                                        lastData.list.add(item);
                                    }else{
                                        entity.list.add(item);
                                        // An item of another date opens a new group, which the
                                        // next items of its date join.
                                        mRecordList.add(entity);
                                        lastData = entity;
                                        entity = new BalanceAdapterDetailEntity();
                                        entity.list = new ArrayList<>();
                                    }
                                }
                                // The whole grouped list is handed to the adapter, so groups that
                                // grew in place are redrawn too.
                                mRecordAdapter.replaceData(mRecordList);
                            }
                        }

                        // Example: page 3 returning an empty list sets this true; page 1 returning
                        // empty, or a null value on any page, leaves it false.
                        mNoMoreData = mPage>mDefaultpage && response.value!=null && response.value.isEmpty();
                        onFinish();
                        // Reset so a later onFinish, such as the one in onFail, does not end
                        // load-more as finished.
                        mNoMoreData = false;


                    }

                    @Override
                    public void onFail(Call<CommonResponse<List<MerchantBalanceEntity>>> call, int code, String msg) {
                        // onFinish runs first to stop the refresh or load-more animation; the
                        // error views set after it replace whatever view it chose.
                        super.onFail(call, code, msg);
                        onFinish();
                        // The error screen is used only when nothing is listed; otherwise the
                        // records stay visible.
                        if(mRecordAdapter.getData().size()==0){
                            if(code==-1){
                                mLoading.showNoNet();
                            }else{
                                mLoading.showError();
                            }
                        }else if(mPage>mDefaultpage){
                            mPage--;
                        }
                    }
                }
        );
    }

    /**
     * Called after every reply, successful or not.
     */
    private void onFinish(){
        mLoading.showContent();
        // The refresh state is ended only for the first page; for other pages the load-more footer
        // is ended below.
        if(mPage==mDefaultpage){
            mRefreshLayout.finishRefresh();
            // Clears a no-more-data state left by an earlier load-more so paging works again after
            // a refresh.
            mRefreshLayout.resetNoMoreData();
        }
        if(mRecordAdapter.getData().isEmpty()){
            //没有数据
            mLoading.showEmpty();
        }else{
            if(mNoMoreData){
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }else{
                mRefreshLayout.finishLoadMore();
            }
        }
    }

    private String getType(int type){
        String content = "";
        return content;
    }

    /**
     * Binds one TradeRespEntity per row: the amount is formatted by PriceUtils.formatFen2Yuan,
     * with a plus sign and the green colour for zero or positive amounts and the primary colour
     * for negative ones, next to the formatted creation time and the getType text for
     * balanceBusiType.
     */
    class RecordAdapter extends BaseQuickAdapter<TradeRespEntity, BaseViewHolder> {
        public RecordAdapter(){
            super(com.melrario.aipark.usercomponent.R.layout.user_item_balance_detail);
        }
        @Override
        protected void convert(BaseViewHolder helper, TradeRespEntity item) {
            String moneyText = "";
            if(item.money >= 0){
                moneyText = "+"+PriceUtils.formatFen2Yuan(item.money);
                helper.setTextColor(com.melrario.aipark.usercomponent.R.id.tv_money, ContextCompat.getColor(mContext,com.melrario.aipark.usercomponent.R.color.common_color_1fad3f));
            }else{
                moneyText = PriceUtils.formatFen2Yuan(item.money);
                helper.setTextColor(com.melrario.aipark.usercomponent.R.id.tv_money, ContextCompat.getColor(mContext,com.melrario.aipark.usercomponent.R.color.common_colorPrimary));
            }
            helper.setText(com.melrario.aipark.usercomponent.R.id.tv_money,moneyText)
                    .setText(com.melrario.aipark.usercomponent.R.id.tv_time,DateUtil.format2yMdhm(item.createdTime))
            .setText(com.melrario.aipark.usercomponent.R.id.tv_type,getType(item.balanceBusiType));
        }

    }
}
