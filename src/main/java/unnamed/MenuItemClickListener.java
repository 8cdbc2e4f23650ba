/*
 * Makes the menu list an accordion: tapping an item collapses every item, then toggles the tapped
 * one. owner.extraRows is set to the opened item's extra rows, or 0 when the tap closed it. The
 * adapter then refreshes and layout heights are recomputed.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

class MenuItemClickListener implements AdapterView.OnItemClickListener {

	final MainMenuFragment owner;

	MenuItemClickListener(MainMenuFragment owner)
	{
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {

				// The state is read before the loop clears it. Tapping an already expanded item
				// therefore leaves all items closed and extraRows at 0.
				boolean originalState = owner.menuItems.get(position).expanded;
				owner.extraRows = 0;
				for (int i = 0; i < owner.menuItems.size(); i++) {

					owner.menuItems.get(i).expanded = false;
				}

				if (!originalState) {
					owner.extraRows = owner.menuItems.get(position).extraRows;
				}
				owner.menuItems.get(position).expanded = !originalState;
				owner.adapter.notifyDataSetChanged();
				// Touch interception is handed to the inner list right away, the same as on a
				// touch-down in the scroll-lock listeners.
				owner.contentScroll.requestDisallowInterceptTouchEvent(true);
				owner.infraredList.requestDisallowInterceptTouchEvent(false);
				owner.updateLayoutHeights();
	}
	
}
