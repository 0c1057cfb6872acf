package android.xutil;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide registry of one instance per class. The instance is made with the class's no-arg
 * constructor (private is allowed) the first time it is asked for.
 */
public class Singlton {

    private static final ConcurrentHashMap<Class<?>, Object> INSTANCES = new ConcurrentHashMap<>();

    private Singlton() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T getInstance(Class<T> clazz) {
        Object instance = INSTANCES.get(clazz);
        if (instance == null) {
            // One lock for creation, so a constructor that asks for another singleton does not
            // deadlock and no class is ever built twice.
            synchronized (Singlton.class) {
                instance = INSTANCES.get(clazz);
                if (instance == null) {
                    instance = newInstance(clazz);
                    INSTANCES.put(clazz, instance);
                }
            }
        }
        return (T) instance;
    }

    private static <T> T newInstance(Class<T> clazz) {
        try {
            java.lang.reflect.Constructor<T> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            throw new RuntimeException("Singlton: cannot create " + clazz.getName(), e);
        }
    }
}
