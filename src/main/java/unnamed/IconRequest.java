/*
 * One pending thumbnail request; mediaId 0 means the id is not yet looked up.
 */
package unnamed;

public class IconRequest {
	public String path;
	public long mediaId;
	public boolean video;

	public IconRequest(String path, long mediaId, boolean video) {
		this.path = path;
		this.mediaId = mediaId;
		this.video = video;
	}
}
