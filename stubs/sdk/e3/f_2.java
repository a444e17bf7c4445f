// Stand-in for the store's in-app review manager (its library is not served here). No store is
// installed on this device, so a review flow request fails; it opens nothing itself.
package e3;

import android.app.Activity;

public class f_2 {
    public final i_2 service;

    public f_2(i_2 service) {
        this.service = service;
    }

    /** Asks for a review flow; the returned task is complete. */
    public Task<Object> a() {
        return new Task<>(null, new IllegalStateException("no store is installed on this device"));
    }

    /** Launches the review flow that a() gave, for the activity. */
    public Task<Void> b(Activity activity, Object reviewInfo) {
        return new Task<>(null, null);
    }
}
