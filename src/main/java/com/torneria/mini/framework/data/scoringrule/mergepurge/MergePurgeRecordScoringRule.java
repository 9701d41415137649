/*
 * Decides whether two MOD search results match under one rule. calculateScore walks the field
 * rules in list order and reads each rule's field on both records through getSourceValue and
 * getFieldValue. The field rule then compares the two values against its threshold. Every rule
 * must pass, and the result is then the fixed modified score, so the outcome is all-or-nothing
 * rather than a graded mean. Subclasses change which source value is read by overriding
 * getSourceValue.
 */
package com.torneria.mini.framework.data.scoringrule.mergepurge;

import com.torneria.mini.framework.data.record.mod.ModSearchResult;
import com.torneria.mini.framework.data.scoringrule.RecordScoringRule;

import java.util.List;

/**
 * Merge/purge record scoring rule: two MOD records match, with the modified score, when every field rule reaches
 * its threshold; otherwise the score is 0.
 */
public class MergePurgeRecordScoringRule implements RecordScoringRule<MergePurgeFieldScoringRule, ModSearchResult> {

    private String ruleName;
    /**
     * Defaults to 1.0, the value a passing comparison returns unless configured.
     */
    private double modifiedScore = 1.0;
    private List<MergePurgeFieldScoringRule> fieldScoringRules;

    /** @return the modified score if every field rule passes, else 0 */
    public double calculateScore(ModSearchResult source, ModSearchResult target) {
        // The first rule below its threshold returns 0, so later rules are never evaluated; an
        // empty list returns the modified score.
        for (MergePurgeFieldScoringRule rule : fieldScoringRules) {
            String field = rule.getFieldName();
            // The target side always uses getFieldValue directly, so only the source side can be
            // remapped by a subclass.
            if (rule.calculateScore(getSourceValue(source, field), getFieldValue(target, field)) < rule.getThreshold()) {
                return 0.0;
            }
        }
        return modifiedScore;
    }

    /** @return the source value that the field rule for this field compares */
    protected String getSourceValue(ModSearchResult source, String fieldName) {
        // IndividualMatchWithReverseNameScoringRule overrides this to read the swapped first and
        // last names.
        return getFieldValue(source, fieldName);
    }

    /** @return the value of the named field of the record */
    protected static String getFieldValue(ModSearchResult record, String fieldName) {
        // Field names are matched case-sensitively. A null name throws NullPointerException from
        // the switch, and an unlisted name throws IllegalArgumentException, so a misspelt field
        // name aborts the whole comparison instead of scoring 0.
        switch (fieldName) {
            case "title": return record.getTitle();
            case "firstName": return record.getFirstName();
            case "lastName": return record.getLastName();
            case "nameSuffix": return record.getNameSuffix();
            case "gender": return record.getGender();
            case "zipCode": return record.getZipCode();
            case "zip4": return record.getZip4();
            case "houseNumber": return record.getHouseNumber();
            case "predirectional": return record.getPredirectional();
            case "streetName": return record.getStreetName();
            case "streetSuffix": return record.getStreetSuffix();
            case "postdirectional": return record.getPostdirectional();
            case "unitType": return record.getUnitType();
            case "unitNumber": return record.getUnitNumber();
            default: throw new IllegalArgumentException("Unknown MOD field: " + fieldName);
        }
    }

    public String getRuleName() {
        return ruleName;
    }

    public void setRuleName(String ruleName) {
        this.ruleName = ruleName;
    }

    @Override
    public double getModifiedScore() {
        return modifiedScore;
    }

    public void setModifiedScore(double modifiedScore) {
        this.modifiedScore = modifiedScore;
    }

    @Override
    public List<MergePurgeFieldScoringRule> getFieldScoringRules() {
        return fieldScoringRules;
    }

    public void setFieldScoringRules(List<MergePurgeFieldScoringRule> fieldScoringRules) {
        this.fieldScoringRules = fieldScoringRules;
    }
}
