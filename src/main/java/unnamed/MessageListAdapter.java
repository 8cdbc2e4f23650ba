package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalnofen.abox.phone.amazingbox_phone.R;

import java.util.List;

/**
 * The message timeline: the first message of a group (same time and type) shows the time; a group
 * with more messages shows a toggle that opens or closes it. Showing the last row asks for older
 * messages.
 */
public class MessageListAdapter extends BaseAdapter {

	private final Context context;
	private List items;
	private MessageItemListener listener;

	public MessageListAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
	}

	public void setListener(MessageItemListener listener) {
		this.listener = listener;
	}

	public void setItems(List items) {
		this.items = items;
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
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.message_list_item, parent, false);
		}
		MessageItem item = (MessageItem) items.get(position);
		TextView time = (TextView) convertView.findViewById(R.id.tv_message_item_time);
		TextView toggle = (TextView) convertView.findViewById(R.id.tv_message_item_toggle);
		time.setVisibility(item.isVisible() ? View.VISIBLE : View.GONE);
		time.setText(item.getTimeAgo());
		((TextView) convertView.findViewById(R.id.tv_message_item_title)).setText(item.getTitle());
		((TextView) convertView.findViewById(R.id.tv_message_item_content)).setText(item.getMessage());
		if (item.isVisible() && item.isPinned()) {
			toggle.setVisibility(View.VISIBLE);
			toggle.setText(item.isRead() ? "展开" : "收起");
			toggle.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onItemToggle(position);
					}
				}
			});
		} else {
			toggle.setVisibility(View.GONE);
			toggle.setOnClickListener(null);
		}
		if (position == items.size() - 1 && listener != null) {
			listener.onLoadMore();
		}
		return convertView;
	}
}
