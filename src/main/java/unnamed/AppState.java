/*
 * Holds process-wide session, device and screen state as public static fields, plus private
 * collections reached only through add, get, clear and remove methods that each lock on the
 * collection itself. Most getters copy the collection into a new list or map under that lock, so
 * callers can iterate while other threads add; getTextHolder, getTextBean and getZigbeeChildren
 * hand back live objects instead. Zigbee devices are registered one at a time with
 * addZigbeeDevice, then buildZigbeeTree links them into a tree of roots and nested children, and
 * clearZigbeeDevices empties all three zigbee collections together.
 */
package unnamed;

import android.os.Build;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.client.methods.HttpPost;

public class AppState 
{
	public static int pageIndex = 0;
	public static int pageSize = 0;
	public static int pageCount = 0;
	public static boolean loggedIn = false;
	public static boolean isAdmin = false;
	public static boolean isRefreshing = false;
	public static boolean isLoading = false;
	
	public static String homeName = "";
	public static String guestName = "";
	
	public static String uploadPath = "";
	public static String downloadPath = "";
	public static String tempPath = "";
	
	public static String userName = "";
	public static String password = "";
	public static String token = "";
	public static String sessionId = "";
	
	public static String deviceSn = "";
	public static String deviceIp = "";
	public static String deviceMac = "";
	
	public static int displayCount = 8;
	
	public static String appTitle = "My AmazingBOX";
	public static String accountName = "";
	public static String accountPhoto = "";
	public static String accountId = "";
	
	public static int retryCount = 0;
	
	/**
	 * Raw list of UserAccount objects; every access goes through a method that synchronizes on
	 * this list object.
	 */
	private static ArrayList userAccounts = new ArrayList();
	
	private static ArrayList networkDevices = new ArrayList();
	
	public static UserProfile userProfile = new UserProfile();

	public static CaptchaInfo captchaInfo = new CaptchaInfo();
	
	public static NetworkDevice networkDevice = new NetworkDevice();

	public static boolean isCaptchaRequired = false;
	public static boolean isWifiEnabled = false;
	public static boolean isWanConnected = false;
	public static boolean isUsbConnected = false;
	
	public static boolean hasNetwork = false;
	/**
	 * Evaluates to 32768.
	 */
	public static int bufferSize = 32 * 1024;
	
	private static ArrayList fileList = new ArrayList();
	
	private static ArrayList downloadTasks = new ArrayList();
	
	public static DiskUsage diskUsage = null;
	
	public static String temperature = "0";
	public static String weatherText = "";
	public static String weatherErrorText = "天气获取失败";
	
	private static List taskStatuses = new ArrayList();
	
	/**
	 * ProcessInfoLoader sets this to null at the start of each load and assigns a new SceneInfo
	 * only after a parse that does not throw, so readers can see null.
	 */
	public static SceneInfo processInfo = new SceneInfo();
	
	/**
	 * StatisticsTask replaces this only when a reply parses without throwing; otherwise the
	 * previous object stays.
	 */
	public static StatisticsInfo statisticsInfo = new StatisticsInfo();
	
	public static DiskStorageInfo diskStorageInfo = new DiskStorageInfo();
	 
	public static FileInfo fileInfo = new FileInfo();
	
	public static StringListData stringList = new StringListData();
	
	public static SourceFileList sourceFiles = new SourceFileList();
	
	private static ArrayList cloudFiles = new ArrayList();
	
	private static ArrayList textHolders = new ArrayList();
	
	private static ArrayList textBeans = new ArrayList();
	
	public static boolean isAdminLogin = false;
	
	public static boolean isUpdating = false;

	public static boolean isDownloading = false;
	
	public static boolean isSceneEnabled = false;
	
	private static ArrayList idNamePairs = new ArrayList();
	private static ArrayList intIdNamePairs = new ArrayList();
	public static String weatherCity = "";
	/**
	 * Read once, when the class is initialised.
	 */
	public static int sdkVersion = Build.VERSION.SDK_INT;
	
