/*
 * Holds one action parameter parsed by DeviceActions.parseParams: its name, type and order
 * strings. When hasMap is set, it also holds the pvalue entries as a map and as index-aligned key
 * and value lists.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ParamItem {

    final DeviceActions owner;
    public boolean hasMap;
    public String order;
    public String pname;
    public String ptype;
    public Map valueMap;
    public ArrayList valueList;
    public ArrayList keyList;
    public ParamItem(DeviceActions deviceactions) {
        owner = deviceactions;
        hasMap = false;
        order = "";
        pname = "";
        ptype = "";
        valueMap = new HashMap();
        valueList = new ArrayList();
        keyList = new ArrayList();
    }

    public String getPname() {
        return pname;
    }

    public String getOrder() {
        return order;
    }

    public String getPtype() {
        return ptype;
    }
}
