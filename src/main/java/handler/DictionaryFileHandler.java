package handler;

/** Puts a downloaded dictionary file in place of the one in use. */
public abstract class DictionaryFileHandler {
    /** Moves the file at outputPath to tempFileName (the new name) for the dictionary type key. */
    public abstract void replaceDictionaryFile(String outputPath, String tempFileName, String dictTypeKey);
}
