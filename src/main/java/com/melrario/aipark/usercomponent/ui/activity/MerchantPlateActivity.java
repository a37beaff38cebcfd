/*
 * Lists the plates registered to a store and lets the user filter them by text, select some or all
 * of them, delete the selection and open the add-plate screen. plateEntityList holds the server
 * list and is given to the adapter in initData; getCarList refreshes the screen by clearing and
 * refilling that list and then calling notifyDataSetChanged. Each entity keeps its own selection
 * in its isSelected flag, and the delete handler reads these flags back. A search replaces the
 * adapter's data with a filtered list, while the content and empty panels follow plateEntityList
 * itself. An addPlate event or a successful delete reloads the list.
 */
package com.melrario.aipark.usercomponent.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jakewharton.rxbinding4.widget.RxTextView;
import com.melrario.aipark.componentlibrary.base.mvc.MVCBaseActivity;
import com.melrario.aipark.componentlibrary.eventbus.usercomponent.UserActivityAction;
import com.melrario.aipark.componentlibrary.http.base.CommonCallback;
import com.melrario.aipark.componentlibrary.http.base.CommonResponse;
import com.melrario.aipark.componentlibrary.http.base.RetrofitHttpRequestManager;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.ManagePlateEntity;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.PlateEntity;
import com.melrario.aipark.componentlibrary.router.ARouterManager;
import com.melrario.aipark.componentlibrary.ui.vo.usercompoent.AddCarVo;
import com.melrario.aipark.componentlibrary.utils.AppUtils;
import com.melrario.aipark.usercomponent.R;
import com.melrario.aipark.usercomponent.R2;
import com.melrario.aipark.usercomponent.ui.adapter.ManagePlateAdapter;
import com.melrario.aipark_core.event.action.AIparkEventAction;
import com.melrario.aipark_core.event.annotation.AIparkEventBus;
import com.melrario.aipark_core.util.AIparkToastUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * 功能描述:商户车牌管理界面
 */
@AIparkEventBus
public class MerchantPlateActivity extends MVCBaseActivity {
    @BindView(R2.id.iv_plate_back)
    ImageView ivBack;
    @BindView(R2.id.cl_plate_content)
    ConstraintLayout clContent;
    @BindView(R2.id.cl_plate_empty)
    ConstraintLayout clempty;
    @BindView(R2.id.et_search)
    EditText etSearch;
    @BindView(R2.id.cb_plate_all)
    CheckBox cbAll;
    @BindView(R2.id.btn_plate_delete)
    Button btnDelete;
    @BindView(R2.id.rv_plate)
    RecyclerView recyclerView;
    @BindView(R2.id.iv_plate_add)
    ImageView ivAdd;
    @BindView(R2.id.btn_add_plate)
    Button btnAdd;
    private String storeId;
    private ManagePlateAdapter managePlateAdapter;
    /**
     * Full plate list from the last successful load; it starts empty, so changeView shows the
     * empty panel until the first reply arrives.
     */
    private List<ManagePlateEntity> plateEntityList = new ArrayList<>();


    @Override
    protected int setLayoutId() {
        return R.layout.user_activity_merchant_plate;
    }


