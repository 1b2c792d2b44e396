package ui;

/** Target of ActionRunnable kind 1, which drops the Chinese engine's typed pinyin. */
public final class CnResetTask {
}
