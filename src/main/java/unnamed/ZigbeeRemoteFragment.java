/*
 * onCreateView inflates the layout, binds views, sizes every widget from one dimension resource
 * and asks for the device's remotes. Every reply goes through resultCallback into handler, which
 * can start the follow-up request. onUpdate then rebuilds the list from AppState: a status section
 * first, then one section per action, with a radio header and one row per parameter. groupInputs
 * and groupLabels hold one list per action, and dropDownButtons is one flat list across all
 * actions. radioButtons follows action order, so a checked button's index is the action index used
 * by onSaveClicked, validateGroup and buildRequestParams.
 */
package unnamed;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalnofen.abox.lib.PullToRefreshGridView;
import com.dalnofen.abox.phone.activity.DeviceSubZigbeeStatusActivity;
import com.dalnofen.abox.phone.amazingbox_phone.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Shows either a device status list with action groups built in code, or a grid of remotes, chosen
 * by what onUpdate receives. It listens to its own radio buttons so that only one action
 * stays selected.
 */
public class ZigbeeRemoteFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener {
    private GridView gridView;
    private RemotesAdapter adapter;
    private ImageView newImage;
    /**
     * Device info from the host activity. It is set in initDimensions and read when the remotes
     * grid is built.
     */
    ZigbeeStatus status;
    private FrameLayout rootView;
    private ScrollView scrollView;
    private FrameLayout managerView;
    private LinearLayout listContainer;
    private TextView statusText;
    private String deviceId;
    String methodName;
    private String deviceType;
    private PullToRefreshGridView remoteView;
    private final String remoteNewType = "remote_new";
    /**
     * Fixed prefix, reading "last updated at", that createStatusText puts in front of
     * lastUpdatedTime.
     */
    private String lastUpdatedPrefix = "最后更新于";
    private String lastUpdatedTime = "";
    /**
     * Read-only status fields from populateStatus, cleared and refilled on each update.
     */
    private ArrayList statusInputs = new ArrayList();
    /**
     * Every action's radio button in creation order. onCheckedChanged walks this list to keep only
     * one checked.
     */
    private ArrayList radioButtons = new ArrayList();
    /**
     * Per action, its text-parameter fields. groupLabels holds the matching parameter names at the
     * same indexes, for validateGroup's messages.
     */
    private ArrayList groupInputs = new ArrayList();
    private ArrayList groupLabels = new ArrayList();
    /**
     * Drop-down buttons of all actions in one list; dropDownOffset finds where a given action's
     * buttons begin.
     */
    private ArrayList dropDownButtons = new ArrayList();
    /**
     * The action list the sections were built from, replaced in populateGroups before any section
     * is built.
     */
    ArrayList groups = new ArrayList();
    private final int columnCount = 4;
    /**
     * Defaults only. initDimensions recomputes each size from the item-height dimension before any
     * dynamic view is built.
     */
    private int margin = 10;
    private int itemHeight = 100;
    private int maxTextWidth = 400;
    private int inputHeight = 70;
    private int inputWidth = 150;
    private int radioSize = 48;
    /**
     * An action header sets this false, so the first parameter row under it gets no divider; every
     * later row does.
     */
    private boolean needDivider = true;
    /**
     * One callback and one handler serve every request this fragment makes, and replies are told
     * apart by Message.what.
     */
    ResponseCallback resultCallback = new HandlerForwardCallback(this);
    Handler handler = new ZigbeeStatusHandler(this);

    public static ZigbeeRemoteFragment newInstance(Bundle args) {
        ZigbeeRemoteFragment fragment = new ZigbeeRemoteFragment();
        fragment.setArguments(args);
        // Retained across configuration changes, so fields persist while onCreateView rebuilds the
        // views.
        fragment.setRetainInstance(true);
        return fragment;
    }

