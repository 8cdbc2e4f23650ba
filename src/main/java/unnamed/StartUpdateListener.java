package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.dalnofen.abox.phone.activity.SettingActivity;
import com.dalnofen.abox.phone.amazingbox_phone.R;
import com.dalnofen.abox.phone.service.UpdateService;

/**
 * 开始下载Dialog点击事件监听器
 */
public class StartUpdateListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;
    public StartUpdateListener(final SettingActivity obj) {
        activity = obj;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // Starts UpdateService with the app name under the "app_name" extra. This listener does
        // not dismiss the dialog itself.
        final Intent updateIntent = new Intent(
                this.activity, UpdateService.class);
        // 设置应用名称
        updateIntent.putExtra(
                "app_name",
                this.activity.getResources()
                        .getString(R.string.app_name));
        // 开始更新服务
        this.activity.startService(updateIntent);

    }
}
