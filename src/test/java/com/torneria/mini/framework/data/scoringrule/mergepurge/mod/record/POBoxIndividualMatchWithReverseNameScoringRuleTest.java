/*
 * Checks the PO-box individual-match-with-reverse-name rule, fetched as a Spring bean from
 * MODTestConfiguration.xml. Most cases swap the first- and last-name arguments on one side, and
 * the tests assert whether such a pair still scores 1. The records are instance fields shared by
 * all tests. Each test assigns every field it reads before using it, so results do not depend on
 * the order in which TestNG runs the methods. The context is opened once before the class and
 * closed after it.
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

public class POBoxIndividualMatchWithReverseNameScoringRuleTest
{
	private ApplicationContext context;
	private IndividualMatchWithReverseNameScoringRule imr;

	/**
	 * Shared across test methods and reassigned in each; adding a test that reads a field without
	 * assigning it would make that test depend on execution order.
	 */
	private ModSearchResult source;
	private ModSearchResult source2;
	private ModSearchResult source3;
	private ModSearchResult source4;
	private ModSearchResult source5;
	private ModSearchResult source6;
	private ModSearchResult target;
	private ModSearchResult target1;
	private ModSearchResult target2;
	private ModSearchResult target3;
	private ModSearchResult target4;

	@BeforeClass()
	public void beforeClass()
	{
		context = new ClassPathXmlApplicationContext("MODTestConfiguration.xml");

		// Fails the class setup with ClassCastException if the named bean is not an
		// IndividualMatchWithReverseNameScoringRule.
		imr = (IndividualMatchWithReverseNameScoringRule) context
				.getBean("ModPOBoxIndividualMatchWithReverseNameScoringRule");
	}

	@AfterClass()
	public void afterClass()
	{
		((ConfigurableApplicationContext) context).close();
	}

	@Test
	public void getScore()
	{
		// The source holds the names reversed: "smith" as the first-name argument and "jennifer"
		// as the last.
		source = new ModSearchResultMock(1, "ms", "smith", "jennifer",
				"", "u", "63501", "5786", "18", "e", "central", "ave",
				"nw", "1", "21");

		// "geny smith" shares only the last name with the reversed source and is expected to score
		// 0.
		target = new ModSearchResultMock(2, "ms", "geny", "smith", null,
				"f", "63501", "5786", "18", "e", "central", "ave", "nw",
				"1", "21");

		// target1 equals the source apart from the swapped name order, and is expected to score 1.
		target1 = new ModSearchResultMock(1, "ms", "jennifer", "smith",
				"", "u", "63501", "5786", "18", "e", "central", "ave",
				"nw", "1", "21");

		// This differs again only in the fifteenth argument ("22"), with blank or null second and
		// fifth arguments, and is expected to score 1.
		target2 = new ModSearchResultMock(2, "", "jennifer", "smith", null,
				"u", "63501", "5786", "18", "e", "central", "ave", "nw",
				"1", "22");

		// target3 changes the tenth argument from "e" to "w" and is expected to score 0, as in the
		// non-reversed rule's test.
		target3 = new ModSearchResultMock(2, null, "jennifer", "smith",
				null, "", "63501", "5786", "18", "w", "central", "ave",
				"nw", "1", "21");

		// target4 changes the fourteenth argument from "1" to "0" and is expected to score 0.
		target4 = new ModSearchResultMock(2, "", "jennifer", "smith", null,
				null, "63501", "5786", "18", "e", "central", "ave", "nw",
				"0", "21");

		double score = imr.calculateScore(source, target);
		Assert.assertEquals(score, 0.0, 0.001);

		score = imr.calculateScore(source, target1);
		Assert.assertEquals(score, 1.0, 0.001);

		score = imr.calculateScore(source, target2);
		Assert.assertEquals(score, 1.0, 0.001);

		score = imr.calculateScore(source, target4);
		Assert.assertEquals(score, 0.0, 0.001);
		
		score = imr.calculateScore(source, target3);
		Assert.assertEquals(0d, score, 0.001);
	}

	@Test
	public void getScoreBlankIsMatch()
	{
		source2 = new ModSearchResultMock(1, "ms", "jennifer", "smith",
				null, "f", "63501", "5786", "18", "", "central", "ave",
				"nw", "1", "21");

		source3 = new ModSearchResultMock(1, "ms", "jennifer", "smith",
				null, "f", "63501", "5786", "18", "w", "central", null,
				"nw", "1", "21");

		source4 = new ModSearchResultMock(1, "ms", "jennifer", "smith",
				null, "f", "63501", "5786", "18", "w", "central", "ave",
				"", "1", "21");

		// Here the target holds the reversed names while the sources keep the normal order, so
		// each blank-field case also crosses the name swap.
		target3 = new ModSearchResultMock(2, null, "smith", "jennifer", null,
				"f", "63501", "5786", "18", "w", "central", "ave", "nw",
				"1", "21");

		// test empty predirectional
		double score = imr.calculateScore(source2, target3);
		Assert.assertEquals(1.0, score, 0.001);
		// Reversing the call order gives 0, the same one-way blank handling seen for the plain
		// individual rule.
		score = imr.calculateScore(target3, source2);
		Assert.assertEquals(0d, score, 0.001);

		// test null street suffix
		score = imr.calculateScore(source3, target3);
		Assert.assertEquals(1.0, score, 0.001);
		score = imr.calculateScore(target3, source3);
		Assert.assertEquals(0d, score, 0.001);

		score = imr.calculateScore(source4, target3);
		Assert.assertEquals(1.0, score, 0.001);
		score = imr.calculateScore(target3, source4);
		Assert.assertEquals(0d, score, 0.001);
	}

	@Test
	public void getScoreStreetNumber()
	{
		source5 = new ModSearchResultMock(1, "ms", "jennifer", "smith",
				null, "", "63501", "5786", "17", "w", "central", "ave",
				"", "1", "21");

		source6 = new ModSearchResultMock(1, "ms", "jennifer", "smith",
				null, "u", "63501", "5786", "27", "w", "central", "ave",
				"", "1", "21");

		// The ninth argument "1010" does not equal the sources' "17" or "27", so both comparisons
		// are expected to score 0 despite the reversed-name match.
		target3 = new ModSearchResultMock(2, null, "smith", "jennifer",
				null, "f", "63501", "5786", "1010", "w", "central", "ave",
				"nw", "1", "21");

		double score = imr.calculateScore(source5, target3);
		Assert.assertEquals(0d, score, 0.001);

		score = imr.calculateScore(source6, target3);
		Assert.assertEquals(0d, score, 0.001);
	}

	@Test
	public void getScoreFirstCharacterAsInitial()
	{

		// The reversed source holds the initial "j" in the last-name argument; it is expected to
		// match "jennifer" and "jenney" in the targets' first-name argument.
		source5 = new ModSearchResultMock(1, "ms", "smith", "j",
				null, "", "63501", "5786", "18", "w", "central", "ave", "",
				"1", "21");

		target2 = new ModSearchResultMock(2, null, "jenney", "smith",
				null, "f", "63501", "5786", "18", "w", "central", "ave",
				"nw", "1", "21");

		target3 = new ModSearchResultMock(2, null, "jennifer", "smith",
				null, "f", "63501", "5786", "18", "w", "central", "ave",
				"nw", "1", "21");

		double score = imr.calculateScore(source5, target3);
		Assert.assertEquals(1.0, score, 0.001);

		score = imr.calculateScore(source5, target2);
		Assert.assertEquals(1.0, score, 0.001);
	}

	@Test
	public void getScoreEndingCharacterMatch()
	{

		// The reversed source puts "stevenifer" in the last-name argument; it is expected to match
		// first names ending in "nifer".
		source6 = new ModSearchResultMock(1, "ms", "smith", "stevenifer",
				null, "u", "63501", "5786", "1018", "w", "central", "ave",
				"", "1", "21");

		target2 = new ModSearchResultMock(2, null, "channifer", "smith",
				null, "f", "63501", "5786", "1018", "w", "central", "ave",
				"nw", "1", "21");

		target3 = new ModSearchResultMock(2, null, "jennifer", "smith",
				null, "f", "63501", "5786", "1018", "w", "central", "ave",
				"nw", "1", "21");

		double score = imr.calculateScore(source6, target3);
		Assert.assertEquals(1.0, score, 0.001);

		score = imr.calculateScore(source6, target2);
		Assert.assertEquals(1.0, score, 0.001);
	}

	@Test
	public void getScoreLastName()
	{

		source6 = new ModSearchResultMock(1, "ms", "smith", "stevenifer",
				null, "u", "63501", "5786", "1018", "w", "central", "ave",
				"", "1", "21");

		// The targets' last names "anderson smath" and "stv-smath" are compared with the source's
		// first-name argument "smith", and both are expected to score 1.
		target2 = new ModSearchResultMock(2, null, "channifer",
				"anderson smath", null, "f", "63501", "5786", "1018", "w",
				"central", "ave", "nw", "1", "21");

		target3 = new ModSearchResultMock(2, null, "jennifer", "stv-smath",
				null, "f", "63501", "5786", "1018", "w", "central", "ave",
				"nw", "1", "21");

		double score = imr.calculateScore(source6, target3);
		Assert.assertEquals(1.0, score, 0.001);

		score = imr.calculateScore(source6, target2);
		Assert.assertEquals(1.0, score, 0.001);
	}

}