	public static HttpPost uploadPost = null;
	public static HttpPost downloadPost = null;
	public static HttpPost statusPost = null;
	public static boolean isPosting = false;
	
	private static ArrayList messageItems = new ArrayList();
	
	/**
	 * Read and written without a lock, unlike the collections.
	 */
	private static String serverTime = "";
	
	public static WanStatus wanStatus = new WanStatus();
	
	public static LanInfo lanInfo = new LanInfo();
	
	/**
	 * Keyed by client name; adding a second client under the same name replaces the first.
	 */
	private static HashMap wifiClients = new HashMap();
	
	public static WanConnection wanConnection = new WanConnection();
	public static NetworkDevice2 networkDevice2 = new NetworkDevice2();
	public static WifiConfig wifiConfig = new WifiConfig();
	public static ResourceUsage resourceUsage = new ResourceUsage();
	public static NetworkInfo2 networkInfo = new NetworkInfo2();
	public static TrafficStats2 trafficStats = new TrafficStats2();
	
	public static ClientCountBreakdown clientCountBreakdown = new ClientCountBreakdown();
	public static ClientCountInfo clientCountInfo = new ClientCountInfo();
	public static ClientCountResult clientCountResult = new ClientCountResult();
	
	public static DeviceStatus deviceStatus = new DeviceStatus();
	
	/**
	 * Public and raw, so unlike the private collections it has no accessor methods and no locking
	 * here.
	 */
	public static Map deviceMap = new HashMap();
	public static DeviceInfo deviceInfo = new DeviceInfo();
	
	public static StorageInfo storageInfo = new StorageInfo();
	
	public static SystemStatus systemStatus = new SystemStatus();
	
	public static NamedIdListCopy namedIdListCopy = new NamedIdListCopy();
	
	public static NamedIdList namedIdList = new NamedIdList();
	public static ZigbeeDeviceTypes idNameList = new ZigbeeDeviceTypes();
	
	/**
	 * Maps device name to device; buildZigbeeTree walks its values to find roots and children.
	 */
	private static HashMap zigbeeDevices = new HashMap();
	/**
	 * Maps a parent key to the devices added with that parent, in call order; a null parent is a
	 * valid HashMap key and groups devices under null.
	 */
	private static HashMap<String, ArrayList<ZigbeeDeviceInfo>> zigbeeChildren = new HashMap<String, ArrayList<ZigbeeDeviceInfo>>();
	/**
	 * Root devices collected by buildZigbeeTree, each holding its own index in flags.
	 */
	private static ArrayList zigbeeDeviceList = new ArrayList();
	
	public static DeviceActions deviceActions = new DeviceActions();
	private static ArrayList settingItems = new ArrayList();
	
	public static String placeholderText = "- - -";

	public static String userId = "";
	public static String role = "";
	public static String photoUrl = "";
	public static String photoFileName = "";
	public static String sessionCookie = "";
	public static String sessionQuery = "";
	public static String firmwareVersion = "";
	public static String newMessageCount = "0";
	public static String lastMessageId = "";
	public static String bindResult = "";
	public static String addedRemoteId = "";
	public static String downloadSpeed = "0";
	public static String userDomain = "";
	public static String currentMode = "";
	public static String currentMail = "";
	public static String firstField = "";
	public static String secondField = "";
	public static String thirdField = "";
	public static String fourthField = "";
	public static String deviceInfoFirst = "";
	public static String deviceInfoSecond = "";
	public static String deviceInfoThird = "";
	public static String deviceInfoFourth = "";
	public static String listedPath = "";
	public static String localDiskId = "";
	public static CloudDisk currentDisk = new CloudDisk();
	public static DownloadConfig downloadConfig = null;
	public static String cloudCurrentPath = "";

