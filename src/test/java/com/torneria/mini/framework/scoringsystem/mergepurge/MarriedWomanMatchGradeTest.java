/*
 * Checks that MarriedWomanMatchGrade grades single records and reports its upper bound. The
 * records mirror those in IndividualGradeTest with two changes: target2 carries the title 'mrs',
 * and target4 carries 'u' in its one-letter field. This lets the expected grades here be set
 * beside those for IndividualGrade; for example, the same target0 is expected to score 13 here
 * against 7 there.
 */
package com.torneria.mini.framework.scoringsystem.mergepurge;

import com.torneria.mini.framework.data.record.mod.ModSearchResult;
import com.torneria.mini.framework.data.scoringrule.mergepurge.mod.record.ModSearchResultMock;

import org.testng.Assert;
import org.testng.annotations.Test;

public class MarriedWomanMatchGradeTest {

    private final Grade<ModSearchResult, Integer> grade =
            new MarriedWomanMatchGrade();
    /**
     * The expected grades above 2 and the limit are named constants, while the grades 0, 1 and 2
     * are written inline.
     */
    private static final int GRADE12 = 12;
    private static final int GRADE13 = 13;
    private static final int GRADE15 = 15;
    private final ModSearchResult target0 = new ModSearchResultMock(1, "ms", "john", "smith",
                                                                    "jr", "f", "63501", "5786", "18", "e",
                                                                    "central", "ave", "nw", null, "21");
    private final ModSearchResult target1 = new ModSearchResultMock(1, "ms", "j", "smith",
                                                                    "", "m", "63501", "5786", "18", "e",
                                                                    "central", "ave", "nw", null, "21");
    /**
     * This is the only record with title 'mrs'. Apart from that it matches target1 except for the
     * one-letter field 'u', and its expected grade is 2 against target1's 1.
     */
    private final ModSearchResult target2 = new ModSearchResultMock(1, "mrs", "j", "smith",
                                                                    "", "u", "63501", "5786", "18", "e",
                                                                    "central", "ave", "nw", null, "21");
    /**
     * With a null given name, suffix and one-letter field, the record is expected to grade 0.
     */
    private final ModSearchResult target3 = new ModSearchResultMock(1, "ms", null, "smith",
                                                                    null, null, "63501", "5786", "18", "e",
                                                                    "central", "ave", "nw", null, "21");
    private final ModSearchResult target4 = new ModSearchResultMock(1, "ms", "jack", "smith",
                                                                    "sr", "u", "63501", "5786", "18", "e",
                                                                    "central", "ave", "nw", null, "21");

    @Test
    public void getGrade() {
        Assert.assertEquals(grade.getGrade(target0), GRADE13);
        Assert.assertEquals(grade.getGrade(target4), GRADE12);
        Assert.assertEquals(grade.getGrade(target1), 1);
        Assert.assertEquals(grade.getGrade(target2), 2);
        Assert.assertEquals(grade.getGrade(target3), 0);
    }

    @Test
    public void getGradeLimit() {
        // Every expected grade in getGrade, at most 13, stays below the limit of 15 asserted here.
        Assert.assertEquals(grade.getGradeLimit(), GRADE15);
    }
}
