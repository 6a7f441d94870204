/*
 * Shows one remark read-only. It takes the remark from the shared MapViewModel's remarks when it
 * is there; otherwise it fetches it from the Firestore "remarks" collection and shows a progress
 * bar until RemarkLoadListener delivers it. bindRemark pushes the remark into the data binding and
 * styles the title, icons and background from its reason. The edit menu item, shown according to
 * canEdit, opens the edit screen with the remark's map region and id.
 */
package com.milevio.garlera.ui.remarks;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;

import app.databinding.RemarkBinding;
import app.viewmodel.MapViewModel;

import garlera.remarks.nav.RemarkFragmentArgs;
import garlera.remarks.nav.RemarkFragmentNoOpFailListener;
import garlera.remarks.nav.RemarkLoadListener;

import com.google.firebase.firestore.FirebaseFirestore;
import com.milevio.garlera.MainNavDirections;
import com.milevio.garlera.R;
import com.milevio.garlera.model.firestore.Remark;
import com.milevio.garlera.ui.BaseSignedInFragment;

import java.util.Collection;

import androidx.core.content.ContextCompat;
import androidx.transition.TransitionManager;

public class RemarkFragment extends BaseSignedInFragment {

    public FirebaseFirestore db;

    public Remark remark;
    public String remarkId;
    public RemarkBinding binding;
    /**
     * Mirrors the latest value of viewModel.isLoading; onPrepareOptionsMenu uses it to show or
     * hide the edit item.
     */
    public Boolean canEdit;

    public MapViewModel viewModel;

    /**
     * Layout changes made after beginDelayedTransition are animated. The scroll view is made
     * visible at alpha 0 and faded to 1 as the progress bar is hidden. A null remark only clears
     * the binding's variable.
     */
    public final void bindRemark(Remark remark) {
        TransitionManager.beginDelayedTransition(binding.constraintLayout, null);
        binding.setRemark(remark);
        if (remark != null) {
            binding.titleText.setText(remark.getReasonEnum().labelRes);
            binding.imageView.setImageResource(remark.getReasonEnum().iconRes);
            binding.avatarImage.setImageResource(remark.getReasonEnum().iconRes);
            binding.progressBar.hide();
            binding.scrollView.setAlpha(0f);
            binding.scrollView.setVisibility(View.VISIBLE);
            binding.scrollView.animate().alpha(1f);
            binding.backgroundView.setBackgroundColor(ContextCompat.getColor(requireContext(), remark.getReasonEnum().bgColorRes));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = RemarkBinding.inflate(inflater);

        viewModel = new ViewModelProvider(requireActivity()).get(MapViewModel.class);
        remarkId = RemarkFragmentArgs.fromBundle(getArguments()).getRemarkId();

        db = FirebaseFirestore.getInstance();

        // reuse the remark when the view model already holds it
        Collection<Remark> remarks = viewModel.remarks.getValue();
        // Linear scan by id; the first match is used and the loop stops.
        remark = null;
        if (remarks != null)
            for (Remark r : remarks) {
                if (r.id.equals(remarkId)) {
                    remark = r;
                    break;
                }
            }
        if (remark != null) {
            bindRemark(remark);
        } else {
            // Until the fetch returns, the header fields are blanked and the content is hidden
            // behind the progress bar; failures go to RemarkFragmentNoOpFailListener.
            binding.setRemark(null);
            binding.imageView.setImageDrawable(null);
            binding.titleText.setText(null);
            binding.progressBar.show();
            binding.scrollView.setVisibility(View.GONE);
            db.collection("remarks")
                    .document(remarkId)
                    .get()
                    .addOnSuccessListener(new RemarkLoadListener(this))
                    .addOnFailureListener(new RemarkFragmentNoOpFailListener(this));
        }

        setHasOptionsMenu(true);
        // The observer is tied to the view lifecycle, so updates stop once the view is destroyed.
        viewModel.isLoading.observe(getViewLifecycleOwner(), isAdmin -> canEdit = isAdmin);
        return binding.getRoot();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.action_edit && remark != null) {
            // The map region is the required argument. remarkId is put into the arguments map by
            // hand, so the edit screen loads this remark instead of starting a new one.
            MainNavDirections.ActionGlobalRemarkEditFragment directions = MainNavDirections.actionGlobalRemarkEditFragment(remark.mapRegion);
            directions.arguments.put("remarkId", remarkId);
            NavHostFragment.findNavController(this).navigate(directions);
        } else {
            // Unhandled items go to the superclass, and false is returned whatever it reports.
            super.onOptionsItemSelected(item);
            return false;
        }
        return true;
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.menu_remark, menu);
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        menu.findItem(R.id.action_edit).setVisible(canEdit);
    }
}
