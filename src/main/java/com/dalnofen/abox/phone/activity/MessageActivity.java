/*
 * Shows the user's message timeline with a slide-in filter panel. requestMessages hands
 * dataCallback to MessageTasks to load a page of messages, and the static updateMessageList runs
 * refreshMessageList, which merges AppState.getMessageItems() into displayMessages.
 * updateDateHeaders then walks displayMessages and treats each run of neighbours that share a time
 * label and type as one group: the head is visible, the rest are hidden, and the head is pinned
 * when something follows it. It copies all of them into visibleMessages, the adapter's list, and
 * removeFilteredOut drops rows whose type or time is unchecked in filterView. Toggling a row flips
 * its read flag, and updateItemFlags rebuilds visibleMessages so that followers of read heads are
 * left out.
 */
package com.dalnofen.abox.phone.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnofen.abox.phone.amazingbox_phone.R;
import com.dalnofen.abox.phone.common.ExitApplication;
import com.dalnofen.abox.phone.widget.FilterView;
import com.dalnofen.abox.phone.widget.cursorlistview.ExtendedListView;
import com.dalnofen.abox.phone.widget.cursorlistview.RefreshableView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import unnamed.LoadingDialog;
import unnamed.MessageItemListener;
import unnamed.MessageListAdapter;
import unnamed.PositionChangedListener;
import unnamed.MessageMessenger;
import unnamed.MessageHandler;
import unnamed.MessageLayoutListener;
import unnamed.MessageSizeListener;
import unnamed.MessageNoOpScrollListener;
import unnamed.MessageItemClickListener;
import unnamed.MessageLayoutSetupListener;
import unnamed.MessagePullListener;
import unnamed.MessageDismissClickListener;
import unnamed.ResponseCallback;
import unnamed.MessageItem;
import unnamed.MessageTasks;
import unnamed.AppState;
import unnamed.DateUtils;
import unnamed.FilterItem;
import unnamed.AnimationUtil;

/**
 * 此类为消息界面
 */
