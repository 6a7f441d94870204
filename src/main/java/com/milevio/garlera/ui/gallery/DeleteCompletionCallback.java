/*
 * Runs after a photo's deletion succeeds. It starts deleting the full and thumbnail images,
 * submits the cleanup runnable to the owner's executor, and removes the photo at the owner's
 * position from whichever gallery list is set. If that list becomes empty the gallery closes;
 * otherwise a new adapter is installed and the caption is refreshed for the current page.
 */
package com.milevio.garlera.ui.gallery;

import com.google.android.gms.tasks.OnSuccessListener;

public class DeleteCompletionCallback implements OnSuccessListener<Void>
{
    public final GalleryActivity.PhotoInfoFragment owner;
    public final Runnable callback;

    public DeleteCompletionCallback(GalleryActivity.PhotoInfoFragment owner, Runnable cleaner)
    {
        this.owner = owner;
        this.callback = cleaner;
    }

    @Override
    public void onSuccess(Void result)
    {
        owner.fullImageRef.delete();
        owner.thumbImageRef.delete();
        // The cleanup runnable runs on the executor so its database work stays off this callback's
        // thread.
        owner.executor.submit(callback);

        GalleryActivity galleryActivity = owner.activity;
        int position = owner.position;

        // position is an int, so remove takes out the entry at that index; for example, deleting
        // page 2 of five ids leaves four.
        if (galleryActivity.photoIds != null) {
            galleryActivity.photoIds.remove(position);
            if (galleryActivity.photoIds.isEmpty()) {
                galleryActivity.finish();
            }
            else {
                // A new adapter is built over the shortened list, and currentAdapter is kept
                // pointing at the adapter the pager uses.
                galleryActivity.photoIdAdapter = galleryActivity.new PhotoIdAdapter(galleryActivity.getSupportFragmentManager(), 1);
                galleryActivity.currentAdapter = galleryActivity.photoIdAdapter;
                galleryActivity.viewPager.setAdapter(galleryActivity.photoIdAdapter);
                galleryActivity.updateCaption(galleryActivity.viewPager.getCurrentItem());
            }
        }
        // The photos list is handled the same way as photoIds, with the same index.
        if (galleryActivity.photos != null) {
            galleryActivity.photos.remove(position);
            if (galleryActivity.photos.isEmpty()) {
                galleryActivity.finish();
            }
            else {
                galleryActivity.photoAdapter = galleryActivity.new PhotoAdapter(galleryActivity.getSupportFragmentManager(), 1);
                galleryActivity.currentAdapter = galleryActivity.photoAdapter;
                galleryActivity.viewPager.setAdapter(galleryActivity.photoAdapter);
                galleryActivity.updateCaption(galleryActivity.viewPager.getCurrentItem());
            }
        }
    }
}
