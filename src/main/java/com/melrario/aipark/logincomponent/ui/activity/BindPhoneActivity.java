/*
 * Links a phone number to a third-party login. The user enters an 11-digit number and passes a
 * picture-code dialog to request an SMS code, then submits that code together with whichever of
 * wxCode or aliCode is set. A shared text watcher keeps the two buttons' enabled state in step
 * with the inputs. When the bind response carries a sessionId, processData stores the mobile and
 * session, loads the car list, clears the activity stack except HomeActivity, and routes either to
 * adding a car or to targetRouterPath.
 */
package com.melrario.aipark.logincomponent.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melrario.aipark.componentlibrary.base.mvc.MVCBaseActivity;
import com.melrario.aipark.componentlibrary.http.base.CommonCallback;
import com.melrario.aipark.componentlibrary.http.base.CommonResponse;
import com.melrario.aipark.componentlibrary.http.base.RetrofitHttpRequestManager;
import com.melrario.aipark.componentlibrary.http.request.logincomponent.GetPassCodeRequest;
import com.melrario.aipark.componentlibrary.http.request.logincomponent.PassCodeLoginRequest;
import com.melrario.aipark.componentlibrary.http.response.common.CarEntity;
import com.melrario.aipark.componentlibrary.http.response.common.ThirdLoginEntity;
import com.melrario.aipark.componentlibrary.listener.CommonControllerCallBack;
import com.melrario.aipark.componentlibrary.manager.ActivityStackManager;
import com.melrario.aipark.componentlibrary.manager.UserManager;
import com.melrario.aipark.componentlibrary.router.ARouterManager;
import com.melrario.aipark.componentlibrary.ui.dialog.VerifyInputDialog;
import com.melrario.aipark.componentlibrary.ui.view.CountDownTextView;
import com.melrario.aipark.componentlibrary.ui.view.XEditText;
import com.melrario.aipark.componentlibrary.utils.StringUtils;
import com.melrario.aipark.logincomponent.R;
import com.melrario.aipark.logincomponent.R2;

import java.util.List;

import retrofit2.Call;

public class BindPhoneActivity extends MVCBaseActivity {

  @BindView(R2.id.et_phone_num)
  XEditText etPhoneNum;
  @BindView(R2.id.et_code)
  XEditText etCode;
  @BindView(R2.id.btn_login)
  AppCompatButton btnLogin;
  @BindView(R2.id.btn_get_code)
  CountDownTextView mCountDownView;

  /**
   * Created in initData. Its callback sends the SMS request with the picture code the user typed.
   */
  private VerifyInputDialog mVerifyDialog;
  /**
   * On submit, wxCode takes priority over aliCode when both are set. When neither is set,
   * submitting does nothing.
   */
  String wxCode;
  String aliCode;
  /**
   * 目标页面
   */
  String targetRouterPath;
  @Override
  protected int setLayoutId() {
    return R.layout.login_bind_phone_activity;
  }

