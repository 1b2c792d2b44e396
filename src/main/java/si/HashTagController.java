package si;

/** The hashtag suggestions of the input view; created with each input view. */
public final class HashTagController {
}
