/*
 * Searches a class and then its superclasses for a declared field of any visibility.
 */
package jaldalix.common.host;

import java.lang.reflect.Field;

/**
 * Field look-up by reflection.
 */
public final class FieldUtils {
    private FieldUtils() {
    }

    /**
     * Finds a field declared by the class or one of its superclasses and makes it accessible.
     *
     * @return the field, or null when the class is null or has no such field
     */
    public static Field getField(Class<?> cls, String fieldName) {
        // The first match wins, so a subclass field hides a superclass field of the same name;
        // interfaces are not searched.
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
            }
        }
        return null;
    }
}
