/*
 * Merges the top-ranked household result and the top-ranked individual result of one MOD record
 * into a single id container that holds one duplicate id from each side. Both lists must be set
 * before getResult is called; a null list fails the call, while an empty list only leaves that
 * side's duplicate id null.
 */
package com.torneria.mini.framework.resultmanager.mergepurge.mod;

import com.torneria.mini.framework.data.record.mod.ModIdContainer;
import com.torneria.mini.framework.data.record.mod.ModResultRecord;
import com.torneria.mini.framework.resultmanager.AbstractResultManager;
import com.torneria.mini.framework.resultmanager.ScoreDescendingCompare;
import com.torneria.mini.framework.resultmanager.exception.MiniResultManagerException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Joins the best household and the best individual merge/purge result of one MOD record into its id container.
 */
public class ModResultManager extends AbstractResultManager<ModIdContainer> {

    private List<ModResultRecord> houseHoldScoringSystemResultList;
    private List<ModResultRecord> individualScoringSystemResultList;

    public void setHouseHoldScoringSystemResultList(List<ModResultRecord> houseHoldScoringSystemResultList) {
        this.houseHoldScoringSystemResultList = houseHoldScoringSystemResultList;
    }

    public void setIndividualScoringSystemResultList(List<ModResultRecord> individualScoringSystemResultList) {
        this.individualScoringSystemResultList = individualScoringSystemResultList;
    }

    @Override
    public List<ModIdContainer> getResult() {
        // When both lists are null, the message names only the household list, because that check
        // comes first.
        if (houseHoldScoringSystemResultList == null || individualScoringSystemResultList == null) {
            throw new MiniResultManagerException("Null scoring system result list: "
                    + (houseHoldScoringSystemResultList == null ? "household" : "individual"));
        }
        ModResultRecord household = best(houseHoldScoringSystemResultList);
        ModResultRecord individual = best(individualScoringSystemResultList);
        // A record with no match on either side gives an empty list rather than a container of
        // nulls.
        if (household == null && individual == null) {
            return new ArrayList<>();
        }
        // The container holds one id, so both results must come from the same source record. Ids
        // such as 12 and 15 fail here rather than mixing two records.
        if (household != null && individual != null && !household.getId().equals(individual.getId())) {
            throw new MiniResultManagerException("The MOD record id's are not same: " + household.getId() + ", "
                    + individual.getId());
        }
        // With only one side present, that side supplies the id. For example, a household result
        // with an empty individual list takes the household id and leaves the individual duplicate
        // id null.
        Integer id = individual != null ? individual.getId() : household.getId();
        List<ModIdContainer> result = new ArrayList<>();
        result.add(new ModIdContainer(id, individual == null ? null : individual.getDupId(),
                household == null ? null : household.getDupId()));
        return result;
    }

    /**
     * Collections.min throws NoSuchElementException on an empty list, so the empty case is turned
     * into null first.
     */
    private static ModResultRecord best(List<ModResultRecord> results) {
        return results.isEmpty() ? null : Collections.min(results, new ScoreDescendingCompare<ModResultRecord, Integer>());
    }
}
