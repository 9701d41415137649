/*
 * Tests the reverse-name individual-match rule bean from the shared test Spring configuration,
 * using the same kinds of ModSearchResultMock pairs as IndividualMatchScoringRuleTest. Many of
 * these records hold the third and fourth arguments in swapped order. Each test asserts that
 * calculateScore returns 1.0 or 0.0 within 0.001, and the expected values show that a pair still
 * matches when one record's two name positions are the other's in reverse. beforeClass builds the
 * rule once for all tests, and the blank-field cases again depend on which record is passed first.
 */
package com.torneria.mini.framework.data.scoringrule.mergepurge.mod.record;

import com.torneria.mini.framework.data.record.mod.ModSearchResult;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.testng.Assert;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

public class IndividualMatchWithReverseNameScoringRuleTest {
	private ApplicationContext context;
	private IndividualMatchWithReverseNameScoringRule imr;
	
    @BeforeClass
    public void beforeClass() {
    	// Loads the context once for the class; the cast requires the configured bean to be an
    	// IndividualMatchWithReverseNameScoringRule.
    	context = new ClassPathXmlApplicationContext("MODTestConfiguration.xml");
    	imr = (IndividualMatchWithReverseNameScoringRule) context.getBean("ModIndividualMatchWithReverseNameScoringRule");
    }
    
    @Test
    public void getScore() {
    	// The source holds smith in the third position and jennifer in the fourth, the reverse of
    	// target1 through target4. target1 even shares the source's first argument, 1.
    	ModSearchResult source = new ModSearchResultMock( 1,"ms", "smith", "jennifer", "", "u", "63501", "5786", "18", "e", "central", "ave", "nw", null, "21");
    	//Target --- not match
    	ModSearchResult target = new ModSearchResultMock( 2, "ms", "geny", "smith", null, "f", "63501", "5786", "18", "e", "central", "ave", "nw", null, "21");
    	//Target1  -- match
    	ModSearchResult target1 = new ModSearchResultMock( 1, "ms", "jennifer", "smith", "", "u", "63501", "5786", "18", "e", "central", "ave", "nw", null, "21");
    	//Target2 -- match
    	ModSearchResult target2 = new ModSearchResultMock( 2, "", "jennifer", "smith", null, "u", "63501", "5786", "18", "e", "central", "ave", "nw", null, "22");
    	//Target3 -- not match
    	ModSearchResult target3 = new ModSearchResultMock( 2, null, "jennifer", "smith", null, "", "63501", "5786", "18", "w", "central", "ave", "nw", null, "21");
    	//Target4 -- match
    	ModSearchResult target4 = new ModSearchResultMock( 2, "", "jennifer", "smith", null, null, "63501", "5786", "18", "e", "central", "ave", "nw", null, "21");
    	//call calc score function
    	double score = imr.calculateScore(source, target);
    	// target has geny and smith, so jennifer is absent in either order and 0.0 is expected.
    	Assert.assertEquals(score, 0.0d, 0.001d);
    	
    	// target1 differs from the source only in the order of the two names, and the expected 1.0
    	// shows that the reversed order alone still counts as a match.
    	score = imr.calculateScore(source, target1);
    	Assert.assertEquals(score, 1.0d, 0.001d);
    	
    	score = imr.calculateScore(source, target2);
    	Assert.assertEquals(score, 1.0d, 0.001d);

    	score = imr.calculateScore(source, target4);
    	Assert.assertEquals(score, 1.0d, 0.001d);

    	// target3 reverses the names like the others but has "w" instead of "e" in the tenth
    	// argument. target4 carries its other differences and still matches, which points to the
    	// tenth argument as the cause of the 0.0.
    	score = imr.calculateScore(source, target3);
    	Assert.assertEquals(0.0d, score, 0.001d);
    }
    
    @Test
    public void getScoreBlankIsMatch() {
    	// These sources keep jennifer and smith in the usual order while target3 reverses them.
    	// Each forward call must therefore accept both the reversed names and the source's blank
    	// field.
    	ModSearchResult source2 = new ModSearchResultMock( 1,"ms", "jennifer", "smith", null, "f", "63501", "5786", "18", "", "central", "ave", "nw", null, "21");
    	ModSearchResult source3 = new ModSearchResultMock( 1,"ms", "jennifer", "smith", null, "f", "63501", "5786", "18", "w", "central", null, "nw", null, "21");
    	ModSearchResult source4 = new ModSearchResultMock( 1,"ms", "jennifer", "smith", null, "f", "63501", "5786", "18", "w", "central", "ave", "", null, "21");

    	ModSearchResult target3 = new ModSearchResultMock( 2, null, "smith", "jennifer", null, "f", "63501", "5786", "18", "w", "central", "ave", "nw", null, "21");

    	double score = imr.calculateScore(source2, target3);
    	Assert.assertEquals(1.0d, score, 0.001d);
    	
    	// Swapping the arguments moves the blank to the second record and the score drops to 0.0,
    	// the same asymmetry as in the non-reversed rule.
    	score = imr.calculateScore(target3, source2);
    	Assert.assertEquals(0.0d, score, 0.001d);

    	score = imr.calculateScore(source3, target3);
    	Assert.assertEquals(1.0d, score, 0.001d);
    	
    	score = imr.calculateScore(target3, source3);
    	Assert.assertEquals(0.0d, score, 0.001d);
    	
    	score = imr.calculateScore(source4, target3);
    	Assert.assertEquals(1.0d, score, 0.001d);

    	score = imr.calculateScore(target3, source4);
    	Assert.assertEquals(0.0d, score, 0.001d);

    }
    
