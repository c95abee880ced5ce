// Stand-in for the text field's clear-text end icon: the icon shows only while there is text.
package endicon;

import android.widget.EditText;

public class ClearTextIconDelegate {
    public EditText editText;
    public boolean iconVisible;

    public void refreshClearIcon() {
        iconVisible = editText != null && editText.getText().length() > 0;
    }
}
