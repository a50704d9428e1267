/*
 * Base for tasks that return one page of a list, holding the start index and page size that
 * subclasses pass to their repository queries.
 */
package fr.calmevo.android.task;

import android.content.Context;

import java.util.List;

public abstract class AbsPaginatedListOfItemsTask<I> extends UITask<List<I>>
{
    /**
     * The defaults are start index 0 and limit 20. The setters return this so calls chain, for
     * example setStartIndex(20L).setLimit(20L) before execute.
     */
    private Long startIndex = 0L;
    private Long limit = 20L;

    public AbsPaginatedListOfItemsTask(Context ctx)
    {
        super(ctx);
    }

    public Long getStartIndex()
    {
        return startIndex;
    }

    public AbsPaginatedListOfItemsTask<I> setStartIndex(Long startIndex)
    {
        this.startIndex = startIndex;
        return this;
    }

    public Long getLimit()
    {
        return limit;
    }

    public AbsPaginatedListOfItemsTask<I> setLimit(Long limit)
    {
        this.limit = limit;
        return this;
    }
}
