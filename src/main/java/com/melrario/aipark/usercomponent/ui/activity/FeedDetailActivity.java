/*
 * Shows one feedback thread and lets the member answer in it. initData injects memberAdviseId and
 * then calls getDetail, which also backs the retry button and runs again after every reply. Each
 * successful load rebuilds the screen: header text, an 80dp thumbnail per image, the linked order
 * if there is one, and one row per reply. The containers are cleared first so repeated loads do
 * not stack rows. reply sends the trimmed text under the same memberAdviseId, clears the box on
 * success and reloads the thread.
 */
package com.melrario.aipark.usercomponent.ui.activity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melrario.aipark.componentlibrary.base.mvc.MVCBaseActivity;
import com.melrario.aipark.componentlibrary.http.base.CommonCallback;
import com.melrario.aipark.componentlibrary.http.base.CommonResponse;
import com.melrario.aipark.componentlibrary.http.base.RetrofitHttpRequestManager;
import com.melrario.aipark.componentlibrary.http.request.usercomponent.FeedBackRequest;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.FeedDetailEntity;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.FeedEntity;
import com.melrario.aipark.componentlibrary.ui.view.LoadingLayout;
import com.melrario.aipark.componentlibrary.utils.GlideUtils;
import com.melrario.aipark.componentlibrary.utils.ScreenUtil;
import com.melrario.aipark.usercomponent.R;
import com.melrario.aipark.usercomponent.R2;
import com.melrario.aipark.usercomponent.ui.view.OrderInfoView;

import retrofit2.Call;

/**
 * 意见反馈详情: 反馈内容、图片、关联的停车订单和双方的回复; 底部输入框回复客服
 */
public class FeedDetailActivity extends MVCBaseActivity {

    @BindView(R2.id.loading)
    LoadingLayout mLoading;
    @BindView(R2.id.tv_type)
    TextView mTvType;
    @BindView(R2.id.tv_time)
    TextView mTvTime;
    @BindView(R2.id.tv_content)
    TextView mTvContent;
    @BindView(R2.id.ll_images)
    LinearLayout mLlImages;
    @BindView(R2.id.order_info_view)
    OrderInfoView mOrderInfoView;
    @BindView(R2.id.ll_reply)
    LinearLayout mLlReply;
    @BindView(R2.id.et_reply)
    EditText mEtReply;

    /**
     * Key of the thread, sent by both getDetail and reply.
     */
    String memberAdviseId;

    @Override
    protected int setLayoutId() {
        return R.layout.user_activity_feed_detail;
    }

    @Override
    protected void initData() {
        // Runs before getDetail so the request carries the id from the intent.
        ARouter.getInstance().inject(this);
        mLoading.setRetryListener(v -> getDetail());
        getDetail();
    }

    private void getDetail() {
        FeedBackRequest request = new FeedBackRequest();
        request.memberAdviseId = memberAdviseId;
        RetrofitHttpRequestManager.getInstance().mHttpHelper.getFeedDetail(request).enqueue(new CommonCallback<CommonResponse<FeedDetailEntity>>() {
            @Override
            public void onSuccess(Call<CommonResponse<FeedDetailEntity>> call, CommonResponse<FeedDetailEntity> response) {
                // Switches the loading layout to content, which also leaves any earlier error or
                // no-network state after a retry.
                mLoading.showContent();
                FeedDetailEntity detail = response.value;
                mTvType.setText(detail.adviseTypeStr);
                mTvTime.setText(detail.createdTime);
                mTvContent.setText(detail.content);
                // Cleared first because this callback runs again after each reply and retry;
                // without it, the thumbnails would repeat.
                mLlImages.removeAllViews();
                // Thumbnails are square, 80dp per side, with an 8dp gap on the right; the size is
                // converted to pixels once, before the loop.
                int size = ScreenUtil.dp2px(mContext, 80);
                for (String url : detail.imageList) {
                    ImageView image = new ImageView(mContext);
                    image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
                    lp.rightMargin = ScreenUtil.dp2px(mContext, 8);
                    mLlImages.addView(image, lp);
                    GlideUtils.loadImage(mContext, url, image);
                }
                // Hidden when the thread has no order, which also undoes a VISIBLE set by an
                // earlier load.
                if (null != detail.parkRecordVO) {
                    mOrderInfoView.setVisibility(View.VISIBLE);
                    mOrderInfoView.processData(detail.parkRecordVO, false);
                } else {
                    mOrderInfoView.setVisibility(View.GONE);
                }
                mLlReply.removeAllViews();
                // Each reply gets one row. A replyType of 2 is labelled as a customer-service
                // reply, and any other value as the member's own reply.
                for (FeedDetailEntity.ReplyEntity reply : detail.replyList) {
                    // Inflated against mLlReply to get its layout params but not attached, because
                    // the row is added below after its text is set.
                    View row = LayoutInflater.from(mContext).inflate(R.layout.user_item_feed_reply, mLlReply, false);
                    ((TextView) row.findViewById(R.id.tv_reply_from)).setText(reply.replyType == 2 ? "客服回复" : "我的回复");
                    ((TextView) row.findViewById(R.id.tv_reply_time)).setText(reply.createdTime);
                    ((TextView) row.findViewById(R.id.tv_reply_content)).setText(reply.content);
                    mLlReply.addView(row);
                }
            }

            @Override
            public void onFail(Call<CommonResponse<FeedDetailEntity>> call, int code, String message) {
                // -1 is treated as no network and shows the no-network view without the default
                // failure handling. Other codes get the default handling plus the error view.
                if (code == -1) {
                    mLoading.showNoNet();
                } else {
                    super.onFail(call, code, message);
                    mLoading.showError();
                }
            }
        });
    }

    @OnClick(R2.id.tv_send)
    public void reply() {
        // Trimmed so that a reply made only of spaces is refused.
        String content = mEtReply.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showShortToast("请输入回复内容");
            return;
        }
        FeedBackRequest request = new FeedBackRequest();
        request.memberAdviseId = memberAdviseId;
        request.content = content;
        // Only success is handled here. A failure leaves the text in the box and goes to
        // CommonCallback's own onFail.
        RetrofitHttpRequestManager.getInstance().mHttpHelper.replyFeed(request).enqueue(new CommonCallback<CommonResponse<FeedEntity>>() {
            @Override
            public void onSuccess(Call<CommonResponse<FeedEntity>> call, CommonResponse<FeedEntity> response) {
                mEtReply.setText("");
                // Reloading the whole thread is how the new reply appears on screen.
                getDetail();
            }
        });
    }
}
