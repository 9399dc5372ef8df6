package com.veltevio.sdk.util;

import java.lang.reflect.Method;

public class ReflectUtil {
    /**
     * Calls a public static method by name; null args means a method that takes none.
     */
    public static Object invokeMethod(String className, String methodName, Object[] args) throws Exception {
        if (args == null) {
            args = new Object[0];
        }
        Class<?>[] types = new Class<?>[args.length];
        for (int i = 0; i < args.length; i++) {
            types[i] = args[i].getClass();
        }
        Method method = Class.forName(className).getMethod(methodName, types);
        return method.invoke(null, args);
    }
}
