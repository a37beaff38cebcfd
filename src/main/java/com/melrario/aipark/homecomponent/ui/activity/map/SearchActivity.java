/*
 * Runs a parking-place search screen that shows saved history while the query box is empty and
 * live suggestions once text is typed. Each text change swaps the list between the history adapter
 * and the result adapter, then asks AMap input tips for the query near the caller's position. The
 * filtered and sorted tips are then merged after the parks the backend returns for the same name.
 * Rows are kept in one shared JSON array that item clicks index into. Picking a row opens the map
 * on that point and stores the row in history. The footer row clears all history.
 */
package com.melrario.aipark.homecomponent.ui.activity.map;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.melrario.aipark.componentlibrary.base.mvc.MVCBaseActivity;
import com.melrario.aipark.componentlibrary.http.base.CommonCallback;
import com.melrario.aipark.componentlibrary.http.base.CommonResponse;
import com.melrario.aipark.componentlibrary.http.base.RetrofitHttpRequestManager;
import com.melrario.aipark.componentlibrary.http.request.ordercomponent.ParkListByPositionRequest;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.ParkListEntity;
import com.melrario.aipark.componentlibrary.manager.ActivityStackManager;
import com.melrario.aipark.componentlibrary.router.ARouterManager;
import com.melrario.aipark.componentlibrary.ui.dialog.CommonDialog;
import com.melrario.aipark.componentlibrary.ui.vo.homecomponent.MapVo;
import com.melrario.aipark.componentlibrary.utils.AppShare;
import com.melrario.aipark.componentlibrary.utils.AppUtils;
import com.melrario.aipark.componentlibrary.utils.MapUtil;
import com.melrario.aipark.componentlibrary.utils.ToastUtils;
import com.melrario.aipark.homecomponent.R;
import com.melrario.aipark.homecomponent.R2;
import com.melrario.aipark.homecomponent.ui.adapter.map.ParkSearchAdapter;
import com.melrario.aipark.homecomponent.ui.adapter.map.ParkSearchHistoryAdapter;
import com.melrario.aipark.homecomponent.ui.adapter.map.ParkSearchListAdapter;
import com.melrario.aipark.homecomponent.ui.controller.ParkSearchController;
import com.melrario.aipark.homecomponent.ui.fragment.SearchFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

import retrofit2.Call;

