/*
 * Shows the signed-in user's received invitations and friends in one list and lets them search all
 * users by name. Friend and invitation ids arrive from the activity-scoped MapViewModel; each
 * change clears the matching list and fetches user documents from the Firestore users collection
 * in batches of up to ten, and showCombinedList puts invitations ahead of friends under sticky
 * section headers. Typing three or more characters replaces the list with a prefix search on
 * normalizedName, and only the newest search task may change the screen. The menu also opens a QR
 * scanner, whose result can open a user profile, and a button shares an invitation text.
 */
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

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.material.button.MaterialButton;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.FieldPath;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.milevio.garlera.MainNavDirections;
import com.milevio.garlera.R;
import com.milevio.garlera.helpers.DeepLinkHelper;
import com.milevio.garlera.model.firestore.User;
import com.milevio.garlera.ui.BaseSignedInFragment;
import com.milevio.garlera.ui.StickyHeaderDecoration;

import com.milevio.garlera.databinding.FragmentUsersBinding;
import timber.log.Timber;
import users.UsersAdapter;
import userlist.UsersLoadedListener;
import app.viewmodel.MapViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UsersFragment extends BaseSignedInFragment implements SearchView.OnQueryTextListener {

    public static final int DEFAULT_REQUEST_CODE = 0;
    /**
     * Public so that helper listeners such as FriendsLoadErrorListener can reach the status text
     * and the list.
     */
    public FragmentUsersBinding binding;
    public FirebaseFirestore firestore;
    public FirebaseUser currentUser;
    public MapViewModel viewModel;

    /**
     * Newest prefix search; replies from any other task are dropped, and null means no search
     * reply should be shown.
     */
    private Task<QuerySnapshot> latestSearchTask;

    //region users list
    public UserListAdapter adapter = new UserListAdapter(this);

    /**
     * Built in onCreateView; showCombinedList removes it before adding it again, so it is attached
     * at most once.
     */
    public StickyHeaderDecoration sectionDecoration;

    /**
     * Filled through loadUsersByIds from the invitationUids observer and always placed ahead of
     * friends in the combined list.
     */
    public List<User> invitations = new ArrayList<>();

    /**
     * Filled through loadUsersByIds from the friendIds observer and placed after the invitations.
     */
    public List<User> friends = new ArrayList<>();

    /**
     * Header rows follow the combined list order: with 2 invitations, position 0 gets the
     * invitations header and position 2 (the first friend) gets the friends header; with none,
     * invitations.size() is 0, so position 0 gets the friends header.
     */
    public StickyHeaderDecoration.HeaderCallbacks sectionCallbacks = new StickyHeaderDecoration.HeaderCallbacks() {

        @Override
        public boolean isHeaderPosition(int position) {
            if (position == 0 && !invitations.isEmpty()) {
                return true;
            }
            return position == invitations.size();
        }

        @Override
        public CharSequence getHeaderTitle(int position) {
            if (position == 0 && !invitations.isEmpty()) {
                return getString(R.string.invitations_received);
            }
            if (position == invitations.size()) {
                return getString(R.string.friends);
            }
            // Rows inside a section get no title.
            return null;
        }
    };

    //endregion


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                   Bundle savedInstanceState) {

        // Inflated on every call, so the list, listeners and observers are set up afresh for each
        // new view.
        binding = FragmentUsersBinding.inflate(inflater);

        ((RecyclerView) binding.recyclerView).setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
        ((RecyclerView) binding.recyclerView).setAdapter(adapter);

        // Without this flag onCreateOptionsMenu is not called and the search and QR actions do not
        // appear.
        setHasOptionsMenu(true);

        ((TextView) binding.statusText).setText(R.string.loading);

        // The boolean and callbacks decide which rows draw a sticky header of the given pixel
        // height.
        sectionDecoration = new StickyHeaderDecoration(getResources().getDimensionPixelSize(R.dimen.recycler_section_header_height), true, sectionCallbacks);

        firestore = FirebaseFirestore.getInstance();
        // Scoped to the activity, so it is the same instance other fragments of that activity get
        // from the provider.
        viewModel = new ViewModelProvider(requireActivity()).get(MapViewModel.class);

        currentUser = FirebaseAuth.getInstance().getCurrentUser();
        if (currentUser != null) {
            firestore.collection("users").document(currentUser.getUid());
        }

        // Each new friend id list rebuilds friends from scratch through batched queries.
        viewModel.friendIds.observe(getViewLifecycleOwner(), new Observer<List<String>>() {
            @Override
            public void onChanged(List<String> uids) {
                // Cleared first so documents from an earlier id list are not mixed with the new
                // ones.
                friends.clear();

                List<String> pagingUids = new ArrayList<>();

                for (String uid : uids) {
                    pagingUids.add(uid);
                    // Ids go out in batches of ten: 23 ids make three queries with 10, 10 and 3
                    // ids.
                    if (pagingUids.size() == 10) {
                        loadUsersByIds(UsersFragment.this, pagingUids, friends);
                        pagingUids.clear();
                    }
                }

                // Sends the remainder that did not fill a batch of ten.
                if (!pagingUids.isEmpty()) {
                    loadUsersByIds(UsersFragment.this, pagingUids, friends);
                }

                // With no ids no query runs, so the list is refreshed here directly.
                if (uids.isEmpty()) {
                    showCombinedList();
                }
            }
        });

        // Same batching as for friends, but the loaded users go into invitations.
        viewModel.invitationUids.observe(getViewLifecycleOwner(), new Observer<List<String>>() {
            @Override
            public void onChanged(List<String> uids) {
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

        // Receives the scanner's text through the parent fragment manager while this view is
        // alive.
        getParentFragmentManager().setFragmentResultListener("CAMERA_SCAN_RESULT", getViewLifecycleOwner(), new FragmentResultListener() {
            @Override
            public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle bundle) {
                String resultText = bundle.getString("RESULT_TEXT");
                // The scanned text is parsed as a URI and checked against the deep link patterns.
                int deepLinkMatch = DeepLinkHelper.uriMatcher.match(Uri.parse(resultText));
                // Match code 1 is a user profile link
                if (deepLinkMatch == 1) {
                    // The last path segment of the profile link is used as the user id to open.
                    NavDirections action = MainNavDirections.actionGlobalUserFragment(Uri.parse(resultText).getLastPathSegment());
                    NavHostFragment.findNavController(UsersFragment.this).navigate(action);
                    return;
                }
                // Any text that is not a profile link only shows a short message.
                Toast.makeText(UsersFragment.this.requireContext(), getString(R.string.invalid_qr_code), Toast.LENGTH_SHORT).show();
            }
        });

        ((MaterialButton) binding.shareButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a plain-text send intent whose body embeds the app URL, and lets the user
                // pick the target app.
                final Intent shareIntent = new Intent(Intent.ACTION_SEND);
                final String shareBody = getString(R.string.share_app_message, getString(R.string.milevio_url));
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(shareIntent, getString(R.string.action_share)));
            }
        });

        return binding.getRoot();
    }

    /**
     * Merges invitations and friends into one list and hands it to the adapter's differ.
     */
    public final void showCombinedList() {
        ((RecyclerView) binding.recyclerView).removeItemDecoration(sectionDecoration);
        ((RecyclerView) binding.recyclerView).addItemDecoration(sectionDecoration);

        List<User> combinedList = new ArrayList<>();
        combinedList.addAll(invitations);
        combinedList.addAll(friends);

        ((TextView) binding.statusText).setText(R.string.no_friends);
        adapter.differ.submitList(combinedList, new UsersAdapter.CommitCallback(adapter));
    }

    /**
     * Queries users whose document id is one of the given ids and lets UsersLoadedListener put the
     * results into targetCollection on the main thread.
     */
    public static void loadUsersByIds(UsersFragment fragment, final List<String> uids, final List<User> targetCollection) {
        fragment.firestore.collection("users").whereIn(FieldPath.documentId(), uids).get()
                .addOnSuccessListener(TaskExecutors.MAIN_THREAD, new UsersLoadedListener(fragment, targetCollection));
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.menu_friends, menu);

        // Get the SearchView and listen for query text
        SearchManager searchManager = (SearchManager) requireActivity().getSystemService(Context.SEARCH_SERVICE);
        MenuItem searchMenuItem = menu.findItem(R.id.action_search);
        final SearchView searchView = (SearchView) searchMenuItem.getActionView();
        // The fragment itself handles query text changes for the search view.
        searchView.setOnQueryTextListener(this);
    }


    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.action_scan_qr) {
            // The scanner opens at once when camera access is granted; otherwise permission is
            // requested with code 1 and onRequestPermissionsResult opens it.
            final boolean hasCameraAccess = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;

            if (hasCameraAccess) {
                NavHostFragment.findNavController(this).navigate(R.id.cameraScannerFragment, null, null);
            } else {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
            }
            return true;
        }

        // Other items go to the base class, but false is returned whatever it decides.
        super.onOptionsItemSelected(item);
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Searching happens while typing, so submit is left to the default handling.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        final int minQueryLength = 3;
        // Fewer than three characters never query Firestore: "" shows the combined list again,
        // while "ab" shows an empty list and a too-short message.
        if (query == null || query.length() < minQueryLength) {
            // Clearing the task makes any search still running ignore its reply.
            latestSearchTask = null;
            if (TextUtils.isEmpty(query)) {
                showCombinedList();

            } else {
                adapter.showUsers(Collections.emptyList());
                ((TextView) binding.statusText).setText(R.string.search_phrase_too_short);
            }

            return true;
        }

        // Normalized the same way as the stored normalizedName field, so the prefix comparison
        // matches.
        final String query1 = User.normalizeUsername(query);

        Timber.d("Searching for normalized username: %s", query1);

        // Sorted by normalizedName and capped at 100 results.
        final Query orderedQuery = this.firestore.collection("users")
                .orderBy("normalizedName")
                .limit(100);

        // The start and end bounds are set on the ordered query
        final Query startQuery = orderedQuery.startAt(query1);

        // This query is built from startQuery rather than orderedQuery, so the start bound set
        // above carries over.
        final Query emailQuery = startQuery.endAt(query1 + "\uf8ff");

        final Task<QuerySnapshot> searchTask = emailQuery.get();
        // Stored before the listeners are added so each listener can check whether its task is
        // still the newest.
        latestSearchTask = searchTask;
        final UserQueryListener successListener = new UserQueryListener(this);
        final FriendsLoadErrorListener failureListener = new FriendsLoadErrorListener(this);
        searchTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new OnSuccessListener<QuerySnapshot>() {
            @Override
            public void onSuccess(QuerySnapshot snapshot) {
                // With "ann" typed and then "anna", a late reply for "ann" no longer matches
                // latestSearchTask and is dropped.
                if (searchTask == latestSearchTask) {
                    successListener.onSuccess(snapshot);
                }
            }
        });
        searchTask.addOnFailureListener(TaskExecutors.MAIN_THREAD, new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                // Failures of outdated searches are ignored in the same way.
                if (searchTask == latestSearchTask) {
                    failureListener.onFailure(e);
                }
            }
        });
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Code 1 is the camera request made from onOptionsItemSelected; a denial or an empty
        // result leaves the screen unchanged.
        if (requestCode == 1) {
            // Request for camera permission.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                NavHostFragment.findNavController(this).navigate(R.id.cameraScannerFragment, null, null);
            }
        }
    }

    /**
     * Adapter for the users list that opens a profile on click and keeps the status text and share
     * button in step with the list contents.
     */
    public class UserListAdapter extends UsersAdapter {

        public UserListAdapter(Fragment fragment) {
            super(fragment);
        }

        @Override
        public void onUserClick(final User user) {
            // Navigates through the global action with the clicked user's uid.
            NavDirections action = MainNavDirections.actionGlobalUserFragment(user.uid);
            NavHostFragment.findNavController(UsersFragment.this).navigate(action);
        }

        @Override
        public void onListChanged() {
            List<User> currentList = this.differ.getCurrentList();
            ((TextView) binding.statusText).setVisibility(currentList.isEmpty() ? View.VISIBLE : View.GONE);
            // Once rows appear the share button is hidden, and nothing here shows it again.
            if (!currentList.isEmpty()) {
                ((MaterialButton) binding.shareButton).setVisibility(View.GONE);
            }
        }

    }
}
