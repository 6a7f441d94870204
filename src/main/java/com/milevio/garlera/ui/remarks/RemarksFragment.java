/*
 * Lists the remarks passed in the navigation arguments in a RecyclerView and shows an empty-state
 * text when there are none. The list goes through an AsyncListDiffer, and RemarkAdapter reads its
 * rows from the differ's current list. Each row shows the remark's reason icon and label, plus its
 * text or, when that is empty, its source. Tapping a row hands the remark to RemarkClickListener
 * for navigation.
 */
package com.milevio.garlera.ui.remarks;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.milevio.garlera.R;
import com.milevio.garlera.model.firestore.Remark;
import com.milevio.garlera.ui.BaseSignedInFragment;

import java.util.ArrayList;
import java.util.List;

import com.milevio.garlera.databinding.FragmentRemarksBinding;
import app.listeners.PlaceViewHolder;
import app.viewmodel.MapViewModel;

import garlera.remarks.nav.RemarksFragmentArgs;

public class RemarksFragment extends BaseSignedInFragment {

    public FragmentRemarksBinding binding;
    /**
     * Backing list, refilled from the arguments each time the view is created.
     */
    public List<Remark> remarks = new ArrayList<>();
    public RemarkAdapter adapter = new RemarkAdapter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MapViewModel viewModel = new ViewModelProvider(requireActivity()).get(MapViewModel.class);

        binding = FragmentRemarksBinding.inflate(getLayoutInflater());
        ((RecyclerView) binding.recyclerView).setLayoutManager(new LinearLayoutManager(requireContext()));
        ((RecyclerView) binding.recyclerView).setAdapter(adapter);

        RemarksFragmentArgs bnd = RemarksFragmentArgs.fromBundle(getArguments());

        remarks.clear();
        remarks.addAll(bnd.getRemarks());
        // The adapter counts and binds rows from the differ's list, not from this field. The null
        // callback means nothing runs after the update is committed.
        differ.submitList(remarks, null);

        ((TextView) binding.emptyText).setVisibility(remarks.isEmpty() ? View.VISIBLE : View.GONE);
        return binding.getRoot();
    }

    /**
     * Rows match by remark id. Contents never compare equal, so every matching row is rebound on
     * each update.
     */
    public static final DiffUtil.ItemCallback<Remark> DIFF_CALLBACK = new DiffUtil.ItemCallback<Remark>() {
        @Override
        public boolean areItemsTheSame(@NonNull Remark oldItem, @NonNull Remark newItem) {
            return oldItem.id.equals(newItem.id);
        }

        @Override
        public boolean areContentsTheSame(@NonNull Remark oldItem, @NonNull Remark newItem) {
            return false;
        }
    };
    /**
     * Declared after adapter, so the adapter already exists when field initializers run in order;
     * placed above it, the differ would receive a null adapter.
     */
    public final AsyncListDiffer<Remark> differ = new AsyncListDiffer<>(adapter, DIFF_CALLBACK);

    public class RemarkAdapter extends RecyclerView.Adapter<PlaceViewHolder> {

        // owning fragment, used by the item click listener for navigation
        public final RemarksFragment fragment = RemarksFragment.this;

        @NonNull
        @Override
        public PlaceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new PlaceViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_search_result, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull PlaceViewHolder holder, int position) {
            Remark item = differ.getCurrentList().get(position);
            SpannableStringBuilder secondaryTextBuilder = new SpannableStringBuilder();

            holder.iconView.setImageResource(item.getReasonEnum().iconRes);
            holder.primaryText.setText(item.getReasonEnum().labelRes);
            // An empty message falls back to the source as the secondary line.
            if (!TextUtils.isEmpty(item.text))
                secondaryTextBuilder.append(item.text);
            else
                secondaryTextBuilder.append(item.source);

            holder.secondaryText.setText(secondaryTextBuilder);
            // The listener receives this adapter so it can reach the owning fragment's nav
            // controller.
            holder.itemView.setOnClickListener(new RemarkClickListener(this, item));
        }

        @Override
        public int getItemCount() {
            return differ.getCurrentList().size();
        }
    }
}
