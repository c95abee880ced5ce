/*
 * Runs a four-box PIN pad in one of two modes, chosen by Constant.isLockShowing.
 * DigitClickListener raises enteredCount and then calls pressDigit, which fills or clears the box
 * at that position and acts on the whole code at the fourth digit. When the lock is not showing,
 * the code is entered twice, matched, saved in the default SharedPreferences under _PinCode, and
 * the activity finishes with RESULT_OK. When the lock is showing, the code is compared with the
 * saved one. ResetTask, posted after a short delay, clears the boxes and shows the current hint.
 */
package ui.pinlock;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import builder.RequestBuilder;

import adformat.FullScreenAd;

import ads.LoadRequest;

import com.quarira.eiffeltowerlocker.Constant;
import com.quarira.eiffeltowerlocker.PinLockScreenActivity;
import com.quarira.eiffeltowerlocker.R;

import app.lock.InterstitialLoadHandler;

import host.LockHost;

public final class PinEntryView extends RelativeLayout {
    /**
     * Handler that posts resetTask, kept so a pending reset can be removed before the activity
     * finishes.
     */
    public Handler handler;
    public TextView title;
    /**
     * Position of the latest entry, 1 to 4 after a digit; DigitClickListener raises it before each
     * pressDigit and reset() sets it back to 0.
     */
    public int enteredCount;
    public String firstPin;
    public final Context context;
    /**
     * Setup-mode step: 0 waits for the first entry and 1 waits for the confirming entry.
     */
    public int stage;
    public LockHost lockHost;
    public FullScreenAd interstitial;
    /**
     * Title text that reset() shows; while it is null, the current title is kept.
     */
    public String hint;
    public final ResetTask resetTask;
    public EditText box1;
    public EditText box2;
    public EditText box3;
    public EditText box4;

    /**
     * Constructor without a LockHost, so lockHost stays null. The lock-showing branch of
     * pressDigit reads lockHost.activity, so this instance relies on the lock not showing.
     */
    public PinEntryView(final Context context) {
        super(context);
        this.enteredCount = 0;
        this.stage = 0;
        this.resetTask = new ResetTask(this, 0);
        this.context = context;
        setupViews();
    }

    public PinEntryView(final Context context, final LockHost lockHost) {
        super(context);
        this.enteredCount = 0;
        this.stage = 0;
        this.resetTask = new ResetTask(this, 1);
        this.context = context;
        this.lockHost = lockHost;
        setupViews();
    }

    /**
     * Sets all four boxes back to the off look and zeroes the count, and also puts hint in the
     * title when hint is set. ResetTask runs it, and so does a wrong unlock code.
     */
    public final void reset() {
        if (this.hint != null) {
            title.setText(this.hint);
        }
        box1.setText("");
        box1.setBackgroundResource(R.drawable.pin_step_off);
        box2.setText("");
        box2.setBackgroundResource(R.drawable.pin_step_off);
        box3.setText("");
        box3.setBackgroundResource(R.drawable.pin_step_off);
        box4.setText("");
        box4.setBackgroundResource(R.drawable.pin_step_off);
        enteredCount = 0;
    }

    public final void pressDigit(final int num) {
        // -2 clears the box text and the count but not the backgrounds, then falls into the else
        // branch, whose switch has no case for 0.
        if (num == -2) {
            box1.setText("");
            box2.setText("");
            box3.setText("");
            box4.setText("");
            enteredCount = 0;
        }
        if (num == -1) {
            // The click already counted the cancel press; undo it, then remove the last digit.
            --enteredCount;
            // Example: with two digits shown, cancel makes the count 3, the first decrement gives
            // 2, box2 is cleared, and the second decrement leaves 1. With nothing entered, the
            // count returns to 0 and the method exits.
            switch (enteredCount) {
                case 1: {
                    box1.setText("");
                    box1.setBackgroundResource(R.drawable.pin_step_off);
                    break;
                }
                case 2: {
                    box2.setText("");
                    box2.setBackgroundResource(R.drawable.pin_step_off);
                    break;
                }
                case 3: {
                    box3.setText("");
                    box3.setBackgroundResource(R.drawable.pin_step_off);
                    break;
                }
                case 4: {
                    box4.setText("");
                    box4.setBackgroundResource(R.drawable.pin_step_off);
                    break;
                }
                default:
                    return;
            }
            --enteredCount;
        } else {
            // Counts above 4, from presses after the fourth digit, match no case, so nothing
            // changes until reset() zeroes the count.
            switch (enteredCount) {
                case 1: {
                    box1.setText("" + num);
                    box1.setBackgroundResource(R.drawable.pin_step_on);
                    break;
                }
                case 2: {
                    box2.setText("" + num);
                    box2.setBackgroundResource(R.drawable.pin_step_on);
                    break;
                }
                case 3: {
                    box3.setText("" + num);
                    box3.setBackgroundResource(R.drawable.pin_step_on);
                    break;
                }
                case 4: {
                    box4.setText("" + num);
                    box4.setBackgroundResource(R.drawable.pin_step_on);
                    // The code is built from the box texts, so it relies on each of the four boxes
                    // having been filled by earlier presses.
                    final String passcode = box1.getText().toString() + box2.getText().toString() + box3.getText().toString() + box4.getText().toString();
                    if (!Constant.isLockShowing) {
                        // Setting a new passcode: enter it twice, then save it.
                        if (stage == 0) {
                            firstPin = passcode;
                            hint = "Enter Passcode Again";
                            handler = new Handler();
                            // The 350 ms delay lets the fourth digit show before ResetTask clears
                            // the boxes and shows the new hint.
                            handler.postDelayed(resetTask, 350L);
                            ++stage;
                        } else if (stage == 1) {
                            if (firstPin.equals(passcode)) {
                                // When the second entry matches, the code is saved and RESULT_OK
                                // is reported. Any pending reset is dropped so it does not run on
                                // the finishing view. Then the activity finishes and the ad is
                                // shown if one is set.
                                final SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
                                SharedPreferences.Editor editor = p.edit();
                                editor.putString("_PinCode", passcode);
                                editor.apply();
                                ((Activity) context).setResult(Activity.RESULT_OK);
                                if (handler != null) {
                                    handler.removeCallbacks(resetTask);
                                }
                                ((Activity) context).finish();
                                if (interstitial != null) {
                                    interstitial.show((Activity) context);
                                }
                            } else {
                                hint = "Wrong passcode try again";
                                handler = new Handler();
                                handler.postDelayed(resetTask, 350L);
                                // A mismatch restarts setup from the first entry; firstPin is
                                // overwritten on the next pass.
                                stage = 0;
                            }
                        }
                    } else {
                        final SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
                        final String savedPin = p.getString("_PinCode", "1234");
                        if (passcode.equals(savedPin)) {
                            // The host activity is cast to PinLockScreenActivity to reach its
                            // layout, its unlock sound and its unlock counter.
                            final PinLockScreenActivity host = (PinLockScreenActivity) lockHost.activity;
                            // On a match, the keypad layout is hidden first.
                            host.rootLayout.findViewById(R.id.numberlayout).setVisibility(View.GONE);
                            if (host.unlockSound != null) {
                                if (host.unlockSound.isPlaying()) {
                                    host.unlockSound.stop();
                                } else {
                                    host.unlockSound.start();
                                    host.unlockCount++;
                                    host.finish();
                                }
                            } else {
                                host.unlockCount++;
                                host.finish();
                            }
                        } else {
                            // A wrong unlock code only clears the boxes; no attempt count is kept
                            // here.
                            reset();
                        }
                        break;
                    }
                    break;
                }
            }
        }
    }

