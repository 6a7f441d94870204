/*
 * One click listener class serves several buttons of the user bottom sheet, chosen by the kind
 * fixed at construction. Kind 0 adds the shown user's position to the route planner and opens the
 * route screen. Kind 1 also starts from the device's current location. Kinds 2 and 3 both open the
 * user's profile. Any other kind hands the user's coordinates to an external navigation app. Each
 * path reads sheet fields that must be set before the click.
 */
package app.usersui;

import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import app.viewmodel.RoutePlannerViewModel;

import com.milevio.garlera.MainNavDirections;
import com.milevio.garlera.R;
import com.milevio.garlera.model.GeoPointNode;
import com.milevio.garlera.ui.users.UserBottomSheet;

import java.util.Locale;

public final class UserBottomSheetClickHandler implements View.OnClickListener {
    public final int kind;
    public final UserBottomSheet sheet;

    public UserBottomSheetClickHandler(UserBottomSheet userBottomSheet, int i) {
        this.kind = i;
        this.sheet = userBottomSheet;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        UserBottomSheet userBottomSheet;

        switch (i) {
            case 0:
                userBottomSheet = this.sheet;
                // A valid, non-null userLocation is required. Otherwise the click does nothing and
                // shareUser is not called. The point added comes from userNode, which must then be
                // non-null.
                if (!(userBottomSheet.userLocation == null || !userBottomSheet.userLocation.isValid())) {
                    userBottomSheet.shareUser("route");
                    RoutePlannerViewModel routePlannerViewModel = userBottomSheet.nearbyViewModel;
                    // The user's point is appended to whatever coordinates the planner already
                    // holds.
                    routePlannerViewModel.addCoordinate(new GeoPointNode(userBottomSheet.userNode.getLatitude(), userBottomSheet.userNode.getLongitude(), userBottomSheet.userNode.getAltitude()));
                    NavHostFragment.findNavController(userBottomSheet).navigate(R.id.action_global_nav_route, null, null);
                }
                return;
            case 1:
                userBottomSheet = this.sheet;
                // shareUser runs before the check, so it is reported even when no route is built.
                userBottomSheet.shareUser("navigate");
                Location location = userBottomSheet.sharedViewModel.location.getValue();
                if (!(location == null || userBottomSheet.userLocation == null || !userBottomSheet.userLocation.isValid())) {
                    // Route from the current position to the shown user
                    userBottomSheet.nearbyViewModel.setPlaces(null, null);
                    // Added in this order, the current position becomes a coordinate ahead of the
                    // user's point.
                    userBottomSheet.nearbyViewModel.addCoordinate(new GeoPointNode(location));
                    RoutePlannerViewModel routePlannerViewModel2 = userBottomSheet.nearbyViewModel;
                    routePlannerViewModel2.addCoordinate(new GeoPointNode(userBottomSheet.userNode.getLatitude(), userBottomSheet.userNode.getLongitude(), userBottomSheet.userNode.getAltitude()));
                    NavHostFragment.findNavController(userBottomSheet).navigate(R.id.action_global_nav_route, null, null);
                }
                return;
            case 2:
                userBottomSheet = this.sheet;
                // Kinds 2 and 3 do the same thing: they navigate to the profile for the sheet's
                // userId.
                MainNavDirections.ActionGlobalUserFragment directions = MainNavDirections.actionGlobalUserFragment(userBottomSheet.userId);
                NavHostFragment.findNavController(userBottomSheet).navigate(directions);
                return;
            case 3:
                userBottomSheet = this.sheet;
                MainNavDirections.ActionGlobalUserFragment directions2 = MainNavDirections.actionGlobalUserFragment(userBottomSheet.userId);
                NavHostFragment.findNavController(userBottomSheet).navigate(directions2);
                return;
            default:
                userBottomSheet = this.sheet;
                // userNode and userLocation must be non-null here because nothing checks them
                // first. Locale.ROOT keeps a dot as the decimal separator, and %f prints six
                // decimals, so 46.5 becomes 46.500000.
                android.net.Uri parse = Uri.parse(String.format(Locale.ROOT, "google.navigation:q=%f,%f", new Object[]{userBottomSheet.userNode.getLatitude(), userBottomSheet.userNode.getLongitude(), userBottomSheet.userLocation.username != null ? userBottomSheet.userLocation.username : userBottomSheet.getString(R.string.unnamed)}));
                // If no app handles the URI, startActivity throws ActivityNotFoundException and
                // shareUser below does not run.
                userBottomSheet.startActivity(new Intent("android.intent.action.VIEW", parse));

                userBottomSheet.shareUser("drive_directions");
                return;
        }
    }
}
