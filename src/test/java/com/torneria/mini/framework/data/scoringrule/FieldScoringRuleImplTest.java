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
			score /= (source.length() + target.length());
			return score * score;
		}

		// characters found after the previous match count 1, wrapped-around matches count 0.5
		private double calculateST(String source, String target) {
			double score = 0.0;
			int j = 0;
			boolean endFlag = false;
			for (int i = 0; i < source.length(); i++) {
				int tmp = target.indexOf(source.charAt(i), j);
				if (tmp == -1)
				{
					endFlag = true;
					tmp = target.indexOf(source.charAt(i), 0);
				}
				if (tmp == -1) {
					endFlag = false;
				} else {
					if (endFlag) {
						score = score + 0.5;
					} else {
						score = score + 1;
					}
					j = tmp + 1;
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
		double t1 = test.calculateScore("kims pizza", "kims pizza kims pizza");
		Assert.assertEquals(0.9365244536940688, t1, delta);
		t1 = ld.getScore("kims pizza", "kims pizza kims pizza");
		Assert.assertEquals(0.47619047619047616, t1, delta);
	}
	
	@Test
	public void calculateScoreForCircularMatching2() {
		double t1 = test.calculateScore("a", "aa");
		Assert.assertEquals(0.6944444444444445, t1, delta);
		t1 = ld.getScore("a", "aa");
		Assert.assertEquals(0.5, t1, delta);
	}
	
	@Test
	public void calculateScoreForCircularMatching3() {
		double t1 = test.calculateScore("a", "a");
		Assert.assertEquals(1.0, t1, delta);
		t1 = ld.getScore("a", "a");
		Assert.assertEquals(1.000, t1, delta);
	}
	
	@Test
	public void calculateScoreForCircularMatching4() {
		double t1 = test.calculateScore("kims pizza", "kims pizzakims pizza");
		Assert.assertEquals(0.9669444444444444, t1, delta);
		t1 = ld.getScore("kims pizza", "kims pizzakims pizza");
		Assert.assertEquals(0.5, t1, delta);
	}
	
	@Test
	public void calculateScoreForCircularMatching5() {
		double t1 = test.calculateScore("ab", "abab");
		Assert.assertEquals(0.8402777777777777, t1, delta);
		t1 = ld.getScore("ab", "abab");
		Assert.assertEquals(0.5, t1, delta);
	}
	
	@Test
	public void calculateScoreForCircularMatching6() {
		double t1 = test.calculateScore("aa", "aaa");
		Assert.assertEquals(0.81, t1, delta);
		t1 = ld.getScore("aa", "aaa");
		Assert.assertEquals(0.6666666666666667, t1, delta);
	}

	@Test
	public void calculateScoreForCircularMatching9() {
		double t1 = test.calculateScore("kids pizza", "kids pizza skids pizza");
		Assert.assertEquals(0.908447265625, t1, delta);
		t1 = ld.getScore("kids pizza", "kids pizza skids pizza");
		Assert.assertEquals(0.4545454545454546, t1, delta);
	}
	
	@Test
	public void calculateScoreForCircularMatching10() {
		double t1 = test.calculateScore("kids pizza", "skids pizza");
		Assert.assertEquals(0.9529478458049886, t1, delta);
		t1 = ld.getScore("kids pizza", "skids pizza");
		Assert.assertEquals(0.9090909090909091, t1, delta);
	}
	
	@Test
	public void calculateScoreForCircularMatching11() {
		double t1 = test.calculateScore("kids pizza", "kids pizzas");
		Assert.assertEquals(0.9529478458049886, t1, delta);
		t1 = ld.getScore("kids pizza", "kids pizzas");
		Assert.assertEquals(0.9090909090909091, t1, delta);
	}
	
	@Test
	public void calculateScoreForCircularMatching7() {
		double t1 = test.calculateScore("abcd",	"efghi");
		Assert.assertEquals(0.0, t1, delta);
		t1 = ld.getScore("abcd", "efghi");
		Assert.assertEquals(0.0, t1, delta);
	}
	
	@Test
	public void calculateScoreForCircularMatching8() {
		double t1 = test.calculateScore("abecfd", "efghi");
		Assert.assertEquals(0.1322314049586777, t1, delta);
		t1 = ld.getScore("abecfd", "efghi");
		Assert.assertEquals(0.0, t1, delta);
	}
}
