package jaldalix.common.host;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Method calls by reflection.
 */
public final class MethodUtils {
    private MethodUtils() {
    }

    /**
     * Calls a static method of the class (or one of its superclasses) whose parameters take the
     * given arguments.
     */
    public static Object invokeStaticMethod(Class<?> cls, String methodName, Object... args)
            throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        Object[] arguments = ReflectUtils.nullToEmptyArgs(args);
        Class<?>[] types = ReflectUtils.toClass(arguments);
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.getName().equals(methodName) && java.lang.reflect.Modifier.isStatic(method.getModifiers())
                        && accepts(method.getParameterTypes(), types)) {
                    method.setAccessible(true);
                    return method.invoke(null, arguments);
                }
            }
        }
        throw new NoSuchMethodException((cls == null ? "null" : cls.getName()) + "." + methodName);
    }

    private static boolean accepts(Class<?>[] params, Class<?>[] types) {
        if (params.length != types.length) {
            return false;
        }
        for (int i = 0; i < params.length; i++) {
            if (types[i] != null && !wrap(params[i]).isAssignableFrom(types[i])) {
                return false;
            }
        }
        return true;
    }

    private static Class<?> wrap(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == boolean.class) return Boolean.class;
        if (type == double.class) return Double.class;
        if (type == float.class) return Float.class;
        if (type == char.class) return Character.class;
        if (type == byte.class) return Byte.class;
        if (type == short.class) return Short.class;
        return Void.class;
    }
}
