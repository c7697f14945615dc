package unnamed;

public final class FragmentTransitions {

    public static TransitionImpl platformImpl = new TransitionImpl();
}
