/*
 * Collects one piece of feedback and posts it together with any picked photos. initData first
 * injects parkRecordId from the route, then fills the type RadioGroup from the server, tagging
 * each button with its type code. submit reads the checked button's tag, the trimmed text and
 * parkRecordId. parkRecordId is written both by injection and by the sticky selection event, and
 * is read only when submitting. Photo results reach mPhotoPicker through onActivityResult, and its
 * files go out with the request.
 */
package com.melrario.aipark.usercomponent.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melrario.aipark.componentlibrary.base.mvc.MVCBaseActivity;
import com.melrario.aipark.componentlibrary.eventbus.usercomponent.UserActivityAction;
import com.melrario.aipark.componentlibrary.http.base.CommonCallback;
import com.melrario.aipark.componentlibrary.http.base.CommonResponse;
import com.melrario.aipark.componentlibrary.http.base.RetrofitHttpRequestManager;
import com.melrario.aipark.componentlibrary.http.request.usercomponent.FeedBackRequest;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.ParkRecordRespEntity;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.FeedTypeEntity;
import com.melrario.aipark.componentlibrary.router.ARouterManager;
import com.melrario.aipark.componentlibrary.ui.view.CommonTitleBar;
import com.melrario.aipark.componentlibrary.ui.view.PhotoPicker;
import com.melrario.aipark.usercomponent.R;
import com.melrario.aipark.usercomponent.R2;
import com.melrario.aipark.usercomponent.ui.view.OrderInfoView;
import com.melrario.aipark_core.event.action.AIparkEventAction;
import com.melrario.aipark_core.event.annotation.AIparkEventBus;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

import retrofit2.Call;

/**
 * 意见反馈: 选择问题类型、填写内容, 可关联一笔停车订单(带 parkRecordId 进入, 或经 FeedBackSelectedOrderListActivity 选择,
 * 以 selectedOrder 事件返回), 附至多三张图片后提交; 提交后打开反馈记录
 */
@AIparkEventBus
public class FeedBackActivity extends MVCBaseActivity {

    @BindView(R2.id.title_bar)
    CommonTitleBar mTitleBar;
    @BindView(R2.id.rg_type)
    RadioGroup mRgType;
    @BindView(R2.id.tv_select_order)
    TextView mTvSelectOrder;
    @BindView(R2.id.order_info_view)
    OrderInfoView mOrderInfoView;
    @BindView(R2.id.et_content)
    EditText mEtContent;

    /**
     * 关联的停车订单, 空串为不关联
     */
    String parkRecordId;
    /**
     * Created in initData. It collects the photos that onActivityResult feeds it and hands them to
     * submit through getFiles.
     */
    private PhotoPicker mPhotoPicker;

    @Override
    protected int setLayoutId() {
        return R.layout.user_activity_feedback;
    }

    @Override
    protected void initData() {
        // Must run before the check below, which reads the parkRecordId that injection copies from
        // the intent.
        ARouter.getInstance().inject(this);
        if (!TextUtils.isEmpty(parkRecordId)) {
            // Only the label changes here, because injection gives just the id and not the order
            // details that mOrderInfoView needs.
            mTvSelectOrder.setText("已关联本次停车订单");
        }
        mTitleBar.setRightTextViewClickListener(v -> ARouterManager.UserComponent.skipToFeedListActivity());
        mPhotoPicker = new PhotoPicker(this, getWindow().getDecorView(), 3);
        // Types arrive asynchronously. Until this call succeeds, the group has no buttons and
        // submit stops at the type check.
        RetrofitHttpRequestManager.getInstance().mHttpHelper.getFeedType().enqueue(new CommonCallback<CommonResponse<List<FeedTypeEntity>>>() {
            @Override
            public void onSuccess(Call<CommonResponse<List<FeedTypeEntity>>> call, CommonResponse<List<FeedTypeEntity>> response) {
                for (FeedTypeEntity type : response.value) {
                    RadioButton button = new RadioButton(mContext);
                    // RadioGroup tracks the checked button by id, so each added button needs its
                    // own id for single choice and for getCheckedRadioButtonId in submit.
                    button.setId(View.generateViewId());
                    button.setText(type.name);
                    // The type code travels in the tag and becomes adviseType on submit.
                    button.setTag(type.type);
                    mRgType.addView(button);
                }
            }
        });
    }

    @OnClick(R2.id.tv_select_order)
    public void selectOrder() {
        ARouterManager.UserComponent.skipToFeedBackSelectedOrderListActivity();
    }

    @OnClick(R2.id.tv_submit)
    public void submit() {
        // With nothing checked, getCheckedRadioButtonId returns -1 (View.NO_ID) and findViewById
        // returns null for it, which the check below turns into a toast.
        View type = mRgType.findViewById(mRgType.getCheckedRadioButtonId());
        if (type == null) {
            showShortToast("请选择问题类型");
            return;
        }
        // Trimmed so that content made only of spaces counts as empty.
        String content = mEtContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showShortToast("请填写反馈内容");
            return;
        }
        FeedBackRequest request = new FeedBackRequest();
        // Unboxes the type code that initData stored as the button's tag.
        request.adviseType = (int) type.getTag();
        // An empty string goes out when no order was passed in or selected.
        request.parkRecordId = parkRecordId != null ? parkRecordId : "";
        request.content = content;
        showLoadingDialog("提交中...");
        RetrofitHttpRequestManager.getInstance().mHttpHelper.feedBack(request, mPhotoPicker.getFiles()).enqueue(new CommonCallback<CommonResponse>() {
            @Override
            public void onSuccess(Call<CommonResponse> call, CommonResponse response) {
                hideDialog();
                showShortToast("提交成功");
                // Opens the feedback list and finishes this form, so going back from the list
                // skips the form that was already sent.
                ARouterManager.UserComponent.skipToFeedListActivity();
                finish();
            }

            @Override
            public void onFail(Call<CommonResponse> call, int errorCode, String errorMsg) {
                // Dismisses the submit dialog before the default failure handling, matching what
                // onSuccess does.
                hideDialog();
                super.onFail(call, errorCode, errorMsg);
            }
        });
    }

    /**
     * 拍照或相册的结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes camera and gallery results on so the picker can add the chosen image.
        mPhotoPicker.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 选择订单页以粘性事件返回所选的停车记录
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AIparkEventAction event) {
        // Sticky delivery lets an event posted while this screen is not registered reach it once
        // it registers. Other event classes and other action types are ignored.
        if (event instanceof UserActivityAction && event.getType().equals(UserActivityAction.ACTION_SELECTED_ORDER)) {
            // The data is the record that the order selection screen put into the event.
            ParkRecordRespEntity order = (ParkRecordRespEntity) event.getData();
            // Replaces any id injected at launch, so the chosen order is the one that gets
            // submitted.
            parkRecordId = order.parkRecordId;
            mTvSelectOrder.setText("重新选择订单");
            mOrderInfoView.setVisibility(View.VISIBLE);
            mOrderInfoView.processData(order, false);
            // Removed after handling because EventBus hands a sticky event to every subscriber
            // that registers later; without this, a new feedback form would pick up this order
            // again.
            EventBus.getDefault().removeStickyEvent(event);
        }
    }
}
