/*
 * An invocation handler that sends each call made on a proxy to the wrapped target by reflection,
 * with the same method and arguments.
 */
package com.lorsadex.mobile.http;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * 把网络处理类代理为IHttpProcessor
 */
public class DynamicProxy implements InvocationHandler {

	private Object target;

	public DynamicProxy(Object target) {
		this.target = target;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		// The Method comes from the proxied interface, so the target must have a matching method.
		// Exceptions thrown by the target arrive wrapped in InvocationTargetException.
		return method.invoke(target, args);
	}
}
