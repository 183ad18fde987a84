/*
 * Lazily creates service instances and caches them in a map keyed by class, all under the class
 * lock.
 */
package com.obravia.android.services;

import java.util.HashMap;
import java.util.Map;

/**
 * Gives one shared instance of each service class, made on first use through its public
 * no-argument constructor.
 */
public class ServiceProvider {

    private static final Map<Class<?>, Object> sServices = new HashMap<Class<?>, Object>();

    public static synchronized <T> T get(Class<T> serviceClass) {
        Object service = sServices.get(serviceClass);
        if (service == null) {
            try {
                // Fails for abstract classes, or for classes without an accessible no-argument
                // constructor.
                service = serviceClass.newInstance();
            } catch (Exception e) {
                // Nothing is cached on failure, so the next call tries again.
                throw new IllegalArgumentException("Can't create service " + serviceClass.getName(), e);
            }
            sServices.put(serviceClass, service);
        }
        return serviceClass.cast(service);
    }
}
