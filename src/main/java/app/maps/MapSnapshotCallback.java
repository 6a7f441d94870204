/*
 * Receives a map snapshot for a set of recorded activities, draws a stats overlay on top of it off
 * the main thread, saves the result as a JPEG and reports the file through a TaskCompletionSource.
 * onMapSnapshotReady queues the rendering on FirestoreSyncHelper's single sync thread, so it waits
 * behind any running sync job. The outcome, a file or an exception, is posted through the supplied
 * Handler, so the completion source is set on that handler's thread. onError fails the same source
 * with the given message. The helper supplies the Context for inflation, resources and the export
 * directory.
 */
package app.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.github.mikephil.charting.charts.LineChart;
import com.milevio.garlera.R;
import com.milevio.garlera.helpers.DisplayFormat;
import com.milevio.garlera.helpers.GpxWriter;
import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBindings;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.milevio.garlera.model.db.RecordedActivity;

import java.io.File;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/** Creates an activity overlay and combines it with the map snapshot. */
public class MapSnapshotCallback implements ActivityShareRenderer.SnapshotCallback {

    /**
     * Completed with the saved File on success, or with an exception from rendering or from
     * onError.
     */
    public final TaskCompletionSource listener;
    /**
     * Every completion of listener is posted through this handler, never set directly from the
     * worker thread.
     */
    public final Handler handler;
    public final String fileName;
    public final String region;
    public final String title;
    /**
     * width and height size both the output bitmap and the exact measure specs for the overlay.
     * The snapshot is drawn unscaled at 0,0, so a larger snapshot is cropped, and a smaller one
     * leaves part of the bitmap uncovered.
     */
    public final int height;
    public final int width;
    public final FirestoreSyncHelper helper;

    public MapSnapshotCallback(FirestoreSyncHelper helper, int width, int height, String title, String region,
                               String fileName, Handler handler, TaskCompletionSource listener) {
        this.helper = helper;
        this.width = width;
        this.height = height;
        this.title = title;
        this.region = region;
        this.fileName = fileName;
        this.handler = handler;
        this.listener = listener;
    }