public class MessageActivity extends BaseActivity implements MessageItemListener, PositionChangedListener,
		View.OnClickListener {

	private final String infoKey = "message_info";
	private final String messageIdKey = "message_id";
	/**
	 * messages holds the latest fetch merged with the earlier list; after a non-empty refresh, it
	 * and displayMessages point to the same list.
	 */
	private List messages = new ArrayList();
	/**
	 * displayMessages holds every loaded message in timeline order; visibleMessages holds the
	 * grouped and filtered rows given to the adapter.
	 */
	private List displayMessages = new ArrayList();
	private List visibleMessages = new ArrayList();
	private MessageListAdapter adapter;
	private RefreshableView refreshableView;
	private ExtendedListView listView;
	private Activity activity;
	private TextView yearText;
	private TextView monthText;
	private TextView hourText;
	private TextView updateTimeText;
	private TextView todayText;
	private ImageView todayCircle;
	private LinearLayout backLayout;
	private LinearLayout filterLayout;
	private LinearLayout finishLayout;
	private RelativeLayout filterPanel;
	private RelativeLayout rootLayout;
	private FilterView filterView;
	private LoadingDialog loadingDialog;
	/**
	 * Id of the oldest shown message, sent with the next request; it is null before any paging.
	 */
	private String lastMessageId = null;
	private boolean loadMore = false;
	private boolean hasMore = false;
	/**
	 * Slide distance in pixels for the filter animation; it is 320 until setSlideWidth replaces
	 * it.
	 */
	private int slideWidth = 320;
	private boolean filterShown = false;
	private RelativeLayout listRootLayout;
	private boolean hasData = false;
	private ImageView defaultBackground;
	private LinearLayout messageLine;
	private ViewGroup.MarginLayoutParams todayLayoutParams;
	private int halfReachableHeight = 0;
	/**
	 * Whether the first item's id has been written to preferences since setupListeners last ran.
	 */
	private boolean idSaved = false;
	private int offset = 0;
	private LinearLayout timeTitleLayout;
	private int selectedIndex = 0;
	private SharedPreferences preferences;

	private final ResponseCallback dataCallback = new MessageMessenger(this);
	private final Handler dataHandler = new MessageHandler(this);

	private boolean loaded = false;

	/**
	 * 初始化控件
	 */
	private void initViews() {
		listView = (ExtendedListView) findViewById(R.id.lv_left);
		updateTimeText = (TextView) findViewById(R.id.tv_message_update_time);
		todayText = (TextView) findViewById(R.id.tv_message_today);
		todayCircle = (ImageView) findViewById(R.id.iv_today_circle);
		backLayout = (LinearLayout) findViewById(R.id.ll_message_back);
		filterLayout = (LinearLayout) findViewById(R.id.ll_message_filter);
		filterPanel = (RelativeLayout) findViewById(R.id.rl_filter_message);
		rootLayout = (RelativeLayout) findViewById(R.id.rl_message_root);
		filterView = (FilterView) findViewById(R.id.fv_filter_message);
		finishLayout = (LinearLayout) filterView
				.findViewById(R.id.ll_filter_finish);
		((TextView) filterView.findViewById(R.id.tv_filter_status)).setText("时间");
		refreshableView = (RefreshableView) findViewById(R.id.refreshable_view);
		listRootLayout = (RelativeLayout) findViewById(R.id.rl_message_list_root);
		defaultBackground = (ImageView) findViewById(R.id.message_default_bg);
		messageLine = (LinearLayout) findViewById(R.id.ll_message_line);
		timeTitleLayout = (LinearLayout) findViewById(R.id.ll_message_time_title);
	}

	/**
	 * 设置各个控件的监听器
	 */
	private void setupListeners() {

		// Reset here so that the next non-empty result records its first id.
		idSaved = false;

		todayLayoutParams = (ViewGroup.MarginLayoutParams) todayCircle
				.getLayoutParams();

		// The cast applies to getDimension's float before the integer halving: 101.5 becomes 101,
		// then 50.
		halfReachableHeight = (int) getResources().getDimension(
				R.dimen.message_reachable_height) / 2;

		// Global layout listeners fire after measurement, once the sizes of the title row and the
		// today circle are known.
		timeTitleLayout.getViewTreeObserver().addOnGlobalLayoutListener(
				new MessageLayoutListener(this));
		todayCircle.getViewTreeObserver().addOnGlobalLayoutListener(
				new MessageSizeListener(this));

		hasData = false;

		listRootLayout.setVisibility(View.VISIBLE);
		messageLine.setVisibility(View.VISIBLE);
		defaultBackground.setVisibility(View.GONE);

		preferences = getSharedPreferences(infoKey, Context.MODE_PRIVATE);

		loadingDialog = new LoadingDialog(this);

		listView.setOnPositionChangedListener(this);
		// A cache colour hint of 0 (transparent) stops the list from painting a solid background
		// while it scrolls.
		listView.setCacheColorHint(0);
		listView.setOnScrollListener(new MessageNoOpScrollListener(this));
		listView.setOnItemClickListener(new MessageItemClickListener(this));

		backLayout.setOnClickListener(this);
		filterLayout.setOnClickListener(this);
		finishLayout.setOnClickListener(this);
		todayText.setOnClickListener(this);

		filterPanel.getViewTreeObserver().addOnGlobalLayoutListener(
				new MessageLayoutSetupListener(this));

		refreshableView.setOnRefreshListener(new MessagePullListener(this),
				0);
	}

	/**
	 * 显示或隐藏等待界面
	 * 
	 * @param show
	 *            是否显示
	 */
	public void showLoading(boolean show) {
		// loadingDialog is created in setupListeners, so this must not be called before that.
		if (show) {
			loadingDialog.showLoading(this, "", getResources().getString(R.string.WaitData));
		} else {
			loadingDialog.dismiss();
		}
	}

	/**
	 * 提示对话框
	 */
	private void showAlert(String title, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(message);
		builder.setTitle(title);
		builder.setPositiveButton(R.string.BtnOK,
				new MessageDismissClickListener(this));
		builder.create().show();
	}

	/**
	 * 请求消息数据
	 */
	private void requestMessages() {
		// A null lastMessageId requests the first page; after onLoadMore it holds the oldest shown
		// id, and hasMore is sent along with it.
		MessageTasks.loadMessages(dataCallback, AppState.userId,
				lastMessageId, hasMore);
	}

	/**
	 * 刷新消息列表
	 */
	private void refreshMessageList() {
		Date date = new Date(System.currentTimeMillis());
		final SimpleDateFormat format = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");

		// The update time is written before the null check, so it changes even when no items came
		// back.
		String text = "最后更新时间:";
		updateTimeText.setText(text + format.format(date).toString());

		// A null list stops here with nothing else changed.
		if (null == AppState.getMessageItems()) {
			return;
		}

		if (AppState.getMessageItems().size() > 0) {
			hasData = true;

			listRootLayout.setVisibility(View.VISIBLE);
			messageLine.setVisibility(View.VISIBLE);
			defaultBackground.setVisibility(View.GONE);

			messages = AppState.getMessageItems();

			// The first non-empty result after setupListeners, and each pull for new ones, records
			// its first item's id, both in preferences and in AppState.lastMessageId: what was read.
			if (null != preferences && (!idSaved || loadMore)) {
				SharedPreferences.Editor editor = preferences.edit();
				editor.putString(messageIdKey, ((MessageItem) messages.get(0))
						.getId());
				AppState.lastMessageId = ((MessageItem) messages.get(0)).getId();
				editor.commit();

				idSaved = true;
			}

			// Merge order: with loadMore the fetched page goes in front of what was shown,
			// otherwise after it. With [A,B] shown and [C,D] fetched, loadMore gives [C,D,A,B] and
			// otherwise [A,B,C,D]. Both paths end with messages and displayMessages as one list.
			if (loadMore) {
				for (MessageItem msg : (List<MessageItem>) displayMessages) {
					msg.updateTimeAgo();
					messages.add(msg);
				}
			} else {
				for (MessageItem msg : (List<MessageItem>) messages) {
					msg.updateTimeAgo();
					displayMessages.add(msg);
				}
				messages = displayMessages;
			}

			displayMessages = messages;

			// Headers are rebuilt before the filter items, so removeFilteredOut still uses the old
			// filter lists; labels new to this load are not in them yet, so their rows are kept.
			updateDateHeaders();
			updateFilterItems();

			// The adapter is created on the first non-empty result and is reused afterwards with
			// the rebuilt visibleMessages.
			if (null == adapter) {
				adapter = new MessageListAdapter(this, visibleMessages);
				adapter.setListener(this);
				listView.setAdapter(adapter);
			} else {
				adapter.setItems(visibleMessages);
				adapter.notifyDataSetChanged();
			}
		} else {
			// On an empty result, if something was shown before, only the time labels and groups
			// are refreshed. The first time, the placeholder background replaces the line and
			// hasData is set, so later empty results take the other branch.
			if (hasData) {
				for (MessageItem msg : (List<MessageItem>) displayMessages) {
					msg.updateTimeAgo();
				}

				updateDateHeaders();
				return;
			} else {
				messageLine.setVisibility(View.GONE);
				defaultBackground.setVisibility(View.VISIBLE);

				hasData = true;
			}
		}
	}

	/**
	 * 更新时间日期标题
	 */
	private void updateDateHeaders() {
		// Each call rebuilds visibleMessages from displayMessages; an empty displayMessages leaves
		// it empty.
		visibleMessages.clear();

		if (displayMessages.size() > 0) {
			((MessageItem) displayMessages.get(0)).updateTimeAgo();
			String previousTime = ((MessageItem) displayMessages.get(0))
					.getTimeAgo();
			String previousType = ((MessageItem) displayMessages.get(0))
					.getType();

			// Item 0 is always a group head; it is pinned only when item 1 shares its time label
			// and type.
			if (1 < displayMessages.size()
					&& previousTime
							.equals(((MessageItem) displayMessages.get(1))
									.getTimeAgo())
					&& previousType
							.equals(((MessageItem) displayMessages.get(1))
									.getType())) {
				((MessageItem) displayMessages.get(0)).setPinned(true);
			} else {
				((MessageItem) displayMessages.get(0)).setPinned(false);
			}

			visibleMessages.add(((MessageItem) displayMessages.get(0)));
			// Each item is compared with the item just before it, not with the group head. Example
			// with (time, type) (1h,a),(1h,a),(2h,a),(2h,b): item 0 is pinned, item 1 is hidden,
			// item 2 is visible and not pinned, and item 3 is visible.
			for (int i = 1; i < displayMessages.size(); i++) {
				MessageItem msg = (MessageItem) displayMessages.get(i);
				msg.updateTimeAgo();
				if (previousTime.equals(((MessageItem) displayMessages.get(i))
						.getTimeAgo())
						&& previousType
								.equals(((MessageItem) displayMessages.get(i))
										.getType())) {
					msg.setVisible(false);
					msg.setPinned(false);
				} else {
					msg.setVisible(true);
					if ((i + 1) < displayMessages.size()) {
						String currentTime = msg.getTimeAgo();
						String currentType = msg.getType();
						if (currentTime
								.equals(((MessageItem) displayMessages
										.get(i + 1)).getTimeAgo())
								&& currentType
										.equals(((MessageItem) displayMessages
												.get(i + 1)).getType())) {
							msg.setPinned(true);
						} else {
							msg.setPinned(false);
						}
					}
				}
				previousTime = msg.getTimeAgo();
				previousType = msg.getType();
				// Hidden followers stay in visibleMessages too; here only their visible and pinned
				// flags set them apart.
				visibleMessages.add(msg);
			}
		}
		removeFilteredOut();
	}

	/**
	 * 设置筛选项: the types and the times of the messages shown, the two things the timeline groups
	 * them by. A new one starts checked; one already there keeps its choice.
	 */
	private void updateFilterItems() {
		// Both lists are rebuilt from scratch, so labels no longer found in displayMessages drop
		// out of the panel.
		ArrayList times = new ArrayList();
		ArrayList types = new ArrayList();
		for (MessageItem msg : (List<MessageItem>) displayMessages) {
			addFilterItem(times, filterView.getFilterStatus(), msg.getTimeAgo());
			addFilterItem(types, filterView.getFilterTypes(), msg.getType());
		}
		filterView.setFilterItems(times, types);
	}

	/**
	 * A label already in items is skipped, so each label appears once. A new label copies its
	 * checked state from the panel's current list, where the last match wins, and defaults to
	 * checked.
	 */
	private void addFilterItem(List items, List known, String label) {
		for (FilterItem item : (List<FilterItem>) items) {
			if (item.getLabel().equals(label)) {
				return;
			}
		}
		boolean checked = true;
		for (FilterItem item : (List<FilterItem>) known) {
			if (item.getLabel().equals(label)) {
				checked = item.isChecked();
			}
		}
		items.add(new FilterItem(checked, label));
	}

	/** 筛选: drops the rows whose type or time is unchecked; a group has one type and time, so goes whole. */
	private void removeFilteredOut() {
		// Runs from the end so that remove(i) does not shift rows not yet checked.
		for (int i = visibleMessages.size() - 1; i >= 0; i--) {
			MessageItem msg = (MessageItem) visibleMessages.get(i);
			if (isUnchecked(filterView.getFilterTypes(), msg.getType())
					|| isUnchecked(filterView.getFilterStatus(), msg.getTimeAgo())) {
				visibleMessages.remove(i);
			}
		}
	}

	private boolean isUnchecked(List items, String label) {
		for (FilterItem item : (List<FilterItem>) items) {
			if (item.getLabel().equals(label)) {
				return !item.isChecked();
			}
		}
		// A label the panel does not list counts as checked, so its rows stay.
		return false;
	}

	/**
	 * 更新时间日期标题
	 */
	private void updateItemFlags() {
		// Works like updateDateHeaders, but leaves pinned flags untouched and uses each group
		// head's read flag. Followers of an unread head are listed with visible false, and
		// followers of a read head are left out: head H unread with followers F1 and F2 gives
		// [H,F1,F2], and once H is read, [H].
		visibleMessages.clear();

		if (displayMessages.size() > 0) {
			String previousTime = ((MessageItem) displayMessages.get(0))
					.getTimeAgo();
			String previousType = ((MessageItem) displayMessages.get(0))
					.getType();
			boolean previousRead = ((MessageItem) displayMessages.get(0))
					.isRead();
			visibleMessages.add(((MessageItem) displayMessages.get(0)));
			for (int i = 1; i < displayMessages.size(); i++) {
				MessageItem msg = (MessageItem) displayMessages.get(i);
				if (previousTime.equals(((MessageItem) displayMessages.get(i))
						.getTimeAgo())
						&& previousType
								.equals(((MessageItem) displayMessages.get(i))
										.getType())) {
					msg.setVisible(false);
					// previousRead keeps the head's value for the whole group, because only a new
					// head updates it.
					if (!previousRead) {
						previousTime = msg.getTimeAgo();
						previousType = msg.getType();
						visibleMessages.add(msg);
					}
				} else {
					msg.setVisible(true);
					previousRead = msg.isRead();
					previousTime = msg.getTimeAgo();
					previousType = msg.getType();
					visibleMessages.add(msg);
				}
			}
			removeFilteredOut();
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onPositionChanged(ExtendedListView listView, int position, View header) {
		// The header's date comes from the visibleMessages row at position, and MONTH is
		// zero-based, hence the +1. Time parts are not zero-padded, so 9:05:03 shows as 9:5:3.
		yearText = (TextView) header.findViewById(R.id.tv_year);
		monthText = (TextView) header.findViewById(R.id.tv_month);
		hourText = (TextView) header.findViewById(R.id.tv_hour);
		Calendar time = DateUtils
				.toCalendar(((MessageItem) visibleMessages.get(position))
						.getCreateDatetime());
		yearText.setText(time.get(Calendar.YEAR) + "年");
		monthText.setText((time.get(Calendar.MONTH) + 1) + "月"
				+ time.get(Calendar.DAY_OF_MONTH) + "日");
		hourText.setText(time.get(Calendar.HOUR_OF_DAY) + ":"
				+ time.get(Calendar.MINUTE) + ":" + time.get(Calendar.SECOND));
	}

	@Override
	public void onItemToggle(int position) {
		// Positions beyond visibleMessages are ignored. The row's object is found in
		// displayMessages by equals and its read flag is flipped, then the rows are rebuilt.
		if (position < visibleMessages.size()) {
			MessageItem itemAtPosition = (MessageItem) visibleMessages
					.get(position);
			if (displayMessages.contains(itemAtPosition)) {
				((MessageItem) displayMessages.get(displayMessages
						.indexOf(itemAtPosition)))
						.setRead(!((MessageItem) displayMessages
								.get(displayMessages.indexOf(itemAtPosition)))
								.isRead());
			}

			updateItemFlags();
		}
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
		// Setting loadMore false makes refreshMessageList append the result after the shown items.
		// The request starts after the last shown id, with hasMore cleared; when nothing is shown,
		// lastMessageId and hasMore keep their values.
		loadMore = false;
		if (displayMessages.size() > 0) {
			lastMessageId = ((MessageItem) displayMessages.get(displayMessages.size() - 1))
					.getId();

			hasMore = false;
		}
		requestMessages();
	}

	@Override
	public void onBackPressed() {
		if (null != loadingDialog && loadingDialog.isLoadingShowing()) {
			loadingDialog.dismiss();
		} else {
			super.onBackPressed();

			// The slide-out animation is applied only when AppState.sdkVersion is 5 or more.
			if (AppState.sdkVersion >= 5) {
				overridePendingTransition(R.anim.in_to_right,
						R.anim.out_to_right);
			}
		}
	}

	@Override
	public void onClick(View view) {
		if (view == backLayout) {
			onBackPressed();
		} else if (filterLayout == view) {
			// Opening the filter disables the filter button and the list and enables Finish. With
			// slideWidth 320, the root slides from 0 to -320 and the panel from 640 to 320.
			filterLayout.setEnabled(false);
			finishLayout.setEnabled(true);
			listView.setEnabled(false);
			filterPanel.setVisibility(View.VISIBLE); // 设置滤镜面板可见
			AnimationUtil.animateProperty(rootLayout, "x", 0, -slideWidth);
			AnimationUtil.animateProperty(filterPanel, "x", slideWidth * 2,
					slideWidth);
		} else if (finishLayout == view) {
			// Finish reruns the grouping, which applies the new filter choices, then slides both
			// views back; with no adapter there is nothing to redraw.
			if (adapter != null) {
				updateDateHeaders();
				adapter.notifyDataSetChanged();
			}
			filterLayout.setEnabled(true);
			listView.setEnabled(true);
			finishLayout.setEnabled(false);
			AnimationUtil.animateProperty(rootLayout, "x", -slideWidth, 0);
			AnimationUtil.animateProperty(filterPanel, "x", slideWidth,
					slideWidth * 2);
		} else if (view == todayText) {
			// Scrolls to the top only when messages is not empty.
			if (messages.size() > 0) {
				listView.smoothScrollToPosition(0);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Registers this activity in ExitApplication's list.
		ExitApplication.getInstance().addActivity(this);
		setContentView(R.layout.message_activity);

		if (AppState.sdkVersion >= 5) {
			overridePendingTransition(R.anim.in_from_right,
					R.anim.out_to_left);
		}

		activity = this;

		// initViews must run before setupListeners, which reads the views and creates the loading
		// dialog shown before the first request.
		initViews();
		setupListeners();

		showLoading(true);

		requestMessages();
	}

	@Override
	protected void onDestroy() {
		// Dismissing here keeps the dialog's window from outliving the activity.
		if (null != loadingDialog && loadingDialog.isLoadingShowing()) {
			loadingDialog.dismiss();
		}

		super.onDestroy();
	}

	/**
	 * Static accessors let code outside the class that holds this activity reach its private
	 * state; the list getters return the live lists, not copies.
	 */
	public static Handler getDataHandler(MessageActivity activity) {
		return activity.dataHandler;
	}

	public static void setOffset(MessageActivity activity, int offset) {
		activity.offset = offset;
	}

	public static ImageView getTodayCircle(MessageActivity activity) {
		return activity.todayCircle;
	}

	public static ViewGroup.MarginLayoutParams getTodayLayoutParams(
			MessageActivity activity) {
		return activity.todayLayoutParams;
	}

	public static void updateMessageList(MessageActivity activity) {
		activity.refreshMessageList();
	}

	public static LinearLayout getTimeTitleLayout(MessageActivity activity) {
		return activity.timeTitleLayout;
	}

	public static void setHasMore(MessageActivity activity, boolean hasMore) {
		activity.hasMore = hasMore;
	}

	public static void setLastMessageId(MessageActivity activity,
			String messageId) {
		activity.lastMessageId = messageId;
	}

	public static void showAlert(MessageActivity activity, String title,
			String message) {
		activity.showAlert(title, message);
	}

	public static void setLoaded(MessageActivity activity, boolean loaded) {
		activity.loaded = loaded;
	}

	public static boolean isLoaded(MessageActivity activity) {
		return activity.loaded;
	}

	public static Activity getActivity(MessageActivity activity) {
		return activity.activity;
	}

	public static void setFilterShown(MessageActivity activity, boolean shown) {
		activity.filterShown = shown;
	}

	public static void setSlideWidth(MessageActivity activity, int width) {
		activity.slideWidth = width;
	}

	public static int getSlideWidth(MessageActivity activity) {
		return activity.slideWidth;
	}

	public static boolean isFilterShown(MessageActivity activity) {
		return activity.filterShown;
	}

	public static LinearLayout getFilterLayout(MessageActivity activity) {
		return activity.filterLayout;
	}

	public static RelativeLayout getFilterPanel(MessageActivity activity) {
		return activity.filterPanel;
	}

	public static void setSelectedIndex(MessageActivity activity, int index) {
		activity.selectedIndex = index;
	}

	public static int getSelectedIndex(MessageActivity activity) {
		return activity.selectedIndex;
	}

	public static RefreshableView getRefreshableView(MessageActivity activity) {
		return activity.refreshableView;
	}

	public static void requestMessages(MessageActivity activity) {
		activity.requestMessages();
	}

	public static int getOffset(MessageActivity activity) {
		return activity.offset;
	}

	public static void setLoadMore(MessageActivity activity, boolean more) {
		activity.loadMore = more;
	}

	public static List<MessageItem> getDisplayMessages(MessageActivity activity) {
		return activity.displayMessages;
	}

	public static List<MessageItem> getVisibleMessages(MessageActivity activity) {
		return activity.visibleMessages;
	}
}