    @Test
    public void getScoreStreetNumber() {
    	// House numbers 17 and 27 against 1010 are expected to match here too, together with the
    	// reversed names in target3.
    	ModSearchResult source5 = new ModSearchResultMock( 1,"ms", "jennifer", "smith", null, "", "63501", "5786", "17", "w", "central", "ave", "", null, "21");
    	ModSearchResult source6 = new ModSearchResultMock( 1,"ms", "jennifer", "smith", null, "u", "63501", "5786", "27", "w", "central", "ave", "", null, "21");
    	ModSearchResult target3 = new ModSearchResultMock( 2, null, "smith", "jennifer", null, "f", "63501", "5786", "1010", "w", "central", "ave", "nw", null, "21");

    	double score = imr.calculateScore(source5, target3);
    	Assert.assertEquals(1.0d, score, 0.001d);

    	score = imr.calculateScore(source6, target3);
    	Assert.assertEquals(1.0d, score, 0.001d);
    }

    @Test
    public void getScoreFirstCharacterAsInitial() {
    	// The initial j sits in the fourth position, so it lines up with the targets'
    	// third-position first names only when the name order is reversed.
    	ModSearchResult source5 = new ModSearchResultMock( 1,"ms", "smith", "j", null, "", "63501", "5786", "17", "w", "central", "ave", "", null, "21");
    	ModSearchResult target2 = new ModSearchResultMock( 2, null, "jenney", "smith", null, "f", "63501", "5786", "18", "w", "central", "ave", "nw", null, "21");
    	ModSearchResult target3 = new ModSearchResultMock( 2, null, "jennifer", "smith", null, "f", "63501", "5786", "18", "w", "central", "ave", "nw", null, "21");

    	double score = imr.calculateScore(source5, target3);
    	Assert.assertEquals(1.0d, score, 0.001d);

    	score = imr.calculateScore(source5, target2);
    	Assert.assertEquals(1.0d, score, 0.001d);
    }
    
    @Test
    public void getScoreEndingCharacterMatch() {
    	// stevenifer is in the fourth position and smith in the third. Reversed, it meets jennifer
    	// and channifer, which share its ending nifer.
    	ModSearchResult source6 = new ModSearchResultMock( 1,"ms", "smith", "stevenifer", null, "u", "63501", "5786", "27", "w", "central", "ave", "", null, "21");
    	ModSearchResult target2 = new ModSearchResultMock( 2, null, "channifer", "smith", null, "f", "63501", "5786", "18", "w", "central", "ave", "nw", null, "21");
    	ModSearchResult target3 = new ModSearchResultMock( 2, null, "jennifer", "smith", null, "f", "63501", "5786", "1018", "w", "central", "ave", "nw", null, "21");

    	double score = imr.calculateScore(source6, target3);
    	Assert.assertEquals(1.0d, score, 0.001d);

    	score = imr.calculateScore(source6, target2);
    	Assert.assertEquals(1.0d, score, 0.001d);
    }
    
    @Test
    public void getScoreLastName() {
    	// smith in the source's third position is expected to match the targets' fourth-position
    	// values anderson smath and stv-smath.
    	ModSearchResult source6 = new ModSearchResultMock( 1,"ms", "smith", "stevenifer", null, "u", "63501", "5786", "27", "w", "central", "ave", "", null, "21");
    	ModSearchResult target2 = new ModSearchResultMock( 2, null, "channifer", "anderson smath", null, "f", "63501", "5786", "18", "w", "central", "ave", "nw", null, "21");
    	ModSearchResult target3 = new ModSearchResultMock( 2, null, "jennifer", "stv-smath", null, "f", "63501", "5786", "1018", "w", "central", "ave", "nw", null, "21");

    	double score = imr.calculateScore(source6, target3);
    	Assert.assertEquals(1.0d, score, 0.001d);

    	score = imr.calculateScore(source6, target2);
    	Assert.assertEquals(1.0d, score, 0.001d);
    }

}
