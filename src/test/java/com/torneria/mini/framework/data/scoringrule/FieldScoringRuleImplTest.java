/*
 * Compares a circular character-matching score with LevenshteinDistance scores on the same string
 * pairs. TestOption scores each direction with calculateST, adds the two counts, divides by the
 * combined length and squares the result. Each test checks both scores against fixed values;
 * repeated or extended names such as kims pizza against its doubled form score far higher under
 * circular matching.
 */
package com.torneria.mini.framework.data.scoringrule;

import com.torneria.mini.framework.algorithm.LevenshteinDistance;

import org.junit.Assert;
import org.testng.annotations.Test;

/**
 * Test: circular matching scores compared with Levenshtein distance scores.
 */

public class FieldScoringRuleImplTest {
	LevenshteinDistance ld = new LevenshteinDistance();
	double delta = 0.000001;
	TestOption test = new TestOption();

	class TestOption extends FieldScoringRuleImpl {

		@Override
		public double calculateScore(String source, String target) {

			double score = calculateST(source, target);
			score += calculateST(target, source);
			// Each direction scores at most its source length, so dividing by both lengths keeps
			// the result between 0 and 1.
			score /= (source.length() + target.length());
			// Squaring lowers partial scores: for aa against aaa the ratio 0.9 becomes 0.81, while
			// an exact match stays 1.0.
			return score * score;
		}

		// characters found after the previous match count 1, wrapped-around matches count 0.5
		private double calculateST(String source, String target) {
			double score = 0.0;
			int j = 0;
			boolean endFlag = false;
			for (int i = 0; i < source.length(); i++) {
				int matchIndex = target.indexOf(source.charAt(i), j);
				// Nothing found from j onward, so the wrap flag is set and the search retries from
				// the start of target.
				if (matchIndex == -1)
				{
					endFlag = true;
					matchIndex = target.indexOf(source.charAt(i), 0);
				}
				// A character absent from target scores nothing, clears the wrap flag and leaves j
				// where it was.
				if (matchIndex == -1) {
					endFlag = false;
				} else {
					if (endFlag) {
						score = score + 0.5;
					} else {
						score = score + 1;
					}
					j = matchIndex + 1;
					// A match on the last character of target sends j back to 0 and sets the wrap
					// flag, so the next match counts only 0.5; for aa against a the second a
					// scores 0.5, giving 1.5.
					if (j < target.length())
						endFlag = false;
					else{
						endFlag = true;
						j = j % target.length();
					}
				}
			}

			return score;
		}

	}

	@Test
	public void calculateScoreForCircularMatching1() {
		double score = test.calculateScore("kims pizza", "kims pizza kims pizza");
		Assert.assertEquals(0.9365244536940688, score, delta);
		score = ld.getScore("kims pizza", "kims pizza kims pizza");
		Assert.assertEquals(0.47619047619047616, score, delta);
	}
	
	@Test
	public void calculateScoreForCircularMatching2() {
		double score = test.calculateScore("a", "aa");
		// a against aa scores 1 one way and 1.5 the other; 2.5 over 3 is about 0.833, squared
		// about 0.694.
		Assert.assertEquals(0.6944444444444445, score, delta);
		score = ld.getScore("a", "aa");
		Assert.assertEquals(0.5, score, delta);
	}
	
	@Test
	public void calculateScoreForCircularMatching3() {
		double score = test.calculateScore("a", "a");
		Assert.assertEquals(1.0, score, delta);
		score = ld.getScore("a", "a");
		Assert.assertEquals(1.000, score, delta);
	}
	
	@Test
	public void calculateScoreForCircularMatching4() {
		double score = test.calculateScore("kims pizza", "kims pizzakims pizza");
		Assert.assertEquals(0.9669444444444444, score, delta);
		score = ld.getScore("kims pizza", "kims pizzakims pizza");
		Assert.assertEquals(0.5, score, delta);
	}
	
	@Test
	public void calculateScoreForCircularMatching5() {
		double score = test.calculateScore("ab", "abab");
		Assert.assertEquals(0.8402777777777777, score, delta);
		score = ld.getScore("ab", "abab");
		Assert.assertEquals(0.5, score, delta);
	}
	
	@Test
	public void calculateScoreForCircularMatching6() {
		double score = test.calculateScore("aa", "aaa");
		Assert.assertEquals(0.81, score, delta);
		score = ld.getScore("aa", "aaa");
		Assert.assertEquals(0.6666666666666667, score, delta);
	}

	@Test
	public void calculateScoreForCircularMatching9() {
		double score = test.calculateScore("kids pizza", "kids pizza skids pizza");
		Assert.assertEquals(0.908447265625, score, delta);
		score = ld.getScore("kids pizza", "kids pizza skids pizza");
		Assert.assertEquals(0.4545454545454546, score, delta);
	}
	
	@Test
	public void calculateScoreForCircularMatching10() {
		double score = test.calculateScore("kids pizza", "skids pizza");
		Assert.assertEquals(0.9529478458049886, score, delta);
		score = ld.getScore("kids pizza", "skids pizza");
		Assert.assertEquals(0.9090909090909091, score, delta);
	}
	
	@Test
	public void calculateScoreForCircularMatching11() {
		double score = test.calculateScore("kids pizza", "kids pizzas");
		Assert.assertEquals(0.9529478458049886, score, delta);
		score = ld.getScore("kids pizza", "kids pizzas");
		Assert.assertEquals(0.9090909090909091, score, delta);
	}
	
	@Test
	public void calculateScoreForCircularMatching7() {
		double score = test.calculateScore("abcd",	"efghi");
		Assert.assertEquals(0.0, score, delta);
		score = ld.getScore("abcd", "efghi");
		Assert.assertEquals(0.0, score, delta);
	}
	
	@Test
	public void calculateScoreForCircularMatching8() {
		double score = test.calculateScore("abecfd", "efghi");
		// Only e and f are shared, so each direction scores 2; 4 over 11 is about 0.364, squared
		// about 0.132, while the Levenshtein score is 0.
		Assert.assertEquals(0.1322314049586777, score, delta);
		score = ld.getScore("abecfd", "efghi");
		Assert.assertEquals(0.0, score, delta);
	}
}
