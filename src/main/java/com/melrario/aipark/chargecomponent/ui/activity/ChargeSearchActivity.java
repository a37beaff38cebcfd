/*
 * Search screen for charging locations. Typing in the box queries AMap input tips near the
 * caller's position and lists them. An empty box instead lists saved search history, with a footer
 * that either offers to clear it or says there is none. A single list view switches between a
 * history adapter and a results adapter, and mList holds the rows last passed to whichever one is
 * showing, so clicks can read them by position. Choosing a row saves it to history, posts an
 * ACTION_CHARGE_SEARCH event carrying the current and chosen coordinates, and closes the screen; a
 * scanned code read back in onActivityResult is handed to ChargeController.
 */
package com.melrario.aipark.chargecomponent.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.melrario.aipark.chargecomponent.R;
import com.melrario.aipark.chargecomponent.R2;
import com.melrario.aipark.chargecomponent.ui.adapter.ChargeSearchAdapter;
import com.melrario.aipark.chargecomponent.ui.adapter.ChargeSearchHistoryAdapter;
import com.melrario.aipark.chargecomponent.ui.adapter.ChargeSearchListAdapter;
import com.melrario.aipark.chargecomponent.ui.controller.ChargeController;
import com.melrario.aipark.chargecomponent.ui.controller.ChargeSearchController;
import com.melrario.aipark.componentlibrary.base.mvc.MVCBaseActivity;
import com.melrario.aipark.componentlibrary.ui.dialog.CommonDialog;
import com.melrario.aipark.componentlibrary.ui.view.immersionbar.ImmersionBar;
import com.melrario.aipark.componentlibrary.ui.view.scrolllayout.ContentListView;
import com.melrario.aipark.componentlibrary.ui.vo.homecomponent.MapVo;
import com.melrario.aipark.componentlibrary.utils.AppShare;
import com.melrario.aipark.componentlibrary.utils.AppUtils;
import com.melrario.aipark.componentlibrary.utils.ToastUtils;
import com.melrario.aipark_core.event.action.AIparkEventAction;
import com.melrario.aipark_core.event.manager.AIparkEventBusManager;

import java.io.Serializable;
import java.util.List;

public class ChargeSearchActivity extends MVCBaseActivity {
    @BindView(R2.id.iv_back)
    ImageView ivBack;
    @BindView(R2.id.et_search_content)
    EditText etSearchContent;
    @BindView(R2.id.iv_clear_content)
    ImageView ivClear;
    @BindView(R2.id.iv_scan_search)
    ImageView ivScanSearch;
    @BindView(R2.id.rl_search_root)
    LinearLayout rlSearchRoot;

    @BindView(R2.id.lv_search_content)
    ContentListView lvSearchContent;
    private View mClearHistoryFootView;
    private View mNoHistoryFootView;

    /**
     * Rows last handed to the current adapter, either history entries or converted tips, read by
     * position in the item click handler; each row is a JSONObject with a "name" and an optional
     * "point".
     */
    private JSONArray mList;

    /**
     * Holds either a ChargeSearchHistoryAdapter or a ChargeSearchListAdapter whatever its name;
     * the instanceof checks in the text watcher and setHistory replace it only when the mode
     * actually changes.
     */
    private ChargeSearchAdapter mParkSearchHistoryAdapter;

    /**
     * Name of the row the user picked, set just before searchButton, which refuses to continue
     * while it is empty.
     */
    private String keyWord = "";

