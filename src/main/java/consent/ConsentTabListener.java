package consent;

/** A tab's answer to the consent dialog: agreed, refused, or the dialog shown. */
public interface ConsentTabListener {
    /** The user agreed. */
    void onTabSelected();

    /** The user refused. */
    void onTabCleared();

    /** The dialog is shown. */
    void onTabReset();
}