    private Button createDropDownButton(String[] values, int width, int height) {
        Button button = new Button(getActivity());
        button.setWidth(this.inputWidth);
        button.setTextSize(0, getResources().getDimensionPixelSize(R.dimen.font_size_24));
        button.setTextColor(-1);
        button.setSingleLine();
        button.setEllipsize(TextUtils.TruncateAt.END);
        // With no options the button stays blank. buildRequestParams then finds no match and sends
        // an empty pvalue.
        if (values != null && values.length != 0) {
            button.setText(values[0]);
        }
        button.setBackgroundResource(R.drawable.shape_drop_down_btn_purple);
        button.setPadding(20, 7, 20, 7);
        button.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        params.setMargins(25, 0, 25, 0);
        button.setLayoutParams(params);
        // The listener receives the full option array for the choice dialog.
        button.setOnClickListener(new OptionSelectListener(this, values));
        // buildRequestParams reads this list in creation order, skipping the drop-downs of the
        // groups before the chosen one.
        this.dropDownButtons.add(button);
        return button;
    }

    private EditText createInputField(int width, int height, boolean disabled, String defaultValue) {
        EditText editText = new EditText(getActivity());
        editText.setTextSize(0, getResources().getDimensionPixelSize(R.dimen.font_size_24));
        editText.setTextColor(getResources().getColor(R.color.desc_text));
        editText.setSingleLine();
        editText.setGravity(Gravity.CENTER);
        editText.setText("");
        editText.setBackgroundResource(R.drawable.shape_download_setting_edittext);
        editText.setEllipsize(TextUtils.TruncateAt.END);
        // A disabled field shows defaultValue read-only on a background without an outline. An
        // editable field starts empty and ignores defaultValue.
        if (disabled) {
            editText.setBackgroundResource(R.drawable.shape_download_setting_edittext_withoutline);
            editText.setText(defaultValue);
            editText.setEnabled(false);
        }
        editText.setPadding(0, 4, 0, 0);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        params.setMargins(this.margin, 0, 0, 0);
        editText.setLayoutParams(params);
        return editText;
    }

    /**
     * Builds a vertical section whose first row is its header. An action header gets a radio
     * button before the title; any other header gets a status text after it. The header row's
     * white background is cleared to transparent.
     */
    private LinearLayout createSectionLayout(String title, boolean withAction, boolean isFirstItem) {
        LinearLayout sectionLayout = createColumnLayout();
        LinearLayout itemLayout = createRowLayout();
        itemLayout.setPadding(0, 0, this.margin, 0);
        sectionLayout.addView(itemLayout);
        if (withAction) {
            itemLayout.addView(createRadioButton(title, -2, -2));
            this.needDivider = false;
        }
        itemLayout.setBackgroundColor(0);
        itemLayout.addView(createValueText(title, -2, this.itemHeight));
        if (!withAction) {
            // Only populateStatus calls this without an action, so statusText ends up as that
            // section's text.
            this.statusText = createStatusText();
            itemLayout.addView(this.statusText);
        }
        sectionLayout.setBackgroundColor(0);
        return sectionLayout;
    }

    private TextView createLabel(String text, int width, int height) {
        TextView label = new TextView(getActivity());
        label.setTextSize(0, getResources().getDimensionPixelSize(R.dimen.font_size_24));
        label.setTextColor(getResources().getColor(R.color.left_text));
        label.setSingleLine();
        label.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        label.setText(text);
        label.setEllipsize(TextUtils.TruncateAt.END);
        label.setMaxWidth(this.maxTextWidth);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        params.setMargins(this.margin * 2, 0, 0, 0);
        label.setLayoutParams(params);
        return label;
    }

    private void bindViews() {
        this.scrollView = (ScrollView) this.rootView.findViewById(R.id.sv_zigbee_manager);
        this.listContainer = (LinearLayout) this.rootView.findViewById(R.id.ll_device_sub_zigbee_manager);
        this.remoteView = (PullToRefreshGridView) this.rootView.findViewById(R.id.gv_zigbee_remotes);
        // The grid inside the pull-to-refresh wrapper is the view that receives the adapter in
        // onUpdate.
        this.gridView = (GridView) this.remoteView.getRefreshableView();
        this.newImage = (ImageView) this.rootView.findViewById(R.id.iv_zigbee_manager_new);
        this.managerView = (FrameLayout) this.rootView.findViewById(R.id.fv_zigbee_manager);
    }

