// Stand-in for the store's in-app review service (its library is not served here): holds the
// context the service would bind through.
package e3;

import android.content.Context;

public class i_2 {
    public final Context context;

    public i_2(Context context) {
        this.context = context;
    }
}
