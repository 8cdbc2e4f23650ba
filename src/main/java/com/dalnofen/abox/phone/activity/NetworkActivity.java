/*
 * Shows a device's network status and lets the user edit its WAN, LAN and Wi-Fi settings on one
 * screen that switches between a main status list and a settings page. onCreate binds the views,
 * resets state, attaches listener objects and then asks NetworkTasks for Wi-Fi and LAN/WAN data.
 * Responses arrive in the AppState fields, and the load and refresh methods copy them into the
 * form fields and the three-entry status list. Outside listener and callback classes reach the
 * private fields and methods only through the public static accessors at the end, each of which
 * takes the activity as its first argument. The validation methods collect messages in
 * errorMessages, and showInputErrors displays them.
 */
package com.dalnofen.abox.phone.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dalnofen.abox.phone.amazingbox_phone.R;
import com.dalnofen.abox.phone.common.ExitApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.LoadingDialog;
import unnamed.NetworkMessageForwarder;
import unnamed.NetworkDialogConfirmListener;
import unnamed.NetworkDialogNoopListener;
import unnamed.NetworkRadioConfirmListener;
import unnamed.NetworkRadioRevertListener;
import unnamed.NetworkNoopMessageListener;
import unnamed.NetworkMessageDispatcher;
import unnamed.NetworkResetConfirmListener;
import unnamed.NetworkDialogCloseListener;
import unnamed.NetworkDialogCancelListener;
import unnamed.NetworkMessageHandler;
import unnamed.NetworkSaveConfirmListener;
import unnamed.NetworkDialogHideListener;
import unnamed.NetworkToggleCheckedListener;
import unnamed.SettingBackClickListener;
import unnamed.BackClickListener;
import unnamed.NetworkListItemClickListener;
import unnamed.NetworkViewClickListener;
import unnamed.NetworkButtonListener;
import unnamed.NetworkRefreshListener;
import unnamed.NetworkItem;
import unnamed.NetworkListAdapter;
import unnamed.ResponseCallback;
import unnamed.NetworkTasks;
import unnamed.AppState;
import unnamed.InputValidator;
import unnamed.StringUtils;

/**
 * All screen state lives in instance fields. The helper classes created here, each given this
 * activity, read and change that state through the static accessors.
 */
public class NetworkActivity extends BaseActivity {
	private final String tag = NetworkActivity.class.getSimpleName();
	
	/**
	 * Both this field and context are set to this activity in onCreate. They are handed out by
	 * getHostActivity and getAppContext.
	 */
	private Activity activity;
	private Context context;
	
	private LinearLayout rootLayout; 	// 根layout
	
	private ListView networkList;		// 网络状态列表
	
	private ToggleButton homeToggle;	// home状态切换
	private ToggleButton guestToggle;	// guest状态切换
	
	private ProgressBar homeProgress;	// home设置进度条	
	private ProgressBar guestProgress;	// guest设置进度条
	
	// zigbee reset
	private LinearLayout zigbeeResetLayout;
	private ProgressBar rootProgress;		// 刷新标记
	
	private LinearLayout backLayout; // 返回按钮
	
	private LinearLayout settingBackLayout;	// 设置页返回按钮
	private LinearLayout settingsLayout;	// 所有设置页面总layout
	private TextView settingTitleText;		// 设置页面抬头
	
	private LinearLayout wanLayout; 		// wan设置
	
	private TextView methodText;			// 连接方式
	private LinearLayout wanStaticLayout;	// 静态连接方式内容
	
	private EditText wanIpEdit;				// wan ip
	private EditText wanSubnetMaskEdit;		// wan子网掩码
	private EditText wanGatewayEdit;		// wan网关
	private EditText wanDns1Edit;			// wan首选DNS
	private EditText wanDns2Edit;			// wan备用DNS
	
	private LinearLayout pppoeLayout;		// pppoe内容
	
	private EditText pppoeAccountEdit;		// 帐号
	private EditText pppoePwdEdit;			// 密码
	
	private TextView wanDynamicText;		// 自动连接
	
	private LinearLayout lanLayout;			// lan设置
	
	private EditText lanIpEdit;				// lan的ip地址
	private EditText lanSubnetMaskEdit;		// lan的子网掩码
	private TextView lanMacText;			// lan的mac显示
	
	private LinearLayout wifiLayout;		// wifi设置
	
	private ProgressBar homeOpenProgress;	// home发射开关进度条
	private ProgressBar guestOpenProgress;	// guest发射开关进度条
	
	private ToggleButton homeOpenToggle;	// home发射开关
	private ToggleButton guestOpenToggle;	// guest发射开关
	
	private EditText homeSsidEdit;			// home Wi-Fi名称 
	private EditText homePwdEdit;			// home Wi-Fi密码
	
	private EditText guestSsidEdit;			// guest Wi-Fi名称 
	private EditText guestPwdEdit;			// guest Wi-Fi密码
	
	private Button saveButton;				// 保存按钮
	
	private Animation fadeAnim;				// 过渡动画
	
	private LoadingDialog waitDialog;		// 等待对话框
	
	private String[] connectMethodNames;	// 连接网络方式名称列表
	/**
	 * Built in a field initializer, before onCreate runs, with null as its second argument. It is
	 * attached to networkList in initState.
	 */
	private NetworkListAdapter listAdapter = new NetworkListAdapter(this, null);
											// 网络状态列表适配器
	
	private CompoundButton lastCheckedButton;	// 最近一次操作的无线开关
	
	/**
	 * Reset to false by initState. Elsewhere it is written only by setWifiLoaded and read by
	 * isSaving.
	 */
	private boolean saving = false; 			// 是否正在保存
	private boolean onMainPage = true;			// 是否处于网络状态主页
	
