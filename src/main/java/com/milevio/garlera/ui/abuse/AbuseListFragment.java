/*
 * Lists up to 100 abuse reports with status "new", gathered from every collection named abuse and
 * ordered by reportedTime, in a RecyclerView split into sticky per-day sections. loadReports runs
 * on every onStart and from the refresh menu item. Its listener maps each snapshot to an
 * AbuseReport, records the document path, and submits the list to reportDiffer. The adapter and
 * the header callbacks both read rows by position from the differ's current list. Reporter names
 * and avatars come from userCache, or from a fetch of the users document when the cache has no
 * entry.
 */
package com.milevio.garlera.ui.abuse;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.milevio.garlera.databinding.FragmentAbuseListBinding;
import app.maps.RunnableTask;
import app.viewmodel.MapViewModel;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.milevio.garlera.R;
import com.milevio.garlera.model.db.AbuseReport;
import com.milevio.garlera.model.firestore.User;
import com.milevio.garlera.ui.BaseSignedInFragment;
import com.milevio.garlera.ui.StickyHeaderDecoration;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import common.UserLoadedListener;


public class AbuseListFragment extends BaseSignedInFragment {

    public FragmentAbuseListBinding binding;
    public FirebaseFirestore firestore;
    /**
     * reportAdapter is declared before reportDiffer, and field initializers run in order, so the
     * adapter already exists when the differ is built around it.
     */
    public AbuseListFragment.ReportAdapter reportAdapter = new AbuseListFragment.ReportAdapter();
    /**
     * Set in onCreateView from the device's long date format; header titles depend on it, so
     * headers can only be drawn after the view is created.
     */
    public DateFormat dateFormat;

    /**
     * Items match when the reports are equal, and contents are never reported the same, so each
     * matched report is rebound whenever a new list is submitted.
     */
    public static final DiffUtil.ItemCallback<AbuseReport> reportDiffCallback =
            new DiffUtil.ItemCallback<AbuseReport>() {
                @Override
                public boolean areItemsTheSame(AbuseReport oldItem, AbuseReport newItem) {
                    return Objects.equals(oldItem, newItem);
                }

                @Override
                public boolean areContentsTheSame(AbuseReport oldItem, AbuseReport newItem) {
                    return false;
                }
            };

    /**
     * Holds the list that every position lookup in this fragment reads; submitList computes the
     * diff off the main thread and then notifies reportAdapter of the changes.
     */
    public final AsyncListDiffer<AbuseReport> reportDiffer =
            new AsyncListDiffer<>(reportAdapter, reportDiffCallback);

    /**
     * Drives the sticky date headers: a position starts a section when its report falls on a
     * different day than the report above it.
     */
    public StickyHeaderDecoration.HeaderCallbacks sectionCallbacks = new StickyHeaderDecoration.HeaderCallbacks() {
        @Override
        public boolean isHeaderPosition(int position) {
            // The first row always gets a header, and returning here keeps the code below from
            // reading index -1.
            if (position == 0) {
                return true;
            }
            AbuseReport curr = reportDiffer.getCurrentList().get(position);
            AbuseReport prev = reportDiffer.getCurrentList().get(position - 1);
            Calendar cal1 = Calendar.getInstance();
            cal1.setTime(curr.reportedTime);
            Calendar cal2 = Calendar.getInstance();
            cal2.setTime(prev.reportedTime);
            // For reports at 23:50 on day 45 and 00:10 on day 46 of the year, the values 45 and 46
            // differ, so the second row opens a new section; two reports on day 45 share one
            // header.
            return cal2.get(Calendar.DAY_OF_YEAR) != cal1.get(Calendar.DAY_OF_YEAR);
        }

        @Override
        public CharSequence getHeaderTitle(int position) {
            AbuseReport curr = reportDiffer.getCurrentList().get(position);
            // The title is the reportedTime of the report at that position, formatted with the
            // long date format set in onCreateView.
            return dateFormat.format(curr.reportedTime);
        }
    };

    /**
     * Binds each report to the user list item layout, showing the reporter and the description,
     * and looks up names and avatars in userCache by reporter id.
     */
    public class ReportAdapter extends RecyclerView.Adapter {

        public Map<String, User> userCache = new HashMap<>();

        public class ReportViewHolder extends RecyclerView.ViewHolder {

            public ImageView avatar;
            public TextView description;
            public TextView username;

            public ReportViewHolder(@NonNull View itemView) {
                super(itemView);

                avatar = itemView.findViewById(R.id.imageViewAvatar);
                ImageView badge = itemView.findViewById(R.id.imageViewBadge);
                username = itemView.findViewById(R.id.textViewUsername);
                description = itemView.findViewById(R.id.textViewDescription);
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.list_item_user, parent, false);
            return new ReportViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ReportViewHolder h = (ReportViewHolder) holder;
            AbuseReport report = reportDiffer.getCurrentList().get(position);

