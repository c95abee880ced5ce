package functions;

/**
 * A two-argument step, as used by fold.
 */
public interface Operation {

    Object apply(Object acc, Object element);
}
