package com.milevio.garlera.ui.users;

import android.Manifest;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentResultListener;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavDirections;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.material.button.MaterialButton;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.FieldPath;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.core.Bound;
import com.milevio.garlera.MainNavDirections;
import com.milevio.garlera.R;
import com.milevio.garlera.helpers.DeepLinkHelper;
import com.milevio.garlera.model.firestore.User;
import com.milevio.garlera.ui.BaseSignedInFragment;
import com.milevio.garlera.ui.StickyHeaderDecoration;

import app.data.MapRegionsBinding;
import logging.Logger2;
import userlist.UserListBaseAdapter;
import userlist.UsersLoadedListener;
import viewmodel.UserViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Shows received invitations followed by friends in one list with sticky section headers, and
 * replaces that list with a username prefix search while a query is typed.
 */
public class UsersFragment extends BaseSignedInFragment implements SearchView.OnQueryTextListener {

    public static final int DEFAULT_REQUEST_CODE = 0;
    public MapRegionsBinding binding;
    public FirebaseFirestore firestore;
    public FirebaseUser currentUser;
    public UserViewModel viewModel;

    //region users list
    public UserListAdapter adapter = new UserListAdapter(this);

    public StickyHeaderDecoration sectionDecoration;

    public List<User> invitations = new ArrayList<>();

    public List<User> friends = new ArrayList<>();

    /**
     * Header positions follow the combined list order, which is invitations first and then
     * friends. With 2 invitations and 3 friends, the headers sit at positions 0 and 2.
     */
    public StickyHeaderDecoration.HeaderCallbacks sectionCallbacks = new StickyHeaderDecoration.HeaderCallbacks() {

        @Override
        public boolean isHeaderPosition(int position) {
            // Position 0 heads the invitations only when there are some. With no invitations,
            // invitations.size() is 0, so position 0 becomes the friends header below instead.
            if (position == 0 && !invitations.isEmpty()) {
                return true;
            }
            return position == invitations.size();
        }

        @Override
        public CharSequence getHeaderTitle(int position) {
            if (position == 0 && !invitations.isEmpty()) {
                return N(R.string.invitations_received);
            }
            if (position == invitations.size()) {
                return N(R.string.friends);
            }
            // Positions that are not headers have no title.
            return null;
        }
    };

    //endregion