public class SearchActivity extends MVCBaseActivity
        implements TextWatcher, View.OnClickListener, View.OnKeyListener, AdapterView.OnItemClickListener, View.OnFocusChangeListener, Inputtips.InputtipsListener {

    @BindView(R2.id.iv_search_back_btn)
    ImageView ivSearchBack;
    @BindView(R2.id.keyWord)
    EditText searchText;
    @BindView(R2.id.iv_clear_content)
    ImageView ivClear;

    @BindView(R2.id.rl_search_activity_action_bar)
    RelativeLayout rlSearchActivityActionBar;
    @BindView(R2.id.line)
    View line;

    @BindView(R2.id.tv_no_history)
    TextView mTvNoHistory;
    @BindView(R2.id.listview)
    ListView mListView;
    @BindView(R2.id.iv_park_search_voice_btn)
    ImageView ivParkSearchVoiceBtn;
    @BindView(R2.id.rl_root)
    RelativeLayout rlRoot;

    private String keyWord = "";
    private View mFootView;
    /**
     * Rows currently shown: either stored history or merged search results, always as JSON objects
     * so both adapters and onItemClick read the same shape.
     */
    private JSONArray mList;
    /**
     * Holds either a ParkSearchHistoryAdapter or a ParkSearchListAdapter; setHistory and
     * onTextChanged swap between them by checking the concrete type.
     */
    private ParkSearchAdapter mAdapter;
    /**
     * Last picked row, written to history by searchButton.
     */
    private JSONObject mTip;
    /**
     * When false, the next non-empty text change skips the tip request, and the flag is then reset
     * to true, so only one change is skipped.
     */
    private boolean isShowListView = true;
    /**
     * Caller's position from the incoming MapVo; both stay 0.0 when no MapVo extra is present.
     */
    public double fromLocaitonLng;
    public double fromLocaitonLat;

    public static SearchFragment newInstance(Bundle bundle) {
        SearchFragment fragment = new SearchFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.home_fragment_search;
    }

    @Override
    protected void initData() {
        // Reads the caller's coordinates first, because the tip query location and the distance
        // sort both depend on them.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            MapVo mMapVo = (MapVo) extras.getSerializable("mMapVo");
            if (mMapVo != null) {
                fromLocaitonLng = mMapVo.longtitude;
                fromLocaitonLat = mMapVo.latitude;
            }
        }

        mList = new JSONArray();
        mAdapter = new ParkSearchHistoryAdapter(mActivity);
        mListView.setAdapter((ParkSearchHistoryAdapter) mAdapter);
        searchText.setFocusable(true);
        searchText.setFocusableInTouchMode(true);
        searchText.requestFocus();
        // The keyboard is requested 300 ms after focus is requested, not in the same pass.
        searchText.postDelayed(new Runnable() {
            @Override
            public void run() {
                AppUtils.showInputMethod(SearchActivity.this, searchText);
            }

        }, 300);

        initFootView();
        searchText.addTextChangedListener(this);
        ivSearchBack.setOnClickListener(this);
        ivClear.setOnClickListener(this);
        ivParkSearchVoiceBtn.setOnClickListener(this);
        mListView.setOnItemClickListener(this);
        searchText.setOnFocusChangeListener(this);
        mListView.setEmptyView(mTvNoHistory);
        // Fills the list with history before any text exists, which also adds the clear-history
        // footer.
        setHistory();
        mListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returns false so scrolling and item clicks still get the touch after the
                // keyboard is hidden.
                AppUtils.hideIME(SearchActivity.this);
                return false;
            }
        });
    }


    /**
     * 添加底部view
     */
    private void initFootView() {
        // The footer is built once and reused; showHistory and dismissHistory only add or remove
        // this same view.
        mFootView = View.inflate(mActivity, R.layout.home_search_foot_view, null);
        TextView tv_name = (TextView) mFootView.findViewById(R.id.tv_name);
        tv_name.setText("清空历史记录");
    }

    @Override
    public void afterTextChanged(Editable arg0) {
    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                  int arg3) {

    }

    @Override
    public void onTextChanged(CharSequence arg0, int arg1, int count, int arg3) {
        // Trims, so a query of only spaces counts as empty and brings history back.
        String newText = arg0.toString().trim();
        if (TextUtils.isEmpty(newText)) {
            ivClear.setVisibility(View.GONE);
            setHistory();
        } else {
            ivClear.setVisibility(View.VISIBLE);
            // Swaps to the result adapter only on the first non-empty change; later keystrokes
            // keep the same adapter.
            if (mAdapter instanceof ParkSearchHistoryAdapter) {
                mAdapter = null;
                mAdapter = new ParkSearchListAdapter(mActivity);
                mListView.setAdapter((ParkSearchListAdapter) mAdapter);
                dismissHistory();
            }

            // The city may be null, and setCityLimit(false) keeps tips from being limited to that
            // city anyway.
            String cityName = AppShare.getInstance(mActivity).getString("savecity", null);
            InputtipsQuery inputquery = new InputtipsQuery(newText, cityName);
            inputquery.setLocation(new LatLonPoint(fromLocaitonLat, fromLocaitonLng));
            inputquery.setCityLimit(false);
            Inputtips inputTips = new Inputtips(mActivity, inputquery);
            inputTips.setInputtipsListener(this);
            // A new Inputtips object is made per keystroke; results arrive later in
            // onGetInputtips.
            if (isShowListView) {
                inputTips.requestInputtipsAsyn();
            }
            isShowListView = true;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_search_back_btn) {
            finish();
        } else if (v.getId() == R.id.iv_clear_content) {
            searchText.setText("");
        } else if (v.getId() == R.id.iv_park_search_voice_btn) {
            startToVoiceSearchActivity(fromLocaitonLng, fromLocaitonLat);
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Re-setting the trimmed text fires onTextChanged on every focus change, so focus alone
        // can refresh history or suggestions.
        String editKey = this.searchText.getEditableText().toString().trim();
        if (hasFocus) {//获得焦点
            if (TextUtils.isEmpty(editKey)) {//文本框为空
                setHistory();
            }
        }
        this.searchText.setText(editKey);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AppUtils.hideIME(mActivity);

        // Positions inside mList are rows; the one position past the end is the footer, present
        // only in history mode, which opens the clear dialog.
        if (position <= (mList.size() - 1)) {
            mTip = (JSONObject) mList.get(position);
            // The "point" key comes from Tip's point getter during the JSON conversion in
            // getParkListByParkName; a row without it cannot be opened.
            JSONObject jsonObject = mTip.getJSONObject("point");
            if (jsonObject != null) {
                Double lat = (Double) jsonObject.getDouble("latitude");
                Double lng = (Double) jsonObject.getDouble("longitude");
                // Set before navigation, so the next text change is handled without a new tip
                // request.
                isShowListView = false;
                keyWord = mTip.getString("name");
                searchButton(lng, lat);
            } else {
                ToastUtils.showShortToast(mActivity, "您搜索的结果为空");
            }
        } else {
            showDeleteDialog();
        }
    }


    @Override
    public void onGetInputtips(List<Tip> tipList, int resultCode) {
        if (resultCode == AMapException.CODE_AMAP_SUCCESS) {// 正确返回
            // Drops a late reply if the box was cleared meanwhile, so history is not overwritten
            // with stale tips.
            if (!TextUtils.isEmpty(searchText.getEditableText().toString().trim()) && tipList != null) {
                List<Tip> result = transformTips(tipList);
                getParkListByParkName(result);
            }
        }
    }

    /**
     * Merges backend parks ahead of the AMap tips. Both are turned into Tip objects, then
     * serialised through fastjson, so every row is a JSONObject with the same keys.
     */
    private void getParkListByParkName(final List<Tip> aMapTips) {
        String parkName = searchText.getEditableText().toString().trim();
        ParkListByPositionRequest request = new ParkListByPositionRequest();
        request.parkName = parkName;
        RetrofitHttpRequestManager.getInstance().mHttpHelper.gerAroundParksByParkName(request).enqueue(new CommonCallback<CommonResponse<List<ParkListEntity>>>() {

            @Override
            public void onSuccess(Call<CommonResponse<List<ParkListEntity>>> call, CommonResponse<List<ParkListEntity>> response) {
                // The box may have been emptied while the request was in flight; returning keeps
                // the history view intact.
                if (TextUtils.isEmpty(searchText.getEditableText().toString().trim())) {
                    return;
                }
                List<ParkListEntity> parkListEntity = response.value;
                List<Tip> parkTipList = new ArrayList<Tip>();
                if (parkListEntity != null) {
                    for (int i = 0; i < parkListEntity.size(); i++) {
                        Tip tip = new Tip();
                        tip.setAddress(parkListEntity.get(i).address);
                        // Backend coordinates are passed through MapUtil.transToGaodeLatlog before
                        // use, unlike the AMap tips, which are already in AMap's form.
                        tip.setPostion(new LatLonPoint(MapUtil.transToGaodeLatlog(parkListEntity.get(i).latitude),
                                MapUtil.transToGaodeLatlog(parkListEntity.get(i).longitude)));
                        tip.setName(parkListEntity.get(i).parkName);
                        tip.setDistrict(parkListEntity.get(i).address);
                        parkTipList.add(tip);
                    }
                }

                // Backend parks come first and tips follow, so parks always lead the list.
                for (int i = 0; i < aMapTips.size(); i++) {
                    parkTipList.add(aMapTips.get(i));
                }
                String jsonStr = JSONArray.toJSONString(parkTipList);
                mList = JSONArray.parseArray(jsonStr);
                mAdapter.setSearchText(searchText.getEditableText().toString());
                mAdapter.setData(mList);
            }

            @Override
            public void onFail(Call<CommonResponse<List<ParkListEntity>>> call, int statusCode, String msg) {
                // On failure the user still gets the AMap tips alone.
                if (TextUtils.isEmpty(searchText.getEditableText().toString().trim())) {
                    return;
                }
                String jsonStr = JSONArray.toJSONString(aMapTips);
                mList = JSONArray.parseArray(jsonStr);
                mAdapter.setSearchText(searchText.getEditableText().toString());
                mAdapter.setData(mList);
            }
        });

    }

    /**
     * 过滤掉没有区域或坐标的提示，按距离排序后最多保留8条
     * */
    private List<Tip> transformTips(List<Tip> list) {

        List<Tip> li = new LinkedList<Tip>();

        for(Tip tip: list){
            // Tips without a point must be removed here, because the comparator reads getPoint()
            // without a null check.
            if(TextUtils.isEmpty(tip.getDistrict())||tip.getPoint()==null){
                continue;
            }
            li.add(tip);
        }

        sortSearchResult(li);
        if(li.size()>=8){
            li = li.subList(0, 8);
        }
        return li;
    }

    /**
     * 按照离当前距离进行排序
     * */
    private void sortSearchResult(List<Tip> list) {

        // Sorts in place, nearest first. Because distanceA belongs to rhs, returning 1 when rhs is
        // nearer places lhs after it. Distance is measured from the caller's position, which is
        // 0,0 when no MapVo was passed.
        Collections.sort(list, new Comparator<Tip>() {

            @Override
            public int compare(Tip lhs, Tip rhs) {
                LatLng latlngNow=new LatLng(fromLocaitonLat,fromLocaitonLng);
                LatLng latlngA=new LatLng(rhs.getPoint().getLatitude(),rhs.getPoint().getLongitude());
                LatLng latlngB=new LatLng(lhs.getPoint().getLatitude(),lhs.getPoint().getLongitude());
                double distanceA=AMapUtils.calculateLineDistance(latlngNow, latlngA);
                double distanceB=AMapUtils.calculateLineDistance(latlngNow, latlngB);
                if(distanceA<distanceB){
                    return 1;
                }else if(distanceA>distanceB){
                    return -1;
                }else{
                    return 0;
                }
            }
        });

    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {

        // Returning false leaves every key event to default handling.
        return false;
    }

    /**
     * 读取搜索历史数据
     */
    private void setHistory() {
        // Only swaps when the result adapter is active, so repeated calls keep the same history
        // adapter.
        if (mAdapter instanceof ParkSearchListAdapter) {
            mAdapter = null;
            mAdapter = new ParkSearchHistoryAdapter(mActivity);
            mListView.setAdapter((ParkSearchHistoryAdapter) mAdapter);
        }

        mList = ParkSearchController.getHistoryJsonArray(mActivity);
        mAdapter.setData(mList);
        // showHistory makes the empty-text view visible, and the size check below then decides its
        // final state.
        showHistory();

        if (mList.size() > 0) {
            mTvNoHistory.setVisibility(View.GONE);
        } else {
            mTvNoHistory.setText("您还没有历史记录");
            mTvNoHistory.setVisibility(View.VISIBLE);
        }
    }

    private void showHistory() {
        // The count check stops the same footer from being added twice when history is shown
        // again.
        if (mListView.getFooterViewsCount() < 1) {
            mListView.addFooterView(mFootView);
        }

        mTvNoHistory.setVisibility(View.VISIBLE);
    }

    private void dismissHistory() {
        // Removing the footer makes every list position a real row for onItemClick.
        mListView.removeFooterView(mFootView);
        mTvNoHistory.setVisibility(View.GONE);
    }

    public void searchButton(Double lng, Double lat) {
        // keyWord comes from the picked row's name, so a row with no name only shows a toast.
        if (TextUtils.isEmpty(keyWord)) {
            ToastUtils.showShortToast(mActivity, "请输入搜索关键字");
            return;
        }
        // 开始搜索
        ActivityStackManager.getInstance().
                finishActivity("MapNewActivity");
        // History is written after navigation starts; the stored entry is the whole picked row.
        startToMapActivity(lng, lat, keyWord);
        ParkSearchController.insertHistory(mActivity, mTip);
    }

    private void startToMapActivity(Double longtitude, Double latitude, String name) {
        MapVo mMapVo = new MapVo();
        mMapVo.latitude = latitude;
        mMapVo.longtitude = longtitude;
        // Carries both the target point and the caller's own position so the map screen gets both.
        mMapVo.currentLatitude = fromLocaitonLat;
        mMapVo.currentLongtitude = fromLocaitonLng;
        mMapVo.isSearch = true;
        mMapVo.name = name;
        // Closes any existing map screen before routing, which keeps only one map screen open
        // after the search.
        ActivityStackManager.getInstance().
                finishActivity("MapActivity");
        ARouterManager.HomeComponent.skipToMapActivity(mMapVo);
    }

    private void startToVoiceSearchActivity(Double longtitude, Double latitude) {
        MapVo mMapVo = new MapVo();
        // The caller's own position is used for both target and current coordinates.
        mMapVo.latitude = latitude;
        mMapVo.longtitude = longtitude;
        mMapVo.currentLatitude = fromLocaitonLat;
        mMapVo.currentLongtitude = fromLocaitonLng;
        ARouterManager.HomeComponent.skipToParkVoiceActivity(mMapVo, mActivity);
    }

    private void showDeleteDialog() {
        CommonDialog.showTips(mActivity,"您确定要清空历史记录吗？",
                "确定","取消",false,new DialogInterface.OnClickListener(){

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Clears the shown rows and the stored history together, so both stay
                        // empty until the next pick.
                        mList.clear();
                        mAdapter.setData(mList);
                        ParkSearchController.clearHistory(SearchActivity.this);
                    }
                });

    }

    /**
     * 文字超出控件宽度时截断并加省略号
     */
    public static String getEllipsisValue(String str, TextView tv) {
        String newStr = "";
        boolean isMakeEllipsis = false; //是否需要省略
        float txtLength = tv.getWidth();
        // Grows a prefix one character at a time until its measured width exceeds the view's
        // width.
        for (int i = 1; i <= str.length(); i++) {
            newStr = str.substring(0, i);
            if (getTextValueWidth(newStr, tv) > txtLength) {
                isMakeEllipsis = true;
                break;
            }
        }
        // Example: width 100 and the 10-character prefix measures 104, so the first 8 characters
        // plus "..." are returned. A width of 0, as before layout, returns the string unchanged.
        if (isMakeEllipsis && txtLength > 0) {
            return newStr.substring(0, newStr.length() - 2) + "...";
        } else {
            return str;
        }
    }

    // 获取TextView上文字的长度
    public static float getTextValueWidth(String text, TextView tv) {
        float textViewLength = 0;
        // Null or empty text measures 0 without touching the paint.
        if (text != null && !"".equals(text)) {
            textViewLength = tv.getPaint().measureText(text);
        }
        return textViewLength;
    }
}
