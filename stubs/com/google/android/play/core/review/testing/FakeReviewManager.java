/*
 * Stand-in for Play Core's review.testing.FakeReviewManager (not served here): a review manager for
 * testing that never shows a review. The stand-in store's own manager (ReviewManagerFactory) shows
 * none either, so this one hands each call to it.
 */
package com.google.android.play.core.review.testing;

import android.app.Activity;
import android.content.Context;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;

public class FakeReviewManager implements ReviewManager {

    private final ReviewManager manager;

    public FakeReviewManager(Context context) {
        manager = ReviewManagerFactory.create(context);
    }

    @Override
    public Task<ReviewInfo> requestReviewFlow() {
        return manager.requestReviewFlow();
    }

    @Override
    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        return manager.launchReviewFlow(activity, reviewInfo);
    }
}
