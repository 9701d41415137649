/*
 * Checks that ConsumerQueryStringBuilder fills a rule set's query string template from a record
 * and yields an exact Solr query string. Rule set beans come from a Spring context loaded once
 * from infoconnect-test-rulesets.xml. Each check fetches a bean, takes the template text from its
 * query template and passes that text, not the rule set, to buildQuery. Records are built by
 * static helpers that set fields through InfoconnectRecordAdapter and return the wrapped record
 * from getAdaptee. Several rule sets are only fetched, which still fails the test if a bean is
 * missing or is not a MatchRecordScoringRuleSet.
 */
package com.torneria.mini.framework.querybuilder.solr.infoconnect;

import com.torneria.mini.framework.data.record.solr.InfoconnectRecord;
import com.torneria.mini.framework.data.record.solr.InfoconnectRecordAdapter;
import com.torneria.mini.framework.data.scoringrule.match.MatchRecordScoringRuleSet;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.testng.Assert;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

public class ConsumerQueryBuilderTest {

    /**
     * Takes the template text and a record and returns the query as a plain String, so no filter
     * queries are produced or checked here.
     */
    private final ConsumerQueryStringBuilder solrQueryBuilder = new ConsumerQueryStringBuilder();
    private ApplicationContext context;
    /**
     * Shared across the checks and reassigned before each use.
     */
    private MatchRecordScoringRuleSet ruleSet;


    @BeforeClass
    public void beforeClass() {
        context = new ClassPathXmlApplicationContext("infoconnect-test-rulesets.xml");
    }

    /**
     * The cast is needed because close is not declared on ApplicationContext.
     */
    @AfterClass
    public void afterClass() {
        ((ClassPathXmlApplicationContext) context).close();
    }

    @Test
    public void buildQueryTest() {

        // Every rule set below runs against this one record, which carries phone, postal code,
        // city, state, name and a type 0 street address with a number.
        InfoconnectRecord record = createPhoneZipCodeCityAndStateRecord();

        ruleSet = (MatchRecordScoringRuleSet) context.getBean("namePhoneRuleSet");
        String queryTemplate = ruleSet.getQueryTemplate().getQueryStringTemplate();
        String query = solrQueryBuilder.buildQuery(queryTemplate, record);
        // For this record the name-and-phone rule set yields only the phone clause, the same
        // result as the phone-only rule set checked next.
        Assert.assertEquals(query,"phone:7815551234");

        ruleSet = (MatchRecordScoringRuleSet) context.getBean("phoneRuleSet");
        queryTemplate = ruleSet.getQueryTemplate().getQueryStringTemplate();
        query = solrQueryBuilder.buildQuery(queryTemplate, record);
        Assert.assertEquals(query,"phone:7815551234");

        ruleSet = (MatchRecordScoringRuleSet) context.getBean("nameAddressPostalCodeRuleSet");
        queryTemplate = ruleSet.getQueryTemplate().getQueryStringTemplate();
        query = solrQueryBuilder.buildQuery(queryTemplate, record);
        // Both address alternatives appear even though the record's address type is 0, each filled
        // with street Main and house number 12345. First name John yields only John~1 and the
        // initial J, and last name Haldenwalter gains the prefix form Haldenwal* in the second
        // group.
        Assert.assertEquals(query,"(zipcode:01801~1 AND zipcode:018* AND " +
                "((address_type:0 AND street_name:Main~2) OR (address_type:1 AND street_name:Main AND house_num:12345~1)) AND last_name:Haldenwalter~2 AND first_name:(John~1 OR J)) " +
                "OR (zipcode:01801 AND last_name:(Haldenwal* OR Haldenwalter~2))");

        ruleSet = (MatchRecordScoringRuleSet) context.getBean("nameAddressCityStateRuleSet");
        queryTemplate = ruleSet.getQueryTemplate().getQueryStringTemplate();
        query = solrQueryBuilder.buildQuery(queryTemplate, record);
        // The city and state template uses the same record. State MA is required outside the
        // parentheses, and the city takes the place the postal code held in the previous query.
        Assert.assertEquals(query,"state:MA AND ((city:Woburn~2 AND ((address_type:0 AND street_name:Main~2) OR (address_type:1 AND street_name:Main AND house_num:12345~1)) AND " +
                "last_name:Haldenwalter~2 AND first_name:(John~1 OR J)) OR (city:Woburn AND last_name:(Haldenwal* OR Haldenwalter~2)))");

        // The remaining rule sets are only looked up. getBean and the cast fail the test if a bean
        // name is absent or the bean has another type, but no query is built for them.
        ruleSet = (MatchRecordScoringRuleSet) context.getBean("addressPostalCodeRuleSet");

        ruleSet = (MatchRecordScoringRuleSet) context.getBean("nameCityStateRuleSet");

        ruleSet = (MatchRecordScoringRuleSet) context.getBean("addressCityStateRuleSet");

        ruleSet = (MatchRecordScoringRuleSet) context.getBean("phoneAddressCityStateRuleSet");

        ruleSet = (MatchRecordScoringRuleSet) context.getBean("phoneAddressPostalCodeRuleSet");

        ruleSet = (MatchRecordScoringRuleSet) context.getBean("namePhoneCityStateRuleSet");

        ruleSet = (MatchRecordScoringRuleSet) context.getBean("namePhonePostalCodeRuleSet");

        ruleSet = (MatchRecordScoringRuleSet) context.getBean("namePhoneAddressCityStateRuleSet");

        ruleSet = (MatchRecordScoringRuleSet) context.getBean("namePhoneAddressPostalCodeRuleSet");
    }

