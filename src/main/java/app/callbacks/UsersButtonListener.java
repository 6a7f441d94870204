/*
 * Click handler that opens the users screen through the activity's navigation controller and then
 * closes the navigation drawer.
 */
package app.callbacks;

import android.view.View;

import com.milevio.garlera.MainActivity;
import com.milevio.garlera.R;

public class UsersButtonListener implements View.OnClickListener {
    public final MainActivity activity;

    public UsersButtonListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.navController.navigate(R.id.usersFragment, null, null);
        this.activity.drawerLayout.closeDrawer(3);
    }
}
