package state;

/** Makes the app's shared state objects; app.state.AppStateHolder keeps the one installed. */
public interface StateProvider {
}
