// Stand-in for the text field's password toggle end icon: it follows whether the text is shown.
package endicon;

import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

public class PasswordToggleIconDelegate {
    public EditText passwordField;
    public boolean textShown;

    public void refreshToggleIcon() {
        textShown = passwordField != null
                && !(passwordField.getTransformationMethod() instanceof PasswordTransformationMethod);
    }
}
