package com.torneria.mini.framework.data.scoringrule.mergepurge;

import com.torneria.mini.framework.algorithm.Algorithm;
import com.torneria.mini.framework.algorithm.AlgorithmFactory;
import com.torneria.mini.framework.algorithm.AlgorithmName;

/**
 * Merge/purge field scoring rule: scores one field of two MOD records between 0 and 1 through blank handling,
 * exact, initial, prefix and suffix options, then Levenshtein similarity, optionally per token.
 */
public class MergePurgeFieldScoringRule {

    /** How the values are split into tokens before they are compared. */
    public enum Tokenizing {
        /** Compare the whole values only. */
        NONE,
        /** Compare every token pair, keep the best. */
        TOKENS,
        /** Best of the whole values and every token pair. */
        WHOLE_AND_TOKENS
    }

    /**
     * Runs of whitespace and hyphens split tokens: "mary-ann  smith" gives mary, ann and smith.
     */
    private static final String TOKEN_SEPARATORS = "[\\s\\-]+";

    private final Algorithm levenshtein = AlgorithmFactory.getAlgorithm(AlgorithmName.LEVENSHTEIN_DISTANCE);

    private String fieldName;
    private double threshold;
    private boolean blankMatch;
    private boolean exactMatch;
    private boolean initialMatch;
    private int prefixMinLength;
    private int commonPrefixMinLength;
    private int suffixMinLength;
    private Tokenizing tokenizing = Tokenizing.NONE;

    /**
     * Scores the source value against the target value. Both blank gives 1; a blank source gives 1 only with
     * blankMatch; a blank target gives 0.
     */
    public double calculateScore(String source, String target) {
        String s = normalize(source);
        String t = normalize(target);
        // The blank checks are asymmetric: blankMatch only rescues a blank source, never a blank
        // target.
        if (s.isEmpty()) {
            return t.isEmpty() || blankMatch ? 1.0 : 0.0;
        }
        if (t.isEmpty()) {
            return 0.0;
        }
        // TOKENS starts from 0, so only token pairs count. The other modes start from the
        // whole-value score.
        double best = tokenizing == Tokenizing.TOKENS ? 0.0 : pairScore(s, t);
        if (tokenizing != Tokenizing.NONE) {
            for (String sourceToken : s.split(TOKEN_SEPARATORS)) {
                for (String targetToken : t.split(TOKEN_SEPARATORS)) {
                    // A leading hyphen leaves an empty first token, which is skipped.
                    if (!sourceToken.isEmpty() && !targetToken.isEmpty()) {
                        best = Math.max(best, pairScore(sourceToken, targetToken));
                    }
                }
            }
        }
        return best;
    }

    /** Scores two non-blank normalized values; the first option that applies decides. */
    protected double pairScore(String source, String target) {
        if (source.equals(target)) {
            return 1.0;
        }
        // With exactMatch, anything but equality scores 0 and the options below are never tried.
        if (exactMatch) {
            return 0.0;
        }
        // Both values are non-blank, so charAt(0) exists. Example: "j" vs "john" scores 1.
        if (initialMatch && (source.length() == 1 || target.length() == 1) && source.charAt(0) == target.charAt(0)) {
            return 1.0;
        }
        // When the lengths are equal, the source counts as the shorter.
        String shorter = source.length() <= target.length() ? source : target;
        String longer = shorter == source ? target : source;
        // With a minimum of 3, "rob" vs "robert" scores 1, but "ro" vs "robert" falls through.
        if (prefixMinLength > 0 && shorter.length() >= prefixMinLength && longer.startsWith(shorter)) {
            return 1.0;
        }
        // "jonathan" vs "jonas" share the 4-character start "jona".
        if (commonPrefixMinLength > 0 && commonLength(source, target, false) >= commonPrefixMinLength) {
            return 1.0;
        }
        // "smithson" vs "johnson" share the 3-character ending "son".
        if (suffixMinLength > 0 && commonLength(source, target, true) >= suffixMinLength) {
            return 1.0;
        }
        return levenshtein.getScore(source, target);
    }

    private static int commonLength(String a, String b, boolean fromEnd) {
        int n = 0;
        int max = Math.min(a.length(), b.length());
        // Stops at the first differing character or at the end of the shorter string.
        while (n < max && (fromEnd
                ? a.charAt(a.length() - 1 - n) == b.charAt(b.length() - 1 - n)
                : a.charAt(n) == b.charAt(n))) {
            n++;
        }
        return n;
    }

    /** @return the value trimmed and lower-cased, "" for null */
    protected static String normalize(String value) {
        // Every comparison in this rule is therefore trimmed and case-insensitive.
        return value == null ? "" : value.trim().toLowerCase();
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public double getThreshold() {
        return threshold;
    }

    public void setThreshold(double threshold) {
        this.threshold = threshold;
    }

    public void setBlankMatch(boolean blankMatch) {
        this.blankMatch = blankMatch;
    }

    public void setExactMatch(boolean exactMatch) {
        this.exactMatch = exactMatch;
    }

    public void setInitialMatch(boolean initialMatch) {
        this.initialMatch = initialMatch;
    }

    public void setPrefixMinLength(int prefixMinLength) {
        this.prefixMinLength = prefixMinLength;
    }

    public void setCommonPrefixMinLength(int commonPrefixMinLength) {
        this.commonPrefixMinLength = commonPrefixMinLength;
    }

    public void setSuffixMinLength(int suffixMinLength) {
        this.suffixMinLength = suffixMinLength;
    }

    public void setTokenizing(Tokenizing tokenizing) {
        this.tokenizing = tokenizing;
    }
}
