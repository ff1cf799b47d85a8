// Stand-in for the in-app billing library's product listing: only the fields the subscription
// overlay reads.
package c.c.a.a.a;

/**
 * A product's store listing.
 */
public class h {

    /** Whether a trial is offered. */
    public boolean i;

    /** Whether an introductory trial is offered. */
    public boolean l;

    /** Currency code, e.g. "USD". */
    public String f;

    /** Price amount, e.g. 4.99. */
    public Double e;
}
