/*
 * Receives the chosen label and its position from the disk popup.
 */
package unnamed;

public abstract interface DiskPopupListener
{
    public abstract void onItemSelected(DiskPopupWindow popup, String name, int position);
}
