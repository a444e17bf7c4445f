/*
 * Ends a review request: a successful task's result goes to manager.b with the activity, and a
 * failed one starts ACTION_VIEW on the app's store page.
 */
package review;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import e3.OnCompleteListener;
import e3.Task;

/**
 * Handles the end of a review flow request: launches the flow when it was granted, and opens the
 * store page when it failed.
 */
public class ReviewFlowListener implements OnCompleteListener<Object> {
    private final Activity activity;
    private final e3.f_2 manager;

    public ReviewFlowListener(Activity activity, e3.f_2 manager) {
        this.activity = activity;
        this.manager = manager;
    }

    @Override
    public void onComplete(Task<Object> task) {
        if (task.isSuccessful()) {
            manager.b(activity, task.getResult());
        } else {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        }
    }
}