	/**
	 * Indexes connectMethodNames and connectMethodKeys together: 0 is pppoe, 1 is dhcp, 2 is
	 * static. The value -1 marks WDS, which has no entry in the names array. initState sets it
	 * through PAGE_WAN, whose value 0 here means PPPoE.
	 */
	private int connectMethodIndex = 0; 		// 连接方式
	/**
	 * Chooses the branch submitSettings takes. Any value other than the three PAGE constants makes
	 * submitSettings send nothing.
	 */
	private int settingPage = 0; 				// wan(int)0, lan(int)1, wifi(int)2
	private final int PAGE_WAN = 0, PAGE_LAN = 1, PAGE_WIFI = 2;
												// 设置页面标志

	private List<NetworkItem> statusItems = new ArrayList<NetworkItem>(); // 网络状态项列表
	
	/**
	 * Cleared in initState; otherwise reached only through setWanConfigLoaded and
	 * isWanConfigLoaded.
	 */
	private boolean wanConfigLoaded = false;
	private boolean wifiChanged = false;		// 无线状态是否被改变
											
	/**
	 * Filled by loadWanConfig from the WAN connection's DNS getter when the protocol is pppoe.
	 * savePppoe sends it back as the label argument. It stays empty until a PPPoE configuration
	 * has been loaded.
	 */
	private String pppoeServiceName = "";		// pppoe连接服务名称
	/**
	 * validateCurrentPage, validateLan and validateWifi replace this buffer before checking.
	 * validatePppoe and validateStatic only append to it, so they depend on validateCurrentPage
	 * having reset it first.
	 */
	private StringBuffer errorMessages = new StringBuffer(); // 表单验证过程中产生的错误信息
	
	/**
	 * Compared with the getConnected() strings. Only the exact text "true" counts as connected.
	 */
	private final String trueValue = "true"; 	// true的字符串表示
	/**
	 * A hidden value equal to this string means the network is broadcast, so the matching open
	 * toggle is shown as checked.
	 */
	private final String zeroValue = "0"; 		// 0的字符串表示
	/**
	 * Matched against the protocol of the loaded WAN connection. Entry 3, "wds", maps to
	 * connectMethodIndex -1, not 3.
	 */
	private final String[] connectMethodKeys = {"pppoe", "dhcp", "static", "wds"}; 
												// 与连接名称相对应的数组参数
	private String homeEncryption = "";			// home密码加密方式
	private String guestEncryption = ""; 		// guest密码加密方式

	private boolean wifiBusy = false; 			// 正在改变wifi开关
	
	// 网络请求回调
	private ResponseCallback responseCallback = new NetworkMessageForwarder(this);
	private Handler messageHandler = new NetworkMessageHandler(this);
	
	// 切换开关监听器
	private CompoundButton.OnCheckedChangeListener checkedListener = new NetworkToggleCheckedListener(this);
	
	/**
	 * Must run after setContentView and before initState and bindListeners, because both of those
	 * dereference these fields.
	 */
	private void bindViews(){
		rootLayout = (LinearLayout) findViewById(R.id.ll_network_root);
		
		networkList = (ListView) findViewById(R.id.lv_network_list);
		
		homeToggle = (ToggleButton) findViewById(R.id.tg_network_home);
		guestToggle = (ToggleButton) findViewById(R.id.tg_network_guest);
		
		homeProgress = (ProgressBar) findViewById(R.id.pb_network_home);
		guestProgress = (ProgressBar) findViewById(R.id.pb_network_guest);
		
		zigbeeResetLayout = (LinearLayout) findViewById(R.id.ll_network_zigbee_reset);
		rootProgress = (ProgressBar) findViewById(R.id.pb_network_root_wait);
		
		backLayout = (LinearLayout) findViewById(R.id.ll_network_back);		// 返回按钮
		settingBackLayout = (LinearLayout) findViewById(R.id.ll_network_setting_back);
		
		settingsLayout = (LinearLayout) findViewById(R.id.ll_network_settings);
		settingTitleText = (TextView) findViewById(R.id.tv_network_setting_title);
		wanLayout = (LinearLayout) findViewById(R.id.ll_network_wan);
		
		methodText = (TextView) findViewById(R.id.tv_network_method);
		wanStaticLayout = (LinearLayout) findViewById(R.id.ll_network_wan_static);
		
		wanIpEdit = (EditText) findViewById(R.id.et_network_wan_ip);
		wanSubnetMaskEdit = (EditText) findViewById(R.id.et_network_wan_subnet_mask);
		wanGatewayEdit = (EditText) findViewById(R.id.et_network_wan_gateway);
		wanDns1Edit = (EditText) findViewById(R.id.et_network_wan_dns1);
		wanDns2Edit = (EditText) findViewById(R.id.et_network_wan_dns2);
		
		pppoeLayout = (LinearLayout) findViewById(R.id.ll_network_wan_pppoe);
		
		pppoeAccountEdit = (EditText) findViewById(R.id.et_network_wan_pppoe_account);
		pppoePwdEdit = (EditText) findViewById(R.id.et_network_wan_pppoe_pwd);
		
		wanDynamicText = (TextView) findViewById(R.id.tv_network_wan_dynamic);
		
		lanLayout = (LinearLayout) findViewById(R.id.ll_network_lan);
		lanIpEdit = (EditText) findViewById(R.id.et_network_lan_ip);
		lanSubnetMaskEdit = (EditText) findViewById(R.id.et_network_lan_subnet_mask);
		lanMacText = (TextView) findViewById(R.id.tv_network_lan_mac);
		
		wifiLayout = (LinearLayout) findViewById(R.id.ll_network_wifi);
		homeOpenProgress = (ProgressBar) findViewById(R.id.pb_network_home_open);
		guestOpenProgress = (ProgressBar) findViewById(R.id.pb_network_guest_open);
		
		homeOpenToggle = (ToggleButton) findViewById(R.id.tg_network_home_open);
		guestOpenToggle = (ToggleButton) findViewById(R.id.tg_network_guest_open);
		
		homeSsidEdit = (EditText) findViewById(R.id.et_network_home_ssid);
		homePwdEdit = (EditText) findViewById(R.id.et_network_home_pwd);
		
		guestSsidEdit = (EditText) findViewById(R.id.et_network_guest_ssid);	
		guestPwdEdit = (EditText) findViewById(R.id.et_network_guest_pwd);
		
		
		saveButton = (Button) findViewById(R.id.btn_network_save);				// 保存按钮
		
	}
	
