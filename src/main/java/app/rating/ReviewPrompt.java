/*
 * Asks the Play in-app review API for a review flow and launches it on the given activity. It
 * falls back to RatingUtils.showFallbackRating when either requesting or launching the flow does
 * not succeed. Calls chain through Task listeners: requestReviewFlow completes into
 * startReviewFlow, and the launch task reports completion and failure to two separate handlers.
 */
package app.rating;

import android.app.Activity;

import com.ixtafen.lib.log.IxtafenLog;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

public abstract class ReviewPrompt {
    private static void handleReviewComplete(Activity activity, Task task) {
        if (!task.isSuccessful()) {
            RatingUtils.showFallbackRating(activity);
        }
    }

    /**
     * Only logs; when the launch fails, the completion listener also runs and shows the fallback
     * rating.
     */
    private static void handleReviewFailure(Activity activity, Exception exception) {
        IxtafenLog.e(String.valueOf(exception));
    }

    private static void startReviewFlow(ReviewManager reviewManager, Activity activity, Task reviewInfoTask) {
        if (!reviewInfoTask.isSuccessful()) {
            RatingUtils.showFallbackRating(activity);
            return;
        }
        Task reviewFlow = reviewManager.launchReviewFlow(activity, (ReviewInfo) reviewInfoTask.getResult());
        reviewFlow.addOnCompleteListener(reviewTask -> ReviewPrompt.handleReviewComplete(activity, reviewTask));
        reviewFlow.addOnFailureListener(e -> ReviewPrompt.handleReviewFailure(activity, e));
    }

    public static void requestReview(Activity activity) {
        // The in-app review API needs the Play services Task class at runtime
        if (!RatingUtils.isClassAvailable("com.google.android.gms.tasks.Task")) {
            // Logs an error and returns without touching the review API.
            IxtafenLog.e("\u8bc4\u5206\u53d1\u8d77\u5931\u8d25:class not find com.google.android.gms.tasks.Task");
            return;
        }

        ReviewManager reviewManager = ReviewManagerFactory.create(activity);
        reviewManager.requestReviewFlow().addOnCompleteListener(task -> ReviewPrompt.startReviewFlow(reviewManager, activity, task));
    }
}
