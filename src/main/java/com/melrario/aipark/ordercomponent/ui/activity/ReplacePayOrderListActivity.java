/*
 * Shows parking orders for one plate, taken from the launching Intent extras plateNumber and
 * plateColor, and offers a title-bar button that binds that plate to the user's account. initData
 * reads the extras, builds the dialog and styles the button, then initTab and initViewPager pair a
 * tab strip with a ViewPager2 whose pages are ReplacePayOrderListFragment instances. Each side's
 * listener moves the other, so tab and page stay on the same index. Tapping the button first
 * checks the stored car list: a plate already there gets a one-button notice, otherwise a confirm
 * dialog with getCarInfo text leads to addCarLogic, which posts the bind request and reports the
 * result.
 */
package com.melrario.aipark.ordercomponent.ui.activity;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.melrario.aipark.componentlibrary.base.mvc.MVCBaseActivity;
import com.melrario.aipark.componentlibrary.eventbus.usercomponent.UserActivityAction;
import com.melrario.aipark.componentlibrary.http.base.CommonCallback;
import com.melrario.aipark.componentlibrary.http.base.CommonResponse;
import com.melrario.aipark.componentlibrary.http.base.RetrofitHttpRequestManager;
import com.melrario.aipark.componentlibrary.http.request.usercomponent.BindCarRequest;
import com.melrario.aipark.componentlibrary.http.response.common.CarEntity;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.BindCarResponseEntity;
import com.melrario.aipark.componentlibrary.manager.UserManager;
import com.melrario.aipark.componentlibrary.router.ARouterManager;
import com.melrario.aipark.componentlibrary.ui.dialog.CommonDialog;
import com.melrario.aipark.componentlibrary.ui.view.CommonTitleBar;
import com.melrario.aipark.componentlibrary.ui.view.flyco.tablayout.CommonTabLayout;
import com.melrario.aipark.componentlibrary.ui.view.flyco.tablayout.listener.CustomTabEntity;
import com.melrario.aipark.componentlibrary.ui.view.flyco.tablayout.listener.OnTabSelectListener;
import com.melrario.aipark.componentlibrary.utils.ScreenUtil;
import com.melrario.aipark.ordercomponent.R;
import com.melrario.aipark.ordercomponent.R2;
import com.melrario.aipark.ordercomponent.ui.entity.TabEntity;
import com.melrario.aipark.ordercomponent.ui.fragment.ReplacePayOrderListFragment;
import com.melrario.aipark_core.event.manager.AIparkEventBusManager;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class ReplacePayOrderListActivity extends MVCBaseActivity {

    @BindView(R2.id.mActionBar)
    CommonTitleBar mActionBar;
    @BindView(R2.id.mTabLayout)
    CommonTabLayout mTabLayout;
    @BindView(R2.id.mViewPager)
    ViewPager2 mViewPager;

    private FragmentStateAdapter mPagerAdapter;

    /**
     * Tab titles; initTab reads them from index 1, so with these two entries the strip gets one
     * tab, the second title, matching the single page that initViewPager creates.
     */
    private String[] mTitles = {"停车中", "待支付"};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * List type handed to ReplacePayOrderListFragment.newInstance for the page built in
     * initViewPager.
     */
    private final static int ORDER_LIST_TYPE_0 = 0;
    private final static int ORDER_LIST_TYPE_1 = 1;
    /**
     * Pages in position order; the adapter returns these ready-made instances instead of building
     * new ones, and getItemCount is simply this list's size.
     */
    private List<ReplacePayOrderListFragment> mFragments = new ArrayList<>();
    /**
     * Plate read from the Intent in initData; it feeds the fragment, the duplicate check, the
     * confirm text and the bind request.
     */
    private String plateNumber;
    /**
     * Plate color code from the Intent, 0 when the extra is absent, which getCarInfo maps to the
     * blue-plate label.
     */
    private int plateColor;
    /**
     * One-button notice dialog; MyDialogOne closes it from either button.
     */
    private CommonDialog commonDialog;

    @Override
    protected int setLayoutId() {
        return R.layout.order_relace_pay_list_activity;
    }

    @Override
    protected void initData() {
        plateColor = getIntent().getIntExtra("plateColor", 0);
        plateNumber = getIntent().getStringExtra("plateNumber");
        // Built before the click listener is set, because the listener shows this dialog.
        commonDialog = new CommonDialog(this, new MyDialogOne());

        TextView rightTextView = mActionBar.getRightTextView();
        rightTextView.setIncludeFontPadding(false);
        rightTextView.setTextSize(12f);
        rightTextView.setBackgroundResource(R.drawable.common_shape_button_border_bg_normal);

        // The height is changed by writing into the view's existing layout params; together with 8
        // dp side padding and no vertical padding, this sizes the bordered 12sp button to 21 dp.
        ViewGroup.LayoutParams layoutParams = rightTextView.getLayoutParams();

        rightTextView.setPadding(ScreenUtil.dp2px(this, 8), 0, ScreenUtil.dp2px(this, 8), 0);
        layoutParams.height = ScreenUtil.dp2px(this, 21);
        mActionBar.setRightTextViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A plate counts as already bound only when an entry in UserManager's car list
                // matches both number and color; a null or empty list means not bound.
                if (isRepeatCar(UserManager.getCarList(ReplacePayOrderListActivity.this), plateNumber)) {
                    // 车辆已存在-不能在添加同一辆车了
                    commonDialog.showOneButtonDialog("", "您已绑定了该车辆", getString(R.string.common_confirm));
                } else {
                    // getCarInfo builds the message body, e.g. color 2 with plate A12345 gives
                    // "新能源: A12345"; the confirm button runs addCarLogic.
                    CommonDialog.showTips(ReplacePayOrderListActivity.this, "你要添加的车辆是", getCarInfo(plateNumber, plateColor), "确定",
                            "取消", false, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            addCarLogic();
                        }
                    });
                }

            }
        });
        mActionBar.setRightText("绑定车牌");

        // initTab runs first so the tab strip already has its data when pager callbacks start
        // calling setCurrentTab.
        initTab();
        initViewPager();
    }

    private void initViewPager() {
        mFragments.add(ReplacePayOrderListFragment.newInstance(ORDER_LIST_TYPE_0, plateColor, plateNumber));
        mPagerAdapter = new FragmentStateAdapter(this) {
            @Override
            public Fragment createFragment(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getItemCount() {
                return mFragments.size();
            }
        };
        mViewPager.setAdapter(mPagerAdapter);
        // Keeps the tab strip in step when the user swipes; initTab's listener does the reverse
        // for tab taps.
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                mTabLayout.setCurrentTab(position);
            }
        });
    }

    /**
     * Maps color codes 0 to 5 to a label and prefixes it to the plate, e.g. ("A12345", 1) gives
     * "黄牌: A12345"; any other code returns null without touching carNo. Static, so it needs no
     * activity instance.
     */
    public static String getCarInfo(String carNo, int plateColor) {
        String carNoColor = null;
        switch (plateColor) {
            case 0:
                //蓝色
                carNoColor = "蓝牌: ";
                break;
            case 1:
                //黄色
                carNoColor = "黄牌: ";
                break;
            case 2:
                //新能源
                carNoColor = "新能源: ";
                break;
            case 3:
                //黄绿牌
                carNoColor = "黄绿牌: ";
                break;
            case 4:
                //黑牌
                carNoColor = "黑牌: ";
                break;
            case 5:
                //白牌
                carNoColor = "白牌: ";
                break;
            default:
                return null;
        }
        return carNoColor + carNo;
    }

    /**
     * Sends a bind request for this activity's plate with carType 0; the loading dialog stays up
     * until either callback hides it.
     */
    private void addCarLogic() {
        BindCarRequest request = new BindCarRequest();
        request.plateNumber = plateNumber;
        request.carType = 0;
        request.plateColor = plateColor;
        showLoadingDialog();
        RetrofitHttpRequestManager.getInstance().mHttpHelper.addCarRequest(request)
                .enqueue(new CommonCallback<CommonResponse<BindCarResponseEntity>>() {
                    @Override
                    public void onSuccess(Call<CommonResponse<BindCarResponseEntity>> call, CommonResponse<BindCarResponseEntity> response) {
                        hideDialog();
                        // 添加成功
                        AIparkEventBusManager.getInstance().sendDelayMessage(new UserActivityAction("bindCarSuccess", true));
                        showLongToast("添加成功");
                    }

                    @Override
                    public void onFail(Call<CommonResponse<BindCarResponseEntity>> call, int code, String msg) {
                        hideDialog();
                        // Failure code 42 opens the user component's add-car error screen with
                        // this plate, its color and the value 3; any other code shows the server
                        // message as a short toast.
                        if (code == 42) {
                            ARouterManager.UserComponent.skipToAddCarErrorActivity(plateNumber, plateColor, 3);
                        } else {
                            showShortToast(msg);
                        }
                    }
                });
    }

    /**
     * The plate number comes from the parameter, but the color compared is the activity's
     * plateColor field, since there is no color parameter. Returns true on the first entry
     * matching both.
     */
    private boolean isRepeatCar(List<CarEntity> carEntityList, String plateNumber) {
        if (carEntityList != null && !carEntityList.isEmpty()) {
            for (CarEntity carEntity : carEntityList) {
                if (carEntity.plateNumber.equals(plateNumber) && carEntity.plateColor == plateColor) {
                    return true;
                }
            }
        }
        return false;
    }

    private void initTab() {
        // Starting at 1 skips the first title; the tab index must line up with the page index that
        // onTabSelect passes to the pager.
        for (int i = 1, length = mTitles.length; i < length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i]));
        }
        mTabLayout.setTabData(mTabEntities);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // The tab position is used directly as the page index, so tab count and page count
                // must agree.
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * Callback for commonDialog; both buttons only cancel it, so the duplicate-plate notice has no
     * further effect.
     */
    class MyDialogOne implements CommonDialog.DialogCallBack {
        @Override
        public void leftCallBack() {
            commonDialog.cancelDialog();
        }

        @Override
        public void rightCallBack() {
            commonDialog.cancelDialog();
        }
    }
}
