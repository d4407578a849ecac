package com.baidu.navisdk.util.common;

import androidx.annotation.NonNull;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * The utils for generic.
 */
public class GenericUtils {

    /**
     * Get a Class object of the actual type argument of a Class object.
     */
    @SuppressWarnings("unchecked")
    public static <T> Class<T> getTypeArgumentOfClass(@NonNull Class<?> clazz, int index) {
        // This only works when clazz directly extends a parameterized class. For class A extends
        // B<String>, index 0 yields String.class. A raw or non-generic superclass throws
        // ClassCastException, and a bad index throws ArrayIndexOutOfBoundsException.
        final Type type = clazz.getGenericSuperclass();
        final Type[] typeArguments = ((ParameterizedType) type).getActualTypeArguments();
        // A type argument that is itself generic, such as List<String>, is not a Class, so this
        // cast throws.
        return (Class<T>) typeArguments[index];
    }

    /**
     * Get a Class object of the actual type argument of an object.
     */
    @SuppressWarnings("unchecked")
    public static <T> Class<T> getTypeArgumentOfObject(@NonNull Object object, int index) {
        // This follows the same rule, applied to the object's runtime class. An anonymous subclass
        // such as new B<String>(){} qualifies.
        final Type type = object.getClass().getGenericSuperclass();
        final Type[] typeArguments = ((ParameterizedType) type).getActualTypeArguments();
        return (Class<T>) typeArguments[index];
    }

    /**
     * Get the actual type argument of an object, or null if the object is null.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getTypeArgumentOrNull(Object object, int index) {
        if (object != null) {
            final Type type = object.getClass().getGenericSuperclass();
            final Type[] typeArguments = ((ParameterizedType) type).getActualTypeArguments();
            // This returns the Type as is, not necessarily a Class. It returns null only when
            // object is null.
            return (T) typeArguments[index];
        } else {
            return null;
        }
    }

    /**
     * Create a new instance of the actual type argument in an object.
     */
    @NonNull
    public static <T> T newTypeArgumentInstance(@NonNull Object object, int index) {
        try {
            // This needs a no-arg constructor. Any failure, including a bad index or cast, is
            // rethrown as RuntimeException.
            return GenericUtils.<T>getTypeArgumentOfObject(object, index).newInstance();
        } catch (Exception e) {
            throw new RuntimeException("Cannot create an instance of the " + index +
                    " actual type argument in " + object, e);
        }
    }
}
