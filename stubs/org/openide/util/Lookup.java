/* Stand-in for the host IDE's Lookup (not the host's code): the members this module calls. */
package org.openide.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The instances that the host adds, then one instance per class named in META-INF/services.
 */
public class Lookup {

    private static final Lookup DEFAULT = new Lookup();

    private final List<Object> added = new CopyOnWriteArrayList<>();
    private final Map<Class<?>, Object> services = new ConcurrentHashMap<>();

    public static Lookup getDefault() {
        return DEFAULT;
    }

    public <T> T lookup(Class<T> type) {
        Collection<T> all = lookupAll(type);
        return all.isEmpty() ? null : all.iterator().next();
    }

    public <T> Collection<T> lookupAll(Class<T> type) {
        List<T> result = new ArrayList<>();
        for (Object instance : added) {
            if (type.isInstance(instance)) {
                result.add(type.cast(instance));
            }
        }
        for (ServiceLoader.Provider<T> provider : ServiceLoader.load(type).stream().toList()) {
            result.add(type.cast(services.computeIfAbsent(provider.type(), c -> provider.get())));
        }
        return result;
    }

    /** Stand-in only: how the host's part adds an instance. */
    public void add(Object instance) {
        added.add(instance);
    }
}
