package app.websearch;

/** The keyboard's search bar as its presenter sees it (dm.SearchHostView). */
public interface SearchView {
}