    @Test
    public void buildQueryTest2() {
        ruleSet = (MatchRecordScoringRuleSet) context.getBean("namePostalCodeRuleSet");
        // This record has lowercase names and a null address type, and the expected query contains
        // no address clause at all.
        final InfoconnectRecord record2 = createAdderssTypeRecordWithoutAddressType2();
        String queryTemplate = ruleSet.getQueryTemplate().getQueryStringTemplate();
        String query = solrQueryBuilder.buildQuery(queryTemplate, record2);
        // Here john brings a long list of variants after john~1 and j, and the second group uses
        // last_name:smith with no prefix wildcard.
        Assert.assertEquals(query,"(zipcode:01801~1 AND zipcode:018* AND last_name:smith~2 AND " +
                "first_name:(john~1 OR j OR hans OR ian OR ivan OR jack OR jackie OR jane OR " +
                "janos OR jayhugh OR jean OR jehu OR jens OR jno OR joan OR joanna OR jock OR jody OR johan OR " +
                "johann OR johanna OR johannes OR johnie OR johnnie OR johnny OR jon OR jonathan OR jonathon OR " +
                "jonn OR jonnie OR jonny OR juan OR nat OR nathan)) OR (zipcode:01801 AND last_name:smith)");

    }



    /**
     * Sets every field, including address type, to an empty string instead of leaving fields
     * unset.
     */
    private static InfoconnectRecord createEmptyRecord() {
        InfoconnectRecordAdapter record = new InfoconnectRecordAdapter();
        record.setFirstName("");
        record.setLastName("");
        record.setPhone("");
        record.setCity("");
        record.setStateProvince("");
        record.setPostalCode("");
        record.setStreetNumber("");
        record.setStreetName("");
        record.setAddressType("");

        return record.getAdaptee();
    }

    /**
     * Only first and last name are set, and the phone, address and location fields stay unset.
     */
    private static InfoconnectRecord createNameOnlyRecord() {
        InfoconnectRecordAdapter record = new InfoconnectRecordAdapter();
        record.setFirstName("John");
        record.setLastName("Smith");

        return record.getAdaptee();
    }

    /**
     * Sets a phone with name and a type 0 street name, but no postal code, city or state.
     */
    private static InfoconnectRecord createPhoneRecord() {
        InfoconnectRecordAdapter record = new InfoconnectRecordAdapter();
        record.setPhone("7815551234");
        record.setFirstName("John");
        record.setLastName("Smith");
        record.setAddressType("0");
        record.setStreetName("Main");

        return record.getAdaptee();
    }

    /**
     * Same as createPhoneRecord with postal code 01801 added.
     */
    private static InfoconnectRecord createPhoneAndZipCodeRecord() {
        InfoconnectRecordAdapter record = new InfoconnectRecordAdapter();
        record.setPhone("7815551234");
        record.setPostalCode("01801");
        record.setFirstName("John");
        record.setLastName("Smith");
        record.setAddressType("0");
        record.setStreetName("Main");


        return record.getAdaptee();
    }

    /**
     * Sets postal code, name and a type 0 street, without a phone.
     */
    private static InfoconnectRecord createZipCodeRecord() {
        InfoconnectRecordAdapter record = new InfoconnectRecordAdapter();
        record.setPostalCode("01801");
        record.setFirstName("John");
        record.setLastName("Smith");
        record.setAddressType("0");
        record.setStreetName("Main");

        return record.getAdaptee();
    }

