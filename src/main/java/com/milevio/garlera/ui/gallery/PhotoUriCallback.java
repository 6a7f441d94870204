/*
 * After the step it is attached to succeeds, writes the photo's full and thumbnail download URLs
 * and its id into the owner's user document. Any failure of that write goes to the owner's failure
 * listener.
 */
package com.milevio.garlera.ui.gallery;

import android.net.Uri;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

public class PhotoUriCallback implements OnSuccessListener<Void>
{
    public final GalleryActivity.PhotoInfoFragment owner;
    public final Task photoUri;
    public final Task thumbUri;

    public PhotoUriCallback(GalleryActivity.PhotoInfoFragment owner, Task photo, Task thumb)
    {
        this.owner = owner;
        this.photoUri = photo;
        this.thumbUri = thumb;
    }

    @Override
    public void onSuccess(Void result)
    {
        // getResult is read directly, so both URL tasks must already have completed successfully
        // when this runs; otherwise getResult throws.
        owner.userDocument.update(
                "photo", ((Uri) photoUri.getResult()).toString(),
                "photoThumb", ((Uri) thumbUri.getResult()).toString(),
                "photoId", owner.photo.id)
                .addOnFailureListener(owner.failureListener);
    }
}
