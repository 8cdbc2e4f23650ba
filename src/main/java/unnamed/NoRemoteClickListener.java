/*
 * Shows a fixed short toast, in the owner's context, whenever the view it is attached to is
 * clicked.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

class NoRemoteClickListener implements View.OnClickListener {

	final MainMenuFragment owner;

	NoRemoteClickListener(MainMenuFragment owner)
	{
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {

		Toast.makeText(owner.context, "没有可以操作的遥控器", Toast.LENGTH_SHORT).show();
	
	}
}
