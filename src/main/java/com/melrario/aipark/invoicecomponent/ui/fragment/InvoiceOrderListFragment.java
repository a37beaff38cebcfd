/*
 * Lists one type of invoiceable order, chosen when the fragment is created. It loads the orders 10
 * per page with pull-to-refresh and load-more, and hands them to InvoiceOrderListAdapter as
 * grouped rows. The loaded entities and the adapter's selection list are shared. Checkbox changes
 * in the adapter and select-all here both update isChecked and the selection, then call
 * refreshBottomView to update the check-all state, the selected total and the next button.
 * Pressing next sends the selected order ids for a server check and, if it passes, opens the
 * invoice info screen with the check result.
 */
package com.melrario.aipark.invoicecomponent.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.melrario.aipark.componentlibrary.base.mvc.MVCBaseFragment;
import com.melrario.aipark.componentlibrary.http.base.CommonCallback;
import com.melrario.aipark.componentlibrary.http.base.CommonResponse;
import com.melrario.aipark.componentlibrary.http.base.RetrofitHttpRequestManager;
import com.melrario.aipark.componentlibrary.http.request.usercomponent.InvoiceListRequest;
import com.melrario.aipark.componentlibrary.http.request.usercomponent.InvoiceRequest;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.InvoiceCheckEntity;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.InvoiceEntity;
import com.melrario.aipark.componentlibrary.router.ARouterManager;
import com.melrario.aipark.componentlibrary.ui.dialog.CommonDialog;
import com.melrario.aipark.componentlibrary.ui.view.LoadingLayout;
import com.melrario.aipark.componentlibrary.ui.vo.usercompoent.InvoiceVo;
import com.melrario.aipark.componentlibrary.utils.Arith;
import com.melrario.aipark.componentlibrary.utils.StringUtils;
import com.melrario.aipark.invoicecomponent.R;
import com.melrario.aipark.invoicecomponent.R2;
import com.melrario.aipark.invoicecomponent.ui.adapter.InvoiceOrderListAdapter;
import com.melrario.aipark.invoicecomponent.ui.controller.InvoiceController;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class InvoiceOrderListFragment extends MVCBaseFragment {

    /**
     * Bundle key under which instance stores the order type that initData reads back.
     */
    private static String paramKey = "fragmentType";
    @BindView(R2.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R2.id.mRefreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R2.id.mLoading)
    LoadingLayout mLoading;
    @BindView(R2.id.btn_next)
    Button btnNext;
    @BindView(R2.id.tv_check)
    TextView tvCheckAll;
    @BindView(R2.id.tv_total_money)
    TextView tvTotalMoney;
    @BindView(R2.id.ll_next)
    LinearLayout llNext;
    /**
     * The first page number: a refresh resets mPage to it, and a response for this page replaces
     * the list instead of appending to it.
     */
    private int mDefaultpage = 1;
    private int mPage = 1;

    /**
     * Holds every loaded entity across pages; the adapter's groups are built from these same
     * objects, so isChecked changes made here show in the rows.
     */
    private List<InvoiceEntity> mInvoiceList = new ArrayList<>();
    private InvoiceOrderListAdapter mParkInvoiceAdapter;

    /**
     * Sent as orderType in both the list request and the check request, and passed to the adapter;
     * the values 3 and 10 choose different empty-list texts.
     */
    private int fragmentType = 0;

    /**
     * The type is passed through arguments so it survives re-creation of the fragment, which a
     * constructor parameter would not.
     */
    public static InvoiceOrderListFragment instance(int fragmentType) {
        InvoiceOrderListFragment fragment = new InvoiceOrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(paramKey, fragmentType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.invoice_fragment_park_public;
    }

    @Override
    protected void initData() {
        // Without arguments, the type stays 0.
        if (getArguments() != null) {
            fragmentType = getArguments().getInt(paramKey);
        }

        // A refresh reloads from page 1, while load more increments mPage before requesting the
        // next page.
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPage = mDefaultpage;
                getInvoice();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mPage++;
                getInvoice();
            }
        });

        // Retry repeats the request for the current mPage.
        mLoading.setRetryListener(view -> {
            getInvoice();
        });

        // The adapter is given this fragment so it can call refreshBottomView and
        // isComputingLayout.
        mParkInvoiceAdapter = new InvoiceOrderListAdapter(this);
        mParkInvoiceAdapter.fragmentType = fragmentType;
        mRecyclerView.setAdapter(mParkInvoiceAdapter);

        getInvoice();
    }

    private void getInvoice() {
        InvoiceListRequest request = new InvoiceListRequest();
        request.orderType = fragmentType;
        request.pageNum = mPage;
        request.pageSize = 10;
        RetrofitHttpRequestManager.getInstance().mHttpHelper.getOrderInvoiceList(request)
                .enqueue(new CommonCallback<CommonResponse<List<InvoiceEntity>>>() {
                    @Override
                    public void onSuccess(Call<CommonResponse<List<InvoiceEntity>>> call, CommonResponse<List<InvoiceEntity>> response) {
                        mLoading.showContent();
                        List<InvoiceEntity> data = response.value != null ? response.value : new ArrayList<>();
                        // A first-page response replaces the list and clears the selection, so
                        // selections made before a refresh do not carry over.
                        if (mPage == mDefaultpage) {
                            mInvoiceList = data;
                            mRefreshLayout.finishRefresh();
                            mRefreshLayout.resetNoMoreData();
                            mParkInvoiceAdapter.getSelectList().clear();
                        } else {
                            mInvoiceList.addAll(data);
                        }

                        // When nothing is loaded, the empty view is shown and the next button is
                        // disabled; the empty text depends on fragmentType.
                        if (mInvoiceList != null && mInvoiceList.isEmpty()) {
                            mLoading.showEmpty();
                            btnNext.setEnabled(false);
                            String emptyText = "您还没有可开票停车订单哦!";

                            if (fragmentType == 3) {
                                emptyText = "您还没有可开票停车卡订单哦!";
                            } else if (fragmentType == 10) {
                                emptyText = "您还没有可开票充电订单哦!";
                            }

                            mLoading.setEmptyText(emptyText);
                        } else {

                            // The whole accumulated list is regrouped each time, not just the new
                            // page.
                            mParkInvoiceAdapter.setData(InvoiceController.getGroups(mInvoiceList));
                            refreshBottomView();
                            // Only an empty page ends paging: 23 orders load as pages of 10, 10
                            // and 3, and the fourth request, which returns none, triggers the
                            // no-more state.
                            if (data.isEmpty()) {
                                mRefreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                mRefreshLayout.finishLoadMore();
                            }
                        }
                    }

                    @Override
                    public void onFail(Call<CommonResponse<List<InvoiceEntity>>> call, int code, String error) {
                        // On failure the bottom bar is hidden. Code -1 shows the no-network view,
                        // and any other code goes through the base callback's handling and then
                        // shows the error view.
                        llNext.setVisibility(View.GONE);
                        if (code == -1) {

                            mLoading.showNoNet();
                        } else {

                            super.onFail(call, code, error);
                            mLoading.showError();
                        }
                    }
                });
    }

    /**
     * 设置按钮状态
     */
    public void refreshBottomView() {
        // Called from the adapter after every checkbox change, and from here after loading and
        // after select-all.
        llNext.setVisibility(View.VISIBLE);
        int selectSize = mParkInvoiceAdapter.getSelectList().size();
        // The check-all control is marked selected when the selection count equals the loaded
        // count.
        tvCheckAll.setSelected(selectSize == mInvoiceList.size());

        // selectMoney returns a string, so it is parsed back to a double; the next button is
        // enabled only when the total is not zero.
        double money = Double.parseDouble(selectMoney());
        //总价格
        tvTotalMoney.setText("￥" + StringUtils.formatMoneyTwoDecimal(String.valueOf(money)));
        btnNext.setEnabled(money != 0);
    }

    private String selectMoney() {
        List<InvoiceEntity> list = mParkInvoiceAdapter.getSelectList();
        // Sums the amounts of the selected entities and passes the sum through Arith.round with
        // scale 2; for example, 12.5 and 7.25 give "19.75".
        double money = 0;
        int size = list.size();
        if (size > 0) {
            for (InvoiceEntity entity : list) {
                money += entity.money;
            }
        }
        return Arith.round(money, 2) + "";
    }


    private String selectId() {
        List<InvoiceEntity> list = mParkInvoiceAdapter.getSelectList();
        StringBuilder stringBuilder = new StringBuilder();
        int size = list.size();
        if (size > 0) {
            for (InvoiceEntity entity : list) {
                // Appends each order id followed by a comma, then the last comma is cut off: ids
                // 11 and 12 build "11,12," and return "11,12".
                stringBuilder.append(entity.orderId).append(",");
            }
        }
        return stringBuilder.substring(0, stringBuilder.length() - 1);
    }

    /**
     * 全选
     *
     * @param isSelect 是否选中
     */
    private void selectAll(boolean isSelect) {
        // Selecting installs a fresh list holding every loaded entity as the adapter's selection,
        // while deselecting empties the existing selection in place.
        if (isSelect) {
            List<InvoiceEntity> list = new ArrayList<>();
            for (int i = 0; i < mInvoiceList.size(); i++) {
                list.add(mInvoiceList.get(i));
                mParkInvoiceAdapter.setSelectList(list);
            }
        } else {
            mParkInvoiceAdapter.getSelectList().clear();
        }

        // Every entity's flag is set so that rebound checkboxes show the new state. Rebinding
        // fires the checkbox listeners, and their contains check keeps the selection free of
        // duplicates.
        for (InvoiceEntity entity : mInvoiceList) {
            entity.isChecked = isSelect;
        }
        // Same guard as in the adapter, because notifying during a layout throws.
        if (!isComputingLayout()) {
            mParkInvoiceAdapter.notifyDataSetChanged();
        }

        refreshBottomView();
    }


    /**
     * Lets the adapter check the RecyclerView's layout state before it notifies.
     */
    public boolean isComputingLayout() {
        return mRecyclerView.isComputingLayout();
    }

    @OnClick({R2.id.tv_check, R2.id.btn_next})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_check) {
            // The check-all control toggles: when the adapter reports every row selected it clears
            // them all, otherwise it selects them all.
            if (mParkInvoiceAdapter.isSelectAll()) {
                selectAll(false);
                tvCheckAll.setSelected(false);
            } else {
                selectAll(true);
                tvCheckAll.setSelected(true);
            }

        } else if (id == R.id.btn_next) {


            // The loading dialog stays up until onComplete hides it.
            showLoadingDialog("提交中...");
            InvoiceRequest request = new InvoiceRequest();
            request.orderType = fragmentType;
            // The selected order ids are sent comma-joined for a server check before the invoice
            // form opens.
            request.orderIds = selectId();
            RetrofitHttpRequestManager.getInstance().mHttpHelper.checkInvoice(request)
                    .enqueue(new CommonCallback<CommonResponse<InvoiceCheckEntity>>() {
                        @Override
                        public void onSuccess(Call<CommonResponse<InvoiceCheckEntity>> call, CommonResponse<InvoiceCheckEntity> response) {
                            InvoiceCheckEntity data = response.value;
                            if (data != null) {
                                // A checkStatus of 1 passes. With no desc the invoice form opens
                                // at once, and with a desc a tip asks the user to continue first.
                                // Any other status shows desc with only a confirm button and goes
                                // no further.
                                if (data.checkStatus == 1) {
                                    if (TextUtils.isEmpty(data.desc)) {
                                        openInvoice(data);
                                    } else {
                                        CommonDialog.showTips(mActivity, "开票提醒", data.desc, "继续开票"
                                                , "取消", false, new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialogInterface, int i) {
                                                        openInvoice(data);
                                                    }
                                                });
                                    }

                                } else {
                                    CommonDialog.showTips(mActivity, "开票提醒", data.desc
                                            , "确定", ""
                                            , false, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                }
                                            });

                                }
                            }
                        }

                        @Override
                        public void onComplete() {
                            // Hides the loading dialog shown before the request.
                            hideDialog();
                        }
                    });

        }
    }

    /**
     * 去开票
     */
    private void openInvoice(InvoiceCheckEntity data) {
        // The form data comes from the check result's num, lastInfo, totalMoney and validOrderIds
        // rather than from the local selection; only the invoice type comes from this fragment.
        InvoiceVo invoiceVo = new InvoiceVo();
        invoiceVo.num = data.num;
        invoiceVo.lastInfo = data.lastInfo;
        invoiceVo.money = data.totalMoney + "";
        invoiceVo.orderIds = data.validOrderIds;
        invoiceVo.invoiceType = fragmentType;
        // Routes to the invoice info screen with the filled value object.
        ARouterManager.InvoiceComponent.skipToInvoiceInfoActivity(invoiceVo);
    }
}
