/*
 * Shows the Wi-Fi clients of either the home or the guest network, chosen by the intent extra
 * "type", and lets the user filter them by type, open one client's details, rename it, change its
 * connect method or force it off the network. onCreate reads the extras, binds the views, shows a
 * loading dialog and calls refreshSubscription, which issues two AboxApi requests whose replies go
 * to connectionCallback. buildDeviceList turns AppState.getWifiClients() into items stored in both
 * allItems and displayedItems, and applyFilter narrows displayedItems from allItems. The list view
 * and the detail view share displayedItems, indexed by selectedItemIndex, and isListMode records
 * which of the two layouts is showing. The static accessors at the end let code outside the class
 * read and change private fields and call private methods.
 */
package com.dalnofen.abox.phone.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnofen.abox.phone.amazingbox_phone.R;
import com.dalnofen.abox.phone.common.ExitApplication;
import com.dalnofen.abox.phone.widget.DeviceSubLayout;
import com.dalnofen.abox.phone.widget.FilterView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import unnamed.ImageLoader;
import unnamed.DeviceSubWifiAdapter;
import unnamed.DeviceSubWifiCancelListener;
import unnamed.DeviceSubWifiDismissListener;
import unnamed.DeviceSubWifiDismissListener2;
import unnamed.DeviceSubWifiHandler;
import unnamed.DeviceSubWifiItem;
import unnamed.DeviceSubWifiItemClickListener;
import unnamed.DeviceSubWifiLayoutListener;
import unnamed.DeviceSubWifiMessenger;
import unnamed.DeviceSubWifiNoopListener;
import unnamed.DeviceSubWifiPasswordListener;
import unnamed.DeviceSubWifiRetryListener;
import unnamed.DeviceSubWifiTypeSelectListener;
import unnamed.AboxApi;
import unnamed.AnimationUtil;
import unnamed.AppState;
import unnamed.RequestParams;
import unnamed.FilterItem;
import unnamed.LoadingDialog;
import unnamed.NamedIdListCopy;
import unnamed.ResponseCallback;
import unnamed.WifiClient;

/**
 * The activity is its own click listener, and onClick tells the source apart by comparing the view
 * reference against each bound view.
 */
public class DeviceSubWifiActivity extends BaseFragmentActivity implements View.OnClickListener
{
    private final String tagName = DeviceSubWifiActivity.class.getSimpleName();

    /**
     * Keys under which the starting intent passes the network type, the title shown in the header
     * and the header's info line.
     */
    private final String typeKey = "type";
    private final String nameKey = "name";
    private final String infoKey = "info";

    /**
     * Values sent to fetchWifiAllInfoOf: "guest" when deviceType is 1, "home" for any other value.
     */
    private final String homeKey = "home";
    private final String guestKey = "guest";

    /**
     * 1 selects the guest network and its icon; every other value, including the default 0, is
     * treated as the home network.
     */
    private int deviceType = 0;
    private String deviceName;
    private String deviceInfo;

    private LinearLayout rootLayout;
    private RelativeLayout filterPanel;
    private LinearLayout listLayout;
    private LinearLayout statusLayout;

    private LinearLayout backLayout;
    private LinearLayout filterLayout;
    private LinearLayout filterFinishButton;
    private DeviceSubLayout subLayout;
    private ListView wifiListView;

    private TextView ipAddressText;
    private TextView deviceNameText;
    private TextView deviceTypeText;
    private TextView macAddressText;
    private TextView signalText;

    private FilterView filterView;
    private Button forceButton;

    /**
     * Shared with wifiListView in initUi; each change to displayedItems is followed by
     * notifyDataSetChanged so the list redraws.
     */
    private DeviceSubWifiAdapter adapter = new DeviceSubWifiAdapter(this, null);

