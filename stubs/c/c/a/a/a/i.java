// Stand-in for the in-app billing library's purchase details; the callers read nothing from it.
package c.c.a.a.a;

/**
 * Details of a purchase.
 */
public class i {
}
