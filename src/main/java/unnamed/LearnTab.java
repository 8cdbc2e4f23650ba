package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.GridView;

import com.dalnofen.abox.phone.activity.RemotesActivity;
import com.dalnofen.abox.phone.amazingbox_phone.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LearnTab extends RemoteTab implements RemoteKeyListener {

	private static LearnTab instance = null;
	
	RemotesActivity activity;
	private Context context;
	private ViewGroup root;
	private GridView grid;
	private LearnAdapter adapter;

	private ViewGroup container;
	private String tag;
	private List items = new ArrayList();
	private String remoteId = "";
	private String token = "";
	private boolean ready = true;
	
	private LearnTab(Context input, Activity callee) {
		this.activity = (RemotesActivity) callee;
		this.context = input;
		
		root = (ViewGroup) LayoutInflater.from(context)
				.inflate(R.layout.remotes_tab_learn, null);
		
		tag = context.getResources().getString(R.string.infrared_remote);
		
		findViews();
		
		loadRemoteInfo();
	}
	
	public static LearnTab getInstance(Context context, Activity activity) {
		if (instance == null) {
			instance = new LearnTab(context ,activity);
		}
		
		return instance;
	}
	
	public static void reset() {
		instance = null;
	}
	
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
	
	private ResponseCallback callback = new LearnTabCallback(this);
	
	private void requestRemote() {
		if (StringUtils.isEmpty(remoteId)) {
			activity.showWaitDialog(false);
		} else {
			InfraredTasks.getAllButtons(token, remoteId, callback);
		}
	}
	
	Handler handler = new LearnTabHandler(this);
	
	final void updateItems() {
		ArrayList remoteList = AppState.getIntIdNamePairs();

		if (remoteList != null && remoteList.size() != 0) {
			for (IntIdNamePair item : (ArrayList<IntIdNamePair>) remoteList) {
				int pos = item.getId();

				if (-1 != pos) {
					String name = item.getName();
					HashMap appear = (HashMap) items.get(pos);
					appear.put(adapter.learnKey, "1");
					appear = (HashMap) items.get(pos);
					appear.put(adapter.nameKey, name);					
				}
			}
			
			adapter.notifyDataSetChanged();
		}
	}

	private void cancelPending() {
		handler.removeMessages(16716361);
	}
	
	public void show(ViewGroup containerSet) {
		cancelPending();
				
		activity.setStudyState(2);
		activity.setQuestionVisible(true);
		activity.highlightStudyStep(1);

		if (activity.isNewRemote() && !activity.isQuestionShown()) {
			activity.setStudyVisible(true);
			activity.setQuestionShown(true);
		}

		container = containerSet;
		container.removeAllViews();
		container.addView(root);
		fillItems();
		adapter.setListener(this);
		activity.showWaitDialog(true);
		requestRemote();		
	}

	@Override
	public void onAdd(String content, String index) {
		LearnRemotePage page = LearnRemotePage.getInstance(context, activity);
		page.setRemoteInfo(content, index, true);
		page.attachTo(container);
	}

	public void findViews() {
		grid = (GridView) root.findViewById(R.id.gv_remotes_learn_control);
		adapter = new LearnAdapter(context, items);
	}

	@Override
	public void onEdit(String content, String index) {
		LearnRemotePage page = LearnRemotePage.getInstance(context, activity);
		page.setRemoteInfo(content, index, false);
		page.attachTo(container);
	}

	public void loadRemoteInfo() {
		remoteId = activity.getInfraredId();
		token = activity.getDeviceIeee();
		
		grid.setAdapter(adapter);
	}

}
