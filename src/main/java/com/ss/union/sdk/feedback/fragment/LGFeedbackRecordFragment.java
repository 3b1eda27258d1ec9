/*
 * Shows the user's past feedback threads as a list fetched through FeedbackService.listThreads,
 * switching among three mutually exclusive states: the record list, an empty view and a no-network
 * card with retry. loadData shows loading, and the callback routes a null or empty result to the
 * empty view, any other result to showRecords, and every error to the no-network card. Rows are
 * built by RecordAdapter, which caches a view holder in each row's tag. Tapping a row pushes
 * LGUserFeedbackDetailFragment with the thread id under key_feedback_id. Creating the fragment
 * also logs a record-page analytics event.
 */
package com.ss.union.sdk.feedback.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ss.union.gamecommon.util.ResourceManager;
import com.ss.union.gamecommon.util.DateUtils;
import com.ss.union.gamecommon.util.LogUtils;
import com.ss.union.login.sdk.callback.LGSimpleHttpRequestCallback;
import com.ss.union.sdk.analytics.Analytics;
import com.ss.union.sdk.base.dialog.BaseFragment;
import com.ss.union.sdk.feedback.bean.FeedbackRecord;
import com.ss.union.sdk.feedback.request.FeedbackHttpApi;
import com.ss.union.sdk.feedback.request.service.FeedbackService;
import com.ss.union.sdk.feedback.view.FeedbackHeaderView;
import com.ss.union.sdk.feedback.view.NoNetWorkCard;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LGFeedbackRecordFragment extends BaseFragment {

    /**
     * Always returns a new instance without arguments.
     */
    public static LGFeedbackRecordFragment newInstance() {
        return new LGFeedbackRecordFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //反馈记录页打点
        Map<String,String> map=new HashMap<>();
        // One analytics event is sent each time onCreate runs, keyed feedback_show with the value
        // feedback_record_show.
        map.put("feedback_show", "feedback_record_show");
        Analytics.onEvent(map);
    }

    /**
     * These views are looked up by resource name in initViews; recordList, emptyView and
     * noNetworkCard are toggled by the show methods so that only one of them is visible at a time.
     */
    private ViewGroup container;
    private FeedbackHeaderView header;
    private ListView recordList;
    private ViewGroup emptyView;
    private NoNetWorkCard noNetworkCard;

    private RecordAdapter adapter;


    @Override
    protected int getLayoutId() {
        return ResourceManager.getInstance().getLayout("lg_feedback_fragment_record");
    }

    @Override
    protected void initViews() {
        container = findViewByName("lg_feedback_record_container");
        header = findViewByName("lg_feedback_record_header");
        recordList = findViewByName("lg_feedback_record_list");
        emptyView = findViewByName("lg_feedback_record_empty");
        noNetworkCard = findViewByName("lg_feedback_card_no_network");

        // The adapter starts with an empty list so the ListView can be bound before any data
        // arrives; setItems later replaces that list.
        adapter = new RecordAdapter(new ArrayList<>());
        recordList.setAdapter(adapter);

        applyTopPadding(container);
    }

    private void showNoNetwork() {

        hideLoading();
        recordList.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        noNetworkCard.setVisibility(View.VISIBLE);
        // Retry re-runs loadData, which shows loading again and re-requests the list; another
        // failure comes back to this method.
        noNetworkCard.listenRetryClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
    }

    private void showEmpty() {
        hideLoading();
        recordList.setVisibility(View.GONE);
        noNetworkCard.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    private void showRecords(List<FeedbackRecord> records) {
        hideLoading();
        noNetworkCard.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        recordList.setVisibility(View.VISIBLE);

        //去掉滚动条
        recordList.setVerticalScrollBarEnabled(false);
        setRecords(records);
    }

    /**
     * Replaces the adapter's list and refreshes the rows; it does nothing if called before
     * initViews has created the adapter.
     */
    public void setRecords(List<FeedbackRecord> records) {
        if (adapter != null) {
            adapter.setItems(records);
        }
    }

    @Override
    protected void initListeners() {
        // loadData calls listThreads on this service, so this must run before any load.
        feedbackService = new FeedbackHttpApi();
    }

    @Override
    protected void initData() {
        header.listenBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        header.listenClose(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissParent();
            }
        });
    }

    private FeedbackService feedbackService;

    @Override
    protected void loadData() {
        // Every callback path ends in showEmpty, showRecords or showNoNetwork, and each of those
        // hides this loading state.
        showLoading();
        feedbackService.listThreads(new LGSimpleHttpRequestCallback() {
            @Override
            public void onSuccess(Object result) {
                // The result is cast unchecked to a list of FeedbackRecord, so the service must
                // deliver that type or the cast fails here.
                handleRecords((List<FeedbackRecord>) result);
            }

            public void handleRecords(List<FeedbackRecord> records) {
                // Null and empty both count as no records, so this path never hands null to
                // setItems.
                if (records == null || records.isEmpty()) {
                    showEmpty();
                }else{
                    showRecords(records);
                }
            }

            @Override
            public void onError(int code, String message) {
                LogUtils.error("Feedback", "拉取反馈记录失败: "+code+",message="+message);
                // Any error code, not only a connectivity failure, leads to the no-network card.
                showNoNetwork();
            }
        });
    }

    @Override
    public void handleMsg(Message msg) {

    }

    /**
     * Keeps a reference to the list it is given rather than a copy, and getCount and getItem read
     * that list directly.
     */
    class RecordAdapter extends BaseAdapter {


        private List<FeedbackRecord> items = new ArrayList<>();

        public RecordAdapter(List<FeedbackRecord> items) {
            this.items = items;
        }

        public void setItems(List<FeedbackRecord> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row position doubles as the item id, so ids are not stable when the list is
            // replaced.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final FeedbackRecord record = items.get(position);

            final RecordItemHolder holder;
            // A row is inflated only when the ListView has none to recycle; its holder is stored
            // in the tag so recycled rows skip the findViewById lookups.
            if (convertView == null) {
                final int layoutId = ResourceManager.getInstance().getLayout("lg_feedback_record_item");
                convertView = LayoutInflater.from(getContext()).inflate(layoutId, parent, false);
                holder = new RecordItemHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (RecordItemHolder) convertView.getTag();
            }

            // bind runs for both new and recycled rows, so each value it sets has to be set for
            // every record; for example, the badge visibility is set in both branches.
            holder.bind(record);

            return convertView;
        }
    }

    class RecordItemHolder {

        private View itemView;
        private TextView titleView;
        private TextView timeView;
        private TextView newReplyView;

        public RecordItemHolder(View itemView) {
            this.itemView = itemView;
            this.titleView = itemView.findViewById(ResourceManager.getInstance().getIdentifier("id", "lg_feedback_record_title"));
            this.timeView = itemView.findViewById(ResourceManager.getInstance().getIdentifier("id", "lg_feedback_record_time"));
            this.newReplyView = itemView.findViewById(ResourceManager.getInstance().getIdentifier("id", "lg_feedback_record_new_reply"));
        }

        public void bind(final FeedbackRecord record) {

            try {
                // createdAt is parsed into a timestamp that is used as epoch milliseconds and
                // shown with a year-month-day, 24-hour time pattern.
                long ts = DateUtils.parseTime(record.createdAt);
                final Date date = new Date(ts);
                final String time = DateUtils.formatDate(date, "yyyy-MM-dd HH:mm:ss");
                timeView.setText(time);
                if (record.hasNewReply) {
                    newReplyView.setVisibility(View.VISIBLE);
                } else {
                    newReplyView.setVisibility(View.GONE);
                }
                titleView.setText(record.title);
                itemView.setOnClickListener(wrapClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //点击有新回复后就去掉新回复红点
                        newReplyView.setVisibility(View.GONE);
                        // The detail fragment reads this id under the same key, key_feedback_id,
                        // in its initListeners.
                        Bundle args = new Bundle();
                        args.putLong("key_feedback_id", record.id);
                        pushFragment(LGUserFeedbackDetailFragment.newInstance(args));
                    }
                }));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The status bar for this page is enabled, translucent and white.
     */
    @Override
    protected boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    protected boolean isStatusBarTranslucent() {
        return true;
    }

    @Override
    protected String getStatusBarColor() {
        return "#ffffff";
    }

}
