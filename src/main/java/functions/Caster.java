package functions;

/**
 * Returns its argument as the wanted type, or null when it is not of that type.
 */
public interface Caster {

    Object apply(Object element);
}
