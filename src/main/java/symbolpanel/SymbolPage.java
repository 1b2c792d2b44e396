/*
 * Knows a page only by its zero-based index and the page total.
 */
package symbolpanel;

/**
 * One page of the symbol panel, known by its place among the panel's pages.
 */
public final class SymbolPage {
    public final int index;
    public final int pageCount;

    public SymbolPage(int index, int pageCount) {
        this.index = index;
        this.pageCount = pageCount;
    }

    public boolean isFirstPage() {
        return index == 0;
    }

    public boolean isLastPage() {
        // With one page, index 0 is both the first and the last page.
        return index == pageCount - 1;
    }
}
