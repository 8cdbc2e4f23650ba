/*
 * Holds the figures for one disk slot of a StorageInfo, filled field by field by
 * StorageInfo.parseSlot; parts collects the slot's DiskPart entries.
 */
package unnamed;

import java.util.ArrayList;

public class DiskSlot {
    final StorageInfo owner;
    public String devName;
    public String model;
    public String vendor;
    public String serial;
    public String serialShort;
    public String extra;

    public String totalSpace;
    public String freeSpace;
    public String usedSpace;
    public String percentFree;
    public String percentUsed;
    public int partCount;
    public String temperature;
    public ArrayList parts;
    /**
     * Every text field starts as the owner's placeholder, which is already set because
     * StorageInfo's field initializers run before its constructor body creates the slots. extra
     * starts empty and partCount at 0.
     */
    public DiskSlot(StorageInfo storageinfo) {
        owner = storageinfo;
        devName = storageinfo.placeholder;
        model = storageinfo.placeholder;
        vendor = storageinfo.placeholder;
        serial = storageinfo.placeholder;
        serialShort = storageinfo.placeholder;
        extra = "";
        totalSpace = storageinfo.placeholder;
        freeSpace = storageinfo.placeholder;
        usedSpace = storageinfo.placeholder;
        percentFree = storageinfo.placeholder;
        percentUsed = storageinfo.placeholder;
        partCount = 0;
        temperature = storageinfo.placeholder;
        parts = new ArrayList();
    }
}
