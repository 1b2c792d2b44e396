package events;

/** Posted when the AI sticker history has been read from its file. */
public final class HistoryLoadedEvent {
}
