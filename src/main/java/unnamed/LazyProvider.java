/*
 * Gives a value on demand through get.
 */
package unnamed;

public interface LazyProvider {

    Object get();
}
