/*
 * onCreate picks the first screen from stored preferences, ties the navigation graph to the
 * toolbar and drawer, and starts four things: the remark listener on the view model's region, the
 * auth listener, the billing connection and the update manager. Each auth change calls
 * onUserChanged, which replaces the friend, request and notification snapshot listeners and pushes
 * their results into the MapViewModel LiveData fields that screens observe. Each
 * ListenerRegistration field holds at most one live listener: it is removed before it is replaced,
 * and onDestroy releases them all. Bought products pass from billing to registerPurchase, which
 * marks them processing, registers them through a callable function and consumes them on success.
 */
package com.milevio.garlera;

import android.app.SearchManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;
import androidx.preference.PreferenceManager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.navigation.NavigationView;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.ListenerRegistration;
import com.milevio.garlera.helpers.FirebaseHelper;
import com.milevio.garlera.model.firestore.Friend;
import com.milevio.garlera.model.firestore.NotificationFB;
import com.milevio.garlera.model.firestore.Remark;
import com.milevio.garlera.model.firestore.sync.SyncSavedPlaces;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.callbacks.PurchaseFailureListener;
import app.callbacks.PurchaseOwner;
import app.callbacks.PurchasesListener;
import app.callbacks.RemarksLoadListener;
import app.callbacks.UsersButtonListener;
import app.map.MountainRegion;
import app.maps.FirestoreSyncHelper;
import app.viewmodel.MapViewModel;

