package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Static entry points of the My Cloud screens: the box's disks and folders, file actions,
 * transfers to and from the phone, and the backup of contacts, SMS, call log and photos. Each
 * queues one task through execute, and the result comes back only on the callback, with the code
 * its handler reads. Method names follow the callers, not the box paths.
 */
public final class CloudApi extends AsyncTaskBase {

	/** Disks and RAID volume (storage/disk/all); diskId null asks for all. 16716341. */
	public static void requestDiskInfo(ResponseCallback callback, String diskId) {
		execute(new DiskInfoTask(diskId, callback));
	}

	/** Lists a folder (storage/dir/ls). 16716342. */
	public static void requestFileList(ResponseCallback callback, String path) {
		execute(new DirListTask(path, callback));
	}

	/** Lists a folder for the folder picker (storage/dir/ls). 16716342. */
	public static void listFolders(ResponseCallback callback, String mountPath) {
		execute(new DirListTask(mountPath, callback));
	}

	/** New folder name under path (storage/dir/makeFolder), from the folder picker. 16716343. */
	public static void createFolder(ResponseCallback callback, String path, String name) {
		execute(new CreateFolderTask(name, path, callback));
	}

	/** New folder name under path (storage/dir/makeFolder), from the file list. 16716343. */
	public static void requestCopy(ResponseCallback callback, String path, String name) {
		execute(new CreateFolderTask(name, path, callback));
	}

	/** Whether the paths hold a shared folder (storage/dir/containsSharedDir). 16716344. */
	public static void requestDelete(ArrayList paths, ResponseCallback callback) {
		execute(new ContainsSharedDirTask(paths, callback));
	}

	/** Deletes the paths (storage/remove). 16716345. */
	public static void requestRefresh(ResponseCallback callback, ArrayList paths) {
		execute(new RemoveFilesTask(paths, callback));
	}

	/** Renames oldPath to newName (storage/rename). 16716352. */
	public static void requestMove(ResponseCallback callback, String oldPath, String newName) {
		execute(new RenameFileTask(oldPath, newName, callback));
	}

	/** Which of [[sources], target] already exist there (storage/checkExisted). 16716353. */
	public static void requestPathList(ResponseCallback callback, ArrayList list) {
		execute(new CheckExistedTask(list, callback));
	}

	/** Moves [[sources], target(, overwrite "1"/"0")] (storage/move). 16716354. */
	public static void requestRemove(ResponseCallback callback, ArrayList list) {
		execute(new BoxListTask("business/abox/storage/move", 16716354, list, callback));
	}

	/** Total size in bytes of [folder, [names]] as "data" (storage/filesSize). 16716376. */
	public static void requestSizeCheck(ArrayList list, ResponseCallback callback) {
		execute(new BoxListTask("business/abox/storage/filesSize", 16716376, list, callback));
	}

	/** Checks [folder, [names]] before the download to the phone (storage/checkDownloadSpace). 16716377. */
	public static void requestUpload(ArrayList list, ResponseCallback callback) {
		execute(new BoxListTask("business/abox/storage/checkDownloadSpace", 16716377, list, callback));
	}

	/** Downloads [folder, [name], "0"] (storage/download) to targetDir/name. 16716355. */
	public static void download(ArrayList pathList, String targetDir, String name, ResponseCallback callback) {
		execute(new DownloadFileTask(pathList, callback, targetDir, name));
	}

	/**
	 * Uploads the phone file or folder localPath into the box folder (storage/upload): it is
	 * packed under its own name into the zip tempPath (named tempName, deleted by the caller when
	 * done), the box folder goes as the first data[] value and the zip as the file part, for the
	 * box to unpack there. 267461697, then 16716356.
	 */
	public static void upload(final ResponseCallback callback, final String folder, final String tempPath,
			final String localPath, final String tempName) {
		execute(new Runnable() {
			@Override
			public void run() {
				try {
					File item = new File(localPath);
					ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(tempPath));
					try {
						addToZip(zip, item, item.getName());
					} finally {
						zip.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
					callback.onResponse(null, 16716356, "error");
					return;
				}
				new UploadFileTask(folder, folder, tempName, callback, tempPath).run();
			}
		});
	}

	private static void addToZip(ZipOutputStream zip, File file, String entryName) throws IOException {
		if (file.isDirectory()) {
			zip.putNextEntry(new ZipEntry(entryName + "/"));
			zip.closeEntry();
			File[] children = file.listFiles();
			if (children != null) {
				for (File child : children) {
					addToZip(zip, child, entryName + "/" + child.getName());
				}
			}
			return;
		}
		zip.putNextEntry(new ZipEntry(entryName));
		FileInputStream in = new FileInputStream(file);
		try {
			byte[] buffer = new byte[8192];
			int count;
			while ((count = in.read(buffer)) > 0) {
				zip.write(buffer, 0, count);
			}
		} finally {
			in.close();
		}
		zip.closeEntry();
	}

