/*
 * Checks that BusinessQueryStringBuilder combines a rule set's query string template with a
 * business record into an exact Solr query string. Each test builds one or both sample records,
 * fetches a rule set bean from business-dynamic-rulesets.xml, reads its query string template and
 * passes template and record to buildQuery. The rule sets tested before the company tests use only
 * the first record; most company tests run one template against both records, showing that the
 * same template yields different values and edit distances per record. The Spring context is
 * created once before all tests and closed after them.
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

public class BusinessQueryBuilderTest {

    /**
     * Shared by every test; its buildQuery takes a plain template string rather than the rule set
     * itself.
     */
    private final BusinessQueryStringBuilder solrQueryBuilder = new BusinessQueryStringBuilder();
    private ApplicationContext context;
    /**
     * Reassigned in every test and only read right after being assigned.
     */
    private MatchRecordScoringRuleSet ruleSet;


    @BeforeClass
    public void beforeClass() {
    	// Loaded once per class by TestNG; every getBean below throws and fails its test if the
    	// named bean is missing from this file.
    	context = new ClassPathXmlApplicationContext("business-dynamic-rulesets.xml");
    }

    /**
     * The cast is needed because the ApplicationContext interface has no close method.
     */
    @AfterClass
    public void afterClass() {
        ((ClassPathXmlApplicationContext) context).close();
    }


    @Test    
    //Begin business rule sets.
    public void NamePhoneRuleSet() {
        InfoconnectRecord record = createBusinessRecord();
        ruleSet = (MatchRecordScoringRuleSet) context.getBean("namePhoneRuleSet");
        // Only the template string is taken from the rule set, so these tests cover query text and
        // not scoring.
        String queryTemplate = ruleSet.getQueryTemplate().getQueryStringTemplate();
        String query = solrQueryBuilder.buildQuery(queryTemplate, record);
        // Identical to the output expected from phoneRuleSet in the next test: of this record only
        // the phone value appears.
        Assert.assertEquals(query, "phone:4025550100"); 
    }
    
    @Test    
    public void PhoneRuleSet() {
        InfoconnectRecord record = createBusinessRecord();
        ruleSet = (MatchRecordScoringRuleSet) context.getBean("phoneRuleSet");
        String queryTemplate = ruleSet.getQueryTemplate().getQueryStringTemplate();
        String query = solrQueryBuilder.buildQuery(queryTemplate, record);
        Assert.assertEquals(query, "phone:4025550100"); 
    }
    
    @Test    
    public void NameAddressPostalCodeRuleSet()  {
    	InfoconnectRecord record = createBusinessRecord();
        ruleSet = (MatchRecordScoringRuleSet) context.getBean("nameAddressPostalCodeRuleSet");
        String queryTemplate = ruleSet.getQueryTemplate().getQueryStringTemplate();
        String query = solrQueryBuilder.buildQuery(queryTemplate, record);
        // A fuzzy branch (postal code ~1 plus its three-digit prefix 685*, street name ~2 for
        // address type 0 or exact street with house number ~1 for type 1, last name ~2, first name
        // ~2 ORed with variants) OR a fallback of exact postal code and exact last name.
        Assert.assertEquals(query, "(zipcode:68523~1 AND zipcode:685* AND ((address_type:0 AND street_name:ridgewood~2) OR (address_type:1 AND street_name:ridgewood AND house_num:1500~1)) AND last_name:tovek~2 AND first_name:(steve~2 OR s OR esteban OR stefan OR stefano OR stefen OR step OR stephan OR stephen OR stevan OR steven OR stevenson OR stevie)) OR (zipcode:68523 AND last_name:tovek)"); 
    }
    
    @Test    
    public void NamePostalCodeRuleSet()  {
    	InfoconnectRecord record = createBusinessRecord();
        ruleSet = (MatchRecordScoringRuleSet) context.getBean("namePostalCodeRuleSet");
        String queryTemplate = ruleSet.getQueryTemplate().getQueryStringTemplate();
        String query = solrQueryBuilder.buildQuery(queryTemplate, record);
        // The previous expected query with the address block removed; the postal code and name
        // parts are otherwise unchanged.
        Assert.assertEquals(query, "(zipcode:68523~1 AND zipcode:685* AND last_name:tovek~2 AND first_name:(steve~2 OR s OR esteban OR stefan OR stefano OR stefen OR step OR stephan OR stephen OR stevan OR steven OR stevenson OR stevie)) OR (zipcode:68523 AND last_name:tovek)");
    }
    
    @Test    
    public void NameAddressCityStateRuleSet()  {
    	InfoconnectRecord record = createBusinessRecord();
        ruleSet = (MatchRecordScoringRuleSet) context.getBean("nameAddressCityStateRuleSet");
        String queryTemplate = ruleSet.getQueryTemplate().getQueryStringTemplate();
        String query = solrQueryBuilder.buildQuery(queryTemplate, record);
        // The state is required outside the parentheses; the city takes the place of the postal
        // code, with ~2 in the fuzzy branch and no edit distance in the fallback.
        Assert.assertEquals(query, "state:ne AND ((city:lincoln~2 AND ((address_type:0 AND street_name:ridgewood~2) OR (address_type:1 AND street_name:ridgewood AND house_num:1500~1)) AND last_name:tovek~2 AND first_name:(steve~2 OR s OR esteban OR stefan OR stefano OR stefen OR step OR stephan OR stephen OR stevan OR steven OR stevenson OR stevie)) OR (city:lincoln AND last_name:tovek))");
    }
    
    @Test    
    public void buildQuery() {
        InfoconnectRecord record = createBusinessRecord();
        // Only the result for this first rule set is compared.
        ruleSet = (MatchRecordScoringRuleSet) context.getBean("namePhoneRuleSet");
        String queryTemplate = ruleSet.getQueryTemplate().getQueryStringTemplate();
        String query = solrQueryBuilder.buildQuery(queryTemplate, record);
        Assert.assertEquals(query, "phone:4025550100");
        
        // Each lookup throws if the bean is missing or is not a MatchRecordScoringRuleSet, so
        // these lines only check that the beans load; no query is built from them.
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

    
    //Begin company rule sets.
    @Test    
    public void CompanyPhoneRuleSet() {
        // Company tests start from the second record; most of them also build the first.
        InfoconnectRecord record2 = createBusinessRecord2();
        ruleSet = (MatchRecordScoringRuleSet) context.getBean("companyPhoneRuleSet");
        String queryTemplate = ruleSet.getQueryTemplate().getQueryStringTemplate();
        String query = solrQueryBuilder.buildQuery(queryTemplate, record2);
        Assert.assertEquals(query, "phone:4025550199"); 
    }
    
    @Test    
    public void CompanyAddressPostalCodeRuleSet()  {
        InfoconnectRecord record1 = createBusinessRecord();
        InfoconnectRecord record2 = createBusinessRecord2();
        ruleSet = (MatchRecordScoringRuleSet) context.getBean("companyAddressPostalCodeRuleSet");
        String queryTemplate = ruleSet.getQueryTemplate().getQueryStringTemplate();
        String query = solrQueryBuilder.buildQuery(queryTemplate, record2);
        // For the second record the business name comes out as business_name_word with each word
        // at ~1, ctr spelled center and the word at absent; the fallback joins the same three
        // words with underscores.
        Assert.assertEquals(query, "(zipcode:68025~1 AND zipcode:680* AND ((address_type:0 AND street_name:23rd~2) OR (address_type:1 AND street_name:23rd AND house_num:1700~1)) AND business_name_word:(vision~1 center~1 walmart~1)) OR (zipcode:68025 AND business_name:vision_center_walmart)"); 
        // The same template string serves a second record; here each business word gets ~2 instead
        // of ~1.
        query = solrQueryBuilder.buildQuery(queryTemplate, record1);
        Assert.assertEquals(query, "(zipcode:68523~1 AND zipcode:685* AND ((address_type:0 AND street_name:ridgewood~2) OR (address_type:1 AND street_name:ridgewood AND house_num:1500~1)) AND business_name_word:(greenscapes~2 landscape~2)) OR (zipcode:68523 AND business_name:greenscapes_landscape)");
    }
    
    @Test    
    public void CompanyNameAddressCityStateRuleSet()  {
    	InfoconnectRecord record1 = createBusinessRecord();
        InfoconnectRecord record2 = createBusinessRecord2();
        ruleSet = (MatchRecordScoringRuleSet) context.getBean("companyNameAddressCityStateRuleSet");
        String queryTemplate = ruleSet.getQueryTemplate().getQueryStringTemplate();
        String query = solrQueryBuilder.buildQuery(queryTemplate, record2);
        // In the fuzzy branch the address block must match and then either the full person-name
        // group or the fuzzy business words; the fallback takes exact city with either last name
        // at ~1 or the joined business name.
        Assert.assertEquals(query, "state:ne AND ((city:fremont~2 AND ((address_type:0 AND street_name:23rd~2) OR (address_type:1 AND street_name:23rd AND house_num:1700~1)) AND ((last_name:varlow~2 AND first_name:(patty~2 OR p OR marnie OR mart OR martha OR marty OR mat OR mathilda OR mattie OR paddy OR padriac OR pat OR patience OR paton OR patrica OR patrice OR patricia OR patrick OR patsie OR patsy OR patti OR pattie OR tillie OR tricia OR trish OR trisha OR trixie)) OR business_name_word:(vision~1 center~1 walmart~1))) OR (city:fremont AND (last_name:varlow~1 OR business_name:vision_center_walmart)))"); 
        query = solrQueryBuilder.buildQuery(queryTemplate, record1);
        // Here the fallback last name has no edit distance while the second record's had ~1, so
        // with one template the fuzziness differs by record.
        Assert.assertEquals(query, "state:ne AND ((city:lincoln~2 AND ((address_type:0 AND street_name:ridgewood~2) OR (address_type:1 AND street_name:ridgewood AND house_num:1500~1)) AND ((last_name:tovek~2 AND first_name:(steve~2 OR s OR esteban OR stefan OR stefano OR stefen OR step OR stephan OR stephen OR stevan OR steven OR stevenson OR stevie)) OR business_name_word:(greenscapes~2 landscape~2))) OR (city:lincoln AND (last_name:tovek OR business_name:greenscapes_landscape)))");
    }
    
    @Test    
    public void CompanyNamePhoneAddressPostalCodeRuleSet()  {
    	InfoconnectRecord record1 = createBusinessRecord();
        InfoconnectRecord record2 = createBusinessRecord2();
        ruleSet = (MatchRecordScoringRuleSet) context.getBean("companyNamePhoneAddressPostalCodeRuleSet");
        String queryTemplate = ruleSet.getQueryTemplate().getQueryStringTemplate();
        String query = solrQueryBuilder.buildQuery(queryTemplate, record2);
        // Phone is a top-level OR alternative ahead of both postal code branches, and the address
        // block is grouped in extra parentheses with the name-or-business group.
        Assert.assertEquals(query, "phone:4025550199 OR (zipcode:68025~1 AND zipcode:680* AND (((address_type:0 AND street_name:23rd~2) OR (address_type:1 AND street_name:23rd AND house_num:1700~1)) AND ((last_name:varlow~2 AND first_name:(patty~2 OR p OR marnie OR mart OR martha OR marty OR mat OR mathilda OR mattie OR paddy OR padriac OR pat OR patience OR paton OR patrica OR patrice OR patricia OR patrick OR patsie OR patsy OR patti OR pattie OR tillie OR tricia OR trish OR trisha OR trixie)) OR business_name_word:(vision~1 center~1 walmart~1)))) OR (zipcode:68025 AND (last_name:varlow~1 OR business_name:vision_center_walmart))"); 
        query = solrQueryBuilder.buildQuery(queryTemplate, record1);
        // Same template with the first record; the structure is unchanged and only values and edit
        // distances differ.
        Assert.assertEquals(query, "phone:4025550100 OR (zipcode:68523~1 AND zipcode:685* AND (((address_type:0 AND street_name:ridgewood~2) OR (address_type:1 AND street_name:ridgewood AND house_num:1500~1)) AND ((last_name:tovek~2 AND first_name:(steve~2 OR s OR esteban OR stefan OR stefano OR stefen OR step OR stephan OR stephen OR stevan OR steven OR stevenson OR stevie)) OR business_name_word:(greenscapes~2 landscape~2)))) OR (zipcode:68523 AND (last_name:tovek OR business_name:greenscapes_landscape))");
    }
    
    @Test    
    public void CompanyPostalCodeRuleSet()  {
    	InfoconnectRecord record1 = createBusinessRecord();
        InfoconnectRecord record2 = createBusinessRecord2();
        ruleSet = (MatchRecordScoringRuleSet) context.getBean("companyPostalCodeRuleSet");
        String queryTemplate = ruleSet.getQueryTemplate().getQueryStringTemplate();
        String query = solrQueryBuilder.buildQuery(queryTemplate, record2);
        // Business-only postal code form: no address or person clauses, just fuzzy business words
        // with postal code and prefix, or exact postal code with the joined name.
        Assert.assertEquals(query, "(zipcode:68025~1 AND zipcode:680* AND business_name_word:(vision~1 center~1 walmart~1)) OR (zipcode:68025 AND business_name:vision_center_walmart)"); 
        query = solrQueryBuilder.buildQuery(queryTemplate, record1);
        Assert.assertEquals(query, "(zipcode:68523~1 AND zipcode:685* AND business_name_word:(greenscapes~2 landscape~2)) OR (zipcode:68523 AND business_name:greenscapes_landscape)");
    }
    
    @Test    
    public void CompanyAddressCityStateRuleSet()  {
        InfoconnectRecord record1 = createBusinessRecord();
        InfoconnectRecord record2 = createBusinessRecord2();
        ruleSet = (MatchRecordScoringRuleSet) context.getBean("companyAddressCityStateRuleSet");
        String queryTemplate = ruleSet.getQueryTemplate().getQueryStringTemplate();
        String query = solrQueryBuilder.buildQuery(queryTemplate, record2);
        // The address city/state form with business words: city ~2 and address block in the fuzzy
        // branch, exact city and joined name in the fallback.
        Assert.assertEquals(query, "state:ne AND ((city:fremont~2 AND ((address_type:0 AND street_name:23rd~2) OR (address_type:1 AND street_name:23rd AND house_num:1700~1)) AND business_name_word:(vision~1 center~1 walmart~1)) OR (city:fremont AND business_name:vision_center_walmart))"); 
        query = solrQueryBuilder.buildQuery(queryTemplate, record1);
        Assert.assertEquals(query, "state:ne AND ((city:lincoln~2 AND ((address_type:0 AND street_name:ridgewood~2) OR (address_type:1 AND street_name:ridgewood AND house_num:1500~1)) AND business_name_word:(greenscapes~2 landscape~2)) OR (city:lincoln AND business_name:greenscapes_landscape))");
    }
    
    @Test    
    public void CompanyCityStateRuleSet()  {
        InfoconnectRecord record1 = createBusinessRecord();
        InfoconnectRecord record2 = createBusinessRecord2();
        ruleSet = (MatchRecordScoringRuleSet) context.getBean("companyCityStateRuleSet");
        String queryTemplate = ruleSet.getQueryTemplate().getQueryStringTemplate();
        String query = solrQueryBuilder.buildQuery(queryTemplate, record2);
        // Smallest company city/state form: state required, then fuzzy city with business words or
        // exact city with the joined business name.
        Assert.assertEquals(query, "state:ne AND ((city:fremont~2 AND business_name_word:(vision~1 center~1 walmart~1)) OR (city:fremont AND business_name:vision_center_walmart))"); 
        query = solrQueryBuilder.buildQuery(queryTemplate, record1);
        Assert.assertEquals(query, "state:ne AND ((city:lincoln~2 AND business_name_word:(greenscapes~2 landscape~2)) OR (city:lincoln AND business_name:greenscapes_landscape))");
    }
    
    @Test    
    public void CompanyPhoneCityStateRuleSet()  {
        InfoconnectRecord record1 = createBusinessRecord();
        InfoconnectRecord record2 = createBusinessRecord2();
        ruleSet = (MatchRecordScoringRuleSet) context.getBean("companyPhoneCityStateRuleSet");
        String queryTemplate = ruleSet.getQueryTemplate().getQueryStringTemplate();
        String query = solrQueryBuilder.buildQuery(queryTemplate, record2);
        // Phone is ORed with the whole parenthesized state expression, so the state clause does
        // not constrain the phone alternative.
        Assert.assertEquals(query, "phone:4025550199 OR (state:ne AND ((city:fremont~2 AND business_name_word:(vision~1 center~1 walmart~1)) OR (city:fremont AND business_name:vision_center_walmart)))"); 
        query = solrQueryBuilder.buildQuery(queryTemplate, record1);
        Assert.assertEquals(query, "phone:4025550100 OR (state:ne AND ((city:lincoln~2 AND business_name_word:(greenscapes~2 landscape~2)) OR (city:lincoln AND business_name:greenscapes_landscape)))"); 
    }
    
    @Test    
    public void CompanyPhonePostalCodeRuleSet()  {
        InfoconnectRecord record1 = createBusinessRecord();
        InfoconnectRecord record2 = createBusinessRecord2();
        ruleSet = (MatchRecordScoringRuleSet) context.getBean("companyPhonePostalCodeRuleSet");
        String queryTemplate = ruleSet.getQueryTemplate().getQueryStringTemplate();
        String query = solrQueryBuilder.buildQuery(queryTemplate, record2);
        // Unlike the city/state variant, phone and both postal code branches sit as three OR
        // alternatives at one level without extra grouping.
        Assert.assertEquals(query, "phone:4025550199 OR (zipcode:68025~1 AND zipcode:680* AND business_name_word:(vision~1 center~1 walmart~1)) OR (zipcode:68025 AND business_name:vision_center_walmart)"); 
        query = solrQueryBuilder.buildQuery(queryTemplate, record1);
        Assert.assertEquals(query, "phone:4025550100 OR (zipcode:68523~1 AND zipcode:685* AND business_name_word:(greenscapes~2 landscape~2)) OR (zipcode:68523 AND business_name:greenscapes_landscape)"); 
    }
    
    @Test    
    public void buildQueryBusiness() {
        InfoconnectRecord record2 = createBusinessRecord2();
        // Only this company phone result is compared; the lookups below only check that each bean
        // exists and casts.
        ruleSet = (MatchRecordScoringRuleSet) context.getBean("companyPhoneRuleSet");
        String queryTemplate = ruleSet.getQueryTemplate().getQueryStringTemplate();
        String query = solrQueryBuilder.buildQuery(queryTemplate, record2);
        Assert.assertEquals(query, "phone:4025550199"); 
        
        ruleSet = (MatchRecordScoringRuleSet) context.getBean("companyPhoneAddressCityStateRuleSet");
        ruleSet = (MatchRecordScoringRuleSet) context.getBean("companyPhoneAddressPostalCodeRuleSet");
        ruleSet = (MatchRecordScoringRuleSet) context.getBean("companyNameCityStateRuleSet");
        ruleSet = (MatchRecordScoringRuleSet) context.getBean("companyNamePhoneCityStateRuleSet");
        ruleSet = (MatchRecordScoringRuleSet) context.getBean("companyNamePhoneAddressCityStateRuleSet");
        ruleSet = (MatchRecordScoringRuleSet) context.getBean("companyNamePostalCodeRuleSet");
        ruleSet = (MatchRecordScoringRuleSet) context.getBean("companyNamePhonePostalCodeRuleSet");
        ruleSet = (MatchRecordScoringRuleSet) context.getBean("companyNameAddressPostalCodeRuleSet");
        ruleSet = (MatchRecordScoringRuleSet) context.getBean("companyNamePhoneRuleSet");

    }


    /**
     * First sample record; it sets no geolocation or radius, and its pre-directional, suffix, job
     * title and business ID never appear in the expected strings of this class.
     */
    private static InfoconnectRecord createBusinessRecord() {
        InfoconnectRecordAdapter source = new InfoconnectRecordAdapter();
        source.setBusinessID("974889503");
        source.setBusinessName("greenscapes landscape");
        source.setFirstName("steve");
        source.setLastName("tovek");
        source.setJobTitle("owner");
        source.setPhone("4025550100");
        // Appears only as house_num:1500~1 in the address type 1 alternative.
        source.setStreetNumber("1500");
        source.setPreDirectional("w");
        source.setStreetName("ridgewood");
        source.setStreetSuffix("blvd");
        // Expected as 68523~1 and the prefix 685* from its first three digits in the fuzzy branch,
        // and as exact 68523 in the fallback.
        source.setPostalCode("68523");
        source.setCity("lincoln");
        source.setStateProvince("ne");
        // Although this is 0, the expected queries still contain both the address_type:0 and
        // address_type:1 alternatives.
        source.setAddressType("0");
        return source.getAdaptee();
    }
    
    /**
     * Same values as the record built in the geo test, except that no geolocation or radius is
     * set.
     */
    private static InfoconnectRecord createBusinessRecord2() {
        InfoconnectRecordAdapter source = new InfoconnectRecordAdapter();
        source.setBusinessID("409218009");
        // Four words here; expected strings keep three, with ctr shown as center.
        source.setBusinessName("vision ctr at walmart");
        source.setFirstName("patty");
        source.setLastName("varlow");
        source.setJobTitle("site manager");
        source.setPhone("4025550199");
        source.setStreetNumber("1700");
        source.setPreDirectional("e");
        source.setStreetName("23rd");
        source.setStreetSuffix("st");
        // Expected as 68025~1 with prefix 680* in fuzzy branches and as exact 68025 in fallbacks.
        source.setPostalCode("68025");
        source.setCity("fremont");
        source.setStateProvince("ne");
        source.setAddressType("0");
        return source.getAdaptee();
    }
}
