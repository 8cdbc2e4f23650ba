package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnofen.abox.phone.amazingbox_phone.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Custom adapter for list view and grid view of files.
 * 
 */
public class NativeFileListAdapter extends BaseAdapter {

	private Context context;
	private IconLoader iconLoader;
	private IconCallback iconCallback;
	private List items = new ArrayList();
	public final String checkKey = "check";
	public final String directoryKey = "directory";
	public final String fileKey = "file";
	public File currentDir = new File("//");

	/**
	 * ImageViews still waiting for a thumbnail. Key and value are the same view. The callback
	 * switches each one to FIT_CENTER when its icon arrives.
	 */
	HashMap pendingViews = new HashMap();

	public NativeFileListAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
		iconCallback = new AdapterIconCallback(this);
		iconLoader = new IconLoader(this.context, iconCallback);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int index) {
		return items.get(index);
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	/**
	 * Each item is a HashMap with Booleans under checkKey and directoryKey and a File under
	 * fileKey. A missing Boolean throws on unboxing.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FileItemHolder holder;

		// It is the first time that this item be used, so we should make a new
		// viewHolder for this item. Or we can use the old viewHolder, just set
		// another data for different item.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.native_file_gradview_item, null);

			holder = new FileItemHolder(this);
			holder.iconView = (ImageView) convertView
					.findViewById(R.id.iv_native_item);
			holder.selectView = (ImageView) convertView
					.findViewById(R.id.iv_native_item_select);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.tv_native_item);
			holder.position = position;
			convertView.setTag(holder);

		} else
			holder = (FileItemHolder) convertView.getTag();

		// Set again for recycled views, because their holder still carries the position they were
		// last bound to.
		holder.position = position;

		// Set the data for the list item
		if (position < items.size()) {

			holder.selected = (Boolean) ((HashMap) items.get(position))
					.get(checkKey);
			holder.directory = (Boolean) ((HashMap) items.get(position))
					.get(directoryKey);
			holder.file = (File) ((HashMap) items.get(position)).get(fileKey);

			String name = holder.file.getName();

			holder.nameView.setText(name);
			holder.iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			iconLoader.cancel(holder.iconView);
			if (holder.directory) {

				holder.iconView.setImageResource(R.drawable.icon_floder);
			} else {
				boolean loaded = false;
				holder.iconView.setImageResource(R.drawable.icon_file);
				if (FileNameUtils.isImageFile(holder.file.getName())) {
					// Drops any request left over from this view's previous item before requesting
					// the new file.
					iconLoader.cancel(holder.iconView);
					loaded = iconLoader.request(holder.iconView,
							holder.file.getAbsolutePath(), 0, false);
					if (loaded)
						holder.iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
					else {
						holder.iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
						pendingViews.put(holder.iconView, holder.iconView);
					}
				} else if (FileNameUtils.isVideoFile(holder.file.getName())) {
					iconLoader.cancel(holder.iconView);
					loaded = iconLoader.request(holder.iconView,
							holder.file.getAbsolutePath(), 0, true);
					if (loaded)
						holder.iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
					else {
						holder.iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
						pendingViews.put(holder.iconView, holder.iconView);
					}
				}
				// Also reached for files that are neither images nor videos. For images and videos, a
				// pending thumbnail still replaces this placeholder when it loads.
				if (!loaded) {
					holder.iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
					holder.iconView.setImageResource(R.drawable.icon_file);
				}

			}

			// Set different views for select status.
			if (holder.selected) {
				// The int alpha runs from 0 to 255, so 100 dims selected items to about 40%.
				holder.iconView.setAlpha(100);
				holder.selectView.setVisibility(View.VISIBLE);
			} else {
				holder.iconView.setAlpha(255);
				holder.selectView.setVisibility(View.GONE);
			}
		}

		return convertView;
	}
}
