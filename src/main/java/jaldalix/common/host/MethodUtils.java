/*
 * Looks up a static method by name and by the runtime classes of the arguments, walking from the
 * class up through its superclasses, and invokes it with no receiver.
 */
package jaldalix.common.host;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Method calls by reflection.
 */
public final class MethodUtils {
    private MethodUtils() {
    }

    /**
     * Calls a static method of the class (or one of its superclasses) whose parameter types are
     * exactly the classes of the given arguments.
     */
    public static Object invokeStaticMethod(Class<?> cls, String methodName, Object... args)
            throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        Object[] arguments = ReflectUtils.nullToEmptyArgs(args);
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                Method method = c.getDeclaredMethod(methodName, ReflectUtils.toClass(arguments));
                // A non-static match is passed over, and the search goes on in the superclass.
                if (Modifier.isStatic(method.getModifiers())) {
                    method.setAccessible(true);
                    // An exception thrown by the method arrives wrapped in
                    // InvocationTargetException.
                    return method.invoke(null, arguments);
                }
            } catch (NoSuchMethodException e) {
                // look in the superclass
            }
        }
        // Reached when no class in the chain declares a matching static method, or when cls is
        // null.
        throw new NoSuchMethodException((cls == null ? "null" : cls.getName()) + "." + methodName);
    }
}
