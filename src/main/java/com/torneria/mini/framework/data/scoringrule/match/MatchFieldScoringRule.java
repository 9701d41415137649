/*
 * Scores how alike one field's values are in two records, giving a value the record rule then
 * weighs. calculateScore settles blanks first. It then lower-cases both values and either tests
 * them for equality or asks the Levenshtein algorithm from AlgorithmFactory for a similarity, and
 * can also compare each whole value with the other's single words. Weight, minimum score and the
 * required flag are not read here; MatchRecordScoringRule reads them around each call. Subclasses
 * override calculateScore and fall back to this version.
 */
package com.torneria.mini.framework.data.scoringrule.match;

import com.torneria.mini.framework.algorithm.AlgorithmFactory;
import com.torneria.mini.framework.algorithm.AlgorithmName;
import com.torneria.mini.framework.data.matchrule.InfoconnectRecordFieldType;

import org.codehaus.jackson.annotate.JsonTypeInfo;

/**
 * Scores one field of two Infoconnect records: normalised Levenshtein similarity of the lower-cased values, or an exact match.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS, include = JsonTypeInfo.As.PROPERTY, property = "@class")
public class MatchFieldScoringRule {

    private InfoconnectRecordFieldType fieldType;
    /**
     * The default of 1.0 makes every field count equally in the record rule's weighted mean unless
     * a weight is set.
     */
    private double weight = 1.0;
    private double minimumScore;
    /**
     * Required by default, so MatchRecordScoringRule returns 0 when this field is blank on either
     * side, before calculateScore is reached.
     */
    private boolean required = true;
    private boolean tokenize;
    private boolean blankMatch;
    private boolean bothBlankReturnsConfidence;
    /**
     * Returned for two blank values only when bothBlankReturnsConfidence is set; otherwise two
     * blanks score 1.0.
     */
    private double fieldConfidence = 1.0;
    private boolean exactMatch;

    /**
     * Scores two field values: both blank gives 1.0 (or the field confidence), one blank gives 1.0 with blankMatch and 0
     * otherwise; else the exact match or the similarity, with tokenize the best of the whole values and each word.
     */
    public double calculateScore(String source, String target) {
        boolean sourceBlank = isBlank(source);
        boolean targetBlank = isBlank(target);
        if (sourceBlank && targetBlank) {
            return bothBlankReturnsConfidence ? fieldConfidence : 1.0;
        }
        if (sourceBlank || targetBlank) {
            return blankMatch ? 1.0 : 0.0;
        }
        // Lower-casing comes after the blank checks, so a null never reaches toLowerCase, and case
        // never changes the exact or fuzzy result.
        String s = source.toLowerCase();
        String t = target.toLowerCase();
        // Exact matching skips tokenising: "Smith" and "smith" score 1.0, "smith" and "smyth"
        // score 0.
        if (exactMatch) {
            return s.equals(t) ? 1.0 : 0.0;
        }
        double score = similarity(s, t);
        // Both directions are tried because bestTokenScore splits only its second argument. For
        // "mary ann" and "ann", splitting "ann" adds nothing, but splitting "mary ann" compares
        // "ann" with "ann". Taking the maximum means the result never falls below the whole-value
        // similarity.
        if (tokenize) {
            score = Math.max(score, bestTokenScore(s, t));
            score = Math.max(score, bestTokenScore(t, s));
        }
        return score;
    }

    /** @return true when the value is null or only white space */
    protected static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }

    private double bestTokenScore(String whole, String words) {
        double best = 0.0;
        for (String token : words.split("\\s+")) {
            // A value with leading white space splits into an empty first token, and skipping it
            // keeps an empty string from being scored.
            if (!token.isEmpty()) {
                best = Math.max(best, similarity(whole, token));
            }
        }
        return best;
    }

    /**
     * Fetches the algorithm from the factory on each call and returns its score for the two
     * strings, which callers have already lower-cased.
     */
    private static double similarity(String source, String target) {
        return AlgorithmFactory.getAlgorithm(AlgorithmName.LEVENSHTEIN_DISTANCE).getScore(source, target);
    }

    public InfoconnectRecordFieldType getFieldType() {
        return fieldType;
    }

    public void setFieldType(InfoconnectRecordFieldType fieldType) {
        this.fieldType = fieldType;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public double getMinimumScore() {
        return minimumScore;
    }

    public void setMinimumScore(double minimumScore) {
        this.minimumScore = minimumScore;
    }

    public boolean isRequired() {
        return required;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public boolean isTokenize() {
        return tokenize;
    }

    public void setTokenize(boolean tokenize) {
        this.tokenize = tokenize;
    }

    public boolean isBlankMatch() {
        return blankMatch;
    }

    public void setBlankMatch(boolean blankMatch) {
        this.blankMatch = blankMatch;
    }

    public boolean isBothBlankReturnsConfidence() {
        return bothBlankReturnsConfidence;
    }

    public void setBothBlankReturnsConfidence(boolean bothBlankReturnsConfidence) {
        this.bothBlankReturnsConfidence = bothBlankReturnsConfidence;
    }

    public double getFieldConfidence() {
        return fieldConfidence;
    }

    public void setFieldConfidence(double fieldConfidence) {
        this.fieldConfidence = fieldConfidence;
    }

    public boolean isExactMatch() {
        return exactMatch;
    }

    public void setExactMatch(boolean exactMatch) {
        this.exactMatch = exactMatch;
    }
}
