/*
 * Shows a server-supplied list of FAQ titles. Tapping an entry opens its url in the common
 * web-page screen through the router. The list is fetched once in initData and replaces the
 * adapter's data when the reply arrives. The activity also receives sticky events on the main
 * thread and stores the update-tips flag from a HomeActivityAction whose type is "updateTips". The
 * FAQ list and the update-tips flag do not interact in this code.
 */
package com.melrario.aipark.usercomponent.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melrario.aipark.componentlibrary.base.mvc.MVCBaseActivity;
import com.melrario.aipark.componentlibrary.eventbus.homecomponent.HomeActivityAction;
import com.melrario.aipark.componentlibrary.http.base.CommonCallback;
import com.melrario.aipark.componentlibrary.http.base.CommonResponse;
import com.melrario.aipark.componentlibrary.http.base.RetrofitHttpRequestManager;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.FAQEntity;
import com.melrario.aipark.componentlibrary.router.ARouterManager;
import com.melrario.aipark.usercomponent.R;
import com.melrario.aipark.usercomponent.R2;
import com.melrario.aipark_core.event.action.AIparkEventAction;
import com.melrario.aipark_core.event.annotation.AIparkEventBus;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

@AIparkEventBus
public class FAQActivity extends MVCBaseActivity {

    @BindView(R2.id.recyclerview)
    RecyclerView mRecyclerview;
    private FAQAdapter mFAQAdapter;
    /**
     * Set only by onMessageEvent from the update-tips event.
     */
    private boolean isShowUpdateTips;

    @Override
    protected int setLayoutId() {
        return R.layout.user_activity_faq;
    }

    @Override
    protected void initData() {
        mFAQAdapter = new FAQAdapter();
        mRecyclerview.setAdapter(mFAQAdapter);

        // The request is sent once per activity creation, not on resume, so the list does not
        // refresh while the screen stays open.
        RetrofitHttpRequestManager.getInstance().mHttpHelper.getFAQList().enqueue(new CommonCallback<CommonResponse<List<FAQEntity>>>() {
            @Override
            public void onSuccess(Call<CommonResponse<List<FAQEntity>>> call, CommonResponse<List<FAQEntity>> response) {

                List<FAQEntity> faqEntities = response.value;
                // A failed request leaves the list empty with no message, because onFail does
                // nothing.
                mFAQAdapter.replaceData(faqEntities);
            }

            @Override
            public void onFail(Call<CommonResponse<List<FAQEntity>>> call, int code, String message) {

            }
        });

    }

    /**
     * Because the subscription is sticky, an event posted before this activity registered is still
     * delivered, on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AIparkEventAction event) {
        if (event instanceof HomeActivityAction && event.getType().equals("updateTips")) {
            // The event data is unboxed to a boolean, so data that is null or not a Boolean would
            // throw here.
            isShowUpdateTips = (boolean) event.getData();
        }
    }

    class FAQAdapter extends BaseQuickAdapter<FAQEntity, BaseViewHolder> {
        public FAQAdapter() {
            super(R.layout.user_item_setting);
        }

        @Override
        protected void convert(BaseViewHolder helper, FAQEntity item) {
            helper.setText(R.id.tv_title, item.title);
            View clItem = helper.getView(R.id.cl_item);
            // The click listener captures this row's item, so each row opens its own url.
            clItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouterManager.CommonComponent.skipToCommonH5Activity(item.url);
                }
            });
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
        }
    }
}
