/*
 * Binds a list of row maps, keyed by processId, status, title and mode, to scene_list_item rows.
 * getView inflates a row once, caches its views in a SceneItemViewHolder and attaches two click
 * listeners. These listeners forward the row's data to the SceneActionListener. Later binds of a
 * recycled row only update the holder's position and views. Icons are chosen from the status and
 * from comparing the mode with the trigger and manual mode strings.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnofen.abox.phone.amazingbox_phone.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SceneListAdapter extends BaseAdapter {

	/**
	 * The constructor replaces this with the caller's list, so the caller's changes show after
	 * notifyDataSetChanged.
	 */
	List items = new ArrayList();
	/**
	 * SceneCycleFragment and the click listeners build and read the row maps with these key names.
	 */
	public final String processIdKey = "processId";
	public final String statusKey = "status";
	public final String titleKey = "title";
	public final String modeKey = "mode";

	private Context context;
	SceneActionListener listener;

	public SceneListAdapter(Context context, List items) {
		super();
		this.context = context;
		this.items = items;
	}

	public void setListener(SceneActionListener listener) {
		this.listener = listener;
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
		// The ID is just the position, so it does not follow an item when the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SceneItemViewHolder holder;
		// Listeners are created only when a row is inflated; because they read holder.position,
		// they keep working after the view is recycled.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.scene_list_item, null);
			holder = new SceneItemViewHolder(this);
			holder.titleText = (TextView) convertView
					.findViewById(R.id.tv_scene_title);
			holder.cycleText = (TextView) convertView
					.findViewById(R.id.tv_scene_cycle);
			holder.iconImage = (ImageView) convertView
					.findViewById(R.id.iv_scene_icon);
			holder.logoImage = (ImageView) convertView
					.findViewById(R.id.iv_scene_logo);
			holder.nextImage = (ImageView) convertView
					.findViewById(R.id.iv_scene_next);
			holder.controlLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_scene_item_control);
			holder.selectLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_scene_item_select);
			holder.backImage = (ImageView) convertView
					.findViewById(R.id.iv_scene_item_back);

			holder.iconImage.setOnClickListener(new SceneDetailClickListener(this, holder));

			holder.controlLayout.setOnClickListener(new SceneStatusClickListener(this, holder));

			convertView.setTag(holder);
		} else {
			holder = (SceneItemViewHolder) convertView.getTag();
		}

		// Updated on each bind so that a later click acts on the row now shown.
		holder.position = position;
		String mode = (String) ((HashMap) items.get(position)).get(modeKey);
		holder.titleText.setText((String) ((HashMap) items.get(position))
				.get(titleKey));
		holder.cycleText.setText(mode);
		// Reset on each bind because SceneDetailClickListener makes it visible on tap.
		holder.backImage.setVisibility(View.INVISIBLE);

		String status = (String) ((HashMap) items.get(position))
				.get(statusKey);
		// Running rows get the box icon for their mode; any other status gets box1_1 and
		// scene_ico_2. Example: status "stop" in manual mode gives box1_1, scene_ico_2 and logo
		// liucheng3.
		if (status.equals("running")) {
			if (context.getResources().getString(R.string.scene_mode_trigger)
					.equals(mode)) {
				holder.iconImage.setImageResource(R.drawable.box3);
			} else if (context.getResources().getString(
					R.string.scene_mode_manual).equals(mode)) {
				holder.iconImage.setImageResource(R.drawable.box4);
			} else {
				holder.iconImage.setImageResource(R.drawable.box1);
			}
			holder.nextImage.setImageResource(R.drawable.scene_ico_1);
		} else {
			holder.iconImage.setImageResource(R.drawable.box1_1);
			holder.nextImage.setImageResource(R.drawable.scene_ico_2);
		}

		// The logo depends on the mode alone; any mode other than trigger and manual gets
		// liucheng1.
		if (context.getResources().getString(R.string.scene_mode_trigger)
				.equals(mode)) {
			holder.logoImage.setImageResource(R.drawable.liucheng2);
		} else if (context.getResources().getString(R.string.scene_mode_manual)
				.equals(mode)) {
			holder.logoImage.setImageResource(R.drawable.liucheng3);
		} else {
			holder.logoImage.setImageResource(R.drawable.liucheng1);
		}
		return convertView;
	}

}
