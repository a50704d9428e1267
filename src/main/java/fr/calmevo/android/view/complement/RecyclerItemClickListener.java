/*
 * Watches touch events passing through a RecyclerView and feeds them to a GestureDetector. A
 * single tap-up over a row calls onItemClick, and a long press calls onItemLongPress, each with
 * the row view and its adapter position. Events are never consumed, so rows and scrolling behave
 * as without it. The list is remembered from the last intercepted event because the long-press
 * callback receives only the motion event.
 */
package fr.calmevo.android.view.complement;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns taps and long presses on RecyclerView rows into OnItemClickListener calls with the row's
 * adapter position.
 */
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongPress(View childView, int position);
    }

    private final OnItemClickListener listener;
    private final GestureDetector gestureDetector;
    /**
     * Set on each intercepted event. It is null until the first one, and long presses are ignored
     * until then.
     */
    private RecyclerView recyclerView;

    public RecyclerItemClickListener(Context context, OnItemClickListener listener) {
        this.listener = listener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes onTouchEvent report the tap-up, which is what triggers
                // onItemClick.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // The row is found again under the press point because the detector reports the
                // long press later than the intercept.
                View child = recyclerView == null ? null : recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null && RecyclerItemClickListener.this.listener != null) {
                    int position = recyclerView.getChildAdapterPosition(child);
                    // NO_POSITION is skipped for both callbacks. It occurs for a row being removed
                    // or not yet laid out.
                    if (position != RecyclerView.NO_POSITION) {
                        RecyclerItemClickListener.this.listener.onItemLongPress(child, position);
                    }
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
        recyclerView = view;
        View child = view.findChildViewUnder(e.getX(), e.getY());
        // Because the condition short-circuits, the detector only receives events that land on a
        // row while a listener is set.
        if (child != null && listener != null && gestureDetector.onTouchEvent(e)) {
            int position = view.getChildAdapterPosition(child);
            if (position != RecyclerView.NO_POSITION) {
                listener.onItemClick(child, position);
            }
        }
        // false lets the event continue to the list and its rows.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
