/*
 * Server-response callback that puts the result code in Message.what and the error text in
 * Message.obj, then posts it to the activity's handler; CloudMessageHandler reads an empty obj as
 * success.
 */
package unnamed;

import android.os.Message;

import com.dalnofen.abox.phone.activity.MyCloudActivity;

/**
 * 将接口获得数据分发给相应代码处理
 * 
 *
 */
public class CloudMessageRelay implements ResponseCallback {
	final MyCloudActivity activity;

	/**
	 * 构造接口回调
	 * 
	 * @param mycloudactivity
	 */
	public CloudMessageRelay(MyCloudActivity mycloudactivity) {
		activity = mycloudactivity;
	}

	@Override
	public void onResponse(ServerResponse serverresponse, int i, String s) {
		Message message = new Message();
		message.what = i;
		message.obj = s;
		MyCloudActivity.getHandler(activity).sendMessage(message);
	}

}