	/**
	 * Every listener is built with this activity. homeOpenToggle and guestOpenToggle get no
	 * listener here.
	 */
	private void bindListeners(){
		settingBackLayout.setOnClickListener(new SettingBackClickListener(this));
		backLayout.setOnClickListener(new BackClickListener(this));
		
		networkList.setOnItemClickListener(new NetworkListItemClickListener(this));
		methodText.setOnClickListener(new NetworkViewClickListener(this));
		
		// 开关改变监听
		homeToggle.setOnCheckedChangeListener(checkedListener);
		guestToggle.setOnCheckedChangeListener(checkedListener);
		
		saveButton.setOnClickListener(new NetworkButtonListener(this));
		zigbeeResetLayout.setOnClickListener(new NetworkRefreshListener(this));
	}
	
	// 初始化界面
	private void initState(){	
		saving = false;
		waitDialog = new LoadingDialog(this);
		connectMethodNames = getResources().getStringArray(R.array.network_connect_method_array);
		// The constant's value is 0, so the method starts at index 0, PPPoE.
		connectMethodIndex = PAGE_WAN;
		onMainPage = true;
		
		wanConfigLoaded = false;
		
		networkList.setAdapter(listAdapter);
		// The three placeholders must stay in this order. refreshStatusItems replaces index 0
		// (WAN) and index 1 (LAN), and loadWifiConfig replaces index 2 (WiFi).
		statusItems.add(new NetworkItem(this, "WAN", ""));
		statusItems.add(new NetworkItem(this, "LAN", ""));
		statusItems.add(new NetworkItem(this, "WiFi", ""));
		
		rootProgress.setVisibility(View.INVISIBLE);
		
		// The toggles, the method selector and the save button start disabled. loadWanConfig
		// enables methodText, and showSettingPage enables saveButton for the Wi-Fi page.
		homeToggle.setEnabled(false);
		guestToggle.setEnabled(false);
		homeOpenToggle.setEnabled(false);
		guestOpenToggle.setEnabled(false);
		
		methodText.setEnabled(false);
		saveButton.setEnabled(false);
		saveButton.setVisibility(View.INVISIBLE);
	}
	
	// 点击无线开关时触发
	private void showToggleWarning(CompoundButton button, boolean isChecked){
		// The home message is the default, and only the guest toggle's id overrides it, so any
		// other button also gets the home text.
		String warningMessage = getResources().getString(R.string.network_wifi_setting_warnning_home);
		switch(button.getId())
		{
		case R.id.tg_network_guest:
			warningMessage = getResources().getString(R.string.network_wifi_setting_warnning_guest);
			break;
		case R.id.tg_network_home:
			warningMessage = getResources().getString(R.string.network_wifi_setting_warnning_home);
			break;
		}
		// The dialog cannot be cancelled, so the user must pick one of the two buttons. Both
		// listeners receive the toggle and its new checked state, so they can apply or undo the
		// change.
		AlertDialog.Builder confirmDialog = new AlertDialog.Builder(this);
		confirmDialog.setCancelable(false);
		confirmDialog.setTitle("警告")
		.setPositiveButton("确定", new NetworkRadioConfirmListener(this, button, isChecked))
		.setNegativeButton("取消", new NetworkRadioRevertListener(this, button, isChecked))
		.setMessage(warningMessage).create().show();
	}
	
	/**
	 * Hides all three sub-layouts, then shows the requested one with a fade. The WAN and LAN pages
	 * send requests whose responses later fill the fields. The Wi-Fi page uses data already loaded
	 * and enables save at once. Any other value leaves everything hidden and the title unchanged.
	 */
	private void showSettingPage(int settingType){					// 切换到设置页面
		wanLayout.setVisibility(View.GONE);							// 隐藏所有子layout
		lanLayout.setVisibility(View.GONE);
		wifiLayout.setVisibility(View.GONE);
		
		switch(settingType){
		case PAGE_WAN:
			settingTitleText.setText(getResources().getString(R.string.network_wan));
			requestWanInfo();
			
			wanLayout.setVisibility(View.VISIBLE);
			fadeAnim = AnimationUtils.loadAnimation(this, R.anim.alpha);	// 切换动画
			wanLayout.startAnimation(fadeAnim);
			break;
			
		case PAGE_LAN:
			settingTitleText.setText(getResources().getString(R.string.network_lan));
			requestLanInfo();
			
			lanLayout.setVisibility(View.VISIBLE);
			fadeAnim = AnimationUtils.loadAnimation(this, R.anim.alpha);
			lanLayout.startAnimation(fadeAnim);
			break;
			
		case PAGE_WIFI:
			settingTitleText.setText(getResources().getString(R.string.network_wifi));
			saveButton.setEnabled(true);
			
			wifiLayout.setVisibility(View.VISIBLE);
			fadeAnim = AnimationUtils.loadAnimation(this, R.anim.alpha);
			wifiLayout.startAnimation(fadeAnim);
			break;
		}
	}
	
	/**
	 * Shows only the panel for connectMethodIndex. For example, 2 shows the static layout and the
	 * save button, labelled with connectMethodNames[2]. WDS (-1) shows the dynamic text but hides
	 * save.
	 */
	private void updateWanMethodView(){
		pppoeLayout.setVisibility(View.GONE);
		wanStaticLayout.setVisibility(View.GONE);
		wanDynamicText.setVisibility(View.GONE);
		
		switch(connectMethodIndex){
		case 0:
			pppoeLayout.setVisibility(View.VISIBLE);
			break;
			
		case 1:
			wanDynamicText.setVisibility(View.VISIBLE);
			break;
			
		case 2:
			wanStaticLayout.setVisibility(View.VISIBLE);
			break;
			
		case -1: // WDS
			wanDynamicText.setVisibility(View.VISIBLE);
			break;
		}
		
		// -1 needs its own branch because indexing connectMethodNames with -1 would throw
		// ArrayIndexOutOfBoundsException, so the label comes from the network_wds string instead.
		if(-1 == connectMethodIndex){
			saveButton.setVisibility(View.INVISIBLE);
			methodText.setText(getResources().getString(R.string.network_wds));
		} else {
			saveButton.setVisibility(View.VISIBLE);
			methodText.setText(connectMethodNames[connectMethodIndex]);
		}
	}
	
