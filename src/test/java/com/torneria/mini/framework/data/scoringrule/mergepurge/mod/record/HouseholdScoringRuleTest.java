/*
 * Tests that the household rule bean loaded from the shared test Spring configuration scores pairs
 * of ModSearchResultMock records as either 1.0 or 0.0. Each test builds a source and several
 * targets that differ from it in one or two constructor positions. It then asserts the result of
 * calculateScore(source, target), and in some cases of the swapped call, within 0.001. One rule
 * instance is created in beforeClass and reused by every test, so the tests depend on
 * calculateScore carrying no state from one call to the next.
 */
package com.torneria.mini.framework.data.scoringrule.mergepurge.mod.record;

import com.torneria.mini.framework.data.record.mod.ModSearchResult;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.testng.Assert;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

public class HouseholdScoringRuleTest {
	private ApplicationContext context;
	private HouseholdScoringRule hhr;
	
    /**
     * Runs once before any test in the class; the cast throws ClassCastException if the
     * configuration binds ModHouseholdScoringRule to another type.
     */
    @BeforeClass
    public void beforeClass() {
    	context = new ClassPathXmlApplicationContext("MODTestConfiguration.xml");
    	hhr = (HouseholdScoringRule) context.getBean("ModHouseholdScoringRule");
    }
    
    @Test
    public void getScore() {
    	// The targets below differ from this source in first name, title, name suffix, gender or
    	// last argument, yet all are expected to match except the one whose tenth argument is "w"
    	// instead of "e".
    	ModSearchResult source = new ModSearchResultMock( 1,"ms", "jennifer", "smith", null, "f", "63501", "5786", "18", "e", "central", "ave", "nw", null, "21");
    	//Target0 --- match
    	ModSearchResult targetFirstName = new ModSearchResultMock( 2, "ms", "jen", "smith", null, "f", "63501", "5786", "18", "e", "central", "ave", "nw", null, "21");
    	//Target1 -- match
    	ModSearchResult targetTitleNamesuffixGender = new ModSearchResultMock( 2, "", "john", "smith", "sr", "m", "63501", "5786", "18", "e", "central", "ave", "nw", null, "21");
    	//Target2 -- match
    	ModSearchResult targetTitleUnitnumber = new ModSearchResultMock( 2, "", "jack", "smith", null, "u", "63501", "5786", "18", "e", "central", "ave", "nw", null, "22");
    	//Target3 -- should not match
    	ModSearchResult targetTitlePredirectional = new ModSearchResultMock( 2, null, "jack", "smith", null, "", "63501", "5786", "18", "w", "central", "ave", "nw", null, "21");
    	//Target4 -- match
    	ModSearchResult targetTitleGender = new ModSearchResultMock( 2, "", "jack", "smith", null, null, "63501", "5786", "18", "e", "central", "ave", "nw", null, "21");
    	//call calc score function
    	double score = hhr.calculateScore(source, targetFirstName);
    	Assert.assertEquals(1.0d, score, 0.001d);
    	
    	score = hhr.calculateScore(source, targetTitleNamesuffixGender);
    	Assert.assertEquals(1.0d, score, 0.001d);
    	
    	score = hhr.calculateScore(source, targetTitleUnitnumber);
    	Assert.assertEquals(1.0d, score, 0.001d);

    	score = hhr.calculateScore(source, targetTitleGender);
    	Assert.assertEquals(1.0d, score, 0.001d);

    	// Compared with targetTitleGender, this target differs only in the tenth argument and in
    	// which of title and gender is null or empty, so the expected 0.0 singles out the tenth
    	// argument.
    	score = hhr.calculateScore(source, targetTitlePredirectional);
    	Assert.assertEquals(0.0d, score, 0.001d);
    }
	
    @Test
    public void getScoreBlankIsMatch() {
    	// Each source leaves one field blank where the target has a value: an empty tenth
    	// argument, a null twelfth, or an empty thirteenth.
    	ModSearchResult sourcePredirectional = new ModSearchResultMock( 1,"ms", "jennifer", "smith", null, "f", "63501", "5786", "18", "", "central", "ave", "nw", null, "21");
    	ModSearchResult sourceStreetsuffix = new ModSearchResultMock( 1,"ms", "jennifer", "smith", null, "f", "63501", "5786", "18", "w", "central", null, "nw", null, "21");
    	ModSearchResult sourcePostdirectional = new ModSearchResultMock( 1,"ms", "jennifer", "smith", null, "f", "63501", "5786", "18", "w", "central", "ave", "", null, "21");

    	ModSearchResult target = new ModSearchResultMock( 2, null, "jack", "smith", null, "", "63501", "5786", "18", "w", "central", "ave", "nw", null, "21");

    	// The rule is not symmetric here: a blank in the first record passed counts as a match,
    	// but the same pair with the arguments swapped must score 0.0.
    	double score = hhr.calculateScore(sourcePredirectional, target);
    	Assert.assertEquals(1.0d, score, 0.001d);
    	
    	score = hhr.calculateScore(target, sourcePredirectional);
    	Assert.assertEquals(0.0d, score, 0.001d);

    	score = hhr.calculateScore(sourceStreetsuffix, target);
    	Assert.assertEquals(1.0d, score, 0.001d);
    	
    	score = hhr.calculateScore(target, sourceStreetsuffix);
    	Assert.assertEquals(0.0d, score, 0.001d);
    	
    	score = hhr.calculateScore(sourcePostdirectional, target);
    	Assert.assertEquals(1.0d, score, 0.001d);

    	score = hhr.calculateScore(target, sourcePostdirectional);
    	Assert.assertEquals(0.0d, score, 0.001d);

    }
    
    @Test
    public void getScoreStreetNumber() {
    	// Both sources have an empty thirteenth argument, which the previous test shows is
    	// accepted on the source side, so the ninth argument decides these two cases.
    	ModSearchResult sourceOneDigit = new ModSearchResultMock( 1,"ms", "jennifer", "smith", null, "f", "63501", "5786", "17", "w", "central", "ave", "", null, "21");
    	ModSearchResult sourceTwoDigits = new ModSearchResultMock( 1,"ms", "jennifer", "smith", null, "f", "63501", "5786", "27", "w", "central", "ave", "", null, "21");
    	ModSearchResult target = new ModSearchResultMock( 2, null, "jack", "smith", null, "", "63501", "5786", "18", "w", "central", "ave", "nw", null, "21");

    	// 17 against 18 differs in one digit and is expected to match, while 27 against 18 differs
    	// in both digits and is expected not to.
    	double score = hhr.calculateScore(sourceOneDigit, target);
    	Assert.assertEquals(1.0d, score, 0.001d);

    	score = hhr.calculateScore(sourceTwoDigits, target);
    	Assert.assertEquals(0.0d, score, 0.001d);

    }
}
