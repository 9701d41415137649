/*
 * Exercises the whole-record merge-purge rule by comparing ModSearchResultMock records that differ
 * from a source in one or a few string values and checking that the record score is 1.0 or 0.0.
 * The rule is loaded once from MODTestConfiguration.xml and reused across every test method, so
 * any state it keeps after calculateScore carries between calls. Cases cover blanks on either
 * side, house numbers far apart, a one-letter first name and partly matching first and last names.
 */
package com.torneria.mini.framework.data.scoringrule.mergepurge;

import com.torneria.mini.framework.data.record.mod.ModSearchResult;
import com.torneria.mini.framework.data.scoringrule.mergepurge.mod.record.ModSearchResultMock;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.testng.Assert;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

public class MergePurgeRecordScoringRuleTest {
    private ApplicationContext context;
    private MergePurgeRecordScoringRule mprr;

    @BeforeClass
    public void beforeClass() {
        context = new ClassPathXmlApplicationContext(new String[]{"MODTestConfiguration.xml"});
        mprr = (MergePurgeRecordScoringRule) context.getBean("MergePurgeRecordScoringRule");

    }
    @Test
    public void getScore() {
        // Source record; each target below changes only a few of its values, and the assertions
        // show which changes the rule tolerates.
        ModSearchResult source = new ModSearchResultMock(1, "ms", "jennifer", "smith", "", "u", "63501","5786", "18","e", "central","ave","nw",null,"21");
        ModSearchResult targetFirstName = new ModSearchResultMock(2, "ms", "geny", "smith", null, "f", "63501","5786", "18","e", "central","ave","nw",null,"21");
        ModSearchResult targetTitleNamesuffixGender = new ModSearchResultMock(2, "", "jenniferr", "smith", "sr", "f", "63501","5786", "18","e", "central","ave","nw",null,"21");
        ModSearchResult targetTitleUnitnumber = new ModSearchResultMock(2, "", "jennifer", "smith", null, "u", "63501","5786", "18","e", "central","ave","nw",null,"22");
        ModSearchResult targetTitlePredirectional = new ModSearchResultMock(2, null, "jennifer", "smith", null, "", "63501","5786", "18","w", "central","ave","nw",null,"21");
        ModSearchResult targetTitleGender = new ModSearchResultMock(2, "", "jennifer", "smith", null, null, "63501","5786", "18","e", "central","ave","nw",null,"21");

        // Changing jennifer to geny together with u to f scores 0.0, while jenniferr with ms
        // blanked, sr added and f still scores 1.0, so a near spelling is accepted but geny is
        // not.
        double score = mprr.calculateScore(source,targetFirstName);
        Assert.assertEquals(score, 0.0, .001);
        score = mprr.calculateScore(source,targetTitleNamesuffixGender);
        Assert.assertEquals(score, 1.0, .001);
        // 22 instead of 21 in the last value still scores 1.0, as does the next target, with null
        // in place of u.
        score = mprr.calculateScore(source,targetTitleUnitnumber);
        Assert.assertEquals(score, 1.0, .001);
        score = mprr.calculateScore(source,targetTitleGender);
        Assert.assertEquals(score, 1.0, .001);
        // This target has w in place of e and scores 0.0.
        score = mprr.calculateScore(source,targetTitlePredirectional);
        Assert.assertEquals(score, 0.0, .001);
        // getModifiedScore is read after a call that scored 0.0 yet is expected to be 1.0, so it
        // is a separate value from the score returned by calculateScore.
        double confidence = mprr.getModifiedScore();
        Assert.assertEquals(1.0, confidence, .001);

    }

