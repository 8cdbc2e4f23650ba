/*
 * Shows a door sensor's open or closed state and lets the user edit two alarm values, each held in
 * an EditText as a number followed by a unit suffix. onCreate binds views, decodes bitmaps and
 * creates the loading dialog, attaches listeners, then reads the intent and queues a status query
 * through AboxApi. Callback and handler objects built with this instance reach private state
 * through the static accessors and call applySettings, which fills in values and picks the
 * read-only or editable layout. Step clicks rewrite a field and show the save label while values
 * differ from the saved baseline.
 */
package com.dalnofen.abox.phone.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dalnofen.abox.phone.amazingbox_phone.R;
import com.dalnofen.abox.phone.common.ExitApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AboxApi;
import unnamed.AppState;
import unnamed.DialogUtils;
import unnamed.DoorMagneticCallback;
import unnamed.DoorMagneticCheckedListener;
import unnamed.DoorMagneticErrorCallback;
import unnamed.DoorMagneticHandler;
import unnamed.DoorMagneticSafeCallback;
import unnamed.DoorMagneticUpdateThread;
import unnamed.LoadingDialog;

public class DoorMagneticActivity extends BaseActivity implements View.OnClickListener {
    private Activity activity;
    private LoadingDialog loadingDialog;

    private ImageView openImage;
    private ImageView closeImage;
    private TextView statusText;
    private Bitmap openBitmap;
    private Bitmap closeBitmap;
    private TextView doorNameText;
    private TextView lastUpdateText;
    private EditText afterOpenEdit;
    private EditText lastTimeEdit;
    private Button afterOpenMinusButton;
    private Button afterOpenAddButton;
    private Button lastTimeMinusButton;
    private Button lastTimeAddButton;
    private TextView saveText;
    private ToggleButton alarmToggle;
    private LinearLayout backLayout;
    private ImageView statusOpenImage;
    private ImageView statusCloseImage;
    private FrameLayout openContainer;
    private FrameLayout closeContainer;
    private Bitmap backgroundBitmap;

    /**
     * Copied from the out_of_date intent extra in initFromIntent. When true, an alert is shown
     * instead of the loading dialog.
     */
    private boolean outOfDate;

    /**
     * Set only by applySettings, and true only when the device is not out of date. onClick ignores
     * the save label while this is false, so no save can start before status has been applied.
     */
    private boolean editable = false;

    /**
     * Baseline captured by applySettings. updateSaveButton compares the current toggle and field
     * texts against these three values, including the unit suffixes, to detect unsaved changes.
     */
    private boolean alarmEnabled = false;
    private String savedAfterOpen = "";
    private String savedLastTime = "";

    /**
     * Created at field initialisation with this instance, so it exists before onCreate runs.
     * Outside code gets it through getHandler.
     */
    private Handler handler = new DoorMagneticHandler(this);

    /**
     * Cuts off the trailing suffix measured by getSuffixLength and parses the rest as an int. Any
     * failure is swallowed and yields 0, for example an empty string (parseInt of "") or null
     * input (NPE inside the try). Example: "15min" has suffix length 3, so "15" parses to 15.
     */
    private int parseValue(String spinnerValue) {
        int result = 0;
        int suffixLength = getSuffixLength(spinnerValue);

        try {
            String numberStr = spinnerValue.substring(0, spinnerValue.length() - suffixLength);
            result = Integer.parseInt(numberStr);
        } catch (Exception e) {

        }

        return result;
    }

    /**
     * Each static method of this shape takes an instance and hands out or invokes one of its
     * private members. This lets code outside the class, such as the handler, callbacks and
     * listener, read fields and run private methods.
     */
    public static Activity getActivity(DoorMagneticActivity instance) {
        return instance.activity;
    }

    /**
     * Cancelling, resetting and clearing first makes the animation replay from its first frame,
     * even if it is already running on the view.
     */
    private void restartAnimation(View target, Animation anim) {
        anim.cancel();
        anim.reset();
        target.clearAnimation();
        target.startAnimation(anim);
    }

