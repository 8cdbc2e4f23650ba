/*
 * Opens an alert for a tapped message, titled with the message's title and showing its creation
 * time above its text.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.dalnofen.abox.phone.activity.MessageActivity;

public class MessageItemClickListener implements AdapterView.OnItemClickListener {

	final MessageActivity activity;
	
	public MessageItemClickListener(MessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		String title = MessageActivity.getVisibleMessages(activity).get(position).getTitle();
		String subtime = MessageActivity.getVisibleMessages(activity).get(position).getCreateDatetime();
		// Timestamps longer than 19 characters are cut to that length, so a 23-character value
		// keeps its first 19 characters; shorter ones pass unchanged.
		if (subtime.length() > 19) {
			subtime = subtime.substring(0, 19);
		}

		String content = subtime + "\n"
				+ MessageActivity.getVisibleMessages(activity).get(position).getMessage();
		MessageActivity.showAlert(activity, title, content);
	}

}
