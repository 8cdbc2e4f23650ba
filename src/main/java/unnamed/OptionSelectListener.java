/*
 * Opens a choice dialog for a button, preselecting the option whose text matches the button's
 * current label.
 */
package unnamed;

import android.view.View;
import android.widget.Button;

class OptionSelectListener implements View.OnClickListener {
    final ZigbeeRemoteFragment fragment;
    private final String[] options;

    OptionSelectListener(ZigbeeRemoteFragment fragment, String[] options) {
        this.fragment = fragment;
        this.options = options;
    }

    public void onClick(View view)
    {
        Button btn = (Button)view;
        String current = btn.getText().toString();
        int index = 0;
        for (index = 0; index < options.length; ++index) {
            if (options[index].equals(current))
                break;
        }
        // If no option matches, the first is preselected: for options {A, B} and label C the loop
        // ends at 2, which is reset to 0.
        if (index >= options.length)
            index = 0; // default
        ZigbeeRemoteFragment.showChoiceDialog(fragment, view, options, index);
    }

}
