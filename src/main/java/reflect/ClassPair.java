/*
 * Pairs a host class with a proxy class and an active flag. With no constructor or setters, the
 * public fields are assigned directly.
 */
package reflect;

public class ClassPair {
    public Class<?> hostClass;
    public Class<?> proxyClass;
    public boolean active;

    public Class<?> getHostClass() {
        return hostClass;
    }

    public Class<?> getProxyClass() {
        return proxyClass;
    }

    public boolean isActive() {
        return active;
    }
}
