package casts;

import functions.Caster;

/**
 * The cast an AbstractKey is built with.
 */
public interface CastFunction extends Caster {
}