    /**
     * The items currently shown: a filtered subset of allItems holding the same item objects, in
     * the same order.
     */
    private List displayedItems = new ArrayList();
    /**
     * Every client from the last buildDeviceList call; applyFilter always starts again from this
     * list, so a filter can widen as well as narrow.
     */
    private List allItems = new ArrayList();
    /**
     * True while the list layout is showing, false while one client's detail layout is showing;
     * onBackPressed uses it to choose between leaving the activity and going back to the list.
     */
    private boolean isListMode = true;
    private boolean filterShown = false;
    /**
     * Index into connectMethods and connectMethodCodes that is preselected in the connect-method
     * dialog.
     */
    private int selectedMethodIndex = 0;
    /**
     * Index into displayedItems (not allItems) of the client shown in the detail view.
     */
    private int selectedItemIndex = 0;
    /**
     * Horizontal distance used by the filter slide animations; it starts at 320 and can be
     * replaced through setSlideDistance.
     */
    private int slideDistance = 320;

    /**
     * MAC of the client last shown by updateDetailView; disconnectDevice sends it and
     * onForceDisconnectClicked compares it with this phone's own MAC.
     */
    private String deviceMac = "";

    private LoadingDialog loadingDialog;
    private Context appContext;
    private Activity hostActivity;

    private ImageLoader backdrop;
    private ImageView backgroundImage;

    /**
     * This phone's Wi-Fi MAC in lower case; it stays empty when WifiManager or its connection info
     * is unavailable.
     */
    private String localMacAddress = "";

    /**
     * Names and ids of the connect methods, filled together from one NamedIdListCopy, so the same
     * index refers to the same method in both arrays; they stay null until loadFilterOptions finds
     * data.
     */
    private String[] connectMethods;
    private String[] connectMethodCodes;

    // ======== 回调处理 ========
    // 处理请求服务器的结果

    private ResponseCallback connectionCallback = new DeviceSubWifiMessenger(this);

    //请求结果处理handler
    private Handler handler = new DeviceSubWifiHandler(this);

    // ======== 内部方法 ========

    /**
     * 向服务器发送指令请求
     */
    private void sendCommand(String deviceEid, String deviceCode, String acceptEid)
    {
        // The reply arrives asynchronously through connectionCallback, like every other AboxApi
        // call in this class.
        AboxApi.addWifiEntry(2, deviceEid, deviceCode, acceptEid, null, connectionCallback);
    }

    /**
     * 根据筛选列表刷新
     */
    private void applyFilter(ArrayList typeList)
    {
        // Copy every item first, then drop the ones whose type is not in typeList.
        displayedItems.clear();
        Iterator it = allItems.iterator();

        while (it.hasNext())
        {
            displayedItems.add(it.next());
        }

        // Walking from the end means remove(i) only shifts items that have already been checked.
        // Example: items of types [phone, pc, phone] with typeList [pc] leave indexes 2 and 0
        // removed and only the pc item kept.
        for (int i = displayedItems.size() - 1; i >= 0; i--)
        {
            boolean isOk = false;
            Iterator ty = typeList.iterator();

            while (ty.hasNext())
            {
                // Exact, case-sensitive match between a checked filter name and the item's type;
                // an empty typeList therefore removes every item.
                if (((String)ty.next()).equals(((DeviceSubWifiItem)displayedItems.get(i)).type))
                {
                    isOk = true;
                    break;
                }
            }

            if (isOk == false)
            {
                displayedItems.remove(i);
            }
        }

        // The background image appears only when nothing is left to show.
        if (displayedItems.size() == 0)
        {
            backgroundImage.setVisibility(View.VISIBLE);
        }
        else
        {
            backgroundImage.setVisibility(View.INVISIBLE);
        }

        // The header info line is rebuilt from the filtered count, so with 3 of 5 clients kept it
        // reads the count text with "3".
        adapter.notifyDataSetChanged();
        String info = String.format(this.getResources().getString(R.string.device_connect_count), String.valueOf(displayedItems.size()));
        subLayout.setInfo(info);
    }

