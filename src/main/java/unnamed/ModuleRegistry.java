/*
 * Empty registry type; SerializersModules.EMPTY holds one shared instance.
 */
package unnamed;

public class ModuleRegistry {
}
