// Stand-in for the in-app billing library's billing processor: it answers unpaid. Nothing is
// subscribed, a purchase ends in a billing error and there is no listing, unless a test registers
// one through registerListing or registerPurchase. The license key is never checked.
package c.c.a.a.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Billing processor bound to one handler.
 */
public class c_2 {

    /**
     * Error code reported when a purchase cannot be made: billing is unavailable.
     */
    private static final int BILLING_UNAVAILABLE = 3;

    private static final Map<String, h> listings = new HashMap<>();

    private static final Set<String> purchases = new HashSet<>();

    private final c_2.c_3 handler;

    public c_2(Context context, String licenseKey, c_2.c_3 handler) {
        this.handler = handler;
    }

    /**
     * Test hook: makes u(productId) return this listing.
     */
    public static void registerListing(String productId, h listing) {
        listings.put(productId, listing);
    }

    /**
     * Test hook: makes productId subscribed and its purchase succeed.
     */
    public static void registerPurchase(String productId) {
        purchases.add(productId);
    }

    /**
     * Test hook: forgets the registered listings and purchases.
     */
    public static void clearRegistrations() {
        listings.clear();
        purchases.clear();
    }

    /**
     * Initialises the processor and tells the handler it is ready.
     */
    public void x() {
        handler.s();
    }

    /**
     * Whether productId is subscribed.
     */
    public boolean B(String productId) {
        return purchases.contains(productId);
    }

    /**
     * The subscription's listing, or null when there is none.
     */
    public h u(String productId) {
        return listings.get(productId);
    }

    /**
     * Starts the purchase of productId; the handler hears the purchase or a billing error.
     */
    public void K(Activity activity, String productId) {
        if (purchases.contains(productId)) {
            handler.A(productId, new i());
        } else {
            handler.o(BILLING_UNAVAILABLE, null);
        }
    }

    /**
     * Whether this activity result was the processor's. It never starts an activity, so never.
     */
    public boolean w(int requestCode, int resultCode, Intent data) {
        return false;
    }

    /**
     * Releases the processor; it holds no connection, so there is nothing to free.
     */
    public void G() {
    }

    /**
     * Told about the processor's events.
     */
    public interface c_3 {

        /** The processor is ready. */
        void s();

        /** A billing error with its code; error may be null. */
        void o(int code, Throwable error);

        /** productId was purchased. */
        void A(String productId, i details);
    }
}
