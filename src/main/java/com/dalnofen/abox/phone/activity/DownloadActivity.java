/*
 * Hosts a two-page ViewPager of download tasks: page 0 holds running tasks (download type 67) and
 * page 1 holds completed tasks (type 68). Tab clicks update currentTab and downloadType, recolour
 * the tabs, reload the list on a DownloadLoadThread behind the loading dialog, and page the pager.
 * An add popup opens the URL or QR add screens, and a cancel header clears the current fragment's
 * selection. Helper handlers, callbacks and the page listener reach private state through the
 * static accessors, while the lifecycle pauses and resumes the shared DownloadTaskService.
 */
package com.dalnofen.abox.phone.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalnofen.abox.phone.amazingbox_phone.R;
import com.dalnofen.abox.phone.common.ExitApplication;
import com.dalnofen.abox.phone.widget.TextProgressBar;

import java.util.ArrayList;

import unnamed.AppState;
import unnamed.BaseFragment;
import unnamed.DownloadCallback;
import unnamed.DownloadDispatchHandler;
import unnamed.DownloadActivityHandler;
import unnamed.DownloadLoadThread;
import unnamed.DownloadOperations;
import unnamed.DownloadPageChangeListener;
import unnamed.DownloadPagerAdapter;
import unnamed.DownloadTaskService;
import unnamed.DownloadedFragment;
import unnamed.DownloadingFragment;
import unnamed.LoadingDialog;

public class DownloadActivity extends BaseFragmentActivity implements View.OnClickListener {
    private Activity activity;
    private LinearLayout backLayout;
    private LinearLayout cancelLayout;
    private TextView runningTab;
    private TextView completedTab;
    /**
     * Starts at 67 to match the initial tab 0. onClick switches it between 67 and 68 along with
     * currentTab, and setDownloadType lets outside code change it.
     */
    private int downloadType = 67;
    private ViewPager tasksPager;
    /**
     * Positions must match currentTab, because onClick's cancel branch casts element 0 to
     * DownloadingFragment and element 1 to DownloadedFragment.
     */
    private ArrayList fragments;
    private BaseFragment runningFragment;
    private BaseFragment completedFragment;
    private Button addButton;
    private PopupWindow addPopup;
    private TextView addUrlText;
    private TextView addQrText;
    private LoadingDialog loadingDialog;

    /**
     * 0 selects the running tab and 1 the completed tab; setCurrentTab also lets outside code
     * change it.
     */
    private int currentTab = 0;

    /**
     * Built at field initialisation with this instance, whereas progressHandler is created later
     * in setupDialogs.
     */
    private Handler callbackHandler = new DownloadActivityHandler(this);
    private Handler progressHandler;
    private TextProgressBar progressBar;

    private ViewPager.OnPageChangeListener pageChangeListener = new DownloadPageChangeListener(this);

    public static Activity getActivity(DownloadActivity instance) {
        return instance.activity;
    }

    public static void setCurrentTab(DownloadActivity instance, int currentTab) {
        instance.currentTab = currentTab;
    }

    public static void reloadTasksFor(DownloadActivity instance, boolean showLoading) {
        instance.reloadTasks(showLoading);
    }

    public static LoadingDialog getLoadingDialog(DownloadActivity instance) {
        return instance.loadingDialog;
    }

    public static void setDownloadType(DownloadActivity instance, int downloadType) {
        instance.downloadType = downloadType;
    }

    public static Handler getProgressHandler(DownloadActivity instance) {
        return instance.progressHandler;
    }

    /**
     * The loading dialog is shown regardless of showLoading; the flag is only passed on to
     * DownloadLoadThread.
     */
    private void reloadTasks(boolean showLoading) {
        loadingDialog.showLoading(activity, "", "数据加载中…");
        DownloadLoadThread downloadLoadThread = new DownloadLoadThread(this, showLoading);
        downloadLoadThread.start();
    }

    public static TextProgressBar getProgressBar(DownloadActivity instance) {
        return instance.progressBar;
    }

    public static void triggerFetchCounts(DownloadActivity instance) {
        instance.fetchTaskCounts();
    }

    public static TextView getRunningTab(DownloadActivity instance) {
        return instance.runningTab;
    }

    public static TextView getCompletedTab(DownloadActivity instance) {
        return instance.completedTab;
    }

    private void fetchTaskCounts() {
        DownloadOperations.getDownloadStatus(new DownloadCallback(this));
    }

    public static ArrayList getFragments(DownloadActivity instance) {
        return instance.fragments;
    }

    /**
     * The fragments list is filled before the adapter, built with this activity, is attached. The
     * popup is inflated here, but its background and touch behaviour are set in setupDialogs, so
     * that method must run afterwards.
     */
    private void initViews() {
        tasksPager = (ViewPager) findViewById(R.id.vp_download_tasks);

        runningFragment = new DownloadingFragment();
        completedFragment = new DownloadedFragment();
        fragments = new ArrayList();
        fragments.add(runningFragment);
        fragments.add(completedFragment);

        tasksPager.setAdapter(new DownloadPagerAdapter(this, getSupportFragmentManager()));
        tasksPager.setCurrentItem(currentTab);
        tasksPager.setOnPageChangeListener(pageChangeListener);

        runningTab = (TextView) findViewById(R.id.tv_download_running);
        completedTab = (TextView) findViewById(R.id.tv_download_completed);
        addButton = (Button) findViewById(R.id.btn_download_add);
        progressBar = (TextProgressBar) findViewById(R.id.progress_horizontal);

        LayoutInflater inflater = LayoutInflater.from(this);
        View popupView = inflater.inflate(R.layout.download_popup_add, null);

        addUrlText = (TextView) popupView.findViewById(R.id.tv_download_add_url);
        addQrText = (TextView) popupView.findViewById(R.id.tv_download_add_qr);
        // Created non-focusable at wrap_content size; setupDialogs makes it focusable.
        addPopup = new PopupWindow(popupView, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, false);

        backLayout = (LinearLayout) findViewById(R.id.ll_download_back);
        cancelLayout = (LinearLayout) findViewById(R.id.ll_download_cancel);
    }

