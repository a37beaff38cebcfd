/*
 * Rating dialog for one park. newInstance stores the park id and name as arguments. onCreateView
 * builds the star bar, the comment box and a photo picker, and submit sends the score, comment and
 * picked files through parkGradeAdd. A successful reply shows a toast and closes the dialog. Photo
 * results must be passed into onActivityResult for the picker to receive them.
 */
package com.melrario.aipark.homecomponent.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.melrario.aipark.componentlibrary.http.base.CommonCallback;
import com.melrario.aipark.componentlibrary.http.base.CommonResponse;
import com.melrario.aipark.componentlibrary.http.base.RetrofitHttpRequestManager;
import com.melrario.aipark.componentlibrary.http.request.homecomponent.ParkCollectCommentRequest;
import com.melrario.aipark.componentlibrary.ui.view.PhotoPicker;
import com.melrario.aipark.componentlibrary.utils.ToastUtils;
import com.melrario.aipark.homecomponent.R;

import retrofit2.Call;

/**
 * 停车场评价弹窗：星级（1-5 星，提交为 2-10 分）、评价内容和至多两张图片
 */
public class ParkCommentFragment extends DialogFragment {

    /**
     * Created in onCreateView, so it is null before the view exists; onActivityResult checks for
     * that.
     */
    private PhotoPicker mPhotoPicker;

    public static ParkCommentFragment newInstance(String parkId, String parkName) {
        // Arguments survive recreation of the fragment, so the id and name are read back from them
        // instead of being kept in fields.
        ParkCommentFragment fragment = new ParkCommentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("parkId", parkId);
        bundle.putString("parkName", parkName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shows the dialog without a title bar, using the default theme.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_dialog_park_comment, container, false);
        ((TextView) view.findViewById(R.id.tv_park_name)).setText(requireArguments().getString("parkName"));
        RatingBar rbScore = view.findViewById(R.id.rb_score);
        EditText etComment = view.findViewById(R.id.et_comment);
        // The picker works inside this dialog's view and is given a limit of 2.
        mPhotoPicker = new PhotoPicker(requireActivity(), view, 2);
        view.findViewById(R.id.tv_submit).setOnClickListener(v -> {
            // Stars are doubled and truncated: 3.5 stars give 7, 4 stars give 8, and no rating
            // gives 0, which is rejected.
            int score = (int) (rbScore.getRating() * 2);
            if (score == 0) {
                ToastUtils.showShortToast(getContext(), "请为车场评分");
                return;
            }
            ParkCollectCommentRequest request = new ParkCollectCommentRequest();
            request.parkId = requireArguments().getString("parkId");
            request.parkRecordId = "";
            request.score = score;
            request.problemTypes = "";
            // The trimmed comment may be empty; only the score is checked before sending.
            request.comment = etComment.getText().toString().trim();
            RetrofitHttpRequestManager.getInstance().mHttpHelper.parkGradeAdd(request, mPhotoPicker.getFiles())
                    .enqueue(new CommonCallback<CommonResponse>() {
                        @Override
                        public void onSuccess(Call<CommonResponse> call, CommonResponse response) {
                            // Uses the clicked view's context for the toast, then dismisses while
                            // allowing state loss, so a reply that arrives after the activity
                            // saved its state does not throw.
                            ToastUtils.showShortToast(v.getContext(), "评价成功");
                            dismissAllowingStateLoss();
                        }
                    });
        });
        return view;
    }

    /**
     * 拍照或相册的结果, 由 MapActivity 转来
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mPhotoPicker != null) {
            mPhotoPicker.onActivityResult(requestCode, resultCode, data);
        }
    }
}
