package com.landarix.inapppurchase.model;

import com.landarix.inapppurchase.InAppPurchaseException;

import java.io.Serializable;

/**
 * Holds an object or an exception. If the exception is not null, an exception
 * will be thrown when calling {@link #get()}.
 */
public class ObjectOrException<T> implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private T object;
	private Throwable throwable;
	
	public void setObject(T object) {
		this.object = object;
	}
	
	public void setThrowable(Throwable throwable) {
		this.throwable = throwable;
	}
	
	/**
	 * Obtains the object if it exists, throws an exception if it doesn't.
	 * 
	 * @throws InAppPurchaseException
	 *             If an exception is to be thrown instead of returning the
	 *             object.
	 */
	public T get() throws InAppPurchaseException {
		// A set throwable wins over any object, so the object can never be read through get() once
		// a failure is recorded. The original cause is wrapped rather than rethrown.
		if (throwable != null) {
			throw new InAppPurchaseException(throwable);
		}
		return object;
	}
	
	/**
	 * Returns the internal object even if a throwable is set.
	 * @return The object.
	 */
	public T getObject() {
		// This accessor never throws, which lets callers inspect a partial value without
		// triggering the stored failure.
		return object;
	}
	
	/**
	 * Returns the internal throwable, which may be null.
	 * @return The throwable.
	 */
	public Throwable getThrowable() {
		return throwable;
	}
}