	public static boolean accountLogin = false;
	public static boolean domainCheckOk = false;
	public static boolean serverReachable = false;
	public static boolean versionCheckNeeded = true;
	public static boolean pushEnabled = false;
	public static boolean pushResponded = false;
	public static boolean wifiOnly = false;
	public static boolean uploadEnabled = false;
	public static boolean noticeEnabled = false;
	public static boolean notificationEnabled = false;
	public static boolean uploadLocation = false;
	public static boolean syncing = false;
	public static boolean contactRunning = false;
	public static boolean smsRunning = false;
	public static boolean callLogRunning = false;
	public static boolean photoRunning = false;
	public static boolean uploadCancelled = false;
	public static boolean localServer = false;
	public static boolean cloudFileLoaded = false;
	public static boolean cloudTransferLoaded = false;
	public static boolean cloudOfflineLoaded = false;
	public static boolean cloudDiskLoaded = false;
	public static boolean cloudDiskSwitched = false;

	public static int pendingCount = 0;
	public static int remoteMode = 0;
	public static int tabState = 0;
	public static int remotesState = 0;
	public static int downloadType = 0;
	public static int orderType = 0;
	public static int currentPageCode = 0;
	public static int cloudTabCode = 0;

	public static String getServerTime() {
		return serverTime;
	}
	
	public static ArrayList getNetworkDevices()
	{
		// The copy is made under the lock, so an add on another thread cannot interleave with it.
		synchronized (networkDevices) 
		{
			return new ArrayList(networkDevices);
		}
	}
	
	/**
	 * Empties the same network-device list that addNetworkDevice fills and getNetworkDevices
	 * copies.
	 */
	public static void clearPendingItems()
	{
		synchronized (networkDevices) {
			networkDevices.clear();
		}
	}
	
	/**
	 * Returns its argument unchanged; NameComparator passes task titles through it before
	 * comparing.
	 */
	public static String passThrough(String input)
	{
		return input;
	}
	
	public static ArrayList getUserAccounts() 
	{
		synchronized (userAccounts)
		{
			return new ArrayList(userAccounts);
		}
	}
	
	/**
	 * Returns the stored element, not a copy, and throws IndexOutOfBoundsException for an index
	 * outside 0 to size - 1.
	 */
	public static QuadTextHolder getTextHolder(int index)
	{
		synchronized (textHolders)
		{
			return ((QuadTextHolder)textHolders.get(index));
		}
	}
	
	/**
	 * The two maps are locked one after the other, not together, so another thread can briefly see
	 * the device by name before it appears under its parent. The first device for a parent creates
	 * that parent's list; later ones append. A second device with the same name replaces the first
	 * in zigbeeDevices but leaves both entries in the parent's list.
	 */
	public static void addZigbeeDevice(String name, String parent, ZigbeeDeviceInfo zigbeeDevice)
	{
		synchronized (zigbeeDevices)
		{
			zigbeeDevices.put(name, zigbeeDevice);
		}
		synchronized (zigbeeChildren)
		{
			if (zigbeeChildren.get(parent) != null)
				zigbeeChildren.get(parent).add(zigbeeDevice);
			else
			{
				ArrayList<ZigbeeDeviceInfo> temp = new ArrayList<ZigbeeDeviceInfo>();
				temp.add(zigbeeDevice);
				zigbeeChildren.put(parent, temp);
			}
		}
	}
	
	public static void addWifiClient(String name, WifiClient client)
	{
		synchronized (wifiClients) 
		{
			wifiClients.put(name, client);
		}
	}
	
	public static void addCloudFile(FileInfo fileInfo)
	{
		synchronized (cloudFiles)
		{
			cloudFiles.add(fileInfo);
		}
	}
	
	public static void addTextHolder(QuadTextHolder holder)
	{
		synchronized (textHolders)
		{
			textHolders.add(holder);
		}
	}
	
	public static void addTextBean(QuadTextBean holder)
	{
		synchronized (textBeans)
		{
			textBeans.add(holder);
		}
	}
	
	public static void addSettingItem(SettingItem item)
	{
		synchronized (settingItems)
		{
			settingItems.add(item);
		}
	}
	
