package coroutine.context;

import casts.CastFunction;

import functions.Caster;

import support.ContextOps;

public abstract class AbstractKey implements Key {

    public final Caster caster;

    public final Key topKey;

    public AbstractKey(Key baseKey, CastFunction caster) {
        ContextOps.checkNotNullParameter(baseKey, "baseKey");
        this.caster = caster;
        // Nested AbstractKeys all resolve to the outermost non-AbstractKey base, so a chain of
        // keys shares one topKey.
        this.topKey = (baseKey instanceof AbstractKey)
                ? ((AbstractKey) baseKey).topKey : baseKey;
    }
}
