/*
 * Checks that AlgorithmFactory.getAlgorithm returns the matching Algorithm implementation for each
 * AlgorithmName, using JUnit's Assert inside TestNG test methods.
 */
package com.torneria.mini.framework.algorithm;

import org.junit.Assert;
import org.testng.annotations.Test;

public class AlgorithmFactoryTest {

    @Test
    public void getLevensteinAlgorithmTest() {
        Algorithm actual = AlgorithmFactory.getAlgorithm(AlgorithmName.LEVENSHTEIN_DISTANCE);
        Assert.assertTrue(actual instanceof LevenshteinDistance);
    }

    @Test
    public void getEditDistanceAlgorithmTest() {
        Algorithm actual = AlgorithmFactory.getAlgorithm(AlgorithmName.EDIT_DISTANCE);
        Assert.assertTrue(actual instanceof EditDistance);
    }

    @Test
    public void getCharFrequencyDistanceAlgorithmTest() {
        Algorithm actual = AlgorithmFactory.getAlgorithm(AlgorithmName.CHAR_FREQUENCY);
        Assert.assertTrue(actual instanceof CharFrequency);
    }
    @Test
    public void getAlgorithmWithNullTest() {
        Algorithm actual = AlgorithmFactory.getAlgorithm(null);
        Assert.assertTrue(actual instanceof LevenshteinDistance);
    }



}
