package com.torneria.mini.framework.resultmanager.match;

import com.torneria.mini.framework.data.record.MatchResultRecord;
import com.torneria.mini.framework.resultmanager.AbstractResultManager;
import com.torneria.mini.framework.resultmanager.ResultSortingOrder;
import com.torneria.mini.framework.resultmanager.ScoreDescendingCompare;
import com.torneria.mini.framework.resultmanager.exception.MiniResultManagerException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Turns a match scoring system's results into the final list: sorted by score, one record per base id (the id up to
 * its first '_'), at most resultlimit records. Only the SCORE_DESCENDING order is implemented.
 *
 * @param <T> the result type
 * @param <K> the type of the result id
 */
public class MatchResultManager<T extends MatchResultRecord<K>, K> extends AbstractResultManager<T> {

    private static final Logger logger = LoggerFactory.getLogger(MatchResultManager.class);

    private List<T> scoringSystemResultList;

    public void setScoringSystemResultList(List<T> scoringSystemResultList) {
        this.scoringSystemResultList = scoringSystemResultList;
    }

    @Override
    public List<T> getResult() {
        if (scoringSystemResultList == null) {
            logger.warn("Null scoring system result list");
            return null;
        }
        if (getSortingOrder() != ResultSortingOrder.SCORE_DESCENDING) {
            throw new MiniResultManagerException("The sorting is not implemented yet");
        }
        List<T> sorted = new ArrayList<>(scoringSystemResultList);
        sorted.sort(new ScoreDescendingCompare<T, K>());
        List<T> result = new ArrayList<>();
        Set<String> baseIds = new HashSet<>();
        for (T record : sorted) {
            if (result.size() >= getResultlimit()) {
                break;
            }
            K id = record.getId();
            if (id == null || baseIds.add(id.toString().split("_", 2)[0])) {
                result.add(record);
            }
        }
        return result;
    }
}
