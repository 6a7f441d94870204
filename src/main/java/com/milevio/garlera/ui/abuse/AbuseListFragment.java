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

import app.callbacks.ObserverDispatcher;
import app.data.MapRegionsBinding;
import app.maps.RunnableTask;
import shared.SharedViewModel;
import viewmodel.MapViewModel;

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

import images.ErrorPlaceholder;
import images.UserThumbLoader;

/**
 * Lists abuse reports under day headers by reported time. Reporter avatars are fetched on a cache
 * miss and reused by reporter id.
 */
public class AbuseListFragment extends BaseSignedInFragment {

    public MapRegionsBinding binding;
    public FirebaseFirestore firestore;
    public AbuseListFragment.ReportAdapter reportAdapter = new AbuseListFragment.ReportAdapter();
    public DateFormat dateFormat;

    public static final DiffUtil.ItemCallback<AbuseReport> reportDiffCallback =
            new DiffUtil.ItemCallback<AbuseReport>() {
                @Override
                public boolean areItemsTheSame(AbuseReport oldItem, AbuseReport newItem) {
                    // Two reports count as the same item only when equals holds.
                    return Objects.equals(oldItem, newItem);
                }

                @Override
                public boolean areContentsTheSame(AbuseReport oldItem, AbuseReport newItem) {
                    // Contents are never treated as equal, so every kept item is rebound on each
                    // submitted list and its name and avatar refresh.
                    return false;
                }
            };

    /**
     * The differ owns the list. The adapter and the header callbacks read only getCurrentList().
     */
    public final AsyncListDiffer<AbuseReport> reportDiffer =
            new AsyncListDiffer<>(reportAdapter, reportDiffCallback);

    public StickyHeaderDecoration.HeaderCallbacks sectionCallbacks = new StickyHeaderDecoration.HeaderCallbacks() {
        @Override
        public boolean isHeaderPosition(int position) {
            // The first row always starts a section, which also keeps position - 1 from going
            // below zero.
            if (position == 0) {
                return true;
            }
            AbuseReport curr = reportDiffer.getCurrentList().get(position);
            AbuseReport prev = reportDiffer.getCurrentList().get(position - 1);
            Calendar cal1 = Calendar.getInstance();
            cal1.setTime(curr.reportedTime);
            Calendar cal2 = Calendar.getInstance();
            cal2.setTime(prev.reportedTime);
            // A header starts where the day of year changes. For example, 31 Dec then 1 Jan
            // compares 365 with 1 in a non-leap year.
            return cal2.get(Calendar.DAY_OF_YEAR) != cal1.get(Calendar.DAY_OF_YEAR);
        }

        @Override
        public CharSequence getHeaderTitle(int position) {
            AbuseReport curr = reportDiffer.getCurrentList().get(position);
            // dateFormat is set in onCreateView, so titles must not be requested before the view
            // exists.
            return dateFormat.format(curr.reportedTime);
        }
    };

    public class ReportAdapter extends RecyclerView.Adapter {

        /**
         * Users keyed by reporter id. A missing entry makes the row fetch the user document.
         */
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
            View view = com.google.android.material.datepicker.h_2.a(parent,
                    R.layout.list_item_user, parent, false);
            return new ReportViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ReportViewHolder h = (ReportViewHolder) holder;
            AbuseReport report = reportDiffer.getCurrentList().get(position);

            // The reporter id is shown until a cached user replaces it with the name.
            h.username.setText(report.reporter);
            h.description.setText(report.reportDescription);

            User cachedUser = userCache.get(report.reporter);
            if (cachedUser == null) {

                // On a cache miss the user document is fetched and the default avatar is shown
                // meanwhile. The listener gets this holder and report because holders are reused.
                Task<DocumentSnapshot> r = firestore.b("users").u(report.reporter).f();
                r.addOnSuccessListener(TaskExecutors.a,
                        new UserLoadedListener(this, report, h));
                h.avatar.setImageResource(R.drawable.climber);

            } else {
                h.username.setText(cachedUser.getName());
                // A user without a thumbnail gets the default avatar. A failed thumbnail load
                // shows the broken image drawable.
                if (cachedUser.thumb() != null) {
                    ((RequestBuilder) ErrorPlaceholder.apply((RequestBuilder) UserThumbLoader.load(cachedUser,
                            Glide.with(AbuseListFragment.this)), R.drawable.ic_baseline_broken_image_24)).into(h.avatar);
                } else {
                    h.avatar.setImageResource(R.drawable.climber);
                }
            }

            // The listener is set on every bind because a reused holder may now show a different
            // report.
            h.itemView.setOnClickListener(new ReportClickListener(this, report));
        }

        @Override
        public int getItemCount() {
            return reportDiffer.getCurrentList().size();
        }
    }

    public void loadReports() {
        Task<QuerySnapshot> query = firestore.c("abuse")
                .p("status", "new")
                .f("reportedTime").e(100).d();

        query.addOnSuccessListener(TaskExecutors.a, new OnSuccessListener<QuerySnapshot>() {
            @Override
            public void onSuccess(QuerySnapshot v) {
                ArrayList<AbuseReport> items = new ArrayList<>();
                for (DocumentSnapshot d : v) {
                    AbuseReport item = d.toObject(AbuseReport.class);
                    // Each report keeps the path of its source document.
                    item.documentPath = d.e().h();
                    items.add(item);
                }
                // The whole list is replaced. The runnable runs after the differ commits the new
                // list.
                reportDiffer.submitList(items, new RunnableTask(this, items));
            }
        }).addOnFailureListener(TaskExecutors.a, failureListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        firestore = FirebaseFirestore.f();
        binding = MapRegionsBinding.inflate(inflater);
        ((RecyclerView) binding.recyclerView).setLayoutManager(new LinearLayoutManager(z0(), RecyclerView.VERTICAL, false));
        ((RecyclerView) binding.recyclerView).setAdapter(reportAdapter);

        // The header height comes from a dimension resource and must match the section header
        // layout.
        int headerHeight = M().getDimensionPixelSize(R.dimen.recycler_section_header_height);
        StickyHeaderDecoration sectionItemDecoration =
                new StickyHeaderDecoration(headerHeight, true, sectionCallbacks);
        ((RecyclerView) binding.recyclerView).g(sectionItemDecoration);

        // Uses the device's long date format for section titles.
        dateFormat = android.text.format.DateFormat.getLongDateFormat(z0());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        new ViewModelProvider(x0()).get(SharedViewModel.class);

        MapViewModel mapViewModel =
                new ViewModelProvider(x0())
                        .get(MapViewModel.class);
        mapViewModel.region.observe(Q(), new ObserverDispatcher(this));

        G0(true);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.menu_abuse_list, menu);
    }

    @Override
    public boolean h0(@NonNull MenuItem item) {
        // Refresh reloads the reports. Every other item is passed to super, and false is returned
        // whatever super did.
        if (item.getItemId() == R.id.action_refresh) {
            loadReports();
            return true;
        }
        super.h0(item);
        return false;
    }

    @Override
    public void o0() {
        super.o0();
        // Reports reload on every call, in addition to the refresh action.
        loadReports();
    }
}
