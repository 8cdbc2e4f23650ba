package unnamed;

import com.dalnofen.abox.phone.activity.SockActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the parameters that set the socket on or off and sends them from a background thread.
 */
public class SockLoadThread extends Thread {
    final SockActivity activity;
    private final boolean enabled;

    public SockLoadThread(final SockActivity obj, final boolean arg) {
        activity = obj;
        enabled = arg;
    }

    @Override
    public void run() {
        // Parameters are added in this order: "1", ieee, "1", the property list, type_id.
        final ArrayList<Object> valueParams = new ArrayList<Object>();
        valueParams.add("1");
        valueParams.add(this.activity.getIntent().getStringExtra("ieee"));
        valueParams.add("1");

        // preference parameter
        final List<Object> propertyList = new ArrayList<Object>();

        final Map<String, String> subNode = new HashMap<String, String>();
        subNode.put("order", "1");

        subNode.put("ptype", "1");
        // A single property with order 1 and ptype 1. Its pvalue is "1" when enabled and "0"
        // otherwise.
        if (this.enabled) {
            subNode.put("pvalue", "1");
        } else {
            subNode.put("pvalue", "0");
        }

        propertyList.add(subNode);
        valueParams.add(propertyList);

        valueParams.add(this.activity.getIntent().getStringExtra("type_id"));

        AboxApi.removeFiles(valueParams, new SockLoadCallback(this));
    }
}
