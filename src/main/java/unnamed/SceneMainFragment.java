/*
 * Hosts the three scene pages (cycle, trigger, manual) in a ViewPager with a tab row and a search
 * box. refreshScenes shows the loading state and asks ProcessTasks for the process statuses. The
 * reply comes back through SceneRefreshCallback to messageHandler, which refreshes all three
 * pages. A toggle request goes from a page through showToggleDialog and SceneStartConfirmListener
 * to sendSceneToggle; its reply also passes through messageHandler and, on success, triggers
 * refreshScenes again. Tab taps and page swipes keep currentTab, the highlighted tab and the pager
 * in step.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnofen.abox.phone.activity.MainMenuActivity;
import com.dalnofen.abox.phone.amazingbox_phone.R;

import java.util.ArrayList;

public class SceneMainFragment extends BaseFragment implements View.OnClickListener, SceneToggleListener {


	MainMenuActivity activity;
	
	/**
	 * Pages are in a fixed order: 0 cycle, 1 trigger, 2 manual. tabForIndex and
	 * SceneMessageHandler rely on these indexes, and the list is kept across view recreation
	 * because the instance is retained.
	 */
	ArrayList fragments = new ArrayList();
	/**
	 * Index of the shown page; setupPager restores it into the pager.
	 */
	int currentTab;
	private final String tag = "SceneFragment";

	private LinearLayout rootView;	
	private ViewPager pager;
	EditText searchInput;
	private LinearLayout backLayout;		
	private TextView cycleTab;
	private TextView triggerTab;
	private TextView manualTab;
	

	public SceneMainFragment() {
		currentTab = 0;
	}
	

	public static SceneMainFragment newInstance(Bundle args) {
		SceneMainFragment frg = new SceneMainFragment();
		frg.setArguments(args);
		frg.setRetainInstance(true);
		return frg;
	}

	/**
	 * Sets currentTab to index as a side effect and returns that index's tab; any index other than
	 * 0, 1 or 2 returns null.
	 */
	TextView tabForIndex(int index) {
		TextView tab = null;
		currentTab = index;
		switch (currentTab) {
		case 0:
			tab = cycleTab;
			break;
		case 1:
			tab = triggerTab;
			break;
		case 2:
			tab = manualTab;
			break;
		}
		
		return tab;
	}

	/**
	 * Resets all three tabs to bottom_color before marking the given one dark_blue, so only that
	 * one stays highlighted.
	 */
	void highlightTab(TextView tab) {
		cycleTab.setBackgroundResource(R.color.bottom_color);
		manualTab.setBackgroundResource(R.color.bottom_color);
		triggerTab.setBackgroundResource(R.color.bottom_color);
		tab.setBackgroundResource(R.color.dark_blue);
	}

	private void switchToTab(View tab) {
		// The tab's tag must parse as an integer page index; the page change then reaches
		// SceneFragmentPageListener, which updates currentTab.
		int pos = Integer.valueOf(tab.getTag().toString());
		Log.e("@@@", pos+"    @    ");
		// Tapping the tab of the current page does not move the pager.
		if (pos != currentTab) {
			pager.setCurrentItem(pos, true);
		}
	}

	private TextWatcher searchWatcher = new SceneSearchWatcher(this);

	@Override
	public void onClick(View v) {
		if (backLayout == v) {
			// The back area asks the activity to show its page 1.
			activity.setCurrentPage(1);
		} else if (v == cycleTab || v == triggerTab || v == manualTab) {
			highlightTab((TextView) v);
			switchToTab(v);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = (LinearLayout) inflater.inflate(R.layout.menu_scene_fragment,
				container, false);
		activity = (MainMenuActivity) getActivity();

		// bindViews must run first, because the steps after it use the views it finds.
		bindViews();
		setupPager();
		bindSearchWatcher();
		bindClickListeners();

		return rootView;
	}

	private void bindViews() {
		searchInput = (EditText) rootView.findViewById(R.id.et_scene_search);
		cycleTab = (TextView) rootView.findViewById(R.id.tv_scene_cycle);
		triggerTab = (TextView) rootView.findViewById(R.id.tv_scene_trigger);
		manualTab = (TextView) rootView.findViewById(R.id.tv_scene_manual);
		pager = (ViewPager) rootView.findViewById(R.id.vp_scene_pager);
		backLayout = (LinearLayout) rootView
				.findViewById(R.id.ll_scene_fragment_back);
	}

	/**
	 * Shows the loading state; SceneToggleCallback hands the reply to messageHandler, which clears
	 * the loading state on error or reloads the list on success.
	 */
	final void sendSceneToggle(String processId, String status) {
		activity.showLoading(true);
        ProcessTasks.startProcess(processId, status, (new SceneToggleCallback(this)));
	}


	private void setupPager() {
		// Pages are created and wired to this fragment only once; a recreated view reuses them.
		if (fragments.isEmpty()) {
		SceneCycleFragment cycleFlt = SceneCycleFragment
				.newInstance(null);
		SceneTriggerFragment triggerFlt = SceneTriggerFragment
				.newInstance(null);
		SceneManualFragment manualFlt = SceneManualFragment
				.newInstance(null);
		fragments.add(cycleFlt);
		fragments.add(triggerFlt);
		fragments.add(manualFlt);

		((SceneCycleFragment) cycleFlt).setHost(this);
		((SceneTriggerFragment) triggerFlt).setSelectionListener(this);
		((SceneManualFragment) manualFlt).setSelectionListener(this);
		}

		// The menu's pager adds this page while it measures, and support-v4 r7 measures the page
		// at once, inside the menu's fragment transaction: the scene pages, being transactions of
		// the same manager, are attached once that pass is over.
		pager.post(new Runnable() {
			@Override
			public void run() {
		pager.setAdapter(new SceneFragmentPagerAdapter(activity
				.getSupportFragmentManager(), fragments));

		// Restores the last page, so a recreated view opens where the user left it.
		pager.setCurrentItem(currentTab);
		// The listener is attached after setCurrentItem, so restoring the page fires no
		// onPageSelected refresh.
		pager.setOnPageChangeListener(pageListener);
			}
		});
	}

	private ViewPager.OnPageChangeListener pageListener = new SceneFragmentPageListener(this);
	
	@SuppressLint("NewApi")
	private void bindSearchWatcher() {
		searchInput.addTextChangedListener(searchWatcher);
	}

	private void bindClickListeners() {
		backLayout.setOnClickListener(this);

		cycleTab.setOnClickListener(this);
		triggerTab.setOnClickListener(this);
		manualTab.setOnClickListener(this);
	}

 	public void refreshScenes() {
		// activity is set in onCreateView, so a refresh before that does nothing.
		if (activity != null) {
			activity.showLoading(true);
            ProcessTasks.loadProcessStatus((new SceneRefreshCallback(this)));
		}
	}

	@Override
	public void onShow() {
		// the main menu shows this page: load the scenes
		refreshScenes();
	}

	@Override
	public void onUpdate(int filterIndex, Object filterData) {
		refreshScenes();
	}

	public void showToggleDialog(String processId, String status) {
		// A running scene gets the stop question; any other status gets the start question.
		int textRes = status.equals("running") ? R.string.scene_stop_dialog
				: R.string.scene_start_dialog;
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		// Not cancelable, so the dialog closes only through OK or Cancel.
		builder.setCancelable(false);
		builder.setTitle(R.string.hint);
		builder.setMessage(textRes);
		builder.setPositiveButton(R.string.BtnOK,
				new SceneStartConfirmListener(this, processId, status));

		builder.setNegativeButton(R.string.BtnCancel,
				new SceneCancelListener(this));

		AlertDialog alert = builder.create();
		alert.show();
	}


    /**
     * Created with the no-argument Handler constructor, so it runs on the looper of the thread
     * that constructs this fragment; the response callbacks post their replies here.
     */
    Handler messageHandler =  new SceneMessageHandler(this);
    private ResponseCallback requestCallback = new SceneRequestCallback(this);

}
