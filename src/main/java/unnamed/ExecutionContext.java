package unnamed;

/** Where a dispatched block belongs; the dispatchers here do not look into it. */
public interface ExecutionContext {
}