    /**
     * 变更列表显示，返回至设备列表显示状态
     */
    private void changeListDisplay()
    {
        // 设置列表显示可用
        listLayout.setVisibility(View.VISIBLE);
        // Returns from the detail layout to the list layout, undoing what the item-click path set
        // up.
        statusLayout.setVisibility(View.GONE);

        // 设置子标题显示
        subLayout.setTitle(deviceName);
        // deviceInfo is overwritten with the current filtered count rather than the value passed
        // in the intent.
        deviceInfo = String.format(this.getResources().getString(R.string.device_connect_count), displayedItems.size());
        subLayout.setInfo(deviceInfo);
        subLayout.hideNextArrow();
        subLayout.setImageBySrc("");
        subLayout.setImageBackgroundByIndex(1);
        subLayout.hideWifiSignal();

        // Same icon rule as initUi: guest icon only for deviceType 1.
        if (deviceType == 1)
        {
            subLayout.setImageByResId(R.drawable.icon_w_wifi_guest);
        }
        else
        {
            subLayout.setImageByResId(R.drawable.icon_w_wifi);
        }

        // 设置筛选菜单可用
        filterLayout.setVisibility(View.VISIBLE);

        // 设置当前是列表模式
        isListMode = true;

        // 动画切换
        Animation subWifiStatusOut = AnimationUtils.loadAnimation(this, R.anim.alpha_out);
        // Fades the detail layout out; its visibility has already been set to GONE above.
        statusLayout.startAnimation(subWifiStatusOut);

        // 重新获取设备信息
        refreshSubscription();
    }

    /**
     * 根据选择的设备更新
     */
    private void updateDetailView()
    {
        // 用选中的设备更新头上标题部分
        DeviceSubWifiItem item = (DeviceSubWifiItem) displayedItems.get(selectedItemIndex);

        // The header shows the selected client only in detail mode; in list mode only the detail
        // text fields below are filled.
        if (!isListMode)
        {
            // 设置标题显示
            subLayout.setTitle(item.name);

            // 设置标题下信息
            subLayout.setInfo(getResources().getString(R.string.device_sub_status_wifi_ip) + item.ip);

            // setIsDefault receives the opposite of isGuest, and isGuest comes from
            // WifiClient.isOldPath in buildDeviceList.
            if (item.isGuest)
            {
                subLayout.setIsDefault(false);
            }
            else
            {
                subLayout.setIsDefault(true);
            }

            // The image URL may carry the session query added in buildDeviceList when the scheme
            // is https.
            subLayout.setImageBySrc(item.imageUrl);
            subLayout.setDefaultAvatar();
            subLayout.setWifiSignal(item.signal);
        }

        // 设定详细信息部分
        deviceMac = item.mac;
        // These text fields are filled even in list mode, so they always reflect
        // selectedItemIndex.
        ipAddressText.setText(item.ip);
        deviceNameText.setText(item.name);
        deviceTypeText.setText(item.type);
        macAddressText.setText(item.mac);
        signalText.setText(item.signalText);

        // 默认设备类型
        if (connectMethods != null)
        {
            // Preselects the connect method whose name equals the item's type. Example: with
            // connectMethods [A, B, C] and type "B" the index becomes 1; when nothing matches, the
            // previous index is kept.
            for (int i = 0; i < connectMethods.length; i++)
            {
                if (connectMethods[i].equals(item.type))
                {
                    selectedMethodIndex = i;

                    break;
                }
            }
        }
    }

    /**
     * 改变设备名称对话框的显示
     */
    private void showRenameDialog()
    {
        // The edit field starts with the name currently shown, and the confirm listener receives
        // the field itself so it can read the edited text.
        final EditText e = new EditText(appContext);
        e.setText(deviceNameText.getText());
        // Not cancelable, so the dialog closes only through its two buttons.
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(R.string.device_sub_status_wifi_device_name)
                .setView(e)
                .setPositiveButton(R.string.device_confirm, new DeviceSubWifiPasswordListener(this, e))
                .setNegativeButton(R.string.device_cancel, new DeviceSubWifiCancelListener(this))
                .create().show();
    }

    /**
     * 改变设备接入类型
     */
    private void showConnectMethodDialog()
    {
        // Shows connectMethods with selectedMethodIndex checked; choosing an entry is handled by
        // DeviceSubWifiTypeSelectListener.
        new AlertDialog.Builder(this).setCancelable(false)
                .setTitle(R.string.network_connect_method)
                .setSingleChoiceItems(connectMethods, selectedMethodIndex, new DeviceSubWifiTypeSelectListener(this))
                .setNegativeButton(R.string.network_cancel, new DeviceSubWifiNoopListener(this))
                .create().show();
    }

