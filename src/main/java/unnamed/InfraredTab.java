package unnamed;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnofen.abox.phone.activity.InfraredActivity;
import com.dalnofen.abox.phone.amazingbox_phone.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class InfraredTab extends RemoteTab {
		private static InfraredTab instance = null;
		
		private InfraredTab(Context context, InfraredActivity activity) {
			this.activity = activity;
			this.context = context;
			
			root = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.infrared_control_tabs, null);
			tag = context.getResources().getString(R.string.infrared_tag);

			findViews();
			
			bindListeners();
		}
		
		public static InfraredTab getInstance(Context context, InfraredActivity activity) {
			if (instance == null) {
				instance = new InfraredTab(context ,activity);
			}
			
			return instance;
		}

		private ArrayList buildRequest(String index, boolean isRequest) {
			ArrayList listItems = new ArrayList();
			
			HashMap item1 = new LinkedHashMap();
			item1.put("order", "1");
			item1.put("ptype", "1");
			item1.put("pvalue", remoteId);
			listItems.add(item1);
			
			HashMap item2 = new LinkedHashMap();
			item2.put("order", "2");
			item2.put("ptype", "1");
			item2.put("pvalue", index);
			listItems.add(item2);
			
			ArrayList request = new ArrayList();
			
			if (isRequest == true) {
				request.add("true");
				request.add(token);
				request.add("1");
				request.add(listItems);
				request.add("5");
			} else {
				request.add("false");
				request.add(token);
				request.add("2");
				request.add(listItems);
				request.add("5");
			}
			
			return request;
		}

		public static void reset() {
			instance = null;
			AppState.tabState = 0;
		}
		
		void sendRequest(String index) {		
			if (!StringUtils.isEmpty(remoteId)
					&& !StringUtils.isEmpty(token)) {
				AppState.pendingCount += 1;
				InfraredTasks.callMethod(buildRequest(index, false), new InfraredQueryCallback(this), false);
			}
		}
		
		Context context;
		String tag;
		InfraredActivity activity;
		
		private ViewGroup root;
		InfraredButtonAdapter adapter;
		private GridView grid;
		
		ImageView lightView;
		private TextView statusView;
		Button learnButton;
		Button backButton;
				
		List items = new ArrayList();
		
		private String remoteId = "";
		private String token = "";
		private boolean outOfDate = true;
		
		private void addItem(String isLearn, String name) {
			HashMap item = new HashMap();
			item.put(adapter.learnKey, isLearn);
			item.put(adapter.nameKey, name);
			items.add(item);
		}
		
		private void fillItems() {
			items.clear();
			
			for (int i = 0; i < 15; i++) {
				addItem("0", String.valueOf(i));
			}
			
			adapter.notifyDataSetChanged();
		}

		private void requestRemote() {
			if (StringUtils.isEmpty(remoteId)) {
				activity.showLoading(false);
			} else {
				InfraredTasks.getAllButtons
					(token, remoteId, new InfraredSaveCallback(this));
			}
		}
		
		final void updateItems() {
			ArrayList remoteList = AppState.getIntIdNamePairs();

			if (remoteList != null && remoteList.size() != 0) {
				for (IntIdNamePair item : (ArrayList<IntIdNamePair>) remoteList) {
					int pos = item.getId();

					if (-1 != pos) {
						String name = item.getName();
						HashMap map = (HashMap) items.get(pos);
						map.put(adapter.learnKey, "1");
						map = (HashMap) items.get(pos);
						map.put(adapter.nameKey, name);					
					}
				}
				
				adapter.notifyDataSetChanged();
			}
		}

		public void show(ViewGroup container) {
			// this tab is already showing
			if (AppState.tabState == 49) {
				return;
			}

			AppState.tabState = 49;
			container.removeAllViews();
			container.addView(root);
			fillItems();
			
			if (outOfDate) {
				DialogUtils.showAlertWithResMessage(R.string.hint, 
						R.string.error_zigbee_out_of_date, activity);

				lightView.setImageResource(R.drawable.remote_light_gray);
				statusView.setText(R.string.infrared_status_fail);
			} else {
				lightView.setImageResource(R.drawable.remote_light_g);
				statusView.setText(R.string.infrared_status_normal);
				
				activity.showLoading(true);
				requestRemote();
			}
		}

		public void setRemote(String ieee, String id, boolean state) {
			token = ieee;
			remoteId = id;
			outOfDate = state;
		}
		
		public void findViews() {
			lightView = (ImageView) root.findViewById(R.id.iv_infrared_light);
			grid = (GridView) root.findViewById(R.id.gv_infrared_control);
			backButton = (Button) root.findViewById(R.id.btn_infrared_control_back);
			statusView = (TextView) root.findViewById(R.id.tv_infrared_control_status);
			
			learnButton = new Button(context);
			adapter = new InfraredButtonAdapter(context, items);
		}
		
		public void bindListeners() {
			backButton.setOnClickListener(clickListener);
			learnButton.setOnClickListener(clickListener);
			grid.setAdapter(adapter);
			adapter.setClickListener(learnButton, clickListener);
		}
		
		Handler handler = new InfraredTabHandler(this);
		
		private View.OnClickListener clickListener = new InfraredTabClickListener(this);

}
