/*
 * Drop-down window that lists disk labels under an anchor view. The constructor sizes it from the
 * screen: a third of the screen width, and a height that fits at most two rows. showFor marks the
 * row whose label matches the anchor's text and shows the window centred below the anchor. A click
 * then goes through DiskPopupItemClickListener, which reads items, anchorText and listener from
 * this window.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalnofen.abox.phone.amazingbox_phone.R;

import java.util.ArrayList;

public class DiskPopupWindow extends PopupWindow
{
    private ViewGroup contentView;
    private ListView listView;

    private int popupWidth = 200;
    private int popupHeight = 420;
    private int listHeight = 400;

    /**
     * Shared with the adapter and the click listener, both of which index it by position.
     */
    ArrayList items = new ArrayList();

    private DiskPopupAdapter adapter;
    TextView anchorText;

    boolean readAnchorText = false;
    int selectedIndex = 0;

    private int screenWidth = 0;
    private int screenHeight = 0;

    DiskPopupListener listener = null;

    public DiskPopupWindow(Context context, int width, int height, ArrayList items)
    {
        super(context);
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService("window")).getDefaultDisplay().getMetrics(metrics);
        this.screenWidth = metrics.widthPixels;
        this.screenHeight = metrics.heightPixels;

        // Height example for a 1920-pixel-high screen: padding 40, divider 30, row 91; one label
        // gives 91+30+80-30 = 171, and two labels give 292.
        this.popupWidth = (this.screenWidth / 3);
        int item_padding = this.screenHeight / 48;
        int divider_height = this.screenHeight / 64;
        int item_height = this.screenHeight / 21;
        this.listHeight = items.size() * (item_height + divider_height) + item_padding * 2 - divider_height;

        // At most two rows are shown at once
        if (items.size() > 2)
        {
            this.listHeight = (divider_height + item_height) * 2 + item_padding * 2 - divider_height;
        }
        this.popupHeight = this.listHeight;

        this.contentView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.mycloud_popup_dialog, null);
        this.listView = ((ListView) this.contentView.findViewById(R.id.list_data));

        setWidth(this.popupWidth);
        setHeight(this.popupHeight);

        setBackgroundDrawable(new ColorDrawable(0));

        setContentView(this.contentView);

        this.items = items;

        this.listView.setPadding(0, item_padding, 0, item_padding);
        this.listView.setDividerHeight(divider_height);
        // The list gets the same height as the window.
        this.listView.getLayoutParams().height = this.listHeight;
        this.adapter = new DiskPopupAdapter(context, this.items);
        this.listView.setAdapter(this.adapter);

        this.listView.setOnItemClickListener(new DiskPopupItemClickListener(this));
    }

    public void setListener(DiskPopupListener listener)
    {
        this.listener = listener;
    }

    public void showAt(View anchor)
    {
        // Makes the window focusable and closable by an outside touch; update applies these
        // settings to a window that is already showing.
        setFocusable(true);
        setOutsideTouchable(true);
        update();

        // Centres the window under the anchor: a popup width of 360 and an anchor width of 200
        // give -80.
        int offset_x = -(this.popupWidth - anchor.getWidth()) / 2;
        int offset_y = 5;
        showAsDropDown(anchor, offset_x, offset_y);
    }

    public void showFor(View anchor, TextView anchorText, boolean readAnchorText)
    {
        this.anchorText = anchorText;
        this.readAnchorText = readAnchorText;
        String str = "";
        if (readAnchorText)
            str = anchorText.getText().toString();
        // The anchor's current text picks which row to mark as checked; if no label matches, all
        // checks are cleared.
        if (this.items.contains(str))
        {
            this.listView.clearChoices();
            this.listView.setItemChecked(this.items.indexOf(str), true);
        }
        else
        {
            this.listView.clearChoices();
        }
        showAt(anchor);
    }
}
