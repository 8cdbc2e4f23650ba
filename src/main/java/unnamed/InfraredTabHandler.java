package unnamed;

import android.os.Handler;
import android.os.Message;

import com.dalnofen.abox.phone.amazingbox_phone.R;

class InfraredTabHandler extends Handler {
	
		final InfraredTab owner;

		InfraredTabHandler(InfraredTab parent) {
			this.owner = parent;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			if (owner.activity == null || owner.activity.isFinishing()) {
				return;
			}

			if (msg.what == 16716361) {
				owner.activity.showLoading(false);
				
				if (!"".equals(msg.obj)) {
					DialogUtils.showAlertWithResMessage(R.string.error_zigbee_property, 
							R.string.error_zigbee_property_failed, owner.activity);
				} else {
					owner.updateItems();
				}

			} else if (msg.what == 267461889) {
				owner.lightView.setImageResource(R.drawable.remote_light_g);

				if (!"".equals(msg.obj)) {					
					String msgStr = owner.tag
							+ owner.context.getResources()
									.getString(R.string.CMERR003);
					DialogUtils2.showToast(owner.context, msgStr);
				}
			}
		}

}
