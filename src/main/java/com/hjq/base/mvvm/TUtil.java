/*
 * Walks up from an object's runtime class to the nearest parameterized superclass and returns its
 * first type argument. For example, an activity extending MyMvvmActivity<LoginViewModel> yields
 * LoginViewModel.
 */
package com.hjq.base.mvvm;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 *    desc   : 泛型工具
 */
public final class TUtil {

    /** The first type argument that the object's class, or its nearest generic superclass, gives. */
    public static Class getTClass(Object o) {
        Class<?> c = o.getClass();
        while (c != null) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                // Only index 0 is read; for Base<List<X>, Y> the raw type List is returned.
                Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
                if (arg instanceof Class) {
                    return (Class) arg;
                }
                if (arg instanceof ParameterizedType) {
                    return (Class) ((ParameterizedType) arg).getRawType();
                }
            }
            c = c.getSuperclass();
        }
        // Null when no superclass is parameterized, or when its first argument is a type variable.
        return null;
    }
}
