/*
 * RecyclerView decoration that reserves space above section-start items and draws section headers
 * over the list. One lazily inflated header view is reused for every section. The callbacks report
 * which adapter positions start a section and the title of each position. A header is drawn above
 * a child when the child's title differs from the last drawn title or the child starts a section,
 * and it is clamped to the list's top edge so the top section's header stays pinned.
 */
package com.milevio.garlera.ui;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.milevio.garlera.R;

import java.util.Objects;

public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {

    /**
     * Top gap in pixels given to each header position, so the drawn header does not cover the
     * item.
     */
    private final int headerHeight;

    private View headerView;
    private TextView headerText;
    private final HeaderCallbacks callbacks;

    public StickyHeaderDecoration(int headerHeight, boolean condensedHeader, HeaderCallbacks callbacks) {
        this.headerHeight = headerHeight;
        this.callbacks = callbacks;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, RecyclerView.State state) {
        ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        // Every item starts with no offset; only header positions get the top gap.
        outRect.set(0, 0, 0, 0);

        final int position = parent.getChildAdapterPosition(view);
        // Views being removed report NO_POSITION (-1) and keep a zero offset.
        if (position >= 0) {
            if (callbacks.isHeaderPosition(position)) {
                outRect.top = headerHeight;
            }
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas canvas, @NonNull RecyclerView parent, RecyclerView.State state) {
        // The header is inflated and measured on the first draw, when the parent already has its
        // laid-out width.
        if (headerView == null) {
            headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_header, parent, false);
            headerText = headerView.findViewById(R.id.list_item_section_text);
            fixLayoutSize(headerView, parent);
        }

        // Starts as an empty string, so the first child with a title always draws a header.
        CharSequence previousHeaderTitle = "";
        for (int i = 0; i < parent.getChildCount(); i++) {
            View view = parent.getChildAt(i);
            int mappedPosition = parent.getChildAdapterPosition(view);
            if (mappedPosition >= 0) {
                CharSequence headerTitle = callbacks.getHeaderTitle(mappedPosition);
                if (!TextUtils.isEmpty(headerTitle)) {
                    // The shared TextView gets each titled child's text just before that child's
                    // header may be drawn.
                    headerText.setText(headerTitle);

                    // For example, with visible child titles A, A, B: the first A draws because
                    // the title changed, the second A draws only if it starts a section, and B
                    // draws. The first visible child usually is not a section start, so its header
                    // acts as the sticky one.
                    if (!Objects.equals(previousHeaderTitle, headerTitle) || callbacks.isHeaderPosition(mappedPosition)) {
                        drawHeader(canvas, parent, view, headerView);
                        previousHeaderTitle = headerTitle;
                    }
                }
            }
        }
    }

    private void drawHeader(Canvas canvas, RecyclerView parent, View viewToHeader, View header) {
        canvas.save();
        // The header sits just above the child but never above y=0. A child at top 10 with a
        // 48-pixel header gives max(0, -38) = 0, which pins it to the top.
        canvas.translate(parent.getPaddingLeft(), Math.max(0, viewToHeader.getTop() - header.getHeight()));
        header.draw(canvas);
        canvas.restore();
    }

    private void fixLayoutSize(View view, ViewGroup parent) {
        // Width is exactly the parent's width. Height is unconstrained, so the header takes its
        // own wrap height. getChildMeasureSpec then subtracts the parent's padding.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);

        int childWidth = ViewGroup.getChildMeasureSpec(widthSpec, parent.getPaddingLeft() + parent.getPaddingRight(), view.getLayoutParams().width);
        int childHeight = ViewGroup.getChildMeasureSpec(heightSpec, parent.getPaddingTop() + parent.getPaddingBottom(), view.getLayoutParams().height);

        view.measure(childWidth, childHeight);
        view.layout(parent.getPaddingLeft(), 0, parent.getPaddingLeft() + view.getMeasuredWidth(), view.getMeasuredHeight());
    }


    /**
     * Supplies section data by adapter position. A null or empty title means no header is drawn
     * for that child.
     */
    public interface HeaderCallbacks {
        boolean isHeaderPosition(int i);

        @Nullable
        CharSequence getHeaderTitle(int pos);
    }
}
