/*
 * Builds a three-rule match rule set from beans of infoconnect_rules.xml, wraps it in a scoring
 * engine and a scoring system, and scores two made-up consumers against a source consumer. All
 * three records share one address and differ only in their names, so the names alone move the
 * scores. The results list holds an entry only for a candidate that has a result, so each
 * candidate is looked up by id among them.
 */
package com.torneria.mini.framework.example;

import com.torneria.mini.framework.data.matchrule.InfoconnectRecordFieldType;
import com.torneria.mini.framework.data.record.MatchResultRecordImpl;
import com.torneria.mini.framework.data.record.solr.InfoconnectRecord;
import com.torneria.mini.framework.data.record.solr.InfoconnectRecordImpl;
import com.torneria.mini.framework.data.scoringrule.match.MatchRecordScoringRule;
import com.torneria.mini.framework.data.scoringrule.match.MatchRecordScoringRuleSet;
import com.torneria.mini.framework.scoringsystem.match.MatchRecordScoringEngineImpl;
import com.torneria.mini.framework.scoringsystem.match.MatchScoringSystem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * README example: scores two candidate consumers against a source consumer with the shipped Infoconnect rules.
 * Arguments (optional): source first and last name, then the first and last names of the two candidates.
 * Prints each candidate's best rule and score, or that it stays below the minimum confidence.
 */
public class MatchScoringExample {

    /**
     * Set as the rule set's minimum confidence and also printed in the no-match line.
     */
    private static final double MINIMUM_CONFIDENCE = 0.8;

    public static void main(String[] args) {
        // Exactly six arguments replace all the defaults; any other count, even five, falls back
        // to john smith, jack smith and jon smyth.
        String[] names = args.length == 6 ? args : new String[] {"john", "smith", "jack", "smith", "jon", "smyth"};
        List<MatchRecordScoringRule> rules = new ArrayList<>();
        // Try-with-resources closes the context once the three rule beans are fetched, and the
        // rules are used after it has closed.
        try (ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext("infoconnect_rules.xml")) {
            for (String ruleName : Arrays.asList("PhoneFirstAndLastNameRule", "LastAndFirstNameAddressRule",
                    "LastAndFirstNameRule")) {
                rules.add(context.getBean(ruleName, MatchRecordScoringRule.class));
            }
        }
        MatchRecordScoringRuleSet ruleSet = new MatchRecordScoringRuleSet();
        ruleSet.setRules(rules);
        ruleSet.setMinimumConfidence(MINIMUM_CONFIDENCE);
        MatchRecordScoringEngineImpl engine = new MatchRecordScoringEngineImpl();
        engine.setRecordScoringRuleSet(ruleSet);

        MatchScoringSystem<MatchResultRecordImpl<String>> system = new MatchScoringSystem<>();
        system.setScoringEngine(engine);
        system.setSourceRecord(consumer("source", names[0], names[1]));
        List<InfoconnectRecord> candidates = Arrays.asList(consumer("candidate-1", names[2], names[3]),
                consumer("candidate-2", names[4], names[5]));
        system.setCandidatePool(candidates);
        List<MatchResultRecordImpl<String>> results = system.getScoringResult();
        for (InfoconnectRecord candidate : candidates) {
            // Printed unless a result carries this candidate's id.
            String line = candidate.getId() + " no match at or above " + MINIMUM_CONFIDENCE;
            for (MatchResultRecordImpl<String> result : results) {
                if (result.getId().equals(candidate.getId())) {
                    // The score prints with four decimals, so 0.87654 prints as 0.8765.
                    line = String.format("%s %s %.4f", result.getId(), result.getRuleName(), result.getScore());
                }
            }
            System.out.println(line);
        }
    }

    /**
     * Only the id and the names vary; street number, street, zip, city and state are fixed, so
     * every record built here shares one address.
     */
    private static InfoconnectRecord consumer(String id, String firstName, String lastName) {
        InfoconnectRecordImpl record = new InfoconnectRecordImpl();
        record.setId(id);
        record.setField(InfoconnectRecordFieldType.FIRST_NAME, firstName);
        record.setField(InfoconnectRecordFieldType.LAST_NAME, lastName);
        record.setField(InfoconnectRecordFieldType.STREET_NUMBER, "678");
        record.setField(InfoconnectRecordFieldType.STREET_NAME, "georgia");
        record.setField(InfoconnectRecordFieldType.ZIPCODE, "02143");
        record.setField(InfoconnectRecordFieldType.CITY, "woburn");
        record.setField(InfoconnectRecordFieldType.STATE, "ma");
        return record;
    }
}
