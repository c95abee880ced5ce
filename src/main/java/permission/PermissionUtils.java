package permission;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public final class PermissionUtils {

    /**
     * Whether the app may draw the lock window over other apps; granted at install below M.
     */
    public static boolean isPermissionGranted(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }
}