	private boolean checkIpField(String strIP, int resId){
		boolean checked = false;
		if(StringUtils.isEmpty(strIP))
			appendError(resId, R.string.check_empty);
		else{
			if(!InputValidator.isValidIp(strIP))
				appendError(resId, R.string.check_ipv4);
			else if(!InputValidator.isLengthInRange(strIP, 7, 15))
				appendError(resId, R.string.check_between_7_15);
			else
				checked = true;
		}
		return checked;
	}
	
	/**
	 * Puts a newline only between entries, so the text never starts with a blank line. Each entry
	 * is the field label, a space, and the message.
	 */
	private void appendError(int resId, int message){
		if(0 != (errorMessages.length()))
			errorMessages.append("\n");
		errorMessages.append(getResources().getString(resId) + " " +
			getResources().getString(message));
	}
	
	/**
	 * Chooses the WAN checks by connectMethodIndex, not by settingPage. Dynamic IP always passes,
	 * and WDS (-1) or any other value returns false.
	 */
	private boolean validateCurrentPage(){
		boolean validated = false;
		errorMessages = new StringBuffer();
		switch(connectMethodIndex)
		{
		case 0: // PPPoE
			validated = this.validatePppoe();
			break;
			
		case 1: // 动态IP
			validated = true;
			break;
			
		case 2: // 静态IP
			validated = this.validateStatic();
			break;
		}
		return validated;
	}
	/**
	 * Shows whatever the most recent validation collected. The dialog cannot be cancelled and
	 * closes through its single OK button.
	 */
	private void showInputErrors(){
		AlertDialog.Builder inputErrorDialog = new AlertDialog.Builder(this);
		inputErrorDialog.setCancelable(false);
		inputErrorDialog.setTitle(getResources().getString(R.string.input_error));
		inputErrorDialog.setMessage(errorMessages.toString());
		inputErrorDialog.setNeutralButton(R.string.BtnOK, new NetworkDialogCancelListener(this));
		inputErrorDialog.create().show();
	}
	
	
	/**
	 * Every check runs, so one dialog can list both IP and mask errors. Returns true only when the
	 * IP passes checkIpField and the octet rule, and the mask passes both of its checks.
	 */
	private boolean validateLan(){
		boolean validated = false;
	    errorMessages = new StringBuffer();
	    boolean flag = true;
	    if(!checkIpField(lanIpEdit.getText().toString().trim(), R.string.network_ip_address))
			flag = false;
	    else {	// 检测ip是否符合规定
	    	String lanIp = lanIpEdit.getText().toString().trim();
	    	// Takes the text after the last '.'. If there is no dot, lastIndexOf gives -1, so the
	    	// whole string is used.
	    	String ipStr = lanIp.substring(lanIp.lastIndexOf(".")+1,lanIp.length());
			try{
				int ip = Integer.valueOf(ipStr);	// 检测ip
				if((ip >= 20) && (ip < 40)){
					appendError(R.string.network_ip_address, R.string.check_ip_20_39);
					flag = false;
				}
			}catch(Exception e){
				appendError(R.string.network_ip_address, R.string.check_ip_20_39);
				flag = false;
			}
	    }
		if(checkIpField(lanSubnetMaskEdit.getText().toString().trim(), R.string.network_subnet_mask)){
			if(!InputValidator.isValidNetmask(lanSubnetMaskEdit.getText().toString().trim())){
				appendError(R.string.network_subnet_mask, R.string.check_mask);
			}
			else validated = flag;
		}
		
		return validated;
	}
	
