package appcore;

/** The AI sticker generation in flight, which opening or closing the panel cancels. */
public final class SessionHolder {
    /** A generation that can be called off. */
    public interface Session {
        void cancel();
    }

    private static Session session;

    private SessionHolder() {
    }

    public static synchronized Session getSession() {
        return session;
    }

    public static synchronized void setSession(Session current) {
        session = current;
    }
}