  @Override
  protected void initData() {
    // Injection runs before the listeners are set up, so routed values are in place before any
    // click can use them.
    ARouter.getInstance().inject(this);
    etPhoneNum.addTextChangedListener(watcher);
    etCode.addTextChangedListener(watcher);
    mVerifyDialog = new VerifyInputDialog(this, new MyInputCallBack());
    // Before any countdown, this opens the picture-code dialog only when the number is exactly 11
    // characters. startCountDown later installs a listener with the same check.
    mCountDownView.setNormalText("获取验证码").setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        String phoneNum = etPhoneNum.getEditableText().toString();
        if (phoneNum.length() != 11) return;
        mVerifyDialog.showVerifyDialog(phoneNum);
      }
    });
  }
  /**
   * One watcher serves both fields, because the button state depends on both texts together.
   */
  TextWatcher watcher = new TextWatcher() {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
      refreshButton();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
  };

  /**
   * The get-code view is enabled only for an 11-character number, and login also needs a non-empty
   * code. For example, a 7-character number disables both; 11 characters with no code enables only
   * get-code.
   */
  private void refreshButton() {
    String userNum = etPhoneNum.getEditableText().toString();
    String code = etCode.getEditableText().toString();
    if (userNum.length() == 11) {
      if (code.length() > 0) {
        btnLogin.setEnabled(true);
      } else {
        btnLogin.setEnabled(false);
      }
      mCountDownView.setEnabled(true);
    } else {
      mCountDownView.setEnabled(false);
      btnLogin.setEnabled(false);
    }
  }

  private void startCountDown() {
    // Counts down from 60 with the view disabled and not clickable. When it finishes, the view is
    // re-enabled and shows "重新获取验证码".
    mCountDownView.setCountDownText("", "s后可重新获取")
        .setCountDownClickable(false)
        .setCloseKeepCountDown(false)
        .setOnCountDownStartListener(new CountDownTextView.OnCountDownStartListener() {
          @Override
          public void onStart() {
            mCountDownView.setEnabled(false);
          }
        }).
        setOnCountDownFinishListener(new CountDownTextView.OnCountDownFinishListener() {
      @Override
      public void onFinish() {
        mCountDownView.setEnabled(true);
        mCountDownView.setNormalText("重新获取验证码");
      }
    }).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        String phoneNum = etPhoneNum.getEditableText().toString();
        if (phoneNum.length() != 11) return;
        mVerifyDialog.showVerifyDialog(phoneNum);
      }
    });
    mCountDownView.startCountDown(60);
  }

  private void sendPhoneVerifyCode(String verifyCode) {
    String phoneNum = etPhoneNum.getEditableText().toString();
    // Only numbers shorter than 11 characters are rejected here. The callers already require
    // exactly 11.
    if (phoneNum.length() < 11) return;
    GetPassCodeRequest request = new GetPassCodeRequest();
    request.mobile = phoneNum;
    // The code type "bindmobile" marks this SMS request as being for phone binding.
    request.codetype = "bindmobile";
    request.verifyCode = verifyCode;
    RetrofitHttpRequestManager.getInstance().mHttpHelper.getPassCodeRequest(request).enqueue(new CommonCallback<CommonResponse>() {
      // The countdown starts only after the server accepts the request. On failure the dialog
      // closes with a toast, and the user can retry at once.
      @Override
      public void onSuccess(Call<CommonResponse> call, CommonResponse response) {
        mVerifyDialog.cancelDialog();
        startCountDown();
      }

      @Override
      public void onFail(Call<CommonResponse> call, int errorCode, String errorMsg) {
        showShortToast(errorMsg);
        mVerifyDialog.cancelDialog();
      }
    });
  }


  /**
   * Sends the third-party token as code, the trimmed mobile, and the SMS code from etCode. The
   * loading dialog stays up until processData or onFail hides it.
   */
  private void wxBind(String token, String mobile) {
    showLoadingDialog("提交中...");
    PassCodeLoginRequest loginRequest = new PassCodeLoginRequest();
    loginRequest.code = token;
    loginRequest.mobile = mobile;
    loginRequest.smscode = etCode.getTextEx().toString();
    RetrofitHttpRequestManager
        .getInstance()
        .mHttpHelper
        .wxBind(loginRequest)
        .enqueue(new CommonCallback<CommonResponse<ThirdLoginEntity>>() {
          @Override
          public void onSuccess(Call<CommonResponse<ThirdLoginEntity>> call, CommonResponse<ThirdLoginEntity> response) {
            processData(response,mobile);
          }

          @Override
          public void onFail(Call<CommonResponse<ThirdLoginEntity>> call, int errorCode, String errorMsg) {
            super.onFail(call, errorCode, errorMsg);
            hideDialog();
          }
        });
  }

  /**
   * Builds the same request as wxBind but posts it to the aliBind endpoint, with the same success
   * and failure handling.
   */
  private void aliBind(String token, String mobile) {
    showLoadingDialog("提交中...");
    PassCodeLoginRequest loginRequest = new PassCodeLoginRequest();
    loginRequest.code = token;
    loginRequest.mobile = mobile;
    loginRequest.smscode = etCode.getTextEx().toString();
    RetrofitHttpRequestManager
        .getInstance()
        .mHttpHelper
        .aliBind(loginRequest)
        .enqueue(new CommonCallback<CommonResponse<ThirdLoginEntity>>() {
          @Override
          public void onSuccess(Call<CommonResponse<ThirdLoginEntity>> call, CommonResponse<ThirdLoginEntity> response) {
            processData(response,mobile);
          }

          @Override
          public void onFail(Call<CommonResponse<ThirdLoginEntity>> call, int errorCode, String errorMsg) {
            super.onFail(call, errorCode, errorMsg);
            hideDialog();
          }
        });
  }
  /**
   * Only hides the loading dialog unless the response carries a sessionId.
   */
  public  void processData(CommonResponse<ThirdLoginEntity> response,String mobile){
    // Every other outcome, including a null response or an empty sessionId, only hides the loading
    // dialog and leaves the user on this screen.
    if (response != null && response.value != null && !TextUtils.isEmpty(response.value.sessionId)) {
      // 先缓存用户数据，再根据请求结果跳转
      UserManager.saveMobile(mobile);
      UserManager.saveSessionId(response.value.sessionId);
      // 检查车辆，若无车跳转添加车辆页面，有车跳转到首页或提交页
      UserManager.requestCarList(mActivity, new CommonControllerCallBack<List<CarEntity>>() {
        @Override
        public void callBack(List<CarEntity> dataList) {
          hideDialog();
          // The stack is cleared before routing, so whichever page opens next sits directly above
          // HomeActivity.
          ActivityStackManager.getInstance().popAllActivityExceptOne("HomeActivity");
          // With no cars the user is sent to add one, whatever targetRouterPath says.
          if (dataList.isEmpty()) {
            ARouterManager.UserComponent.skipToAddCarActivity(1);
          } else {
            if (!TextUtils.isEmpty(targetRouterPath)) {
              // For these two targets nothing further is opened, which leaves the user on
              // HomeActivity.
              if (TextUtils.equals("/usercomponent/AddCarActivity", targetRouterPath) || TextUtils.equals("/usercomponent/UserInfoActivity", targetRouterPath)) {
                return;
              }
              // This activity's own intent extras are forwarded, so the target page receives what
              // was passed in here.
              ARouterManager.LoginComponent.skipToTargetActivity(targetRouterPath, getIntent().getExtras());
            }
          }
        }
      });
    } else {
      hideDialog();
    }
  }
  @OnClick({R2.id.btn_login, R2.id.btn_get_code})
  public void onClick(View view) {
    int i = view.getId();
    if (i == R.id.btn_login) {
      // Submit validates the trimmed number with isMobileNO, while the code-request paths check
      // only the length.
      String phoneNum = etPhoneNum.getEditableText().toString().trim();
      if (!StringUtils.isMobileNO(phoneNum)) {
        showShortToast("手机号格式不正确");
        return;
      }
      if(!TextUtils.isEmpty(wxCode)){
        wxBind(wxCode,phoneNum);
      }else if(!TextUtils.isEmpty(aliCode)){
        aliBind(aliCode,phoneNum);
      }
    } else if (i == R.id.btn_get_code) {
      String phoneNum = etPhoneNum.getEditableText().toString();
      if (phoneNum.length() < 11) return;
      // Guards a click that arrives before initData has created the dialog.
      if (mVerifyDialog == null) return;
      mVerifyDialog.showVerifyDialog(phoneNum);
    }
  }

  /**
   * Passes the picture code from the dialog straight to sendPhoneVerifyCode.
   */
  class MyInputCallBack implements VerifyInputDialog.CallBack {

    @Override
    public void clickCallBack(String picCode) {
      sendPhoneVerifyCode(picCode);
    }
  }
}
