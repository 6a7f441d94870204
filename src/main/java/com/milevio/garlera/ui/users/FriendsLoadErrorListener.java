/*
 * Failure callback for UsersFragment that logs the exception, replaces the shown users with an
 * empty list and puts an error message in the status text.
 */
package com.milevio.garlera.ui.users;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;
import com.milevio.garlera.R;

import timber.log.Timber;

import java.util.Collections;

public class FriendsLoadErrorListener implements OnFailureListener {


    public final UsersFragment fragment;

    public FriendsLoadErrorListener(UsersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        Timber.e(e);
        fragment.adapter.showUsers(Collections.emptyList());
        ((TextView) fragment.binding.statusText).setText(R.string.error_reading_data);
    }
}
