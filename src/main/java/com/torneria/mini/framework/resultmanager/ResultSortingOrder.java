package com.torneria.mini.framework.resultmanager;

/**
 * The orders a result manager can be asked to sort its results in.
 */
public enum ResultSortingOrder {
    ID_ASCENDING,
    ID_DESCENDING,
    SCORE_ASCENDING,
    SCORE_DESCENDING,
    DUPLICATED_ID_ASCENDING
}
