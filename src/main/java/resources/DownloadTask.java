package resources;

/**
 * A resource download (a theme, a sticker pack, a dictionary) whose start and end the keyboard
 * listeners are told about.
 */
public class DownloadTask {
}