    @Test
    public void getScoreBlankIsMatch() {
        ModSearchResult sourcePredirectional = new ModSearchResultMock(1, "ms", "jennifer", "smith", null, "f", "63501","5786", "18","", "central","ave","nw",null,"21");
        ModSearchResult sourceStreetsuffix = new ModSearchResultMock(1, "ms", "jennifer", "smith", null, "f", "63501","5786", "18","w", "central",null,"nw",null,"21");
        ModSearchResult sourcePostdirectional = new ModSearchResultMock(1, "ms", "jennifer", "smith", null, "f", "63501","5786", "18","w", "central","ave","",null,"21");

        ModSearchResult target = new ModSearchResultMock(2, null, "jennifer", "smith", null, "f", "63501","5786", "18","w", "central","ave","nw",null,"21");

        // Argument order matters: a blank or null value in the first record against a set value in
        // the second scores 1.0, but swapping the records scores 0.0 in each of the three cases.
        double score = mprr.calculateScore(sourcePredirectional,target);
        Assert.assertEquals(score, 1.0, .001);
        score = mprr.calculateScore(target, sourcePredirectional);
        Assert.assertEquals(score, 0.0, .001);

        score = mprr.calculateScore(sourceStreetsuffix,target);
        Assert.assertEquals(score, 1.0, .001);
        score = mprr.calculateScore(target, sourceStreetsuffix);
        Assert.assertEquals(score, 0.0, .001);

        score = mprr.calculateScore(sourcePostdirectional,target);
        Assert.assertEquals(score, 1.0, .001);
        score = mprr.calculateScore(target, sourcePostdirectional);
        Assert.assertEquals(0.0, score, .001);

    }
    @Test
    public void getScoreStreetNumberInRange(){
        // House numbers 17 and 27 against 1010, with a blank against nw, still score 1.0, so the
        // record rule accepts these numbers as a match.
        ModSearchResult sourceHousenumberPostdirectional1 = new ModSearchResultMock(1, "ms", "jennifer", "smith", null, "", "63501","5786", "17","w", "central","ave","",null,"21");
        ModSearchResult sourceHousenumberPostdirectional2 = new ModSearchResultMock(1, "ms", "jennifer", "smith", null, "u", "63501","5786", "27","w", "central","ave","",null,"21");

        ModSearchResult target = new ModSearchResultMock(2, null, "jennifer", "smith", null, "f", "63501","5786", "1010","w", "central","ave","nw",null,"21");

        double score = mprr.calculateScore(sourceHousenumberPostdirectional1,target);
        Assert.assertEquals(1.0, score, .001);

        score = mprr.calculateScore(sourceHousenumberPostdirectional2,target);
        Assert.assertEquals(1.0, score, .001);
    }
    @Test
    public void getScoreFirstCharacterAsInitial(){
        ModSearchResult source = new ModSearchResultMock(1, "ms", "j", "smith", null, "", "63501","5786", "17","w", "central","ave","",null,"21");

        ModSearchResult targetJenney = new ModSearchResultMock(2, null, "jenney", "smith", null, "f", "63501","5786", "18","w", "central","ave","nw",null,"21");
        ModSearchResult targetJennifer = new ModSearchResultMock(2, null, "jennifer", "smith", null, "f", "63501","5786", "18","w", "central","ave","nw",null,"21");
        // A single letter j in the first record matches both jennifer and jenney, even though the
        // house numbers 17 and 18 differ.
        double score = mprr.calculateScore(source,targetJennifer);
        Assert.assertEquals(1.0,score, .001);
        score = mprr.calculateScore(source, targetJenney);
        Assert.assertEquals(1.0,score, .001);


    }
    @Test
    public void getScoreEndingCharacterMatch(){
        ModSearchResult source = new ModSearchResultMock(1, "ms", "stevenifer", "smith", null, "u", "63501","5786", "27","w", "central","ave","",null,"21");

        ModSearchResult targetChannifer = new ModSearchResultMock(2, null, "channifer", "smith", null, "f", "63501","5786", "18","w", "central","ave","nw",null,"21");
        ModSearchResult targetJennifer = new ModSearchResultMock(2, null, "jennifer", "smith", null, "f", "63501","5786", "1018","w", "central","ave","nw",null,"21");
        // stevenifer shares only its ending with jennifer and channifer, and both score 1.0.
        double score = mprr.calculateScore(source,targetJennifer);
        Assert.assertEquals(1.0,score, .001);
        score = mprr.calculateScore(source, targetChannifer);
        Assert.assertEquals(1.0,score, .001);


    }

    @Test
    public void getScoreLastName(){
        ModSearchResult sourceSmith = new ModSearchResultMock(1, "ms", "stevenifer", "smith", null, "u", "63501","5786", "27","w", "central","ave","",null,"21");
        ModSearchResult targetAndersonSmath = new ModSearchResultMock(2, null, "channifer", "anderson smath", null, "f", "63501","5786", "18","w", "central","ave","nw",null,"21");
        ModSearchResult targetStvSmath = new ModSearchResultMock(2, null, "jennifer", "stv-smath", null, "f", "63501","5786", "1018","w", "central","ave","nw",null,"21");

        // The last name smith matches stv-smath and anderson smath, where the target's last name
        // holds two parts split by a hyphen or a space.
        double score = mprr.calculateScore(sourceSmith,targetStvSmath);
        Assert.assertEquals(1.0,score, .001);
        score = mprr.calculateScore(sourceSmith, targetAndersonSmath);
        Assert.assertEquals(1.0, score, .001);
    }
}