    /**
     * 查询设备列表
     */
    private void fetchDevices()
    {
        // This local variable hides the int field of the same name: 1 maps to "guest", anything
        // else to "home".
        String deviceType = this.deviceType == 1 ? guestKey : homeKey;
        AboxApi.fetchWifiAllInfoOf(connectionCallback, deviceType);
    }

    /**
     * 创建显示设备列表
     */
    private void buildDeviceList()
    {
        // Rebuilds both lists from the shared AppState client map, so any filter applied earlier
        // is lost until applyFilter runs again.
        displayedItems.clear();
        allItems.clear();
        // The items follow the map's value iteration order, which HashMap does not define.
        HashMap clients = AppState.getWifiClients();
        String ip, name, type, mac, signalStatus, img;
        int signal;
        boolean isGuest;

        // A null map and an empty map both end in the empty state with the background image shown.
        if ((clients != null) && (clients.size() != 0))
        {
            for (Object mapValue : clients.values())
            {
                WifiClient client = (WifiClient) mapValue;

                // A client whose name is an empty string is shown under its default name.
                if (client.getName().equals(""))
                {
                    //客户端没有设置名称时，显示默认名称
                    name = client.getDefaultName();
                }
                else
                {
                    name = client.getName();
                }

                ip = client.getIp();
                img = client.getFullImageUrl();

                // When requests use https, the session query string from AppState is appended to
                // the image URL.
                if ("https".equals(RequestParams.getScheme()))
                {
                    img = img + AppState.sessionQuery;
                }
                else
                {
                    img = client.getFullImageUrl();
                }

                type = client.getDeviceTypeName();

                // A null or empty type name becomes "unknown", so every item has a type for
                // applyFilter and updateDetailView to compare.
                if (type == null)
                {
                    type = "unknown";
                }
                else if (type.equals(""))
                {
                    type = "unknown";
                }

                mac = client.getMac();
                signal = client.getSignal();
                signalStatus = client.getSignalText();
                // isOldPath supplies the isGuest flag that updateDetailView later reads.
                isGuest = client.isOldPath();
                // The same item object goes into both lists, so a change made through one list
                // shows in the other.
                DeviceSubWifiItem item = new DeviceSubWifiItem(this, name, ip, type, mac, signal, signalStatus, isGuest, img);
                displayedItems.add(item);
                allItems.add(item);
            }

            // The adapter is notified in both branches so the list view redraws after the clear
            // above.
            adapter.notifyDataSetChanged();
            backgroundImage.setVisibility(View.INVISIBLE);
        }
        else
        {
            // 提供背景图片
            adapter.notifyDataSetChanged();
            backgroundImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 加载各个选项
     */
    private void loadFilterOptions()
    {
        // Fills the filter panel and the connect-method arrays from the type list held in
        // AppState.
        NamedIdListCopy netType = AppState.namedIdListCopy;

        // With no data the method returns early, leaving connectMethods and connectMethodCodes as
        // they were, null on first use.
        if ((netType == null) || (netType.getNames() == null))
        {
            return;
        }

        ArrayList availableTypes = new ArrayList();
        ArrayList unavailableTypes = new ArrayList();

        // Every type starts checked, so the first use of the filter keeps all clients.
        for (int i = 0; i < netType.getNames().length; i++)
        {
            availableTypes.add(new FilterItem(true, netType.getNames()[i]));
        }

        // The unavailable list passed here is always empty.
        filterView.setFilterItems(unavailableTypes, availableTypes);

        // Built in the same order as the filter items above; the filter-finish branch of onClick
        // maps checked position i to connectMethods[i] on that basis.
        connectMethods = netType.getNames();
        connectMethodCodes = netType.getIds();
    }

    /**
     * 强制断开按钮的处理
     */
    private void onForceDisconnectClicked()
    {
        // 显示对话框
        if (localMacAddress.equals(deviceMac.toLowerCase()))
        {
            //断掉自己
            showSelfDisconnectDialog();
        }
        else
        {
            //断掉别人
            showOthersDisconnectDialog();
        }
    }

    /**
     * 断开选中的设备
     */
    private void disconnectDevice()
    {
        // Sends the MAC of the client last shown in the detail view.
        AboxApi.fetchByNameD(connectionCallback, deviceMac);
    }

    public void releaseResources()
    {
    }

    /**
     * The network type falls back to 0 (home) when the extra is absent.
     */
    private void readIntentExtras()
    {
        // 获得上一个传递过来的信息
        Intent currentIntent = getIntent();
        deviceType = currentIntent.getIntExtra(typeKey, 0);
        deviceName = currentIntent.getStringExtra(nameKey);
        deviceInfo = currentIntent.getStringExtra(infoKey);
    }

    private void bindViews()
    {
        rootLayout = (LinearLayout)findViewById(R.id.ll_device_wifi_root);
        filterPanel = (RelativeLayout)findViewById(R.id.rl_filter_wifi);
        listLayout = (LinearLayout)findViewById(R.id.ll_device_sub_wifi_list);
        statusLayout = (LinearLayout)findViewById(R.id.ll_device_sub_wifi_status);

        subLayout = (DeviceSubLayout)findViewById(R.id.dsl_device_wifi_title);
        wifiListView = (ListView)findViewById(R.id.lv_device_sub_wifi);
        backLayout = (LinearLayout)findViewById(R.id.ll_device_sub_wifi_back);
        filterLayout = (LinearLayout)findViewById(R.id.ll_device_wifi_filter);
        ipAddressText = (TextView)findViewById(R.id.tv_device_sub_wifi_ipaddr);
        deviceNameText = (TextView)findViewById(R.id.tv_device_sub_wifi_device_name);
        deviceTypeText = (TextView)findViewById(R.id.tv_device_sub_wifi_device_type);
        macAddressText = (TextView)findViewById(R.id.tv_device_sub_wifi_macaddr);
        signalText = (TextView)findViewById(R.id.tv_device_sub_wifi_signal);
        filterView = (FilterView)findViewById(R.id.fv_filter_wifi);
        // The finish button is looked up inside the filter view rather than the activity layout.
        filterFinishButton = (LinearLayout)filterView.findViewById(R.id.ll_filter_finish);
        forceButton = (Button)findViewById(R.id.btn_sub_wifi_force);
        backgroundImage = (ImageView)findViewById(R.id.iv_device_wifi_bg);
    }

    /**
     * Depends on bindViews having run and on appContext having been set.
     */
    private void initUi()
    {
        // 获取本地mac地址
        readLocalMacAddress();

        // The loading dialog is shown before any request is sent; onBackPressed and onDestroy
        // dismiss it if it is still up.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.showLoading(appContext, "", getResources().getString(R.string.common_loading));
        // ImageLoader is obtained with ratio 0.8; the result is kept in backdrop and is reachable
        // through getBackdrop.
        backdrop = ImageLoader.getInstance(appContext).setRatio(0.8f);

        // 设置列表显示可用
        listLayout.setVisibility(View.VISIBLE);
        statusLayout.setVisibility(View.GONE);

        // 设置子标题显示
        subLayout.setTitle(deviceName);
        subLayout.setInfo(deviceInfo);
        subLayout.hideNextArrow();
        subLayout.setItemBackground(R.drawable.box1);
        subLayout.setImageBySrc("");
        subLayout.setDefaultAvatar();
        subLayout.hideWifiSignal();

        if (deviceType == 1)
        {
            subLayout.setImageByResId(R.drawable.icon_w_wifi_guest);
        }
        else
        {
            subLayout.setImageByResId(R.drawable.icon_w_wifi);
        }

        // Attaches the adapter created at field initialisation, whose list was passed as null.
        wifiListView.setAdapter(adapter);
        selectedMethodIndex = 0;
        selectedItemIndex = 0;
        filterShown = false;
        // The filter button starts disabled; in the code shown here it is re-enabled only in the
        // filter-finish branch of onClick.
        filterLayout.setEnabled(false);
        // Adds a global layout listener to the root layout.
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new DeviceSubWifiLayoutListener(this));
    }

    private void bindListeners()
    {
        // Item taps are handled by DeviceSubWifiItemClickListener, built with this activity.
        wifiListView.setOnItemClickListener(new DeviceSubWifiItemClickListener(this));
        // 添加按钮侦听
        deviceNameText.setOnClickListener(this);
        deviceTypeText.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        filterLayout.setOnClickListener(this);
        filterFinishButton.setOnClickListener(this);
        forceButton.setOnClickListener(this);
    }

    /**
     * 启动的步骤
     */
    private void refreshSubscription()
    {
        // 获取WifiInfo
        fetchDevices();
        // 获取设备类型信息
        AboxApi.fetchDeviceTypes(connectionCallback);
    }

    /**
     * 读取设备自身mac
     */
    private void readLocalMacAddress()
    {
        // Either step may give null, so each one is checked before its result is used.
        WifiManager wifiMgr = (WifiManager)this.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo;

        if (wifiMgr == null)
        {
            wifiInfo = null;
        }
        else
        {
            wifiInfo = wifiMgr.getConnectionInfo();
        }

        if (wifiInfo != null)
        {
            // Stored in lower case so it can be compared with the lower-cased deviceMac in
            // onForceDisconnectClicked.
            localMacAddress = wifiInfo.getMacAddress().toLowerCase();
        }
    }

    // ======== 对用户操作的反应 ========

    /**
     * 断开其他用户的响应方法
     */
    protected void showOthersDisconnectDialog()
    {
        // Asks before disconnecting another client: OK goes to DeviceSubWifiRetryListener, Cancel
        // to DeviceSubWifiDismissListener.
        AlertDialog.Builder ad = new AlertDialog.Builder(this);
        ad.setMessage(R.string.force_disconnect_info_others);
        ad.setTitle(R.string.title_notice);
        ad.setPositiveButton(R.string.BtnOK, new DeviceSubWifiRetryListener(this));
        ad.setNegativeButton(R.string.BtnCancel, new DeviceSubWifiDismissListener(this));
        ad.create().show();
    }

    /**
     * 断开自己的响应方法
     */
    protected void showSelfDisconnectDialog()
    {
        // Shown when the selected client is this phone; it has only one neutral button, handled by
        // DeviceSubWifiDismissListener2.
        AlertDialog.Builder ad = new AlertDialog.Builder(this);
        ad.setMessage(R.string.force_disconnect_info_self);
        ad.setTitle(R.string.warning);
        ad.setNeutralButton(R.string.BtnOK, new DeviceSubWifiDismissListener2(this));
        ad.create().show();
    }

    @Override
    public void onBackPressed()
    {
        // A showing loading dialog takes the first back press, so leaving the activity or the
        // detail view needs a second press.
        if (loadingDialog != null && loadingDialog.isLoadingShowing())
        {
            loadingDialog.dismiss();
        }
        else
        {
            // Back leaves the activity only from the list; from the detail view it returns to the
            // list and re-fetches the data.
            if (isListMode)
            {
                // 返回
                super.onBackPressed();

                // The exit slide is applied only when AppState.sdkVersion is 5 or more, the same
                // check onCreate uses for the entry slide.
                if (AppState.sdkVersion >= 5)
                {
                    overridePendingTransition(R.anim.in_to_right, R.anim.out_to_right);
                }
            }
            else
            {
                // 切到列表场景
                changeListDisplay();
            }
        }
    }

    @Override
    public void onClick(View v)
    {
        // Tapping the detail name or type field opens the rename dialog or the connect-method
        // dialog.
        if (deviceNameText == v)
        {
            // 显示改变设备名称的对话框
            showRenameDialog();
        }
        else if (deviceTypeText == v)
        {
            showConnectMethodDialog();
        }
        else if (backLayout == v)
        {
            // 返回
            onBackPressed();
        }
        else if (filterLayout == v)
        {
            // While the panel is open the filter button and the list are disabled, and only the
            // finish button is enabled.
            filterLayout.setEnabled(false);
            filterFinishButton.setEnabled(true);
            wifiListView.setEnabled(false);
            // 显示筛选菜单
            filterPanel.setVisibility(View.VISIBLE);
            // 滑动显示
            AnimationUtil.animateProperty(rootLayout, "x", 0, -slideDistance);
            // With slideDistance 320 the root slides from 0 to -320 while the panel moves from 640
            // to 320, so the panel takes up the space the root leaves.
            AnimationUtil.animateProperty(filterPanel, "x", 2 * slideDistance, slideDistance);
        }
        else if (filterFinishButton == v)
        {
            // Collects the names of the checked filter entries, matched to connectMethods by
            // position.
            ArrayList filterTypes = filterView.getFilterTypes();
            ArrayList typeResult = new ArrayList();

            for (int i = 0; i < filterTypes.size(); i++)
            {
                if (((FilterItem)filterTypes.get(i)).isChecked())
                {
                    // Assumes the filter items come back in the order loadFilterOptions set them;
                    // connectMethods is filled only by that method.
                    typeResult.add(connectMethods[i]);
                }
            }

            // 进行筛选
            applyFilter(typeResult);

            // 控制UI
            filterLayout.setEnabled(true);
            // Restores the enabled states changed when the panel opened, then plays the opening
            // slide in reverse.
            wifiListView.setEnabled(true);
            filterFinishButton.setEnabled(false);

            // The reverse of the opening slide: with 320 the root returns from -320 to 0 and the
            // panel from 320 to 640.
            AnimationUtil.animateProperty(rootLayout, "x", -slideDistance, 0);
            AnimationUtil.animateProperty(filterPanel, "x", slideDistance, 2 * slideDistance);
        }
        else if (v == forceButton)
        {
            // 正常情况
            onForceDisconnectClicked();
        }
    }

    // ======== Activity 入口 ========

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Order matters here: the extras must be read before initUi uses deviceName and
        // deviceType, and the views must be bound before initUi, refreshSubscription's replies and
        // bindListeners use them.
        super.onCreate(savedInstanceState);
        // Registers this activity with the shared ExitApplication instance.
        ExitApplication.getInstance().addActivity(this);
        setContentView(R.layout.device_sub_wifi_activity);

        // 页面跳转动画
        if (AppState.sdkVersion >= 5)
        {
            // 前进
            overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        }

        // 设置执行初始值
        appContext = this;
        // appContext must be set before initUi, which passes it to LoadingDialog and
        // ImageLoader.
        hostActivity = this;

        // 获得上一个传递过来的信息
        readIntentExtras();

        // 初始化UI元素们
        bindViews();

        // 初始化UI结果的共通部分
        initUi();

        // 刷新设备列表信息的处理
        refreshSubscription();

        // 添加按钮的侦听
        bindListeners();
    }