            // The raw reporter id is shown first and is replaced by the user's name when a cached
            // User exists.
            h.username.setText(report.reporter);
            h.description.setText(report.reportDescription);

            User cachedUser = userCache.get(report.reporter);
            if (cachedUser == null) {

                // When the cache has no entry, the users/{reporter} document is fetched and handed
                // to UserLoadedListener on the main thread, together with this adapter, the report
                // and the holder.
                Task<DocumentSnapshot> r = firestore.collection("users").document(report.reporter).get();
                r.addOnSuccessListener(TaskExecutors.MAIN_THREAD,
                        new UserLoadedListener(this, report, h));
                // Resetting the avatar matters for recycled holders, which would otherwise keep
                // the previous row's picture while the fetch runs.
                h.avatar.setImageResource(R.drawable.climber);

            } else {
                h.username.setText(cachedUser.getName());
                // A null thumb gets the placeholder, and a failed Glide load shows the
                // broken-image drawable instead.
                if (cachedUser.thumb() != null) {
                    Glide.with(AbuseListFragment.this).load(cachedUser.thumb())
                            .error(R.drawable.ic_baseline_broken_image_24).into(h.avatar);
                } else {
                    h.avatar.setImageResource(R.drawable.climber);
                }
            }

            // A fresh listener is set on every bind, so a recycled row always acts on the report
            // it now shows.
            h.itemView.setOnClickListener(new ReportClickListener(this, report));
        }

        @Override
        public int getItemCount() {
            // Returns zero until the first query result is committed, so the list starts out
            // empty.
            return reportDiffer.getCurrentList().size();
        }
    }

    /**
     * The reports listener of loadReports; AbuseEmptyStateTask reaches the fragment through it.
     */
    public abstract class EmptyStateUpdater implements OnSuccessListener<QuerySnapshot> {
        public final AbuseListFragment fragment = AbuseListFragment.this;
    }

    /**
     * Fetches up to 100 reports with status "new" from every collection named abuse, oldest
     * reportedTime first. Results are handled on the main thread, and failures go to
     * failureListener.
     */
    public void loadReports() {
        Task<QuerySnapshot> query = firestore.collectionGroup("abuse")
                .whereEqualTo("status", "new")
                .orderBy("reportedTime").limit(100).get();

        query.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new EmptyStateUpdater() {
            @Override
            public void onSuccess(QuerySnapshot v) {
                ArrayList<AbuseReport> items = new ArrayList<>();
                for (DocumentSnapshot d : v) {
                    AbuseReport item = d.toObject(AbuseReport.class);
                    // Each report keeps its full document path because collection-group results
                    // come from many parent documents, so the document id alone does not locate
                    // the report.
                    item.documentPath = d.getReference().getPath();
                    items.add(item);
                }
                // The RunnableTask receives this listener and the same list, and it runs only
                // after the differ has committed that list.
                reportDiffer.submitList(items, new RunnableTask(this, items));
            }
        }).addOnFailureListener(TaskExecutors.MAIN_THREAD, failureListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // onCreateView runs before onStart, so firestore, binding and dateFormat are all set
        // before the first loadReports call.
        firestore = FirebaseFirestore.getInstance();
        binding = FragmentAbuseListBinding.inflate(inflater);
        ((RecyclerView) binding.recyclerView).setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
        ((RecyclerView) binding.recyclerView).setAdapter(reportAdapter);

        // The section header height comes from a dimension resource and is passed to the
        // decoration together with the header callbacks above.
        int headerHeight = getResources().getDimensionPixelSize(R.dimen.recycler_section_header_height);
        StickyHeaderDecoration sectionItemDecoration =
                new StickyHeaderDecoration(headerHeight, true, sectionCallbacks);
        ((RecyclerView) binding.recyclerView).addItemDecoration(sectionItemDecoration);

        // The long date format follows the device locale, and it is created here because it needs
        // a Context.
        dateFormat = android.text.format.DateFormat.getLongDateFormat(requireContext());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        new ViewModelProvider(requireActivity()).get(MapViewModel.class);

        // The view model is scoped to the activity, so this MapViewModel instance is shared with
        // the other fragments of that activity.
        MapViewModel mapViewModel =
                new ViewModelProvider(requireActivity())
                        .get(MapViewModel.class);
        // The region itself is not used here.
        mapViewModel.region.observe(getViewLifecycleOwner(), region -> { });

        // This call is required for onCreateOptionsMenu to run and for the refresh item to appear.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.menu_abuse_list, menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The refresh item reloads the list; other items are passed to the base class, and this
        // method still reports them as not handled.
        if (item.getItemId() == R.id.action_refresh) {
            loadReports();
            return true;
        }
        super.onOptionsItemSelected(item);
        return false;
    }

    @Override
    public void onStart() {
        // Because the list reloads on every start, it is fetched again each time the screen is
        // returned to.
        super.onStart();
        loadReports();
    }
}
