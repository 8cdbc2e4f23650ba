package unnamed;

import android.content.Intent;
import android.net.Uri;

import com.dalnofen.abox.phone.amazingbox_phone.R;

import java.io.File;

/**
 * Runs on its own thread, started by ActionButtonListener, and shows a send chooser for one file.
 */
class ShareFileTask
        implements Runnable {


    private final File file;
    final ActionButtonListener outerListener;

    ShareFileTask(ActionButtonListener paramActionButtonListener, File paramFile) {
        this.outerListener = paramActionButtonListener;
        this.file = paramFile;
    }

    @Override
    public void run() {
        Intent localIntent = new Intent("android.intent.action.SEND");
        localIntent.setFlags(268435456);
        Uri localUri = Uri.fromFile(file);
        localIntent.putExtra("android.intent.extra.STREAM", localUri);
        localIntent.putExtra("android.intent.extra.TEXT", this.outerListener.outerFragment.getResources().getString(R.string.cloud_share_file));
        localIntent.putExtra("android.intent.extra.SUBJECT", this.outerListener.outerFragment.getResources().getString(R.string.cloud_share));
        localIntent.setType("*/*");
        this.outerListener.outerFragment.startActivity(Intent.createChooser(localIntent, this.outerListener.outerFragment.getActivity().getTitle()));
        // The latch reopens only after the chooser has been started.
        this.outerListener.outerFragment.actionEnabled = true;
    }
}
