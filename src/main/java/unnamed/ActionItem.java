/*
 * Holds one action that DeviceActions builds from an acts entry: its mid, name, type and a list of
 * ParamItem. All strings start empty, and the parser may set params to null.
 */
package unnamed;

import java.util.ArrayList;

public class ActionItem {

    final DeviceActions owner;
    public String mid;
    public String name;
    public String type;
    public ArrayList params;
    public ActionItem(DeviceActions actions) {
        owner = actions;
        mid = "";
        name = "";
        type = "";
        params = new ArrayList();
    }

    public String getName() {
        return name;
    }

    public String getMid() {
        return mid;
    }

    public ArrayList getParams() {
        return params;
    }
}
