// Stand-in for the EasyHttp library: base of the request callbacks, called on the main thread.
package com.zhouyou.http.callback;

import com.google.gson.reflect.TypeToken;
import com.zhouyou.http.exception.ApiException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.HashMap;
import java.util.Map;

public abstract class CallBack<T> {

    public void onStart() {
    }

    public void onCompleted() {
    }

    public abstract void onError(ApiException e);

    public abstract void onSuccess(T t);

    /** The T this callback was declared with, followed through its generic superclasses. */
    public Type getType() {
        Map<TypeVariable<?>, Type> bound = new HashMap<>();
        Class<?> current = getClass();
        while (current != null && current != CallBack.class) {
            Type superType = current.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                ParameterizedType parameterized = (ParameterizedType) superType;
                Class<?> raw = (Class<?>) parameterized.getRawType();
                TypeVariable<?>[] variables = raw.getTypeParameters();
                Type[] arguments = parameterized.getActualTypeArguments();
                for (int i = 0; i < variables.length; i++) {
                    bound.put(variables[i], substitute(arguments[i], bound));
                }
                current = raw;
            } else {
                current = (Class<?>) superType;
            }
        }
        Type type = bound.get(CallBack.class.getTypeParameters()[0]);
        return type == null || type instanceof TypeVariable ? Object.class : type;
    }

    private static Type substitute(Type type, Map<TypeVariable<?>, Type> bound) {
        if (type instanceof TypeVariable) {
            Type value = bound.get(type);
            return value == null ? type : value;
        }
        if (type instanceof ParameterizedType) {
            ParameterizedType parameterized = (ParameterizedType) type;
            Type[] arguments = parameterized.getActualTypeArguments().clone();
            for (int i = 0; i < arguments.length; i++) {
                arguments[i] = substitute(arguments[i], bound);
            }
            return TypeToken.getParameterized(parameterized.getRawType(), arguments).getType();
        }
        return type;
    }
}