	/**
	 * Both SSIDs must be non-empty. Each password must pass isPrintableAscii and then be either
	 * empty or at least 8 characters long. Empty matches saveWifi's "none" encryption; for
	 * example, "abc" fails because its length of 3 is non-zero and under 8.
	 */
	private boolean validateWifi(){
		boolean validated = false;
	    errorMessages = new StringBuffer();
	    boolean flag = true;
	    
	    if(StringUtils.isEmpty(homeSsidEdit.getText().toString())){
	    	appendError(R.string.network_wifi_home_ssid, R.string.check_empty);
	    	flag = false;
	    }
	    if(!InputValidator.isPrintableAscii(homePwdEdit.getText().toString())){
	    	appendError(R.string.network_wifi_home_pwd, R.string.check_letter_digit_char);
	    	flag = false;
	    }
	    else if((homePwdEdit.getText().toString().length() < 8) && (homePwdEdit.getText().toString().length() != 0)){
	    	appendError(R.string.network_wifi_home_pwd, R.string.check_minlength_8);
	    	flag = false;
	    }

	    if(StringUtils.isEmpty(guestSsidEdit.getText().toString())){
	    	appendError(R.string.network_wifi_guest_ssid, R.string.check_empty);
	    	flag = false;
	    }
	    // A guest password error does not clear flag, but it skips the final else, so the result
	    // stays false. validated becomes flag only when the guest password passes.
	    if(!InputValidator.isPrintableAscii(guestPwdEdit.getText().toString())){
	    	appendError(R.string.network_wifi_guest_pwd, R.string.check_letter_digit_char);
	    }
	    else if((guestPwdEdit.getText().toString().length() < 8) && (guestPwdEdit.getText().toString().length() != 0)){
	    	appendError(R.string.network_wifi_guest_pwd, R.string.check_minlength_8);
	    }
		
	    else validated = flag;
		return validated;
	}
	/**
	 * Requires a non-empty trimmed account and a password that passes isPrintableAscii. Returns
	 * true only when both hold. It appends to the buffer without resetting it.
	 */
	private boolean validatePppoe(){
		boolean validated = false;
		boolean flag = true;
		if(StringUtils.isEmpty(pppoeAccountEdit.getText().toString().trim())){
			appendError(R.string.network_pppoe_account, R.string.check_empty);
			flag = false;
		}
		if(!InputValidator.isPrintableAscii(pppoePwdEdit.getText().toString().trim())){
			appendError(R.string.network_pppoe_pwd, R.string.check_letter_digit_char);
		}
		else validated = flag;
		return validated;
	}
	/**
	 * IP and mask are required. Gateway and both DNS fields are optional and are checked only when
	 * non-empty, with the same format and 7 to 15 length rules. isValidNetmask runs only after the
	 * mask passes checkIpField. Every field is checked, so all errors are collected.
	 */
	private boolean validateStatic(){
		boolean validated = false;
		boolean flag = true;
		if(!checkIpField(wanIpEdit.getText().toString().trim(), R.string.network_ip_address)){
			flag = false;
		}
		if(!checkIpField(wanSubnetMaskEdit.getText().toString().trim(), R.string.network_subnet_mask))
			flag = false;
		else
			if(!InputValidator.isValidNetmask(wanSubnetMaskEdit.getText().toString().trim())){
				appendError(R.string.network_subnet_mask, R.string.check_mask);
				flag = false;
			}
		if(!StringUtils.isEmpty(wanGatewayEdit.getText().toString().trim())){
			if(!InputValidator.isValidIp(wanGatewayEdit.getText().toString().trim())){
				appendError(R.string.network_gateway, R.string.check_ipv4);
				flag = false;
			}
			else
				if(!InputValidator.isLengthInRange(wanGatewayEdit.getText().toString().trim(), 7, 15)){
					appendError(R.string.network_gateway, R.string.check_between_7_15);
					flag = false;
				}
		}
		if(!StringUtils.isEmpty(wanDns1Edit.getText().toString().trim())){
			if(!InputValidator.isValidIp(wanDns1Edit.getText().toString().trim())){
				appendError(R.string.network_dns_one, R.string.check_ipv4);
				flag = false;
			}
			else
				if(!InputValidator.isLengthInRange(wanDns1Edit.getText().toString().trim(), 7, 15)){
	 	    		appendError(R.string.network_dns_one, R.string.check_between_7_15);
						
					flag = false;
				}
		}
		if(!StringUtils.isEmpty(wanDns2Edit.getText().toString().trim())){
			if(!InputValidator.isValidIp(wanDns2Edit.getText().toString().trim())){
				appendError(R.string.network_dns_two, R.string.check_ipv4);
				flag = false;
			}
			else
				if(!InputValidator.isLengthInRange(wanDns2Edit.getText().toString().trim(), 7, 15)){
					appendError(R.string.network_dns_two, R.string.check_between_7_15);
					flag = false;
				}
		}
		validated = flag;
		return validated;
	}
	
	// 显示确定重置ZIGBEE对话框
	private void showResetZigbeeDialog(){
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setCancelable(false);
		dialog.setTitle(R.string.warning);
		dialog.setMessage(R.string.reset_zigbee);
		dialog.setPositiveButton(R.string.BtnOK, new NetworkResetConfirmListener(this));
		dialog.setNegativeButton(R.string.BtnCancel, new NetworkDialogCloseListener(this));
		dialog.create().show();
	}
	
	// 刷新网络状态项
	private void refreshStatusItems(){
		if(null != AppState.wanStatus){
		String wanName = AppState.wanStatus.getDisplayName();
		String wanMethod = AppState.wanStatus.getProtoLabel();
		String wanIp = AppState.wanStatus.getIpAddr();
		
		// trueValue.equals(null) is false, so a missing connected value shows as not connected.
		String connected = trueValue.equals(AppState.wanStatus.getConnected()) ? getResources().getString(R.string.network_wlan_connect) : getResources().getString(R.string.network_wlan_not_connect);
		
		// The WAN text is the status, the method and a second IP line. When the IP is empty, the
		// common_default string stands in, while the LAN block below simply omits its IP line.
		String wanDetail = getResources().getString(R.string.network_status) + connected + " " + getResources().getString(R.string.network_method) + wanMethod;
		if(!wanIp.equals(""))
			wanDetail = wanDetail + "\n" + getResources().getString(R.string.network_ip) + wanIp;
		else
			wanDetail = wanDetail + "\n" + getResources().getString(R.string.network_ip) + getResources().getString(R.string.common_default);
		NetworkItem wanItem = new NetworkItem(this, wanName, wanDetail);
		statusItems.set(0, wanItem);
		}
		if(null != AppState.lanInfo){
		String lanName = AppState.lanInfo.getDisplayName();
		String lanIp = AppState.lanInfo.getIpaddr();

		String connected = trueValue.equals(AppState.lanInfo.getConnected()) ? getResources().getString(R.string.network_wlan_connect) : getResources().getString(R.string.network_wlan_not_connect);
		
		String lanDetail = getResources().getString(R.string.network_status) + connected;
		if(!lanIp.equals(""))
			lanDetail = lanDetail + "\n" + getResources().getString(R.string.network_ip) + lanIp;
		
		NetworkItem lanItem = new NetworkItem(this, lanName, lanDetail);
		statusItems.set(1, lanItem);
		}
		
		listAdapter.notifyDataSetChanged();
	}
	
	// 请求无线网络设置信息
	private void requestWifiInfo(){
		// The response goes to responseCallback, as it does for the LAN/WAN status request below.
		NetworkTasks.loadWifiDeviceInfos(responseCallback);
	}
	
	// 请求网络状态
	private void requestNetworkStatus(){
		NetworkTasks.loadLanWanInfo(responseCallback);
	}
	
