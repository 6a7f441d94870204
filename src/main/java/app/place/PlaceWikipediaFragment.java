/*
 * Shows a place's Wikipedia tab: an extract, a row of thumbnails for related pages, language
 * chips, and a button that opens the article in a Custom Tab. onCreateView binds the layout,
 * builds the Custom Tabs intent and wires up the thumbnail list and the button. onViewCreated then
 * attaches three PlacesObserver instances to the PlaceViewModel shared with the parent fragment,
 * and these write the current page, page list and place back into this fragment's fields and
 * views. The pages list is owned here and read by ThumbnailAdapter, and the observer follows each
 * change to it with an adapter notification.
 */
package app.place;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;
import com.milevio.garlera.databinding.TabPlaceWikipediaBinding;
import android.view.LayoutInflater;
import com.milevio.garlera.model.Place;
import com.milevio.garlera.model.wiki.Page;

import java.util.ArrayList;
import java.util.List;

import androidx.viewbinding.ViewBindings;
import androidx.core.content.ContextCompat;
import androidx.browser.customtabs.CustomTabColorSchemeParams;
import androidx.browser.customtabs.CustomTabsIntent;
import app.images.ImageRequests;
import app.maps.Analytics;
import androidx.transition.Fade;

public class PlaceWikipediaFragment extends Fragment {
    /**
     * Taken from the parent fragment's ViewModelProvider, so this tab works on the same
     * PlaceViewModel instance as its parent.
     */
    public PlaceViewModel viewModel;
    public TabPlaceWikipediaBinding binding;
    /**
     * Built once in onCreateView; the button handler sets its data URI before each launch.
     */
    public CustomTabsIntent customTabsIntent;
    /**
     * Backing list for ThumbnailAdapter; PlacesObserver empties and refills it instead of
     * assigning a new list, so the adapter keeps reading the same object.
     */
    public List<Page> pages = new ArrayList<>();
    /**
     * Fade-in transition passed to TransitionManager when the thumbnail row is shown or hidden; it
     * is null until onCreateView runs.
     */
    public Fade tracker;
    public ThumbnailAdapter thumbnailAdapter = new ThumbnailAdapter();
    /**
     * Set by PlacesObserver from the view model and read by the Wikipedia button for its tag, id
     * and labels; it stays null until the place LiveData delivers a value.
     */
    public Place place;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Scoped to the parent fragment rather than this one, so the parent and this tab get the
        // same PlaceViewModel.
        this.viewModel = new ViewModelProvider(getParentFragment()).get(PlaceViewModel.class);
        View view = inflater.inflate(com.milevio.garlera.R.layout.tab_place_wikipedia, null, false);
        // id tracks the view being looked up, and each nested check moves it to the next one. When
        // a lookup returns null, control falls out of the nesting and the exception below names
        // that first missing view; for example, if recyclerViewThumbnails is absent, id still
        // holds its ID.
        int id = com.milevio.garlera.R.id.buttonWikipedia;
        MaterialButton buttonWikipedia = (MaterialButton) ViewBindings.findChildViewById(view, com.milevio.garlera.R.id.buttonWikipedia);
        if (buttonWikipedia != null) {
            id = com.milevio.garlera.R.id.chipGroupWikiLanguages;
            ChipGroup chipGroupWikiLanguages = (ChipGroup) ViewBindings.findChildViewById(view, com.milevio.garlera.R.id.chipGroupWikiLanguages);
            if (chipGroupWikiLanguages != null) {
                id = com.milevio.garlera.R.id.linearLayout;
                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, com.milevio.garlera.R.id.linearLayout);
                if (linearLayout != null) {
                    id = com.milevio.garlera.R.id.nestedScrollView;
                    NestedScrollView nestedScrollView = (NestedScrollView) ViewBindings.findChildViewById(view, com.milevio.garlera.R.id.nestedScrollView);
                    if (nestedScrollView != null) {
                        id = com.milevio.garlera.R.id.recyclerViewThumbnails;
                        RecyclerView recyclerViewThumbnails = (RecyclerView) ViewBindings.findChildViewById(view,
                                com.milevio.garlera.R.id.recyclerViewThumbnails);
                        if (recyclerViewThumbnails != null) {
                            id = com.milevio.garlera.R.id.textViewExtract;
                            TextView textViewExtract = (TextView) ViewBindings.findChildViewById(view, com.milevio.garlera.R.id.textViewExtract);
                            if (textViewExtract != null) {
                                id = com.milevio.garlera.R.id.textViewNoData;
                                TextView textViewNoData = (TextView) ViewBindings.findChildViewById(view, com.milevio.garlera.R.id.textViewNoData);
                                if (textViewNoData != null) {
                                    // The layout's root is a FrameLayout, and the binding keeps it
                                    // as its root view.
                                    FrameLayout root = (FrameLayout) view;
                                    this.binding = new TabPlaceWikipediaBinding(root, buttonWikipedia, chipGroupWikiLanguages, linearLayout,
                                            nestedScrollView, recyclerViewThumbnails, textViewExtract, textViewNoData);

                                    // Custom Tabs intent used to open the Wikipedia article
                                    Intent parseIntent = new Intent("android.intent.action.VIEW");
                                    // No colors are set on the builder, so toolbarColor below is
                                    // null and no toolbar color extra gets written.
                                    CustomTabColorSchemeParams colorSchemeParams = new CustomTabColorSchemeParams.Builder().build();
                                    // A null binder under the Custom Tabs session key marks the
                                    // intent as a Custom Tabs launch that has no bound session.
                                    if (!parseIntent.hasExtra("android.support.customtabs.extra.SESSION")) {
                                        Bundle bundle2 = new Bundle();
                                        bundle2.putBinder("android.support.customtabs.extra.SESSION", null);
                                        parseIntent.putExtras(bundle2);
                                    }
                                    parseIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                                    Integer toolbarColor = colorSchemeParams.toolbarColor;
                                    Bundle bundle3 = new Bundle();
                                    if (toolbarColor != null) {
                                        bundle3.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor.intValue());
                                    }
                                    parseIntent.putExtras(bundle3);
                                    // Share state 0 is the Custom Tabs default share behaviour.
                                    parseIntent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                                    this.customTabsIntent = new CustomTabsIntent.Builder().build();
                                    // Copies every extra gathered on parseIntent onto the built
                                    // Custom Tabs intent; parseIntent itself is never launched.
                                    this.customTabsIntent.intent.putExtras(parseIntent);

                                    requireContext();
                                    // Orientation 0 is horizontal, so the thumbnails form one
                                    // scrolling row, and the divider decoration draws vertical
                                    // lines between them.
                                    final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext(), 0, false);
                                    ((RecyclerView) this.binding.recyclerViewThumbnails).setAdapter(this.thumbnailAdapter);
                                    ((RecyclerView) this.binding.recyclerViewThumbnails).setLayoutManager(linearLayoutManager);
                                    final DividerItemDecoration itemDecoration = new DividerItemDecoration(this.requireContext(), linearLayoutManager.getOrientation());
                                    ((RecyclerView) this.binding.recyclerViewThumbnails).addItemDecoration(itemDecoration);
                                    ((MaterialButton) this.binding.buttonWikipedia).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            final Uri build = Uri.parse("https://wikipedia.org/wiki/").buildUpon().appendPath(PlaceWikipediaFragment.this.place.getTag("wikipedia")).build();
                                            CustomTabsIntent customTabsHelper = PlaceWikipediaFragment.this.customTabsIntent;
                                            Context context = PlaceWikipediaFragment.this.requireContext();
                                            // The shared intent's data is overwritten on each tap,
                                            // so the URL launched is always the one for the
                                            // current place.
                                            customTabsHelper.intent.setData(build);
                                            Intent intent = customTabsHelper.intent;
                                            ContextCompat.startActivity(context, intent, null);
                                            PlaceWikipediaFragment wiki = PlaceWikipediaFragment.this;
                                            // Logged after the launch. It reads place again, so
                                            // the place LiveData must have delivered a non-null
                                            // value before the button is tapped.
                                            Analytics.logEvent(wiki.requireContext(), "wikipedia", wiki.place.getPlaceId().toString(), wiki.place.getDisplayName(wiki.requireContext()), wiki.place.getPlaceTypeLabel(wiki.requireContext()));
                                        }
                                    });
                                    this.tracker = new Fade(Fade.IN);
                                    return (FrameLayout) this.binding.getRoot();
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a required child view is absent; getResourceName turns the last id
        // tried into a readable name for the message.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // One observer class serves all three streams, chosen by kind: 0 renders the page, 1
        // refreshes the thumbnail list, and 2 stores the place and toggles the button. Tying them
        // to the view lifecycle owner stops updates once the view and its binding are gone.
        this.viewModel.page.observe(this.getViewLifecycleOwner(), new PlacesObserver(this, 0));
        this.viewModel.pages.observe(this.getViewLifecycleOwner(), new PlacesObserver(this, 1));
        this.viewModel.place.observe(this.getViewLifecycleOwner(), new PlacesObserver(this, 2));
    }


