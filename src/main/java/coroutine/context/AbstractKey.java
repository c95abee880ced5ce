/*
 * A key that holds a caster function and a top key. Built from another AbstractKey, it takes that
 * key's topKey, so a chain of derived keys always resolves to its root key.
 */
package coroutine.context;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public abstract class AbstractKey implements Key {

    public final Function1 caster;

    public final Key topKey;

    public AbstractKey(Key baseKey, Function1 caster) {
        Intrinsics.checkNotNullParameter(baseKey, "baseKey");
        this.caster = caster;
        this.topKey = (baseKey instanceof AbstractKey)
                ? ((AbstractKey) baseKey).topKey : baseKey;
    }
}