	// 加载wlan设置到界面
	private void loadWifiConfig(){	
		// Expects AppState.wifiConfig and its home and guest entries to be present, since unlike
		// the LAN and WAN loaders it does no null check. A hidden value of "0" means open,
		// matching the "0" saveWifi writes for a checked toggle.
		boolean modeHomeOpen = (AppState.wifiConfig.getHome().hidden).equals(zeroValue);	// 判断该无线发射装置的开关状态
		boolean modeGuestOpen = (AppState.wifiConfig.getGuest().hidden).equals(zeroValue);
		
		homeOpenToggle.setChecked(modeHomeOpen);			// home设置发射开关
		guestOpenToggle.setChecked(modeGuestOpen);			// guest设置发射开关
		
		homeSsidEdit.setText(AppState.wifiConfig.getHome().ssid);	// home SSID
		homePwdEdit.setText(AppState.wifiConfig.getHome().key);		// home 密码
		
		guestSsidEdit.setText(AppState.wifiConfig.getGuest().ssid);	// guest SSID
		guestPwdEdit.setText(AppState.wifiConfig.getGuest().key);		// guest 密码
		
		// Builds the WiFi status entry from both SSIDs and replaces index 2.
		String detail = "家庭网络SSID: " + AppState.wifiConfig.getHome().ssid + "\n";
		detail += "来宾网络SSID: " + AppState.wifiConfig.getGuest().ssid;
		NetworkItem wifiItem = new NetworkItem(this, "WiFi", detail);
		statusItems.set(2, wifiItem);
		listAdapter.notifyDataSetChanged();
	}
	
	// 请求lan设置信息
	private void requestLanInfo(){
		NetworkTasks.loadLanInfo(responseCallback);
	};
	
	// 加载lan配置信息
	private void loadLanConfig(){
		// When this object is null the LAN fields are left unchanged.
		if(null != AppState.networkDevice2){
			lanIpEdit.setText(AppState.networkDevice2.getIpAddr());
			lanSubnetMaskEdit.setText(AppState.networkDevice2.getNetmask());
			lanMacText.setText(AppState.networkDevice2.getMac());
		}
	}
	
	// 请求wan网络信息
	private void requestWanInfo(){
		NetworkTasks.loadWanInfo(responseCallback);
	}
	
	// 加载wan配置信息
	private void loadWanConfig(){
		if(null != AppState.wanConnection){
			if(AppState.wanConnection.getProto().equals(connectMethodKeys[0])){
				connectMethodIndex = 0; // PPPOE
				pppoeServiceName = AppState.wanConnection.getDns(); // PPPOE连接名
				pppoeAccountEdit.setText(AppState.wanConnection.getUsername()); // 帐号
				pppoePwdEdit.setText(AppState.wanConnection.getPassword()); // 密码
			} else if(AppState.wanConnection.getProto().equals(connectMethodKeys[1])){
				connectMethodIndex = 1; // 动态IP
			} else if(AppState.wanConnection.getProto().equals(connectMethodKeys[2])){
				connectMethodIndex = 2; // 静态IP
				wanIpEdit.setText(AppState.wanConnection.getIpAddr()); // wan ip
				wanSubnetMaskEdit.setText(AppState.wanConnection.getNetmask()); // wan 子网掩码
				wanGatewayEdit.setText(AppState.wanConnection.getGateway()); // wan 默认网关
				wanDns1Edit.setText(AppState.wanConnection.getDns()); // wan dns 1
				wanDns2Edit.setText(AppState.wanConnection.getSpareDns()); // wan dns 2
			} else if(AppState.wanConnection.getProto().equals(connectMethodKeys[3]))
				connectMethodIndex = -1; // WDS
			updateWanMethodView();
			methodText.setEnabled(true);
		}
	}
	
	// 设置pppoe连接方式
	private void savePppoe(String strUser, String strPwd, String strLabel){
		NetworkTasks.setPppoeWanInfo(strUser, strPwd, strLabel, responseCallback);
	}
	
	// 提交lan设置
	private void saveLan(){
		NetworkTasks.setLanDeviceInfo(
					lanIpEdit.getText().toString().trim(), 
					lanSubnetMaskEdit.getText().toString().trim(), 
					responseCallback
		);
	}
	
	// 提交wlan设置
	private void saveWifi(){
		// homeToggle and guestToggle give "disabled", and the open toggles give "hidden". A
		// checked toggle sends "0" and an unchecked one "1".
		boolean modeHome = homeToggle.isChecked(); // 判断该无线发射装置的开关状态
		boolean modeGuest = guestToggle.isChecked();
		boolean modeHomeOpen = homeOpenToggle.isChecked(); //开关
		boolean modeGuestOpen = guestOpenToggle.isChecked();
		
		String modeHomeState = modeHome ? "0" : "1";
		String modeHomeOpenState = modeHomeOpen ? "0" : "1";
		
		String modeGuestState = modeGuest ? "0" : "1";
		String modeGuestOpenState = modeGuestOpen ? "0" : "1";
		
		String home_ssid = homeSsidEdit.getText().toString().trim();
		String home_key = homePwdEdit.getText().toString().trim();
		
		String guest_ssid = guestSsidEdit.getText().toString().trim();
		String guest_key = guestPwdEdit.getText().toString().trim();
		
		// An empty key means an open network. For example, a home toggle that is on, an open
		// toggle that is off and an empty key produce disabled "0", hidden "1" and encryption
		// "none".
		if(home_key.equals(""))
			homeEncryption = "none";
		else
			homeEncryption = "psk-mixed";
		
		if(guest_key.equals(""))
			guestEncryption = "none";
		else
			guestEncryption = "psk-mixed";
		
		
		HashMap wlan1 = new HashMap();
		wlan1.put("ssid", home_ssid);
		wlan1.put("key", home_key);
		wlan1.put("disabled", modeHomeState);
		wlan1.put("hidden", modeHomeOpenState);
		wlan1.put("encryption", homeEncryption);  
	
		
		HashMap wlan2 = new HashMap();
		wlan2.put("ssid", guest_ssid);
		wlan2.put("key", guest_key);
		wlan2.put("disabled", modeGuestState);
		wlan2.put("hidden", modeGuestOpenState);
		wlan2.put("encryption", guestEncryption);  
		
		// The list order is home first, then guest. The response goes to a
		// NetworkMessageDispatcher rather than to responseCallback.
		ArrayList wlan = new ArrayList();
		wlan.add(wlan1);
		wlan.add(wlan2);
		
		NetworkTasks.setWifiDeviceInfos(wlan, new NetworkMessageDispatcher(this));
		
	};
	