    public static void setButtonsEnabledFor(DoorMagneticActivity instance, boolean enabled) {
        instance.setButtonsEnabled(enabled);
    }

    public static void updateSaveButtonFor(DoorMagneticActivity instance, boolean alarmOn,
            String afterOpen, String lastTime) {
        instance.updateSaveButton(alarmOn, afterOpen, lastTime);
    }

    public static void applySettingsFor(DoorMagneticActivity instance, boolean isOpen,
            boolean alarmOn, String afterOpen, String lastTime) {
        instance.applySettings(isOpen, alarmOn, afterOpen, lastTime);
    }

    /**
     * Read-only layout used when the device is out of date. It swaps the containers without
     * starting any animation and sets the inputs to the inactive background. It also disables all
     * four step buttons and the alarm toggle, overriding the setButtonsEnabled call that
     * applySettings makes just before.
     */
    private void showDoorStatus(boolean isOpen) {
        if (!isOpen) {
            closeContainer.setVisibility(View.VISIBLE);
            openContainer.setVisibility(View.GONE);
            String statusString = String.format(getResources().getString(R.string.door_status),
                    "关闭");
            statusText.setText(statusString);
        } else {
            closeContainer.setVisibility(View.GONE);
            openContainer.setVisibility(View.VISIBLE);
            String statusString = String.format(getResources().getString(R.string.door_status),
                    "开启");
            statusText.setText(statusString);
        }

        afterOpenEdit.setBackgroundResource(R.drawable.sh_mc_input_b);
        lastTimeEdit.setBackgroundResource(R.drawable.sh_mc_input_b);
        setButtonsEnabled(false);
        alarmToggle.setClickable(false);
    }

