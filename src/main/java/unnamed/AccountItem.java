package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalnofen.abox.phone.amazingbox_phone.R;

import java.util.ArrayList;

/**
 * A drop-down of saved names under a name field: a tap puts the name in the field, the cross
 * removes it from the list.
 */
public class AccountItem extends PopupWindow {

	private final Context context;
	private final ArrayList<String> names;
	private final NameAdapter adapter = new NameAdapter();
	private AccountChangeListener itemListener;
	private EditText target;

	public AccountItem(Context context, int width, int height, ArrayList<String> names) {
		super(context);
		this.context = context;
		this.names = names;
		ListView list = new ListView(context);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String name = AccountItem.this.names.get(position);
				if (target != null) {
					target.setText(name);
				}
				if (itemListener != null) {
					itemListener.onAccountSelected(AccountItem.this, name, position);
				}
				dismiss();
			}
		});
		setContentView(list);
		setWidth(width);
		setHeight(height == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : height);
		setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		setOutsideTouchable(true);
	}

	public void setItemListener(AccountChangeListener listener) {
		itemListener = listener;
	}

	public void showPopup(View anchor, EditText target, boolean focusable) {
		this.target = target;
		setFocusable(focusable);
		showAsDropDown(anchor);
	}

	private class NameAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return names.size();
		}

		@Override
		public Object getItem(int position) {
			return names.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			LinearLayout row = new LinearLayout(context);
			row.setGravity(Gravity.CENTER_VERTICAL);
			row.setPadding(16, 16, 16, 16);
			TextView name = new TextView(context);
			name.setTextColor(Color.BLACK);
			name.setText(names.get(position));
			row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
			ImageView delete = new ImageView(context);
			delete.setImageResource(R.drawable.icon_del);
			delete.setFocusable(false);
			delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String removed = names.remove(position);
					notifyDataSetChanged();
					if (itemListener != null) {
						itemListener.onAccountRemoved(removed);
					}
					if (names.isEmpty()) {
						dismiss();
					}
				}
			});
			row.addView(delete);
			return row;
		}
	}
}
