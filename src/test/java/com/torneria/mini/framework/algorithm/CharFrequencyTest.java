/*
 * Pins down CharFrequency.getScore as a similarity score from 0.0 to 1.0 over pairs of strings
 * that may be null or empty. A single instance, built once per class, is reused by every test.
 * Each test writes its own source and target into the shared fields before scoring, so the tests
 * do not depend on the order they run in.
 */
package com.torneria.mini.framework.algorithm;

import org.testng.Assert;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

public class CharFrequencyTest {

    /**
     * Built once in createCharFrequency and shared by all tests in the class, so it must give the
     * same score for the same pair whatever ran before.
     */
    private CharFrequency charfrequency = null;

    private String source = "";

    private String target = "";

    private double result = 0.0;

    @BeforeClass
    public void createCharFrequency() {

        charfrequency = new CharFrequency();

    }

    @Test
    public void testBothNull() {
        source = null;
        target = null;

        result = charfrequency.getScore(source, target);

        // Double.MIN_VALUE is the smallest positive double, so this delta makes the comparison
        // effectively exact.
        Assert.assertEquals(result, new Double(1.0), Double.MIN_VALUE);

    }

    @Test
    public void testNullEmpty() {

        source = null;
        target = "";

        result = charfrequency.getScore(source, target);
        Assert.assertEquals(result, new Double(1.0), Double.MIN_VALUE);

    }

    @Test
    public void testEmptyNull() {

        source = "";
        target = null;

        result = charfrequency.getScore(source, target);

        Assert.assertEquals(result, new Double(1.0), Double.MIN_VALUE);

    }

    @Test
    public void testBothEmpty() {

        source = "";
        target = "";

        result = charfrequency.getScore(source, target);

        Assert.assertEquals(result, new Double(1.0), Double.MIN_VALUE);
    }

    @Test
    public void testStringNull() {

        source = "One";
        target = null;

        result = charfrequency.getScore(source, target);

        Assert.assertEquals(result, new Double(0.0), Double.MIN_VALUE);

    }

    @Test
    public void testNullString() {

        source = null;
        target = "One";

        result = charfrequency.getScore(source, target);

        Assert.assertEquals(result, new Double(0.0), Double.MIN_VALUE);

    }

    @Test
    public void testStringEmpty() {

        source = "One";
        target = "";

        result = charfrequency.getScore(source, target);

        Assert.assertEquals(result, new Double(0.0), Double.MIN_VALUE);

    }

    @Test
    public void testEmptyString() {

        source = "";
        target = "One";

        result = charfrequency.getScore(source, target);

        Assert.assertEquals(result, new Double(0.0), Double.MIN_VALUE);

    }

    @Test
    public void testSunnyDay() {

        source = "Boat";
        target = "Coat";

        result = charfrequency.getScore(source, target);

        Assert.assertEquals(result, new Double(0.75), Double.MIN_VALUE);
    }

    @Test
    public void testNoMatch() {

        source = "One";
        target = "Two";

        result = charfrequency.getScore(source, target);

        Assert.assertEquals(result, new Double(0.0), Double.MIN_VALUE);
    }


}