	/**
	 * Depth-first: scans every device for ones whose parent id equals this device's id, gives each
	 * the index it is about to take in this device's items (the first child 0, the third 2),
	 * appends it, and recurses into it if it reports children. It takes no lock itself;
	 * buildZigbeeTree holds the zigbeeDevices lock while calling it.
	 */
	private static void linkZigbeeChild(ZigbeeDeviceInfo zigbeeDevice)
	{
		for (ZigbeeDeviceInfo device : (Collection<ZigbeeDeviceInfo>)zigbeeDevices.values()) {
			if (zigbeeDevice.getId().equals(device.getParentId()))
			{
				device.flags = zigbeeDevice.items.size();
				zigbeeDevice.items.add(device);
				if (device.hasChildren())
					linkZigbeeChild(device);
			}
		}
	}
	
	public static void addDownloadTask(DownloadTask2 task)
	{
		synchronized (downloadTasks)
		{
			downloadTasks.add(task);
		}
	}
	
	public static void addIntIdNamePair(IntIdNamePair idName)
	{
		synchronized (intIdNamePairs)
		{
			intIdNamePairs.add(idName);
		}
	}
	
	public static void addIdNamePair(IdNamePair idName)
	{
		synchronized (idNamePairs)
		{
			idNamePairs.add(idName);
		}
	}
	
	public static void addNetworkDevice(NetworkDevice device)
	{
		synchronized (networkDevices)
		{
			networkDevices.add(device);
		}
	}
	
	public static void addUserAccount(UserAccount account)
	{
		synchronized (userAccounts)
		{
			userAccounts.add(account);
		}
	}
	
	public static void addMessageItem(MessageItem messageItem)
	{
		synchronized (messageItems)
		{
			messageItems.add(messageItem);
		}
	}
	
	/**
	 * Sorts the stored list in place by title, ignoring case, through NameComparator; an empty
	 * list is left alone.
	 */
	public static void sortTaskStatuses(boolean isAscending)
	{
		synchronized (taskStatuses)
		{
			if ((taskStatuses != null) && (!taskStatuses.isEmpty()))
			{
				NameComparator comparator = new NameComparator(isAscending);
				Collections.sort(taskStatuses, comparator);
			}
		}
	}
	
	public static void addTaskStatus(TaskStatus task)
	{
		synchronized (taskStatuses)
		{
			taskStatuses.add(task);
		}
	}
	
	public static void clearUserAccounts()
	{
		synchronized (userAccounts)
		{
			userAccounts.clear();
		}
	}
	
	/**
	 * Removes by position, so later holders shift down one index.
	 */
	public static void removeTextHolder(int idx)
	{
		synchronized (textHolders)
		{
			textHolders.remove(idx);
		}
	}
	
	public static void setServerTime(String time)
	{
		serverTime = time;
	}
	
	public static ArrayList getDownloadTasks()
	{
		synchronized (downloadTasks)
		{
			return new ArrayList(downloadTasks);
		}
	}
	
	/**
	 * Like getTextHolder, returns the live element and throws for an out-of-range position.
	 */
	public static QuadTextBean getTextBean(int position)
	{
		synchronized (textBeans)
		{
			return ((QuadTextBean)textBeans.get(position));
		}
	}
	
	public static void clearDownloadTasks()
	{
		synchronized (downloadTasks)
		{
			downloadTasks.clear();
		}
	}
	
	public static void removeTextBean(int idx)
	{
		synchronized (textBeans)
		{
			textBeans.remove(idx);
		}
	}
	
	/**
	 * Re-sorts the stored list ascending on every call before copying it; the lock taken again
	 * inside sortTaskStatuses is the same monitor, which a Java thread may re-enter.
	 */
	public static ArrayList getTaskStatuses()
	{
		synchronized (taskStatuses)
		{
			sortTaskStatuses(true);
			return new ArrayList(taskStatuses);
		}
	}
	
	public static void clearTaskStatuses()
	{
		synchronized (taskStatuses)
		{
			taskStatuses.clear();
		}
	}
	
	public static ArrayList getCloudFiles()
	{
		synchronized (cloudFiles)
		{
			return new ArrayList(cloudFiles);
		}
	}
	
	public static void clearCloudFiles()
	{
		synchronized (cloudFiles)
		{
			cloudFiles.clear();
		}
	}
	
