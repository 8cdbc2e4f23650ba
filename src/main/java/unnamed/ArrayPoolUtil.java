/*
 * Rounds counts up to sizes of the form 2^n - 12 and caches zero-length arrays per component type.
 * The scaled round-ups multiply by a unit size, round with roundUpCapacity, then divide back.
 */
package unnamed;

import java.lang.reflect.Array;

public class ArrayPoolUtil {
    private static Object[] EMPTY = new Object[0];
    private static final int CACHE_SIZE = 73;
    /**
     * One array per hash slot; a different class landing in an occupied slot replaces the array
     * stored there.
     */
    private static Object[] sCached = new Object[CACHE_SIZE];

    // Rounds up to the next size of the form 2^n - 12.
    public static int roundUpCapacity(int capacity) {
        int i;
        int i2 = capacity;
        // Example: capacity 10 is above 4 (n=4) and returns 20 (n=5). At n=31 the shift wraps,
        // giving 2147483636, and anything larger comes back unchanged.
        for (int n = 4; n < 32; n++) {
            int max = (1 << n) - 12;
            if (capacity <= max) {
                i2 = max;
                i = i2;
                return i;
            }
        }
        i = i2;
        return i;
    }

    // Returns a cached empty array of the given component type.
    public static Object[] getArrayForClass(Class cls) {
        Object obj = null;
        if (cls == Object.class) {
            obj = EMPTY;
        } else {
            // The mask keeps the index non-negative for the modulo.
            int identityHashCode = (System.identityHashCode(cls) / 8) & Integer.MAX_VALUE;
            int i = identityHashCode % CACHE_SIZE;
            Object obj2 = sCached[i];
            if (obj2 == null || obj2.getClass().getComponentType() != cls) {
                obj2 = Array.newInstance(cls, 0);
                sCached[i] = obj2;
            }
            obj = obj2;
        }
        return (Object[]) obj;
    }

    public static int roundUpToEven(int n) {
        // Example: n=5 rounds 10 up to 20 and returns 10.
        int i = roundUpCapacity(n * 2) / 2;
        return i;
    }

    public static int roundUpToMultipleOfFour(int n) {
        int i = roundUpCapacity(n * 4) / 4;
        return i;
    }
}
