/*
 * Runs one scoring pass with nine rule beans from a Spring test configuration and checks the
 * results in order. beforeClass builds the rule list and wraps it in a rule set with a 0.9 minimum
 * confidence. It hands that rule set to an engine, installs the engine on the shared scoring
 * system, and fills a nine-record pool whose first entry is the source itself. getScoringResult
 * sets the source and pool, runs the scoring, and checks each result's rule name and score by
 * position. The test passes only if reading past the seventh result throws
 * IndexOutOfBoundsException.
 */
package com.torneria.mini.framework.scoringsystem.match;

import com.torneria.mini.framework.data.record.MatchResultRecordImpl;
import com.torneria.mini.framework.data.record.solr.InfoconnectRecord;
import com.torneria.mini.framework.data.scoringrule.match.MatchRecordScoringRule;
import com.torneria.mini.framework.data.scoringrule.match.MatchRecordScoringRuleSet;
import com.torneria.mini.framework.data.scoringrule.match.infoconnect.record.AddressLastAndFirstNameRule;
import com.torneria.mini.framework.data.scoringrule.match.infoconnect.record.AddressLastNameRule;
import com.torneria.mini.framework.data.scoringrule.match.infoconnect.record.AddressRule;
import com.torneria.mini.framework.data.scoringrule.match.infoconnect.record.InfoconnectConsumerRecordMock;
import com.torneria.mini.framework.data.scoringrule.match.infoconnect.record.LastAndFirstNameAddressRule;
import com.torneria.mini.framework.data.scoringrule.match.infoconnect.record.LastAndFirstNameRule;
import com.torneria.mini.framework.data.scoringrule.match.infoconnect.record.LastNameAddressRule;
import com.torneria.mini.framework.data.scoringrule.match.infoconnect.record.LastNameRule;
import com.torneria.mini.framework.data.scoringrule.match.infoconnect.record.PhoneFirstAndLastNameRule;
import com.torneria.mini.framework.data.scoringrule.match.infoconnect.record.PhoneRule;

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
 * This is to test getScoringResult use the engine which set 9 rules for matching.
 */
public class MatchScoringSystemNineRulesTest
{

    /**
     * One scoring system instance serves the whole class; beforeClass installs its engine, and the
     * test installs its source and pool before scoring.
     */
    private final MatchScoringSystem<MatchResultRecordImpl<String>> scoringSystem = new MatchScoringSystem<MatchResultRecordImpl<String>>();

    private ApplicationContext context;
    private InfoconnectRecord source;
    private final List<InfoconnectRecord> candidatePool = new ArrayList<InfoconnectRecord>();
    /**
     * Tolerance passed to every double assertEquals, so an expected 1.0 accepts any score from
     * 0.999 to 1.001.
     */
    private static final double DELTA = 0.001;

    /**
     * Minimum confidence handed to the rule set, and also reused below as an expected score.
     */
    private static final double MINI_SCORE = 0.9;

