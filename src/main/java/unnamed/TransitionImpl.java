package unnamed;

/**
 * The platform's transition support. Nothing of it is called yet.
 */
public class TransitionImpl {
}
