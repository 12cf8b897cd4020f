/*
 * Every overload ignores all its arguments, the int code included, and returns null, zero or
 * nothing, so the result never depends on what a caller passes.
 */
package unnamed;

import kotlin.SinceKotlin;

/**
 * Placeholder methods that do nothing but return a default value.
 */
@SinceKotlin(version = "1.2")
public class StubIntrinsicsKt {
    /**
     * T is inferred at the call site, so the null fits any reference type; assigning it to a
     * primitive would throw NullPointerException on unboxing.
     */
    public static <T> T nullResult(int code) {
        return null;
    }

    public static <T> T nullResult(int code, long first, long second, Object arg) {
        return null;
    }

    public static <T> T nullResult(int code, long value, Object arg) {
        return null;
    }

    public static <T> T nullResult(int code, Object first, Object second) {
        return null;
    }

    public static <T> T nullResult(int code, Object first, Object second, Object third, Object fourth) {
        return null;
    }

    public static <T> T nullResult(Object arg) {
        return null;
    }

    public static int zeroResult(int code) {
        return 0;
    }

    public static int zeroResult(int code, long first, long second, Object arg) {
        return 0;
    }

    public static int zeroResult(int code, long value, Object arg) {
        return 0;
    }

    public static int zeroResult(int code, Object first, Object second) {
        return 0;
    }

    public static int zeroResult(int code, Object first, Object second, Object third, Object fourth) {
        return 0;
    }

    public static int zeroResult(Object arg) {
        return 0;
    }

    /**
     * Both noOp overloads return without touching their argument.
     */
    public static void noOp(int code) {}

    public static void noOp(Object arg) {}

}
