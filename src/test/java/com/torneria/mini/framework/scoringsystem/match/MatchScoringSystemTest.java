/*
 * Scores a four-record pool with three rule beans and a 0.8 minimum confidence. It checks the rule
 * name and score of the first four results and reads back the system's name. beforeClass builds
 * the rule list from the Spring test configuration, wraps it in a rule set and engine, names the
 * system, and fills the pool with the source and three variants. getScoringResult then sets the
 * source and pool and runs one pass.
 */
package com.torneria.mini.framework.scoringsystem.match;

import com.torneria.mini.framework.data.record.MatchResultRecordImpl;
import com.torneria.mini.framework.data.record.solr.InfoconnectRecord;
import com.torneria.mini.framework.data.scoringrule.match.MatchRecordScoringRule;
import com.torneria.mini.framework.data.scoringrule.match.MatchRecordScoringRuleSet;
import com.torneria.mini.framework.data.scoringrule.match.infoconnect.record.AddressLastAndFirstNameRule;
import com.torneria.mini.framework.data.scoringrule.match.infoconnect.record.InfoconnectConsumerRecordMock;
import com.torneria.mini.framework.data.scoringrule.match.infoconnect.record.LastAndFirstNameAddressRule;
import com.torneria.mini.framework.data.scoringrule.match.infoconnect.record.PhoneFirstAndLastNameRule;

import java.util.ArrayList;
import java.util.List;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.testng.Assert;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

/**
 * Tests the match scoring system.
 */
public class MatchScoringSystemTest
{

    /**
     * Configured once in beforeClass and given its source and pool in the test; its name is set
     * during setup and read back at the end of the test.
     */
    private final MatchScoringSystem<MatchResultRecordImpl<String>> scoringSystem = new MatchScoringSystem<MatchResultRecordImpl<String>>();
    private ApplicationContext context;

    private InfoconnectRecord source;
    private final List<InfoconnectRecord> candidatePool = new ArrayList<InfoconnectRecord>();

    private static final double DELTA = 0.001;
    /**
     * Expected scores for the second, third and fourth results, each compared within DELTA.
     */
    private static final double RSLT1 = 0.9597;
    private static final double RSLT2 = 0.88576667;
    private static final double RSLT3 = 0.9333;
    /**
     * Index of the fourth result, not a count.
     */
    private static final int THIRD = 3;
    private static final double MINI_SCORE = 0.8;

    @BeforeClass
    public void beforeClass()
    {
        // The same configuration file as the nine-rule test, but only three of its rule beans are
        // used here.
        context = new ClassPathXmlApplicationContext("InfoconnectTestConfiguration.xml");
        final List<MatchRecordScoringRule> listRules = new ArrayList<MatchRecordScoringRule>();
        listRules.add((PhoneFirstAndLastNameRule) context.getBean("PhoneFirstAndLastNameRule"));
        listRules.add((AddressLastAndFirstNameRule) context.getBean("AddressLastAndFirstNameRule"));
        listRules.add((LastAndFirstNameAddressRule) context.getBean("LastAndFirstNameAddressRule"));

        final MatchRecordScoringRuleSet ruleSet = new MatchRecordScoringRuleSet();
        ruleSet.setRules(listRules);
        // With the cutoff at 0.8, every score expected below lies between 0.8 and 1.0.
        ruleSet.setMinimumConfidence(MINI_SCORE);
        final MatchRecordScoringEngineImpl recordScoringEngine = new MatchRecordScoringEngineImpl();
        recordScoringEngine.setRecordScoringRuleSet(ruleSet);
        scoringSystem.setScoringEngine(recordScoringEngine);

        // Set here so the final assertion can read the same string back through getName.
        scoringSystem.setName("test system");
        source = new InfoconnectConsumerRecordMock("john", "smith", "9789876666", "678", "e", "georgia", "ave", "ne",
                "2", "02143", "woburn", "ma", "1");
        // The source is its own first candidate, and the first result is expected from
        // PhoneFirstAndLastNameRule at a full 1.0.
        candidatePool.add(source);
        candidatePool.add(new InfoconnectConsumerRecordMock("jack", "smith", "9789871111", "6728", "e", "georgia",
                "ave", "ne", "2", "02243", "woburn", "ma", "1"));
        candidatePool.add(new InfoconnectConsumerRecordMock("jon", "smithy", "9789872222", "6378", "e", "georgia",
                "ave", "ne", "2", "02543", "woburn", "ma", "1"));
        candidatePool.add(new InfoconnectConsumerRecordMock("jon", "snithy", "9789876666", "6781", "e", "geaogia",
                "ave", "ne", "2", "01145", "woburn", "ma", "1"));
    }

    /**
     * The cast is needed because close is declared on ConfigurableApplicationContext, not on
     * ApplicationContext.
     */
    @AfterClass
    public void afterClass()
    {
        ((ConfigurableApplicationContext) context).close();
    }

    @Test
    public void getScoringResult()
    {
        scoringSystem.setSourceRecord(source);
        scoringSystem.setCandidatePool(candidatePool);
        // Results are read by position; a list shorter than four fails with
        // IndexOutOfBoundsException rather than an assertion message.
        final List<MatchResultRecordImpl<String>> result = scoringSystem.getScoringResult();

        Assert.assertEquals("PhoneFirstAndLastNameRule", result.get(0).getRuleName());
        Assert.assertEquals(1.0, result.get(0).getScore(), DELTA);

        Assert.assertEquals("LastAndFirstNameAddressRule", result.get(1).getRuleName());
        Assert.assertEquals(RSLT1, result.get(1).getScore(), DELTA);

        Assert.assertEquals("AddressLastAndFirstNameRule", result.get(2).getRuleName());
        Assert.assertEquals(RSLT2, result.get(2).getScore(), DELTA);

        Assert.assertEquals("PhoneFirstAndLastNameRule", result.get(THIRD).getRuleName());
        Assert.assertEquals(RSLT3, result.get(THIRD).getScore(), DELTA);

        Assert.assertEquals("test system", scoringSystem.getName());
    }
}