    @Override
    protected void initData() {
        storeId = getIntent().getStringExtra("storeId");
        managePlateAdapter = new ManagePlateAdapter();
        recyclerView.setAdapter(managePlateAdapter);
        // Gives the adapter plateEntityList; later loads change this list in place and then call
        // notifyDataSetChanged.
        managePlateAdapter.setNewData(plateEntityList);
        changeView();
        setSearch();
        managePlateAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ManagePlateEntity item = managePlateAdapter.getItem(position);
                if (item == null) {
                    return;
                }
                // A tap flips the row's selection flag and redraws the whole list; it also takes
                // focus from the search box and hides the keyboard.
                item.isSelected = !item.isSelected;
                managePlateAdapter.notifyDataSetChanged();
                etSearch.clearFocus();
                AppUtils.hideIME(mActivity);
            }
        });

        ivAdd.setOnClickListener(v -> {
            etSearch.clearFocus();
            AppUtils.hideIME(mActivity);
            AddCarVo addCarVo = new AddCarVo();
            // pageType 7 and storeId are handed to the add-car screen through the router.
            addCarVo.pageType = 7;
            addCarVo.storeId = storeId;
            ARouterManager.UserComponent.skipToAddCarActivity(addCarVo);
        });

        ivBack.setOnClickListener(v -> finish());
        btnAdd.setOnClickListener(v -> {
            AddCarVo addCarVo = new AddCarVo();
            addCarVo.pageType = 7;
            addCarVo.storeId = storeId;
            ARouterManager.UserComponent.skipToAddCarActivity(addCarVo);
        });

        cbAll.setOnClickListener(v -> {
            // Sets isSelected on every entry of plateEntityList to the checkbox state, including
            // entries that a search hides; clearing the search text makes the debounced observer
            // restore the full list about 500 ms later.
            etSearch.setText("");
            etSearch.clearFocus();
            AppUtils.hideIME(mActivity);
            boolean checked = cbAll.isChecked();
            if (checked) {
                for (ManagePlateEntity managePlateEntity : plateEntityList) {
                    managePlateEntity.isSelected = checked;
                }
                managePlateAdapter.notifyDataSetChanged();
            } else {
                for (ManagePlateEntity managePlateEntity : plateEntityList) {
                    managePlateEntity.isSelected = checked;
                }
                managePlateAdapter.notifyDataSetChanged();
            }
        });

        btnDelete.setOnClickListener(v -> {
            etSearch.clearFocus();
            // Clearing the search lets the observer give the full list back to the adapter, so the
            // reload that follows the delete is what the user sees.
            etSearch.setText("");
            AppUtils.hideIME(mActivity);
            List<String> stringList = new ArrayList<>();
            // Selected plates are collected by behalfPlateId from the full list, not only from the
            // rows that are visible.
            for (ManagePlateEntity managePlateEntity : plateEntityList) {
                if (managePlateEntity.isSelected) {
                    stringList.add(managePlateEntity.behalfPlateId);
                }
            }
            if (stringList.isEmpty()) {
                AIparkToastUtil.showToastShort("请选择要删除的车牌");
                return;
            }
            // Joins the ids with commas and drops the last comma, so ids 12 and 34 become "12,34";
            // the empty check above ensures there is a comma to remove.
            StringBuilder stringBuilder = new StringBuilder();
            for (String s : stringList) {
                stringBuilder.append(s).append(",");
            }
            String s = stringBuilder.toString();
            String substring = s.substring(0, s.length() - 1);
            RetrofitHttpRequestManager.getInstance().mHttpHelper.deleteLongStorePlate(substring).enqueue(new CommonCallback<CommonResponse>() {
                @Override
                public void onSuccess(Call<CommonResponse> call, CommonResponse mResponse) {
                    AIparkToastUtil.showToastShort("删除成功");
                    // On success the list is reloaded from the server rather than trimmed locally;
                    // on failure the list and the selections stay as they were.
                    getCarList();
                }

                @Override
                public void onFail(Call<CommonResponse> call, int errorCode, String errorMessage) {
                    super.onFail(call, errorCode, errorMessage);
                }
            });

        });
        getCarList();
    }

    /**
     * 获取已绑定的车辆列表
     */
    final void getCarList() {
        RetrofitHttpRequestManager.getInstance().mHttpHelper
                .getCarList(storeId, "", 1, 999).enqueue(new CommonCallback<CommonResponse<PlateEntity>>() {
            @Override
            public void onSuccess(Call<CommonResponse<PlateEntity>> call, CommonResponse<PlateEntity> mResponse) {
                // Both branches clear plateEntityList first; a null or empty list leaves it empty,
                // and changeView then switches to the empty panel.
                List<ManagePlateEntity> list = mResponse.value.list;
                if (list == null || list.isEmpty()) {
                    plateEntityList.clear();
                    managePlateAdapter.notifyDataSetChanged();
                    changeView();
                } else {
                    plateEntityList.clear();
                    plateEntityList.addAll(list);
                    managePlateAdapter.notifyDataSetChanged();
                    changeView();
                }
            }

            @Override
            public void onFail(Call<CommonResponse<PlateEntity>> call, int errorCode, String errorMessage) {
                super.onFail(call, errorCode, errorMessage);
                // On failure the previous list is kept and only the panels are checked again.
                changeView();
            }
        });
    }


    private void setSearch() {
        Observer<CharSequence> observer = new Observer<CharSequence>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(CharSequence request) {
                // The trimmed text is matched as a case-sensitive substring of plateNumber; with
                // plates "A123" and "B456", typing "12" keeps only "A123". Empty text restores
                // plateEntityList.
                String s = request.toString().trim();
                if (TextUtils.isEmpty(s)) {
                    managePlateAdapter.setNewData(plateEntityList);
                } else {
                    List<ManagePlateEntity> searchPlateList = new ArrayList<>();
                    for (ManagePlateEntity managePlateEntity : plateEntityList) {
                        if (managePlateEntity.plateNumber.contains(s)) {
                            searchPlateList.add(managePlateEntity);
                        }
                    }
                    managePlateAdapter.setNewData(searchPlateList);
                }

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };

        // textChanges also emits the current text when subscribed; debounce waits until typing has
        // paused for 500 ms, and observeOn brings the result back to the main thread, because
        // debounce delivers on a background scheduler.
        RxTextView.textChanges(etSearch).debounce(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);
    }

    private void changeView() {
        // Decides from plateEntityList, not from the filtered rows, so a search with no matches
        // still shows the content panel.
        if (plateEntityList.isEmpty()) {
            clContent.setVisibility(View.GONE);
            clempty.setVisibility(View.VISIBLE);
        } else {
            clContent.setVisibility(View.VISIBLE);
            clempty.setVisibility(View.GONE);
        }
    }


    /**
     * Reloads the list on the main thread when a UserActivityAction of type addPlate arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AIparkEventAction aiparkEventAction) {
        if (aiparkEventAction instanceof UserActivityAction) {
            String type = aiparkEventAction.getType();
            if (type.equals("addPlate")) {
                getCarList();
            }
        }
    }
}
