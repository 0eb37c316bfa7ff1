package d.c.b;

/**
 * A mutable long that a listener shares with the code that made it.
 */
public final class e_2 {
    public long a;
}
