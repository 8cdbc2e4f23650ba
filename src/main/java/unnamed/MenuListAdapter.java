/*
 * Adapts owner.menuItems to the menu list. Each row shows an icon, a name and one dot per device.
 * Each row view keeps an ExpandAnimationTask in its tag as a holder, so recycled views skip the
 * findViewById lookups. After binding, the adapter syncs the holder's expanded state with the item
 * through owner.setItemExpanded, and marks owner.scrollMeasured once the last position is drawn.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnofen.abox.phone.amazingbox_phone.R;

import java.util.ArrayList;

class MenuListAdapter extends BaseAdapter {
	final MainMenuFragment owner;

    MenuListAdapter(MainMenuFragment owner)
    {
        this.owner = owner;
    }
    @Override
    public int getCount() {

        return owner.menuItems.size();
    }

    @Override
    public Object getItem(int position) {

        return owner.menuItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across changes to menuItems.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ExpandAnimationTask menuAnimationTask;
        if (convertView == null) {
            // New rows are inflated with a null parent, and the holder captures the child views
            // once here.
            convertView = LayoutInflater.from(owner.context).inflate( R.layout.menu_infrared_list_item, null );
            menuAnimationTask = new ExpandAnimationTask(owner);
            menuAnimationTask.iconView = (ImageView) convertView.findViewById( R.id.iv_menu_zigbee_list_icon );
            menuAnimationTask.nameView = (TextView) convertView.findViewById( R.id.tv_menu_zigbee_list_name );
            menuAnimationTask.totalLayout = (LinearLayout) convertView.findViewById( R.id.ll_menu_zigbee_list_total );
            menuAnimationTask.arrowView = (ImageView) convertView.findViewById( R.id.iv_menu_zigbee_list_arrow );
            menuAnimationTask.backLayout = (LinearLayout) convertView.findViewById( R.id.ll_menu_zigbee_list_back );
            menuAnimationTask.rootLayout = (LinearLayout) convertView.findViewById( R.id.ll_menu_zigbee_list_root );
            convertView.setTag( menuAnimationTask );
        } else {
            // A recycled view reuses its holder, including its bound and expanded flags from the
            // previous item.
            menuAnimationTask = (ExpandAnimationTask) convertView.getTag();
        }

        // The root layout is looked up again on every bind, even for recycled views.
        menuAnimationTask.rootLayout = (LinearLayout) convertView.findViewById( R.id.ll_menu_zigbee_list_root );
        menuAnimationTask.iconView.setImageResource( owner.menuItems.get(position).iconRes );
        menuAnimationTask.nameView.setText( owner.menuItems.get(position).name );
        // Dots from the previous binding are removed before new ones are added.
        menuAnimationTask.totalLayout.removeAllViews();

        // more than six devices are shown as two rows of up to six dots
        if (owner.menuItems.get(position).items.size() > 6) {
            // Two inner rows go into one outer row, created with argument 1. Row 0 takes device
            // indexes 0 to 5 and row 1 takes 6 to 11; with 14 devices, indexes 12 and 13 get no
            // dot.
            LinearLayout linearLayout = owner.createRow(1);
            for (int i = 0; i < 2; i++) {
                LinearLayout linearLayout1 = owner.createRow(0);
                ArrayList<ZigbeeDeviceInfo> values = owner.menuItems.get(position).items;
                for (int j = (i * 6 + 0); j < values.size() && j < (i + 1) * 6; j++) {
                    // A device that is not online gets the out-of-date dot style.
                    boolean isOutOfDate = !values.get(j).isOnline();
                    ImageView imageView = owner.createDotView(isOutOfDate);
                    linearLayout1.addView(imageView);
                    menuAnimationTask.views.add(imageView);
                }
                linearLayout.addView(linearLayout1);
            }
            menuAnimationTask.totalLayout.addView(linearLayout);
        } else {
            LinearLayout linearLayout = owner.createRow(0);
            ArrayList<ZigbeeDeviceInfo> values = owner.menuItems.get(position).items;
            for (int i = 0; i < values.size(); i++) {
                boolean isOutOfDate = !values.get(i).isOnline();
                ImageView imageView = owner.createDotView(isOutOfDate);
                linearLayout.addView(imageView);
                menuAnimationTask.views.add(imageView);
            }
            menuAnimationTask.totalLayout.addView( linearLayout );
        }

        // The owner fills the row's expandable content from the same device list.
        owner.populateItems( menuAnimationTask, owner.menuItems.get(position).items );

        // An unbound holder always gets setItemExpanded. A bound one gets it only when its last
        // state differs from the item, so rebinding an unchanged row does not reapply expansion.
        if (!menuAnimationTask.bound) {
            owner.setItemExpanded( menuAnimationTask, owner.menuItems.get(position).expanded, owner.menuItems.get(position).extraRows );
        } else {
            if (menuAnimationTask.expanded != owner.menuItems.get(position).expanded) {
                owner.setItemExpanded( menuAnimationTask, owner.menuItems.get(position).expanded, owner.menuItems.get(position).extraRows );
            }
        }

        boolean originalStateChanged = owner.menuItems.get(position).expanded == menuAnimationTask.expanded;
        menuAnimationTask.stateChanged = originalStateChanged;
        menuAnimationTask.expanded = owner.menuItems.get(position).expanded;

        if (position + 1 == owner.menuItems.size()) {
            // Reaching the final position tells the owner that every row has been laid out at
            // least once.
            owner.scrollMeasured = true;
        }

        return convertView;
    }
}
