/*
 * Runs once the activity loads finish. It submits the built list to the differ, stops the
 * pull-to-refresh spinner, and shows the empty message only when the list has no entries.
 */
package com.milevio.garlera.ui;

import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.tasks.OnSuccessListener;
import com.milevio.garlera.model.firestore.ActivityFB;

import java.util.List;

public class UserActivitiesLoadListener implements OnSuccessListener<Void> {

    public final UserActivitiesFragment fragment;
    public final List<UserActivitiesFragment.ActivityWithSocial> list;

    public UserActivitiesLoadListener(UserActivitiesFragment fragment, List<UserActivitiesFragment.ActivityWithSocial> list) {
        this.fragment = fragment;
        this.list = list;
    }

    @Override
    public void onSuccess(Void __) {
        // The list reaches the differ through the adapter's fragment, and passing null as the
        // commit callback means nothing runs after the diff.
        fragment.adapter.fragment.differ.submitList(list, null);
        ((SwipeRefreshLayout) fragment.binding.swipeRefreshLayout).setRefreshing(false);
        ((TextView) fragment.binding.textViewEmpty).setVisibility(
                list.isEmpty()
                        ? View.VISIBLE : View.GONE);
    }
}
