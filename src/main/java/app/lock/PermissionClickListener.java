/*
 * Routes clicks from several unrelated screens and widgets through one listener. It picks the
 * action by the kind code and casts target to the type that action needs. Kinds 0 to 2 dismiss a
 * dialog or open the overlay or notification-listener settings. Kind 3 shows the splash screen's
 * interstitial ad, or, when none is loaded, does the same permission routing as the ad-dismissed
 * callback. Kinds 5 and 6 serve text-field end icons, and unlisted kinds toggle password
 * visibility. The kind and target must match, or the cast throws ClassCastException.
 */
package app.lock;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quarira.eiffeltowerlocker.LockSettingPreference;
import com.quarira.eiffeltowerlocker.PermissionScreen1;
import com.quarira.eiffeltowerlocker.PermissionScreen2;
import com.quarira.eiffeltowerlocker.R;
import com.quarira.eiffeltowerlocker.Splash;
import com.google.android.material.datepicker.l_2;

import endicon.ClearTextIconDelegate;
import endicon.ClickableIconDelegate;
import endicon.PasswordToggleIconDelegate;

/**
 * Handles several onClick events, selected by kind.
 */
public final class PermissionClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick. Any value not handled by cases 0 to 6 reaches the password
     * toggle.
     */
    public final int kind;
    /**
     * Untyped receiver of the action, for example a Dialog, a permission screen, Splash or an icon
     * delegate, depending on kind.
     */
    public final Object target;

    public PermissionClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0 -> {
                final Dialog dialog = (Dialog) target;
                dialog.dismiss();
            }
            case 1 -> {
                final PermissionScreen1 context = (PermissionScreen1) target;
                final Intent OverlayPermission;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)// For 23+
                {
                    // Opens this app's own overlay permission page through its package URI. Below
                    // API 23 (M) the click does nothing.
                    OverlayPermission = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri
                            .parse("package:" + context.getPackageName()));
                    // setFlags replaces any existing flags, then CLEAR_TOP and NO_HISTORY are
                    // added, so the settings page does not stay on the back stack after the user
                    // leaves it.
                    OverlayPermission.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    OverlayPermission.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    OverlayPermission.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    context.startActivity(OverlayPermission);
                }
            }
            case 2 -> {
                final PermissionScreen2 context = (PermissionScreen2) target;
                final Intent NotificationListener;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    // for 22+
                    NotificationListener = new Intent(
                            Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
                } else {
                    NotificationListener = new Intent(
                            Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
                }
                // Same flag set as the overlay case, so the listener settings page is also kept
                // out of history.
                NotificationListener.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                NotificationListener.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                NotificationListener.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                context.startActivity(NotificationListener);
            }
            case 3 -> {
                Splash context = (Splash) target;
                // A loaded ad is shown, and further routing is left to that ad's own callbacks.
                if (context.interstitialAd != null) {
                    context.interstitialAd.show(context);
                } else {
                    Intent intent;
                    // Same order as on ad dismissal: the overlay permission comes first and is
                    // recorded as done below API 23 (M), where no grant is needed; notification
                    // access follows, then the lock settings.
                    if (!context.prefs.getBoolean("_first_Perm1", false)) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (!Settings.canDrawOverlays(context)) {
                                intent = new Intent(context.getApplicationContext(), PermissionScreen1.class);
                                context.startActivity(intent);
                                context.overridePendingTransition(R.anim.screen_slide_in, R.anim.screen_slide_out);
                                context.finish();
                                return;
                            }
                        } else {
                            final SharedPreferences.Editor editor = context.prefs.edit();
                            editor.putBoolean("_first_Perm1", true);
                            editor.apply();
                        }
                    }

                    if (!context.prefs.getBoolean("second_Perm2", false)) {
                        final String notification = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
                        // Access counts as granted only if the enabled-listener setting contains
                        // this package name. A null value means no listener is enabled.
                        boolean notPermit = notification == null || !notification.contains(context.getPackageName());
                        if (notPermit) {
                            intent = new Intent(context.getApplicationContext(), PermissionScreen2.class);
                            context.startActivity(intent);
                            context.overridePendingTransition(R.anim.screen_slide_in, R.anim.screen_slide_out);
                            context.finish();
                            return;
                        }
                    }

                    // Every route finishes the splash screen, so Back does not return to it.
                    intent = new Intent(context.getApplicationContext(), LockSettingPreference.class);
                    context.startActivity(intent);
                    context.overridePendingTransition(R.anim.screen_slide_in, R.anim.screen_slide_out);
                    context.finish();
                }
            }
            case 4 -> {
                final l_2 picker = (l_2) target;
                picker.L();
                throw null;
            }
            case 5 -> {
                final ClearTextIconDelegate delegate = (ClearTextIconDelegate) target;
                // Clears the field's text in place and then refreshes the clear icon. With no
                // attached field, nothing happens.
                EditText editText = delegate.editText;
                if (editText != null) {
                    Editable text = editText.getText();
                    if (text != null) {
                        text.clear();
                    }
                    delegate.refreshClearIcon();
                }
            }
            case 6 -> {
                final ClickableIconDelegate delegate = (ClickableIconDelegate) target;
                delegate.onIconClicked();
            }
            default -> {
                final PasswordToggleIconDelegate delegate = (PasswordToggleIconDelegate) target;
                TextView field = delegate.passwordField;
                if (field != null) {
                    // The cursor position is saved before the swap and restored afterwards, so it
                    // stays where it was. A value of -1, meaning no selection, is not restored.
                    int selectionEnd = field.getSelectionEnd();
                    TextView current = delegate.passwordField;
                    // Toggles between hidden and visible password text.
                    if (current != null && current.getTransformationMethod() instanceof PasswordTransformationMethod) {
                        // A null transformation shows plain text. Otherwise the password masking
                        // is put back.
                        delegate.passwordField.setTransformationMethod(null);
                    } else {
                        delegate.passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    if (selectionEnd >= 0) {
                        delegate.passwordField.setSelection(selectionEnd);
                    }
                    // Refreshed last, so the icon matches the new visibility state.
                    delegate.refreshToggleIcon();
                }
            }
        }
    }
}