    private void showChoiceDialog(View view, String[] options, int current) {
        // The dialog is non-cancelable, with current preselected. The chosen option goes to
        // ChoiceDialogListener together with the view.
        new AlertDialog.Builder(getActivity()).setCancelable(false).setTitle(R.string.network_connect_method).setSingleChoiceItems(options, current, new ChoiceDialogListener(this, view, options)).setNegativeButton(R.string.network_cancel, new CancelDialogListener(this)).create().show();
    }

    private void sendRequest(ActionItem action, int groupIndex) {
        // The request body comes from the action's parameters and the chosen group's inputs. Its
        // reply arrives on handler like every other request.
        AboxApi.removeFiles(buildRequestParams(action, groupIndex), this.resultCallback);
    }

    /**
     * Returns true only when every text field of the group is non-empty. At the first empty field
     * it shows that field's label followed by the check_empty text, then stops. A group with no
     * text fields passes at once.
     */
    private boolean validateGroup(int groupIndex) {
        boolean valid = false;
        ArrayList fields = (ArrayList) this.groupInputs.get(groupIndex);
        ArrayList labels = (ArrayList) this.groupLabels.get(groupIndex);
        int i = 0;
        while (true) {
            if (i >= fields.size()) {
                valid = true;
                break;
            } else if (StringUtils.isEmpty(((EditText) fields.get(i)).getText().toString())) {
                String errorMsg = ((String) labels.get(i)) + getResources().getString(R.string.check_empty);
                DialogUtils2.showToast(getActivity(), errorMsg);
                break;
            } else {
                i++;
            }
        }
        return valid;
    }

    /**
     * Package-level entry points that let the listener classes reach these private methods.
     */
    static void showChoiceDialog(ZigbeeRemoteFragment fragment, View view, String[] options, int current) {
        fragment.showChoiceDialog(view, options, current);
    }

    static void sendRequest(ZigbeeRemoteFragment fragment, Object action, int groupIndex) {
        // action is cast to ActionItem, so any other type throws ClassCastException.
        fragment.sendRequest((ActionItem) action, groupIndex);
    }

    static boolean validateGroup(ZigbeeRemoteFragment fragment, int groupIndex) {
        return fragment.validateGroup(groupIndex);
    }

    private RadioButton createRadioButton(String text, int width, int height) {
        RadioButton radioButton = new RadioButton(getActivity());
        radioButton.setText(text);
        radioButton.setTextColor(16777215);
        radioButton.setWidth(this.radioSize);
        radioButton.setHeight(this.radioSize);
        radioButton.setGravity(Gravity.CENTER);
        radioButton.setButtonDrawable(R.drawable.radio_01_b);
        // The buttons sit in separate sections rather than a RadioGroup, so this fragment's
        // onCheckedChanged keeps only one checked.
        radioButton.setOnCheckedChangeListener(this);
        radioButton.setLayoutParams(new ViewGroup.MarginLayoutParams(width, height));
        this.radioButtons.add(radioButton);
        return radioButton;
    }

    /**
     * Returns, in order: "false", deviceType, the action's mid, a list with one map per parameter
     * holding order, ptype and pvalue, and methodName.
     */
    private ArrayList buildRequestParams(ActionItem action, int groupIndex) {
        ArrayList params = action.getParams() == null ? new ArrayList() : action.getParams();
        ArrayList fields = (ArrayList) this.groupInputs.get(groupIndex);
        List list = new ArrayList();
        int fieldIndex = 0;
        // Text fields and drop-downs are consumed in the same order populateGroups created them.
        int dropDownIndex = dropDownOffset(groupIndex);
        Iterator it = params.iterator();
        while (it.hasNext()) {
            ParamItem param = (ParamItem) it.next();
            HashMap map = new HashMap();
            map.put("order", param.getOrder());
            map.put("ptype", param.getPtype());
            // A drop-down sends the key at the index where valueList equals the shown text. If the
            // text equals valueList.get(2), pvalue is keyList.get(2); with no match it stays the
            // empty string.
            if (param.hasMap) {
                String value = ((Button) this.dropDownButtons.get(dropDownIndex++)).getText().toString();
                map.put("pvalue", "");
                int i = 0;
                while (true) {
                    if (i >= param.valueList.size()) {
                        break;
                    } else if (!value.equals(param.valueList.get(i))) {
                        i++;
                    } else {
                        map.put("pvalue", param.keyList.get(i));
                        break;
                    }
                }
            } else {
                map.put("pvalue", ((EditText) fields.get(fieldIndex)).getText().toString());
                // Only text parameters have an input field in this group.
                fieldIndex++;
            }
            list.add(map);
        }
        ArrayList result = new ArrayList();
        result.add("false");
        result.add(this.deviceType);
        result.add(action.getMid());
        result.add(list);
        result.add(this.methodName);
        return result;
    }

