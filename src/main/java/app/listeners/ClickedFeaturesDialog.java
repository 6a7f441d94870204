/*
 * Shows the map features under a click as a list dialog and hands the row the user taps to the
 * parent fragment. onCreateDialog gets the listener from the parent fragment and the route planner
 * view model from the activity, reads the entity list from the arguments and builds an AlertDialog
 * backed by FeatureAdapter. The adapter fills each row by checking the item's runtime type and
 * setting its title, subtitle and icon; route rows also show a trail mark. onClick maps the tapped
 * position back into the same list the adapter shows.
 */
package app.listeners;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.milevio.garlera.R;
import com.milevio.garlera.helpers.DisplayFormat;
import com.milevio.garlera.model.ClickedAlternativeRoute;
import com.milevio.garlera.model.ClickedEAWS;
import com.milevio.garlera.model.ClickedPlace;
import com.milevio.garlera.model.ClickedRoute;
import com.milevio.garlera.model.ClickedWay;
import com.milevio.garlera.model.OSMCSymbol;
import com.milevio.garlera.model.GarleRaEntity;
import com.milevio.garlera.model.Place;
import com.milevio.garlera.model.PlaceType;
import com.milevio.garlera.model.Route;
import com.milevio.garlera.model.Way;
import com.milevio.garlera.model.firestore.Remark;
import com.milevio.garlera.model.firestore.UserLocation;

import app.images.ImageRequests;
import app.maps.OsmcIcons;
import app.maps.RouteStats;
import app.viewmodel.MapViewModel;
import app.viewmodel.RoutePlannerViewModel;

import java.text.DateFormat;

/**
 * A dialog fragment that also acts as the dialog's click listener, so row taps come back to
 * onClick with the adapter position.
 */
public class ClickedFeaturesDialog extends DialogFragment implements DialogInterface.OnClickListener {

    /**
     * The inner list entities.entities is both the adapter's data and the lookup in onClick, so a
     * tapped position always indexes the entity drawn in that row.
     */
    public GarleRaEntityList entities;
    /**
     * getView reads its selected route to show alternative routes as a difference from the current
     * one.
     */
    public RoutePlannerViewModel routeViewModel;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The dialog must be shown as a child of a fragment that implements FeatureSelectListener;
        // otherwise this cast throws ClassCastException.
        listener = (FeatureSelectListener) getParentFragment();
        MapViewModel viewModel = new ViewModelProvider(requireActivity()).get(MapViewModel.class);
        routeViewModel = new ViewModelProvider(requireActivity()).get(RoutePlannerViewModel.class);
        // The arguments bundle must hold an GarleRaEntityList under "entities"; the adapter below
        // reads it in its constructor, so this must be assigned first.
        entities = (GarleRaEntityList) getArguments().get("entities");

