package request;

/** A request whose answer a parser turns into a T. */
public interface ParseRequest<T> {
}
