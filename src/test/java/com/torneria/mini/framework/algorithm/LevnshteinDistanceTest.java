/*
 * Pins down LevenshteinDistance.getScore as a similarity score in which 1.0 means a full match and
 * 0.0 means none, across null, empty, equal and differing strings. One instance made in
 * @BeforeClass is shared by all tests. Each test fills the shared source and target fields before
 * scoring, so the outcome never depends on which test ran first.
 */
package com.torneria.mini.framework.algorithm;

import org.testng.Assert;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

public class LevnshteinDistanceTest {


    /**
     * Created once for the whole class and reused by every test method.
     */
    private LevenshteinDistance levensteindistance = null;
    
    private String source = "";
    
    private String target = "";
    
    private double result = 0.0;

    @BeforeClass
    public void createLevenshteinDistance() {

        levensteindistance = new LevenshteinDistance();

    }

    @Test
    public void testBothNull() {
        source = null;
        target = null;

        result = levensteindistance.getScore(source, target);

        // A delta of Double.MIN_VALUE leaves no tolerance, so the score has to equal the expected
        // value exactly.
        Assert.assertEquals(result, new Double(1.0), Double.MIN_VALUE);

    }

    @Test
    public void testNullEmpty() {

        source = null;
        target = "";
        
        result = levensteindistance.getScore(source, target);

        Assert.assertEquals(result, new Double(1.0), Double.MIN_VALUE);

    }

    @Test
    public void testEmptyNull() {

        source = "";
        target = null;

        result = levensteindistance.getScore(source, target);

        Assert.assertEquals(result, new Double(1.0), Double.MIN_VALUE);

    }

    @Test
    public void testBothEmpty() {

        source = "";
        target = "";

        result = levensteindistance.getScore(source, target);

        Assert.assertEquals(result, new Double(1.0), Double.MIN_VALUE);
    }

    @Test
    public void testStringNull() {

        source = "One";
        target = null;

        result = levensteindistance.getScore(source, target);

        Assert.assertEquals(result, new Double(0.0), Double.MIN_VALUE);

    }

    @Test
    public void testNullString() {

        source = null;
        target = "One";

        result = levensteindistance.getScore(source, target);

        Assert.assertEquals(result, new Double(0.0), Double.MIN_VALUE);

    }

    @Test
    public void testStringEmpty() {

        source = "One";
        target = "";

        result = levensteindistance.getScore(source, target);

        Assert.assertEquals(result, new Double(0.0), Double.MIN_VALUE);

    }

    @Test
    public void testEmptyString() {

        source = "";
        target = "One";

        result = levensteindistance.getScore(source, target);

        Assert.assertEquals(result, new Double(0.0), Double.MIN_VALUE);

    }

    @Test
    public void testSunnyDay() {

        source = "Boat";
        target = "Coat";

        result = levensteindistance.getScore(source, target);

        Assert.assertEquals(result, new Double(0.75), Double.MIN_VALUE);
    }


	@Test
	public void testSuperSunnyDay() {

		source = "Boat";
		target = "Boat";

		result = levensteindistance.getScore(source, target);

		Assert.assertEquals(result, new Double(1.0), Double.MIN_VALUE);
	}

	@Test
    public void testNoMatch() {

        source = "One";
        target = "Two";

        result = levensteindistance.getScore(source, target);

        Assert.assertEquals(result, new Double(0.0), Double.MIN_VALUE);
    }


}
