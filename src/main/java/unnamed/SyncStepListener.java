package unnamed;

import android.util.Log;

class SyncStepListener implements ResponseCallback {

	final CloudUploader owner;
	private final int index;

	SyncStepListener(CloudUploader parent, int index) {
		this.owner = parent;
		this.index = index;
	}

	@Override
	public void onResponse(ServerResponse response, int what, String obj) {
		owner.progress++;

		if (owner.progress == 5) {
			owner.progress = 0;
			try {
				Log.v("SynS","Thread is sleeping......");
				Thread.sleep(CloudUploader.uploadIntervalMs);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		if (index < owner.photoList.size() - 1) {
			owner.uploadPhotoBatch(index + 1);
		} else {
			AppState.syncing = false;
		}
	}
}
