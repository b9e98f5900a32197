/*
 * Small reflection helpers: they map null or empty argument and class arrays to shared empty
 * arrays, compare argument arrays by length, turn arguments into their runtime classes, and gather
 * every interface a class reaches through its superclasses and superinterfaces. The shared empty
 * arrays are created once in the static block.
 */
package jaldalix.common.host;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;

public final class ReflectUtils {
    private static final String TAG = "ReflectUtils";
    public static final Object[] EMPTY_ARGS;
    public static final Class<?>[] EMPTY_CLASS_ARRAY;
    public static ChangeQuickRedirect changeQuickRedirect;

    private ReflectUtils() {
    }

    public static Class<?>[] nullToEmptyClasses(Class<?>[] classes) {
        if (classes == null || classes.length == 0) {
            return EMPTY_CLASS_ARRAY;
        }
        return classes;
    }

    /**
     * Treats null and empty arrays alike; otherwise both arrays must have the same length.
     */
    public static boolean argsMatch(Object[] args, Object[] otherArgs) {
        // Only lengths are compared, never the elements. For example, null vs {} is true, {1} vs
        // {2} is true, {1} vs {2, 3} is false, and null vs {1} is false because the first clause
        // fails.
        return (args != null || otherArgs == null || otherArgs.length <= 0) && (otherArgs != null || args == null || args.length <= 0) && (args == null || otherArgs == null || args.length == otherArgs.length);
    }

    public static Object[] nullToEmptyArgs(Object[] args) {
        return (args == null || args.length == 0) ? EMPTY_ARGS : args;
    }

    public static Class<?>[] toClass(Object... args) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{args}, null, changeQuickRedirect, true, "3f28d6c4dcfd051ec3517b9cb0ebbe3e");
        if (proxy != null) {
            return (Class[]) proxy.result;
        } else if (args == null || args.length == 0) {
            return EMPTY_CLASS_ARRAY;
        } else {
            Class<?>[] classes = new Class[args.length];
            for (int i = 0; i < args.length; i++) {
                // A null argument yields a null entry, so {"a", null} gives {String.class, null}.
                classes[i] = args[i] == null ? null : args[i].getClass();
            }
            return classes;
        }
    }

    public static List<Class<?>> getAllInterfaces(Class<?> cls) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cls}, null, changeQuickRedirect, true, "6068ce1b47c5dbf255aa4fe2f35b3e1c");
        if (proxy != null) {
            return (List) proxy.result;
        }
        if (cls == null) {
            return null;
        }
        // LinkedHashSet keeps discovery order and drops duplicates; it can be passed where
        // collectInterfaces expects a HashSet because it extends HashSet.
        LinkedHashSet interfaces = new LinkedHashSet();
        collectInterfaces(cls, interfaces);
        return new ArrayList(interfaces);
    }

    private static void collectInterfaces(Class<?> cls, HashSet<Class<?>> interfaces) {
        if (PatchProxy.proxy(new Object[]{cls, interfaces}, null, changeQuickRedirect, true, "c1c7d6be18b6a3dc096282abe389c428") != null) {
            return;
        }
        while (cls != null) {
            for (Class<?> iface : cls.getInterfaces()) {
                // add returns false for an interface already seen, so a shared superinterface is
                // walked only once. The resulting order is each direct interface followed by its
                // own superinterfaces, depth first.
                if (interfaces.add(iface)) {
                    collectInterfaces(iface, interfaces);
                }
            }
            // Climbing the superclasses picks up interfaces declared on ancestors; for an
            // interface, getSuperclass is null, so the loop stops after one pass.
            cls = cls.getSuperclass();
        }
    }

    static {
        EMPTY_ARGS = new Object[0];
        EMPTY_CLASS_ARRAY = new Class[0];
    }
}
