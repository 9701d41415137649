/*
 * Checks that a ScoringRuleException built with a message string returns that same string from
 * getMessage, using one instance created once before the test runs.
 */
package com.torneria.mini.framework.data.scoringrule.exception;

import org.testng.AssertJUnit;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

public class ScoringRuleExceptionTest {

    private ScoringRuleException scoringRuleException;

    @BeforeClass
    void init() {
        scoringRuleException = new ScoringRuleException("Testing Scoring Rule Exception");
    }
    @Test
    public void getMessage() {
        AssertJUnit.assertEquals("Testing Scoring Rule Exception", scoringRuleException.getMessage());
    }
}
