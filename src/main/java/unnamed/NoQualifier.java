/*
 * A marker annotation with no members; its default CLASS retention keeps it out of reflection at
 * run time.
 */
package unnamed;

public @interface NoQualifier {}
