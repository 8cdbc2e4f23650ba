/*
 * Opens the remotes screen to edit an existing remote, passing the adapter's device id and ieee
 * plus the clicked remote's name and id.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.dalnofen.abox.phone.activity.RemotesActivity;

class RemoteItemClickListener implements View.OnClickListener {
    final RemotesAdapter owner;
    private final RemoteViewHolder holder;

    RemoteItemClickListener(RemotesAdapter owner, RemoteViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    public void onClick(View v)
    {
        Intent intent = new Intent(owner.context, RemotesActivity.class);
        intent.putExtra("id", owner.id);
        intent.putExtra("ieee", owner.ieee);
        // holder.position is read at click time, so it names the row the recycled view shows now,
        // not the row it was built for.
        intent.putExtra("name", ((IdNamePair)owner.items.get(holder.position)).getName());
        intent.putExtra("remote_new", false);
        intent.putExtra(owner.INFRARED_ID_KEY, ((IdNamePair)owner.items.get(holder.position)).getId());
        owner.context.startActivity(intent);
    }
}
