/*
 * Checks the PO-box individual-match scoring rule, which is fetched as a Spring bean from
 * MODTestConfiguration.xml. Each test builds ModSearchResultMock records that differ from a
 * baseline in a few constructor arguments, then asserts that calculateScore returns 0 or 1 within
 * 0.001. The context is built once before the class's tests and closed after them, so every test
 * calls the same rule instance. Each mock takes an id followed by fourteen strings. The cases vary
 * the first and last names, the ninth, tenth and fifteenth arguments, and empty versus null
 * values.
 */
package com.torneria.mini.framework.data.scoringrule.mergepurge.mod.record;

import com.torneria.mini.framework.data.record.mod.ModSearchResult;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.testng.Assert;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

public class POBoxIndividualMatchScoringRuleTest
{
	/**
	 * Held as a field so afterClass can close it; it is cast there because the ApplicationContext
	 * interface itself has no close method.
	 */
	private ApplicationContext context;
	private IndividualMatchScoringRule imr;

	@BeforeClass()
	public void beforeClass()
	{
		context = new ClassPathXmlApplicationContext("MODTestConfiguration.xml");
		
		// getBean by name returns Object, so the cast throws ClassCastException if the bean
		// configured under this name is not an IndividualMatchScoringRule, failing the class
		// setup.
		imr = (IndividualMatchScoringRule) context
				.getBean("ModPOBoxIndividualMatchScoringRule");
	}

	@AfterClass()
	public void afterClass()
	{
		((ConfigurableApplicationContext) context).close();
	}

	@Test
	public void getScore()
	{
		// Baseline record with id 1: first name "jennifer", empty fifth argument, "u" sixth, "e"
		// tenth and "21" fifteenth; every target below is compared against it.
		ModSearchResult source = new ModSearchResultMock(1, "ms", "jennifer",
				"smith", "", "u", "63501", "5786", "18", "e", "central", "ave",
				"nw", "1", "21");

		// Differs from the source in first name ("geny" against "jennifer"), a null fifth argument
		// and "f" sixth; the test expects a score of 0.
		ModSearchResult targetFirstname = new ModSearchResultMock(2, "ms",
				"geny", "smith", null, "f", "63501", "5786", "18", "e",
				"central", "ave", "nw", "1", "21");

		// Differs by an empty second argument, a first name with one extra letter ("jenniferr"),
		// "sr" fifth and "f" sixth, yet the test expects 1, so none of these differences may break
		// the match.
		ModSearchResult targetTitleNamesuffixGender = new ModSearchResultMock(
				2, "", "jenniferr", "smith", "sr", "f", "63501", "5786", "18",
				"e", "central", "ave", "nw", "1", "21");
		
		// Apart from blank or null second and fifth arguments, the only change is the fifteenth
		// argument ("22" against "21"), and the test still expects 1.
		ModSearchResult targetTitleNamesuffixUnitnumber = new ModSearchResultMock(
				2, "", "jennifer", "smith", null, "u", "63501", "5786", "18",
				"e", "central", "ave", "nw", "1", "22");

		// Compared with targetTitleGender, which scores 1, this record chiefly changes the tenth
		// argument from "e" to "w", and the test expects 0.
		ModSearchResult targetTitleGenderPredirectional = new ModSearchResultMock(
				2, null, "jennifer", "smith", null, "", "63501", "5786", "18",
				"w", "central", "ave", "nw", "1", "21");

		ModSearchResult targetTitleGender = new ModSearchResultMock(2, "",
				"jennifer", "smith", null, null, "63501", "5786", "18", "e",
				"central", "ave", "nw", "1", "21");

		// The 0.001 delta lets the double scores be compared exactly as 0 or 1 without
		// floating-point equality.
		double score = imr.calculateScore(source, targetFirstname);
		Assert.assertEquals(0d, score, 0.001);

		score = imr.calculateScore(source, targetTitleNamesuffixGender);
		Assert.assertEquals(1d, score, 0.001);
		
		score = imr.calculateScore(source, targetTitleNamesuffixUnitnumber);
		Assert.assertEquals(1d, score, 0.001);

		score = imr.calculateScore(source, targetTitleGender);
		Assert.assertEquals(1d, score, 0.001);

		score = imr.calculateScore(source, targetTitleGenderPredirectional);
		Assert.assertEquals(0d, score, 0.001);
	}
	
	@Test
	public void getScoreBlankIsMatch()
	{
		// source2 has an empty tenth argument where target3 has "w"; the comment in the code below
		// calls this field the predirectional.
		ModSearchResult source2 = new ModSearchResultMock(1, "ms",
				"jennifer", "smith", null, "f", "63501", "5786", "18",
				"", "central", "ave", "nw", "1", "21");

		// source3 leaves the twelfth argument null where target3 has "ave".
		ModSearchResult source3 = new ModSearchResultMock(1, "ms",
				"jennifer", "smith", null, "f", "63501", "5786", "18",
				"w", "central", null, "nw", "1", "21");

		// source4 leaves the thirteenth argument empty where target3 has "nw".
		ModSearchResult source4 = new ModSearchResultMock(1, "ms",
				"jennifer", "smith", null, "f", "63501", "5786", "18",
				"w", "central", "ave", "", "1", "21");

		ModSearchResult target3 = new ModSearchResultMock(2, null, "jennifer",
				"smith", null, "f", "63501", "5786", "18", "w", "central",
				"ave", "nw", "1", "21");

		// test empty predirectional
		double score = imr.calculateScore(source2, target3);
		Assert.assertEquals(1d, score, 0.001);
		// Swapping the arguments must give 0, so the rule is expected to be asymmetric: a blank in
		// the source record matches a filled target value, but a filled source value does not
		// match a blank target.
		score = imr.calculateScore(target3, source2);
		Assert.assertEquals(0d, score, 0.001);

		// test null street suffix
		score = imr.calculateScore(source3, target3);
		Assert.assertEquals(1d, score, 0.001);
		score = imr.calculateScore(target3, source3);
		Assert.assertEquals(0d, score, 0.001);
		
		// The thirteenth argument follows the same one-way pattern: blank in the source scores 1,
		// blank in the target scores 0.
		score = imr.calculateScore(source4, target3);
		Assert.assertEquals(1d, score, 0.001);
		score = imr.calculateScore(target3, source4);
		Assert.assertEquals(0d, score, 0.001);
	}


