/*
 * Creates and caches one service per class. register(Class) records a class under its fully
 * qualified name. On the first request, getService builds an instance through the class's public
 * constructor taking IController and caches it; later requests return the cached instance. Both
 * maps use the class name as key. remove and dispose call internalDispose on dropped instances,
 * but dispose clears only the instances, so registered classes can be built again afterward.
 */
package cc.zenrirex.app.control;

import cc.zenrirex.app.model.edit.IDisposable;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Set;

/**
 * 服务类加载者
 * 
 */
public class ServiceLoader<T extends BaseContextService> implements IDisposable {

	IController mContext;
	HashMap<String, T> mServices;
	HashMap<String, Class<T>> mMap;

	public ServiceLoader(IController context) {
		mContext = context;
		mServices = new HashMap<String, T>();
		mMap = new HashMap<String, Class<T>>();
	}

	@SuppressWarnings("unchecked")
	public T getService(Class<T> cls) throws IllegalAccessException {
		T service = null;
		String name = cls.getName();

		if (mServices.containsKey(name)) {
			service = mServices.get(name);
		} else {
			try {
				// When the class was never registered, or get catches a reflection failure,
				// service stays null and nothing is cached. An InstantiationException reaches the
				// caller as IllegalAccessException.
				service = get(name, mContext);
			} catch (IllegalAccessException e) {
				e.printStackTrace();
				throw new IllegalAccessException(e.getMessage());
			} catch (InstantiationException e) {
				e.printStackTrace();
				throw new IllegalAccessException(e.getMessage());
			}
			if (service != null)
				register(service);
		}

		return service;
	}

	/**
	 * 注册类
	 */
	@SuppressWarnings("unchecked")
	public void register(Class cls) {
		mMap.put(cls.getName(), cls);
	}

	/**
	 * 注册实例类
	 */
	public void register(T service) {
		mServices.put(service.getClass().getName(), service);
	}

	public boolean remove(T service) {
		String name = service.getClass().getName();
		// Lookup uses the runtime class name, so this removes whichever instance is stored under
		// that name, and it returns false when none is cached.
		service = mServices.remove(name);
		if (service != null) {
			service.internalDispose();
			return true;
		}
		return false;
	}

	public boolean remove(Class<? extends BaseContextService> cls) {
		String name = cls.getName();
		BaseContextService service = mServices.remove(name);
		if (service != null) {
			service.internalDispose();
		}
		// The class is unregistered as well, so a later getService for it returns null until it is
		// registered again.
		mMap.remove(name);
		return true;
	}

	@SuppressWarnings("unchecked")
	private T get(String name, IController context) throws IllegalAccessException, InstantiationException {
		if (mMap.containsKey(name)) {
			Class<T> k = mMap.get(name);
			try {
				Constructor<T> c = k.getConstructor(new Class[] { IController.class });
				return c.newInstance(context);
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e
				) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}

		}
		return null;
	}

	@Override
	public void dispose() {
		try {
			BaseContextService service;
			Set<String> keys = mServices.keySet();
			for (String key : keys) {
				service = mServices.get(key);
				service.internalDispose();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			mServices.clear();
		}
	}
}
