package input;

/**
 * The keyboard's input handler as the session holds it (AccountSession.inputHandler): the part
 * that edits the bound field for panels outside the key path.
 */
public interface InputHandler {
}
