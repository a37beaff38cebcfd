/*
 * Error-report dialog for one park. The park id travels in the arguments. onCreateView sets up the
 * description box and a photo picker, and submit sends the trimmed description and the picked
 * files through parkCorrectionAdd. Success shows a toast and closes the dialog, and photo results
 * reach the picker through onActivityResult.
 */
package com.melrario.aipark.homecomponent.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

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
 * 停车场纠错弹窗：填写错误描述、可附三张图片后提交
 */
public class ParkErrorCorrectionFragment extends DialogFragment {

    /**
     * Created in onCreateView, so it is null before the view exists; onActivityResult checks for
     * that.
     */
    private PhotoPicker mPhotoPicker;

    public static ParkErrorCorrectionFragment newInstance(String parkId) {
        ParkErrorCorrectionFragment fragment = new ParkErrorCorrectionFragment();
        Bundle bundle = new Bundle();
        bundle.putString("parkId", parkId);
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
        View view = inflater.inflate(R.layout.home_dialog_park_error_correction, container, false);
        EditText etDesc = view.findViewById(R.id.et_desc);
        // The picker works inside this dialog's view and is given a limit of 3.
        mPhotoPicker = new PhotoPicker(requireActivity(), view, 3);
        view.findViewById(R.id.tv_submit).setOnClickListener(v -> {
            String desc = etDesc.getText().toString().trim();
            // A blank or whitespace-only description is rejected with a toast, and nothing is
            // sent.
            if (TextUtils.isEmpty(desc)) {
                ToastUtils.showShortToast(getContext(), "请填写纠错内容");
                return;
            }
            ParkCollectCommentRequest request = new ParkCollectCommentRequest();
            request.parkId = requireArguments().getString("parkId");
            // The request type is the same one the rating dialog uses; only parkId, types and desc
            // are filled here.
            request.types = "";
            request.desc = desc;
            RetrofitHttpRequestManager.getInstance().mHttpHelper.parkCorrectionAdd(request, mPhotoPicker.getFiles())
                    .enqueue(new CommonCallback<CommonResponse>() {
                        @Override
                        public void onSuccess(Call<CommonResponse> call, CommonResponse response) {
                            ToastUtils.showShortToast(v.getContext(), "提交成功");
                            // dismissAllowingStateLoss avoids an exception if the reply arrives
                            // after the activity saved its state.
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
