/*
 * OK handler of the WLAN confirm dialog: it flies an add icon toward the activity's anchor, starts
 * the download of the stored list index and resets idle.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.ImageView;

import com.dalnofen.abox.phone.amazingbox_phone.R;

class AddImageConfirmListener
	implements android.content.DialogInterface.OnClickListener
{

	AddImageConfirmListener(CloudFileFragment filefragment, int i)
	{
		fragment = filefragment;
		index = i;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		DialogUtils.showDialog(dialog);
		fragment.flyingImage =new ImageView(fragment.getActivity());
		fragment.flyingImage.setImageResource(R.drawable.icon_dl_add);
		
		// The flight starts at the adapter's location; downloadFile is called right after the
		// animation is launched, not when it ends.
		fragment.animateViewToTarget(fragment.flyingImage, fragment.adapter.getLocation());
		fragment.downloadFile(index);
		fragment.idle = true;
		dialog.dismiss();
	}

	final CloudFileFragment fragment;
	private final int index;
}
