/*
 * Works in two passes over the list: getItemOffsets opens a gap of spacing pixels above the first
 * item and below the last, and onDrawOver paints a label into each gap. A single header view is
 * inflated and measured on first draw, then reused for both labels by changing its text before
 * each draw. Both methods leave out the finish label when the list has only one item.
 */
package app.listeners;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.milevio.garlera.R;

/**
 * Draws a "start" label above the first item and a "finish" label below the last one.
 */
public class SectionHeaderDecoration extends RecyclerView.ItemDecoration {
    /**
     * Created lazily in the first onDrawOver and shared by both labels.
     */
    public TextView headerText;
    public View headerView;

    public final Context context;
    /**
     * Gap size in pixels; the label is drawn at its own measured height, so a smaller spacing lets
     * it overlap the items.
     */
    public final int spacing;

    public SectionHeaderDecoration(Context context, int spacing) {
        this.context = context;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        params.getViewAdapterPosition();
        // Cleared first, since outRect can carry values from an earlier call.
        outRect.set(0, 0, 0, 0);
        int totalResources = parent.getAdapter().getItemCount();
        int position = parent.getChildAdapterPosition(view);
        if (position == 0 && totalResources > 0) {
            outRect.top = spacing;
        }
        // With three items, position 0 gets a top gap and position 2 a bottom one; a single item
        // gets only the top gap.
        if (position == totalResources - 1 && totalResources > 1) {
            outRect.bottom = spacing;
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (headerView == null) {
            headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_header_center, parent, false);
            headerText = headerView.findViewById(R.id.list_item_section_text);
            // Measured once against the list's size at that moment; later size changes do not
            // remeasure it.
            measureView(parent, headerView);
        }
        int totalResources = parent.getAdapter().getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Children without an adapter position report a negative value and get no label.
            if (position < 0) {
                continue;
            }
            if (position == 0) {
                headerText.setText(context.getString(R.string.route_start));
                drawHeader(c, parent, child, Gravity.TOP);
            }
            if (totalResources > 1 && position == totalResources - 1) {
                headerText.setText(context.getString(R.string.route_finish));
                drawHeader(c, parent, child, Gravity.BOTTOM);
            }
        }
    }

    private void measureView(RecyclerView parent, View view) {
        // Width is exact to the list and height unspecified, so the header takes its natural
        // height within the list's padding.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);
        int childWidth = ViewGroup.getChildMeasureSpec(widthSpec, parent.getPaddingLeft() + parent.getPaddingRight(), view.getLayoutParams().width);
        int childHeight = ViewGroup.getChildMeasureSpec(heightSpec, parent.getPaddingTop() + parent.getPaddingBottom(), view.getLayoutParams().height);
        view.measure(childWidth, childHeight);
        // Laying out the view is what gives headerView a height for drawHeader to offset by.
        view.layout(parent.getPaddingLeft(), 0, parent.getPaddingLeft() + view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    public final void drawHeader(Canvas canvas, RecyclerView parent, View firstChild, int gravity) {
        canvas.save();
        if (gravity == Gravity.TOP) {
            // Shifting up by the header height puts the label's bottom edge on the first item's
            // top, inside the gap.
            canvas.translate(parent.getPaddingLeft(), firstChild.getTop() - headerView.getHeight());
        } else if (gravity == Gravity.BOTTOM) {
            canvas.translate(parent.getPaddingLeft(), firstChild.getBottom());
        }
        headerView.draw(canvas);
        // Restoring undoes the translation so later drawing on the canvas is not shifted.
        canvas.restore();
    }
}
