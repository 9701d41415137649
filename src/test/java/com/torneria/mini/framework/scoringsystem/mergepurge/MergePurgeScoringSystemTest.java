/*
 * Builds a merge-purge scoring system from four rule beans loaded from a Spring XML context, then
 * checks which candidate records it reports as duplicates of a fixed source record. beforeClass
 * runs once and does the wiring: rules go into a rule set, the rule set into an engine, and the
 * engine into the system. Each test then refills the shared candidate pool, sets the source and
 * pool, and reads getScoringResult. Both tests put the source itself in the pool and still expect
 * exactly one result: candidate 3, matched by ModIndividualMatchScoringRule with score 1.0.
 */
package com.torneria.mini.framework.scoringsystem.mergepurge;

import com.torneria.mini.framework.data.record.mod.ModResultRecord;
import com.torneria.mini.framework.data.record.mod.ModSearchResult;
import com.torneria.mini.framework.data.scoringrule.mergepurge.MergePurgeRecordScoringRule;
import com.torneria.mini.framework.data.scoringrule.mergepurge.MergePurgeRecordScoringRuleSet;
import com.torneria.mini.framework.data.scoringrule.mergepurge.mod.record.IndividualMatchScoringRule;
import com.torneria.mini.framework.data.scoringrule.mergepurge.mod.record.IndividualMatchWithReverseNameScoringRule;
import com.torneria.mini.framework.data.scoringrule.mergepurge.mod.record.ModSearchResultMock;

import java.util.ArrayList;
import java.util.List;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.testng.Assert;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

public class MergePurgeScoringSystemTest {
    /**
     * Shared by both tests; each test sets its source and pool again before scoring.
     */
    private final MergePurgeScoringSystem scoringSystem = new MergePurgeScoringSystem();
    private ApplicationContext context;
    private ModSearchResult source;
    /**
     * One list is reused by both tests, so each test clears it before adding candidates; without
     * the clear the second test would also score the first test's records.
     */
    private final List<ModSearchResult> candidatePool = new ArrayList<>();
    /**
     * Tolerance for comparing the double score, so any value within 0.001 of 1.0 passes.
     */
    private static final  double DELTA = 0.001;
    private static final int ID3 = 3;

    @BeforeClass
    public void beforeClass() {
        context = new ClassPathXmlApplicationContext("MODTestConfiguration.xml");
        // The list follows the bean order below, and the tests expect the result to carry the name
        // of the first bean.
        List<MergePurgeRecordScoringRule> listRules = new ArrayList<>();
        // Each cast checks the bean's type at runtime; a bean of another type in the XML throws
        // ClassCastException here, before any test runs.
        listRules.add((IndividualMatchScoringRule) context.getBean("ModIndividualMatchScoringRule"));
        listRules.add((IndividualMatchScoringRule) context.getBean("ModPOBoxIndividualMatchScoringRule"));
        listRules.add((IndividualMatchWithReverseNameScoringRule) context.getBean("ModIndividualMatchWithReverseNameScoringRule"));
        listRules.add((IndividualMatchWithReverseNameScoringRule) context.getBean("ModPOBoxIndividualMatchWithReverseNameScoringRule"));
        MergePurgeRecordScoringRuleSet ruleSet = new MergePurgeRecordScoringRuleSet();
        ruleSet.setRules(listRules);
        MergePurgeScoringEngine recordScoringEngine = new MergePurgeScoringEngine();
        recordScoringEngine.setRecordScoringRuleSet(ruleSet);
        scoringSystem.setScoringEngine(recordScoringEngine);
        scoringSystem.setName("test system");
        // Source record with id 5; the candidates below copy most of its values and differ in a
        // few, which decides which ones the rules report.
        source = new ModSearchResultMock(5, "mrs","jennifer", "smith", null, "f", "63501", "0018", "18", "e", "po box", "ave", "nw", "1", "21");
    }

    @Test
    public void getScoringResult(){
        candidatePool.clear();
        candidatePool.add(new ModSearchResultMock(2, "ms","tmith", "jenna", null, "f", "63501", "0018", "18", "e", "po box", "ave", "nw", "1", "21"));
        candidatePool.add(new ModSearchResultMock(ID3, "ms","jenny", "smith", null, "f", "63501", "0018", "18", "e", "po box", "ave", "nw", "1", "21"));
        candidatePool.add(new ModSearchResultMock(4, "mrs","jen", "smith", null, "f", "63501", "0108", "108", "e", "po box", "ave", "nw", "1", "21"));
        // The source goes into its own pool, and the size-1 assertion below shows the system
        // leaves it out of the result.
        candidatePool.add(source);
        scoringSystem.setSourceRecord(source);
        scoringSystem.setCandidatePool(candidatePool);
        List<ModResultRecord> result = scoringSystem.getScoringResult();
        Assert.assertEquals(1, result.size());
        // Only candidate 3 is expected; candidate 4 differs from the source in two number fields
        // ("0108"/"108" against "0018"/"18").
        Assert.assertEquals(ID3, result.get(0).getDupId().intValue());
        Assert.assertEquals("ModIndividualMatchScoringRule", result.get(0).getRuleName());
        Assert.assertEquals(1.0, result.get(0).getScore(), DELTA);
    }

    @Test
    public void getScoringResultWithNameSuffix(){
        candidatePool.clear();
        // Same pool as getScoringResult except that candidate 2 now carries the suffix "jr"; the
        // expected result is unchanged, so the suffix must not make candidate 2 match.
        candidatePool.add(new ModSearchResultMock(2, "ms","tmith", "jenna", "jr", "f", "63501", "0018", "18", "e", "po box", "ave", "nw", "1", "21"));
        candidatePool.add(new ModSearchResultMock(ID3, "ms","jenny", "smith", null, "f", "63501", "0018", "18", "e", "po box", "ave", "nw", "1", "21"));
        candidatePool.add(new ModSearchResultMock(4, "mrs","jen", "smith", null, "f", "63501", "0108", "108", "e", "po box", "ave", "nw", "1", "21"));
        candidatePool.add(source);
        scoringSystem.setSourceRecord(source);
        scoringSystem.setCandidatePool(candidatePool);
        List<ModResultRecord> result = scoringSystem.getScoringResult();
        Assert.assertEquals(1, result.size());
        Assert.assertEquals(ID3, result.get(0).getDupId().intValue());
        Assert.assertEquals("ModIndividualMatchScoringRule", result.get(0).getRuleName());
        Assert.assertEquals(1.0, result.get(0).getScore(), DELTA);
        // The name set in beforeClass is read back here.
        Assert.assertEquals("test system", scoringSystem.getName());
    }
}
