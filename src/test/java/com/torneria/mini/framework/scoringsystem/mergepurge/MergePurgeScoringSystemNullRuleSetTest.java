/*
 * Checks that MergePurgeScoringSystem fails with a ScoringEngineException carrying the message
 * 'Empty rule set' when its engine has either an empty rule list or no rule set at all. Each test
 * refills the shared candidate pool and builds a fresh engine for the shared system. It then sets
 * the source and pool and calls getScoringResult. The catch block checks the message and rethrows,
 * so expectedExceptions still sees the exception.
 */
package com.torneria.mini.framework.scoringsystem.mergepurge;

import com.torneria.mini.framework.data.record.mod.ModSearchResult;
import com.torneria.mini.framework.data.scoringrule.mergepurge.MergePurgeRecordScoringRule;
import com.torneria.mini.framework.data.scoringrule.mergepurge.MergePurgeRecordScoringRuleSet;
import com.torneria.mini.framework.data.scoringrule.mergepurge.mod.record.ModSearchResultMock;
import com.torneria.mini.framework.scoringsystem.exception.ScoringEngineException;

import java.util.ArrayList;
import java.util.List;

import org.testng.Assert;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

public class MergePurgeScoringSystemNullRuleSetTest {
    /**
     * Shared by both tests, but each test replaces the engine, source and pool before calling it,
     * so neither test depends on the other having run.
     */
    private final MergePurgeScoringSystem scoringSystem = new MergePurgeScoringSystem();
    private ModSearchResult source;
    /**
     * Shared by both tests, so each clears it first to drop the previous test's records.
     */
    private final List<ModSearchResult> candidatePool = new ArrayList<>();

    @BeforeClass
    public void beforeClass() {
        // Only the source is built once; the candidates are rebuilt inside each test.
        source = new ModSearchResultMock(5, "mrs", "jennifer", "smith", null, "f", "63501",
                "0018", "18", "e", "po box", "ave", "nw", "1", "21");
    }

    @Test(expectedExceptions = ScoringEngineException.class)
    public void getScoringResultWithEmptyRuleSet() {
        candidatePool.clear();
        candidatePool.add(new ModSearchResultMock(2, "ms", "tmith", "jenna", null, "f", "63501",
                "0018", "18", "e", "po box", "ave", "nw", "1", "21"));
        candidatePool.add(new ModSearchResultMock(3, "ms", "jenny", "smith", null, "f", "63501",
                "0018", "18", "e", "po box", "ave", "nw", "1", "21"));
        candidatePool.add(new ModSearchResultMock(4, "mrs", "jen", "smith", null, "f", "63501",
                "0108", "108", "e", "po box", "ave", "nw", "1", "21"));
        candidatePool.add(source);
        // A rule set exists here but holds no rules.
        List<MergePurgeRecordScoringRule> listRules = new ArrayList<>();
        MergePurgeRecordScoringRuleSet ruleSet = new MergePurgeRecordScoringRuleSet();
        ruleSet.setRules(listRules);
        MergePurgeScoringEngine recordScoringEngine = new MergePurgeScoringEngine();
        recordScoringEngine.setRecordScoringRuleSet(ruleSet);
        scoringSystem.setScoringEngine(recordScoringEngine);
        scoringSystem.setSourceRecord(source);
        scoringSystem.setCandidatePool(candidatePool);
        try {
            scoringSystem.getScoringResult();
        } catch (ScoringEngineException e) {
            Assert.assertEquals("Empty rule set", e.getMessage());
            // Rethrown so that expectedExceptions is satisfied; if the exception were swallowed,
            // TestNG would report the test as failed.
            throw e;
        }
    }

    @Test(expectedExceptions = ScoringEngineException.class)
    public void getScoringResultWithNullRuleSet() {
        candidatePool.clear();
        // Unlike in the empty-set test, this candidate carries 'jr' in its fifth argument.
        candidatePool.add(new ModSearchResultMock(2, "ms", "tmith", "jenna", "jr", "f",
                "63501", "0018", "18", "e", "po box", "ave",
                "nw", "1", "21"));
        candidatePool.add(new ModSearchResultMock(3, "ms", "jenny", "smith", null, "f", "63501", "0018",
                "18", "e", "po box", "ave", "nw", "1", "21"));
        candidatePool.add(new ModSearchResultMock(4, "mrs", "jen", "smith", null, "f", "63501", "0108",
                "108", "e", "po box", "ave", "nw", "1", "21"));
        candidatePool.add(source);
        MergePurgeScoringEngine recordScoringEngine = new MergePurgeScoringEngine();
        // No rule set at all, yet the expected message is the same 'Empty rule set' as for an
        // empty list.
        recordScoringEngine.setRecordScoringRuleSet(null);
        scoringSystem.setScoringEngine(recordScoringEngine);
        scoringSystem.setSourceRecord(source);
        scoringSystem.setCandidatePool(candidatePool);
        try {
            scoringSystem.getScoringResult();
        } catch (ScoringEngineException e) {
            Assert.assertEquals("Empty rule set", e.getMessage());
            throw e;
        }
    }
}
