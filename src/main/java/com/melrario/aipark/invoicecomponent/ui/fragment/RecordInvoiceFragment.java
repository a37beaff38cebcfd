/*
 * Shows a paged list of invoice records fetched from the server, ten per page. Pull-to-refresh
 * resets mPage to the first page, and load-more increments it before each request. fragmentType
 * comes from the arguments that newInstance writes. It chooses the order type sent with every
 * request and marks tapped records as charge records when it is 1. Each successful response either
 * replaces the list (first page) or appends to it. The whole list is then handed to the adapter,
 * and the empty state is shown when the combined list has no records.
 */
package com.melrario.aipark.invoicecomponent.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.melrario.aipark.componentlibrary.base.mvc.MVCBaseFragment;
import com.melrario.aipark.componentlibrary.http.base.CommonCallback;
import com.melrario.aipark.componentlibrary.http.base.CommonResponse;
import com.melrario.aipark.componentlibrary.http.base.RetrofitHttpRequestManager;
import com.melrario.aipark.componentlibrary.http.request.usercomponent.InvoiceListRequest;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.InvoiceRecordEntity;
import com.melrario.aipark.componentlibrary.router.ARouterManager;
import com.melrario.aipark.componentlibrary.ui.view.LoadingLayout;
import com.melrario.aipark.componentlibrary.utils.StringUtils;
import com.melrario.aipark.invoicecomponent.R;
import com.melrario.aipark.invoicecomponent.R2;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 开票记录
 */
public class RecordInvoiceFragment extends MVCBaseFragment {
  @BindView(R2.id.rv_list)
  RecyclerView mRecyclerView;
  @BindView(R2.id.refresh_layout)
  SmartRefreshLayout mRefreshLayout;
  @BindView(R2.id.loading)
  LoadingLayout mLoading;
  private InvoiceAdapter mInvoiceAdapter;
  private int mDefaultpage = 1;
  /**
   * The bundle key shared by newInstance, which writes the type, and initData, which reads it
   * back.
   */
  private static String argKey = "fragmentType";
  private int fragmentType = 0;




  /**
   * The page of the latest request. finishRequest steps it back when a load-more response carries
   * no value, so the next load-more asks for the same page again.
   */
  private int mPage = mDefaultpage;
  /**
   * Replaced by the first page's list object itself. Later pages are appended to that same object.
   */
  private List<InvoiceRecordEntity> mRecordList = new ArrayList<>();

  public static RecordInvoiceFragment newInstance(int type) {
    RecordInvoiceFragment mFragment = new RecordInvoiceFragment();
    Bundle bundle = new Bundle();
    bundle.putInt(argKey, type);
    mFragment.setArguments(bundle);
    return mFragment;
  }

  @Override
  protected int setLayoutId() {
    return R.layout.invoice_fragment_record;
  }