    /**
     * Dismisses a still-showing loading dialog before the activity goes, since a dialog left
     * showing on a destroyed activity leaks its window.
     */
    @Override
    protected void onDestroy()
    {
        releaseResources();

        if (loadingDialog != null && loadingDialog.isLoadingShowing())
        {
            loadingDialog.dismiss();
        }

        super.onDestroy();
    }

    /**
     * The static methods from here to the end of the class only read or write one private field,
     * or call one private method, of the given activity.
     */
    public static TextView getDeviceNameText(DeviceSubWifiActivity activity)
    {
        return activity.deviceNameText;
    }

    public static TextView getMacAddressText(DeviceSubWifiActivity activity)
    {
        return activity.macAddressText;
    }

    public static void disconnectDeviceOf(DeviceSubWifiActivity wifiActivity)
    {
        wifiActivity.disconnectDevice();
    }

    public static RelativeLayout getFilterPanel(DeviceSubWifiActivity activity)
    {
        return activity.filterPanel;
    }

    public static LinearLayout getFilterLayout(DeviceSubWifiActivity activity)
    {
        return activity.filterLayout;
    }

    public static LinearLayout getListLayout(DeviceSubWifiActivity activity)
    {
        return activity.listLayout;
    }

    public static LinearLayout getStatusLayout(DeviceSubWifiActivity activity)
    {
        return activity.statusLayout;
    }