/**
 * The program's start: hosts the navigation graph under a toolbar and the drawer, gates the
 * onboarding (terms, map regions, sign-in), opens the screens that notifications and links ask
 * for, and owns sign-in, billing and the in-app update.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Assigned in onCreate before handleIntent runs, so every intent routing call can rely on it.
     */
    public NavController navController;

    public DrawerLayout drawerLayout;

    /**
     * Scoped to this activity; the snapshot listeners below write into its LiveData fields, so it
     * must be set before any of them is registered.
     */
    public MapViewModel mainViewModel;

    public FirestoreSyncHelper syncManager;

    public AppUpdateManager appUpdateManager;

    /**
     * Built in onCreate; it reacts only to the DOWNLOADED status and ignores every other install
     * state.
     */
    public InstallStateUpdatedListener installStateListener;

    /**
     * Also used by registerPurchase to consume a purchase after the server has accepted it; the
     * connection is ended in onDestroy.
     */
    public BillingClient billingClient;

    private AppBarConfiguration appBarConfiguration;

    /**
     * Each of these four registrations is null when no listener of that kind is active.
     */
    private ListenerRegistration remarksRegistration;

    private ListenerRegistration friendsRegistration;

    private ListenerRegistration requestsRegistration;

    private ListenerRegistration notificationsRegistration;

    /**
     * Kept as a field so the same instance can be removed in onDestroy; Firebase also calls it
     * once right after registration, so onUserChanged runs for the current user at start-up.
     */
    private final FirebaseAuth.AuthStateListener authStateListener = auth -> onUserChanged(auth.getCurrentUser());

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawerLayout = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.getHeaderView(0).findViewById(R.id.buttonDrawerUsers)
                .setOnClickListener(new UsersButtonListener(this));

        NavHostFragment navHostFragment = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        navController = navHostFragment.getNavController();
        // On recreation the NavController restores its own graph and back stack, so inflating and
        // setting the graph again would reset the user to the start screen.
        if (savedInstanceState == null) {
            NavGraph graph = navController.getNavInflater().inflate(R.xml.main_nav);
            graph.setStartDestination(onboardingDestination());
            navController.setGraph(graph);
        }

        // The drawer menu's items become top-level destinations, where the toolbar shows the
        // drawer button instead of Up.
        appBarConfiguration = new AppBarConfiguration.Builder(navigationView.getMenu())
                .setOpenableLayout(drawerLayout)
                .build();
        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration);
        NavigationUI.setupWithNavController(navigationView, navController);

        mainViewModel = new ViewModelProvider(this).get(MapViewModel.class);
        // Every region change calls listenToRemarks, which drops the previous region's listener
        // before adding the new one.
        mainViewModel.region.observe(this, this::listenToRemarks);
        syncManager = FirestoreSyncHelper.getInstance(this);

        // Must come after mainViewModel is assigned, because the first callback already writes
        // friends and notifications into it.
        FirebaseAuth.getInstance().addAuthStateListener(authStateListener);

        billingClient = BillingClient.newBuilder(this)
                .setListener((result, purchases) -> {
                    // Only successful updates with a purchase list are registered; cancelled or
                    // failed flows are ignored here.
                    if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                        for (Purchase purchase : purchases) {
                            registerPurchase(this, purchase);
                        }
                    }
                })
                .enablePendingPurchases()
                .build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult result) {
                // Once connected, the in-app products already owned are queried, and the result
                // goes to PurchasesListener.
                if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder()
                            .setProductType(BillingClient.ProductType.INAPP).build(), new PurchasesListener(MainActivity.this));
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });

        appUpdateManager = AppUpdateManagerFactory.create(this);
        installStateListener = state -> {
            if (state.installStatus() == InstallStatus.DOWNLOADED) {
                // Installs the downloaded update.
                appUpdateManager.completeUpdate();
            }
        };

        // Only the launching intent of a first creation is routed; intents that arrive later come
        // through onNewIntent, and a recreated activity does not replay the navigation.
        if (savedInstanceState == null) {
            handleIntent(getIntent());
        }
    }

    /**
     * The first screen: the terms until they are accepted, then the map-regions tutorial until it
     * has been viewed, then the map.
     */
    private int onboardingDestination() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // A missing key reads as 0 or false, so a fresh install starts on the terms; for example,
        // terms stored as 1 and the tutorial flag false gives regionsTutorialFragment.
        if (preferences.getInt("TERMS_ACCEPTED", 0) != 1) {
            return R.id.termsFragment;
        }
        if (!preferences.getBoolean("PREF_REGIONS_TUTORIAL_VIEWED", false)) {
            return R.id.regionsTutorialFragment;
        }
        return R.id.nav_discover;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls see this one rather than the
        // launch intent.
        setIntent(intent);
        handleIntent(intent);
    }

    /**
     * Opens the screen that a notification, a shared link or a search asks for.
     */
    public void handleIntent(Intent intent) {
        String action = intent.getAction();
        // Until the terms are stored as accepted, no notification or link can navigate past the
        // terms screen; an intent without an action is also ignored.
        if (action == null || PreferenceManager.getDefaultSharedPreferences(this).getInt("TERMS_ACCEPTED", 0) != 1) {
            return;
        }
        Uri data = intent.getData();
        switch (action) {
            case "com.milevio.ontrack.show_navigation":
                navController.navigate(R.id.action_global_navigateFragment);
                break;
            case "com.milevio.ontrack.show_battery_optimisation":
                navController.navigate(R.id.batterySavingFragment);
                break;
            case "com.milevio.ontrack.show_device_location": {
                MainNavDirections.ActionGlobalDeviceLocationFragment directions = MainNavDirections.actionGlobalDeviceLocationFragment();
                // The device location screen receives "SECTION_LOCATION" as its section argument.
                directions.arguments.put("section", "SECTION_LOCATION");
                navController.navigate(directions);
                break;
            }
            case "com.milevio.ontrack.show_weather":
                // The weather link is handed to another app as a plain view intent; without a data
                // URI nothing happens.
                if (data != null) {
                    startActivity(new Intent(Intent.ACTION_VIEW, data));
                }
                break;
            case "com.milevio.ontrack.show_user":
                // The last path segment is the user id handed to the user screen, together with
                // the notification id extra, which may be null.
                if (data != null && data.getLastPathSegment() != null) {
                    MainNavDirections.ActionGlobalUserFragment directions = MainNavDirections.actionGlobalUserFragment(data.getLastPathSegment());
                    directions.arguments.put("notificationId", intent.getStringExtra("notificationId"));
                    navController.navigate(directions);
                }
                break;
            case "com.milevio.ontrack.show_activity":
                if (data != null && data.getLastPathSegment() != null) {
                    // The last path segment is read as the activity's row id, so a URI ending in
                    // "/activities/42" opens activity 42.
                    navController.navigate(MainNavDirections.actionGlobalHike().setActivityId(Long.parseLong(data.getLastPathSegment())));
                }
                break;
            case "com.milevio.ontrack.subscriptions":
                navController.navigate(MainNavDirections.toSubscriptions());
                break;
            case Intent.ACTION_SEARCH: {
                Bundle arguments = new Bundle();
                // The query extra may be null when the search intent carries none.
                arguments.putString("query", intent.getStringExtra(SearchManager.QUERY));
                navController.navigate(R.id.searchResultsFragment, arguments);
                break;
            }
            case Intent.ACTION_VIEW:
                if (data != null) {
                    // The navigation graph matches the URI against its own deep links and builds
                    // the matching back stack.
                    navController.handleDeepLink(intent);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Falls back to the default behaviour only when the navigation graph cannot go up.
        return NavigationUI.navigateUp(navController, appBarConfiguration) || super.onSupportNavigateUp();
    }

    @Override
    protected void onDestroy() {
        // Removed first so that no auth callback can register new listeners while the rest is
        // being torn down.
        FirebaseAuth.getInstance().removeAuthStateListener(authStateListener);
        if (remarksRegistration != null) {
            remarksRegistration.remove();
        }
        // Passing null both removes the registrations and resets the published lists to empty.
        listenToFriends(null);
        listenToNotifications(null);
        billingClient.endConnection();
        super.onDestroy();
    }

    /**
     * Publishes the signed-in user's profile, read from users/{uid}, to the app, or null when
     * signed out.
     */
    private void onUserChanged(FirebaseUser user) {
        ((OnTrackApp) getApplication()).listenToUser(user);
        listenToFriends(user);
        listenToNotifications(user);
        // Syncing runs only for a signed-in user, since it reads that user's documents.
        if (user != null) {
            // Another device's activities and saved places arrive in the local database.
            syncManager.syncActivities();
            syncManager.runSync(new SyncSavedPlaces(this, FirestoreSyncHelper.mapExecutor));
        }
    }

    /**
     * Follows the signed-in user's notifications not viewed yet (users/{uid}/notifications), which
     * the map screen's bell counts; signed out, there are none.
     */
    private void listenToNotifications(FirebaseUser user) {
        // Dropped before anything else, so switching users never leaves the previous user's
        // notifications flowing into the view model.
        if (notificationsRegistration != null) {
            notificationsRegistration.remove();
            notificationsRegistration = null;
        }
        if (user == null) {
            // An empty list rather than null lets observers show zero without a null check.
            mainViewModel.notifications.setValue(Collections.emptyList());
            return;
        }
        notificationsRegistration = FirebaseFirestore.getInstance().collection("users").document(user.getUid())
                .collection(NotificationFB.COLLECTION_NAME).whereEqualTo(NotificationFB.VIEWED, false)
                .addSnapshotListener((snapshot, error) -> {
                    // A failed snapshot is skipped, so the list last published stays in place.
                    if (error == null && snapshot != null) {
                        mainViewModel.notifications.setValue(snapshot.toObjects(NotificationFB.class));
                    }
                });
    }

    /**
     * Follows the signed-in user's friends (users/{uid}/friends) and the friend requests sent to
     * them (users/{uid}/requests) into the view model; signed out, the lists are empty.
     */
    private void listenToFriends(FirebaseUser user) {
        // Both registrations are made together and cleared together, so checking the friends
        // registration alone tells whether the requests one exists.
        if (friendsRegistration != null) {
            friendsRegistration.remove();
            requestsRegistration.remove();
            friendsRegistration = null;
            requestsRegistration = null;
        }
        if (user == null) {
            mainViewModel.friends.setValue(Collections.emptyList());
            mainViewModel.friendIds.setValue(Collections.emptyList());
            mainViewModel.invitationUids.setValue(Collections.emptyList());
            return;
        }
        DocumentReference userDocument = FirebaseFirestore.getInstance().collection("users").document(user.getUid());
        friendsRegistration = userDocument.collection(Friend.COLLECTION_NAME).addSnapshotListener((snapshot, error) -> {
            if (error == null && snapshot != null) {
                // Both lists are filled in document order, so the id at a position belongs to the
                // friend at the same position.
                List<String> ids = new ArrayList<>();
                List<Friend> friends = new ArrayList<>();
                for (DocumentSnapshot document : snapshot.getDocuments()) {
                    ids.add(document.getId());
                    // A friend's uid is not a stored field but the id of its document.
                    Friend friend = document.toObject(Friend.class);
                    friend.uid = document.getId();
                    friends.add(friend);
                }
                // Friends are published before their ids, so an observer of friendIds finds the
                // matching friends already set.
                mainViewModel.friends.setValue(friends);
                mainViewModel.friendIds.setValue(ids);
            }
        });
        // Only document ids are read here; each one is published as an invitation uid, and the
        // document contents are not used.
        requestsRegistration = userDocument.collection("requests").addSnapshotListener((snapshot, error) -> {
            if (error == null && snapshot != null) {
                List<String> uids = new ArrayList<>();
                for (DocumentSnapshot document : snapshot.getDocuments()) {
                    uids.add(document.getId());
                }
                mainViewModel.invitationUids.setValue(uids);
            }
        });
    }

    /**
     * Listens to the remarks of the shown map region and publishes them to the view model.
     */
    private void listenToRemarks(MountainRegion region) {
        // A null region leaves no remark listener at all.
        if (remarksRegistration != null) {
            remarksRegistration.remove();
            remarksRegistration = null;
        }
        if (region != null) {
            // Only remarks whose mapRegion field equals the region's key are delivered.
            remarksRegistration = FirebaseFirestore.getInstance().collection(Remark.COLLECTION_NAME)
                    .whereEqualTo("mapRegion", region.key)
                    .addSnapshotListener(new RemarksLoadListener(this));
        }
    }

    /**
     * The app's sign-in flow: signs a user in with the sign-in service.
     */
    public void signIn() {
        requestSignIn(null);
    }

    /**
     * Signs a user in when nobody is, then runs the action (when not null) once the flow has
     * finished, whatever its outcome.
     */
    public void requestSignIn(Runnable afterSignIn) {
        // With a user already signed in, an already-finished task stands in for the sign-in, so
        // the action still runs through the same listener path.
        Task<?> signIn = FirebaseAuth.getInstance().getCurrentUser() != null ? Tasks.forResult(null)
                : FirebaseAuth.getInstance().signInAnonymously();
        if (afterSignIn != null) {
            // Registered with this activity, so the action is dropped if the activity stops before
            // the sign-in finishes; failure runs it too.
            signIn.addOnCompleteListener(this, task -> afterSignIn.run());
        }
    }

    /**
     * Runs the action after the sign-in flow.
     */
    public void post(Runnable action) {
        requestSignIn(action);
    }

    /**
     * The confirmed profile action signs the user out and returns to the map.
     */
    public void onProfileActionConfirmed() {
        // Signing out fires the auth listener, which calls onUserChanged with null and empties the
        // friend, request and notification lists.
        FirebaseAuth.getInstance().signOut();
        navController.navigate(MainNavDirections.toPopupToDiscover());
    }

    /**
     * Registers a bought pack with the purchase service. A failure is reported by
     * PurchaseFailureListener.
     */
    public static void registerPurchase(MainActivity activity, Purchase purchase) {
        Map<String, Object> data = new HashMap<>();
        data.put("purchaseToken", purchase.getPurchaseToken());
        data.put("orderId", purchase.getOrderId());
        data.put("products", purchase.getProducts());
        // Requires processingSubscriptions to already hold a list; the copy is changed and set
        // again, so observers get a new list instead of a mutated one.
        List<String> processing = new ArrayList<>(activity.mainViewModel.processingSubscriptions.getValue());
        processing.addAll(purchase.getProducts());
        activity.mainViewModel.processingSubscriptions.setValue(processing);
        FirebaseHelper.getFunctions().getHttpsCallable("addGooglePlayInAppPurchase").call(data)
                .addOnCompleteListener(activity, task -> {
                    // Runs whatever the outcome; removeAll drops every equal entry, so with [A, A,
                    // B] after two purchases of A, the first to finish leaves [B].
                    List<String> left = new ArrayList<>(activity.mainViewModel.processingSubscriptions.getValue());
                    left.removeAll(purchase.getProducts());
                    activity.mainViewModel.processingSubscriptions.setValue(left);
                })
                .addOnSuccessListener(activity, result -> activity.billingClient.consumeAsync(ConsumeParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken()).build(), new PurchaseOwner(activity)))
                .addOnFailureListener(activity, new PurchaseFailureListener(activity));
    }
}
