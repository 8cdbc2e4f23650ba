/*
 * Binds a list of string maps to upload rows that show a name, a formatted size, a status text and
 * a progress ring. Views are inflated once per row into an UploadViewHolder and rebound when the
 * row is reused. Each row's delete area gets an UploadDeleteListener built from this adapter and
 * the holder. The status comes from the "finish" codes "0" to "3".
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnofen.abox.phone.amazingbox_phone.R;
import com.dalnofen.abox.phone.widget.RingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UploadListAdapter extends BaseAdapter {
	/**
	 * The caller's list itself, read again on every bind.
	 */
	private List<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();

	private int selectedPosition = 0;

	View.OnClickListener actionListener;
	Button actionButton;

	public final String nameKey = "name";

	public final String sizeKey = "size";

	public final String finishKey = "finish";

	public final String pathKey = "path";

	public final String deleteKey = "delete";

	public final String uploadKey = "upload";

	private Context context;

	public UploadListAdapter(Context paramContext, List<HashMap<String, String>> paramList) {
		this.context = paramContext;
		this.items = paramList;
	}

	/**
	 * Gives paramString2 as a percent of paramString1: total "400" and uploaded "100" give "25.0".
	 * Unparsable or null input gives "0", and a result of 100 or more is returned as "90.0".
	 */
	private String computePercent(String paramString1, String paramString2) {
		String str1 = "0";

		try {
			Double.parseDouble(paramString1);
			Double.parseDouble(paramString2);
		} catch (Exception localException) {
			return str1;
		}

		double d1 = Double.parseDouble(paramString2) / Double.parseDouble(paramString1) * 100.0D;
		double d2;
		if (100.0D <= d1)
			d2 = 90.0D;
		else
			d2 = d1;

		String str2 = String.valueOf(d2);

		str1 = str2;

		return str1;
	}

	/**
	 * Package-private setter. getSelectedPosition reports whatever was last set here, starting at
	 * 0.
	 */
	final void setSelectedPosition(int paramInt) {
		this.selectedPosition = paramInt;
	}

	public int getSelectedPosition() {
		return this.selectedPosition;
	}

	/**
	 * Stores the button and listener that row listeners in this package read.
	 */
	public void setActionButton(Button paramButton, View.OnClickListener paramOnClickListener) {
		this.actionButton = paramButton;
		this.actionListener = paramOnClickListener;
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Looks up views only for a freshly inflated row; every call rewrites the position and the
	 * data.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		UploadViewHolder holder = null;

		if (convertView == null) {
			view = LayoutInflater.from(context).inflate(R.layout.mycloud_upload_list_item, null);
			holder = new UploadViewHolder(this);
			holder.nameView = ((TextView) view.findViewById(R.id.tv_cloud_upload_list_name));
			holder.sizeView = ((TextView) view.findViewById(R.id.tv_cloud_upload_list_size));
			holder.statusView = ((TextView) view.findViewById(R.id.tv_cloud_upload_list_status));
			holder.progressRing = ((RingView) view.findViewById(R.id.rv_cloud_upload_list_ring));
			holder.deleteLayout = ((LinearLayout) view.findViewById(R.id.layout_cloud_upload_list_delete));
			view.setTag(holder);
		}
		
		else
		{
			view = convertView;
			holder = (UploadViewHolder) view.getTag();
		}

		holder.position = position;
		String sizeStr = (String) ((HashMap<String, String>) this.items.get(position)).get(this.sizeKey);
		String uploadStr = (String) ((HashMap<String, String>) this.items.get(position)).get(this.uploadKey);
		holder.nameView.setText((CharSequence) ((HashMap<String, String>) this.items.get(position)).get(this.nameKey));
		
		// An empty size shows blank text instead of being formatted. computePercent below still
		// receives it and returns "0".
		if ("".equals(sizeStr))
			holder.sizeView.setText("");
		
		else
			holder.sizeView.setText(FileSizeUtils.formatSize(sizeStr));

		// A finish value of "0" is in progress with a computed ring, "1" is finished at 100, "2"
		// is failed at 0 and "3" is cancelled at 0. No other value touches the status text or
		// ring.
		if ("0".equals(((HashMap<String, String>) this.items.get(position)).get(this.finishKey))) {
			holder.statusView.setText(R.string.cloud_data_upload);
			String str2 = computePercent(sizeStr, uploadStr);
			holder.progressRing.setProgress(str2);
		} else if ("1".equals(((HashMap<String, String>) this.items.get(position)).get(this.finishKey))) {
			holder.statusView.setText(R.string.cloud_data_finish);
			holder.progressRing.setProgress("100");
		} else if ("2".equals(((HashMap<String, String>) this.items.get(position)).get(this.finishKey))) {
			holder.statusView.setText(R.string.cloud_data_fail);
			holder.progressRing.setProgress("0");
		} else if ("3".equals(((HashMap<String, String>) this.items.get(position)).get(this.finishKey))) {
			holder.statusView.setText(R.string.cloud_data_cancel);
			holder.progressRing.setProgress("0");
		}

		// Only "0" hides the delete area; any other or missing value shows it.
		if ("0".equals(((HashMap<String, String>) this.items.get(position)).get(this.deleteKey)))
			holder.deleteLayout.setVisibility(View.GONE);
			
		else
			holder.deleteLayout.setVisibility(View.VISIBLE);

		holder.deleteLayout.setOnClickListener(new UploadDeleteListener(this, holder));
		return view;
	}
	
}
