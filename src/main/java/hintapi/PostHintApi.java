package hintapi;

/** Tells whether an input field's hint names a post (caption, status, comment). */
public interface PostHintApi {
}
