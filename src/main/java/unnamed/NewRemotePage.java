/*
 * Single shared page where the user types a name for a new remote and presses next to create it.
 * attachTo installs the layout in a container and sets study state 0. The next button sends the
 * name and the activity's device IEEE value through InfraredTasks.addRemote, and NewRemoteHandler
 * takes the reply and opens the learn tab in the saved container.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.dalnofen.abox.phone.activity.RemotesActivity;
import com.dalnofen.abox.phone.amazingbox_phone.R;

public class NewRemotePage extends RemoteTab implements android.view.View.OnClickListener {
  private Button nextButton;
  private EditText nameInput;
  private static NewRemotePage instance = null;
  /**
   * Package-private so that NewRemoteHandler can show the learn tab in it; set by attachTo.
   */
  ViewGroup container;
  private String title;
  private ResponseCallback callback = new NewRemoteCallback(this);

  Handler handler = new NewRemoteHandler(this);
  RemotesActivity activity;
  Context context;
  private ViewGroup rootView;

  private NewRemotePage(Context context, Activity activity) {
    this.activity = ((RemotesActivity) activity);
    this.context = context;
    this.rootView = ((ViewGroup) LayoutInflater.from(context).inflate(R.layout.remotes_tab_new, null));
    this.title = context.getResources().getString(R.string.infrared_remote);

    findViews();
    setupListeners();
  }

  /**
   * The first call's arguments are kept until reset clears the instance.
   */
  public static NewRemotePage getInstance(Context context,
                                          Activity activity) {
    if (instance == null) {
      instance = new NewRemotePage(context, activity);
    }

    return instance;
  }

  public static void reset() {
    instance = null;
  }

  private void createRemote(String name) {
    InfraredTasks.addRemote(name, activity.getDeviceIeee(), callback);
  }

  /**
   * Drops any create reply still queued on the handler, so an old result cannot switch pages after
   * this page is shown again.
   */
  private void clearPendingCreate() {
    handler.removeMessages(267461777);
  }

  /**
   * Queued replies are cleared before the state and view are set up.
   */
  public void attachTo(ViewGroup parent) {
    clearPendingCreate();
    activity.setQuestionVisible(false);
    activity.setStudyState(0);
    container = parent;
    parent.removeAllViews();
    parent.addView(rootView);
  }

  public void findViews() {
    nameInput = ((EditText) rootView.findViewById(R.id.et_remotes_new_name));
    nextButton = ((Button) rootView.findViewById(R.id.btn_remotes_new_next));
  }

  public void setupListeners() {
    nextButton.setOnClickListener(this);
  }

  @Override
  public void onClick(View view) {
    // Empty names are ignored, with nothing sent and no message shown. A name made only of spaces
    // is not empty and is sent as typed.
    if (view == nextButton &&
            !nameInput.getText().toString().equals("")) {
      String remoteName = nameInput.getText().toString();
      createRemote(remoteName);
    }
  }
}
