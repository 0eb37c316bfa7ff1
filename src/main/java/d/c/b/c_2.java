/*
 * Static forwarders, each calling one kotlin Intrinsics check that throws when a value is null or
 * a property was never set. The class has no state and cannot be instantiated.
 */
package d.c.b;

import kotlin.jvm.internal.Intrinsics;

/**
 * Kotlin's runtime null checks (kotlin.jvm.internal.Intrinsics) under the short names that
 * WallpaperByCategoryActivity still calls.
 */
public final class c_2 {
    private c_2() {
    }

    public static void a() {
        Intrinsics.throwNpe();
    }

    /**
     * The a overload checks an expression's result and the b overload checks a parameter; each
     * passes the given name on to the thrown exception's message.
     */
    public static void a(Object value, String expression) {
        Intrinsics.checkExpressionValueIsNotNull(value, expression);
    }

    public static void b(Object value, String name) {
        Intrinsics.checkParameterIsNotNull(value, name);
    }

    public static void b(String name) {
        Intrinsics.throwUninitializedPropertyAccessException(name);
    }
}
