/*
 * Puts first-name shortcuts in front of the general field scoring. When both names are present, a
 * nickname in either direction, a shared prefix or a one-letter typo scores 1.0. Everything else,
 * including blanks, goes to MatchFieldScoringRule.calculateScore.
 */
package com.torneria.mini.framework.data.scoringrule.match.infoconnect.field;

import com.torneria.mini.framework.data.scoringrule.match.MatchFieldScoringRule;
import com.torneria.mini.framework.util.lookup.NicknameLookupTable;

/**
 * First-name field rule: nicknames, a prefix of three or more letters and a single mistyped letter match fully.
 */
public class FirstNameScoringRule extends MatchFieldScoringRule {

    private static final int MINIMUM_PREFIX = 3;

    @Override
    public double calculateScore(String source, String target) {
        if (!isBlank(source) && !isBlank(target)) {
            String s = source.toLowerCase();
            String t = target.toLowerCase();
            // These shortcuts apply even when exactMatch is set. "ben" and "benjamin" match by
            // prefix, and "jon" and "jan" match by one differing letter.
            if (isNickname(s, t) || isNickname(t, s) || isPrefix(s, t) || isPrefix(t, s) || oneLetterDiffers(s, t)) {
                return 1.0;
            }
        }
        return super.calculateScore(source, target);
    }

    private static boolean isNickname(String name, String nickname) {
        return NicknameLookupTable.INFOGROUP.getNicknames(name).contains(nickname);
    }

    private static boolean isPrefix(String shorter, String longer) {
        // The shorter name needs at least three letters, so "al" does not count as a prefix of
        // "alan".
        return shorter.length() >= MINIMUM_PREFIX && longer.startsWith(shorter);
    }

    private static boolean oneLetterDiffers(String s, String t) {
        if (s.length() != t.length()) {
            return false;
        }
        int differences = 0;
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) != t.charAt(i)) {
                differences++;
            }
        }
        // Identical names have 0 differences, so they fail here and the superclass scores them.
        return differences == 1;
    }
}
