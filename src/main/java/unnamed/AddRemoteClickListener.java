/*
 * Opens the remotes screen to add a new remote, passing the owning fragment's status id and ieee
 * so the new remote is tied to that device.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.dalnofen.abox.phone.activity.RemotesActivity;

class AddRemoteClickListener implements View.OnClickListener {
    final ZigbeeRemoteFragment fragment;

    AddRemoteClickListener(ZigbeeRemoteFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v)
    {
        Intent intent = new Intent(fragment.getActivity(), RemotesActivity.class);
        intent.putExtra("id", fragment.status.getId());
        intent.putExtra("ieee", fragment.status.getIeee());
        // True marks a new remote; RemoteItemClickListener opens existing remotes with false.
        intent.putExtra("remote_new", true);

        fragment.startActivity(intent);
    }
}
