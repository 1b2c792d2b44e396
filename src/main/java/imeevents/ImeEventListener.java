package imeevents;

/** Marks a listener of the input method's events; it declares none of its own. */
public interface ImeEventListener {
}
