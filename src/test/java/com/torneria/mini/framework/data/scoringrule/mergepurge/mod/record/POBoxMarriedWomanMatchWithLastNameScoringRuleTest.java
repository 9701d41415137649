/*
 * Checks, through TestNG, the scores that the MarriedWomanMatchWithLastNameScoringRule bean named
 * ModPOBoxMarriedWomanMatchWithLastNameScoringRule in MODTestConfiguration.xml returns for pairs
 * of ModSearchResultMock records. The context is built once, and every test method shares the
 * single rule instance taken from it. Each test only calls calculateScore(source, target) and
 * compares the result with 1.0 or 0.0 within 0.001. Each test builds one source with id 1 and
 * targets with id 2 that differ from it in a few of the fourteen string arguments, so each
 * assertion fixes the outcome for that particular set of differences.
 */
package com.torneria.mini.framework.data.scoringrule.mergepurge.mod.record;

import com.torneria.mini.framework.data.record.mod.ModSearchResult;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.testng.Assert;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

public class POBoxMarriedWomanMatchWithLastNameScoringRuleTest {

    /**
     * Assigned in beforeClass, and used only to look up the rule bean.
     */
    private ApplicationContext context;
    private MarriedWomanMatchWithLastNameScoringRule mwlnr;

    /**
     * Runs once before any test method in the class, so all tests reuse the same rule object; they
     * stay independent only if calculateScore keeps no state between calls.
     */
    @BeforeClass
    public void beforeClass() {
        context = new ClassPathXmlApplicationContext("MODTestConfiguration.xml");
        // getBean fails if no bean has this name in the XML, and the cast throws
        // ClassCastException if the bean is of another class; either way no test runs.
        mwlnr = (MarriedWomanMatchWithLastNameScoringRule) context.getBean("ModPOBoxMarriedWomanMatchWithLastNameScoringRule");
    }

    @Test
    public void getScore() {
        // Baseline record; each target below copies these values except where noted.
        ModSearchResult source = new ModSearchResultMock(1, "mrs", "jennifer", "smith", "", "u", "63501", "5786", "18", "e", "central", "ave", "nw", "1", "21");
        // Differs from source in the second, fourth and fifth strings ('jen' for 'jennifer', null
        // for the empty string, 'f' for 'u'), and the first assertion expects a full 1.0 despite
        // these.
        ModSearchResult target = new ModSearchResultMock(2, "mrs", "jen", "smith", null, "f", "63501", "5786", "18", "e", "central", "ave", "nw", "1", "21");
        // Changes the third string to 'brown', along with 'jenniferr', 'sr' and 'f', giving the
        // 0.0 case checked next.
        ModSearchResult target1 = new ModSearchResultMock(2, "mrs", "jenniferr", "brown", "sr", "f", "63501", "5786", "18", "e", "central", "ave", "nw", "1", "21");
        // Empty first string instead of 'mrs', and null in the fourth position.
        ModSearchResult target2 = new ModSearchResultMock(2, "", "jennifer", "smith", null, "u", "63501", "5786", "18", "e", "central", "ave", "nw", "1", "21");
        // Null first string, empty fifth string and 'w' instead of 'e' in the ninth position;
        // asserted last.
        ModSearchResult target3 = new ModSearchResultMock(2, null, "jennifer", "smith", null, "", "63501", "5786", "18", "w", "central", "ave", "nw", "1", "21");
        // 'mr' in place of 'mrs' and a null fifth string.
        ModSearchResult target4 = new ModSearchResultMock(2, "mr", "jennifer", "smith", null, null, "63501", "5786", "18", "e", "central", "ave", "nw", "1", "21");
        double score = mwlnr.calculateScore(source, target);
        // TestNG's assertEquals takes (actual, expected, delta), so any score within 0.001 of 1.0
        // passes.
        Assert.assertEquals(score, 1.0, 0.001);
        //mrs but different last name
        score = mwlnr.calculateScore(source, target1);
        Assert.assertEquals(score, 0.0, 0.001);
        // source is married woman
        score = mwlnr.calculateScore(source, target2);
        Assert.assertEquals(score, 0.0, 0.001);
        score = mwlnr.calculateScore(source, target4);
        Assert.assertEquals(score, 0.0, 0.001);

        score = mwlnr.calculateScore(source, target3);
        Assert.assertEquals(score, 0.0, 0.001);

    }

    @Test
    public void getScoreBlankIsMatch(){
        // Each of these three sources differs from target3 in exactly one position: an empty ninth
        // string, a null eleventh string, or an empty twelfth string.
        ModSearchResult source2 = new ModSearchResultMock(1, "mrs", "jennifer", "smith", null, "f", "63501", "5786", "18", "", "central", "ave", "nw", "1", "21");
        ModSearchResult source3 = new ModSearchResultMock(1, "mrs", "jennifer", "smith", null, "f", "63501", "5786", "18", "w", "central", null, "nw", "1", "21");
        ModSearchResult source4 = new ModSearchResultMock(1, "mrs", "jennifer", "smith", null, "f", "63501", "5786", "18", "w", "central", "ave", "", "1", "21");
        ModSearchResult target3 = new ModSearchResultMock(2, "mrs", "jennifer", "smith", null, "f", "63501", "5786", "18", "w", "central", "ave", "nw", "1", "21");

        double score = mwlnr.calculateScore(source2, target3);
        Assert.assertEquals(score, 0.0, 0.001);
        // Swapping the arguments checks whether the rule gives the same answer in both orders; for
        // source2 both orders give 0.0.
        score = mwlnr.calculateScore(target3, source2);
        Assert.assertEquals(score, 0.0, 0.001);

        score = mwlnr.calculateScore(source3, target3);
        // The null eleventh string is the only case here that scores 1.0, and only with source3 as
        // the first argument; the reverse order below gives 0.0, so calculateScore depends on
        // argument order.
        Assert.assertEquals(score, 1.0, 0.001);
        score = mwlnr.calculateScore(target3, source3);
        Assert.assertEquals(score, 0.0, 0.001);

        // An empty twelfth string gives 0.0 in both orders.
        score = mwlnr.calculateScore(source4, target3);
        Assert.assertEquals(score, 0.0, 0.001);
        score = mwlnr.calculateScore(target3, source4);
        Assert.assertEquals(score, 0.0, 0.001);
    }

