/*
 * Keeps the download screen in step with the selected pager page. On each selection it interrupts
 * the task service's sleep and records the tab. For page 0 or 1 it sets the download type to 67 or
 * 68, swaps the two tabs' colours, mirrors that page fragment's selection mode into cancel mode
 * and reloads tasks. It then copies the download type into AppState and resets AppState.orderType
 * to 10; any other page skips the switch but still does both.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.graphics.Color;

import com.dalnofen.abox.phone.activity.DownloadActivity;
import com.dalnofen.abox.phone.amazingbox_phone.R;

/**
 * 滑动下载选项页
 */
public class DownloadPageChangeListener implements ViewPager.OnPageChangeListener {

	final DownloadActivity activity;

	public DownloadPageChangeListener(final DownloadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int page) {
		final DownloadTaskService download = DownloadTaskService.getInstance(DownloadActivity.getProgressHandler(activity));
		download.interruptSleep();
		// 选项页面切换
		DownloadActivity.setCurrentTab(activity, page);
		// 字体设定
		switch (page) {
		case 0:
			DownloadActivity.setDownloadType(activity, 67);
			// The selected tab gets text rgb(246,246,246) on dark_blue; the other gets
			// rgb(200,200,200) on bottom_color.
			DownloadActivity.getRunningTab(activity).setTextColor(Color.rgb(246, 246, 246));
			DownloadActivity.getCompletedTab(activity).setTextColor(Color.rgb(200, 200, 200));
			DownloadActivity.getCompletedTab(activity).setBackgroundResource(R.color.bottom_color);
			DownloadActivity.getRunningTab(activity).setBackgroundResource(R.color.dark_blue);
			// Index 0 is cast to DownloadingFragment and index 1 to DownloadedFragment, so the
			// fragment list must hold them in that order.
			if (((DownloadingFragment) DownloadActivity.getFragments(activity).get(0))
					.isSelectionMode()) {
				activity.setCancelMode(true);
			} else {
				activity.setCancelMode(false);
			}
			DownloadActivity.reloadTasksFor(activity, false);
			break;
		case 1:
			DownloadActivity.setDownloadType(activity, 68);
			DownloadActivity.getRunningTab(activity).setTextColor(Color.rgb(200, 200, 200));
			DownloadActivity.getCompletedTab(activity).setTextColor(Color.rgb(246, 246, 246));
			DownloadActivity.getCompletedTab(activity).setBackgroundResource(R.color.dark_blue);
			DownloadActivity.getRunningTab(activity).setBackgroundResource(R.color.bottom_color);
			if (((DownloadedFragment) DownloadActivity.getFragments(activity).get(1))
					.isSelectionMode()) {
				activity.setCancelMode(true);
			} else {
				activity.setCancelMode(false);
			}
			DownloadActivity.reloadTasksFor(activity, false);
			break;
		}
		// 把AppState中，当前操作页面保持到downloadType
		AppState.downloadType = DownloadActivity.getDownloadType(activity);
		// 把AppState中，列表排序时，升降序标志保持到orderType
		AppState.orderType = 10;
	}
}
