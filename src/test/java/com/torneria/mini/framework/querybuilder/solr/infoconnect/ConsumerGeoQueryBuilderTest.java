/*
 * Checks that MatchQueryBuilderImpl turns a name-and-geolocation rule set plus one fixed record
 * into exact Solr query strings. A Spring context is loaded once from geo_match_test_rules.xml
 * before the tests, and it supplies three rule set beans. Each test builds the same record, runs
 * buildQuery and compares the main query, and in one case the first filter query, against a
 * literal. The cases differ in whether the geofilt distance matches the record's radius and
 * whether the clause sits in the main query or in a filter query.
 */
package com.torneria.mini.framework.querybuilder.solr.infoconnect;

import com.torneria.mini.framework.data.record.solr.InfoconnectRecord;
import com.torneria.mini.framework.data.record.solr.InfoconnectRecordAdapter;
import com.torneria.mini.framework.data.scoringrule.match.MatchRecordScoringRuleSet;
import com.torneria.mini.framework.querybuilder.MatchQueryBuilderImpl;

import org.apache.solr.client.solrj.SolrQuery;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.testng.Assert;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

public class ConsumerGeoQueryBuilderTest {

    private final MatchQueryBuilderImpl solrQueryBuilder = new MatchQueryBuilderImpl();
    private ApplicationContext context;
    /**
     * Reassigned by every test before use, so no test depends on which bean another test picked.
     */
    private MatchRecordScoringRuleSet ruleSet;

    @BeforeClass
    public void beforeClass() {
        context = new ClassPathXmlApplicationContext("geo_match_test_rules.xml");
    }

    /**
     * The cast is needed because close is not declared on ApplicationContext, only on the concrete
     * context class.
     */
    @AfterClass
    public void afterClass() {
        ((ClassPathXmlApplicationContext) context).close();
    }

     @Test
    public void buildQueryWithRadius() {
        ruleSet = (MatchRecordScoringRuleSet) context.getBean("nameGeolocationRuleSetWithRadius");
        InfoconnectRecord record = createRecord();

        String query = solrQueryBuilder.buildQuery(ruleSet, record).getQuery();
        // The record's geoRadius of 30 appears as d=30. The last name gains prefix,
        // suffix-wildcard and fuzzy forms, and tom is expanded into name variants.
        Assert.assertEquals(query, "last_name:((Haldenwal* OR *denwalter) OR Haldenwalter~2) AND first_name:(tom OR t OR tam OR thom OR thoma OR thomas OR thos " +
                "OR tomas OR tommie OR tommy) AND {!geofilt sfield=geolocation pt=10,21 d=30}");
    }

    @Test
    public void buildQueryWithoutRadius() {
        ruleSet = (MatchRecordScoringRuleSet) context.getBean("nameGeolocationRuleSet");
        InfoconnectRecord record = createRecord();

        SolrQuery sq = solrQueryBuilder.buildQuery(ruleSet, record);
        String query = sq.getQuery();
        // This is the same record with radius 30, yet the expected value is d=48.28, so this rule
        // set does not take the distance from the record.
        Assert.assertEquals(query, "last_name:((Haldenwal* OR *denwalter) OR Haldenwalter~2) AND first_name:(tom OR t OR tam OR thom OR thoma OR thomas OR thos " +
                "OR tomas OR tommie OR tommy) AND {!geofilt sfield=geolocation pt=10,21 d=48.28}");
    }

    @Test
    public void buildQueryWithFilter() {
        ruleSet = (MatchRecordScoringRuleSet) context.getBean("nameGeolocationRuleSetWithFilter");
        InfoconnectRecord record = createRecord();

        SolrQuery sq = solrQueryBuilder.buildQuery(ruleSet, record);
        String query = sq.getQuery();
        Assert.assertEquals(query, "last_name:((Haldenwal* OR *denwalter) OR Haldenwalter~2) AND first_name:(tom OR t OR tam OR thom OR thoma OR thomas OR thos " +
                "OR tomas OR tommie OR tommy)");

        // The geofilt clause is absent from the main query checked above and appears here instead,
        // as the first filter query.
        String queryFilter = sq.getFilterQueries()[0];
        Assert.assertEquals(queryFilter, "{!geofilt sfield=geolocation pt=10,21 d=48.28}");
    }

    private static InfoconnectRecord createRecord() {

        InfoconnectRecordAdapter record = new InfoconnectRecordAdapter();
        record.setPhone("7815551234");
        record.setPostalCode("01801");
        record.setCity("Woburn");
        record.setStateProvince("MA");
        record.setFirstName("tom");
        record.setLastName("Haldenwalter");
        record.setAddressType("0");
        record.setStreetName("Main");
        record.setStreetNumber("12345");
        record.setGeolocation("10,21");
        record.setGeoRadius("30");

        return record.getAdaptee();
    }
}