    @Override
    public View b0(LayoutInflater inflater, ViewGroup container,
                   Bundle savedInstanceState) {

        binding = MapRegionsBinding.inflate(inflater);

        ((RecyclerView) binding.recyclerView).setLayoutManager(new LinearLayoutManager(z0(), RecyclerView.VERTICAL, false));
        ((RecyclerView) binding.recyclerView).setAdapter(adapter);

        G0(true);

        ((TextView) binding.statusText).setText(R.string.loading);

        // This must be built before the observers below fire, because showCombinedList attaches it
        // to the list.
        sectionDecoration = new StickyHeaderDecoration(M().getDimensionPixelSize(R.dimen.recycler_section_header_height), true, sectionCallbacks);

        firestore = FirebaseFirestore.f();
        viewModel = new ViewModelProvider(x0()).get(UserViewModel.class);

        currentUser = FirebaseAuth.getInstance().f;
        if (currentUser != null) {
            firestore.b("users").u(currentUser.F1());
        }

        // Uids are loaded in batches of 10, and each batch becomes one query. For example, 23 uids
        // give three queries of 10, 10 and 3, and their results arrive separately into friends.
        viewModel.friendUids.e(Q(), new Observer<List<String>>() {
            @Override
            public void a(List<String> uids) {
                // Each emission starts again from an empty list rather than adding to the previous
                // one.
                friends.clear();

                List<String> pagingUids = new ArrayList<>();

                for (String uid : uids) {
                    pagingUids.add(uid);
                    if (pagingUids.size() == 10) {
                        loadUsersByIds(UsersFragment.this, pagingUids, friends);
                        pagingUids.clear();
                    }
                }

                if (!pagingUids.isEmpty()) {
                    loadUsersByIds(UsersFragment.this, pagingUids, friends);
                }

                // An empty uid list starts no load, so the list is shown here directly and the
                // loading text is replaced.
                if (uids.isEmpty()) {
                    showCombinedList();
                }
            }
        });

        // This follows the same batching as friends, with results going into invitations.
        viewModel.invitationUids.e(Q(), new Observer<List<String>>() {
            @Override
            public void a(List<String> uids) {
                invitations.clear();

                List<String> pagingUids = new ArrayList<>();

                for (String uid : uids) {
                    pagingUids.add(uid);
                    if (pagingUids.size() == 10) {
                        loadUsersByIds(UsersFragment.this, pagingUids, invitations);
                        pagingUids.clear();
                    }
                }

                if (!pagingUids.isEmpty()) {
                    loadUsersByIds(UsersFragment.this, pagingUids, invitations);
                }

                if (uids.isEmpty()) {
                    showCombinedList();
                }
            }
        });

        // Only scanned text that the deep link matcher maps to code 1 opens a profile, using the
        // last path segment as the user id. Any other text only shows a toast.
        J().setFragmentResultListener("CAMERA_SCAN_RESULT", Q(), new FragmentResultListener() {
            @Override
            public void a(@NonNull String requestKey, @NonNull Bundle bundle) {
                String resultText = bundle.getString("RESULT_TEXT");
                int deepLinkMatch = DeepLinkHelper.uriMatcher.match(Uri.parse(resultText));
                // Match code 1 is a user profile link
                if (deepLinkMatch == 1) {
                    NavDirections action = MainNavDirections.toUser(Uri.parse(resultText).getLastPathSegment());
                    NavHostFragment.findNavController(UsersFragment.this).navigate(action);
                    return;
                }
                Toast.makeText(UsersFragment.this.z0(), N(R.string.invalid_qr_code), Toast.LENGTH_SHORT).show();
            }
        });

        ((MaterialButton) binding.shareButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent shareIntent = new Intent(Intent.ACTION_SEND);
                final String shareBody = getString(R.string.share_app_message, N(R.string.milevio_url));
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(shareIntent, N(R.string.action_share)));
            }
        });

        return binding.getRoot();
    }

    /**
     * The order here must match sectionCallbacks: invitations first, then friends. The no_friends
     * text is only visible while the list is empty, as set in onListUpdated.
     */
    public final void showCombinedList() {
        ((RecyclerView) binding.recyclerView).d0(sectionDecoration);
        ((RecyclerView) binding.recyclerView).g(sectionDecoration);

        List<User> combinedList = new ArrayList<>();
        combinedList.addAll(invitations);
        combinedList.addAll(friends);

        ((TextView) binding.statusText).setText(R.string.no_friends);
        adapter.differ.b(combinedList, new UserListBaseAdapter.SubmitCallback(adapter));
    }

    /**
     * Runs one query for the given uid batch on the users collection. UsersLoadedListener receives
     * the result for targetCollection.
     */
    public static void loadUsersByIds(UsersFragment fragment, final List<String> uids, final List<User> targetCollection) {
        fragment.firestore.b("users").s(FieldPath.c, uids).d()
                .h(TaskExecutors.a, new UsersLoadedListener(fragment, targetCollection));
    }

    @Override
    public void a0(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.menu_friends, menu);

        // Get the SearchView and listen for query text
        SearchManager searchManager = (SearchManager) x0().getSystemService(Context.SEARCH_SERVICE);
        MenuItem searchMenuItem = menu.findItem(R.id.action_search);
        final SearchView searchView = (SearchView) searchMenuItem.getActionView();
        // Query text events go to p and k below.
        searchView.setOnQueryTextListener(this);
    }


    @Override
    public boolean h0(@NonNull MenuItem item) {
        // When camera permission is already granted, the scanner opens at once. Otherwise the
        // request uses code 1, and l0 opens the scanner when that request is granted.
        if (item.getItemId() == R.id.action_scan_qr) {
            final boolean hasCameraAccess = ContextCompat.a(z0(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;

            if (hasCameraAccess) {
                NavHostFragment.findNavController(this).navigate(R.id.cameraScannerFragment, null, null);
            } else {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
            }
            return true;
        }

        // Other items are passed to super, but false is returned either way.
        super.h0(item);
        return false;
    }

    @Override
    public void i0() {
        super.i0();
    }

    @Override
    public void m0() {
        super.m0();
    }

    @Override
    public boolean p(String query) {
        // The event is not consumed here.
        return false;
    }

    /**
     * Null or empty text restores the friends list, and 1–2 characters clear the results and show
     * a hint. Three or more characters run the search. Every case returns true.
     */
    @Override
    public boolean k(String query) {
        final int minQueryLength = 3;
        if (query == null || query.length() < minQueryLength) {
            if (TextUtils.isEmpty(query)) {
                showCombinedList();

            } else {
                adapter.showUsers(Collections.emptyList());
                ((TextView) binding.statusText).setText(R.string.search_phrase_too_short);
            }

            return true;
        }

        // The search runs on normalizedName, so the typed text goes through the same normalization
        // first.
        final String query1 = User.normalizeUsername(query);

        Logger2.debug("Searching for normalized username: %s", query1);

        // The range bounds below apply to normalizedName, which is the ordering field.
        final Query orderedQuery = this.firestore.b("users")
                .f("normalizedName")
                .e(100);

        // The start and end bounds are set on copies of the underlying core query
        final Bound startBound = orderedQuery.c("startAt", new Object[]{query1}, true);
        // The copy keeps every field of the ordered core query and places startBound in one bound
        // position.
        final com.google.firebase.firestore.core.Query orderedCore = orderedQuery.a;
        final Query startQuery = new Query(new com.google.firebase.firestore.core.Query(orderedCore.e, orderedCore.f,
                orderedCore.d, orderedCore.a, orderedCore.g, orderedCore.h, startBound, orderedCore.j), orderedQuery.b);

        final Bound endBound = startQuery.c("endAt", new Object[]{query1 + "\uf8ff"}, true);
        final com.google.firebase.firestore.core.Query startCore = startQuery.a;
        // This copy is built from startQuery rather than orderedQuery, so the start bound set
        // above carries over.
        final Query emailQuery = new Query(new com.google.firebase.firestore.core.Query(startCore.e, startCore.f,
                startCore.d, startCore.a, startCore.g, startCore.h, startCore.i, endBound), startQuery.b);

        final Task<QuerySnapshot> searchTask = emailQuery.d();
        // Results go to UserQueryListener. On failure, FriendsLoadErrorListener empties the list
        // and shows an error.
        searchTask.h(TaskExecutors.a, new UserQueryListener(this));
        searchTask.addOnFailureListener(TaskExecutors.a, new FriendsLoadErrorListener(this));
        return true;
    }

    @Override
    public void l0(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Only code 1 from h0 is handled. A denied or cancelled request, which can leave
        // grantResults empty, keeps the user on this screen.
        if (requestCode == 1) {
            // Request for camera permission.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                NavHostFragment.findNavController(this).navigate(R.id.cameraScannerFragment, null, null);
            }
        }
    }

    public class UserListAdapter extends UserListBaseAdapter {

        public UserListAdapter(Fragment fragment) {
            super(fragment);
        }

        @Override
        public void onUserSelected(final User user) {
            NavDirections action = MainNavDirections.toUser(user.uid);
            NavHostFragment.findNavController(UsersFragment.this).navigate(action);
        }

        @Override
        public void onListUpdated() {
            // The status text shows only when there are no rows, so the loading, hint, no-friends
            // and error texts all appear on an empty list. The share button is hidden once any row
            // appears and is not shown again here.
            List<User> currentList = this.differ.f;
            ((TextView) binding.statusText).setVisibility(currentList.isEmpty() ? View.VISIBLE : View.GONE);
            if (!currentList.isEmpty()) {
                ((MaterialButton) binding.shareButton).setVisibility(View.GONE);
            }
        }

    }
}
