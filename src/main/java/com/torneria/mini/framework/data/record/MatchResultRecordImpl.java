/*
 * Stores the id, rule name and score as plain mutable fields with no checks; until they are set,
 * id and ruleName are null and score is 0.0.
 */
package com.torneria.mini.framework.data.record;

/**
 * A plain match result record.
 *
 * @param <K> the type of the record id
 */
public class MatchResultRecordImpl<K> implements MatchResultRecord<K> {

    private K id;
    private String ruleName;
    /**
     * Not clamped to any range; it holds whatever the setter receives.
     */
    private double score;

    @Override
    public K getId() {
        return id;
    }

    @Override
    public void setId(K id) {
        this.id = id;
    }

    @Override
    public String getRuleName() {
        return ruleName;
    }

    @Override
    public void setRuleName(String ruleName) {
        this.ruleName = ruleName;
    }

    @Override
    public double getScore() {
        return score;
    }

    @Override
    public void setScore(double score) {
        this.score = score;
    }
}
