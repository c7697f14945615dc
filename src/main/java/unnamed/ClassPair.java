/*
 * Pairs a qualifier class with a type class as a value key, comparing and hashing both fields. The
 * factory fills the qualifier with NoQualifier.class, which toString leaves out.
 */
package unnamed;

public final class ClassPair {

    public final Class qualifier;
    public final Class type;
    /**
     * Both arguments must be non-null, since equals and hashCode dereference both fields.
     */
    public ClassPair(Class qualifier, Class type) {
        this.qualifier = qualifier;
        this.type = type;
    }

    public static ClassPair of(Class type) {
       return new ClassPair(NoQualifier.class, type);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ClassPair other = (ClassPair)o;
        return this.type.equals(other.type)
                && this.qualifier.equals(other.qualifier);
    }

    @Override
    public int hashCode() {
        int result = type.hashCode();
        result = 31 * result + qualifier.hashCode();
        return result;
    }

    @Override
    public String toString() {
        // For example, a qualifier class Foo in package p with type String prints as "@p.Foo
        // java.lang.String", while NoQualifier.class gives just "java.lang.String".
        return (qualifier == NoQualifier.class
                ? ""
                : ("@" + qualifier.getName() + " "))
                + type.getName();
    }
}
