/*
 * A Runnable holding one SearchHostView; when a handler runs it, it calls show on that view on the
 * handler's thread.
 */
package dm;

/** Shows the search view later, from its handler. */
public final class SearchHostTask implements Runnable {
    public final SearchHostView view;

    public SearchHostTask(SearchHostView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.show();
    }
}
