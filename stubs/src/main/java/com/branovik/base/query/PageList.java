package com.branovik.base.query;

import java.util.List;

/**
 * Stand-in for the platform's base library: one page of rows with the total count.
 */
public class PageList<T> {
    private final List<T> rows;
    private final long total;
    private final long page;
    private final long pageSize;

    public PageList(List<T> rows, long total, long page, long pageSize) {
        this.rows = rows;
        this.total = total;
        this.page = page;
        this.pageSize = pageSize;
    }

    public List<T> getRows() {
        return rows;
    }

    public long getTotal() {
        return total;
    }

    public long getPage() {
        return page;
    }

    public long getPageSize() {
        return pageSize;
    }
}
