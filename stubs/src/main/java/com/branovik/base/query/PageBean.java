package com.branovik.base.query;

/**
 * Stand-in for the platform's base library: the page asked for, 1-based.
 */
public class PageBean {
    private long page = 1;
    private long pageSize = 10;

    public long getPage() {
        return page;
    }

    public void setPage(long page) {
        this.page = page;
    }

    public long getPageSize() {
        return pageSize;
    }

    public void setPageSize(long pageSize) {
        this.pageSize = pageSize;
    }
}