    public static LinearLayout getRootLayout(DeviceSubWifiActivity activity)
    {
        return activity.rootLayout;
    }

    public static DeviceSubWifiAdapter getAdapter(DeviceSubWifiActivity activity)
    {
        return activity.adapter;
    }

    /**
     * Lets outside code read and set the list/detail flag; setListMode changes only the flag, not
     * which layout is visible.
     */
    public static boolean isListMode(DeviceSubWifiActivity activity)
    {
        return activity.isListMode;
    }

    public static List getDisplayedItems(DeviceSubWifiActivity activity)
    {
        return activity.displayedItems;
    }

    public static String[] getConnectMethodCodes(DeviceSubWifiActivity activity)
    {
        return activity.connectMethodCodes;
    }

    public static int getSelectedMethodIndex(DeviceSubWifiActivity activity)
    {
        return activity.selectedMethodIndex;
    }

    public static int getSlideDistance(DeviceSubWifiActivity activity)
    {
        return activity.slideDistance;
    }

    public static boolean isFilterShown(DeviceSubWifiActivity activity)
    {
        return activity.filterShown;
    }

    /**
     * filterShown is set to false in initUi and is otherwise changed only through this setter.
     */
    public static void setFilterShown(DeviceSubWifiActivity activity, boolean value)
    {
        activity.filterShown = value;
    }