  @Override
  protected void initData() {
    // Without arguments fragmentType stays 0, which maps to order type 0 below.
    if (getArguments() != null) {
      fragmentType = getArguments().getInt(argKey);
    }
    mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
      @Override
      public void onLoadMore(RefreshLayout refreshLayout) {
        mPage++;
        getInvoiceRecord();
      }

      @Override
      public void onRefresh(RefreshLayout refreshLayout) {
        mPage = mDefaultpage;
        getInvoiceRecord();
      }
    });
    // Retry reloads whatever page mPage currently holds, not always the first one.
    mLoading.setRetryListener(view -> getInvoiceRecord());
    mInvoiceAdapter = new InvoiceAdapter();
    mInvoiceAdapter.setOnItemClickListener((adapter, view, position) -> {
      InvoiceRecordEntity invoiceentity = mInvoiceAdapter.getItem(position);
      if (invoiceentity == null) return;
      // The flag is written onto the adapter's own item before routing, so the detail screen can
      // tell which tab it came from.
      invoiceentity.isFromCharge = fragmentType == 1;
      ARouterManager.InvoiceComponent.skipToInvoiceDetailActivity(invoiceentity);
    });
    mRecyclerView.setAdapter(mInvoiceAdapter);
    // The full-screen loading view stays up until the first response: onSuccess switches it to
    // content, and onFail switches it to an error or no-network view.
    mLoading.showLoading();
    getInvoiceRecord();
  }

  private void getInvoiceRecord() {
    InvoiceListRequest invoiceRequest = new InvoiceListRequest();
    // Maps the tab to a server order type: 0 sends 0, 1 sends 10, and any other value sends 3. For
    // example, fragmentType 2 requests order type 3.
    invoiceRequest.orderType = (fragmentType == 0 ? 0 : (fragmentType == 1 ? 10 : 3)); //开票类型
    invoiceRequest.pageNum = mPage;
    invoiceRequest.pageSize = 10;
    RetrofitHttpRequestManager.getInstance().mHttpHelper.getInvoiceRecord(invoiceRequest).enqueue(new CommonCallback<CommonResponse<List<InvoiceRecordEntity>>>() {
      @Override
      public void onSuccess(Call<CommonResponse<List<InvoiceRecordEntity>>> call, CommonResponse<List<InvoiceRecordEntity>> response) {
        if (mLoading != null) {
          mLoading.showContent();
        }
        // A null value ends both the refresh and load-more animations and leaves the displayed
        // list unchanged.
        if (response.value == null) {
          finishRequest();
          return;
        }
        List<InvoiceRecordEntity> value = response.value;
        // The first page also calls resetNoMoreData, so load-more works again after an earlier
        // no-more-data state.
        if (mPage == mDefaultpage) {
          mRecordList = value;
          mRefreshLayout.finishRefresh();
          mRefreshLayout.resetNoMoreData();
        } else {
          mRecordList.addAll(value);
        }
        // The emptiness check runs on the combined list. An empty later page therefore keeps the
        // existing records on screen.
        if (mRecordList.isEmpty()) {
          mLoading.showEmpty();
          mLoading.setEmptyText("您还没有开票记录!");
        } else {
          mInvoiceAdapter.replaceData(mRecordList);
          // A page with zero items marks the end. For example, after three full pages, an empty
          // page 4 stops load-more, and mPage is left at 4.
          if (value.isEmpty()) {
            mRefreshLayout.finishLoadMoreWithNoMoreData();
          } else {
            mRefreshLayout.finishLoadMore();
          }
        }
      }

      @Override
      public void onFail(Call<CommonResponse<List<InvoiceRecordEntity>>> call, int errorCode, String errorMsg) {
        // Error code -1 is shown as no network and skips the shared failure handling in
        // super.onFail.
        if (errorCode == -1) {
          mLoading.showNoNet();
        } else {
          super.onFail(call, errorCode, errorMsg);
          mLoading.showError();
        }
      }
    });
  }

  private void finishRequest() {
    mRefreshLayout.finishRefresh();
    mRefreshLayout.finishLoadMore();
    // Only load-more pages step back; the first page stays at mDefaultpage. For example, a null
    // value for page 3 returns mPage to 2.
    if (mPage > mDefaultpage) mPage--;
  }

  static class InvoiceAdapter extends BaseQuickAdapter<InvoiceRecordEntity, BaseViewHolder> {

    InvoiceAdapter() {
      super(R.layout.invoice_item_invoice_history);
    }

    @Override
    protected void convert(final BaseViewHolder holder, InvoiceRecordEntity dateBean) {
      // Empty tax number, business type or email fields show "--". The amount is formatted to two
      // decimals from the string form of money.
      holder.setText(R.id.tv_time, dateBean.createTime)
              .setText(R.id.tv_invoice_header, "发票抬头：" + dateBean.payerCompany)
              .setText(R.id.tv_code, "税        号：" + (TextUtils.isEmpty(dateBean.payerTaxpayerNumber) ? "--" : dateBean.payerTaxpayerNumber))
              .setText(R.id.tv_type, "业务类型：" + (TextUtils.isEmpty(dateBean.invoiceItemName) ? "--" : dateBean.invoiceItemName))
              .setText(R.id.tv_money, String.format("发票金额：￥%s", StringUtils.formatMoneyTwoDecimal(String.valueOf(dateBean.money))))
              .setText(R.id.tv_email, "电子邮箱：" + (!TextUtils.isEmpty(dateBean.payerEmail) ? dateBean.payerEmail : "--"))
              .setText(R.id.tv_invoice_tag, (dateBean.enterpriseType == 1 ? "企" : (dateBean.enterpriseType == 3 ? "个" : "")));

      // enterpriseType 1 shows "企" and 3 shows "个". Any other value sets empty text and also hides
      // the tag.
      holder.setVisible(R.id.tv_invoice_tag, dateBean.enterpriseType == 1 || dateBean.enterpriseType == 3);

    }
  }


}
