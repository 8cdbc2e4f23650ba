package unnamed;

/**
 * SceneListAdapter calls these methods from row click listeners, with the fields of the tapped
 * row.
 */
public abstract interface SceneActionListener {

	/**
	 * Signals the controlling fragment that the user has requested the status
	 * of the scene with the given process to be toggled.
	 * 
	 * @param processId
	 *            the ID of the process to toggle
	 * @param status
	 *            the current status of the process
	 */
	public abstract void onToggleRequested(String processId, String status);

	/**
	 * Signals the controlling fragment that the user has requested the detail
	 * view of the scene with the given process.
	 * 
	 * @param processId
	 *            the ID of the process
	 * @param processName
	 *            display name of the process
	 * @param processMode
	 *            mode of the process
	 * @param status
	 *            current status of the process
	 */
	public abstract void onDetailRequested(String processId,
			String processName, String processMode, String status);
}