    /**
     * Rebuilds the lists from AppState without sending a request; fetchDevicesOf is the variant
     * that asks the server again.
     */
    public static void reloadDevices(DeviceSubWifiActivity activity)
    {
        activity.buildDeviceList();
    }

    public static String getLocalMacAddress(DeviceSubWifiActivity activity)
    {
        return activity.localMacAddress;
    }

    public static void fetchDevicesOf(DeviceSubWifiActivity activity)
    {
        activity.fetchDevices();
    }

    public static void setListMode(DeviceSubWifiActivity activity, boolean value)
    {
        activity.isListMode = value;
    }

    public static void updateDetailViewOf(DeviceSubWifiActivity activity)
    {
        activity.updateDetailView();
    }

    public static ImageLoader getBackdrop(DeviceSubWifiActivity activity)
    {
        return activity.backdrop;
    }

    public static ImageView getBackgroundImage(DeviceSubWifiActivity activity)
    {
        return activity.backgroundImage;
    }

    public static LoadingDialog getLoadingDialog(DeviceSubWifiActivity activity)
    {
        return activity.loadingDialog;
    }

    public static DeviceSubLayout getSubLayout(DeviceSubWifiActivity activity)
    {
        return activity.subLayout;
    }

    public static String getDeviceInfo(DeviceSubWifiActivity activity)
    {
        return activity.deviceInfo;
    }

