/*
 * Builds the main menu screen: shortcut icons and user details sit above a scrollable list of
 * zigbee device groups, and each group expands into device and learned-remote rows. onCreateView
 * binds views; initViews reads preferences and sizes and starts the device and message-count
 * requests; then listeners are attached. Replies pass through callback, a MessageRelay, to
 * uiHandler. refreshMenu turns AppState's device map into menuItems and calls updateLayoutHeights,
 * which splits the measured height among list, spacer and back bar and restores the scroll
 * position. populateItems creates a group's child rows, and setItemExpanded restyles the group and
 * animates it.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.dalnofen.abox.lib.PullToRefreshListView;
import com.dalnofen.abox.phone.activity.DeviceActivity;
import com.dalnofen.abox.phone.activity.DownloadActivity;
import com.dalnofen.abox.phone.activity.MainMenuActivity;
import com.dalnofen.abox.phone.activity.MessageActivity;
import com.dalnofen.abox.phone.activity.MyCloudActivity;
import com.dalnofen.abox.phone.activity.NetworkActivity;
import com.dalnofen.abox.phone.activity.SettingActivity;
import com.dalnofen.abox.phone.activity.ShareActivity;
import com.dalnofen.abox.phone.amazingbox_phone.R;
import com.dalnofen.abox.phone.widget.CircleImageView;
import com.dalnofen.abox.phone.widget.InfraredListItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class MainMenuFragment extends BaseFragment
    implements View.OnClickListener {
	private final String TAG = "MainMenuActivity";
	private FrameLayout rootView;
	private ImageView menuNetwork;
	private ImageView menuDownload;
	private ImageView menuScene;
	private ImageView menuDevice;
	private ImageView menuCloud;
	private ImageView menuShare;
	private LinearLayout settingLayout;
	private LinearLayout messageLayout;
	private CircleImageView userAvatar;
	private TextView userName;
	ScrollView contentScroll;
	PullToRefreshListView pullRefreshList;
	LinearLayout backToMenuLayout;
	private TextView infraredSpace;
	ImageView defaultBg;

	FrameLayout messageFrame;
	TextView messageCount;
	ListView infraredList;
	BDLocation location;
	boolean isReady; 
	MenuListAdapter adapter;
	/**
	 * Holds one MenuGroup per key of AppState's zigbee map and is rebuilt by refreshMenu. Its size
	 * sets the list height in rows.
	 */
	List<MenuGroup> menuItems;
	List<String> pendingItems;
	/**
	 * Maps a device IEEE address to its list of learned remotes (IdNamePair). populateItems and
	 * refreshMenu expect a list for every infrared device, even an empty one.
	 */
	HashMap infraredByIeee;
	private ArrayList spareList;
	/**
	 * Passed to the device and message-count requests so that their replies reach uiHandler.
	 */
	ResponseCallback callback;
	Context context;
	/**
	 * Set by the first refreshMenu that lays out the screen. Only the first refresh that finds
	 * devices resets the scroll to the top.
	 */
	private boolean firstLoad;
	private SharedPreferences hintPrefs;
	private SharedPreferences messagePrefs;
	Animation showAnimation;
	RelativeLayout upLayout;
	TextView titleText;
	boolean isRefreshing;
	boolean pendingRefresh;
	MainMenuActivity mainActivity;

	/**
	 * Intent extra keys; InfraredClickListener uses four of them when it launches
	 * InfraredActivity.
	 */
	public final String KEY_OUT_OF_DATE = "out_of_date";
	public final String KEY_ID = "id";
	public final String KEY_NAME = "name";
	public final String KEY_TYPE_NAME = "type_name";
	public final String KEY_TYPE_ID = "type_id";
	public final String KEY_IEEE = "ieee";
	public final String KEY_INFRARED_ID = "infrared_id";
	public final String KEY_LAST_UP_DATE = "last_up_date";

	/**
	 * Duration handed to the expand and collapse height animation in setItemExpanded.
	 */
	private final int ANIM_DURATION = 150;
	/**
	 * Terminal define name whose devices get one row per learned remote in populateItems, instead
	 * of a single device row.
	 */
	private final String TYPE_INFRARED_CODE = "5";

	/**
	 * Preference file holding the is_show flag, which lets the hint overlay appear only once.
	 */
	private final String PREF_ZIGBEE_HINT = "zigbee_hint";
	private final String PREF_MESSAGE_INFO = "message_info";
	/**
	 * Key under which requestMessages reads the last seen message id, with "0" as the default.
	 */
	private final String KEY_MESSAGE_ID = "message_id";
	private final int TIMEOUT_MS = 2000;
	boolean isLoading;
	int pageIndex;
	/**
	 * True when the content sits at scrollTarget rather than the top. updateLayoutHeights and
	 * ScrollLayoutListener restore whichever position this names.
	 */
	boolean isScrolledDown;
	private int dotSize;
	private int screenHeight;
	/**
	 * Screen height minus the title bar height, computed in initViews; the list view scrolls to
	 * this offset.
	 */
	int scrollTarget;
	boolean scrollMeasured;
	boolean expanded;
	boolean backMeasured;
	/**
	 * Added to menuItems.size() when updateLayoutHeights counts list rows.
	 */
	int extraRows;
	/**
	 * Total height that updateLayoutHeights shares among the list, the spacer and the back bar.
	 */
	int availableHeight;
	/**
	 * Back bar height, written once by BackLayoutListener.
	 */
	int backHeight;
	int scrollHeight;
	/**
	 * Starts at 60; initViews replaces it with the menu_list_item_height dimension.
	 */
	int itemHeight;
	private final double DISTANCE_THRESHOLD = 20.000001;
	double lastLatitude;
	double lastLongitude;
	/**
	 * Receives the Message that MessageRelay builds for each reply.
	 */
	Handler uiHandler;
	int pollCount;
	private int pollIntervalMs;
	private boolean paused;
	/**
	 * Equatorial Earth radius in kilometres, used by distance.
	 */
	private final double EARTH_RADIUS_KM = 6378.137;
	private Handler innerHandler;

	private double toRadians(double degrees) {
		return Math.PI * degrees / 180.0;
	}

	// great-circle (haversine) distance in km, rounded to four decimals
	final double distance(double lat1, double lon1, double lat2, double lon2) {
		double lat1Rad = toRadians(lat1);
		double lon1Rad = toRadians(lon1);
		double lat2Rad = toRadians(lat2);
		double lon2Rad = toRadians(lon2);
		double a = Math.sin((lat1Rad - lat2Rad) / 2.0);
		a = Math.pow(a, 2.0);
		double b = Math.cos(lat1Rad) * Math.cos(lat2Rad);
		double c = Math.sin((lon1Rad - lon2Rad) / 2.0);
		// Example: one degree of longitude along the equator gives about 0.0174533 rad, and times
		// 6378.137 that is about 111.3195 km.
		double rad = Math.asin(Math.sqrt(a + b * Math.pow(c, 2.0))) * 2.0;
		double km = rad * EARTH_RADIUS_KM;
		// Scaling by 10000, rounding, then dividing keeps four decimals, which is a tenth of a
		// metre.
		return Math.round(km * 10000.0) / 10000.0;
	}

	/**
	 * Builds one square status dot, dotSize on each side, in the collapsed dot1 style. highlighted
	 * picks the b variant, and setItemExpanded keeps that variant when it switches between dot1
	 * and dot2.
	 */
	ImageView createDotView(boolean highlighted) {
		ImageView dot = new ImageView(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				dotSize, dotSize);
		dot.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		dot.setLayoutParams(params);
		if (highlighted) {
			dot.setImageResource(R.drawable.main2_dot1_b);
		} else {
			dot.setImageResource(R.drawable.main2_dot1_a);
		}
		// remembered so the dot image can be swapped when the item expands or collapses
		dot.setTag(Boolean.valueOf(highlighted));
		return dot;
	}

	/**
	 * Makes a full-width, wrap-height row that centres its children vertically, in the given
	 * LinearLayout orientation.
	 */
	LinearLayout createRow(int orientation) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		LinearLayout row = new LinearLayout(getActivity());
		row.setLayoutParams(params);
		row.setGravity(Gravity.CENTER_VERTICAL);
		row.setOrientation(orientation);
		return row;
	}

	/**
	 * Replaces a group's child rows. It first removes the rows left by the previous call, then
	 * adds new rows to rootLayout in device order and keeps them in task.items for the next call.
	 * An infrared-type device gets one row per learned remote, named device-remote, or a single
	 * plain row when it has none. Every other device gets one row with the device click handler.
	 */
	void populateItems(ExpandAnimationTask task, ArrayList devices) {
		// task.items is null before the first call, so there is nothing to remove.
		if (task.items != null) {
			for (int i = 0; i < task.items.size(); i++) {
				task.rootLayout.removeView((View) task.items.get(i));
			}
		}
		ArrayList localItems = new ArrayList();
		for (int i = 0; i < devices.size(); i++) {
			if (((ZigbeeDeviceInfo) devices.get(i)).getTerminalDefineName().equals(TYPE_INFRARED_CODE)) {
				// An empty list here selects the single plain row in the else branch below.
				ArrayList remotes = (ArrayList) infraredByIeee.get(((ZigbeeDeviceInfo) devices
						.get(i)).getIeeeAddr());
				if (remotes.size() != 0) {
					for (int j = 0; j < remotes.size(); j++) {
						InfraredListItem item = new InfraredListItem(context);
						item.setName(((ZigbeeDeviceInfo) devices.get(i))
								.getDisplayName()
								+ "-"
								+ ((IdNamePair) remotes.get(j))
										.getName());
						item.setIcon(!((ZigbeeDeviceInfo) devices.get(i))
								.isOnline());
						// A remote row takes the remote's id; the other two branches use the
						// device's own id.
						item.setInfraredId(((IdNamePair) remotes.get(j)).getId());
						item.setZigbeeData((ZigbeeDeviceInfo) devices.get(i));
						item.setOnTouchListener(new InfraredTouchListener(this));
						item.setOnClickListener(new InfraredClickListener(this));
						task.rootLayout.addView(item);
						localItems.add(item);
					}
				} else {
					InfraredListItem item = new InfraredListItem(context);
					item.setName(((ZigbeeDeviceInfo) devices.get(i))
							.getDisplayName());
					item.setIcon(!((ZigbeeDeviceInfo) devices.get(i))
							.isOnline());
					item.setInfraredId(((ZigbeeDeviceInfo) devices.get(i)).getId());
					item.setZigbeeData((ZigbeeDeviceInfo) devices.get(i));
					// An infrared device without remotes gets its own touch and click handlers,
					// different from those on remote rows and on ordinary device rows.
					item.setOnTouchListener(new ZigbeeListTouchListener(this));
					item.setOnClickListener(new NoRemoteClickListener(this));
					task.rootLayout.addView(item);
					localItems.add(item);
				}
			} else {
				InfraredListItem item = new InfraredListItem(context);
				item.setName(((ZigbeeDeviceInfo) devices.get(i))
						.getDisplayName());
				item.setIcon(!((ZigbeeDeviceInfo) devices.get(i))
						.isOnline());
				item.setInfraredId(((ZigbeeDeviceInfo) devices.get(i)).getId());
				item.setZigbeeData((ZigbeeDeviceInfo) devices.get(i));
				item.setOnTouchListener(new ZigbeeListTouchListenerAlt(this));
				item.setOnClickListener(new DeviceItemClickListener(this));
				task.rootLayout.addView(item);
				localItems.add(item);
			}
		}
		task.items = localItems;
	}

	/**
	 * Restyles a group row and sets its height. Expanded is (itemCount + 1) item heights and
	 * collapsed is one item height. Example: itemCount 3 with a 60-pixel item makes the row 240,
	 * and the animation gets a 180-pixel difference from a 60-pixel base.
	 */
	final void setItemExpanded(ExpandAnimationTask task, boolean expand,
			int itemCount) {
		int expandedHeight;
		int collapsedHeight;
		if (expand) {
			// -1 is opaque white as an ARGB int; collapsing restores item_text_color.
			task.nameView.setTextColor(-1);
			// Background level 1 marks the expanded state on the group and arrow backgrounds;
			// collapsing sets both back to 0.
			task.backLayout.getBackground().setLevel(1);
			// The tag set in createDotView picks which dot variant to show, so the highlight survives
			// the switch.
			for (ImageView view : (ArrayList<ImageView>) task.views) {
				if ((Boolean)view.getTag()) {
					view.setImageResource(R.drawable.main2_dot2_b);
				} else {
					view.setImageResource(R.drawable.main2_dot2_a);
				}
			}

			task.arrowView.getBackground().setLevel(1);
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					(int) ((itemCount + 1) * getResources().getDimension(
							R.dimen.menu_list_item_height)));
			task.rootLayout.setLayoutParams(params);
			expandedHeight = (int) ((itemCount + 1) * getResources().getDimension(
					R.dimen.menu_list_item_height));
		} else {
			task.nameView.setTextColor(getResources().getColor(
					R.color.item_text_color));
			task.backLayout.getBackground().setLevel(0);
			for (ImageView view : (ArrayList<ImageView>) task.views) {
				if ((Boolean)view.getTag()) {
					view.setImageResource(R.drawable.main2_dot1_b);
				} else {
					view.setImageResource(R.drawable.main2_dot1_a);
				}
			}

			task.arrowView.getBackground().setLevel(0);
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					(int) getResources().getDimension(
							R.dimen.menu_list_item_height));
			task.rootLayout.setLayoutParams(params);
			expandedHeight = (int) getResources().getDimension(
					R.dimen.menu_list_item_height);
		}
		collapsedHeight = (int) getResources().getDimension(
				R.dimen.menu_list_item_height);
		// A task's first call only sets the size without animating. Animation starts with the
		// second call, once bound is true.
		if (task.bound) {
			Animation anim = FlipAnimation.createHeightAnimation(task.rootLayout,
					expand, ANIM_DURATION, expandedHeight - collapsedHeight,
					collapsedHeight);
			task.rootLayout.startAnimation(anim);
		}
		if (!task.bound) {
			task.bound = true;
		}
	}

	/**
	 * setRetainInstance keeps this fragment object across activity re-creation. Fields such as
	 * menuItems and adapter survive, while onCreateView builds the views again.
	 */
	public static MainMenuFragment newInstance(Bundle args) {
		MainMenuFragment menuFragment = new MainMenuFragment();
		menuFragment.setArguments(args);
		menuFragment.setRetainInstance(true);
		return menuFragment;
	}
	
	/**
	 * Must run after inflation and before initViews and setListeners, because both read these
	 * fields.
	 */
	private void bindViews(){
		menuNetwork = (ImageView) rootView.findViewById(R.id.iv_menu_network);
		menuDownload = (ImageView) rootView.findViewById(R.id.iv_menu_download);
		menuScene = (ImageView) rootView.findViewById(R.id.iv_menu_scene);
		menuDevice = (ImageView) rootView.findViewById(R.id.iv_menu_device);
		menuCloud = (ImageView) rootView.findViewById(R.id.iv_menu_cloud);
		menuShare = (ImageView) rootView.findViewById(R.id.iv_menu_share);
		settingLayout = (LinearLayout) rootView.findViewById(R.id.ll_setting);
		messageLayout = (LinearLayout) rootView.findViewById(R.id.ll_message);
		userAvatar = (CircleImageView) rootView
				.findViewById(R.id.civ_main_menu_user);
		userName = (TextView) rootView.findViewById(R.id.tv_main_menu_user);
		contentScroll = (ScrollView) rootView
				.findViewById(R.id.sv_menu_content);
		pullRefreshList = (PullToRefreshListView) rootView
				.findViewById(R.id.lv_menu_infrared_list);
		// Every later use of infraredList targets the pull-to-refresh widget's inner ListView, not
		// the wrapper.
		infraredList = pullRefreshList.getRefreshableView();
		infraredSpace = (TextView) rootView
				.findViewById(R.id.tv_menu_infrared_space);
		backToMenuLayout = (LinearLayout) rootView
				.findViewById(R.id.ll_menu_back_to_menu);
		defaultBg = (ImageView) rootView.findViewById(R.id.menu_default_bg);
		upLayout = (RelativeLayout) rootView.findViewById(R.id.rl_menu_up);
		messageFrame = (FrameLayout) rootView.findViewById(R.id.fl_menu_message);
		messageCount = (TextView) rootView.findViewById(R.id.tv_menu_message_count);
		titleText = (TextView) rootView.findViewById(R.id.tv_menu_title);
	}
	
	/**
	 * Runs on every onCreateView. It reads preferences, fills the header from AppState, derives
	 * pixel sizes from the screen and dimensions, and starts the device and message-count
	 * requests.
	 */
	@SuppressLint("NewApi")
	private void initViews(){
		context = getActivity();
		hintPrefs = getActivity().getSharedPreferences(PREF_ZIGBEE_HINT,
				Context.MODE_PRIVATE);
		messagePrefs = getActivity().getSharedPreferences(PREF_MESSAGE_INFO,
				Context.MODE_PRIVATE);
		firstLoad = false;
		isRefreshing = false;
		titleText.setText(AppState.appTitle);
		userAvatar.setCircleColor(Color.WHITE);
		userAvatar.setCircleOuter(5);
		if ((AppState.photoFileName == "") || (AppState.photoFileName == null)) {
			userAvatar.setImageResource(R.drawable.default_user);
		} else {
			Bitmap bitmap = FileUtils.loadBitmap(AppState.photoFileName);
			// A photo file that fails to load also gets the default picture.
			if (bitmap == null) {
				userAvatar.setImageResource(R.drawable.default_user);
			} else {
				userAvatar.setImageBitmap(bitmap);
			}
		}
		userName.setTextColor(Color.WHITE);
		// A logged-in account shows its profile name unless that name is empty; otherwise the
		// plain user name is shown.
		if (!AppState.accountLogin) {
			userName.setText(AppState.userName);
		} else if (AppState.userProfile.getName().equals("")) {
			userName.setText(AppState.userName);
		} else {
			userName.setText(AppState.userProfile.getName());
		}
		infraredList.setAdapter(adapter);
		WindowManager wm = (WindowManager) getActivity().getSystemService(
				Context.WINDOW_SERVICE);
		// Display.getSize exists from API level 13; older systems read the height through
		// getHeight.
		if (AppState.sdkVersion >= 13) {
			Display dis = wm.getDefaultDisplay();
			Point size = new Point();
			dis.getSize(size);
			screenHeight = size.y;
		} else {
			Display display = getActivity().getWindowManager().getDefaultDisplay();
			display.getWidth();
			screenHeight = display.getHeight();
		}
		// Example: a 1920-pixel screen with a 144-pixel title bar gives a scrollTarget of 1776.
		scrollTarget = (int) (screenHeight - getResources().getDimension(
				R.dimen.title_bar_height));
		// Dots are half as wide as the out-of-date marker; the constructor's 30 applies only
		// before this line runs.
		dotSize = (int) (getResources().getDimension(
				R.dimen.menu_list_item_out_of_date_width) / 2);
		itemHeight = (int) getResources().getDimension(
				R.dimen.menu_list_item_height);
		pullRefreshList
				.setOnRefreshListener(new RefreshCallback(this));
		// Both requests answer through callback, so uiHandler must already exist; the constructor
		// creates it.
		loadMenu();
		requestMessages();
		messageFrame.setVisibility(View.GONE);
		messageCount.setText("");
		showAnimation = AnimationUtils.loadAnimation(context,
				R.anim.anim_show);
		AboxApi.fetchStorageL(new HandlerMessageSink(this));
	}

	/**
	 * Routes every header button and the back bar to this fragment's onClick. It also adds touch
	 * and layout listeners that coordinate the ScrollView with the inner list.
	 */
	private void setListeners(){
		contentScroll.setOnTouchListener(new ScrollSettleTouchListener(this));
		backToMenuLayout.setOnClickListener(this);
		menuNetwork.setOnClickListener(this);
		menuDownload.setOnClickListener(this);
		menuScene.setOnClickListener(this);
		menuDevice.setOnClickListener(this);
		menuCloud.setOnClickListener(this);
		menuShare.setOnClickListener(this);
		settingLayout.setOnClickListener(this);
		messageLayout.setOnClickListener(this);
		infraredList
				.setOnTouchListener(new ScrollLockCancelTouchListener(this));
		infraredList
				.setOnItemClickListener(new MenuItemClickListener(this));
		// Layout listeners fire on each layout pass: BackLayoutListener stores backHeight once,
		// and ScrollLayoutListener re-applies the scroll position.
		infraredList
				.getViewTreeObserver()
				.addOnGlobalLayoutListener(new HeightMeasureListener(this));
		backToMenuLayout
				.getViewTreeObserver()
				.addOnGlobalLayoutListener(new BackLayoutListener(this));
		contentScroll
				.getViewTreeObserver()
				.addOnGlobalLayoutListener(new ScrollLayoutListener(this));
	}

	/**
	 * The order matters: views must be bound before initViews reads them, and initViews sets
	 * context and preferences before the listeners run.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = (FrameLayout) inflater.inflate(R.layout.menu_fragment,
				container, false);
		// The host must be a MainMenuActivity, or this cast throws ClassCastException.
		mainActivity = (MainMenuActivity) getActivity();
		bindViews();
		initViews();
		setListeners();
		return rootView;
	}

	/**
	 * Creates the adapter, lists and handlers once, so that they outlive view re-creation of this
	 * retained fragment. Screen-dependent sizes get real values only in initViews.
	 */
	public MainMenuFragment() {
		this.adapter = new MenuListAdapter(this);
		this.menuItems = new ArrayList();
		this.pendingItems = new ArrayList();
		this.infraredByIeee = new HashMap();
		this.spareList = new ArrayList();
		this.screenHeight = 0;
		this.scrollTarget = 0;
		this.scrollMeasured = false;
		this.expanded = false;
		this.backMeasured = false;
		this.dotSize = 30;
		this.extraRows = 0;
		this.availableHeight = 0;
		this.backHeight = 0;
		this.scrollHeight = 0;
		this.itemHeight = 60;
		this.lastLatitude = 0.0;
		this.lastLongitude = 0.0;
		this.isLoading = false;
		this.pageIndex = 0;
		this.isScrolledDown = false;
		// MessageRelay reads uiHandler each time a reply arrives, not when it is constructed, so
		// assigning uiHandler below is in time.
		this.callback = new MessageRelay(this);
		this.isReady = false;
		this.innerHandler = new LocationUpdateHandler(this);
		this.uiHandler = new DeviceListMessageHandler(this);
		this.pollCount = 0;
		this.pollIntervalMs = 10000;
		this.paused = false;
	}

	/**
	 * Gives the list one item height per group plus extraRows, gives the back bar backHeight, and
	 * gives the spacer what remains of availableHeight. When the rows overflow, the spacer drops
	 * to 0 and the list is capped at availableHeight minus backHeight.
	 */
	final void updateLayoutHeights() {
		int listHeight = (int) ((extraRows + menuItems.size())
				* getResources().getDimension(R.dimen.menu_list_item_height));
		int spaceHeight = this.availableHeight - listHeight - backHeight;
		// Example: availableHeight 1000, backHeight 100 and 5 rows of 60 give a 300 list and a 600
		// spacer. With 20 rows the spacer would be -300, so it becomes 0 and the list becomes 900.
		if (spaceHeight < 0) {
			spaceHeight = 0;
			listHeight = this.availableHeight - backHeight;
		}
		LinearLayout.LayoutParams spaceParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, spaceHeight);
		infraredSpace.setText("");
		infraredSpace.setLayoutParams(spaceParams);
		LinearLayout.LayoutParams backParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, this.backHeight);
		backToMenuLayout.setLayoutParams(backParams);
		android.widget.FrameLayout.LayoutParams listParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, listHeight);
		this.infraredList.setLayoutParams(listParams);
		// Re-applies the remembered scroll position after the resize.
		if (this.isScrolledDown) {
			this.contentScroll.smoothScrollTo(0, this.scrollTarget);
		} else {
			this.contentScroll.smoothScrollTo(0, 0);
		}
	}

	/**
	 * Shows the host's loading indicator and asks for all zigbee devices; the reply reaches
	 * uiHandler through MessageRelay.
	 */
	private void loadMenu() {
		this.isLoading = true;
		mainActivity.showLoading(true);
		AboxApi.fetchZigbeeAll(callback);
	}

	/**
	 * Rebuilds menuItems with one group per key of AppState's zigbee map, choosing an icon and a
	 * row count from the first device's terminal type. It then resizes the layout and ends the
	 * pull-to-refresh. With no devices it shows the default background instead, and only the first
	 * such call resizes.
	 */
	final void refreshMenu() {
		int deviceCount = 0;
		int terminalType = 0;
		String description = "";
		this.menuItems.clear();
		if (AppState.getZigbeeChildren().size() > 0) {
			// is_show is committed to preferences, so the hint appears on one refresh that finds
			// devices and never again.
			if (!this.hintPrefs.getBoolean("is_show", false)) {
				this.upLayout.setVisibility(View.VISIBLE);
				this.upLayout
						.setOnClickListener(new HideButtonClickListener(this));
				SharedPreferences.Editor editor = this.hintPrefs.edit();
				editor.putBoolean("is_show", true);
				editor.commit();
			}
			this.defaultBg.setVisibility(View.GONE);
			Iterator iter = AppState.getZigbeeChildren().keySet()
					.iterator();
			while (iter.hasNext()) {
				ArrayList group = (ArrayList) AppState.getZigbeeChildren()
						.get(iter.next());
				// The first device supplies the group's description and type, so every group list
				// must be non-empty.
				description = ((ZigbeeDeviceInfo) group.get(0)).getDescription();
				terminalType = ((ZigbeeDeviceInfo) group.get(0))
						.getTerminalDefineId();
				deviceCount = group.size();
				int resId;
				// Type 12 counts learned remotes across the group's devices once any remotes
				// exist, and devices otherwise. A device with no remotes adds its one plain row.
				// Each device needs an infraredByIeee entry.
				switch (terminalType) {
				case 12:
					if (AppState.getIdNamePairs().size() == 0) {
						deviceCount = group.size();
					} else {
						deviceCount = 0;
						for (ZigbeeDeviceInfo device : (ArrayList<ZigbeeDeviceInfo>) group) {
							String ieee = device.getIeeeAddr();
							// Example: two devices with 3 and 0 remotes count as 3 + 1 = 4 rows.
							deviceCount += Math.max(1, ((ArrayList) infraredByIeee.get(ieee)).size());
						}
					}
					resId = R.drawable.icon_zk_64_hw;
					break;
				case 9:
					resId = R.drawable.icon_zk_64_cz;
					break;
				case 10:
					resId = R.drawable.icon_zk_64_mc;
					break;
				case 11:
					resId = R.drawable.icon_zk_64_yw;
					break;
				default:
					resId = R.drawable.icon_zk_64_wsd;
					break;
				}
				MenuGroup menuItem = new MenuGroup(this, resId, description,
						group, deviceCount, 0, false);
				this.menuItems.add(menuItem);
			}
			this.adapter.notifyDataSetChanged();
			updateLayoutHeights();
			// Only the first load with devices jumps back to the top; later refreshes keep the
			// current position.
			if (!firstLoad) {
				contentScroll.scrollTo(0, 0);
				isScrolledDown = false;
				firstLoad = true;
			}
		} else {
			if (!firstLoad) {
				updateLayoutHeights();
				firstLoad = true;
			}
			this.adapter.notifyDataSetChanged();
			this.defaultBg.setVisibility(View.VISIBLE);
		}
		// Runs in both branches, so the pull-to-refresh indicator stops whether or not devices
		// exist.
		this.pullRefreshList.onRefreshComplete();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onUpdate(int what, Object value) {

	}

	/**
	 * Takes the larger of the stored and in-memory last message id, compared numerically (longer
	 * digit string first, then lexicographically). The stored default is "0". Does nothing before
	 * initViews has set messagePrefs.
	 */
	public void requestMessages() {
		if (messagePrefs != null) {
			String lastId = messagePrefs.getString(KEY_MESSAGE_ID, "0");
			// Example: stored "99" against in-memory "100": the longer string wins, so "100" is
			// requested, where plain string order would have picked "99".
			if (AppState.lastMessageId.length() > lastId.length()
					|| (AppState.lastMessageId.length() == lastId.length()
					&& AppState.lastMessageId.compareTo(lastId) > 0)) {
				lastId = AppState.lastMessageId;
			} else {
				// AppState takes the stored id, so both ids agree after this call.
				AppState.lastMessageId = lastId;
			}
			MessageTasks.loadNewMessageCount(callback, AppState.userId,
					lastId);
		}
	}

	/**
	 * Logs the scroll view's top, height and scroll offset at error level.
	 */
	public void logScrollState() {
		Log.e("DDDDD", contentScroll.getTop() + "    @     "
				+ contentScroll.getHeight() + "    @     "
				+ contentScroll.getScrollY());
	}

	/**
	 * Compares v by identity with the views from bindViews. The scene button switches the host
	 * activity's page instead of starting an activity, and the back bar scrolls to the top.
	 */
	@Override
	public void onClick(View v) {
		if (v == menuNetwork) {
			startActivity(new Intent(getActivity(), NetworkActivity.class));
		} else if (v == menuDownload) {
			startActivity(new Intent(getActivity(), DownloadActivity.class));
		} else if (v == menuScene) {
			mainActivity.setCurrentPage(0);
		} else if (v == menuDevice) {
			startActivity(new Intent(getActivity(), DeviceActivity.class));
		} else if (v == menuCloud) {
			startActivity(new Intent(getActivity(), MyCloudActivity.class));
		} else if (v == menuShare) {
			startActivity(new Intent(getActivity(), ShareActivity.class));
		} else if (v == settingLayout) {
			Intent intent = new Intent(getActivity(),
					SettingActivity.class);
			// The coordinates go in only when the host has a last known location; otherwise
			// SettingActivity starts without them.
			location = MainMenuActivity.getLastLocation(mainActivity);
			if (location != null) {
				intent.putExtra("Longitude", location.getLongitude());
				intent.putExtra("Latitude", location.getLatitude());
			} 
			startActivity(intent);
		} else if (v == backToMenuLayout) {
			contentScroll.smoothScrollTo(0, 0);
			// Cleared so that later relayouts keep the top position.
			isScrolledDown = false;
		} else if (v == messageLayout) {
			startActivity(new Intent(getActivity(), MessageActivity.class));
		}
	}
}
