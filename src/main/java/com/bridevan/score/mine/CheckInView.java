/*
 * Shows a seven-day check-in strip and a check-in button, loading the record first from the
 * account cache and then from the server, and posting a check-in when the button is tapped.
 * Network calls run on the IO executor, and their results reach the main thread through the
 * handler, which redraws the grid and button or shows a toast. parseRecords turns the record JSON
 * into DayItem rows and also sets isCheckedInToday, which updateButton reads. A successful
 * check-in reloads the records from the network and then calls the listener.
 */
package com.bridevan.score.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridevan.score.common.YSBaseActivity;
import com.bridevan.score.mine.account.LoginActivity;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import app.net.SignedHttpClient;
import res.Colors;
import res.Drawables;
import res.Ids;
import res.Layouts;
import res.Strings;

import widget.ToastHelper;

import util.AccountManager;
import util.AppConstants;
import util.AppExecutors;
import util.Logger;

/**
 * 签到视图组件
 * 负责渲染7天签到 UI，处理签到按钮点击事件
 */
public class CheckInView extends RelativeLayout {

    /**
     * Called on the main thread after a check-in succeeds, once the points toast is shown and a
     * network reload of the records has been started.
     */
    public interface CheckInListener {
        void onCheckInSuccess();
    }

    // UI 组件
    public AppCompatButton checkInButton;
    /**
     * Set only when the view's context is a YSBaseActivity; otherwise it stays null and error
     * toasts are skipped.
     */
    public YSBaseActivity activity;
    public Context context;

    // 状态数据
    public boolean isCheckedInToday = false;
    /**
     * Rows the adapter draws; they are replaced only inside handler.post runnables, so the list
     * changes on the main thread.
     */
    public final ArrayList<DayItem> dayItems = new ArrayList<DayItem>();
    public final CheckInAdapter adapter = new CheckInAdapter();
    /**
     * Guard flags for loadRecords and checkIn: each is set before work is queued and cleared in
     * the worker's finally block, so a second call made while one is running returns at once.
     */
    public boolean isLoadingRecords = false;
    public boolean isCheckingIn = false;
    public CheckInListener listener = null;

    /**
     * Message codes for handler: redraw grid and button, show the success toast with points in
     * arg1, or show the error text carried in obj.
     */
    public final int MSG_REFRESH = 1;
    public final int MSG_CHECK_IN_SUCCESS = 2;
    public final int MSG_CHECK_IN_ERROR = 3;

