/*
 * Single shared page for an existing remote: it shows the remote's name and offers rename, learn
 * and remove. Rename and remove open dialogs whose listeners call sendRename or sendRemove. Both
 * send the activity's infrared id and device IEEE value through InfraredTasks and show the wait
 * dialog, and SelectRemoteHandler finishes the work when the reply arrives. Learn switches the
 * container to the learn tab.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dalnofen.abox.phone.activity.RemotesActivity;
import com.dalnofen.abox.phone.amazingbox_phone.R;

public class SelectRemotePage extends RemoteTab implements
		android.view.View.OnClickListener {
	/**
	 * Kept until reset clears it; its views and handler persist across attaches.
	 */
	private static SelectRemotePage instance = null;
	private ViewGroup container;
	/**
	 * Name waiting for server confirmation; RenameRemoteListener writes it and SelectRemoteHandler
	 * shows it on success.
	 */
	String currentName;
	private Button renameButton;
	private Button learnButton;
	private Button removeButton;
	/**
	 * Package-private for SelectRemoteHandler; starts with the device name set in setupListeners.
	 */
	TextView nameView;
	private ResponseCallback callback = new SelectResultCallback(this);

	Handler handler = new SelectRemoteHandler(this);
	RemotesActivity activity;
	Context context;
	private ViewGroup rootView;
	private String title;

	private SelectRemotePage(Context context, Activity activity) {
		this.activity = ((RemotesActivity) activity);
		this.context = context;
		this.rootView = ((ViewGroup) LayoutInflater.from(context).inflate(
				R.layout.remotes_tab_select, null));
		this.title = context.getResources().getString(
				R.string.infrared_remote);

		findViews();
		setupListeners();
	}

	public static SelectRemotePage getInstance(Context context,
			Activity activity) {
		if (instance == null) {
			instance = new SelectRemotePage(context, activity);
		}

		return instance;
	}

	public static void reset() {
		instance = null;
	}

	/**
	 * The ids are read from the activity at send time, not cached on the page.
	 */
	void sendRename(String newName) {
		String remoteId = activity.getInfraredId();
		String sessionId = activity.getDeviceIeee();
		activity.showWaitDialog(true);
		InfraredTasks.setRemoteName(remoteId, newName, sessionId, callback);
	}

	/**
	 * The field is prefilled with the displayed name and the cursor is placed at its end;
	 * select-all-on-focus selects the whole text when the field gains focus.
	 */
	private void showRenameDialog() {
		EditText nameEdit = new EditText(activity);
		nameEdit.setHint(R.string.remotes_hint_rename);
		nameEdit.setSingleLine();
		nameEdit.setSelectAllOnFocus(true);
		nameEdit.requestFocus();
		nameEdit.setText(nameView.getText());
		nameEdit.setSelection(nameView.getText().length());
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setView(nameEdit);
		dialog.setTitle(R.string.remotes_title_rename);
		dialog.setMessage(R.string.remotes_info_rename);
		dialog.setPositiveButton(R.string.BtnOK, new RenameRemoteListener(this,
				nameEdit));
		dialog.setNegativeButton(R.string.BtnCancel, new RemoteRenameCancelListener(
				this));
		(dialog.create()).show();
	}

	private void showRemoveDialog() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setTitle(R.string.presentation);
		dialog.setMessage(R.string.remotes_info_remove);
		dialog.setPositiveButton(R.string.BtnOK,
				new RemoveConfirmListener(this));
		dialog.setNegativeButton(R.string.BtnCancel,
				new RemoveCancelListener(this));
		(dialog.create()).show();
	}

	/**
	 * Called by RemoveConfirmListener; SelectRemoteHandler goes back once the delete succeeds.
	 */
	final void sendRemove() {
		String remoteId = activity.getInfraredId();
		String sessionId = activity.getDeviceIeee();
		activity.showWaitDialog(true);
		InfraredTasks.delRemote(remoteId, sessionId, callback);
	}

	/**
	 * Reuses the cached learn tab, unlike LearnRemotePage.showDefaultTab, which resets it first.
	 */
	private void returnToTabs() {
		LearnTab.getInstance(this.context, this.activity).show(container);
	}

	/**
	 * State 1 is the state SelectRemoteHandler checks, so replies that arrive while another page
	 * is attached are ignored.
	 */
	public void attachTo(ViewGroup parent) {
		activity.setStudyState(1);
		activity.setQuestionVisible(false);
		this.container = parent;
		parent.removeAllViews();
		parent.addView(rootView);
	}

	public void findViews() {
		nameView = ((TextView) rootView.findViewById(R.id.tv_remotes_select_name));
		renameButton = ((Button) rootView
				.findViewById(R.id.btn_remotes_select_rename));
		learnButton = ((Button) rootView
				.findViewById(R.id.btn_remotes_select_learn));
		removeButton = ((Button) rootView
				.findViewById(R.id.btn_remotes_select_remove));
	}

	/**
	 * Also sets the displayed name from the activity's device name. This runs only from the
	 * constructor, so the name is read once per instance.
	 */
	public void setupListeners() {
		nameView.setText(activity.getDeviceName());
		renameButton.setOnClickListener(this);
		learnButton.setOnClickListener(this);
		removeButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		if (view == renameButton) {
			showRenameDialog();
		} else if (view == learnButton) {
			// Sets the title before switching to the learn tab.
			activity.setTitleText(R.string.remotes_btn_learn);
			returnToTabs();
		} else if (view == removeButton) {
			showRemoveDialog();
		}
	}

}
