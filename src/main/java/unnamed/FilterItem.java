/*
 * A filter option: a display label and whether it is checked; the click listeners flip checked
 * directly.
 */
package unnamed;

public class FilterItem
{
    boolean checked;
    String label;

    public FilterItem()
    {
    }

    public FilterItem(boolean checked, String label)
    {
        this.checked = checked;
        this.label = label;
    }

    public boolean isChecked()
    {
        return this.checked;
    }

    public String getLabel()
    {
        return this.label;
    }
}
