/*
 * Logoff response callback that ignores every result, so logout never waits on the server's
 * answer.
 */
package unnamed;

class SettingClearCallback implements ResponseCallback {
	SettingClearCallback(SettingClearListener listener) {
		owner = listener;
	}

	final SettingClearListener owner;

	@Override
	public void onResponse(ServerResponse response, int flag, String err) {
	}
}
