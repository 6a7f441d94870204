/*
 * Firestore success callback: it copies whether the document exists into the sheet's starred flag,
 * then redraws the star. A failed read never reaches this listener, so the flag then keeps its old
 * value.
 */
package app.billing;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.milevio.garlera.ui.PlaceBottomSheet;

/**
 * Receives the place's document of featured_places: the place is starred when the document exists.
 */
public class BillingListener implements OnSuccessListener<DocumentSnapshot> {
    public final PlaceBottomSheet sheet;

    public BillingListener(PlaceBottomSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onSuccess(DocumentSnapshot snapshot) {
        sheet.starred = snapshot.exists();
        sheet.updateStarred();
    }
}