    @BeforeClass
    public void beforeClass()
    {
        // TestNG runs this once per class instance, so the context and the pool are each built
        // only once; afterClass closes the context.
        context = new ClassPathXmlApplicationContext("InfoconnectTestConfiguration.xml");

        final List<MatchRecordScoringRule> listRules = new ArrayList<MatchRecordScoringRule>();
        // Each bean is fetched by id and cast to its rule class, so a bean of another type fails
        // setup with ClassCastException; the list keeps the order of these nine calls.
        listRules.add((PhoneFirstAndLastNameRule) context.getBean("PhoneFirstAndLastNameRule"));
        listRules.add((AddressLastAndFirstNameRule) context.getBean("AddressLastAndFirstNameRule"));
        listRules.add((LastAndFirstNameAddressRule) context.getBean("LastAndFirstNameAddressRule"));
        listRules.add((LastNameAddressRule) context.getBean("LastNameAddressRule"));
        listRules.add((AddressLastNameRule) context.getBean("AddressLastNameRule"));
        listRules.add((LastNameRule) context.getBean("LastNameRule"));
        listRules.add((LastAndFirstNameRule) context.getBean("LastAndFirstNameRule"));
        listRules.add((PhoneRule) context.getBean("PhoneRule"));
        listRules.add((AddressRule) context.getBean("AddressRule"));

        // The rule set carries both the rules and the cutoff; it goes into the engine and the
        // engine into the scoring system, so all three links must be in place before
        // getScoringResult.
        final MatchRecordScoringRuleSet ruleSet = new MatchRecordScoringRuleSet();
        ruleSet.setRules(listRules);
        ruleSet.setMinimumConfidence(MINI_SCORE);
        final MatchRecordScoringEngineImpl recordScoringEngine = new MatchRecordScoringEngineImpl();
        recordScoringEngine.setRecordScoringRuleSet(ruleSet);
        scoringSystem.setScoringEngine(recordScoringEngine);

        // The source is also added as the first pool member, so one candidate agrees with it in
        // every field.
        source = new InfoconnectConsumerRecordMock("john", "smith", "9789876666", "678", "e", "georgia", "ave", "ne",
                "2", "02143", "woburn", "ma", "1");
        candidatePool.add(source);
        // This candidate differs from the source only in first name; the records after it vary
        // phone, house number, surname spelling, street spelling, zip, city and state in different
        // combinations.
        candidatePool.add(new InfoconnectConsumerRecordMock("Dave", "smith", "9789876666", "678", "e", "georgia",
                "ave", "ne", "2", "02143", "woburn", "ma", "1"));
        candidatePool.add(new InfoconnectConsumerRecordMock("jack", "smith", "9789871111", "6728", "e", "georgia",
                "ave", "ne", "2", "02243", "woburn", "ma", "1"));
        candidatePool.add(new InfoconnectConsumerRecordMock("jon", "smithy", "9789872222", "6378", "e", "georgia",
                "ave", "ne", "2", "02543", "woburn", "ma", "1"));
        candidatePool.add(new InfoconnectConsumerRecordMock("jon", "snithy", "9789876666", "6781", "e", "geaogia",
                "ave", "ne", "2", "01145", "woburn", "ma", "1"));
        candidatePool.add(new InfoconnectConsumerRecordMock("Dave", "smith", "9789871111", "6781", "e", "geaogia",
                "ave", "ne", "2", "01145", "wobun", "NH", "1"));
        // This record and the next differ from each other only in phone: this one shares the
        // source's phone number, the next does not.
        candidatePool.add(new InfoconnectConsumerRecordMock("Jay", "Adams", "9789876666", "6782", "e", "georia", "ave",
                "ne", "2", "02145", "wobun", "ME", "1"));
        candidatePool.add(new InfoconnectConsumerRecordMock("Jay", "Adams", "9789870000", "6782", "e", "georia", "ave",
                "ne", "2", "02145", "wobun", "ME", "1"));
        // consumer record with empty fields
        candidatePool.add(new InfoconnectConsumerRecordMock(null, null, null, null, null, null, null, null, null, null,
                null, null, null));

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

    /**
     * TestNG counts this test as passed only when an IndexOutOfBoundsException leaves the method;
     * returning normally fails it.
     */
    @Test(expectedExceptions = { IndexOutOfBoundsException.class })
    public void getScoringResult()
    {
        // Source and pool must both be set before getScoringResult; the pool holds nine
        // candidates, more than the results checked below.
        scoringSystem.setSourceRecord(source);
        scoringSystem.setCandidatePool(candidatePool);

        final List<MatchResultRecordImpl<String>> result = scoringSystem.getScoringResult();
        // Results are checked by position, so any change that reorders them shifts every later
        // assertion.
        Assert.assertEquals("PhoneFirstAndLastNameRule", result.get(0).getRuleName());
        Assert.assertEquals(1.0, result.get(0).getScore(), DELTA);

        Assert.assertEquals("LastNameAddressRule", result.get(1).getRuleName());
        Assert.assertEquals(1.0, result.get(1).getScore(), DELTA);

        Assert.assertEquals("LastNameRule", result.get(2).getRuleName());
        Assert.assertEquals(1.0, result.get(2).getScore(), DELTA);

        Assert.assertEquals("LastAndFirstNameRule", result.get(3).getRuleName());
        // The expected score equals MINI_SCORE, the rule set's cutoff, so this entry sits exactly
        // on the threshold rather than above it.
        Assert.assertEquals(MINI_SCORE, result.get(3).getScore(), DELTA);

        Assert.assertEquals("PhoneRule", result.get(4).getRuleName());
        Assert.assertEquals(1.0, result.get(4).getScore(), DELTA);

        Assert.assertEquals("LastNameRule", result.get(5).getRuleName());
        Assert.assertEquals(1.0, result.get(5).getScore(), DELTA);

        Assert.assertEquals("PhoneRule", result.get(6).getRuleName());
        Assert.assertEquals(1.0, result.get(6).getScore(), DELTA);

        // only seven results are expected, so these lookups throw
        try
        {
            Assert.assertEquals(null, result.get(7).getRuleName());
            Assert.assertEquals(0.0, result.get(7).getScore(), DELTA);
        }
        catch (final IndexOutOfBoundsException e)
        {
            Assert.assertTrue(true);
            // Rethrowing hands the exception to TestNG so expectedExceptions is met; catching it
            // without the throw would let the method return normally and fail.
            throw e;
        }

        try
        {
            Assert.assertEquals(null, result.get(8).getRuleName());
            Assert.assertEquals(0.0, result.get(8).getScore(), DELTA);
        }
        catch (final IndexOutOfBoundsException e)
        {
            Assert.assertTrue(true);
            throw e;
        }
    }
}
