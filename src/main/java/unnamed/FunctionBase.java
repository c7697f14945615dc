package unnamed;

/**
 * Marks the functions that TaskRunner accepts in place of a plain object.
 */
public interface FunctionBase {}