    /**
     * Counts the drop-downs of all earlier actions. Example: two in action 0 and one in action 1
     * give offset 3 for action 2. It relies on groups still being the list the buttons were built
     * from.
     */
    private int dropDownOffset(int groupIndex) {
        int count = 0;
        for (int g = 0; g < groupIndex; g++) {
            ArrayList earlier = ((ActionItem) this.groups.get(g)).getParams();
            if (earlier != null) {
                for (Object p : earlier) {
                    if (((ParamItem) p).hasMap) {
                        count++;
                    }
                }
            }
        }
        return count;
    }

    private void initDimensions() {
        float itemHeightFactor = getResources().getDimension(R.dimen.device_item_status_height);
        this.itemHeight = (int) itemHeightFactor;
        // Example: an item height of 100 px gives inputs 60 high and 150 wide, labels up to 350
        // wide, a margin of 10 and a radio size of 48.
        this.inputHeight = (int) (this.itemHeight * 0.6d);
        this.maxTextWidth = (int) (this.itemHeight * 3.5d);
        this.inputWidth = (int) (this.itemHeight * 1.5d);
        this.margin = (int) (this.itemHeight * 0.1d);
        this.radioSize = (int) (this.itemHeight * 0.48d);
        // The host must be DeviceSubZigbeeStatusActivity, or this cast throws ClassCastException.
        this.status = ((DeviceSubZigbeeStatusActivity) getActivity()).getDeviceInfo();
        // The add icon stays hidden until onUpdate switches to the remotes grid.
        this.newImage.setVisibility(View.INVISIBLE);
        this.newImage.setOnClickListener(new AddRemoteClickListener(this));
    }

    private TextView createValueText(String text, int width, int height) {
        TextView valueText = new TextView(getActivity());
        valueText.setTextSize(0, getResources().getDimensionPixelSize(R.dimen.font_size_24));
        valueText.setTextColor(getResources().getColor(R.color.white));
        valueText.setSingleLine();
        valueText.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        valueText.setText(text);
        valueText.setEllipsize(TextUtils.TruncateAt.END);
        valueText.setBackgroundColor(0);
        valueText.setLayoutParams(new ViewGroup.MarginLayoutParams(width, height));
        return valueText;
    }

    private void populateStatus() {
        // Clearing listContainer here means this must run before populateGroups adds the action
        // sections.
        this.listContainer.removeAllViews();
        // Set before the section is built so that its status text includes this value.
        this.lastUpdatedTime = AppState.placeholderText;
        this.statusInputs.clear();
        ArrayList remotes = AppState.getSettingItems();
        if (remotes.size() > 0) {
            // The title reads "current status"; without an action, this section gets the status
            // text instead of a radio button.
            LinearLayout sectionLayout = createSectionLayout("当前状态", false, false);
            boolean firstItem = false;
            Iterator it = remotes.iterator();
            while (it.hasNext()) {
                SettingItem remote = (SettingItem) it.next();
                LinearLayout itemLayout = createRowLayout();
                // firstItem is false only on the first pass, so dividers go between rows and never
                // above the first.
                if (firstItem) {
                    sectionLayout.addView(createDivider());
                }
                sectionLayout.addView(itemLayout);
                itemLayout.addView(createLabel(remote.getName(), this.maxTextWidth, -1));
                EditText statusInput = createInputField(this.inputWidth, this.inputHeight, true, remote.getValue());
                this.statusInputs.add(statusInput);
                itemLayout.addView(statusInput);
                firstItem = true;
            }
            this.listContainer.addView(sectionLayout);
        }
    }

