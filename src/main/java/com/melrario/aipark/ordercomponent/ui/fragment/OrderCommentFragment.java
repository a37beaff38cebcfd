/*
 * Bottom-sheet form for rating a car park. onCreateView binds the views, fills the park name and
 * starting stars from the arguments, and creates a PhotoPicker on the inflated view. The commit
 * click checks that a star mark is set, then sends the score, the comment text and the picked
 * files through parkGradeAdd. On success it toasts, closes the sheet and posts the event. Picture
 * results reach the picker only through onActivityResult.
 */
package com.melrario.aipark.ordercomponent.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.melrario.aipark.componentlibrary.eventbus.usercomponent.UserActivityAction;
import com.melrario.aipark.componentlibrary.http.base.CommonCallback;
import com.melrario.aipark.componentlibrary.http.base.CommonResponse;
import com.melrario.aipark.componentlibrary.http.base.RetrofitHttpRequestManager;
import com.melrario.aipark.componentlibrary.http.request.homecomponent.ParkCollectCommentRequest;
import com.melrario.aipark.componentlibrary.ui.view.CommentStar;
import com.melrario.aipark.componentlibrary.ui.view.PhotoPicker;
import com.melrario.aipark.componentlibrary.utils.ToastUtils;
import com.melrario.aipark.ordercomponent.R;
import com.melrario.aipark.ordercomponent.R2;
import com.melrario.aipark_core.event.manager.AIparkEventBusManager;

import retrofit2.Call;

/**
 * 车场评价底部弹框: 参数 parkId、parkName、parkRecordId 和初始星级 mark, 可附两张图片; 提交成功后发送 commentSuccess 并关闭
 */
public class OrderCommentFragment extends BottomSheetDialogFragment {

    @BindView(R2.id.tv_comment_park_name)
    TextView tvCommentParkName;
    @BindView(R2.id.comment_star)
    CommentStar commentStar;
    @BindView(R2.id.et_comment)
    EditText etComment;
    private PhotoPicker mPhotoPicker;

    public static OrderCommentFragment newInstance(Bundle bundle) {
        OrderCommentFragment fragment = new OrderCommentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.order_fragment_comment, container, false);
        ButterKnife.bind(this, view);
        // The arguments must be non-null here. A missing parkName shows as empty text, and a
        // missing mark gives 0 stars, because Bundle.getFloat defaults to 0.
        tvCommentParkName.setText(getArguments().getString("parkName"));
        commentStar.setStarClickable(true);
        commentStar.setMark(getArguments().getFloat("mark"));
        // The picker exists only after the view is created, which is why onActivityResult checks
        // for null.
        mPhotoPicker = new PhotoPicker(requireActivity(), view, 2);
        return view;
    }

    @OnClick(R2.id.tv_comment_commit)
    public void onViewClicked(View view) {
        // 分值按星级的两倍提交(0~10), 与 parkGradeByParkId 返回的 score 一致
        if (commentStar.getMark() <= 0) {
            ToastUtils.showShortToast(getContext(), "请选择评分");
            return;
        }
        ParkCollectCommentRequest request = new ParkCollectCommentRequest();
        request.parkId = getArguments().getString("parkId");
        request.parkRecordId = getArguments().getString("parkRecordId");
        // The cast truncates: 4.5 stars give 9, and a mark of 3.7 would give 7.
        request.score = (int) (commentStar.getMark() * 2);
        request.problemTypes = "";
        // The comment is trimmed and may be empty; only the star mark is required.
        request.comment = etComment.getText().toString().trim();
        RetrofitHttpRequestManager.getInstance().mHttpHelper.parkGradeAdd(request, mPhotoPicker.getFiles()).enqueue(new CommonCallback<CommonResponse>() {
            @Override
            public void onSuccess(Call<CommonResponse> call, CommonResponse response) {
                ToastUtils.showShortToast(view.getContext(), "评价成功");
                // dismissAllowingStateLoss avoids the IllegalStateException a plain dismiss throws
                // when the response arrives after the host has saved its state.
                dismissAllowingStateLoss();
                // Sent after the sheet closes, with action "commentSuccess" and the value true.
                AIparkEventBusManager.getInstance().sendMessage(new UserActivityAction("commentSuccess", true));
            }
        });
    }

    /**
     * 拍照或相册的结果, 由订单详情页转来
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result that arrives before onCreateView has created the picker is skipped.
        if (mPhotoPicker != null) {
            mPhotoPicker.onActivityResult(requestCode, resultCode, data);
        }
    }
}
