package unnamed;

import android.view.View;

import com.dalnofen.abox.phone.widget.cursorlistview.ExtendedListView;

/** Told which item an ExtendedListView's scroll bar panel stands beside, to fill the panel. */
public interface PositionChangedListener {

	void onPositionChanged(ExtendedListView listView, int position, View scrollBarPanel);
}
