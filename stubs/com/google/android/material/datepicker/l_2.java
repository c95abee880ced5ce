// Stand-in for the material library's date picker: a plain date picker dialog.
package com.google.android.material.datepicker;

import android.app.DatePickerDialog;
import android.content.Context;

public class l_2 extends DatePickerDialog {

    public l_2(Context context) {
        super(context);
    }

    // Closes the picker.
    public void L() {
        dismiss();
    }
}
