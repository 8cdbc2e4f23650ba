/*
 * Each time playback completes, moves the player back to position 0. It does not call start(), so
 * rewinding alone does not resume the sound.
 */
package unnamed;

import android.media.MediaPlayer;

import com.dalnofen.abox.phone.activity.DownloadAddQrActivity;

public class QrSoundCompletionListener implements MediaPlayer.OnCompletionListener {
	
	final DownloadAddQrActivity activity;
	
	public QrSoundCompletionListener(final DownloadAddQrActivity activity) {
		this.activity=activity;
	}
	

	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		// 循环主动设置
		mediaPlayer.seekTo(0);
	}

}
