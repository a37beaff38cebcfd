/*
 * Shows a bottom popup for picking an appointment slot from a three-level tree of days, hours and
 * 10-minute slots, with each level in its own snapping RecyclerView. getTodayTimeList builds the
 * tree from the first slot at least 30 minutes ahead up to the same clock time the next day. It
 * must run before the popup initializes its content, because initView reads the first day and the
 * first hour. When a dragged list settles, the lists below it are reloaded and the label is
 * rewritten. The first visible row of each list counts as the selection, and confirm re-checks the
 * 30-minute gap before it fires the callback.
 */
package com.melrario.aipark.componentlibrary.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lxj.xpopup.core.BottomPopupView;
import com.melrario.aipark.componentlibrary.R;
import com.melrario.aipark.componentlibrary.utils.DateUtil;
import com.melrario.aipark.componentlibrary.utils.ScreenUtil;
import com.melrario.aipark.componentlibrary.utils.StringUtils;
import com.melrario.aipark.componentlibrary.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class DateTimerPicker extends BottomPopupView {
    /**
     * Root of the day/hour/minute tree, and the same list instance given to dayTimeAdapter.
     * getTodayTimeList only appends to it, so confirm clears it before rebuilding.
     */
    private ArrayList<TimeData> daysTimeList = new ArrayList<>();
    /**
     * 日期选择
     */
    private RecyclerView rvDayTime;
    /**
     * Each list keeps its own layout manager, because the scroll listeners read the first visible
     * position from it.
     */
    private TimeAdapter dayTimeAdapter;
    private LinearLayoutManager dayLinearLayoutManager;

    /**
     * 小时选择
     */
    private RecyclerView rvHourTime;
    private TimeAdapter hourTimeAdapter;
    private LinearLayoutManager hourLinearLayoutManager;

    /**
     * 时间选择
     */
    private RecyclerView rvMinuteTime;
    private TimeAdapter minuteTimeAdapter;
    private LinearLayoutManager minuteLinearLayoutManager;
    /**
     * 预约时间
     */
    private TextView tvAppointTime;
    /**
     * 年份
     */
    private int year;

    /**
     * 首次滚动（手指）
     */
    private boolean firstTimeScroll;

    /**
     * The attrs and defStyleAttr arguments are not used; only the context reaches BottomPopupView.
     */
    public DateTimerPicker(Context context) {
        this(context,  null);
    }

    public DateTimerPicker(Context context,  AttributeSet attrs) {
        this(context,  attrs, 0);
    }

    /**
     * Kept for the layout managers, the footer views and the toast in confirm.
     */
    private Context mContext;

    public DateTimerPicker(Context mContext, AttributeSet attrs, int defStyleAttr) {
        super(mContext);
        this.mContext = mContext;
    }

    @Override
    protected int getImplLayoutId() {
        // This layout must hold every id that initView looks up.
        return R.layout.common_dialog_date_picker;
    }

    @Override
    protected void initPopupContent() {
        // super runs first so the layout is inflated before initView calls findViewById.
        super.initPopupContent();
        initView();
    }

    protected void initView() {
        rvDayTime = findViewById(R.id.rvDayTime);
        rvHourTime = findViewById(R.id.rvHourTime);
        rvMinuteTime = findViewById(R.id.rvMinuteTime);
        tvAppointTime = findViewById(R.id.tvAppointTime);

        // daysTimeList must already hold a day with at least one hour, or the get(0) calls throw.
        dayTimeAdapter = new TimeAdapter(R.layout.common_time_picker_item_left, daysTimeList);
        hourTimeAdapter = new TimeAdapter(R.layout.common_time_picker_item_center, daysTimeList.get(0).childTimeList);
        minuteTimeAdapter = new TimeAdapter(R.layout.common_time_picker_item_center,
                daysTimeList.get(0).childTimeList.get(0).childTimeList);

        // A separate 74dp blank footer per list, because one view cannot be added to three
        // parents.
        dayTimeAdapter.addFooterView(getFooter());
        hourTimeAdapter.addFooterView(getFooter());
        minuteTimeAdapter.addFooterView(getFooter());

        dayLinearLayoutManager = new LinearLayoutManager(mContext);
        hourLinearLayoutManager = new LinearLayoutManager(mContext);
        minuteLinearLayoutManager = new LinearLayoutManager(mContext);

        rvDayTime.setLayoutManager(dayLinearLayoutManager);
        rvHourTime.setLayoutManager(hourLinearLayoutManager);
        rvMinuteTime.setLayoutManager(minuteLinearLayoutManager);

        rvDayTime.setAdapter(dayTimeAdapter);
        rvHourTime.setAdapter(hourTimeAdapter);
        rvMinuteTime.setAdapter(minuteTimeAdapter);

        // Each list gets its own helper, since a SnapHelper is attached to one RecyclerView at a
        // time.
        attachSnapHelper(rvDayTime);
        attachSnapHelper(rvHourTime);
        attachSnapHelper(rvMinuteTime);

        // Zero matches no list id, so refreshTimer takes the label from the visible row of all
        // three lists.
        refreshTimer(0);

        // When the day list settles after a drag, the hour list gets that day's hours and the
        // minute list gets that day's first-hour minutes, and both return to the top.
        rvDayTime.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Log.i("asdfafafdsf", "scroll state:" + newState);
                // firstTimeScroll is set only on SCROLL_STATE_DRAGGING, so the scrollToPosition
                // calls below never trigger a reload. The flag is one field shared by all three
                // lists.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && firstTimeScroll) {
                    firstTimeScroll = false;
                    // The position is read 200 ms after the list goes idle, not at once.
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            int position = dayLinearLayoutManager.findFirstVisibleItemPosition();
                            // A position past the data, such as the footer, is clamped to the last
                            // real day.
                            if (position < 0) {
                                position = 0;
                            } else if (position >= daysTimeList.size()) {
                                position = daysTimeList.size() - 1;
                            }
                            hourTimeAdapter.setNewData(daysTimeList.get(position).childTimeList);
                            hourLinearLayoutManager.scrollToPosition(0);
                            minuteTimeAdapter.setNewData(daysTimeList.get(position).childTimeList.get(0).childTimeList);
                            minuteLinearLayoutManager.scrollToPosition(0);
                            refreshTimer(R.id.rvDayTime);
                        }
                    }, 200);
                }
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    firstTimeScroll = true;
                }
            }
        });

        // When the hour list settles after a drag, the minute list is replaced with the slots of
        // the visible hour.
        rvHourTime.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE && firstTimeScroll) {
                    firstTimeScroll = false;
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            int position = hourLinearLayoutManager.findFirstVisibleItemPosition();
                            // The size comes from the adapter, because the hour list is swapped
                            // whenever the day changes.
                            int size = hourTimeAdapter.getData().size();
                            if (position < 0) {
                                position = 0;
                            } else if (position >= size) {
                                position = size - 1;
                            }
                            TimeData hourTimeData = hourTimeAdapter.getData().get(position);
                            minuteTimeAdapter.setNewData(hourTimeData.childTimeList);
                            minuteLinearLayoutManager.scrollToPosition(0);
                            refreshTimer(R.id.rvHourTime);
                        }
                    }, 200);
                }
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    firstTimeScroll = true;
                }
            }
        });

        // A minute change needs no reload, only a new label.
        rvMinuteTime.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && firstTimeScroll) {
                    firstTimeScroll = false;
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshTimer(R.id.rvMinuteTime);
                        }
                    }, 200);
                }
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    firstTimeScroll = true;
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel closes the popup without calling onTimeSelectedCallBack.
                dismiss();
                destroy();
            }
        });

        findViewById(R.id.tvConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirm();
            }
        });
    }

    private void attachSnapHelper(RecyclerView recyclerView) {
        LinearSnapHelper snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);
    }

    private View getFooter() {
        // A 74dp empty row lets each list scroll past its last entry; getCurrentVisibleItem clamps
        // a footer position back to real data.
        LinearLayout footView = new LinearLayout(mContext);
        footView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ScreenUtil.dp2px(mContext, 74.0F)));
        return footView;
    }

    /**
     * Appends today (if any slot is left) and tomorrow to daysTimeList, and sets year, which
     * getDayYear later uses.
     */
    public void getTodayTimeList() {
        year = DateUtil.getCurrentYear();
        int hour = DateUtil.getCurrentHour();
        int minute = DateUtil.getCurrentMinute();

        // The next lines round now + 30 minutes up to a 10-minute slot. At 14:35, temp=65 gives
        // tempMinute=0 and both flags 1, so the first slot is 15:10.
        int temp = 30 + minute;

        int tempMinute = temp / 10 % 6;
        int addMinuteFlag = minute % 10 == 0 ? 0 : 1;
        // The hour moves on once minute is above 20 (temp > 50). At 14:21 the result is 15:00, and
        // at 14:20 it is 14:50.
        int addHourFlag = temp > 50 ? 1 : 0;

        int currentHour = hour + addHourFlag;
        boolean hasToday = true;
        // The hour can round past 23. It wraps to hour 0 of the next day, so there is no "today" entry.
        if (currentHour == 24) {
            currentHour = 0;
            hasToday = false;
        }
        // After 23:30 today has no slot left; that minute already makes temp > 50, so the wrap
        // above covers it as well.
        if (hour == 23 && minute > 30) {
            hasToday = false;
        }

        // The modulo wraps 6 to 0. At 14:59, (2 + 1) % 6 = 3, so the slot is 15:30.
        int currentMinute = (tempMinute + addMinuteFlag) % 6;
        if (hasToday) {
            //今天
            TimeData day = new TimeData();
            day.level = 0;
            day.today = true;
            int[] monthAndDay = DateUtil.getCurrentMonthAndDay();
            day.timeStr = monthAndDay[0] + "月" + monthAndDay[1] + "日";
            day.month = monthAndDay[0];
            day.day = monthAndDay[1];
            //获取当前小时后面的小时和分钟
            getTodayMinuteAndHour(day, currentHour, currentMinute);
            daysTimeList.add(day);
        }
        //明天
        TimeData dayTomorrow = new TimeData();
        dayTomorrow.level = 0;
        dayTomorrow.today = false;
        int[] monthAndDay = DateUtil.getNextDayMonthAndDay();
        dayTomorrow.timeStr = monthAndDay[0] + "月" + monthAndDay[1] + "日";
        dayTomorrow.month = monthAndDay[0];
        dayTomorrow.day = monthAndDay[1];

        // With today present, tomorrow ends at the same slot; without it, tomorrow starts at the
        // first slot.
        getNextDayMinuteAndHour(dayTomorrow, currentHour, currentMinute, hasToday);
        daysTimeList.add(dayTomorrow);
    }

    /**
     * Adds hours currentHour to 23 under data; the first hour starts at currentMinute and every
     * other hour has all six slots. With 15 and 0 this gives hours 15 to 23, nine entries, each
     * with 00 to 50.
     */
    private void getTodayMinuteAndHour(TimeData data, int currentHour, int currentMinute) {
        ArrayList<TimeData> timeDataArrayList = new ArrayList<>();
        for (int i = 0; i < 24 - currentHour; i++) {
            TimeData hourTimeData = new TimeData();
            hourTimeData.level = 1;
            // currentHour + i stays below 24 here, so the modulo never changes the value.
            hourTimeData.timeStr = ((currentHour + i) % 24) + "";
            if (i == 0) {
                for (int m = currentMinute; m < 6; m++) {
                    TimeData minuteTimeData = new TimeData();
                    minuteTimeData.timeStr = ((10 * m)) + "";
                    minuteTimeData.level = 2;
                    timeDataArrayList.add(minuteTimeData);
                }
                hourTimeData.childTimeList = timeDataArrayList;
            } else {
                for (int m = 0; m < 6; m++) {
                    TimeData timeData = new TimeData();
                    timeData.timeStr = (10 * m) + "";
                    timeData.level = 2;
                    hourTimeData.childTimeList.add(timeData);
                }
            }
            data.childTimeList.add(hourTimeData);
        }
    }

    /**
     * @param currentHour 当前时分
     */
    public void getNextDayMinuteAndHour(TimeData data, int currentHour, int currentMinute, boolean isToday) {
        // Writes into the day's own child list, cleared first so a repeat call does not duplicate
        // hours.
        ArrayList<TimeData> timeDataArrayList = data.childTimeList;
        timeDataArrayList.clear();
        // With isToday, hours run from 0 to currentHour. With currentHour 15 and currentMinute 0,
        // tomorrow ends at 15:00, exactly 24 hours after today's first slot.
        int hourGot = isToday ? currentHour : 24 - currentHour;
        int startHour = isToday ? 0 : currentHour;
        // Without today, currentHour is 0 and hourGot is 24. The i != 24 test stops the loop at
        // 23, so the last hour keeps all six slots.
        for (int i = startHour; i <= hourGot && i != 24; i++) {
            TimeData hourTimeData = new TimeData();
            hourTimeData.timeStr = i + "";
            hourTimeData.level = 1;
            boolean endMinute = i == hourGot;
            int minuteGot = endMinute ? currentMinute : 5;
            // Without today, the first hour starts at the rounded slot. At 23:45 the slot is 2, so
            // tomorrow begins at 00:20.
            int startMinute = (i == 0 && !isToday) ? currentMinute : 0;
            for (int m = startMinute; m <= minuteGot; m++) {
                TimeData minuteTimeData = new TimeData();
                minuteTimeData.level = 2;
                minuteTimeData.timeStr = (10 * m) + "";
                hourTimeData.childTimeList.add(minuteTimeData);
            }
            timeDataArrayList.add(hourTimeData);
        }
    }


    /**
     * The selection must be at least 30 minutes after the current minute, as the offered slots are
     * worked out from it; otherwise the callback is not invoked.
     */
    private void confirm() {
        // Drops seconds and milliseconds so the gap is counted in whole minutes from the start of
        // the current minute.
        long currentTime = System.currentTimeMillis() / 60000 * 60000;
        long selectTime = getSelectTime();
        // Gap in minutes; a slot in the past gives a negative value and fails the check as well.
        long last = (selectTime - currentTime) / 1000 / 60;
        if (last < 30) {
            ToastUtils.showShortToast(mContext, "只能选择30分钟后时间");
            // Time may have passed since the tree was built, so it is rebuilt from now. A 14:30
            // slot offered at 14:00 and confirmed at 14:05 is 25 minutes away, so it is rejected
            // and the new first slot is 14:40.
            daysTimeList.clear();
            getTodayTimeList();
            dayTimeAdapter.setNewData(daysTimeList);
            dayLinearLayoutManager.scrollToPosition(0);
            hourTimeAdapter.setNewData(daysTimeList.get(0).childTimeList);
            hourLinearLayoutManager.scrollToPosition(0);
            minuteTimeAdapter.setNewData(daysTimeList.get(0).childTimeList.get(0).childTimeList);
            minuteLinearLayoutManager.scrollToPosition(0);
            refreshTimer(R.id.rvDayTime);
            return;
        }
        // The callback runs after dismiss and before destroy.
        dismiss();
        if (onTimeSelectedCallBack != null) {
            onTimeSelectedCallBack.onTimeSelected();
        }
        destroy();
    }

    /**
     * Public field set by the caller; it may be left null, in which case confirm only closes the
     * popup.
     */
    public OnTimeSelectedCallBack onTimeSelectedCallBack;

    /**
     * Its method is empty and takes no arguments, so a subclass overrides it and reads the choice
     * through the getSelectTime methods.
     */
    public static class OnTimeSelectedCallBack {
        public void onTimeSelected() {
        }
    }

    /**
     * Hour and minute labels are padded with DateUtil.fillZeroStr; the year is that of the chosen day.
     */
    public String getSelectTimeStr() {
        // All three parts are read from the first visible row of each list.
        TimeData dayData = getCurrentVisibleItem(rvDayTime);
        TimeData hourData = getCurrentVisibleItem(rvHourTime);
        TimeData minuteData = getCurrentVisibleItem(rvMinuteTime);
        return getDayYear(dayData) + "年" + dayData.timeStr + " " + DateUtil.fillZeroStr(hourData.timeStr) + ":" + DateUtil.fillZeroStr(minuteData.timeStr);
    }

    public String getSelectTimeForRequest() {
        long selectTime = getSelectTime();
        return DateUtil.formatTime(selectTime, "yyyy-MM-dd HH:mm:ss");
    }

    public long getSelectTime() {
        TimeData dayData = getCurrentVisibleItem(rvDayTime);
        TimeData hourData = getCurrentVisibleItem(rvHourTime);
        TimeData minuteData = getCurrentVisibleItem(rvMinuteTime);

        // DateUtil.getTime is given month minus one; a day with month still 0 is passed as 0.
        int month = dayData.month > 0 ? dayData.month - 1 : 0;
        // If a list is empty, getCurrentVisibleItem returns a TimeData with a null timeStr, and
        // Integer.parseInt then throws NumberFormatException.
        return DateUtil.getTime(getDayYear(dayData), month, dayData.day,  Integer.parseInt(hourData.timeStr), Integer.parseInt(minuteData.timeStr));
    }

    /**
     * 明日为1月1日时是下一年
     */
    private int getDayYear(TimeData dayData) {
        // year is set by getTodayTimeList; the today entry is never moved to the next year.
        return (!dayData.today && dayData.month == 1 && dayData.day == 1) ? year + 1 : year;
    }

    private TimeData getCurrentVisibleItem(RecyclerView recyclerView) {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // The first visible position counts as the selection, and the footer can push it past the
        // data, hence the clamp.
        int centerPosition = linearLayoutManager.findFirstVisibleItemPosition();
        TimeAdapter adapter = (TimeAdapter) recyclerView.getAdapter();
        Log.i("fafafafaf", "first visible position:" + centerPosition);
        if (centerPosition < 0) {
            centerPosition = 0;
        } else if (centerPosition >= adapter.getData().size()) {
            centerPosition = adapter.getData().size() - 1;
        }
        // On empty data the clamp above leaves -1, so this returns a blank TimeData instead of
        // indexing.
        if (adapter.getData().size() == 0) return new TimeData();
        return adapter.getData().get(centerPosition);
    }

    /**
     * id names the list that just changed. Lists below that one were reset to the top, so their
     * first entry is used; any other id, such as the 0 from initView, reads all three visible
     * rows.
     */
    private void refreshTimer(int id) {
        TimeData dayData = getCurrentVisibleItem(rvDayTime);
        TimeData hourData;
        TimeData minuteData;
        if (id == R.id.rvDayTime) {
            // The hour and minute lists must not be empty here, or get(0) throws.
            hourData = hourTimeAdapter.getData().get(0);
            minuteData = minuteTimeAdapter.getData().get(0);
        } else if (id == R.id.rvHourTime) {
            hourData = getCurrentVisibleItem(rvHourTime);
            minuteData = minuteTimeAdapter.getData().get(0);
        } else {
            hourData = getCurrentVisibleItem(rvHourTime);
            minuteData = getCurrentVisibleItem(rvMinuteTime);
        }
        StringBuilder builder = new StringBuilder();
        builder.append("预约时间：").append(getDayYear(dayData)).append("年");
        if (dayData != null) {
            builder.append(dayData.timeStr).append(" ");
        }
        if (hourData != null) {
            builder.append(StringUtils.fillZeroTime(hourData.timeStr));
        }
        if (minuteData != null) {
            builder.append(":").append(StringUtils.fillZeroTime(minuteData.timeStr));
        }
        Log.i("asdfafafdsf", "refresh:" + builder);
        tvAppointTime.setText(builder.toString());
    }

    /**
     * A node of the picker tree; only the fields for its own level are set.
     */
    static class TimeData {
        //日期、小时或分钟的显示文字
        public String timeStr;
        public long timeLong;
        //Level0 日期 Level1 小时 Level2 分钟
        public int level;
        /**
         * Only set on day entries; picks the label prefix in TimeAdapter and blocks the year bump
         * in getDayYear.
         */
        public boolean today;
        public int month;
        public int day;
        /**
         * Starts non-null so the builders can add to it directly; getTodayMinuteAndHour replaces
         * it for the first hour.
         */
        public ArrayList<TimeData> childTimeList = new ArrayList<>();
    }

    /**
     * Uses a day-style label for level 0 and a zero-padded number for hours and minutes.
     */
    static class TimeAdapter extends BaseQuickAdapter<TimeData, BaseViewHolder> {

        public TimeAdapter(int layoutResId, List<TimeData> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, TimeData item) {
            // Tags the row with its data index; indexOf matches by identity, since TimeData does
            // not override equals.
            helper.itemView.setTag(mData.indexOf(item));
            TextView textView = helper.getView(R.id.tvItemName);
            //如果是日期
            if (item.level == 0) {
                // A today entry shows 今日 and any other day shows 明日, followed by the month-day
                // text in full-width parentheses.
                textView.setText((item.today ? "今日" : "明日") + "（" + item.timeStr + "）");
            } else {//如果是小时或分钟
                textView.setText(StringUtils.fillZeroTime(item.timeStr));
            }
        }
    }

    /**
     * Holds a display string and a request string, the two forms produced by getSelectTimeStr and
     * getSelectTimeForRequest.
     */
    public static class TimeEventData {
        public String displayTime;
        public String selectTimeForRequest;
    }
}
