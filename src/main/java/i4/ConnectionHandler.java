/*
 * Plain holder that keeps its four collaborators in public final fields and adds no behaviour of
 * its own. Whoever builds it decides which connection, input logic, text state and components
 * belong together.
 */
package i4;

/**
 * Ties the connection components to the input logic that serves them, with the text state and
 * the dictionaries that logic works on.
 */
public final class ConnectionHandler {
    public final h4.ConnectionComponents connection;
    public final w3.InputLogic inputLogic;
    public final a4.TextState textState;
    public final ai.InputComponents components;

    public ConnectionHandler(h4.ConnectionComponents connection, w3.InputLogic inputLogic, a4.TextState textState, ai.InputComponents components) {
        this.connection = connection;
        this.inputLogic = inputLogic;
        this.textState = textState;
        this.components = components;
    }
}