	/** Whether an upload of name into folder can be sent: both must be given. */
	public static boolean checkUploadPath(String folder, String name) {
		return !StringUtils.isEmpty(folder) && !StringUtils.isEmpty(name);
	}

	/** Backs up a batch of SMS (synchronous/addMessages). 16716357. */
	public static void uploadSms(ResponseCallback callback, String serverTime, String deviceId, List batch) {
		ArrayList records = new ArrayList();
		for (Object item : batch) {
			SmsMessage sms = (SmsMessage) item;
			HashMap map = new HashMap();
			map.put("id", text(sms.getId()));
			map.put("address", text(sms.getAddress()));
			map.put("body", text(sms.getBody()));
			map.put("date", text(sms.getDate()));
			map.put("person", text(sms.getPerson()));
			map.put("protocol", text(sms.getProtocol()));
			map.put("read", text(sms.getRead()));
			map.put("status", text(sms.getStatus()));
			map.put("subject", text(sms.getSubject()));
			map.put("thread_id", text(sms.getThreadId()));
			map.put("type", text(sms.getType()));
			map.put("service_center", text(sms.getServiceCenter()));
			map.put("replay_path_present", text(sms.getReplayPathPresent()));
			records.add(map);
		}
		execute(new BoxListTask("business/abox/synchronous/addMessages", 16716357,
				new ArrayList(Arrays.asList(text(serverTime), text(deviceId), records)), callback));
	}

	/** Backs up a batch of calls (synchronous/addCallRecords). 16716358. */
	public static void uploadCallLogs(ResponseCallback callback, String serverTime, String deviceId, List batch) {
		ArrayList records = new ArrayList();
		for (Object item : batch) {
			CallLogEntry call = (CallLogEntry) item;
			HashMap map = new HashMap();
			map.put("id", text(call.getId()));
			map.put("number", text(call.getNumber()));
			map.put("date", text(call.getDate()));
			map.put("duration", text(call.getDuration()));
			map.put("type", text(call.getType()));
			map.put("new", text(call.getIsNew()));
			records.add(map);
		}
		execute(new BoxListTask("business/abox/synchronous/addCallRecords", 16716358,
				new ArrayList(Arrays.asList(text(serverTime), text(deviceId), records)), callback));
	}

	/** The backed-up SMS as "data" (synchronous/messages). 16716357. */
	public static void restoreSms(ResponseCallback callback, String serverTime) {
		execute(new BoxListTask("business/abox/synchronous/messages", 16716357,
				new ArrayList(Arrays.asList(text(serverTime))), callback));
	}

	/** The backed-up calls as "data" (synchronous/callRecords). 16716358. */
	public static void restoreCallLogs(ResponseCallback callback, String serverTime) {
		execute(new BoxListTask("business/abox/synchronous/callRecords", 16716358,
				new ArrayList(Arrays.asList(text(serverTime))), callback));
	}

	/**
	 * Writes the phone's contacts as a vCard file at filePath and sends it
	 * (synchronous/backupContacts). 16716359; "error0" when the file could not be written.
	 */
	public static void uploadContacts(final ResponseCallback callback, final String serverTime,
			final String filePath, final Context context) {
		execute(new Runnable() {
			@Override
			public void run() {
				File file = new File(filePath);
				file.delete();
				ContactsUtil.exportVCard(context, ContactsUtil.loadContacts(context),
						file.getParent(), filePath);
				if (!file.isFile()) {
					callback.onResponse(null, 16716359, "error0");
					return;
				}
				new BoxUploadTask("business/abox/synchronous/backupContacts", 16716359,
						Arrays.asList(text(serverTime)), filePath, callback).run();
			}
		});
	}

	/** Fetches the vCard backup fileName into targetDir (synchronous/recoverContacts). 16716359. */
	public static void downloadContacts(ResponseCallback callback, String serverTime, String fileName, String targetDir) {
		execute(new ContactsDownloadTask(text(serverTime), fileName, targetDir, callback));
	}

	/** Sends one photo file into the box folder (storage/media/photo/upload). 16716360. */
	public static void uploadPhoto(ResponseCallback callback, String folder, String photoPath) {
		execute(new BoxUploadTask("business/abox/storage/media/photo/upload", 16716360,
				Arrays.asList(folder), photoPath, callback));
	}

	private static String text(String value) {
		return value == null ? "" : value;
	}
}
