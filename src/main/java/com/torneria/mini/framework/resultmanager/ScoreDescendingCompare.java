package com.torneria.mini.framework.resultmanager;

import com.torneria.mini.framework.data.record.MatchResultRecord;

import java.util.Comparator;

/**
 * Orders match results by score, highest first; null results come first.
 *
 * @param <T> the result type
 * @param <K> the type of the result id
 */
public class ScoreDescendingCompare<T extends MatchResultRecord<K>, K> implements Comparator<T> {

    @Override
    public int compare(T a, T b) {
        if (a == null || b == null) {
            return a == b ? 0 : (a == null ? -1 : 1);
        }
        return Double.compare(b.getScore(), a.getScore());
    }
}
