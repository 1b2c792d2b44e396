/*
 * Has one static entry point that calls getInstance on both stores, ranking store first, and
 * discards the results. The calls matter only for the instances they create.
 */
package com.brirevel.kb.ranking.view.container;

import dicranking.DicMarkStore;
import dicranking.DicRankingStore;

/** Run by the ranking screens before they show: makes sure the word stores they add to exist. */
public final class ContainerInit {

    private ContainerInit() {
    }

    public static void init() {
        DicRankingStore.getInstance();
        DicMarkStore.getInstance();
    }
}