	public static ArrayList getTextHolders()
	{
		synchronized (textHolders)
		{
			return new ArrayList(textHolders);
		}
	}
	
	public static void clearTextHolders()
	{
		synchronized (textHolders)
		{
			textHolders.clear();
		}
	}
	
	public static ArrayList getTextBeans()
	{
		synchronized (textBeans)
		{
			return new ArrayList(textBeans);
		}
	}
	
	public static void clearTextBeans()
	{
		synchronized (textBeans)
		{
			textBeans.clear();
		}
	}
	
	public static ArrayList getIdNamePairs()
	{
		synchronized (idNamePairs)
		{
			return new ArrayList(idNamePairs);
		}
	}
	
	public static void clearIdNamePairs()
	{
		synchronized (idNamePairs)
		{
			idNamePairs.clear();
		}
	}
	
	public static ArrayList getIntIdNamePairs()
	{
		synchronized (intIdNamePairs)
		{
			return new ArrayList(intIdNamePairs);
		}
	}
	
	public static void clearIntIdNamePairs()
	{
		synchronized (intIdNamePairs)
		{
			intIdNamePairs.clear();
		}
	}
	
	public static void clearWifiClients()
	{
		synchronized (wifiClients)
		{
			wifiClients.clear();
		}
	}
	
	public static HashMap getWifiClients()
	{
		synchronized (wifiClients)
		{
			return new HashMap(wifiClients);
		}
	}
	
	/**
	 * Locks zigbeeDevices first and the other two inside it; code that needs these locks together
	 * should take them in the same order to avoid deadlock.
	 */
	public static void clearZigbeeDevices()
	{
		synchronized (zigbeeDevices)
		{
			zigbeeDevices.clear();
			synchronized (zigbeeDeviceList)
			{
				zigbeeDeviceList.clear();
			}
			synchronized (zigbeeChildren)
			{
				zigbeeChildren.clear();
			}
		}
	}
	
	/**
	 * Returns the live map rather than a copy, so the lock covers only the return and not the
	 * caller's later reads.
	 */
	public static HashMap<String, ArrayList<ZigbeeDeviceInfo>> getZigbeeChildren()
	{
		synchronized (zigbeeChildren)
		{
			return zigbeeChildren;
		}
	}
	
	public static ArrayList getZigbeeDeviceList()
	{
		synchronized (zigbeeDeviceList)
		{
			return new ArrayList(zigbeeDeviceList);
		}
	}
	
	/**
	 * The first pass appends every device without a parent to zigbeeDeviceList, numbering them
	 * through flags: with roots A and B found in that order, A gets 0 and B gets 1. Root order
	 * follows HashMap iteration, not the order devices were added. The second pass hands each root
	 * with children to linkZigbeeChild. Roots are appended to whatever the list already holds;
	 * clearZigbeeDevices is what empties it.
	 */
	public static void buildZigbeeTree()
	{
		synchronized (zigbeeDevices)
		{
			for (ZigbeeDeviceInfo device : (Collection<ZigbeeDeviceInfo>)zigbeeDevices.values()) {
				if (!device.hasParent())
				{
					device.flags = zigbeeDeviceList.size();
					zigbeeDeviceList.add(device);
				}
			}
			for (ZigbeeDeviceInfo device : (ArrayList<ZigbeeDeviceInfo>)zigbeeDeviceList) {
				if (device.hasChildren())
					linkZigbeeChild(device);
			}
		}
	}
	
	public static ArrayList getSettingItems()
	{
		synchronized (settingItems)
		{
			return new ArrayList(settingItems);
		}
	}
	
	public static void clearSettingItems()
	{
		synchronized (settingItems)
		{
			settingItems.clear();
		}
	}
	
	public static ArrayList getMessageItems()
	{
		synchronized (messageItems) {
			return new ArrayList(messageItems);
		}
	}
	
	public static void clearMessageItems()
	{
		synchronized (messageItems)
		{
			messageItems.clear();
		}
	}
}
