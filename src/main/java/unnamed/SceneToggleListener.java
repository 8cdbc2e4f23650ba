package unnamed;

/**
 * Receives a scene page's request to start or stop a scene; the host asks the user first.
 */
public interface SceneToggleListener {
	void showToggleDialog(String processId, String status);
}