    public final void setupViews() {
        addView(View.inflate(this.getContext(), R.layout.twelve_key_entry, null));
        setupReferences();
        // The ad is loaded only in setup mode, matching the only place it is shown, after a
        // passcode is saved.
        if (!Constant.isLockShowing) {
            RequestBuilder builder = new RequestBuilder(13);
            FullScreenAd.load(context, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", new LoadRequest(builder), new InterstitialLoadHandler(this, 1));
        }
    }

    /**
     * Looks up the four boxes and eleven buttons, gives them the asset font and text sizes, and
     * binds each button to a DigitClickListener with its code. title and tvPasscode are the same
     * view.
     */
    private void setupReferences() {
        title = findViewById(R.id.tv_passcode);
        box1 = findViewById(R.id.password01);
        box2 = findViewById(R.id.password02);
        box3 = findViewById(R.id.password03);
        box4 = findViewById(R.id.password04);
        final TextView btnOne = findViewById(R.id.one);
        final TextView btnTwo = findViewById(R.id.two);
        final TextView btnThree = findViewById(R.id.three);
        final TextView btnFour = findViewById(R.id.four);
        final TextView btnFive = findViewById(R.id.five);
        final TextView btnSix = findViewById(R.id.six);
        final TextView btnSeven = findViewById(R.id.seven);
        final TextView btnEight = findViewById(R.id.eight);
        final TextView btnNine = findViewById(R.id.nine);
        final TextView btnZero = findViewById(R.id.zero);
        final TextView btnCancel = findViewById(R.id.cancel);
        final TextView tvPasscode = findViewById(R.id.tv_passcode);
        final Typeface font = Typeface.createFromAsset(this.context.getAssets(), "HelveticaNeue-Thin.otf");
        btnOne.setTextSize(35.0f);
        btnOne.setTypeface(font);
        btnTwo.setTypeface(font);
        btnTwo.setTextSize(35.0f);
        btnThree.setTypeface(font);
        btnThree.setTextSize(35.0f);
        btnFour.setTypeface(font);
        btnFour.setTextSize(35.0f);
        btnFive.setTypeface(font);
        btnFive.setTextSize(35.0f);
        btnSix.setTypeface(font);
        btnSix.setTextSize(35.0f);
        btnSeven.setTypeface(font);
        btnSeven.setTextSize(35.0f);
        btnEight.setTypeface(font);
        btnEight.setTextSize(35.0f);
        btnNine.setTypeface(font);
        btnNine.setTextSize(35.0f);
        btnZero.setTypeface(font);
        btnZero.setTextSize(35.0f);
        btnCancel.setTypeface(font);
        btnCancel.setTextSize(20.0f);
        tvPasscode.setTypeface(font);
        tvPasscode.setTextSize(20.0f);
        // Codes follow the listener's mapping: 0 for the one button, 10 for zero and 1 for cancel.
        btnOne.setOnClickListener(new DigitClickListener(this, 0));
        btnTwo.setOnClickListener(new DigitClickListener(this, 2));
        btnThree.setOnClickListener(new DigitClickListener(this, 3));
        btnFour.setOnClickListener(new DigitClickListener(this, 4));
        btnFive.setOnClickListener(new DigitClickListener(this, 5));
        btnSix.setOnClickListener(new DigitClickListener(this, 6));
        btnSeven.setOnClickListener(new DigitClickListener(this, 7));
        btnEight.setOnClickListener(new DigitClickListener(this, 8));
        btnNine.setOnClickListener(new DigitClickListener(this, 9));
        btnZero.setOnClickListener(new DigitClickListener(this, 10));
        btnCancel.setOnClickListener(new DigitClickListener(this, 1));
    }
}
