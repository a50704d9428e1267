/*
 * Scrollable row of text tabs built from a ViewPager's adapter. setViewPager stores the pager,
 * listens for page changes once per pager, and rebuilds the tabs from the adapter's titles. A tab
 * tap calls setCurrentItem. The pager's page change then calls selectTab, which marks the matching
 * tab, dims the others and scrolls it into view. The tabs do not follow adapter changes on their
 * own, so setViewPager must be called again after the data changes.
 */
package fr.calmevo.android.view.complement;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Horizontal strip with one tab per page title of a ViewPager. A tap on a tab selects its page and
 * the selected tab follows the pager.
 */
public class SlidingTabLayout extends HorizontalScrollView {
    private final LinearLayout tabStrip;
    private ViewPager viewPager;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Fill viewport stretches the strip to at least this view's width, so weighted tabs can
        // share it when they fit.
        setFillViewport(true);
        tabStrip = new LinearLayout(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void setViewPager(ViewPager viewPager) {
        // The listener is added only for a new pager. Calling again with the same pager just
        // rebuilds the tabs without stacking listeners.
        if (this.viewPager != viewPager) {
            this.viewPager = viewPager;
            viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    selectTab(position);
                }
            });
        }
        populateTabStrip();
    }

    private void populateTabStrip() {
        // Old tabs are removed first so a rebuild never duplicates them. With no adapter, the
        // strip stays empty.
        tabStrip.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter == null) return;
        // 16 dp in pixels for this screen; at density 2.0 this gives 32 px on each side.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            tab.setTextColor(0xFFFFFFFF);
            // A final copy of the loop index for the click listener to capture.
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            // Width 0 with weight 1 splits the strip's width equally among the tabs.
            tabStrip.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        // Marks the pager's current page, since no page-change event fires for it during a
        // rebuild.
        selectTab(viewPager.getCurrentItem());
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            tabStrip.getChildAt(i).setSelected(i == position);
            // The selected tab is fully opaque; the others are drawn at 60% alpha.
            tabStrip.getChildAt(i).setAlpha(i == position ? 1f : 0.6f);
        }
        // getChildAt gives null for an out-of-range index, such as position 0 on an empty strip,
        // so no scroll happens then.
        View selected = tabStrip.getChildAt(position);
        if (selected != null) {
            smoothScrollTo(selected.getLeft(), 0);
        }
    }
}