    @Test
    public void getScoreStreetNumber() {
        // source5 equals target3 apart from id, including '1010' in the eighth position; source6
        // changes only that value to '27'.
        ModSearchResult source5 = new ModSearchResultMock(1, "mrs", "jennifer", "smith", null, "f", "63501", "5786", "1010", "w", "central", "ave", "nw", "1", "21");
        ModSearchResult source6 = new ModSearchResultMock(1, "mrs", "jennifer", "smith", null, "f", "63501", "5786", "27", "w", "central", "ave", "nw", "1", "21");

        ModSearchResult target3 = new ModSearchResultMock(2, "mrs", "jennifer", "smith", null, "f", "63501", "5786", "1010", "w", "central", "ave", "nw", "1", "21");

        double score = mwlnr.calculateScore(source5, target3);
        Assert.assertEquals(score, 1.0, 0.001);
        // Changing only the eighth string from '1010' to '27' drops the score to 0.0.
        score = mwlnr.calculateScore(source6, target3);
        Assert.assertEquals(score, 0.0, 0.001);
    }

    @Test
    public void getScoreFirstCharacterAsInitial() {
        // The second string is the single letter 'j' and the fifth string is empty; both targets
        // start with 'j'.
        ModSearchResult source5 = new ModSearchResultMock(1, "mrs", "j", "smith", null, "", "63501", "5786", "18", "w", "central", "ave", "nw", "1", "21");

        ModSearchResult target2 = new ModSearchResultMock(2, "mrs", "jenney", "smith", null, "f", "63501", "5786", "18", "w", "central", "ave", "nw", "1", "21");
        ModSearchResult target3 = new ModSearchResultMock(2, "mrs", "jennifer", "smith", null, "f", "63501", "5786", "18", "w", "central", "ave", "nw", "1", "21");

        double score = mwlnr.calculateScore(source5, target3);
        Assert.assertEquals(score, 1.0, 0.001);
        // 'jenney' and 'jennifer' differ after 'jenn', yet both score 1.0 against the one-letter
        // 'j'.
        score = mwlnr.calculateScore(source5, target2);
        Assert.assertEquals(score, 1.0, 0.001);
    }

    @Test
    public void getScoreEndingCharacterMatch() {
        // Source has 'ms' first and an empty twelfth string, while both targets have a null first
        // string and 'nw'. Both pairs are asserted to score 0.0, even though 'jennifer' and
        // 'channifer' share the ending 'ifer' with 'stevenifer'.
        ModSearchResult source6 = new ModSearchResultMock(1, "ms", "stevenifer", "smith", null, "u", "63501", "5786", "1018", "w", "central", "ave", "", "1", "21");

        ModSearchResult target2 = new ModSearchResultMock(2, null, "channifer", "smith", null, "f", "63501", "5786", "1018", "w", "central", "ave", "nw", "1", "21");
        ModSearchResult target3 = new ModSearchResultMock(2, null, "jennifer", "smith", null, "f", "63501", "5786", "1018", "w", "central", "ave", "nw", "1", "21");

        double score = mwlnr.calculateScore(source6, target3);
        Assert.assertEquals(score, 0.0, 0.001);
        score = mwlnr.calculateScore(source6, target2);
        Assert.assertEquals(score, 0.0, 0.001);
    }

    @Test
    public void getScoreLastName() {
        // Same given name as the previous source, but with 'mrs' and 'nw'. The targets keep 'mrs'
        // while their third string becomes 'stv-smath' or 'anderson smath', and both are expected
        // to score 1.0.
        ModSearchResult source6 = new ModSearchResultMock(1, "mrs", "stevenifer", "smith", null, "u", "63501", "5786", "1018", "w", "central", "ave", "nw", "1", "21");

        ModSearchResult target2 = new ModSearchResultMock(2, "mrs", "channifer", "anderson smath", null, "f", "63501", "5786", "1018", "w", "central", "ave", "nw", "1", "21");
        ModSearchResult target3 = new ModSearchResultMock(2, "mrs", "jennifer", "stv-smath", null, "f", "63501", "5786", "1018", "w", "central", "ave", "nw", "1", "21");

        double score = mwlnr.calculateScore(source6, target3);
        Assert.assertEquals(score, 1.0, 0.001);
        score = mwlnr.calculateScore(source6, target2);
        Assert.assertEquals(score, 1.0, 0.001);
    }
}
