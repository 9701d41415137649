package com.torneria.mini.framework.data.record;

/**
 * The score of one candidate record: its id, the rule that matched it and the score that rule gave.
 *
 * @param <K> the type of the record id
 */
public interface MatchResultRecord<K> {

    K getId();

    void setId(K id);

    String getRuleName();

    void setRuleName(String ruleName);

    double getScore();

    void setScore(double score);
}
