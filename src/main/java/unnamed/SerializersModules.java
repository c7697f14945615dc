/*
 * Holds the shared empty ModuleRegistry as a constant.
 */
package unnamed;

public final class SerializersModules {
    public static final ModuleRegistry EMPTY = new ModuleRegistry();
}