    //处理消息
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            try {
                if (msg.what == MSG_REFRESH) {
                    // Redraws every row from dayItems and matches the button to isCheckedInToday
                    // as last set by parseRecords.
                    adapter.notifyDataSetChanged();
                    updateButton();
                } else if (msg.what == MSG_CHECK_IN_ERROR) {
                    // The check-in worker always puts text in obj for errors: the server message
                    // or the default text. The toast needs a YSBaseActivity context.
                    String errorMsg = msg.obj != null ? (String) msg.obj : null;
                    if (!TextUtils.isEmpty(errorMsg) && activity != null) {
                        activity.showToast(errorMsg);
                    }
                } else if (msg.what == MSG_CHECK_IN_SUCCESS) {
                    // arg1 is the pointNum from the check-in reply, or 0 when the reply had no
                    // data object.
                    ToastHelper.show(activity, msg.arg1, context.getString(Strings.checkInSuccess));

                    // 刷新签到记录
                    loadRecords(false);
                    // 回调
                    if (listener != null) {
                        listener.onCheckInSuccess();
                    }
                }
            } catch (Exception e) {
                // A failure while handling a message is logged instead of being thrown out of the
                // main-thread loop.
                Logger.log(e);
            }
        }
    };

    public CheckInView(Context context) {
        super(context);
        init();
    }

    public CheckInView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CheckInView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 初始化视图
     */
    public final void init() {
        context = getContext();
        if (context instanceof YSBaseActivity) {
            activity = (YSBaseActivity) context;
        }
        // 解析布局
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is true, so the layout is added as this view's child and the returned view
        // is this view itself.
        View view = inflater.inflate(Layouts.checkInView, this, true);

        // 设置 RecyclerView
        RecyclerView recyclerView = view.findViewById(Ids.checkInList);
        // Seven columns put positions 0 to 6 in one row, matching bind, which hides the left line
        // at position 0 and the right line at position 6.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 7));
        recyclerView.setAdapter(adapter);

        // 设置按钮
        checkInButton = view.findViewById(Ids.checkInButton);
        checkInButton.setOnClickListener(v -> checkIn());

        // 加载签到记录
        loadRecords(true);
    }

    /**
     * 执行签到
     */
    public final void checkIn() {
        // 检查登录状态
        if (!AppConstants.isLoggedIn) {
            // When not logged in, the login screen opens instead. FLAG_ACTIVITY_NEW_TASK lets
            // startActivity work when the context is not an Activity.
            Intent intent = new Intent(context, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return;
        }

        // Drops taps while a check-in request is running.
        if (isCheckingIn) return;
        isCheckingIn = true;

        AppExecutors.getInstance().ioExecutor.execute(() -> {
            // The defaults describe failure. code stays -1 when the reply is empty or the request
            // or parsing throws, and that sends MSG_CHECK_IN_ERROR with "CheckIn Error".
            String errorMessage = "CheckIn Error";
            int pointNum = 0;
            int code = -1;

            try {
                SignedHttpClient client = SignedHttpClient.getInstance();

                String content = client.post("https://s.app.example/api/check_in", null, "{}");
                if (!TextUtils.isEmpty(content)) {
                    JSONObject json = new JSONObject(content);
                    code = json.optInt("code", -1);

                    // Only code 0 counts as success. Any other code uses the server's message
                    // field, or the default text when that field is absent.
                    if (code == 0) {
                        JSONObject data = json.optJSONObject("data");
                        if (data != null) {
                            pointNum = data.optInt("pointNum", 0);
                        }
                    } else {
                        errorMessage = json.optString("message", "CheckIn Error");
                    }
                }
            } catch (Exception e) {
                Logger.log(e);
            } finally {
                // Runs on success, failure and exception alike, so the button works again and one
                // result message reaches the handler.
                isCheckingIn = false;
                Message msg = new Message();
                if (code == 0) {
                    msg.what = MSG_CHECK_IN_SUCCESS;
                    msg.arg1 = pointNum;
                } else {
                    msg.what = MSG_CHECK_IN_ERROR;
                    msg.obj = errorMessage;
                }
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 加载签到记录
     */
    public void loadRecords(boolean isLoadLocalCache) {
        if (isLoadingRecords) return;
        isLoadingRecords = true;

        // 子线程获取数据
        AppExecutors.getInstance().ioExecutor.execute(new Runnable() {
            public void run() {
                try {
                    String cachedRecordList = "";
                    // With the cache enabled, the stored record text is parsed and shown first, so
                    // the grid fills before the network reply arrives. An empty cache, or one that
                    // parses to no rows, is skipped.
                    if (isLoadLocalCache) {
                        cachedRecordList = AccountManager.getInstance(context).getCheckInRecord();
                        if (!TextUtils.isEmpty(cachedRecordList)) {
                            ArrayList<DayItem> cacheList = parseRecords(cachedRecordList);
                            if (!cacheList.isEmpty()) {
                                // dayItems is changed on the main thread, right before MSG_REFRESH
                                // tells the adapter.
                                handler.post(() -> {
                                    dayItems.clear();
                                    dayItems.addAll(cacheList);
                                });
                                handler.sendEmptyMessage(MSG_REFRESH);
                            }
                        }
                    }

                    SignedHttpClient client = SignedHttpClient.getInstance();
                    String content = client.get("https://s.app.example/api/check_in/record", null);
                    // The server reply is parsed only when it differs from the cached text just
                    // read, so an unchanged record leaves the list and cache as they are. A reply
                    // that parses to no rows is neither shown nor cached.
                    if (!content.equals(cachedRecordList)) {
                        ArrayList<DayItem> recordList = parseRecords(content);
                        if (!recordList.isEmpty()) {
                            handler.post(() -> {
                                dayItems.clear();
                                dayItems.addAll(recordList);
                            });
                            // The raw reply is stored so the next loadRecords(true) can show it
                            // before the network call.
                            AccountManager.getInstance(context).setCheckInRecord(content);
                            handler.sendEmptyMessage(MSG_REFRESH);
                        }
                    }
                } catch (Exception e) {
                    Logger.log(e);
                } finally {
                    isLoadingRecords = false;
                }
            }
        });
    }

    /**
     * 解析签到记录
     */
    public final ArrayList<DayItem> parseRecords(String recordContent) {
        // Returns an empty list for empty text, malformed JSON, a missing data object or a missing
        // pointNums array; callers treat an empty list as nothing to show.
        ArrayList<DayItem> items = new ArrayList<DayItem>();
        try {
            if (!TextUtils.isEmpty(recordContent)) {
                JSONObject root = new JSONObject(recordContent);
                JSONObject data = root.optJSONObject("data");
                if (data != null) {
                    int consecutiveDaysNum = data.optInt("consecutiveDaysNum", 0);

                    // Each parse that reaches the data object overwrites isCheckedInToday, whether
                    // it comes from the cache or the network, and the next MSG_REFRESH shows it on
                    // the button.
                    isCheckedInToday = data.optInt("isTodayCheckIn", 0) != 0;

                    // Picks today's slot. With consecutiveDaysNum 3 and isTodayCheckIn 1, today is
                    // index 2 and is already checked. With isTodayCheckIn 0, today is index 3, the
                    // first unchecked day. A result of -1 (0 days but checked today) is clamped to
                    // 0.
                    int todayIndex = isCheckedInToday ? consecutiveDaysNum - 1 : consecutiveDaysNum;
                    if (todayIndex < 0) todayIndex = 0;

                    JSONArray pointNums = data.optJSONArray("pointNums");
                    int size = pointNums != null ? pointNums.length() : 0;

                    // One row per pointNums entry, and the first consecutiveDaysNum rows are
                    // checked, e.g. 3 days checks rows 0 to 2. If todayIndex is past the last row,
                    // no row is marked as today.
                    for (int i = 0; i < size; i++) {
                        DayItem item = new DayItem();
                        item.title = String.format(Locale.getDefault(), "Day %d", i + 1);
                        // optInt reads a missing or non-numeric entry as 0, which gives "+0".
                        item.points = String.format(Locale.getDefault(), "+%d", pointNums.optInt(i));
                        item.index = i;
                        item.consecutiveDays = consecutiveDaysNum;
                        item.isChecked = i < consecutiveDaysNum;
                        if (todayIndex == i) {
                            item.isToday = true;
                        }
                        items.add(item);
                    }
                }
            }
        } catch (Exception e) {
            Logger.log(e);
        }
        return items;
    }

    /**
     * 更新按钮显示
     */
    public final void updateButton() {
        // The button is enabled with the check-in text until today is recorded; after that it is
        // disabled, drawn in the disabled colour and shows the checked-in text.
        if (!isCheckedInToday) {
            checkInButton.setEnabled(true);
            checkInButton.setTextColor(Color.BLACK);
            checkInButton.setText(Strings.checkIn);
        } else {
            checkInButton.setEnabled(false);
            checkInButton.setTextColor(context.getColor(Colors.buttonDisabled));
            checkInButton.setText(Strings.checkedIn);
        }
    }


    /**
     * 设置监听
     */
    public void setCheckInViewListener(CheckInListener listener) {
        this.listener = listener;
    }


    /**
     * 签到记录适配器
     */
    public class CheckInAdapter extends RecyclerView.Adapter<CheckInAdapter.DayViewHolder> {

        @NonNull
        @Override
        public DayViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            View view = inflater.inflate(Layouts.checkInDayItem, parent, false);
            return new DayViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull DayViewHolder holder, int position) {
            holder.bind(position);
        }

        @Override
        public int getItemCount() {
            // The row count follows dayItems, which is only replaced on the main thread before
            // notifyDataSetChanged.
            return dayItems.size();
        }

        /**
         * ViewHolder 类
         */
        public class DayViewHolder extends RecyclerView.ViewHolder {
            public TextView titleView;
            public TextView pointsView;
            public ImageView iconView;
            public LinearLayout leftLine;
            public LinearLayout rightLine;
            public LinearLayout dayCircle;
            public LinearLayout bottomBar;

            public DayViewHolder(@NonNull View itemView) {
                super(itemView);
                titleView = itemView.findViewById(Ids.dayTitle);
                pointsView = itemView.findViewById(Ids.dayPoints);
                iconView = itemView.findViewById(Ids.dayIcon);
                leftLine = itemView.findViewById(Ids.leftLine);
                rightLine = itemView.findViewById(Ids.rightLine);
                dayCircle = itemView.findViewById(Ids.dayCircle);
                bottomBar = itemView.findViewById(Ids.bottomBar);
            }

            public void bind(int position) {
                // Every visibility, colour and background is set on each call because holders are
                // reused across positions.
                DayItem item = dayItems.get(position);

                // 更新线条显示
                if (position == 0) {
                    leftLine.setVisibility(INVISIBLE);
                    rightLine.setVisibility(VISIBLE);
                } else {
                    leftLine.setVisibility(VISIBLE);
                    if (position == 6) {
                        rightLine.setVisibility(INVISIBLE);
                    } else {
                        rightLine.setVisibility(VISIBLE);
                    }
                }

                // 更新颜色和状态
                if (item.isToday) {
                    rightLine.setBackgroundColor(context.getColor(Colors.unchecked));
                    if (item.isChecked) {
                        leftLine.setBackgroundColor(context.getColor(Colors.checked));
                        dayCircle.setBackgroundResource(Drawables.dayChecked);
                        bottomBar.setBackgroundColor(Color.TRANSPARENT);
                        pointsView.setTextColor(context.getColor(Colors.checked));
                    } else {
                        leftLine.setBackgroundColor(context.getColor(Colors.unchecked));
                        bottomBar.setBackgroundResource(Drawables.dayChecked);
                        dayCircle.setBackgroundResource(Drawables.dayToday);
                        pointsView.setTextColor(context.getColor(Colors.uncheckedText));
                    }
                } else {
                    if (item.isChecked) {
                        // 判断是否为连签的最后一天
                        if (item.index == item.consecutiveDays - 1) {
                            rightLine.setBackgroundColor(context.getColor(Colors.unchecked));
                        } else {
                            rightLine.setBackgroundColor(context.getColor(Colors.checked));
                        }
                        leftLine.setBackgroundColor(context.getColor(Colors.checked));
                        dayCircle.setBackgroundResource(Drawables.dayChecked);
                        pointsView.setTextColor(context.getColor(Colors.checked));
                    } else {
                        rightLine.setBackgroundColor(context.getColor(Colors.unchecked));
                        leftLine.setBackgroundColor(context.getColor(Colors.unchecked));
                        dayCircle.setBackgroundResource(Drawables.dayUnchecked);
                        pointsView.setTextColor(context.getColor(Colors.uncheckedText));
                    }
                    // Clears any highlight bar that a reused holder kept from today's cell.
                    bottomBar.setBackgroundColor(Color.TRANSPARENT);
                }

                // 设置文本
                titleView.setText(item.title);
                pointsView.setText(item.points);
            }
        }
    }

    /**
     * 签到天数项数据模型
     */
    public static class DayItem {
        /**
         * title and points are display text built by parseRecords, such as "Day 1"; bind uses
         * index and consecutiveDays to find the streak's last day.
         */
        public String title = "";
        public String points = "";
        public int index = 0;                // 签到序号
        public int consecutiveDays = 0;      // 连续签到天数
        public boolean isChecked = false;    // 是否已签到
        public boolean isToday = false;      // 是否为今天
    }
}