    public static int getDownloadType(DownloadActivity instance) {
        return instance.downloadType;
    }

    /**
     * Copies the initial downloadType into AppState once. Later tab switches change only the
     * field.
     */
    private void setupDialogs() {
        loadingDialog = new LoadingDialog(this);
        AppState.downloadType = downloadType;
        initProgressHandler();
        // With a background drawable set together with setOutsideTouchable, a touch outside the
        // popup dismisses it.
        addPopup.setBackgroundDrawable(new BitmapDrawable());
        addPopup.setOutsideTouchable(true);
        addPopup.setFocusable(true);
    }

    public static Handler getCallbackHandler(DownloadActivity instance) {
        return instance.callbackHandler;
    }

    private void initProgressHandler() {
        // Bound to the application's main looper, so its messages are handled on the UI thread.
        progressHandler = new DownloadDispatchHandler(this, getApplicationContext()
                .getMainLooper());
    }

    public static int getCurrentTab(DownloadActivity instance) {
        return instance.currentTab;
    }

    private void bindClickListeners() {
        runningTab.setOnClickListener(this);
        completedTab.setOnClickListener(this);
        addButton.setOnClickListener(this);
        addUrlText.setOnClickListener(this);
        addQrText.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        cancelLayout.setOnClickListener(this);
    }

    /**
     * The header shows either the cancel control or the back control, never both.
     */
    public void setCancelMode(boolean showCancel) {
        if (showCancel) {
            cancelLayout.setVisibility(View.VISIBLE);
            backLayout.setVisibility(View.GONE);
        } else {
            cancelLayout.setVisibility(View.GONE);
            backLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        if (loadingDialog != null && loadingDialog.isLoadingShowing()) {
            loadingDialog.dismiss();
        } else {
            super.onBackPressed();
            if (AppState.sdkVersion >= 5) {
                overridePendingTransition(R.anim.in_to_right, R.anim.out_to_right);
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view == runningTab || view == completedTab) {
            if (view == runningTab) {
                // Tapping the tab already shown returns early, so there is no reload or paging.
                if (currentTab == 0) {
                    return;
                }

                // The selected tab gets the brighter 246 grey and the other tab 200.
                currentTab = 0;
                downloadType = 67;
                // 任务列表中正在下载
                runningTab.setTextColor(Color.rgb(246, 246, 246));
                completedTab.setTextColor(Color.rgb(200, 200, 200));
                reloadTasks(false);

            } else {
                if (currentTab == 1)
                    return;
                currentTab = 1;
                downloadType = 68;
                // 任务列表中已完成下载
                runningTab.setTextColor(Color.rgb(200, 200, 200));
                completedTab.setTextColor(Color.rgb(246, 246, 246));
                reloadTasks(false);
            }

            // Pages with smooth scrolling after the reload has been started.
            tasksPager.setCurrentItem(currentTab, true);
        } else if (view == addButton) {
            if (addPopup.isShowing()) {
                addPopup.dismiss();
            } else {
                // Toggles the popup, dropped 40 pixels below the add button.
                addPopup.showAsDropDown(view, 0, 40);
            }
        } else if (view == addUrlText) {
            Intent intent = new Intent(this, DownloadAddUrlActivity.class);
            startActivity(intent);
            addPopup.dismiss();
        } else if (view == addQrText) {
            Intent intent = new Intent(this, DownloadAddQrActivity.class);
            startActivity(intent);
            addPopup.dismiss();
        } else if (view == backLayout) {
            onBackPressed();
        } else if (view == cancelLayout) {
            // Leaves selection mode: restores the back control and clears selection in the
            // fragment for the current tab.
            setCancelMode(false);
            if (currentTab == 0) {
                DownloadingFragment downloadingFragment = (DownloadingFragment) fragments
                        .get(currentTab);
                downloadingFragment.clearSelection();
            } else if (currentTab == 1) {
                DownloadedFragment downloadedFragment = (DownloadedFragment) fragments
                        .get(currentTab);
                downloadedFragment.clearSelection();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitApplication.getInstance().addActivity(this);
        setContentView(R.layout.download_activity);
        if (AppState.sdkVersion >= 5) {
            overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        }
        activity = this;
        initViews();
        setupDialogs();
        bindClickListeners();
        // Initial load with showLoading true, after views, dialog, handler and listeners exist.
        reloadTasks(true);
    }

    @Override
    protected void onDestroy() {
        if (loadingDialog != null && loadingDialog.isLoadingShowing()) {
            loadingDialog.dismiss();
        }

        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Pauses the service before super.onPause, and onResume resumes it after super.onResume,
        // both with progressHandler.
        DownloadTaskService.getInstance(progressHandler).pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        DownloadTaskService.getInstance(progressHandler).resume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Here getInstance receives null rather than progressHandler.
        DownloadTaskService.getInstance(null).pause();
    }
}
