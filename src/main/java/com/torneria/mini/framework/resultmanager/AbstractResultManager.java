package com.torneria.mini.framework.resultmanager;

import java.util.List;

/**
 * The settings every result manager shares: how many results it returns and in which order.
 *
 * @param <R> the type of the results
 */
public abstract class AbstractResultManager<R> {

    private int resultlimit = 1;
    private ResultSortingOrder sortingOrder = ResultSortingOrder.ID_ASCENDING;

    /** @return the managed results */
    public abstract List<R> getResult();

    public int getResultlimit() {
        return resultlimit;
    }

    public void setResultlimit(int resultlimit) {
        this.resultlimit = resultlimit;
    }

    public ResultSortingOrder getSortingOrder() {
        return sortingOrder;
    }

    public void setSortingOrder(ResultSortingOrder sortingOrder) {
        this.sortingOrder = sortingOrder;
    }
}
