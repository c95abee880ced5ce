/*
 * Turns a keypad button press into a call on its PinEntryView, raising the view's enteredCount
 * first so that pressDigit sees the 1-based position of the new entry.
 */
package ui.pinlock;

import android.view.View;

public final class DigitClickListener implements View.OnClickListener {
    // Button code: 0 is digit 1, 1 is cancel, 2..9 are those digits, anything else is digit 0.
    public final int digit;
    public final PinEntryView owner;

    public DigitClickListener(final PinEntryView owner, final int digit) {
        this.digit = digit;
        this.owner = owner;
    }

    @Override
    public final void onClick(final View view) {
        // Every branch increments enteredCount before pressDigit; for cancel, pressDigit(-1)
        // undoes that increment itself. For example, the third digit press makes the count 3, so
        // pressDigit fills the third box.
        switch (this.digit) {
            // Code 10, which setupReferences gives the zero button, lands here and enters 0.
            default:
                this.owner.enteredCount++;
                this.owner.pressDigit(0);
                break;
            case 2:
                this.owner.enteredCount++;
                this.owner.pressDigit(2);
                break;
            case 9:
                this.owner.enteredCount++;
                this.owner.pressDigit(9);
                break;
            case 8:
                this.owner.enteredCount++;
                this.owner.pressDigit(8);
                break;
            case 7:
                this.owner.enteredCount++;
                this.owner.pressDigit(7);
                break;
            case 6:
                this.owner.enteredCount++;
                this.owner.pressDigit(6);
                break;
            case 5:
                this.owner.enteredCount++;
                this.owner.pressDigit(5);
                break;
            case 4:
                this.owner.enteredCount++;
                this.owner.pressDigit(4);
                break;
            case 3:
                this.owner.enteredCount++;
                this.owner.pressDigit(3);
                break;
            // Cancel maps to -1, which pressDigit treats as deleting the last entry.
            case 1:
                this.owner.enteredCount++;
                this.owner.pressDigit(-1);
                break;
            case 0:
                this.owner.enteredCount++;
                this.owner.pressDigit(1);
                break;
        }
    }
}