    private void populateGroups() {
        // The four view lists are cleared together, so group indexes, drop-down offsets and radio
        // indexes all restart at zero for the new actions.
        this.groupInputs.clear();
        this.groupLabels.clear();
        this.radioButtons.clear();
        this.dropDownButtons.clear();
        this.groups = AppState.deviceActions.getActions();
        if (this.groups.size() > 0) {
            int groupIndex = 0;
            Iterator it = this.groups.iterator();
            while (it.hasNext()) {
                ActionItem action = (ActionItem) it.next();
                ArrayList fields = new ArrayList();
                ArrayList labels = new ArrayList();
                this.needDivider = true;
                LinearLayout sectionLayout = null;
                if (groupIndex == 0) {
                    sectionLayout = createSectionLayout(action.getName(), true, true);
                } else {
                    sectionLayout = createSectionLayout(action.getName(), true, false);
                }
                ArrayList paramList = action.getParams();
                if (paramList != null) {
                    Iterator it2 = paramList.iterator();
                    while (it2.hasNext()) {
                        ParamItem param = (ParamItem) it2.next();
                        LinearLayout itemLayout = createRowLayout();
                        if (this.needDivider) {
                            sectionLayout.addView(createDivider());
                        }
                        this.needDivider = true;
                        sectionLayout.addView(itemLayout);
                        itemLayout.addView(createLabel(param.getPname(), this.maxTextWidth, -1));
                        // Option parameters get a drop-down and stay out of fields and labels,
                        // which keeps those lists in step with the fieldIndex in
                        // buildRequestParams.
                        if (param.hasMap) {
                            List optionList = param.valueList;
                            String[] options = new String[optionList.size()];
                            for (int i = 0; i < optionList.size(); i++) {
                                options[i] = (String) optionList.get(i);
                            }
                            itemLayout.addView(createDropDownButton(options, this.inputWidth, this.inputHeight));
                        } else {
                            EditText input = createInputField(this.inputWidth, this.inputHeight, false, "");
                            itemLayout.addView(input);
                            labels.add(param.getPname());
                            fields.add(input);
                        }
                    }
                }
                this.listContainer.addView(sectionLayout);
                this.groupInputs.add(fields);
                this.groupLabels.add(labels);
                groupIndex++;
            }
            // After the last action come a blank spacer one input high and then the save button;
            // with no actions, neither is added.
            View divider = new View(getActivity());
            divider.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, this.inputHeight));
            this.listContainer.addView(divider);
            this.listContainer.addView(createSaveButton());
        }
    }

    private LinearLayout createColumnLayout() {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        // Orientation 1 is vertical; width matches the parent and height wraps the content.
        layout.setOrientation(1);
        return layout;
    }

    private LinearLayout createRowLayout() {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setLayoutParams(new LinearLayout.LayoutParams(-1, this.itemHeight));
        // Rows are white; createSectionLayout clears this colour on its header row.
        layout.setBackgroundColor(getResources().getColor(R.color.white));
        layout.setGravity(Gravity.CENTER_VERTICAL);
        return layout;
    }

    private TextView createStatusText() {
        TextView statusText = new TextView(getActivity());
        statusText.setTextSize(0, getResources().getDimensionPixelSize(R.dimen.font_size_18));
        statusText.setTextColor(getResources().getColor(R.color.desc_text));
        statusText.setSingleLine();
        statusText.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        // The text is fixed at creation, so a new lastUpdatedTime shows only after the section is
        // rebuilt.
        statusText.setText(this.lastUpdatedPrefix + this.lastUpdatedTime);
        statusText.setEllipsize(TextUtils.TruncateAt.END);
        statusText.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -1));
        return statusText;
    }

    private Button createSaveButton() {
        Button button = new Button(getActivity());
        button.setTextSize(0, getResources().getDimensionPixelSize(R.dimen.font_size_24_bottom));
        button.setText(getResources().getString(R.string.network_save));
        button.setTextColor(-1);
        button.setSingleLine();
        button.setEllipsize(TextUtils.TruncateAt.END);
        button.setPadding(0, 4, 0, 0);
        button.setOnClickListener(new RefreshClickListener(this));
        button.setBackgroundResource(R.drawable.shape_green_btn);
        // Example: an item height of 100 makes the button full width and 80 high.
        button.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, (int) (this.itemHeight * 0.8d)));
        return button;
    }

    private View createDivider() {
        View divider = new View(getActivity());
        divider.setBackgroundResource(R.color.line);
        divider.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, 3));
        return divider;
    }

    private void requestRemotes() {
        // This uses deviceId, so setRemoteParams has to run before onCreateView.
        AboxApi.fetchByName(this.resultCallback, this.deviceId);
    }

    /**
     * The index of the first checked radio button is the action index passed to the confirm
     * listener. With none checked, a notice only asks the user to pick a method to run.
     */
    final void onSaveClicked() {
        boolean matched = false;
        String selectedText = "";
        int selectedIndex = 0;
        Iterator it = this.radioButtons.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            RadioButton button = (RadioButton) it.next();
            if (button.isChecked()) {
                matched = true;
                selectedText = button.getText().toString();
                break;
            }
            selectedIndex++;
        }
        if (!matched) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("提示");
            builder.setMessage("请选择要执行的方法");
            builder.setPositiveButton("确定", new DismissDialogListener(this));
            builder.create().show();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(false);
        builder.setTitle("提示");
        // Asks the user to confirm the chosen action's title. The dialog can only be closed with
        // one of its buttons.
        builder.setMessage("您确定「" + selectedText + "」吗？");
        builder.setPositiveButton("确认", new ConfirmDeviceDialogListener(this, selectedIndex));
        builder.setNegativeButton("取消", new CancelSaveClickListener(this));
        builder.create().show();
    }

    @Override
    public void onUpdate(int type, Object dataSource) {
        // An empty data source rebuilds the status and action list, and "remotes" shows the grid
        // of AppState's id-name pairs. Any other value changes nothing, the type argument is never
        // read, and a null dataSource throws.
        if (dataSource.toString().equals("")) {
            this.scrollView.setVisibility(View.VISIBLE);
            this.managerView.setVisibility(View.GONE);
            populateStatus();
            populateGroups();
        } else if (dataSource.toString().equals("remotes")) {
            this.newImage.setVisibility(View.VISIBLE);
            this.scrollView.setVisibility(View.GONE);
            this.managerView.setVisibility(View.VISIBLE);
            // status must already have been set by initDimensions.
            this.adapter = new RemotesAdapter(getActivity(), AppState.getIdNamePairs(), this.status.getId(), this.status.getIeee());
            this.gridView.setAdapter(this.adapter);
            this.adapter.notifyDataSetChanged();
        }
    }

    public void setRemoteParams(String deviceId, String methodName, String deviceType) {
        this.deviceId = deviceId;
        this.methodName = methodName;
        this.deviceType = deviceType;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecks are ignored. setChecked(false) on the other buttons fires this method again
        // with false, and setChecked(true) on the already checked button fires nothing.
        if (isChecked) {
            Iterator it = this.radioButtons.iterator();
            while (it.hasNext()) {
                RadioButton radioButton = (RadioButton) it.next();
                if (buttonView == radioButton) {
                    radioButton.setChecked(true);
                    radioButton.setButtonDrawable(R.drawable.radio_01_a);
                } else {
                    radioButton.setChecked(false);
                    radioButton.setButtonDrawable(R.drawable.radio_01_b);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = (FrameLayout) inflater.inflate(R.layout.device_manager_zigbee_fragment, container, false);
        // bindViews has to come before initDimensions, which uses newImage; the remotes request
        // goes out last.
        bindViews();
        initDimensions();
        requestRemotes();
        return this.rootView;
    }
}