    /** Finds a required view of the overlay or fails with the resource name of the missing ID. */
    private static View requireView(View root, int id) {
        // Searches the descendants of the inflated root. On a miss, the message carries the full
        // resource name of the ID, which makes a layout mismatch easy to trace.
        View child = ViewBindings.findChildViewById(root, id);
        if (child == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return child;
    }

    @Override
    public void onMapSnapshotReady(List<RecordedActivity> activities, Bitmap snapshot) {
        // Rendering and file writing run on the sync executor, not on the thread that delivered
        // the snapshot.
        FirestoreSyncHelper.executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                Context context = helper.context;
                Bitmap snapshotBitmap = snapshot;
                int width = MapSnapshotCallback.this.width;
                int height = MapSnapshotCallback.this.height;
                Collection<RecordedActivity> activities1 = activities;
                String title1 = title;
                String region1 = region;
                List<Entry> values = Collections.emptyList();
                // inflating views on this worker thread needs a Looper
                if (Looper.myLooper() == null) {
                    Looper.prepare();
                }
                // Totals for all activities feed the overall distance line. The three streams that
                // follow repeat the same accumulation over the subsets kept by HikeFilter,
                // StatsPredicate.BICYCLE and SportPredicate.SKITOUR, each into its own
                // ActivityTotals, and fill the hike, bicycle and ski lines.
                ActivityStatsCollector.ActivityTotals totals = new ActivityStatsCollector.ActivityTotals();
                activities1.stream().forEach(new DispatchingConsumer(totals));
                HikeFilter hikingFilter = HikeFilter.INSTANCE;
                ActivityStatsCollector.ActivityTotals hikingTotals = new ActivityStatsCollector.ActivityTotals();
                activities1.stream().filter(hikingFilter).forEach(new DispatchingConsumer(hikingTotals));
                StatsPredicate bicycleFilter = StatsPredicate.BICYCLE;
                ActivityStatsCollector.ActivityTotals bicycleTotals = new ActivityStatsCollector.ActivityTotals();
                activities1.stream().filter(bicycleFilter).forEach(new DispatchingConsumer(bicycleTotals));
                SportPredicate skiFilter = SportPredicate.SKITOUR;
                ActivityStatsCollector.ActivityTotals skiTotals = new ActivityStatsCollector.ActivityTotals();
                activities1.stream().filter(skiFilter).forEach(new DispatchingConsumer(skiTotals));

                // Inflated with no parent, so the root's XML layout params are not applied; the
                // view is sized by hand with exact measure specs below.
                View inflated = LayoutInflater.from(context).inflate(R.layout.share_period_overlay, null, false);
                LineChart altitudeChart = (LineChart) requireView(inflated, R.id.chartAltitude);
                ImageView logo = (ImageView) requireView(inflated, R.id.imageViewLogo);
                LinearLayout layoutInfos = (LinearLayout) requireView(inflated, R.id.layoutNumbers);
                TextView textViewCaption = (TextView) requireView(inflated, R.id.textViewActivityName);
                TextView textViewDistance = (TextView) requireView(inflated, R.id.textViewDistance);
                TextView textViewDistanceBicycle = (TextView) requireView(inflated, R.id.textViewDistanceBicycle);
                TextView textViewDistanceHike = (TextView) requireView(inflated, R.id.textViewDistanceHike);
                TextView textViewDistanceSki = (TextView) requireView(inflated, R.id.textViewDistanceSki);
                TextView textViewMapRegion = (TextView) requireView(inflated, R.id.textViewMapRegion);
                ConstraintLayout layoutOverlay = (ConstraintLayout) requireView(inflated, R.id.view);
                // The layout root must itself be a ConstraintLayout. Otherwise the cast throws,
                // and the catch below fails the listener.
                ConstraintLayout view = (ConstraintLayout) inflated;

                SpannableStringBuilder builder = new SpannableStringBuilder();
                // The caption has the form title + " (" + count text + ")".
                // SPAN_EXCLUSIVE_INCLUSIVE makes text appended after " (" take on the secondary
                // colour too, so for 3 activities the quantity string and the closing bracket
                // appear in white_secondary while the title keeps the default colour.
                builder.append(title1);
                builder.append(" (", new ForegroundColorSpan(ContextCompat.getColor(context, R.color.white_secondary)), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                builder.append(context.getResources().getQuantityString(R.plurals.activities_count, activities1.size(), activities1.size()));
                builder.append(")");
                textViewCaption.setText(builder);
                textViewMapRegion.setText(region1);
                textViewDistance.setText(DisplayFormat.formatDistanceSpan(1, totals.distance, true));
                textViewDistanceHike.setText(DisplayFormat.formatDistanceSpan(1, hikingTotals.distance, true));
                // A sport line is hidden when its subset has no positive distance. The total
                // distance line is always shown.
                if (hikingTotals.distance <= 0) textViewDistanceHike.setVisibility(View.GONE);
                textViewDistanceBicycle.setText(DisplayFormat.formatDistanceSpan(1, bicycleTotals.distance, true));
                if (bicycleTotals.distance <= 0) textViewDistanceBicycle.setVisibility(View.GONE);
                textViewDistanceSki.setText(DisplayFormat.formatDistanceSpan(1, skiTotals.distance, true));
                if (skiTotals.distance <= 0) textViewDistanceSki.setVisibility(View.GONE);
                if (values.isEmpty()) {
                    // INVISIBLE rather than GONE keeps the chart's space in the layout, so the
                    // other constrained views do not move.
                    altitudeChart.setVisibility(View.INVISIBLE);
                } else {
                    int start = androidx.core.graphics.ColorUtils.setAlphaComponent(Color.WHITE, 255 * 40 / 100);
                    String label = context.getString(R.string.label_altitude);
                    LineDataSet set = new LineDataSet(values, label);
                    set.setColor(Color.WHITE);
                    GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{start, Color.TRANSPARENT});
                    gradient.setCornerRadius(0f);
                    set.setDrawCircles(false);
                    set.setFillDrawable(gradient);
                    set.setDrawFilled(true);
                    set.setLineWidth(1f);
                    LineData data = new LineData(new ILineDataSet[]{set});
                    data.setDrawValues(false);
                    altitudeChart.setData(data);
                    altitudeChart.getLegend().setEnabled(false);
                    altitudeChart.getAxisLeft().setDrawLabels(false);
                    altitudeChart.getAxisLeft().setDrawGridLines(false);
                    altitudeChart.getAxisLeft().setDrawAxisLine(false);
                    altitudeChart.getAxisLeft().setEnabled(false);
                    altitudeChart.getAxisRight().setDrawLabels(false);
                    altitudeChart.getAxisRight().setEnabled(false);
                    altitudeChart.getAxisRight().setDrawGridLines(false);
                    altitudeChart.getAxisRight().setDrawAxisLine(false);
                    altitudeChart.getXAxis().setDrawLabels(false);
                    altitudeChart.getXAxis().setDrawGridLines(false);
                    altitudeChart.getXAxis().setDrawAxisLine(false);
                    altitudeChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
                    altitudeChart.getDescription().setEnabled(false);
                    altitudeChart.invalidate();
                }

                Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(output);
                canvas.drawBitmap(snapshotBitmap, 0, 0, new Paint());

                // lay out the overlay at the bitmap size and draw it over the map snapshot
                view.measure(View.MeasureSpec.makeMeasureSpec(output.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(output.getHeight(), View.MeasureSpec.EXACTLY));
                view.layout(0, 0, output.getWidth(), output.getHeight());
                // The overlay is drawn after the snapshot, so it paints over the map on the same
                // canvas.
                view.draw(canvas);
                Looper.myLooper().quit();
                // The file is the given name plus ".jpg" in the export directory; for example,
                // fileName "summary" gives summary.jpg.
                File file = new File(GpxWriter.getExportDirectory(helper.context), fileName + ".jpg");
                ActivityShareRenderer.saveBitmap(file, output);
                handler.post(() -> listener.setResult(file));
                } catch (Exception e) {
                    // Any Exception during rendering, including a missing view or a failed cast,
                    // fails the listener instead of leaving it pending.
                    handler.post(() -> listener.setException(e));
                }
            }
        });
    }

    @Override
    public void onError(List<RecordedActivity> activities, String message) {
        // No rendering or executor work happens here; the message is wrapped in a plain Exception
        // and posted straight away.
        handler.post(() -> listener.setException(new Exception(message)));
    }

}