    /**
     * Sets city and state in place of a postal code, without a phone.
     */
    private static InfoconnectRecord createCityAndStateRecord() {
        InfoconnectRecordAdapter record = new InfoconnectRecordAdapter();
        record.setCity("Woburn");
        record.setStateProvince("MA");
        record.setFirstName("John");
        record.setLastName("Smith");
        record.setAddressType("0");
        record.setStreetName("Main");

        return record.getAdaptee();
    }

    /**
     * Sets a phone together with city and state, without a postal code.
     */
    private static InfoconnectRecord createPhoneCityAndStateRecord() {
        InfoconnectRecordAdapter record = new InfoconnectRecordAdapter();
        record.setPhone("7815551234");
        record.setCity("Woburn");
        record.setStateProvince("MA");
        record.setFirstName("John");
        record.setLastName("Smith");
        record.setAddressType("0");
        record.setStreetName("Main");

        return record.getAdaptee();
    }

    /**
     * The fullest record here and the one buildQueryTest uses. It is the only helper that sets
     * phone, postal code, city and state together.
     */
    private static InfoconnectRecord createPhoneZipCodeCityAndStateRecord() {
        InfoconnectRecordAdapter record = new InfoconnectRecordAdapter();
        record.setPhone("7815551234");
        record.setPostalCode("01801");
        record.setCity("Woburn");
        record.setStateProvince("MA");
        record.setFirstName("John");
        record.setLastName("Haldenwalter");
        record.setAddressType("0");
        record.setStreetName("Main");
        record.setStreetNumber("12345");


        return record.getAdaptee();
    }


    /**
     * Sets a last name without a first name, plus postal code and a type 0 street.
     */
    private static InfoconnectRecord createNoFirstNameRecord() {
        InfoconnectRecordAdapter record = new InfoconnectRecordAdapter();
        record.setPostalCode("01801");
        record.setLastName("Smith");
        record.setAddressType("0");
        record.setStreetName("Main");

        return record.getAdaptee();
    }

    /**
     * Sets no name fields at all, only a postal code and a type 0 street name.
     */
    private static InfoconnectRecord createNoNameRecord() {
        InfoconnectRecordAdapter record = new InfoconnectRecordAdapter();
        record.setPostalCode("01801");
        record.setAddressType("0");
        record.setStreetName("Main");

        return record.getAdaptee();
    }

    /**
     * Sets name and postal code with address type 0 but no street name.
     */
    private static InfoconnectRecord createNoStreetNameRecord() {
        InfoconnectRecordAdapter record = new InfoconnectRecordAdapter();
        record.setPostalCode("01801");
        record.setLastName("Smith");
        record.setFirstName("John");
        record.setAddressType("0");

        return record.getAdaptee();
    }

    /**
     * Sets address type 1 with street name po box and street number 12345.
     */
    private static InfoconnectRecord createAdderssType1Record() {
        InfoconnectRecordAdapter record = new InfoconnectRecordAdapter();
        record.setPostalCode("01801");
        record.setLastName("Smith");
        record.setFirstName("John");
        record.setAddressType("1");
        record.setStreetName("po box");
        record.setStreetNumber("12345");

        return record.getAdaptee();
    }

    /**
     * Sets the address type explicitly to null, with capitalized names.
     */
    private static InfoconnectRecord createAdderssTypeRecordWithoutAddressType() {
        InfoconnectRecordAdapter record = new InfoconnectRecordAdapter();
        record.setPostalCode("01801");
        record.setLastName("Smith");
        record.setFirstName("John");
        record.setAddressType(null);
        record.setStreetName("po box");
        record.setStreetNumber("12345");

        return record.getAdaptee();
    }

    /**
     * Differs from createAdderssTypeRecordWithoutAddressType only in its lowercase names, which
     * buildQueryTest2 expects to stay lowercase in the query.
     */
    private static InfoconnectRecord createAdderssTypeRecordWithoutAddressType2() {
        InfoconnectRecordAdapter record = new InfoconnectRecordAdapter();
        record.setPostalCode("01801");
        record.setLastName("smith");
        record.setFirstName("john");
        record.setAddressType(null);
        record.setStreetName("po box");
        record.setStreetNumber("12345");

        return record.getAdaptee();
    }
}
