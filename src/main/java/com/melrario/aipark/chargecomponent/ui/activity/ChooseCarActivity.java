/*
 * Fetches the user's cars from the server each time the page resumes, lists them, and returns the
 * tapped car to the calling screen. initData reads the "plate_num" extra and builds the adapter.
 * getUserCar then refills mCarList and flags the car whose plate matches. MyAdapter draws each row
 * from that same list and writes the activity's plateNum and checkedNum. A row tap records its
 * index and calls jumpBack, which packs that car into a UserCarVo result and finishes. The
 * callback uses the adapter, so initData must have run before the first reply arrives.
 */
package com.melrario.aipark.chargecomponent.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.melrario.aipark.chargecomponent.R;
import com.melrario.aipark.chargecomponent.R2;
import com.melrario.aipark.componentlibrary.base.mvc.MVCBaseActivity;
import com.melrario.aipark.componentlibrary.http.base.CommonCallback;
import com.melrario.aipark.componentlibrary.http.base.CommonResponse;
import com.melrario.aipark.componentlibrary.http.base.RetrofitHttpRequestManager;
import com.melrario.aipark.componentlibrary.http.constants.Constants;
import com.melrario.aipark.componentlibrary.http.response.common.CarEntity;
import com.melrario.aipark.componentlibrary.router.chargecomponent.vo.UserCarVo;
import com.melrario.aipark.componentlibrary.ui.view.CommonTitleBar;
import com.melrario.aipark.componentlibrary.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * vehicle selection page
 *
 */
public class ChooseCarActivity extends MVCBaseActivity {
    @BindView(R2.id.actionbar)
    CommonTitleBar actionBar;
    @BindView(R2.id.tv_bottom_tip)
    TextView tvBottomTip;

    private MyAdapter adapter;
    /**
     * Index into mCarList of the car to return. A row tap sets it, and so does getView when the
     * incoming plate matches a row; jumpBack reads it. It starts at 0.
     */
    private int checkedNum;//判断选中的车
    @BindView(R2.id.lv_car_list)
    ListView lvCarList;

    /**
     * The one list behind the adapter; getUserCar clears and refills it in place, so the adapter
     * sees new contents without being rebuilt.
     */
    private List<CarEntity> mCarList = new ArrayList<>();

    /**
     * Holds the incoming plate until getView matches a row and resets it to "", so only that first
     * matching bind runs the match branch; jumpBack overwrites it with the chosen plate.
     */
    private String plateNum = "";//传递进来已经被选中的车牌

    @Override
    protected int setLayoutId() {
        return R.layout.charge_activity_charge_choose_car;
    }

    @Override
    protected void initData() {
        // getStringExtra gives null when the extra is absent; the callback and getView both check
        // for null before comparing.
        plateNum = getIntent().getStringExtra("plate_num");
        adapter = new MyAdapter(mActivity);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than once at creation reloads the list every time the page comes
        // back to the foreground.
        getUserCar();
    }

    private void getUserCar() {
        //车辆列表
        RetrofitHttpRequestManager.getInstance().mHttpHelper.getUserCar()
                .enqueue(new CommonCallback<CommonResponse<List<CarEntity>>>() {
                    @Override
                    public void onSuccess(Call<CommonResponse<List<CarEntity>>> call, CommonResponse<List<CarEntity>> response) {
                        List<CarEntity> carList = response.value;
                        // Clearing before the empty check means a null or empty reply wipes the
                        // old cars, and the notify makes the list redraw with a count of 0.
                        mCarList.clear();
                        if (null == carList || carList.isEmpty()) {
                            adapter.notifyDataSetChanged();
                            return;
                        }
                        lvCarList.setVisibility(View.VISIBLE);
                        for (int i = 0; i < carList.size(); i++) {
                            CarEntity entity = carList.get(i);
                            // Example: with plate_num "A12345" and cars A12345 and B67890, the
                            // first gets isSelect true and the second false; every flag is
                            // recomputed on each refresh.
                            if (plateNum != null && plateNum.equals(entity.plateNumber)) {
                                entity.isSelect = true;
                            } else {
                                entity.isSelect = false;
                            }
                            mCarList.add(entity);
                        }
                        // Re-setting the adapter makes the ListView rebuild all rows from the
                        // refilled mCarList.
                        lvCarList.setAdapter(adapter);
                    }

                    @Override
                    public void onFail(Call<CommonResponse<List<CarEntity>>> call, int resultCode, String resultMsg) {
                        super.onFail(call, resultCode, resultMsg);
                    }
                });
    }


    /**
     * Expects checkedNum to be a valid index into mCarList; plate, carId and authStatus are all
     * taken from that one entry and returned under the "userCarVo" extra.
     */
    private void jumpBack() {
        plateNum = mCarList.get(checkedNum).plateNumber;
        UserCarVo vo = new UserCarVo();
        vo.plateNumber = plateNum;
        vo.carId = mCarList.get(checkedNum).carId;
        vo.authStatus = mCarList.get(checkedNum).authStatus;
        Intent intent = new Intent();
        intent.putExtra("userCarVo", vo);
        // The result must be set before finish so the caller receives it with
        // Constants.RESULT_CODE.
        setResult(Constants.RESULT_CODE, intent);
        finish();
    }


    // ================================ 车辆列表 ====================================

    class MyAdapter extends BaseAdapter {
        private android.view.LayoutInflater inflater;

        public MyAdapter(Context c) {
            if (c == null) return;
            inflater = LayoutInflater.from(c);
        }

        @Override
        public int getCount() {
            return mCarList == null ? 0 : mCarList.size();
        }

        @Override
        public Object getItem(int position) {
            return mCarList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates a row only when there is no view to recycle; recycled rows get their cached
            // children back from the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.charge_choice_car_item, null);
                holder.llContainer = convertView.findViewById(R.id.ll_container);
                holder.tvCarNum = convertView.findViewById(R.id.tv_car_num);
                holder.cbSelect = convertView.findViewById(R.id.cb_check_box);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final CarEntity carEntity = mCarList.get(position);
            String plateNumber;
            // An authStatus of 1 shows the full plate; any other value shows it through
            // StringUtils.hideMiddlePlateString.
            if (1 == carEntity.authStatus) {
                plateNumber = carEntity.plateNumber;
            } else {
                plateNumber = StringUtils.hideMiddlePlateString(carEntity.plateNumber);
            }

            final boolean select = carEntity.isSelect;

            // Set on every bind because a recycled row keeps the checked state of the car it
            // showed before.
            holder.cbSelect.setChecked(select);
            // Compares the incoming plate with the text shown for this row; on a match the row is
            // checked, the title bar's right text becomes clickable and the index is recorded.
            if (plateNum != null && plateNum.equals(plateNumber)) {
                holder.cbSelect.setChecked(true);
                plateNum = "";
                actionBar.setRightTextViewClickable(true);
                checkedNum = position;
            }
            holder.llContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears every flag first so that at most one car is selected.
                    for (int i = 0; i < mCarList.size(); i++) {
                        mCarList.get(i).isSelect = false;
                    }

                    // Since all flags were just cleared, this always leaves the tapped car
                    // selected before the page closes with it.
                    mCarList.get(position).isSelect = !mCarList.get(position).isSelect;
                    checkedNum = position;
                    jumpBack();
                }
            });
            holder.tvCarNum.setText(plateNumber);
            return convertView;
        }
    }

    /**
     * itemView
     */
    class ViewHolder {
        TextView tvCarNum;
        CheckBox cbSelect;
        LinearLayout llContainer;

    }
}
