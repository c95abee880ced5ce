package base;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.d_2;
import androidx.lifecycle.LifecycleOwner;

/**
 * Registers result launchers with the activity's result registry.
 */
public final class ResultRegistry {
    public final ComponentActivity activity;

    public ResultRegistry(ComponentActivity activity) {
        this.activity = activity;
    }

    public d_2 c(String key, LifecycleOwner owner, ActivityResultContract contract, ActivityResultCallback callback) {
        return new d_2(activity.getActivityResultRegistry().register(key, owner, contract, callback));
    }
}
