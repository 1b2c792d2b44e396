package app.sugapi;

/** A suggestion feature fed with the field's input (its calls are those of app.gardatec.ui.InputTarget). */
public interface SugInput {
}