    /**
     * Shows the save label when any current value differs from the baseline and hides it when all
     * three match. INVISIBLE keeps the label's space in the layout. Text is compared exactly, so
     * "15min" against "15 min" counts as a change.
     */
    private void updateSaveButton(boolean currentAlarm, String currentAfterOpen,
            String currentLastTime) {
        if (alarmEnabled != currentAlarm || !savedAfterOpen.equals(currentAfterOpen)
                || !savedLastTime.equals(currentLastTime)) {
            saveText.setVisibility(View.VISIBLE);
        } else {
            saveText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Substitutes the reported values for the "---" placeholder in each field. A field without the
     * placeholder keeps its text unchanged. The resulting texts, not the raw arguments, become the
     * baseline, so the baseline includes whatever suffix the field already holds.
     */
    private void applySettings(boolean isOpen, boolean alarmOn, String afterOpen, String lastTime) {
        afterOpenEdit.setText(afterOpenEdit.getText().toString().replace("---", afterOpen));
        lastTimeEdit.setText(lastTimeEdit.getText().toString().replace("---", lastTime));

        alarmEnabled = alarmOn;
        savedAfterOpen = afterOpenEdit.getText().toString();
        savedLastTime = lastTimeEdit.getText().toString();

        // Step buttons follow the alarm state here; the out-of-date branch below disables them
        // again.
        setButtonsEnabled(alarmOn);
        alarmToggle.setChecked(alarmOn);

        // Re-reads the same intent key that set outOfDate. Out of date keeps the screen read-only
        // and hides save. Otherwise the screen becomes editable and shows the open or closed
        // layout.
        if (getIntent().getBooleanExtra("out_of_date", false)) {
            editable = false;
            saveText.setVisibility(View.INVISIBLE);
            showDoorStatus(isOpen);
        } else if (isOpen) {
            editable = true;
            showOpenState();
        } else {
            editable = true;
            showClosedState();
        }
    }

    /**
     * Returns the last getSuffixLength characters of the value. For example, "15min" gives "min"
     * and "15" gives "". onClick appends this back after changing the number, so the unit survives
     * each step.
     */
    private String getUnitSuffix(String value) {
        int suffixLength = getSuffixLength(value);
        String str = value.substring(value.length() - suffixLength);
        return str;
    }

    public static LoadingDialog getLoadingDialog(DoorMagneticActivity instance) {
        return instance.loadingDialog;
    }

    /**
     * Must run before initBitmaps, bindListeners and initFromIntent, because all three dereference
     * these view fields.
     */
    private void bindViews() {
        statusCloseImage = (ImageView) findViewById(R.id.iv_door_status_close);
        statusOpenImage = (ImageView) findViewById(R.id.iv_door_status_open);
        closeContainer = (FrameLayout) findViewById(R.id.fl_door_close);
        openContainer = (FrameLayout) findViewById(R.id.fl_door_open);
        openImage = (ImageView) findViewById(R.id.iv_mc_open);
        closeImage = (ImageView) findViewById(R.id.iv_mc_close);
        statusText = (TextView) findViewById(R.id.tv_door_status);
        doorNameText = (TextView) findViewById(R.id.tv_door_name);
        lastUpdateText = (TextView) findViewById(R.id.tv_door_last_update);
        afterOpenEdit = (EditText) findViewById(R.id.et_alarm_after_open);
        lastTimeEdit = (EditText) findViewById(R.id.et_alarm_last_time);
        afterOpenMinusButton = (Button) findViewById(R.id.btn_alarm_after_open_minus);
        afterOpenAddButton = (Button) findViewById(R.id.btn_alarm_after_open_add);
        lastTimeMinusButton = (Button) findViewById(R.id.btn_alarm_last_time_minus);
        lastTimeAddButton = (Button) findViewById(R.id.btn_alarm_last_time_add);
        alarmToggle = (ToggleButton) findViewById(R.id.tb_alarm);
        saveText = (TextView) findViewById(R.id.tv_door_save);
        backLayout = (LinearLayout) findViewById(R.id.ll_door_back);
    }

    /**
     * Each state sets both the background drawable and clickability, so a disabled button looks
     * inert and also ignores taps.
     */
    private void setButtonsEnabled(boolean enabled) {
        if (enabled) {
            afterOpenMinusButton.setBackgroundResource(R.drawable.door_megnetic_minus_btn);
            afterOpenAddButton.setBackgroundResource(R.drawable.door_megnetic_add_btn);
            lastTimeMinusButton.setBackgroundResource(R.drawable.door_megnetic_minus_btn);
            lastTimeAddButton.setBackgroundResource(R.drawable.door_megnetic_add_btn);
            afterOpenMinusButton.setClickable(true);
            afterOpenAddButton.setClickable(true);
            lastTimeMinusButton.setClickable(true);
            lastTimeAddButton.setClickable(true);
        } else {
            afterOpenMinusButton.setBackgroundResource(R.drawable.sh_mc_button0_1);
            afterOpenAddButton.setBackgroundResource(R.drawable.sh_mc_button0_2);
            lastTimeMinusButton.setBackgroundResource(R.drawable.sh_mc_button0_1);
            lastTimeAddButton.setBackgroundResource(R.drawable.sh_mc_button0_2);
            afterOpenMinusButton.setClickable(false);
            afterOpenAddButton.setClickable(false);
            lastTimeMinusButton.setClickable(false);
            lastTimeAddButton.setClickable(false);
        }
    }

    // Counts the trailing non-digit characters (the unit suffix) of the value.
    private int getSuffixLength(String spinnerValue) {
        // Scans backwards from the last character and stops at the first one that parses as a
        // single digit. The loop stops before index 0, so the first character is never counted and
        // the result is at most length minus 1. Example: "15min" counts n, i and m, then stops at
        // '5', giving 3. A lone '-' fails to parse and counts as suffix. Null or empty input
        // returns 0.
        if (spinnerValue != null && !"".equals(spinnerValue)) {
            int suffixLength = 0;

            for (int index = spinnerValue.length() - 1; index > 0; --index) {
                char ch = spinnerValue.charAt(index);

                try {
                    Integer.parseInt(String.valueOf(ch));
                    break;
                } catch (Exception e) {
                    ++suffixLength;
                }
            }

            return suffixLength;
        } else {
            return 0;
        }
    }

    public static TextView getLastUpdateTextOf(DoorMagneticActivity instance) {
        return instance.lastUpdateText;
    }

    /**
     * Also creates the loading dialog, which initFromIntent uses right after. The three decoded
     * bitmaps are kept in fields so onDestroy can recycle them.
     */
    private void initBitmaps() {
        loadingDialog = new LoadingDialog(this);

        backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sh_n_bg1);
        closeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sh_mc_close);
        openBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sh_mc_open);

