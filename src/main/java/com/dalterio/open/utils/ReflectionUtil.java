package com.dalterio.open.utils;

import java.lang.reflect.Method;

/**
 * 反射调用：按方法名与参数个数查找（包装类型可对应基本类型参数），方法不存在时什么也不做
 */
public class ReflectionUtil {

    public static Object invoke(Object target, String methodName, Object[] args) {
        if (target == null || methodName == null) {
            return null;
        }
        Object[] params = args == null ? new Object[0] : args;
        for (Class<?> cls = target.getClass(); cls != null; cls = cls.getSuperclass()) {
            for (Method method : cls.getDeclaredMethods()) {
                if (method.getName().equals(methodName) && matches(method.getParameterTypes(), params)) {
                    try {
                        method.setAccessible(true);
                        return method.invoke(target, params);
                    } catch (Throwable e) {
                        return null;
                    }
                }
            }
        }
        return null;
    }

    private static boolean matches(Class<?>[] types, Object[] args) {
        if (types.length != args.length) {
            return false;
        }
        for (int i = 0; i < types.length; i++) {
            if (args[i] != null && !box(types[i]).isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }

    private static Class<?> box(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == boolean.class) return Boolean.class;
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == float.class) return Float.class;
        if (type == double.class) return Double.class;
        if (type == byte.class) return Byte.class;
        if (type == short.class) return Short.class;
        return Character.class;
    }
}
