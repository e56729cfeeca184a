/*
 * Finds a method by name and argument count through reflection and calls it, walking from the
 * target's class up through each superclass.
 */
package com.zalvarel.Job365.im.uikit.common.util.sys;

import java.lang.reflect.Method;

/**
 * 反射调用工具
 */
public class ReflectionUtil {

    /**
     * 按方法名和参数个数在对象的类及其父类中查找方法（含非 public 方法）并调用，返回方法的返回值。
     * 找不到方法或调用出错时返回 null。args 为 null 表示无参方法。
     */
    public static Object invokeMethod(Object target, String methodName, Object[] args) {
        int count = args == null ? 0 : args.length;
        Class<?> clazz = target.getClass();
        while (clazz != null) {
            for (Method method : clazz.getDeclaredMethods()) {
                // Parameter types are not compared, so the first same-count overload in
                // getDeclaredMethods order wins, and a subclass declaration is found before a
                // superclass one.
                if (method.getName().equals(methodName) && method.getParameterTypes().length == count) {
                    try {
                        method.setAccessible(true);
                        return method.invoke(target, args);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A void method, a null result, a failed call and no match all give null,
                        // so callers cannot tell these cases apart.
                        return null;
                    }
                }
            }
            clazz = clazz.getSuperclass();
        }
        return null;
    }
}