        // With setAdapter, AlertDialog dismisses itself after a row is tapped and then calls
        // onClick with that row's position.
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.clicked_features_title)
                .setAdapter(new FeatureAdapter(requireContext()), this)
                .create();
    }

    /**
     * Assigned in onCreateDialog, so it is only set once the dialog has been created.
     */
    public FeatureSelectListener listener;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The boolean returned by onFeatureSelected is not used here.
        listener.onFeatureSelected(entities.entities.get(which));
    }


    /**
     * Inflates item_map_feature and lets ArrayAdapter put each item's toString into text1; getView
     * then overwrites that text for every known entity type.
     */
    public class FeatureAdapter extends ArrayAdapter<GarleRaEntity> {
        public FeatureAdapter(@NonNull Context context) {
            super(context, R.layout.item_map_feature, android.R.id.text1, entities.entities);
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            GarleRaEntity item = getItem(position);
            // The base call inflates or reuses the row and sets text1 to item.toString(), which
            // stays the title for an item that matches none of the type checks below.
            View view = super.getView(position, convertView, parent);
            ImageView icon = view.findViewById(android.R.id.icon);
            ImageView mark = view.findViewById(R.id.imageViewTrailBlazer);
            TextView osmcText = view.findViewById(R.id.textViewOsmcText);
            TextView text1 = view.findViewById(android.R.id.text1);
            TextView text2 = view.findViewById(android.R.id.text2);

            // These are separate ifs, not else-ifs, so an item matching more than one type ends up
            // with the fields of the last matching branch.
            if (item instanceof Place) {
                Place place = (Place) item;
                text1.setText(place.getDisplayName(requireContext()));
                text2.setText(place.getPlaceTypeLabel(requireContext()));
                icon.setImageResource(place.getPlaceType().iconRes);
            }
            if (item instanceof ClickedPlace) {
                ClickedPlace place = (ClickedPlace) item;
                text1.setText(place.name);
                // Passes PlaceType.OTHER as the fallback for the stored type name.
                PlaceType type = PlaceType.forName(place.placeType, PlaceType.OTHER);
                text2.setText(type.labelRes);
                icon.setImageResource(type.iconRes);
            }
            if (item instanceof Remark) {
                Remark remark = (Remark) item;
                text1.setText(remark.getReasonEnum().labelRes);
                text2.setText(remark.text);
                icon.setImageResource(remark.getReasonEnum().iconRes);
            }
            if (item instanceof UserLocation) {
                UserLocation location = (UserLocation) item;
                text1.setText(location.username);
                text2.setText(R.string.title_user_location);
                // With a thumbnail URL, Glide loads it circle-cropped into the icon, with the
                // broken-image drawable as the fallback; with none, the climber drawable is shown.
                if (!TextUtils.isEmpty(location.photoThumb)) {
                    ((RequestBuilder) ImageRequests.withFallback((RequestBuilder) Glide.with(getContext()).load(location.photoThumb)
                            .circleCrop(), R.drawable.ic_baseline_broken_image_24))
                            .into(icon);
                } else {
                    icon.setImageResource(R.drawable.climber);
                }
            }

            // Starts as GONE for every row; only Route and ClickedRoute switch it to VISIBLE, and
            // it is applied to the mark and OSMC text at the end so a reused row never keeps an
            // old trail mark.
            int visible = View.GONE;
            if (item instanceof Route) {
                Route route = (Route) item;
                text1.setText(route.getName());
                text2.setText(RouteStats.routeSummary(route));
                icon.setImageResource(route.getActivityType().iconRes);
                // Tints the trail mark with the route's own color.
                mark.setImageTintList(ColorStateList.valueOf(route.getColor()));
                visible = View.VISIBLE;
            }
            if (item instanceof ClickedRoute) {
                ClickedRoute route = (ClickedRoute) item;

                if (TextUtils.isEmpty(route.name)) {
                    text1.setText(R.string.unnamed_trail);
                } else {
                    text1.setText(route.name);
                }
                text2.setText(DisplayFormat.formatDistance(1, route.totalLength));
                icon.setImageResource(route.activityType.iconRes);
                int color = route.color;
                // Uses the route's own OSMC symbol when it has one, else a default symbol built
                // from the route color.
                OSMCSymbol osmc = route.osmcSymbol != null ? new OSMCSymbol(route.osmcSymbol) : OsmcIcons.defaultOsmc(color);
                OsmcIcons.bindOsmc(osmc, mark, osmcText);

                visible = View.VISIBLE;
            }
            if (item instanceof ClickedAlternativeRoute) {
                ClickedAlternativeRoute route = (ClickedAlternativeRoute) item;
                // An alternative is described relative to the route currently selected in the
                // planner.
                Route currentRoute = routeViewModel.selectedRoute.getValue();
                SpannableStringBuilder spannable = new SpannableStringBuilder();
                // For example, alternative distance 1200 against current 1000 gives 200, shown as
                // "+" plus the formatted 200 in red; a difference of exactly zero takes the else
                // branch and is shown green with no plus sign. Duration follows the same rule.
                double diffDistance = route.distance;
                long diffDuration = route.duration;
                // With no selected route, the absolute distance and duration are shown uncolored,
                // separated by a bullet.
                if (currentRoute != null) {
                    diffDistance -= currentRoute.getDistance();
                    diffDuration -= currentRoute.getDuration();
                    String distance;
                    int distanceColor = R.color.red;
                    if (diffDistance > 0) {
                        distance = "+"+ DisplayFormat.formatDistance(1, diffDistance);
                        distanceColor = R.color.red;
                    } else {
                        distance = DisplayFormat.formatDistance(1, diffDistance).toString();
                        distanceColor = R.color.green;
                    }
                    // SPAN_EXCLUSIVE_EXCLUSIVE keeps the color from spreading to the text appended
                    // after it.
                    spannable.append(distance, new ForegroundColorSpan(ContextCompat.getColor(requireContext(), distanceColor)), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannable.append(" ");

                    String duration;
                    int durationColor = R.color.red;
                    if (diffDuration > 0L) {
                        duration = "+"+DisplayFormat.formatDurationAdaptive(diffDuration, true);
                        durationColor = R.color.red;
                    } else {
                        duration = DisplayFormat.formatDurationAdaptive(diffDuration, true);
                        durationColor = R.color.green;
                    }
                    spannable.append(duration, new ForegroundColorSpan(ContextCompat.getColor(requireContext(), durationColor)), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    spannable.append(DisplayFormat.formatDistance(1, diffDistance));
                    spannable.append(" • ");
                    spannable.append(DisplayFormat.formatDurationAdaptive(diffDuration, true));
                }
                text1.setText(spannable);
                text2.setText(R.string.label_route_alt);
                icon.setImageResource(R.drawable.ic_baseline_alt_route_24);
            }
            if (item instanceof Way) {
                Way way = (Way)item;
                if (!TextUtils.isEmpty(way.getName())) {
                    text1.setText(way.getName());
                } else {
                    text1.setText(R.string.unnamed_road);
                }
                text2.setText(DisplayFormat.formatDistance(1, way.getDistance()));
                icon.setImageResource(R.drawable.ic_baseline_route_24);
            }
            if (item instanceof ClickedWay) {
                ClickedWay way = (ClickedWay)item;
                if (!TextUtils.isEmpty(way.name)) {
                    text1.setText(way.name);
                } else {
                    text1.setText(R.string.unnamed_road);
                }
                text2.setText(DisplayFormat.formatDistance(1, way.totalLength));
                icon.setImageResource(R.drawable.ic_baseline_route_24);
            }
            if (item instanceof ClickedEAWS) {
                // A date-only format in the default locale, used for the bulletin date in the
                // title.
                DateFormat dateFormat = DateFormat.getDateInstance();
                ClickedEAWS eaws = (ClickedEAWS) item;
                text1.setText(getString(R.string.avalanche_danger_level_format, eaws.rating, dateFormat.format(eaws.date)));
                text2.setText(eaws.name);
                // Ratings of 4 and above share the level-4 icon; 0 or a negative rating gets the
                // no-rating icon.
                if (eaws.rating >= 4) {
                    icon.setImageResource(R.drawable.ic_eaws_4);
                } else if (eaws.rating == 3) {
                    icon.setImageResource(R.drawable.ic_eaws_3);
                } else if (eaws.rating == 2) {
                    icon.setImageResource(R.drawable.ic_eaws_2);
                } else if (eaws.rating == 1) {
                    icon.setImageResource(R.drawable.ic_eaws_1);
                } else  {
                    icon.setImageResource(R.drawable.ic_eaws_no_rating);
                }
            }
            // Applied to every row, whatever its type, because views are reused across positions.
            mark.setVisibility(visible);
            osmcText.setVisibility(visible);
            return view;
        }
    }

    /**
     * Implemented by the fragment that hosts this dialog; it receives the entity behind the tapped
     * row.
     */
    public interface FeatureSelectListener {
        boolean onFeatureSelected(GarleRaEntity entity);
    }
}