	@Test
	public void getScoreStreetNumber()
	{
		// source5 and source6 carry ninth arguments "17" and "27", while target3 carries "1010", a
		// null fourteenth argument and "1" fifth; both comparisons are expected to score 0.
		ModSearchResult source5 = new ModSearchResultMock(1, "ms",
				"jennifer", "smith", null, "", "63501", "5786", "17",
				"w", "central", "ave", "", "1", "21");

		ModSearchResult source6 = new ModSearchResultMock(1, "ms",
				"jennifer", "smith", null, "u", "63501", "5786", "27",
				"w", "central", "ave", "", "1", "21");

		ModSearchResult target3 = new ModSearchResultMock(2, null, "jennifer",
				"smith", "1", "f", "63501", "5786", "1010", "w", "central",
				"ave", "nw", null, "21");

		double score = imr.calculateScore(source5, target3);
		Assert.assertEquals(score, 0d, 0.001);
		
		score = imr.calculateScore(source6, target3);
		Assert.assertEquals(score, 0d, 0.001);
	}
	
	@Test
	public void getScoreFirstCharacterAsInitial()
	{

		// The source first name is the single letter "j"; both "jennifer" and "jenney" begin with
		// it and are expected to score 1.
		ModSearchResult source5 = new ModSearchResultMock(1,
				"ms", "j", "smith", null, "", "63501",
				"5786", "18", "w", "central", "ave", "", "1", "21");

		ModSearchResult target2 = new ModSearchResultMock(2, null, "jenney", "smith",
				null, "f", "63501", "5786", "18", "w", "central", "ave", "nw",
				"1", "21");

		ModSearchResult target3 = new ModSearchResultMock(2, null, "jennifer", "smith",
				null, "f", "63501", "5786", "18", "w", "central", "ave", "nw",
				"1", "21");
		
		double score = imr.calculateScore(source5, target3);
		Assert.assertEquals(1d, score, 0.001);
		
		score = imr.calculateScore(source5, target2);
		Assert.assertEquals(1d, score, 0.001);
	}

	
	@Test
	public void getScoreEndingCharacterMatch()
	{

		// "stevenifer" shares the trailing "nifer" with "jennifer" and "channifer", and both are
		// expected to score 1. "jennefer" shares only "fer" and is expected to score 0.
		ModSearchResult source6 = new ModSearchResultMock(1,
				"ms", "stevenifer", "smith", null, "u", "63501",
				"5786", "1018", "w", "central", "ave", "", "1", "21");

		ModSearchResult target2 = new ModSearchResultMock(2, null, "channifer", "smith",
				null, "f", "63501", "5786", "1018", "w", "central", "ave", "nw",
				"1", "21");

		ModSearchResult target3 = new ModSearchResultMock(2, null, "jennifer", "smith",
				null, "f", "63501", "5786", "1018", "w", "central", "ave", "nw",
				"1", "21");

		ModSearchResult target4 = new ModSearchResultMock(2, null, "jennefer", "smith",
				null, "f", "63501", "5786", "1018", "w", "central", "ave", "nw",
				"1", "21");
		
		double score = imr.calculateScore(source6, target3);
		Assert.assertEquals(1d, score, 0.001);
		
		score = imr.calculateScore(source6, target2);
		Assert.assertEquals(1d, score, 0.001);
		
		score = imr.calculateScore(source6, target4);
		Assert.assertEquals(0d, score, 0.001);
	}

	
	@Test
	public void getScoreLastName()
	{

		// The source last name "smith" is compared with "stv-smath" and "anderson smath"; each
		// contains "smath", one letter from "smith", after a hyphen or space, and both are
		// expected to score 1.
		ModSearchResult source6 = new ModSearchResultMock(1,
				"ms", "stevenifer", "smith", null, "u", "63501",
				"5786", "1018", "w", "central", "ave", "", "1", "21");

		ModSearchResult target2 = new ModSearchResultMock(2, null, "channifer", "anderson smath",
				null, "f", "63501", "5786", "1018", "w", "central", "ave", "nw",
				"1", "21");

		ModSearchResult target3 = new ModSearchResultMock(2, null, "jennifer", "stv-smath",
				null, "f", "63501", "5786", "1018", "w", "central", "ave", "nw",
				"1", "21");

		
		double score = imr.calculateScore(source6, target3);
		Assert.assertEquals(1d, score, 0.001);
		
		score = imr.calculateScore(source6, target2);
		Assert.assertEquals(1d, score, 0.001);
	}

	
	
}