    public static void setDeviceInfo(DeviceSubWifiActivity activity, String value)
    {
        activity.deviceInfo = value;
    }

    public static Context getAppContext(DeviceSubWifiActivity activity)
    {
        return activity.appContext;
    }

    public static void setSelectedItemIndex(DeviceSubWifiActivity activity, int value)
    {
        activity.selectedItemIndex = value;
    }

    public static Handler getHandler(DeviceSubWifiActivity activity)
    {
        return activity.handler;
    }

    public static void sendCommandOf(DeviceSubWifiActivity activity, String deviceEid, String deviceCode, String acceptEid)
    {
        activity.sendCommand(deviceEid, deviceCode, acceptEid);
    }

    public static Activity getHostActivity(DeviceSubWifiActivity activity)
    {
        return activity.hostActivity;
    }

    public static void setSelectedMethodIndex(DeviceSubWifiActivity activity, int value)
    {
        activity.selectedMethodIndex = value;
    }

    /**
     * Replaces the distance used by the filter slide animations in onClick.
     */
    public static void setSlideDistance(DeviceSubWifiActivity activity, int value)
    {
        activity.slideDistance = value;
    }

    /**
     * Lets outside code fill the filter panel and connect-method arrays once the type data is in
     * AppState.
     */
    public static void loadFilterOptionsOf(DeviceSubWifiActivity activity)
    {
        activity.loadFilterOptions();
    }
}
