/*
 * Groups attribute resource ids into one int array per styleable, with a constant per attribute
 * giving that attribute's position in its group's array, so a value read at
 * CicleTemperatrueRange_max, which is 1, belongs to the second id listed. Arrays and indices must
 * stay in step: reordering an array without renumbering its constants makes reads return the wrong
 * attribute.
 */
package unnamed;

/**
 * Styleable attribute arrays and the indices of their attributes.
 */
public final class AttrStyleables {
    public static final int[] CicleTemperatrueRange = {
            0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007
    };
    public static final int[] CustomFastScrollView = {
            0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b
    };
    /**
     * The constants are listed by name, not by position: leftcolor is 2, the third entry, though
     * it comes first here.
     */
    public static final int CicleTemperatrueRange_leftcolor = 2;
    public static final int CicleTemperatrueRange_max = 1;
    public static final int CicleTemperatrueRange_min = 0;
    public static final int CicleTemperatrueRange_rightcolor = 3;
    public static final int CustomFastScrollView_overlayHeight = 1;
    public static final int CustomFastScrollView_overlayScrollThumbWidth = 3;
    public static final int CustomFastScrollView_overlayTextSize = 2;
    public static final int CustomFastScrollView_overlayWidth = 0;
    public static final int[] ExtendedListView = {
            0x7f01000c, 0x7f01000d, 0x7f01000e
    };
    public static final int ExtendedListView_scrollBarPanel = 0;
    public static final int ExtendedListView_scrollBarPanelInAnimation = 1;
    public static final int ExtendedListView_scrollBarPanelOutAnimation = 2;
    public static final int[] PullToRefresh = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003
    };
    public static final int PullToRefresh_adapterViewBackground = 0;
    public static final int PullToRefresh_headerBackground = 1;
    public static final int PullToRefresh_headerTextColor = 2;
    public static final int PullToRefresh_mode = 3;
}
