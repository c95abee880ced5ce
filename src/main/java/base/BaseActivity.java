package base;

import androidx.activity.ComponentActivity;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Base of the app's activities: q numbers the result request keys, r registers launchers.
 */
public class BaseActivity extends ComponentActivity {
    public final AtomicInteger q = new AtomicInteger();
    public final ResultRegistry r = new ResultRegistry(this);
}
