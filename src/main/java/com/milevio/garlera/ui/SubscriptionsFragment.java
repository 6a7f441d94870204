/*
 * Shows whether the sport, explorer and health activity types are active, and offers an
 * activate-all purchase, drawing on the view model's user, a Firestore collection and billing
 * product details. onCreateView checks the layout's required views, builds the binding and
 * subscribes to the shared MapViewModel user. onResume starts an asynchronous product-details
 * query and attaches a Firestore snapshot listener on the signed-in user's subscriptions
 * collection; onPause removes that listener. updateSubscriptionStatus redraws all status views and
 * the button: the user observer and each successful snapshot call it, and it reads the
 * subscriptions and skuDetails maps. It needs binding set, which onCreateView does before onResume
 * can run.
 */
package com.milevio.garlera.ui;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import androidx.preference.PreferenceManager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.google.android.material.button.MaterialButton;
import com.milevio.garlera.databinding.FragmentSubscriptionsBinding;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.milevio.garlera.MainNavDirections;
import com.milevio.garlera.R;
import com.milevio.garlera.model.firestore.SubscriptionFB;
import com.milevio.garlera.model.firestore.UserReadOnly;
import com.google.firebase.auth.FirebaseUser;
import androidx.core.content.ContextCompat;
import app.listeners.SubscriptionsBillingListener;
import app.listeners.SubscriptionsClickListener;
import timber.log.Timber;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.Timestamp;
import subscriptions.ActivityType2;
import app.viewmodel.MapViewModel;
import androidx.viewbinding.ViewBindings;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubscriptionsFragment extends BaseSignedInFragment {

    /**
     * Assigned in onCreateView and used by onResume to reach the user's subscriptions collection.
     */
    public FirebaseFirestore firestore;
    /**
     * Refreshed on every onResume; null there sends the fragment through the authentication flow
     * instead of attaching a listener.
     */
    public FirebaseUser currentUser;

    /**
     * Holds the registration from the latest onResume, and onPause removes it, so each
     * resume/pause pair leaves at most one listener attached.
     */
    public ListenerRegistration subscriptionListener;
    // c: activate all button, d_4/e/f: explorer/health/sport buttons, g/h/i: explorer/health/sport status
    public FragmentSubscriptionsBinding binding;
    
    /**
     * Keyed by each document's name field (looked up as "SPORT", "EXPLORER", "HEALTH"), not by
     * product id; rebuilt from scratch on each snapshot so deleted documents drop out.
     */
    public Map<String /* product */, SubscriptionFB> subscriptions = new HashMap<>();
    /**
     * Keyed by billing product id, e.g. ActivityType2.SPORT.getProductId() or "all_3m"; only read
     * in this class, and a missing "all_3m" entry leaves the activate-all button enabled without a
     * price.
     */
    public Map<String /* product */, ProductDetails> skuDetails = new HashMap<>();

    /**
     * Obtained from the activity's ViewModelProvider, so the user LiveData is shared with other
     * fragments of the same activity.
     */
    public MapViewModel viewModel;
    /**
     * Read only in updateSubscriptionStatus: while true and "all_3m" details are known, the
     * activate-all button is disabled on the next redraw.
     */
    public boolean busy;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewModel = new ViewModelProvider(requireActivity()).get(MapViewModel.class);
        // get Firebase firestore instance
        firestore = FirebaseFirestore.getInstance();

        // Inflated with no parent and attachToRoot false; the root must be a CoordinatorLayout
        // because the binding constructor casts it.
        View view = inflater.inflate(R.layout.fragment_subscriptions, null, false);
        // look up every required view; the first missing one is reported by its resource name
        int missingId = R.id.buttonActivateAll;
        MaterialButton buttonActivateAll = (MaterialButton) ViewBindings.findChildViewById(view, R.id.buttonActivateAll);
        if (buttonActivateAll != null) {
            missingId = R.id.buttonMoreExplorer;
            MaterialButton buttonMoreExplorer = (MaterialButton) ViewBindings.findChildViewById(view, R.id.buttonMoreExplorer);
            if (buttonMoreExplorer != null) {
                missingId = R.id.buttonMoreHealth;
                MaterialButton buttonMoreHealth = (MaterialButton) ViewBindings.findChildViewById(view, R.id.buttonMoreHealth);
                if (buttonMoreHealth != null) {
                    missingId = R.id.buttonMoreSport;
                    MaterialButton buttonMoreSport = (MaterialButton) ViewBindings.findChildViewById(view, R.id.buttonMoreSport);
                    if (buttonMoreSport != null) {
                        missingId = R.id.textViewStatusExplorer;
                        TextView textViewStatusExplorer = (TextView) ViewBindings.findChildViewById(view, R.id.textViewStatusExplorer);
                        if (textViewStatusExplorer != null) {
                            missingId = R.id.textViewStatusHealth;
                            TextView textViewStatusHealth = (TextView) ViewBindings.findChildViewById(view, R.id.textViewStatusHealth);
                            if (textViewStatusHealth != null) {
                                missingId = R.id.textViewStatusSport;
                                TextView textViewStatusSport = (TextView) ViewBindings.findChildViewById(view, R.id.textViewStatusSport);
                                if (textViewStatusSport != null) {
                                    // Reached only when all seven lookups succeeded; any null
                                    // falls through the nested ifs to the exception at the end.
                                    binding = new FragmentSubscriptionsBinding((CoordinatorLayout) view, buttonActivateAll, buttonMoreExplorer,
                                            buttonMoreHealth, buttonMoreSport, textViewStatusExplorer, textViewStatusHealth,
                                            textViewStatusSport);

                                    // Bound to the view lifecycle, so the observer stops when the
                                    // view is destroyed; every new user value redraws the
                                    // statuses.
                                    viewModel.user.observe(getViewLifecycleOwner(), new Observer<UserReadOnly>() {
                                        @Override
                                        public void onChanged(UserReadOnly user) {
                                            updateSubscriptionStatus(user);
                                        }
                                    });

                                    viewModel.regionIds.observe(getViewLifecycleOwner(), new Observer<List<String>>() {
                                        @Override
                                        public void onChanged(List<String> regionIds) {
                                        }
                                    });

                                    ((MaterialButton)binding.buttonMoreExplorer).setOnClickListener(new SubscriptionsClickListener(this, 0));
                                    ((MaterialButton)binding.buttonMoreHealth).setOnClickListener(new SubscriptionsClickListener(this, 1));
                                    ((MaterialButton)binding.buttonMoreSport).setOnClickListener(new SubscriptionsClickListener(this, 2));
                                    ((MaterialButton)binding.buttonActivateAll).setOnClickListener(new SubscriptionsClickListener(this, 3));

                                    // Marks the subscriptions screen as shown; written each time
                                    // the view is created.
                                    PreferenceManager.getDefaultSharedPreferences(requireContext()).edit().putBoolean("SUBSCRIPTIONS_INTRODUCED", true).apply();

                                    return binding.getRoot();
                                }
                            }
                        }
                    }
                }
            }
        }
        // missingId always names the first lookup that returned null, e.g. if textViewStatusHealth
        // is absent the message carries that resource name.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onResume() {
        super.onResume();

        BillingClient billingClient = getBillingClient();
        // When the client is not ready the query is skipped and only the connection state is
        // logged, so skuDetails keeps whatever it already held.
        if (billingClient.isReady()) {
            // Four one-time ("inapp") products go into one request: the three activity types plus
            // the combined "all_3m" product; the reply goes asynchronously to
            // SubscriptionsBillingListener, which is handed this fragment.
            List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
            QueryProductDetailsParams.Product.Builder sportProduct = QueryProductDetailsParams.Product.newBuilder();
            sportProduct.setProductId(ActivityType2.SPORT.getProductId());
            sportProduct.setProductType("inapp");
            productList.add(sportProduct.build());
            QueryProductDetailsParams.Product.Builder explorerProduct = QueryProductDetailsParams.Product.newBuilder();
            explorerProduct.setProductId(ActivityType2.EXPLORER.getProductId());
            explorerProduct.setProductType("inapp");
            productList.add(explorerProduct.build());
            QueryProductDetailsParams.Product.Builder healthProduct = QueryProductDetailsParams.Product.newBuilder();
            healthProduct.setProductId(ActivityType2.HEALTH.getProductId());
            healthProduct.setProductType("inapp");
            productList.add(healthProduct.build());
            QueryProductDetailsParams.Product.Builder allProduct = QueryProductDetailsParams.Product.newBuilder();
            allProduct.setProductId("all_3m");
            allProduct.setProductType("inapp");
            productList.add(allProduct.build());
            QueryProductDetailsParams.Builder queryDetailsParams = QueryProductDetailsParams.newBuilder();
            queryDetailsParams.setProductList(productList);

            billingClient.queryProductDetailsAsync(queryDetailsParams.build(), new SubscriptionsBillingListener(this));
        } else {
            Timber.d("Billing client not ready (%d)", billingClient.getConnectionState());
        }

        currentUser = FirebaseAuth.getInstance().getCurrentUser();
        if (currentUser != null) {
            // The snapshot listener fires once with the current documents and again on each
            // change; its registration is kept so onPause can detach it.
            subscriptionListener = firestore
                .collection("users")
                .document(currentUser.getUid())
                .collection("subscriptions")
                .addSnapshotListener(new EventListener<QuerySnapshot>() {
                    @Override
                    public void onEvent(QuerySnapshot snapshot, FirebaseFirestoreException error) {
                        if (error == null) {
                            // Cleared before refilling so the map mirrors exactly the documents in
                            // this snapshot.
                            subscriptions.clear();
                            for (QueryDocumentSnapshot subscriptionDocument : snapshot) {
                                // subscription document exists
                                try {
                                    // A document that fails to map is logged and skipped while the
                                    // others still load; two documents with the same name leave
                                    // only the one iterated last.
                                    SubscriptionFB subscription = subscriptionDocument.toObject(SubscriptionFB.class);
                                    subscriptions.put(subscription.name, subscription);
                                } catch (Throwable t) {
                                    Timber.e(t);
                                }
                            }
                            // now list is reread, update subscription status icons
                            updateSubscriptionStatus(viewModel.user.getValue());
                        } else {
                            Timber.e(error);
                        }
                    }
                });
        } else {
            // No signed-in user: once the runnable runs, the fragment navigates up if
            // getCurrentUser() still returns null.
            runWithAuthentication(new Runnable() {
                @Override
                public void run() {
                    if (getCurrentUser() == null) {
                        NavHostFragment.findNavController(SubscriptionsFragment.this).navigateUp();
                    }
                }
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Null when onResume found no user, since no listener was registered then.
        if (subscriptionListener != null) {
            subscriptionListener.remove();
        }
    }

    public void updateSubscriptionStatus(final UserReadOnly user) {
        // Listener callbacks can arrive after the fragment detaches; requireContext and getString
        // below would throw without a context.
        if (getContext() == null) {
            return;
        }

        // SHORT date and time in the default locale, used for every "active until" text.
        DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);

        // A null user leaves all views as they were.
        if (user != null) {

            ((TextView) binding.textViewStatusSport).setText(R.string.subscription_inactive);
            ((TextView) binding.textViewStatusExplorer).setText(R.string.subscription_inactive);
            ((TextView) binding.textViewStatusHealth).setText(R.string.subscription_inactive);

            ((TextView) binding.textViewStatusSport).setBackgroundTintList(null);
            ((TextView) binding.textViewStatusExplorer).setBackgroundTintList(null);
            ((TextView) binding.textViewStatusHealth).setBackgroundTintList(null);

            final ProductDetails sportDetails = skuDetails.get(ActivityType2.SPORT.getProductId());
            final ProductDetails explorerDetails = skuDetails.get(ActivityType2.EXPLORER.getProductId());
            final ProductDetails healthDetails = skuDetails.get(ActivityType2.HEALTH.getProductId());

            // Only these "all_3m" details feed the activate-all button price below.
            final ProductDetails allDetails = skuDetails.get("all_3m");
            
            // Active type: tinted with its colour; text is "active until <date>" when its document
            // has expires, and plain active when expires is null or the document has not arrived
            // yet.
            if (user.hasSubscription(ActivityType2.SPORT)) {
                ((TextView) binding.textViewStatusSport).setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.color_sport)));

                // Looked up by the document name, not the product id.
                SubscriptionFB subscription = subscriptions.get("SPORT");
                if (subscription != null) {
                    Timestamp expires = subscription.expires;
                    if (expires != null) {
                        final String expiresIn = getString(R.string.subscription_active_until, dateFormat.format(expires.toDate()));
                        ((TextView) binding.textViewStatusSport).setText(expiresIn);
                    } else {
                        ((TextView) binding.textViewStatusSport).setText(getString(R.string.subscription_active));
                    }
                } else {
                    // sport subscription status not yet available
                    ((TextView) binding.textViewStatusSport).setText(getString(R.string.subscription_active));
                }
            }

            // Same rules as sport, using the explorer colour and the "EXPLORER" document.
            if (user.hasSubscription(ActivityType2.EXPLORER)) {
                ((TextView) binding.textViewStatusExplorer).setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.color_explorer)));

                SubscriptionFB subscription = subscriptions.get("EXPLORER");

                if (subscription != null) {
                    Timestamp expires = subscription.expires;
                    if (expires != null) {
                        final String expiresIn = getString(R.string.subscription_active_until, dateFormat.format(expires.toDate()));
                        ((TextView) binding.textViewStatusExplorer).setText(expiresIn);
                    } else {
                        ((TextView) binding.textViewStatusExplorer).setText(getString(R.string.subscription_active));
                    }
                } else {
                    // explorer subscription status not yet available
                    ((TextView) binding.textViewStatusExplorer).setText(getString(R.string.subscription_active));
                }
            }

            // Same rules as sport, using the health colour and the "HEALTH" document.
            if (user.hasSubscription(ActivityType2.HEALTH)) {
                ((TextView) binding.textViewStatusHealth).setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.color_health)));

                SubscriptionFB subscription = subscriptions.get("HEALTH");

                if (subscription != null) {
                    Timestamp expires = subscription.expires;
                    if (expires != null) {
                        final String expiresIn = getString(R.string.subscription_active_until, dateFormat.format(expires.toDate()));
                        ((TextView) binding.textViewStatusHealth).setText(expiresIn);
                    } else {
                        ((TextView) binding.textViewStatusHealth).setText(getString(R.string.subscription_active));
                    }
                } else {
                    // health subscription status not yet available
                    ((TextView) binding.textViewStatusHealth).setText(getString(R.string.subscription_active));
                }
            }

            boolean hasAll = user.hasAllSubscriptions();

            // if all subscriptions are active
            if (hasAll) {
                // check whether any subscription expires within 24 hours
                boolean isAlmostExpired = false;
                // Example: expirations in 3 days and in 10 hours; the second returns true, the
                // loop stops, and the button stays usable for renewal.
                for (SubscriptionFB subscription : subscriptions.values()) {
                    if (subscription.expiresIn24h()) {
                        isAlmostExpired = true;
                        break;
                    }
                }
                if (!isAlmostExpired) {
                       // disable upgrade all button if more than 24 hours till expiration
                       ((MaterialButton)binding.buttonActivateAll).setEnabled(false);
                       // Returning here also skips the price text, so the disabled button keeps
                       // whatever text it had.
                       return;
                }
            }

            // With "all_3m" details the button shows the formatted one-time price and is disabled
            // while busy; without them it is enabled and keeps its layout text.
            if (allDetails != null) {
                ((MaterialButton)binding.buttonActivateAll).setText(getString(R.string.action_activate_all_for, allDetails.getOneTimePurchaseOfferDetails().getFormattedPrice()));
                // if in progress, don't allow to click button again
                ((MaterialButton)binding.buttonActivateAll).setEnabled(!busy);

            } else {
                ((MaterialButton)binding.buttonActivateAll).setEnabled(true);
            }
        }
    }

    // route to the subscription details
    public final void navigateToSubscription(ActivityType2 activityType) {
        // The activity type travels as its enum name, e.g. "HEALTH" for ActivityType2.HEALTH.
        final MainNavDirections.ActionGlobalSubscriptionDetailsFragment directions = MainNavDirections
            .actionGlobalSubscriptionDetailsFragment(activityType.name());
        NavHostFragment.findNavController(this).navigate(directions);
    }


}
