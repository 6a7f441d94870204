/*
 * Builds the clickable chips under a gallery photo that link to the trails and places the photo is
 * tagged with. run does the database lookups on whatever thread executes it. It loads display ways
 * for the host photo's way ids and named places for the given place id strings. It then posts to
 * the handler, which must be on the thread that owns the views, to inflate one chip per way and
 * then one per place into the host's chip group. Each chip opens MainActivity with an ACTION_VIEW
 * deep link built by DeepLinkHelper.
 */
package com.milevio.garlera.ui.gallery;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.milevio.garlera.MainActivity;
import com.milevio.garlera.R;
import com.milevio.garlera.dao.OsmDatabaseDao;
import com.milevio.garlera.dao.BeldaLin;
import com.milevio.garlera.helpers.DeepLinkHelper;
import com.milevio.garlera.helpers.PlaceId;
import com.milevio.garlera.model.Place;
import com.milevio.garlera.model.beldalin.OsmDisplayWay;

import java.util.LinkedList;
import java.util.List;

public class ChipPopulator implements Runnable {
    public final GalleryActivity.PhotoInfoFragment host;
    public final Context context;
    public final List placeIds;
    public final Handler handler;

    public ChipPopulator(GalleryActivity.PhotoInfoFragment host, Context context, List ids, Handler handler) {
        this.host = host;
        this.context = context;
        this.placeIds = ids;
        this.handler = handler;
    }

    @Override
    public void run() {
        final List<Place> places = new LinkedList<>();
        final List<OsmDisplayWay> wayList = new LinkedList<>();
        OsmDatabaseDao dao = BeldaLin.getInstance(context).getDao();
        // Way ids with no display way in the local database return null and get no chip.
        for (Long wayId : host.photo.getWays()) {
            OsmDisplayWay way = dao.selectDisplayWay(wayId, null);
            if (way != null) {
                wayList.add(way);
            }
        }
        // placeIds is a raw List, so each element must be a String or the cast throws
        // ClassCastException.
        for (Object idObj : placeIds) {
            Place place = dao.getPlace(new PlaceId((String)idObj));
            if (place != null) {
                // Places that are found but have no name are dropped, so they get no chip.
                if (place.hasName()) {
                    places.add(place);
                }
            }
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The fragment may have been detached while the lookups ran; getContext then
                // returns null, and the results are thrown away rather than inflated into a dead
                // view.
                if (host.getContext() == null) {
                    return;
                }
                for (OsmDisplayWay way : wayList) {
                    // The chip is inflated without a parent and attached by addView at the end of
                    // the loop.
                    final Chip wayChip = (Chip) host.getLayoutInflater().inflate(R.layout.chip_place, null, false);
                    String name = way.getDisplayName();
                    // A null or empty display name shows the unnamed trail string instead.
                    if (TextUtils.isEmpty(name)) {
                        wayChip.setText(R.string.unnamed_trail);
                    } else {
                        wayChip.setText(name);
                    }
                    Intent intent = new Intent(context, MainActivity.class);
                    // A way that belongs to a route links to the route; otherwise the link targets
                    // the way by its own id.
                    if (way.routeId != null) {
                        intent.setData(DeepLinkHelper.getRouteUri(context, way.routeId));
                    } else {
                        intent.setData(DeepLinkHelper.getWayUri(way.id));
                    }
                    intent.setAction(Intent.ACTION_VIEW);
                    // The listener uses the stored context, not the host, to start the activity.
                    wayChip.setOnClickListener(v -> context.startActivity(intent));
                    wayChip.setChipIconResource(way.getIconRes());
                    ((ChipGroup) host.binding.chipGroup).addView(wayChip);
                }
                // Place chips are added after all the way chips, so the group shows trails first,
                // each group in lookup order.
                for (Place place : places) {
                    final Chip chip = (Chip) host.getLayoutInflater().inflate(R.layout.chip_place, null, false);
                    chip.setText(place.getDisplayName(context));
                    chip.setChipIconResource(place.getPlaceType().iconRes);
                    final Intent intent = new Intent(context, MainActivity.class);
                    intent.setData(DeepLinkHelper.getPlaceUri(context, place.getPlaceId().toString()));
                    intent.setAction(Intent.ACTION_VIEW);
                    chip.setOnClickListener(v -> context.startActivity(intent));
                    ((ChipGroup) host.binding.chipGroup).addView(chip);
                }
            }
        });
    }
}
