package unnamed;

/**
 * One partition of a disk slot, filled by StorageInfo.parseSlot. Text fields start at the owner's
 * placeholder, as DiskSlot's do.
 */
public class DiskPart {
    final StorageInfo owner;
    public String devName;
    public String uuid;
    public String label;
    public String mount;
    public String fsType;
    public String totalSpace;
    public String freeSpace;
    public String usedSpace;
    public String percentFree;
    public String percentUsed;

    public DiskPart(StorageInfo storageinfo) {
        owner = storageinfo;
        devName = storageinfo.placeholder;
        uuid = storageinfo.placeholder;
        label = storageinfo.placeholder;
        mount = storageinfo.placeholder;
        fsType = storageinfo.placeholder;
        totalSpace = storageinfo.placeholder;
        freeSpace = storageinfo.placeholder;
        usedSpace = storageinfo.placeholder;
        percentFree = storageinfo.placeholder;
        percentUsed = storageinfo.placeholder;
    }
}
