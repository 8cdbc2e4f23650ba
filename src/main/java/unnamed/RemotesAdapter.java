/*
 * Grid adapter that shows one named cell per IdNamePair in the given list, and keeps the device id
 * and ieee for launch intents. Each getView reuses or inflates a cell and records its current
 * position in the holder. It then sets the name and attaches a fresh click listener to the icon,
 * which opens that remote.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnofen.abox.phone.amazingbox_phone.R;

import java.util.ArrayList;
import java.util.List;

public class RemotesAdapter extends BaseAdapter{

	Context context;
	
	List items = new ArrayList();

	private final String REMOTE_NEW_KEY = "remote_new";
	public final String INFRARED_ID_KEY = "infrared_id";
	
	String id;
	String ieee;
	
	public RemotesAdapter(Context context, List items, String id, String ieee) {
		super();
		this.context = context;
		// The caller's list reference is kept, so later changes to it show after
		// notifyDataSetChanged.
		this.items = items;
		this.id = id;
		this.ieee = ieee;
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
		// Ids are positions, so an item's id changes when it moves.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.remotes_gradview_item,
	                null);
			
			RemoteViewHolder holder = new RemoteViewHolder(RemotesAdapter.this);
			holder.nameView = (TextView)convertView.findViewById(R.id.tv_remotes_name);
			holder.iconLayout = (LinearLayout)convertView.findViewById(R.id.ll_remotes_icon);
			
			convertView.setTag(holder);
		}
		
		RemoteViewHolder holder = (RemoteViewHolder)convertView.getTag();
		// Updated on every bind, because a recycled holder may have shown another position.
		holder.position = position;
		holder.nameView.setText(((IdNamePair)items.get(position)).getName());

		// A new listener on every bind; it reads holder.position only when clicked.
		holder.iconLayout.setOnClickListener(new RemoteItemClickListener(RemotesAdapter.this, holder));
		return convertView;

	}
}
