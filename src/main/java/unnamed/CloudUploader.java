package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Backs up the camera photos taken since the last backup into the box's photo folder, one after
 * another, when the photo backup is switched on ("mUploadPHOTO"), and only on Wi-Fi while upload on
 * Wi-Fi only is set. First the box's disks are asked for (MountResultListener picks the mount path),
 * then each photo is sent (SyncStepListener sends the next, resting uploadIntervalMs after every
 * five).
 */
public class CloudUploader implements Runnable {

	static final long uploadIntervalMs = 3000;
	private static CloudUploader instance;

	private final Context context;
	int progress = 0;
	List<TimedLabel> photoList = new ArrayList<TimedLabel>();
	String photoUrl = "";

	private CloudUploader(Context context) {
		this.context = context;
	}

	public static synchronized CloudUploader getInstance(Context context) {
		if (instance == null) {
			instance = new CloudUploader(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void run() {
		if (AppState.syncing || !"1".equals(FileUtils.getString(context, "mUploadPHOTO"))
				|| AppState.wifiOnly && 1 != NetworkUtils.getNetworkType(context)) {
			return;
		}
		photoList = new CameraImageQuery(context).queryCameraImages(FileUtils.getString(context, "mLastPhotoId"));
		if (photoList.size() == 0) {
			return;
		}
		AppState.syncing = true;
		progress = 0;
		CloudApi.requestDiskInfo(new MountResultListener(this), null);
	}

	/** Sends the photo at index and keeps its time as where the next backup starts. */
	void uploadPhotoBatch(int index) {
		TimedLabel photo = photoList.get(index);
		FileUtils.savePref(context, "mLastPhotoId", String.valueOf(photo.getTimestamp()));
		CloudApi.uploadPhoto(new SyncStepListener(this, index), photoUrl + "/photo", photo.getLabel());
	}
}