        openImage.setImageBitmap(openBitmap);
        closeImage.setImageBitmap(closeBitmap);

        // setBackground exists only from API 16, so older versions use setBackgroundDrawable.
        if (AppState.sdkVersion < 16) {
            backLayout.setBackgroundDrawable(new BitmapDrawable(getResources(), backgroundBitmap));
        } else {
            backLayout.setBackground(new BitmapDrawable(getResources(), backgroundBitmap));
        }
    }
    
    
    public static TextView getSaveTextOf(DoorMagneticActivity instance) {
        return instance.saveText;
    }

    private void bindListeners() {
        afterOpenMinusButton.setOnClickListener(this);
        afterOpenAddButton.setOnClickListener(this);
        lastTimeMinusButton.setOnClickListener(this);
        lastTimeAddButton.setOnClickListener(this);
        saveText.setOnClickListener(this);
        // Alarm toggle changes are handled by DoorMagneticCheckedListener, which receives this
        // instance.
        alarmToggle.setOnCheckedChangeListener(new DoorMagneticCheckedListener(this));
    }

    private String getAfterOpenValue() {
        return afterOpenEdit.getText().toString();
    }

    public static void triggerSave(DoorMagneticActivity instance) {
        instance.saveSettings();
    }

    private String getLastTimeValue() {
        return lastTimeEdit.getText().toString();
    }
    
    public static void triggerQueryStatus(DoorMagneticActivity instance) {
        instance.queryStatus();
    }

    /**
     * The last-update label always starts with the "- - -" placeholder. The status query is sent
     * in both branches; only the loading indicator differs, an alert when out of date and the
     * loading dialog otherwise.
     */
    private void initFromIntent() {
        String doorName = getIntent().getStringExtra("name");
        doorNameText.setText(doorName);
        String lastUpdate = getIntent().getStringExtra("last_up_date");
        lastUpdateText.setText(String.format(getResources().getString(R.string.door_last_update), "- - -"));
        outOfDate = getIntent().getBooleanExtra("out_of_date", false);
        if (outOfDate) {
            DialogUtils.showAlertWithResMessage(R.string.hint, R.string.error_zigbee_out_of_date, this);
        } else {
            loadingDialog.showLoading(this, "", "数据加载中…");
        }
        queryStatus();
    }

    public static void triggerRefresh(DoorMagneticActivity instance) {
        instance.refreshStatus();
    }
    
    public static String getAfterOpenText(DoorMagneticActivity instance) {
        return instance.getAfterOpenValue();
    }
    
    /**
     * Sends the intent's id and ieee extras plus a fixed "0" through AboxApi.queueThreeStrings.
     * The reply goes to DoorMagneticSafeCallback.
     */
    private void queryStatus() {
        String deviceId = getIntent().getStringExtra("id");
        String ieee = getIntent().getStringExtra("ieee");
        AboxApi.queueThreeStrings(new DoorMagneticSafeCallback(this), deviceId, ieee, "0");
    }

    public static String getLastTimeText(DoorMagneticActivity instance) {
        return instance.getLastTimeValue();
    }

    /**
     * Looks the device up by the id extra through AboxApi.fetchByName and reports to
     * DoorMagneticCallback.
     */
    private void refreshStatus() {
        String deviceName = getIntent().getStringExtra("id");
        AboxApi.fetchByName(new DoorMagneticCallback(this), deviceName);
    }

    /**
     * The dialog is shown before the thread starts, so it is already visible during the background
     * work.
     */
    private void startLoadingThread() {
        loadingDialog.showLoading(this, "", "数据加载中…");
        DoorMagneticUpdateThread thread = new DoorMagneticUpdateThread(this);
        thread.start();
    }

    public static boolean isOutOfDate(DoorMagneticActivity instance) {
        return instance.outOfDate;
    }

    public static Handler getHandler(DoorMagneticActivity instance) {
        return instance.handler;
    }

    /**
     * Builds the request list in a fixed order: "false", the ieee extra, "2", a list of two
     * parameter maps, then the type_id extra. Each map holds order (1 for the after-open field, 2
     * for the last-time field), ptype 1, and pvalue. pvalue is the field's number without its
     * suffix: "15min" gives "15", and unparsable text gives "0". The list is passed to
     * AboxApi.removeFiles with DoorMagneticErrorCallback.
     */
    private void saveSettings() {
        ArrayList args = new ArrayList();
        args.add("false");
        args.add(getIntent().getStringExtra("ieee"));
        args.add("2");
        List<HashMap> params = new ArrayList<HashMap>();

        Map afterOpenParam = new HashMap<String, String>();
        afterOpenParam.put("order", "1");
        afterOpenParam.put("ptype", "1");
        afterOpenParam.put("pvalue", String.valueOf(parseValue(afterOpenEdit.getText().toString())));
        params.add((HashMap) afterOpenParam);

        Map lastTimeParam = new HashMap<String, String>();
        lastTimeParam.put("order", "2");
        lastTimeParam.put("ptype", "1");
        lastTimeParam.put("pvalue", String.valueOf(parseValue(lastTimeEdit.getText().toString())));
        params.add((HashMap) lastTimeParam);
        args.add(params);
        args.add(getIntent().getStringExtra("type_id"));
        AboxApi.removeFiles(args, new DoorMagneticErrorCallback(this));
    }

    public static ToggleButton getAlarmToggle(DoorMagneticActivity instance) {
        return instance.alarmToggle;
    }

    /**
     * Editable closed layout. Unlike showOpenState, it restarts the refresh animation on the
     * closed status image. Both methods make the alarm toggle clickable and switch the inputs to
     * the active background, and neither touches the step buttons.
     */
    private void showClosedState() {
        closeContainer.setVisibility(View.VISIBLE);
        openContainer.setVisibility(View.GONE);
        Animation waveAnimation = AnimationUtils.loadAnimation(this,
                R.anim.door_magnetic_anim_refresh);
        restartAnimation(statusCloseImage, waveAnimation);
        String statusString = String.format(getResources().getString(R.string.door_status), "关闭");
        statusText.setText(statusString);
        afterOpenEdit.setBackgroundResource(R.drawable.door_magnetic_edittext_bg);
        lastTimeEdit.setBackgroundResource(R.drawable.door_magnetic_edittext_bg);
        alarmToggle.setClickable(true);
    }

    private void showOpenState() {
        closeContainer.setVisibility(View.GONE);
        openContainer.setVisibility(View.VISIBLE);
        String statusString = String.format(getResources().getString(R.string.door_status), "开启");
        statusText.setText(statusString);
        afterOpenEdit.setBackgroundResource(R.drawable.door_magnetic_edittext_bg);
        lastTimeEdit.setBackgroundResource(R.drawable.door_magnetic_edittext_bg);
        alarmToggle.setClickable(true);
    }

    @Override
    public void onBackPressed() {
        // A visible loading dialog is closed first and the screen stays open. Otherwise back
        // proceeds with the reverse slide, which needs API 5 for overridePendingTransition.
        if (loadingDialog != null && loadingDialog.isLoadingShowing()) {
            loadingDialog.dismiss();
        } else {
            super.onBackPressed();
            if (AppState.sdkVersion >= 5) {
                overridePendingTransition(R.anim.in_to_right, R.anim.out_to_right);
            }
        }
    }

    /**
     * Each step button reads its field, splits it into number and suffix, moves the number by one,
     * writes back number plus suffix, then refreshes the save label. Minus clamps at zero: "0min"
     * becomes -1, so "0min" is written again.
     */
    @Override
    public void onClick(View view) {
        if (view == afterOpenMinusButton) {
            String afterOpenStr = afterOpenEdit.getText().toString();
            int value = parseValue(afterOpenStr);
            String suffix = getUnitSuffix(afterOpenStr);
            value--;
            int newValue = 0;

            if (value >= 0) {
                newValue = value;
            }
            afterOpenEdit.setText(String.valueOf(newValue) + suffix);
            updateSaveButton(alarmToggle.isChecked(), getAfterOpenValue(), getLastTimeValue());

        } else if (view == afterOpenAddButton) {
            String afterOpenStr = afterOpenEdit.getText().toString();
            int value = parseValue(afterOpenStr);
            String suffix = getUnitSuffix(afterOpenStr);
            // Add has no upper bound. Text that fails to parse counts as 0, so it becomes "1"
            // followed by whatever getSuffixLength treated as suffix.
            ++value;
            afterOpenEdit.setText(String.valueOf(value) + suffix);
            updateSaveButton(alarmToggle.isChecked(), getAfterOpenValue(), getLastTimeValue());

        } else if (view == lastTimeMinusButton) {
            String lastTimeStr = lastTimeEdit.getText().toString();
            int value = parseValue(lastTimeStr);
            String suffix = getUnitSuffix(lastTimeStr);
            value--;
            int newValue;

            newValue = 0;

            if (value >= 0) {
                newValue = value;
            }
            lastTimeEdit.setText(String.valueOf(newValue) + suffix);
            updateSaveButton(alarmToggle.isChecked(), getAfterOpenValue(), getLastTimeValue());

        } else if (view == lastTimeAddButton) {
            String lastTimeStr = lastTimeEdit.getText().toString();
            int value = parseValue(lastTimeStr);
            String suffix = getUnitSuffix(lastTimeStr);
            ++value;
            lastTimeEdit.setText(String.valueOf(value) + suffix);
            updateSaveButton(alarmToggle.isChecked(), getAfterOpenValue(), getLastTimeValue());

        } else if (view == saveText) {
            // Saving only starts after applySettings has marked the screen editable.
            if (editable) {
                startLoadingThread();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitApplication.getInstance().addActivity(this);
        setContentView(R.layout.door_magnetic_activity);
        if (AppState.sdkVersion >= 5) {
            overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        }
        activity = this;
        // Order matters: views are bound first, then bitmaps and the loading dialog are created,
        // then listeners are attached. initFromIntent comes last because it uses the dialog and
        // fires the status query.
        bindViews();
        initBitmaps();
        bindListeners();
        initFromIntent();
    }

    @Override
    protected void onDestroy() {
        // Each bitmap is recycled only if present and not already recycled, then nulled. The views
        // then drop their images and background, and a showing loading dialog is dismissed before
        // super.onDestroy.
        if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
            backgroundBitmap.recycle();
            backgroundBitmap = null;
        }

        if (closeBitmap != null && !closeBitmap.isRecycled()) {
            closeBitmap.recycle();
            closeBitmap = null;
        }

        if (openBitmap != null && !openBitmap.isRecycled()) {
            openBitmap.recycle();
            openBitmap = null;
        }

        if (AppState.sdkVersion < 16) {
            backLayout.setBackgroundDrawable(null);
        } else {
            backLayout.setBackground(null);
        }
        closeImage.setImageBitmap(null);
        openImage.setImageBitmap(null);

        if (loadingDialog != null && loadingDialog.isLoadingShowing()) {
            loadingDialog.dismiss();
        }

        super.onDestroy();
    }
}
