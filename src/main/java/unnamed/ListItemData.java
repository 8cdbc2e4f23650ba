/*
 * Holds one list entry's index, enabled flag, type code, name, title and two untyped ArrayLists of
 * children; the flag, type code and title have setters only, so nothing in this class reads them
 * back.
 */
package unnamed;

import java.util.ArrayList;

public class ListItemData {

    private int index;

    private boolean enabled;

    private int type;

    private String name;

    private String title;

    /**
     * Raw ArrayList: element types are not checked, and the list is stored as given rather than
     * copied.
     */
    private ArrayList items;

    private ArrayList subItems;

    public int getIndex() {

        return index;
    }

    public void setIndex(int index) {

        this.index = index;
    }

    public void setName(String name) {

        this.name = name;
    }

    public void setItems(ArrayList items) {

        this.items = items;
    }

    public void setEnabled(boolean enabled) {

        this.enabled = enabled;
    }

    public String getName() {

        return name;
    }

    public void setTitle(String title) {

        this.title = title;
    }

    public void setType(int type) {

        this.type = type;
    }

    public void setSubItems(ArrayList subItems) {

        this.subItems = subItems;
    }

    public ArrayList getItems() {

        return items;
    }

    public ArrayList getSubItems() {

        return subItems;
    }
}