    /**
     * Caller's position from the "mapVo" extra; stays 0.0 when the extra is absent, and is used
     * both to bias tip queries and to fill the outgoing MapVo.
     */
    private double currentLocationLat;
    private double currentLocationLng;
    /**
     * Row last clicked, written to history by searchButton.
     */
    private JSONObject mTip;
    private ImmersionBar mImmersionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getIntent().getSerializableExtra("mapVo")!=null){
            Serializable response = getIntent().getSerializableExtra("mapVo");
            if (response!=null) {
                MapVo mapVo = (MapVo) response;
                currentLocationLat = mapVo.currentLatitude;
                currentLocationLng = mapVo.currentLongtitude;
            }
        }
        setSearchViewData();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.charge_activity_map_search;
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }
    @Override
    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this)
                .fitsSystemWindows(false)
                //透明状态栏，不写默认透明色
                .transparentStatusBar()
                //第一次获取状态栏深色模式
                .statusBarDarkFont(true)
                //导航栏颜色
                .navigationBarColor(com.melrario.aipark.componentlibrary.R.color.common_color_F7)
                .autoNavigationBarDarkModeEnable(true,0.2f);
        mImmersionBar
                .init();
    }

    @Override
    protected void initData() {
        super.initData();
        // Lets ARouter fill any routed parameters on this activity.
        ARouter.getInstance().inject(this);

    }

    private void setSearchViewData() {
        //获取焦点  弹出键盘
        etSearchContent.requestFocus();
        mList=new JSONArray();
        mParkSearchHistoryAdapter=new ChargeSearchHistoryAdapter(mActivity);

        lvSearchContent.setAdapter(mParkSearchHistoryAdapter);
        // Both footers are inflated once and reused, so removeFooterView in the show methods
        // always finds the same instances it added.
        initClearHistoryFootView();
        initNoHistoryFootView();

        etSearchContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String newText = s.toString().trim();
                // The text is trimmed, so whitespace-only input counts as empty and shows history
                // instead of querying.
                if(TextUtils.isEmpty(newText) ){
                    ivClear.setVisibility(View.GONE);
                    setHistory();
                }else{
                    ivClear.setVisibility(View.VISIBLE);
                    // Only the first non-empty keystroke after history mode replaces the adapter
                    // and drops the footers; later keystrokes reuse the results adapter.
                    if(mParkSearchHistoryAdapter instanceof ChargeSearchHistoryAdapter){
                        mParkSearchHistoryAdapter=null;
                        mParkSearchHistoryAdapter=new ChargeSearchListAdapter(mActivity);
                        lvSearchContent.setAdapter(mParkSearchHistoryAdapter);
                        clearFootView();
                    }
                    // The city comes from the "savecity" preference and is null if never saved;
                    // with setCityLimit(false) results are not restricted to that city.
                    InputtipsQuery query = new InputtipsQuery(newText,
                            AppShare.getInstance(mActivity).getString("savecity",null));
                    query.setLocation(new LatLonPoint(currentLocationLat, currentLocationLng));//这个点也可以是中心点
                    query.setCityLimit(false);
                    Inputtips inputTips = new Inputtips(mActivity, query);// 初始化Inputtips
                    inputTips.setInputtipsListener(new Inputtips.InputtipsListener() {
                        @Override
                        public void onGetInputtips(List<Tip> list, int i) {
                            // A reply is used only for result code 1000 and only if the box still
                            // holds the text it was asked for. For example, typing "ab" then "abc"
                            // sends two requests; if the "ab" reply arrives last it is dropped
                            // because the box now reads "abc".
                            if (i == 1000 && newText.equals(etSearchContent.
                                    getEditableText().toString().trim()) && list != null) {
                                // Tips are converted by ChargeController using the current
                                // location, then round-tripped through a JSON string so mList
                                // holds JSONObjects the click handler can read with getJSONObject
                                // and getString.
                                String jsonListBean= JSONArray.toJSONString(ChargeController.getInstance(mActivity)
                                        .transformTips(list,currentLocationLat,currentLocationLng));
                                mList= JSONArray.parseArray(jsonListBean);
                                mParkSearchHistoryAdapter.setSearchText(etSearchContent.getEditableText().toString());
                                mParkSearchHistoryAdapter.setData(mList);
                            }
                        }
                    });
                    inputTips.requestInputtipsAsyn();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        lvSearchContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                AppUtils.hideIME(mActivity);
                // Rows 0 to size-1 are data and any higher position is the footer. With three
                // history entries, positions 0 to 2 are entries and position 3 is the footer,
                // which goes to the clear dialog.
                if (position<=mList.size()-1) {    //list中最后一条为：清除历史记录
                    mTip=(JSONObject) mList.get(position);
                    JSONObject mTipPoint = mTip.getJSONObject("point");
                    // A tip without a point cannot be placed on the map, so it only shows a toast
                    // and the screen stays open.
                    if (mTipPoint != null) {
                        Double latitude = mTipPoint.getDouble("latitude");
                        Double longitude = mTipPoint.getDouble("longitude");
                        keyWord = mTip.getString("name");
                        // Longitude is passed first, matching searchButton's parameter order.
                        searchButton(longitude,latitude);
                    } else {
                        ToastUtils.showShortToast(mActivity, "您搜索的结果为空");
                    }
                } else {
                    showClearHistoryDialog();
                }
            }
        });

        // 处理edittext中文本位置
        etSearchContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Rewriting the box with its trimmed text goes through the TextWatcher again. As a
                // result, a non-empty box re-sends a tip query and an empty one reloads history.
                String newText = etSearchContent.getEditableText().toString().trim();
                if (hasFocus && TextUtils.isEmpty(newText)) {
                    setHistory();
                }
                etSearchContent.setText(newText);
            }
        });
        // Shows history and its footer before any input.
        setHistory();

        //点击背景问题
        rlSearchRoot.setOnTouchListener((v, event) -> {
            AppUtils.hideIME(this);
            return false;
        });
        lvSearchContent.setOnTouchListener((v, event) -> {
            AppUtils.hideIME(this);
            return false;
        });
    }

    public void searchButton(Double longitude,Double latitude) {
        // Also catches a picked row whose "name" was missing, since TextUtils.isEmpty treats null
        // as empty.
        if (TextUtils.isEmpty(keyWord)) {
            ToastUtils.showShortToast(mActivity, "请输入搜索关键字");
            return;
        }
        // The picked row itself is stored, not the MapVo, so history rows keep the same shape as
        // tip rows for the click handler.
        ChargeSearchController.insertHistory(mActivity,mTip);

        // Carries both the starting location and the chosen destination to listeners of
        // ACTION_CHARGE_SEARCH.
        MapVo mapVo=new MapVo();
        mapVo.currentLatitude=currentLocationLat;
        mapVo.currentLongtitude = currentLocationLng;
        mapVo.longtitude=longitude;
        mapVo.latitude=latitude;
        mapVo.name=keyWord;
        AIparkEventBusManager.getInstance().sendMessage(new AIparkEventAction<>("ACTION_CHARGE_SEARCH",mapVo));

        // The screen closes right after posting, so the choice travels only through the event bus.
        finish();

    }

    /**
     * 底部视图-清除历史记录
     */
    private void initClearHistoryFootView() {
        mClearHistoryFootView=View.inflate(mActivity, R.layout.charge_search_foot_view,null);
        TextView tvName=(TextView) mClearHistoryFootView.findViewById(R.id.tv_name);
        tvName.setText("清空历史记录");
    }

    /**
     * 底部视图-无历史记录
     */
    private void initNoHistoryFootView() {
        mNoHistoryFootView=View.inflate(mActivity, R.layout.charge_search_foot_view,null);
        TextView tvName=(TextView) mNoHistoryFootView.findViewById(R.id.tv_name);
        tvName.setText("您还没有历史记录");
    }

    /**
     * 设置历史记录适配器内容
     */
    private void setHistory() {
        // Swaps back to the history adapter only when coming from search mode, but reloads history
        // from ChargeSearchController on every call.
        if(mParkSearchHistoryAdapter instanceof ChargeSearchListAdapter){
            mParkSearchHistoryAdapter=null;
            mParkSearchHistoryAdapter=new ChargeSearchHistoryAdapter(mActivity);
            lvSearchContent.setAdapter(mParkSearchHistoryAdapter);
        }
        mList= ChargeSearchController.getHistoryJsonArray(mActivity);
        mParkSearchHistoryAdapter.setData(mList);

        // The clear footer goes on first and is replaced by the no-history footer when the list is
        // empty, so exactly one footer ends up shown.
        showClearHistoryFootView();

        if(mList.size()==0){
            showNoHistoryFootView();
        }
    }

    /**
     * Tracks which footer is attached; showClearHistoryDialog checks it so the dialog opens only
     * when the clear footer was the row clicked.
     */
    boolean isShowClearHistoryFootView;
    /**
     * 显示：清除历史记录
     */
    private void showClearHistoryFootView() {
        // Both footers are removed before adding, so repeated calls never stack duplicates.
        lvSearchContent.removeFooterView(mNoHistoryFootView);
        lvSearchContent.removeFooterView(mClearHistoryFootView);
        lvSearchContent.addFooterView(mClearHistoryFootView);
        isShowClearHistoryFootView=true;
        isShowNoHistoryFootView=false;
    }

    boolean isShowNoHistoryFootView;
    /**
     * 显示：无历史记录
     */
    private void showNoHistoryFootView() {
        lvSearchContent.removeFooterView(mNoHistoryFootView);
        lvSearchContent.removeFooterView(mClearHistoryFootView);
        lvSearchContent.addFooterView(mNoHistoryFootView);
        isShowClearHistoryFootView=false;
        isShowNoHistoryFootView=true;
    }

    /**
     * Used on entering search mode, where every row is a tip and no footer may occupy the position
     * after the data.
     */
    private void clearFootView() {
        lvSearchContent.removeFooterView(mClearHistoryFootView);
        lvSearchContent.removeFooterView(mNoHistoryFootView);
        isShowClearHistoryFootView=false;
        isShowNoHistoryFootView=false;
    }

    /**
     * 清空历史记录Dialog
     */
    private void showClearHistoryDialog() {
        // Clicking the no-history footer also lands here; the flag is false then, so nothing
        // opens.
        if(isShowClearHistoryFootView){     //防止重复点击
            CommonDialog.showTips(mActivity, "您确定要清空历史记录吗？", "确定", "取消", false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Clears the in-memory list, the adapter and the stored history together. It
                    // then switches to the no-history footer, which also resets the flag so the
                    // dialog cannot reopen.
                    mList.clear();
                    mParkSearchHistoryAdapter.setData(mList);
                    ChargeSearchController.clearHistory(ChargeSearchActivity.this);
                    showNoHistoryFootView();
                }
            });
        }
    }

    @OnClick({R2.id.iv_back, R2.id.iv_clear_content, R2.id.iv_scan_search})
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_back) {
            onBackPressed();
        } else if (i == R.id.iv_clear_content) {
            // Emptying the box fires the TextWatcher, which hides this icon and reloads history.
            etSearchContent.setText("");
        } else if (i == R.id.iv_scan_search) {
            ChargeController.getInstance(mActivity).skipToSacnQrcodeActivity(mActivity);
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //点击触发
            AppUtils.hideIME(this);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // zxing returns null for request codes that are not its own, so other results are ignored;
        // empty contents, as from a cancelled scan, are skipped as well.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if(result == null) {
            return;
        } else {
            String describe = result.getContents();
            if (!TextUtils.isEmpty(describe)){
                ChargeController.getInstance(mActivity).getChargeDeviceDetailFromScan(describe);
            }
        }
    }

}
