package events;

/** Posted when an AI sticker was added to the history. */
public final class HistoryChangedEvent {
}
