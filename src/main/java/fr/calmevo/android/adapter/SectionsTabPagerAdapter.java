/*
 * Backs a ViewPager with one page per Section. Each page is a ComponentViewChooserView built from
 * a key combining the section's content type and id. Pages are added to the pager's container on
 * demand and removed when the pager drops them. The page count and titles come straight from the
 * dataset list, which setDataset replaces as a whole.
 */
package fr.calmevo.android.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import fr.calmevo.android.database.entity.Section;
import fr.calmevo.android.view.ComponentViewChooserView;
import fr.calmevo.android.view.helper.ComponentViewKeyHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * One page per child section, each showing that section's content view. Page titles are the
 * section titles.
 */
public class SectionsTabPagerAdapter extends PagerAdapter {
    private final Activity activity;
    /**
     * Starts empty, so getCount is 0 until a dataset is set.
     */
    private List<Section> dataset = new ArrayList<>();

    public SectionsTabPagerAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * The given list is kept as is, not copied. The pager only rebuilds its pages once
     * notifyDataSetChanged is called.
     */
    public void setDataset(List<Section> dataset) {
        this.dataset = dataset;
    }

    @Override
    public int getCount() {
        return dataset.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return dataset.get(position).getTitle();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Section section = dataset.get(position);
        // The page view itself is the key object the pager keeps, which isViewFromObject and
        // destroyItem rely on.
        View page = new ComponentViewChooserView(activity,
                ComponentViewKeyHelper.Dynamic.Sections.generateKeyForSectionContent(section.getContentType(), section.getId()));
        container.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the view returned by instantiateItem for this position.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Pages are rebuilt after a new dataset, since their sections may have changed.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
