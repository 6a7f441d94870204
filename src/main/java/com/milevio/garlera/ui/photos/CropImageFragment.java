/*
 * Lets the user crop one image, named by the navigation arguments, to a fixed square and hands the
 * cropped bitmap back to the previous back-stack entry. onCreateView binds the crop view, starts
 * loading the image asynchronously and registers the fragment as the crop-complete listener. The
 * done menu item starts an asynchronous crop, and its result arrives later in onCropImageComplete.
 * navController is captured in onCreateView and used again in that callback, so it must already be
 * set when the crop finishes.
 */
package com.milevio.garlera.ui.photos;

import androidx.viewbinding.ViewBindings;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.navigation.fragment.NavHostFragment;

import com.theartofdev.edmodo.cropper.CropImageView;
import com.milevio.garlera.R;
import com.milevio.garlera.ui.BaseSignedInFragment;

import androidx.navigation.NavController;

import photos.CropImageFragmentArgs;

public class CropImageFragment extends BaseSignedInFragment implements CropImageView.OnCropImageCompleteListener {
    public CropImageView cropImageView;

    public String imageUri;

    public NavController navController;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        navController = NavHostFragment.findNavController(this);
        // inflate the layout and bind the crop view
        final View view = inflater.inflate(R.layout.fragment_crop_image, null, false);
        // The crop view is looked up by ID. If the layout lacks it, the method fails at once with
        // the resource name rather than leaving cropImageView null for the later calls.
        final CropImageView foundCropImageView = (CropImageView) ViewBindings.findChildViewById(view, R.id.cropImageView);
        if (foundCropImageView == null) {
            String resourceName = view.getResources().getResourceName(R.id.cropImageView);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        final ConstraintLayout root = (ConstraintLayout) view;
        cropImageView = foundCropImageView;

        // requireArguments throws if the fragment was opened without arguments, so a navigation
        // action that supplies the image URI is a precondition.
        CropImageFragmentArgs args = CropImageFragmentArgs.fromBundle(requireArguments());
        imageUri = args.getImageUriString();
        // The image loads off the main thread. Until it arrives the view has no image to crop.
        cropImageView.setImageUriAsync(args.getImageUri());
        // The listener is registered before any crop can be requested, so every
        // getCroppedImageAsync result reaches onCropImageComplete.
        cropImageView.setOnCropImageCompleteListener(this);
        // The 1:1 ratio together with the fixed flag keeps the crop window square; the user can
        // resize it but not change its shape.
        cropImageView.setAspectRatio(1, 1);
        cropImageView.setFixedAspectRatio(true);

        setHasOptionsMenu(true);

        return root;
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.menu_crop_image, menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.action_done) {
            // The done item is hidden before the crop starts, so a second tap cannot queue another
            // crop while the first is still pending.
            item.setVisible(false);
            cropImageView.getCroppedImageAsync();
            return true;
        } else {
            // Any other item is passed to the superclass, but false is returned no matter what the
            // superclass reports.
            super.onOptionsItemSelected(item);
            return false;
        }
    }

    @Override
    public void onCropImageComplete(CropImageView view, CropImageView.CropResult result) {
        // On success the cropped bitmap goes back to the caller's saved state under the requestKey
        // argument and the fragment closes; on error a toast is shown and the fragment stays open.
        if (result.getError() == null) {
            navController.getPreviousBackStackEntry().getSavedStateHandle().set(requireArguments().getString("requestKey"), result.getBitmap());
            navController.popBackStack();
        } else {
            Toast.makeText(requireContext(), result.getError().getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

}
