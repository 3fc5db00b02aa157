/*
 * Counts a 1-based request page that addPage advances and getCurrentPage returns as a string;
 * setPageStart jumps to 2.
 */
package com.tellenix.bean;

public class Page {
    public boolean contentFirstPage = true;
    private int page;
    private int contentMutiPages;

    public Page()
    {
        page = 1;
    }

    public void addPage(){
        page++;
    }

    public String getCurrentPage() {
        return page+"";
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageStart() {
        this.page = 2;
    }
}
