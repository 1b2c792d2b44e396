package app.suglifecycle;

/** A suggestion feature that lives from a field's start to its reset (see app.gardatec.ui.InputTarget). */
public interface SugLifecycle {
}
