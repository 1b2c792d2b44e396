package renlavio;

/** Marks a view that follows the theme's panel background. */
public interface BackgroundListener {
}
