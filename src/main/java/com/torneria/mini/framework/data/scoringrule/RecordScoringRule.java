package com.torneria.mini.framework.data.scoringrule;

import java.util.List;

/**
 * A record-level scoring rule: a set of field scoring rules of type F applied to records of type R.
 */
public interface RecordScoringRule<F, R> {

    /** @return the field scoring rules this record rule combines */
    List<F> getFieldScoringRules();

    /** @return the score given to a pair of records that this rule matches */
    double getModifiedScore();
}