    /**
     * Renders the outer fragment's pages list as thumbnails. It holds no data of its own, so it
     * relies on PlacesObserver calling notifyDataSetChanged after each refill.
     */
    public class ThumbnailAdapter extends RecyclerView.Adapter<ThumbnailAdapter.ThumbnailViewHolder> {
        // Outer fragment, used by the thumbnail click listener
        public final PlaceWikipediaFragment fragment = PlaceWikipediaFragment.this;

        @Override
        public int getItemCount() {
            return PlaceWikipediaFragment.this.pages.size();
        }

        @Override
        public ThumbnailViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            // Inflated against the parent for layout params but not attached, because RecyclerView
            // attaches the view itself.
            final View inflate = android.view.LayoutInflater.from(parent.getContext()).inflate(com.milevio.garlera.R.layout.image_thumbnail, parent, false);
            return new ThumbnailViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(final ThumbnailViewHolder holder, final int position) {
            // Loads the page thumbnail's source URL, center-cropped, through
            // ImageRequests.withFallback with the broken-image drawable. page.thumbnail is
            // dereferenced directly, so every listed page needs a thumbnail.
            final Page page = PlaceWikipediaFragment.this.pages.get(position);
            ((RequestBuilder) ImageRequests.withFallback((RequestBuilder) Glide.with(PlaceWikipediaFragment.this)
                    .load(page.thumbnail.source).centerCrop(), com.milevio.garlera.R.drawable.ic_baseline_broken_image_24)).into(holder.thumbnail);
            // A fresh listener is set on every bind, because holders are recycled for other
            // positions.
            holder.itemView.setOnClickListener(new WikipediaThumbnailClickListener(ThumbnailAdapter.this, holder));
        }

        public class ThumbnailViewHolder extends RecyclerView.ViewHolder {
            public ImageView thumbnail;

            public ThumbnailViewHolder(View v) {
                super(v);
                this.thumbnail = (ImageView) v.findViewById(com.milevio.garlera.R.id.imageView);
            }
        }
    }

}
