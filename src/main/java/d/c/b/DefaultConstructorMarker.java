package d.c.b;

/**
 * Marks the constructors that a companion object is built through.
 */
public final class DefaultConstructorMarker {
    private DefaultConstructorMarker() {
    }
}
