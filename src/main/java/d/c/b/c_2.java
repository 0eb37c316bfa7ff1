package d.c.b;

/**
 * The same checks as Intrinsics, under the second name the app's Java code uses.
 */
public final class c_2 extends Intrinsics {
    private c_2() {
    }
}
