package unnamed;

/**
 * The disk that My Cloud lists files from: its id and whether it is a shared disk, whose file
 * links need the box session when the box is reached from outside.
 */
public class CloudDisk {
	private String id = "";
	private boolean shared = false;

	public String getId() {
		return id;
	}

	public boolean isShared() {
		return shared;
	}
}