	// 请求动态IP
	private void requestConnectMethod(){
		// Sends the dynamic-IP WAN setting, which needs no field values.
		NetworkTasks.setDynamicWanInfo(responseCallback);
	}
	
	// 提交pppoe/静态IP的设置
	private void submitWan(){
		// WDS (-1) matches no case, so nothing is sent.
		switch(connectMethodIndex)
		{
		case 0: // PPPoE
			this.savePppoe(pppoeAccountEdit.getText().toString().trim(), pppoePwdEdit.getText().toString().trim(), pppoeServiceName);
			break;
			
		case 1: // 动态IP
			requestConnectMethod();
			break;
			
		case 2: // 静态IP
			this.saveStatic(
						wanIpEdit.getText().toString().trim(), 
						wanSubnetMaskEdit.getText().toString().trim(), 
						wanGatewayEdit.getText().toString().trim(), 
						wanDns1Edit.getText().toString().trim(), 
						wanDns2Edit.getText().toString().trim()
			);
			break;
		}
	}

	// 设置静态IP
	private void saveStatic(String ip, String mask, String gateway, String dns1, String dns2){
		NetworkTasks.setStaticWanInfo(ip, mask, gateway, dns1, dns2, responseCallback);
	}

	// 向服务器请求改变无线开关状态
	private void setWifiEnabled(String wifiType, boolean enable){
		// Maps the flag to "on" or "off". The reply goes to a NetworkNoopMessageListener.
		NetworkTasks.setWifiTurn(wifiType, enable ? "on" : "off", new NetworkNoopMessageListener(this));
	}
	
	// 显示连接方式选择框
	private void showConnectMethodDialog(){
		// connectMethodIndex is the pre-checked item. For WDS the value is -1, which Android
		// treats as no item checked. NetworkDialogConfirmListener handles the choice.
		new AlertDialog.Builder(this)
			.setTitle(R.string.network_connect_method)
			.setSingleChoiceItems(connectMethodNames, connectMethodIndex, new NetworkDialogConfirmListener(this))
			.setNegativeButton(R.string.network_cancel, new NetworkDialogNoopListener(this))
			.create().show();
	}
	
	/**
	 * Performs no validation itself. It only sends the page chosen by settingPage.
	 */
	private void submitSettings(){
		switch(settingPage){
		case PAGE_WAN: // 提交wan设置
			this.submitWan();
			break;
			
		case PAGE_LAN: // 提交lan设置
			this.saveLan();
			break;
			
		case PAGE_WIFI: // 提交wifi设置
			this.saveWifi();
			break;
		}
	}
	
	// 显示系统警告
	private void showNetworkWarning(){
		// The dialog cannot be cancelled. OK goes to NetworkSaveConfirmListener and Cancel to
		// NetworkDialogHideListener.
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setCancelable(false);
		dialog.setTitle(getResources().getString(R.string.warning));
		dialog.setMessage(getResources().getString(R.string.network_warning));
		dialog.setPositiveButton(R.string.BtnOK, new NetworkSaveConfirmListener(this));
		dialog.setNegativeButton(R.string.BtnCancel, new NetworkDialogHideListener(this));
		dialog.create().show();
	}
	
	/**
	 * Requests Wi-Fi data first, then LAN/WAN status. Runs at start-up and whenever the user
	 * returns from a settings page.
	 */
	private void reloadAll(){
		this.requestWifiInfo();
		this.requestNetworkStatus();
	}
	
	
	@Override
	public void onBackPressed() {
		// Back is handled in three steps. A visible wait dialog is dismissed first and nothing
		// else happens.
		if(null != waitDialog && waitDialog.isLoadingShowing()){
			waitDialog.dismiss();
			return;
		}
		// From a settings page, back returns to the status list. The negation always yields true
		// here, and the method selector and save button are disabled again until the next page is
		// opened.
		if(!onMainPage){
			rootLayout.setVisibility(View.VISIBLE);
			settingsLayout.setVisibility(View.GONE);
			onMainPage = !onMainPage;
			
			reloadAll();
			
			methodText.setEnabled(false);
			saveButton.setEnabled(false);
			
			fadeAnim = AnimationUtils.loadAnimation(this, R.anim.alpha);
			rootLayout.startAnimation(fadeAnim);
		} else {
			// On the main page the activity finishes. overridePendingTransition exists only from
			// API level 5, hence the version check.
			super.onBackPressed();
			if(AppState.sdkVersion >= 5)
				overridePendingTransition(R.anim.in_to_right, R.anim.out_to_right);
		}
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// setContentView must come before bindViews, and bindViews must come before initState and
		// bindListeners, which use the bound views. reloadAll runs last, once the list and
		// callbacks are ready.
		setContentView(R.layout.network_activity);
		if(AppState.sdkVersion >= 5)
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		ExitApplication.getInstance().addActivity(this);
		activity = this;
		context = this;
		
		// 绑定界面上的组件
		bindViews();
		
		// 初始化
		initState();
		
		// 绑定组件事件
		bindListeners();
		
		// 加载数据
		reloadAll();

	}
	
	// 消除可能存在的等待窗口
	@Override
	protected void onDestroy() {
		// The wait dialog is dismissed before the activity is destroyed, so it does not stay
		// attached to a window that is going away.
		if(null != waitDialog && waitDialog.isLoadingShowing()){
			waitDialog.dismiss();
		}
		super.onDestroy();
	}
	
	// 供外部监听器与回调访问内部状态
	public static boolean isCurrentPageValid(NetworkActivity activity){
		return activity.validateCurrentPage();
	}
	
	public static void showInputErrorsOf(NetworkActivity activity){
		activity.showInputErrors();
	}
	
	public static boolean isWifiBusy(NetworkActivity activity){
		return activity.wifiBusy;
	}
	
	public static void showNetworkWarningOf(NetworkActivity activity){
		activity.showNetworkWarning();
	}
	
	public static void submitSettingsOf(NetworkActivity activity){
		activity.submitSettings();
	}
	
	public static boolean isLanValid(NetworkActivity activity){
		return activity.validateLan();
	}
	
