package unnamed;

import java.util.HashMap;
import java.util.List;

class MountResultListener implements ResponseCallback {

	final CloudUploader owner;

	MountResultListener(CloudUploader parent) {
		this.owner = parent;
	}

	@Override
	public void onResponse(ServerResponse response, int what, String obj) {
		DiskStorageInfo diskInfo = AppState.diskStorageInfo;

		if (diskInfo != null
				&& diskInfo.getDiskParts() != null
				&& diskInfo.getRaidInfo() != null) {

			if (diskInfo.getDiskParts().size() + diskInfo.getRaidInfo().size() > 0) {
				if (diskInfo.getDiskParts().size() == 0) {
					owner.photoUrl = (String) diskInfo.getRaidInfo().get("mount");
				} else {
					List<HashMap<String, String>> partList = (List<HashMap<String, String>>) diskInfo.getDiskParts().get(0);
					HashMap<String, String> thePart = partList.get(0);

					owner.photoUrl = thePart.get("mount");
				}
			}

			owner.uploadPhotoBatch(0);
		}
	}
}
