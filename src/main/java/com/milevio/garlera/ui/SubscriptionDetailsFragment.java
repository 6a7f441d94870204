/*
 * Shows one purchasable pack, chosen by the navigation argument, with its status text and an
 * activate button. onCreateView resolves the pack enum and navigates up when no constant matches;
 * otherwise it fills the static views, queries the product details when billing is ready, and
 * observes the user and the processing list in the shared view model. While the fragment is
 * resumed, a Firestore snapshot listener on the user's subscription document for this pack keeps
 * the subscription field current. updateSubscribeButton and updateStatusView derive the UI from
 * the view model's subscription check plus the subscription, billingClient, purchasePending and
 * billingUnavailable fields, and run again when the user or the document changes.
 */
package com.milevio.garlera.ui;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;

import com.bumptech.glide.Glide;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.milevio.garlera.R;
import com.milevio.garlera.model.firestore.SubscriptionFB;
import com.milevio.garlera.model.firestore.UserReadOnly;

import java.text.DateFormat;
import java.util.List;

import subscriptions.ActivityType2;
import app.viewmodel.MapViewModel;
import app.maps.Analytics;
import com.milevio.garlera.databinding.FragmentSubscriptionDetailsBinding;
import org.apache.commons.lang3.EnumUtils;
import app.listeners.SubscriptionBillingListener;
import app.listeners.SubscriptionDetailsClickListener;
import app.listeners.SubscriptionDetailsFragmentArgs;
import timber.log.Timber;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public class SubscriptionDetailsFragment extends BaseSignedInFragment {

    public FragmentSubscriptionDetailsBinding binding;
    public MapViewModel viewModel;

    /**
     * Holds the product details for the pack, not a client; when it is non-null the activate
     * button is enabled and shows its one-time price.
     */
    public com.android.billingclient.api.ProductDetails billingClient;
    public com.google.firebase.firestore.ListenerRegistration subscriptionListener;

    public FirebaseFirestore firestore;
    public SubscriptionFB subscription;

    public boolean purchasePending;
    public boolean billingUnavailable;


    public ActivityType2 pack;

    public static final int DEFAULT_VALUE = 0;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        viewModel = new ViewModelProvider(requireActivity()).get(MapViewModel.class);
        firestore = FirebaseFirestore.getInstance();

        binding = FragmentSubscriptionDetailsBinding.inflate(inflater);
        binding.progressBar.setVisibility(View.GONE);

        // EnumUtils.getEnum returns the null default when the argument is null or does not exactly
        // match a constant name, for example when the case differs.
        pack = EnumUtils.getEnum(ActivityType2.class, SubscriptionDetailsFragmentArgs.fromBundle(getArguments()).getSubscriptionName(), null);

        // On a missing pack none of the observers or listeners are set up, and onResume skips its
        // Firestore listener, so no later code reads a null pack.
        if (pack == null) {
            NavHostFragment.findNavController(SubscriptionDetailsFragment.this).navigateUp();

        } else {
            binding.textViewName.setText(pack.titleRes);
            binding.textViewDescription.setText(pack.descriptionRes);
            binding.imageView3.setImageResource(pack.iconRes);

            Glide.with(this)
                    .load(R.drawable.world_outline)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .fitCenter()
                    .into(binding.imageViewBackground);

            binding.imageView3.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(requireContext(), pack.colorRes)));

            viewModel.user.observe(getViewLifecycleOwner(), new Observer<UserReadOnly>() {
                @Override
                public void onChanged(UserReadOnly user) {
                    // The button is refreshed when the pack is owned or a user is present, but the
                    // status text is refreshed on every user change.
                    if (viewModel.hasSubscription(pack) || user != null) {
                        updateSubscribeButton();
                    }
                    updateStatusView();
                }
            });


            com.android.billingclient.api.BillingClient billing = getBillingClient();
            // When the client is not ready, nothing is queried, so billingClient stays null and
            // the button stays disabled.
            if (!billing.isReady()) {
                Timber.e("Billing client not ready (%d)", billing.getConnectionState());

            } else {
                com.android.billingclient.api.QueryProductDetailsParams.Builder
                        productList = com.android.billingclient.api.QueryProductDetailsParams.newBuilder();
                com.android.billingclient.api.QueryProductDetailsParams.Product.Builder
                        product = com.android.billingclient.api.QueryProductDetailsParams.Product.newBuilder();

                product.setProductId(pack.getProductId());
                // The product type "inapp" marks a one-time product, which is why the price is
                // read from getOneTimePurchaseOfferDetails.
                product.setProductType("inapp");
                productList.setProductList(com.google.common.collect.ImmutableList.of(product.build()));

                billing.queryProductDetailsAsync(productList.build(), new SubscriptionBillingListener(this));
            }

            // Index 0 is the activate action and index 1 opens all packs, both handled by the
            // shared listener class.
            binding.buttonActivate.setOnClickListener(new SubscriptionDetailsClickListener(this, 0));
            binding.buttonAllPacks.setOnClickListener(new SubscriptionDetailsClickListener(this, 1));

            viewModel.processingSubscriptions.observe(getViewLifecycleOwner(), new Observer<List<String>>() {

                @Override
                public void onChanged(List<String> subscriptions) {
                    // The progress bar shows only while this pack's product id is in the
                    // processing list; a null list hides it.
                    if (subscriptions != null && subscriptions.contains(pack.getProductId())) {
                        binding.progressBar.show();
                    } else {
                        binding.progressBar.hide();
                    }
                }
            });

            binding.buttonMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Analytics.logEvent(requireContext(), "package_more_info", SubscriptionDetailsFragment.this.pack.name(), null, "package");

                    Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.subscriptions_url)));
                    SubscriptionDetailsFragment.this.startActivity(browser);
                }
            });
        }

        return binding.getRoot();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Removing the registration here pairs with adding a new one in onResume, so only one
        // snapshot listener is active at a time.
        if (subscriptionListener != null) {
            subscriptionListener.remove();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        com.google.firebase.auth.FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();

        // Without a signed-in user or a resolved pack, no listener is registered and subscription
        // keeps its last value.
        if (user != null && pack != null) {
            subscriptionListener = firestore.collection("users")
                    .document(user.getUid())
                    .collection("subscriptions")
                    .document(pack.name())
                    .addSnapshotListener(new com.google.firebase.firestore.EventListener() {
                        @Override
                        public void onEvent(Object _value, com.google.firebase.firestore.FirebaseFirestoreException error) {
                            // The listener is declared with a raw EventListener type, so the value
                            // arrives as an Object and is cast to the document snapshot.
                            com.google.firebase.firestore.DocumentSnapshot value = (com.google.firebase.firestore.DocumentSnapshot) _value;

                            // An error keeps the previous subscription; for a document that does
                            // not exist, toObject returns null, which clears it.
                            if (error != null) {
                                Timber.e(error);
                            } else if (value != null) {
                                subscription = value.toObject(SubscriptionFB.class);
                            }
                            updateStatusView();
                            updateSubscribeButton();
                        }
                    });
        }
    }

    /**
     * Checks run in a fixed order. Owned and not expiring within 24 hours shows the active label;
     * a pending purchase disables the button; loaded product details enable it with the price. For
     * example, an owned pack that expires within 24 hours with details loaded falls through to the
     * price branch and becomes buyable again.
     */
    public void updateSubscribeButton() {
        // Returning early without a context avoids resource lookups once the fragment is detached.
        if (getContext() == null) {
            return;
        }

        if (viewModel.hasSubscription(pack) && (subscription == null || !subscription.expiresIn24h())) {
            binding.buttonActivate.setEnabled(false);
            binding.buttonActivate.setText(R.string.subscription_active);

        } else if (purchasePending) {
            binding.buttonActivate.setEnabled(false);
            binding.buttonActivate.setText(R.string.action_activate);

        } else if (billingClient != null) {
            binding.buttonActivate.setEnabled(true);
            binding.buttonActivate.setText(getString(R.string.action_activate_for,
                    billingClient.getOneTimePurchaseOfferDetails().getFormattedPrice()));

        } else {
            // With no product details the button is disabled, and its text changes only when
            // billing is marked unavailable; otherwise the previous text stays.
            binding.buttonActivate.setEnabled(false);

            if (billingUnavailable) {
                binding.buttonActivate.setText(R.string.subscription_unavailable);
            }
        }
    }

    /**
     * An owned pack shows the active label, or the active-until label with the expiry in short
     * date and time format when it is known, and tints the icon and status with the pack color;
     * otherwise it shows the inactive label and clears both tints.
     */
    public void updateStatusView() {
        String text = null;
        DateFormat format = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);

        // if user have active sub for pack then show expire date
        if (viewModel.hasSubscription(pack)) {
            text = getString(R.string.subscription_active);

            if (subscription != null && subscription.expires != null) {
                text = getString(R.string.subscription_active_until, format.format(subscription.expires.toDate()));
            }

            binding.imageView3.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(requireContext(), pack.colorRes)));
            binding.textViewStatus.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(requireContext(), pack.colorRes)));
        } else {
            text = getString(R.string.subscription_inactive);

            binding.textViewStatus.setBackgroundTintList(null);
            binding.imageView3.setBackgroundTintList(null);
        }
        binding.textViewStatus.setText(text);
    }
}
