/*
 * Binds a list of task maps to download rows, each showing name, size, speed and a progress ring.
 * The adapter also holds the state that the row listeners share: the context and activity for
 * dialogs, the handler that turns server responses into toasts or alerts, and the deleteFiles flag
 * set by the delete dialog. Each bind wires the ring to StartPauseClickListener and the delete
 * area to DeleteClickListener, and both listeners hold the row's holder.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnofen.abox.phone.amazingbox_phone.R;
import com.dalnofen.abox.phone.widget.RingView;

import java.util.HashMap;
import java.util.List;

public class DownloadAdapter extends BaseAdapter {
	/**
	 * Each element is cast to a HashMap keyed by the key fields below, and its values are cast to
	 * String or CharSequence, so values of other types fail the cast.
	 */
	private List tasks;

	Context context;
	Activity activity;
	/**
	 * The handler is built with Handler's no-argument form, so messages run on the looper of the
	 * thread that creates the adapter, whatever thread the result callbacks post from.
	 */
	Handler handler;
	boolean deleteFiles;//删除任务时同时删除下载文件
	BaseFragment fragment;

	public DownloadAdapter(Context context, List tasks, Activity activity,
                           BaseFragment fragment) {
		super();
		this.handler = new DownloadHandler(this);
		this.deleteFiles = false;
		this.context = context;
		this.tasks = tasks;
		this.activity = activity;
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		return tasks.size();
	}

	@Override
	public Object getItem(int position) {
		return tasks.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they shift whenever tasks are added or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A view is inflated only when there is no recycled row; the holder kept in the tag saves
		// the findViewById calls on later binds.
		if (null == convertView) {
			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.download_list_item, null);
			DownloadViewHolder viewHolder = new DownloadViewHolder(this);
			viewHolder.statusView = (TextView) convertView.findViewById(R.id.tv_download_taskStatus);
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_download_taskName);
			viewHolder.sizeView = (TextView) convertView.findViewById(R.id.tv_download_taskSize);
			viewHolder.speedView = (TextView) convertView.findViewById(R.id.tv_download_taskSpeed);
			viewHolder.ringView = (RingView) convertView.findViewById(R.id.rv_download_ring);
			viewHolder.deleteLayout = (LinearLayout) convertView.findViewById(R.id.ll_download_delete);
			convertView.setTag(viewHolder);
		}
		// A reused row keeps its holder, so every field below is rewritten for this position, and
		// the listeners read gid and status from the holder when they are clicked.
		DownloadViewHolder valueHolder = (DownloadViewHolder) convertView
				.getTag();
		valueHolder.status = (String) (((HashMap) tasks.get(position)).get(statusKey));
		valueHolder.gid = (String) ((HashMap) tasks.get(position)).get(gidKey);
		valueHolder.path = (String) (((HashMap) tasks.get(position)).get(pathKey));
		valueHolder.nameView.setText((CharSequence) ((HashMap) tasks.get(position)).get(nameKey));
		valueHolder.sizeView.setText((CharSequence) (((HashMap) tasks.get(position)).get(sizeKey)));
		valueHolder.speedView.setText((CharSequence) (((HashMap) tasks.get(position)).get(speedKey)));
		valueHolder.ringView.setProgress((String) (((HashMap) tasks.get(position)).get(progressKey)));
		valueHolder.ringView.setStatus((String) (((HashMap) tasks.get(position)).get(statusKey)));
		// 当任务下载完成时，隐藏暂停按钮
		if ("complete".equals(valueHolder.status)) {
			valueHolder.ringView.setVisibility(View.GONE);
		} else {
			valueHolder.ringView.setVisibility(View.VISIBLE);
		}
		// Only the exact string "1" shows the delete control; a missing key hides it.
		if ("1".equals(((HashMap) tasks.get(position)).get(isDeleteKey))) {
			valueHolder.deleteLayout.setVisibility(View.VISIBLE);
		} else {
			valueHolder.deleteLayout.setVisibility(View.GONE);
		}
		// This runs after the speed text is set, so paused or failed tasks show a blank speed
		// whatever the map holds.
		if ("paused".equals(valueHolder.status) || "error".equals(valueHolder.status)) {
			valueHolder.speedView.setText("");
		}
		// New listeners are attached on each bind and replace those of the row's earlier task.
		valueHolder.ringView
				.setOnClickListener(new StartPauseClickListener(this, valueHolder));
		valueHolder.deleteLayout.setOnClickListener(new DeleteClickListener(this, valueHolder));
		return convertView;
	}

	/**
	 * Map keys shared with the listeners; EditModeListener writes isDeleteKey.
	 */
	public final String gidKey = "gid";
	public final String statusKey = "status";
	public final String sizeKey = "size";
	public final String speedKey = "speed";
	public final String progressKey = "progress";
	public final String etaKey = "eta";
	public final String nameKey = "name";
	public final String pathKey = "path";
	public final String typeKey = "type";
	public final String isDeleteKey = "isDelete";
}