	public static boolean isWifiValid(NetworkActivity activity){
		return activity.validateWifi();
	}
	
	public static void showResetZigbeeDialogOf(NetworkActivity activity){
		activity.showResetZigbeeDialog();
	}
	
	/**
	 * Returns -1 when the loaded WAN protocol is WDS.
	 */
	public static int getConnectMethodIndex(NetworkActivity activity){
		return activity.connectMethodIndex;
	}
	
	public static void updateWanMethodViewOf(NetworkActivity activity){
		activity.updateWanMethodView();
	}
	
	public static ResponseCallback getResponseCallback(NetworkActivity activity){
		return activity.responseCallback;
	}
	
	public static Handler getMessageHandler(NetworkActivity activity){
		return activity.messageHandler;
	}
	
	/**
	 * Expects PAGE_WAN, PAGE_LAN or PAGE_WIFI. Any other value makes submitSettings do nothing.
	 */
	public static void setSettingPage(NetworkActivity activity, int settingPage){
		activity.settingPage = settingPage;
	}
	
	public static void setLastCheckedButton(NetworkActivity activity, CompoundButton lastCheckedButton){
		activity.lastCheckedButton = lastCheckedButton;
	}
	
	public static void showToggleWarningOf(NetworkActivity activity, CompoundButton button, boolean isChecked){
		activity.showToggleWarning(button, isChecked);
	}
	
	public static void setHomeEncryption(NetworkActivity activity, String homeEncryption){
		activity.homeEncryption = homeEncryption;
	}
	
	public static void setWifiEnabledOf(NetworkActivity activity, String wifiType, boolean enable){
		activity.setWifiEnabled(wifiType, enable);
	}
	
	/**
	 * Despite its name, this writes the saving flag that isSaving reads.
	 */
	public static void setWifiLoaded(NetworkActivity activity, boolean saving){
		activity.saving = saving;
	}
	
	public static Activity getHostActivity(NetworkActivity activity){
		return activity.activity;
	}
	
	public static void showSettingPageOf(NetworkActivity activity, int settingType){
		activity.showSettingPage(settingType);
	}
	
	public static void setGuestEncryption(NetworkActivity activity, String guestEncryption){
		activity.guestEncryption = guestEncryption;
	}
	
	public static void setWanConfigLoaded(NetworkActivity activity, boolean wanConfigLoaded){
		activity.wanConfigLoaded = wanConfigLoaded;
	}
	
	public static Context getAppContext(NetworkActivity activity){
		return activity.context;
	}
	
	/**
	 * Values other than -1 are used as an index into connectMethodNames by updateWanMethodView, so
	 * anything outside 0 to 2 throws there.
	 */
	public static void setConnectMethodIndex(NetworkActivity activity, int connectMethodIndex){
		activity.connectMethodIndex = connectMethodIndex;
	}
	
	public static void setWifiChanged(NetworkActivity activity, boolean wifiChanged){
		activity.wifiChanged = wifiChanged;
	}
	
	public static void refreshStatusOf(NetworkActivity activity){
		activity.refreshStatusItems();
	}
	
	/**
	 * onBackPressed reads this flag to decide whether back returns to the list or finishes the
	 * activity.
	 */
	public static void setOnMainPage(NetworkActivity activity, boolean onMainPage){
		activity.onMainPage = onMainPage;
	}
	
	public static void loadWanConfigOf(NetworkActivity activity){
		activity.loadWanConfig();
	}
	
	public static void setWifiBusy(NetworkActivity activity, boolean wifiBusy){
		activity.wifiBusy = wifiBusy;
	}
	
	public static Button getSaveButton(NetworkActivity activity){
		return activity.saveButton;
	}
	
	public static void loadLanConfigOf(NetworkActivity activity){
		activity.loadLanConfig();
	}
	
	public static ProgressBar getHomeProgress(NetworkActivity activity){
		return activity.homeProgress;
	}
	
	public static ProgressBar getGuestProgress(NetworkActivity activity){
		return activity.guestProgress;
	}
	
	public static ProgressBar getHomeOpenProgress(NetworkActivity activity){
		return activity.homeOpenProgress;
	}
	
	public static ProgressBar getGuestOpenProgress(NetworkActivity activity){
		return activity.guestOpenProgress;
	}
	
	public static ToggleButton getHomeToggle(NetworkActivity activity){
		return activity.homeToggle;
	}
	
	public static ToggleButton getGuestToggle(NetworkActivity activity){
		return activity.guestToggle;
	}
	
	public static ToggleButton getHomeOpenToggle(NetworkActivity activity){
		return activity.homeOpenToggle;
	}
	
	public static ToggleButton getGuestOpenToggle(NetworkActivity activity){
		return activity.guestOpenToggle;
	}
	
	public static void loadWifiConfigOf(NetworkActivity activity){
		activity.loadWifiConfig();
	}
	
	public static LoadingDialog getWaitDialog(NetworkActivity activity){
		return activity.waitDialog;
	}
	
	public static CompoundButton getLastCheckedButton(NetworkActivity activity){
		return activity.lastCheckedButton;
	}
	
	public static boolean isWifiChanged(NetworkActivity activity){
		return activity.wifiChanged;
	}
	
	public static boolean isSaving(NetworkActivity activity){
		return activity.saving;
	}
	
	public static boolean isWanConfigLoaded(NetworkActivity activity){
		return activity.wanConfigLoaded;
	}
	
	/**
	 * Returns the field itself, so callers change the list that refreshStatusItems and
	 * loadWifiConfig update by index.
	 */
	public static List<NetworkItem> getStatusItems(NetworkActivity activity){
		return activity.statusItems;
	}
	
	public static LinearLayout getRootLayout(NetworkActivity activity){
		return activity.rootLayout;
	}
	
	public static LinearLayout getSettingsLayout(NetworkActivity activity){
		return activity.settingsLayout;
	}
	
	public static void showConnectMethodDialogOf(NetworkActivity activity){
		activity.showConnectMethodDialog();
	}
	
	public static int getSettingPage(NetworkActivity activity){
		return activity.settingPage;
	}
}
