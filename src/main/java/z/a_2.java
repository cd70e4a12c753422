/*
 * Holds a single int constant, assigned once in a static initializer.
 */
package z;

public final class a_2 {

    public static final int a;

    static {
        a = 2130968933;
    }
}
