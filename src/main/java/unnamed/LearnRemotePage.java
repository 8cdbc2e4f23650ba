/*
 * Single shared page that walks the user through learning one infrared button and then testing or
 * renaming it. attachTo installs its view in the tab container and either starts a learn request
 * for a new button or shows the name and test panel for an existing one. Requests go out through
 * InfraredTasks with LearnResultCallback, and replies return as messages to LearnPageHandler,
 * which reads and writes the package-private fields here. The flags newRemote, learnSucceeded and
 * learning together decide which layout is visible and what the test button does. attachTo reads
 * the remoteId and newRemote set by setRemoteInfo.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnofen.abox.phone.activity.RemotesActivity;
import com.dalnofen.abox.phone.amazingbox_phone.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LearnRemotePage extends RemoteTab implements android.view.View.OnClickListener {
  /**
   * Cached by getInstance until reset clears it; the views, callback and handler live as long as
   * this instance.
   */
  private static LearnRemotePage instance = null;
  private ViewGroup container;
  private Button finishButton;
  /**
   * Indicator light that blinks while a learn or test request is pending.
   */
  ImageView lightView;
  private Animation blinkAnimation;
  private ImageView buttonBgView;
  private final String defaultName = "未命名";
  private Button learnAgainButton;
  /**
   * Set by sendLearnRequest and cleared by attachTo; LearnPageHandler ignores learn replies while
   * it is false.
   */
  boolean learning = false;
  LinearLayout waitLayout;
  LinearLayout nameLayout;
  TextView nameView;
  /**
   * Set by setRemoteInfo, by setupViews and by learn-again, and cleared by a successful learn
   * reply. It also decides whether the test button backs out or runs a test.
   */
  boolean newRemote = true;
  /**
   * Name sent by submitName; it is copied into remoteName only when the save reply succeeds.
   */
  String pendingName = "";
  String remoteName = "";
  String remoteId = "";
  /**
   * Comes from AppState.addedRemoteId for a new remote, otherwise from the activity's infrared id,
   * and is re-read on each attachTo.
   */
  private String deviceId = "";
  /**
   * The activity's device IEEE value, read once in setupViews; an empty value stops
   * sendLearnRequest from sending anything.
   */
  private String sessionId = "";
  /**
   * Chooses between the success view and the name view in updateLearnView, and decides whether a
   * learn success triggers the automatic default-name save.
   */
  boolean learnSucceeded = false;
  private LinearLayout panelLayout;
  private Button testButton;
  private TextView infoView;
  private TextView waitView;
  private Button setButton;

  /**
   * Replies come in through callback and are posted to handler, so the page's fields are changed
   * on the handler's thread.
   */
  private ResponseCallback callback = new LearnResultCallback(this);
  Handler handler = new LearnPageHandler(this);
  RemotesActivity activity;
  Context context;
  private ViewGroup rootView;
  String title;

  /**
   * Inflates the layout once. findViews must run before setupViews, which uses the views it found.
   */
  private LearnRemotePage(Context context, Activity activity) {
    this.activity = ((RemotesActivity) activity);
    this.context = context;
    this.rootView = ((ViewGroup) LayoutInflater.from(context).inflate(R.layout.remotes_tab_learn_btn, null));
    this.title = context.getResources().getString(R.string.infrared_remote);
    findViews();
    setupViews();
  }

  /**
   * The context and activity from the first call are kept; later calls ignore their arguments
   * until reset is called.
   */
  public static LearnRemotePage getInstance(Context context,
                                            Activity activity) {
    if (instance == null) {
      instance = new LearnRemotePage(context, activity);
    }

    return instance;
  }

  public static void reset() {
    instance = null;
  }

  /**
   * Shows the wait dialog and sends the name. LearnPageHandler closes the dialog and applies
   * pendingName when the reply arrives.
   */
  void submitName(String newName) {
    pendingName = newName;
    activity.showWaitDialog(true);
    InfraredTasks.setButtonName(deviceId, remoteId, newName, sessionId, callback);
  }

  /**
   * The light starts blinking and learning is set before the ids are checked.
   */
  private void sendLearnRequest(String id, boolean isLearning) {
    learning = true;
    lightView.setImageResource(R.drawable.remote_light_gray);
    // INVISIBLE still takes up layout space; GONE does not.
    lightView.setVisibility(View.VISIBLE);
    lightView.startAnimation(blinkAnimation);

    // Without a device id or session id nothing is sent. Only a test request (isLearning false)
    // stops the light and closes the wait dialog here; a learn request returns with the light
    // still blinking.
    if ((StringUtils.isEmpty(deviceId)) ||
            (StringUtils.isEmpty(sessionId))) {
      if (!isLearning) {
        lightView.clearAnimation();
        lightView.setVisibility(View.INVISIBLE);
        activity.showWaitDialog(false);
      }
      return;
    }

    ArrayList learnParameter = buildLearnParams(id, isLearning);

    // Counts the request in AppState.pendingCount before handing it to InfraredTasks.
    AppState.pendingCount += 1;
    InfraredTasks.callMethod(learnParameter, this.callback, isLearning);
  }

  /**
   * With true, switches to the learning look and sends a learn request for remoteId. With false,
   * shows either the success text (learnSucceeded) or the button name, and brings back the test
   * panel.
   */
  void updateLearnView(boolean isLearning) {
    if (isLearning) {
      lightView.setImageResource(R.drawable.remote_light_gray);
      lightView.setVisibility(View.VISIBLE);

      buttonBgView.setImageResource(R.drawable.remote_button2b_a);
      waitView.setText(R.string.remotes_info_learn_btn);

      sendLearnRequest(remoteId, true);

      testButton.setText(R.string.BtnCancel);
      panelLayout.setVisibility(View.INVISIBLE);
      infoView.setVisibility(View.INVISIBLE);
    } else {
      lightView.setImageResource(R.drawable.remote_light_g);
      if (learnSucceeded) {
        waitView.setText(R.string.remotes_info_learn_success);
        lightView.setVisibility(View.VISIBLE);
        lightView.clearAnimation();
        waitLayout.setVisibility(View.VISIBLE);
        nameLayout.setVisibility(View.GONE);
      } else {

        if (remoteName.equals("未命名")) {
          nameView.setText(remoteName);
        } else {
          nameView.setText(remoteName);
        }

        lightView.setVisibility(View.INVISIBLE);
        waitLayout.setVisibility(View.GONE);
        nameLayout.setVisibility(View.VISIBLE);
      }

      buttonBgView.setImageResource(R.drawable.remote_button2b_a2);
      testButton.setText(R.string.remotes_test);
      panelLayout.setVisibility(View.VISIBLE);
      infoView.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Builds the positional argument list for InfraredTasks.callMethod: a flag string, the session
   * id, a mode, a two-entry parameter list and a trailing "5". Learning uses "true" and mode "1",
   * testing uses "false" and "2". For deviceId D and id K a learn call gives ["true", session,
   * "1", [{order 1, ptype 1, pvalue D}, {order 2, ptype 1, pvalue K}], "5"].
   */
  private ArrayList buildLearnParams(String id, boolean isLearning) {
    List<Map<String, String>> pValueArray = new ArrayList<Map<String, String>>();
    // LinkedHashMap keeps insertion order, so iterating an entry yields order, ptype, pvalue in
    // that sequence.
    Map<String, String> pItem = new LinkedHashMap();
    pItem.put("order", "1");
    pItem.put("ptype", "1");
    pItem.put("pvalue", deviceId);
    pValueArray.add(pItem);

    pItem = new LinkedHashMap();
    pItem.put("order", "2");
    pItem.put("ptype", "1");
    pItem.put("pvalue", id);
    pValueArray.add(pItem);

    ArrayList<Object> parameter = new ArrayList<Object>();
    if (isLearning) {
      parameter.add("true");
      parameter.add(sessionId);
      parameter.add("1");
      parameter.add(pValueArray);
      parameter.add("5");
    } else {
      parameter.add("false");
      parameter.add(this.sessionId);
      parameter.add("2");
      parameter.add(pValueArray);
      parameter.add("5");
    }

    return parameter;
  }

  /**
   * Shows the server's message in an alert; its OK handler chooses between redrawing and the
   * default tab based on newRemote.
   */
  final void showError(String message) {
    AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
    dialog.setTitle(R.string.error);
    dialog.setMessage(message);
    dialog.setPositiveButton(R.string.BtnOK, new ErrorOkListener(this));
    (dialog.create()).show();
  }

  /**
   * Prefills the current name with the cursor at its end; the confirm listener passes the typed
   * name to submitName.
   */
  private void showRenameDialog() {
    final EditText nameEdit = new EditText(activity);
    nameEdit.setHint(R.string.remotes_info_rename);

    if (this.remoteName.equals("")) {
      nameEdit.setText("");
    } else {
      nameEdit.setText(this.remoteName);
      nameEdit.setSelection(this.remoteName.length());
    }
    AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
    dialog.setView(nameEdit);
    dialog.setTitle(R.string.remotes_title_rename);
    dialog.setMessage(R.string.remotes_info_rename);
    dialog.setPositiveButton(R.string.BtnFinish, new ButtonRenameConfirmListener(this, nameEdit));
    dialog.setNegativeButton(R.string.BtnCancel, new ButtonRenameCancelListener(this));
    (dialog.create()).show();
  }

  /**
   * Recolours the two buttons, then discards the cached LearnTab and shows a fresh one in the
   * container saved by attachTo, so attachTo must have run first.
   */
  final void showDefaultTab() {
    testButton.setBackgroundResource(R.drawable.shape_green_btn);
    setButton.setBackgroundResource(R.drawable.shape_gray_btn);
    LearnTab.reset();
    LearnTab.getInstance(this.context, this.activity).show(this.container);
  }

  /**
   * Clears learning so that stale learn replies are ignored until a new request is sent, then
   * installs rootView.
   */
  public void attachTo(ViewGroup parent) {
    learning = false;
    container = parent;
    // deviceId is re-read on every attach, in addition to the read in setupViews.
    if (activity.isNewRemote())
      deviceId = AppState.addedRemoteId;
    else {
      deviceId = activity.getInfraredId();
    }
    activity.setQuestionVisible(true);
    // State 3 is the only state LearnPageHandler accepts.
    activity.setStudyState(3);
    // Removes the previous page's view so this page is the only child of the container.
    parent.removeAllViews();
    parent.addView(rootView);

    // A new button starts in learning mode with learnSucceeded set, so the first successful learn
    // reply triggers the automatic default-name save.
    if (newRemote) {
      learnSucceeded = true;
      waitLayout.setVisibility(View.VISIBLE);
      nameLayout.setVisibility(View.GONE);
      this.buttonBgView.setImageResource(R.drawable.remote_button2b_a);
      this.waitView.setText(R.string.remotes_info_learn_btn);
      this.testButton.setText(R.string.BtnCancel);
      this.panelLayout.setVisibility(View.INVISIBLE);
      this.infoView.setVisibility(View.INVISIBLE);
      this.activity.highlightStudyStep(2);

      // During the first walkthrough of a new remote the study overlay is shown instead of sending
      // the request; restartLearning marks the study done and sends it.
      if ((activity.isNewRemote()) && (!activity.isStudyDone())) {
        activity.setQuestionVisible(true);
        activity.setStudyVisible(true);
      } else {
        sendLearnRequest(remoteId, true);
      }
    } else {
      // An existing button shows its name and the test panel, with the light hidden.
      activity.highlightStudyStep(3);
      waitLayout.setVisibility(View.GONE);
      nameLayout.setVisibility(View.VISIBLE);
      lightView.setImageResource(R.drawable.remote_light_g);
      lightView.setVisibility(View.INVISIBLE);
      buttonBgView.setImageResource(R.drawable.remote_button2b_a2);
      nameView.setText(remoteName);
      testButton.setText(R.string.remotes_test);
      panelLayout.setVisibility(View.VISIBLE);
      infoView.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Only stores the values that attachTo will use; the view is not redrawn here.
   */
  public void setRemoteInfo(String name, String id,
                            boolean isNew) {
    remoteName = name;
    this.remoteId = id;
    this.newRemote = isNew;
  }

  public void findViews() {
    lightView = ((ImageView) rootView.findViewById(R.id.iv_remotes_learn_button_light));
    buttonBgView = ((ImageView) rootView.findViewById(R.id.iv_remotes_button_bg));
    infoView = ((TextView) rootView.findViewById(R.id.tv_remote_learn_btn_info));
    waitView = ((TextView) rootView.findViewById(R.id.tv_remote_learn_btn_wait));
    nameView = ((TextView) rootView.findViewById(R.id.tv_remote_learn_btn_name));
    testButton = ((Button) rootView.findViewById(R.id.btn_remotes_learn_btn_test));
    learnAgainButton = ((Button) rootView.findViewById(R.id.btn_remotes_learn_btn_learn_again));
    setButton = ((Button) rootView.findViewById(R.id.btn_remotes_learn_btn_set));
    finishButton = ((Button) rootView.findViewById(R.id.btn_remotes_learn_btn_finish));
    panelLayout = ((LinearLayout) rootView.findViewById(R.id.ll_remotes_learn_panel));
    waitLayout = ((LinearLayout) rootView.findViewById(R.id.ll_remotes_learn_btn_wait));
    nameLayout = ((LinearLayout) rootView.findViewById(R.id.ll_remotes_learn_btn_name));
  }

  /**
   * Registers this page as click listener for all four buttons and sets up the initial learning
   * layout; newRemote is forced to true here.
   */
  public void setupViews() {
    blinkAnimation = AnimationUtils.loadAnimation(context, R.anim.alpha_infinite_long);

    if (activity.isNewRemote())
      deviceId = AppState.addedRemoteId;
    else {
      deviceId = activity.getInfraredId();
    }
    // The session id is read only here, once per instance.
    sessionId = activity.getDeviceIeee();
    testButton.setOnClickListener(this);
    learnAgainButton.setOnClickListener(this);
    setButton.setOnClickListener(this);
    finishButton.setOnClickListener(this);

    panelLayout.setVisibility(View.INVISIBLE);
    infoView.setVisibility(View.INVISIBLE);
    testButton.setText(R.string.BtnCancel);
    waitLayout.setVisibility(View.VISIBLE);
    nameLayout.setVisibility(View.GONE);
    newRemote = true;
  }

  public void onReturn() {
  }

  /**
   * Marks the study as done, so later attaches send the learn request directly instead of showing
   * the overlay, then sends it now.
   */
  public void restartLearning() {
    activity.setStudyDone(true);
    sendLearnRequest(remoteId, true);
  }

  /**
   * Dispatches on the clicked view, with one branch for each of the four buttons.
   */
  @Override
  public void onClick(View view) {
    if (view == testButton) {
      // While a new button is being learned, the test button reads Cancel and leaves through back
      // navigation.
      if (newRemote) {
        if (activity != null)
          activity.onBackPressed();
      } else {
        activity.highlightStudyStep(4);

        // The first test of a new remote shows the study overlay once and swaps the highlight
        // colours of the set and test buttons.
        if ((activity.isNewRemote()) && (!activity.isHelpShown())) {
          activity.setNewRemote(false);
          activity.setStudyVisible(true);
          activity.setHelpShown(true);
          setButton.setBackgroundResource(R.drawable.shape_green_btn);
          testButton.setBackgroundResource(R.drawable.shape_gray_btn);
        }

        // The wait dialog is closed by LearnPageHandler, or by sendLearnRequest when an id is
        // missing.
        activity.showWaitDialog(true);
        sendLearnRequest(remoteId, false);
      }

    } else if (view == finishButton) {
      showDefaultTab();
    } else if (view == learnAgainButton) {
      activity.highlightStudyStep(2);
      // Learning again resets both flags, so a success is again saved automatically under the
      // default name.
      learnSucceeded = false;
      newRemote = true;
      updateLearnView(true);
    } else if (view == setButton) {
      // Clearing learnSucceeded makes a successful name-save reply show the name layout with the
      // new name.
      learnSucceeded = false;
      showRenameDialog();
    }
  }
}
