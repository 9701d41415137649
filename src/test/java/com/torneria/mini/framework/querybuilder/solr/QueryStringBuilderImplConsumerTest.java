/*
 * Checks the Solr query text that MatchQueryBuilderImpl produces for each named consumer rule set
 * against fixed mock consumer records, with the rule sets loaded as beans from a Spring XML
 * context. One context and one builder are created before all tests and shared by them. Each test
 * fetches one rule set, calls buildQuery with a record and compares getQuery() character for
 * character with an expected string. The geo variants also check that the first filter query is a
 * geofilt built from the record's point and distance, and that this filter stays out of the main
 * query. Because the comparison is exact, any change to clause order, spacing, grouping or fuzzy
 * distance breaks these tests.
 */
package com.torneria.mini.framework.querybuilder.solr;

import com.torneria.mini.framework.data.record.solr.InfoconnectRecord;
import com.torneria.mini.framework.data.scoringrule.match.MatchRecordScoringRuleSet;
import com.torneria.mini.framework.data.scoringrule.match.infoconnect.record.InfoconnectConsumerRecordGeoMock;
import com.torneria.mini.framework.querybuilder.MatchQueryBuilderImpl;

import org.apache.solr.client.solrj.SolrQuery;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.testng.Assert;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

public class QueryStringBuilderImplConsumerTest {

  /**
   * Holds the rule-set beans for the whole class run: it is opened in beforeClass and closed in
   * afterClass.
   */
  private ApplicationContext context;
  /**
   * Built directly rather than taken from the context, and reused by every test, so no expected
   * string may depend on which test ran before it.
   */
  private MatchQueryBuilderImpl qb;
  /**
   * Full record with phone, house number, street, postal code, city, state, geo point and
   * distance; most tests use it.
   */
  private InfoconnectRecord source;
  /**
   * Sparse record: apart from the two names, the postal code, the address-type value and one other
   * short field, every argument is empty, so clauses for the missing fields must drop out.
   */
  private InfoconnectRecord source2;
  /**
   * Same as source except that the street name carries a trailing s, which switches the street
   * clause to the wildcard form checked in buildQueryAddressCityStateGeoRuleSet2.
   */
  private InfoconnectRecord source3;

  @BeforeClass
  public void beforeClass() {
    // The XML file must define a bean for every id the tests look up; an unknown id makes getBean
    // throw NoSuchBeanDefinitionException before any assertion runs.
    context = new ClassPathXmlApplicationContext("consumer-new-rulesets.xml");
    qb = new MatchQueryBuilderImpl();
    // Arguments are positional. The geo assertions show that the thirteenth value surfaces as
    // address_type:0, the fourteenth as the geofilt pt and the fifteenth as its d.
    source = new InfoconnectConsumerRecordGeoMock(
        "donna",
        "marsh",
        "5555550123",
        "123",
        "e",
        "plantation",
        "pt",
        "ne",
        "2",
        "29625",
        "anderson",
        "sc",
        "0",
        "0034.512345,-00082.712345",
        "48.28");
    source2 = new InfoconnectConsumerRecordGeoMock(
        "louise",
        "blackwood",
        "",
        "",
        "",
        "",
        "",
        "pa",
        "",
        "92363",
        "",
        "",
        "0",
        "",
        "");
    source3 = new InfoconnectConsumerRecordGeoMock(
        "donna",
        "marsh",
        "5555550123",
        "123",
        "e",
        "plantations",
        "pt",
        "ne",
        "2",
        "29625",
        "anderson",
        "sc",
        "0",
        "0034.512345,-00082.712345",
        "48.28");
  }

  /**
   * ApplicationContext declares no close method, so the field is cast back to the concrete type
   * created in beforeClass to release the context.
   */
  @AfterClass
  public void afterClass() {
    ((ClassPathXmlApplicationContext) context).close();
  }

  @Test
  public void buildQueryNameZipCodeRuleSet() {
    MatchRecordScoringRuleSet ruleSet = (MatchRecordScoringRuleSet) context.getBean("namePostalCodeRuleSet");
    String queryString = qb.buildQuery(ruleSet, source2).getQuery();
    // With phone and street empty, no phone or address clause is expected. The nine-letter surname
    // gets edit distance 2, where the five-letter surname of source gets 1 in the other tests. The
    // first name is ORed with its initial and a fixed list of alternate names. The postal part
    // pairs a three-digit prefix wildcard with the full code at distance 1, and the trailing OR
    // group is an exact surname plus exact postal code.
    Assert.assertEquals("(zipcode:(923* AND 92363~1) AND last_name:blackwood~2 AND first_name:(louise~1 OR l OR eliza OR eloisa OR eloise OR heloise OR issie OR lewis OR lois OR lola OR lou OR louie OR louis OR lu OR lulu)) OR (last_name:blackwood AND zipcode:92363)", queryString);
  }

  @Test
  public void buildQueryNamePhoneRuleSet() {
    MatchRecordScoringRuleSet ruleSet = (MatchRecordScoringRuleSet) context.getBean("namePhoneRuleSet");
    String queryString = qb.buildQuery(ruleSet, source).getQuery();
    // For a record that has a phone, the name-and-phone set yields only the phone clause, with no
    // name terms.
    Assert.assertEquals("phone:5555550123", queryString);
  }

  @Test
  public void buildQueryPhoneRuleSet() {
    MatchRecordScoringRuleSet ruleSet = (MatchRecordScoringRuleSet) context.getBean("phoneRuleSet");
    String queryString = qb.buildQuery(ruleSet, source).getQuery();
    // Expects the same string as the name-and-phone set, so for this record the two rule sets
    // cannot be told apart by their query text.
    Assert.assertEquals("phone:5555550123", queryString);
  }

  @Test
  public void buildQueryNameAddressPostalCodeRuleSet() {
    MatchRecordScoringRuleSet ruleSet = (MatchRecordScoringRuleSet) context.getBean("nameAddressPostalCodeRuleSet");
    String queryString = qb.buildQuery(ruleSet, source).getQuery();
    // The address part is itself an OR: the street at distance 2 with address_type:0, or the
    // street at distance 2 with the house number at distance 1. It sits between the postal and
    // name clauses inside the fuzzy group, while the exact fallback group keeps only surname and
    // postal code.
    Assert.assertEquals("(zipcode:(296* AND 29625~1) AND ((address_type:0 AND street_name:plantation~2) OR (street_name:plantation~2 AND house_num:123~1)) AND last_name:marsh~1 AND first_name:(donna~1 OR d OR donella OR donnie OR donny OR madonna)) OR (last_name:marsh AND zipcode:29625)", queryString);
  }

  @Test
  public void buildQueryNamePostalCodeRuleSet() {
    MatchRecordScoringRuleSet ruleSet = (MatchRecordScoringRuleSet) context.getBean("namePostalCodeRuleSet");
    String queryString = qb.buildQuery(ruleSet, source).getQuery();
    Assert.assertEquals("(zipcode:(296* AND 29625~1) AND last_name:marsh~1 AND first_name:(donna~1 OR d OR donella OR donnie OR donny OR madonna)) OR (last_name:marsh AND zipcode:29625)", queryString);
  }

  @Test
  public void buildQueryAddressPostalCodeRuleSet() {
    MatchRecordScoringRuleSet ruleSet = (MatchRecordScoringRuleSet) context.getBean("addressPostalCodeRuleSet");
    String queryString = qb.buildQuery(ruleSet, source).getQuery();
    // With no name there is no OR fallback group. Unlike the name-based sets, there is also no
    // address_type alternative here, so both street and house number are required.
    Assert.assertEquals("zipcode:(296* AND 29625~1) AND street_name:plantation~2 AND house_num:123~1", queryString);
  }

  @Test
  public void buildQueryNameAddressCityStateRuleSet() {
    MatchRecordScoringRuleSet ruleSet = (MatchRecordScoringRuleSet) context.getBean("nameAddressCityStateRuleSet");
    String queryString = qb.buildQuery(ruleSet, source).getQuery();
    // State is an exact term ANDed outside both alternatives, so the fallback group needs only
    // surname and city. City is fuzzy at distance 2 in the main group and exact in the fallback.
    Assert.assertEquals("state:sc AND ((city:anderson~2 AND ((address_type:0 AND street_name:plantation~2) OR (street_name:plantation~2 AND house_num:123~1)) AND last_name:marsh~1 AND first_name:(donna~1 OR d OR donella OR donnie OR donny OR madonna)) OR (last_name:marsh AND city:anderson))", queryString);
  }

  @Test
  public void buildQueryNameCityStateRuleSet() {
    MatchRecordScoringRuleSet ruleSet = (MatchRecordScoringRuleSet) context.getBean("nameCityStateRuleSet");
    String queryString = qb.buildQuery(ruleSet, source).getQuery();
    // Same shape as the name-address-city-state query, with the address alternative removed.
    Assert.assertEquals("state:sc AND ((city:anderson~2 AND last_name:marsh~1 AND first_name:(donna~1 OR d OR donella OR donnie OR donny OR madonna)) OR (last_name:marsh AND city:anderson))", queryString);
  }

  @Test
  public void buildQueryAddressCityStateRuleSet() {
    MatchRecordScoringRuleSet ruleSet = (MatchRecordScoringRuleSet) context.getBean("addressCityStateRuleSet");
    String queryString = qb.buildQuery(ruleSet, source).getQuery();
    // With no name there is no fallback group: city and state lead, followed by the two-way
    // address alternative.
    Assert.assertEquals("city:anderson~2 AND state:sc AND ((address_type:0 AND street_name:plantation~2) OR (street_name:plantation~2 AND house_num:123~1))", queryString);
  }

  @Test
  public void buildQueryPhoneAddressCityStateRuleSet() {
    MatchRecordScoringRuleSet ruleSet = (MatchRecordScoringRuleSet) context.getBean("phoneAddressCityStateRuleSet");
    String queryString = qb.buildQuery(ruleSet, source).getQuery();
    // The phone clause is ORed ahead of the whole address query, so a phone match alone is enough.
    // The rest is wrapped in one group so that the OR binds to it as a unit.
    Assert.assertEquals("phone:5555550123 OR (city:anderson~2 AND state:sc AND ((address_type:0 AND street_name:plantation~2) OR (street_name:plantation~2 AND house_num:123~1)))", queryString);
  }

  @Test
  public void buildQueryPhoneAddressPostalCodeRuleSet() {
    MatchRecordScoringRuleSet ruleSet = (MatchRecordScoringRuleSet) context.getBean("phoneAddressPostalCodeRuleSet");
    String queryString = qb.buildQuery(ruleSet, source).getQuery();
    Assert.assertEquals("phone:5555550123 OR (zipcode:(296* AND 29625~1) AND ((address_type:0 AND street_name:plantation~2) OR (street_name:plantation~2 AND house_num:123~1)))", queryString);
  }

  @Test
  public void buildQueryNamePhoneCityStateRuleSet() {
    MatchRecordScoringRuleSet ruleSet = (MatchRecordScoringRuleSet) context.getBean("namePhoneCityStateRuleSet");
    String queryString = qb.buildQuery(ruleSet, source).getQuery();
    // The name-city-state query, with its own leading state term and fallback, is wrapped as a
    // single group after the phone OR.
    Assert.assertEquals("phone:5555550123 OR (state:sc AND ((city:anderson~2 AND last_name:marsh~1 AND first_name:(donna~1 OR d OR donella OR donnie OR donny OR madonna)) OR (last_name:marsh AND city:anderson)))", queryString);
  }

  @Test
  public void buildQueryNamePhonePostalCodeRuleSet() {
    MatchRecordScoringRuleSet ruleSet = (MatchRecordScoringRuleSet) context.getBean("namePhonePostalCodeRuleSet");
    String queryString = qb.buildQuery(ruleSet, source).getQuery();
    // The group after the phone OR holds both the fuzzy group and the exact fallback, which gives
    // the doubled opening parentheses.
    Assert.assertEquals("phone:5555550123 OR ((zipcode:(296* AND 29625~1) AND last_name:marsh~1 AND first_name:(donna~1 OR d OR donella OR donnie OR donny OR madonna)) OR (last_name:marsh AND zipcode:29625))", queryString);
  }

  @Test
  public void buildQueryNamePhoneAddressCityStateRuleSet() {
    MatchRecordScoringRuleSet ruleSet = (MatchRecordScoringRuleSet) context.getBean("namePhoneAddressCityStateRuleSet");
    String queryString = qb.buildQuery(ruleSet, source).getQuery();
    Assert.assertEquals("phone:5555550123 OR (state:sc AND ((city:anderson~2 AND ((address_type:0 AND street_name:plantation~2) OR (street_name:plantation~2 AND house_num:123~1)) AND last_name:marsh~1 AND first_name:(donna~1 OR d OR donella OR donnie OR donny OR madonna)) OR (last_name:marsh AND city:anderson)))", queryString);
  }

  @Test
  public void buildQueryNamePhoneAddressPostalCodeRuleSet() {
    MatchRecordScoringRuleSet ruleSet = (MatchRecordScoringRuleSet) context.getBean("namePhoneAddressPostalCodeRuleSet");
    String queryString = qb.buildQuery(ruleSet, source).getQuery();
    // Here the fuzzy name-address-postal group and the exact fallback sit at the same level as the
    // phone clause, with no enclosing group. Because the match is exact, that grouping is part of
    // what is tested.
    Assert.assertEquals("phone:5555550123 OR (zipcode:(296* AND 29625~1) AND ((address_type:0 AND street_name:plantation~2) OR (street_name:plantation~2 AND house_num:123~1)) AND last_name:marsh~1 AND first_name:(donna~1 OR d OR donella OR donnie OR donny OR madonna)) OR (last_name:marsh AND zipcode:29625)", queryString);
  }

  @Test
  public void buildQueryNameGeoRuleSet() {
    MatchRecordScoringRuleSet ruleSet = (MatchRecordScoringRuleSet) context.getBean("nameGeoRuleSet");
    // The full SolrQuery is kept because the geo part lives in a filter query, not in the query
    // string.
    SolrQuery sq = qb.buildQuery(ruleSet, source);
    String queryString = sq.getQuery();
    Assert.assertEquals("last_name:marsh~1 AND first_name:(donna~1 OR d OR donella OR donnie OR donny OR madonna)", queryString);
    // Index 0 needs at least one filter query. SolrJ returns null when none was added, so a
    // missing filter makes this line throw rather than fail the assertion.
    String queryFilterString = sq.getFilterQueries()[0];
    // The filter carries the record's point and distance strings verbatim, with caching off and
    // cost 100; sfield names the indexed location field.
    Assert.assertEquals("{!geofilt cache=false cost=100 sfield=geolocation pt=0034.512345,-00082.712345 d=48.28}", queryFilterString);
  }

  @Test
  public void buildQueryNamePhoneGeoRuleSet() {
    MatchRecordScoringRuleSet ruleSet = (MatchRecordScoringRuleSet) context.getBean("namePhoneGeoRuleSet");
    SolrQuery sq = qb.buildQuery(ruleSet, source);
    String queryString = sq.getQuery();
    // With phone plus geo, the query keeps only the phone clause, and the geofilt is still added
    // as a filter.
    Assert.assertEquals("phone:5555550123", queryString);
    String queryFilterString = sq.getFilterQueries()[0];
    Assert.assertEquals("{!geofilt cache=false cost=100 sfield=geolocation pt=0034.512345,-00082.712345 d=48.28}", queryFilterString);
  }

  @Test
  public void buildQueryPhoneGeoRuleSet() {
    MatchRecordScoringRuleSet ruleSet = (MatchRecordScoringRuleSet) context.getBean("phoneGeoRuleSet");
    SolrQuery sq = qb.buildQuery(ruleSet, source);
    String queryString = sq.getQuery();
    Assert.assertEquals("phone:5555550123", queryString);
    String queryFilterString = sq.getFilterQueries()[0];
    Assert.assertEquals("{!geofilt cache=false cost=100 sfield=geolocation pt=0034.512345,-00082.712345 d=48.28}", queryFilterString);
  }

  @Test
  public void buildQueryNameAddressPostalCodeGeoRuleSet() {
    MatchRecordScoringRuleSet ruleSet = (MatchRecordScoringRuleSet) context.getBean("nameAddressPostalCodeGeoRuleSet");
    SolrQuery sq = qb.buildQuery(ruleSet, source);
    String queryString = sq.getQuery();
    // The expected query equals the name-postal one, with no street or house clause, even though
    // this set's name includes address.
    Assert.assertEquals("(zipcode:(296* AND 29625~1) AND last_name:marsh~1 AND first_name:(donna~1 OR d OR donella OR donnie OR donny OR madonna)) OR (last_name:marsh AND zipcode:29625)", queryString);
    String queryFilterString = sq.getFilterQueries()[0];
    Assert.assertEquals("{!geofilt cache=false cost=100 sfield=geolocation pt=0034.512345,-00082.712345 d=48.28}", queryFilterString);
  }

  @Test
  public void buildQueryNamePostalCodeGeoRuleSet() {
    MatchRecordScoringRuleSet ruleSet = (MatchRecordScoringRuleSet) context.getBean("namePostalCodeGeoRuleSet");
    SolrQuery sq = qb.buildQuery(ruleSet, source);
    String queryString = sq.getQuery();
    Assert.assertEquals("(zipcode:(296* AND 29625~1) AND last_name:marsh~1 AND first_name:(donna~1 OR d OR donella OR donnie OR donny OR madonna)) OR (last_name:marsh AND zipcode:29625)", queryString);
    String queryFilterString = sq.getFilterQueries()[0];
    Assert.assertEquals("{!geofilt cache=false cost=100 sfield=geolocation pt=0034.512345,-00082.712345 d=48.28}", queryFilterString);
  }

  @Test
  public void buildQueryAddressPostalCodeGeoRuleSet() {
    MatchRecordScoringRuleSet ruleSet = (MatchRecordScoringRuleSet) context.getBean("addressPostalCodeGeoRuleSet");
    SolrQuery sq = qb.buildQuery(ruleSet, source);
    String queryString = sq.getQuery();
    // Unlike addressPostalCodeRuleSet, the street clause here is the two-way address_type or
    // house-number alternative rather than a required house number.
    Assert.assertEquals("zipcode:(296* AND 29625~1) AND ((address_type:0 AND street_name:plantation~2) OR (street_name:plantation~2 AND house_num:123~1))", queryString);
    String queryFilterString = sq.getFilterQueries()[0];
    Assert.assertEquals("{!geofilt cache=false cost=100 sfield=geolocation pt=0034.512345,-00082.712345 d=48.28}", queryFilterString);
  }

  @Test
  public void buildQueryNameAddressCityStateGeoRuleSet() {
    MatchRecordScoringRuleSet ruleSet = (MatchRecordScoringRuleSet) context.getBean("nameAddressCityStateGeoRuleSet");
    SolrQuery sq = qb.buildQuery(ruleSet, source);
    String queryString = sq.getQuery();
    // Expects the same string as nameCityStateGeoRuleSet; no address alternative appears in it.
    Assert.assertEquals("state:sc AND ((city:anderson~2 AND last_name:marsh~1 AND first_name:(donna~1 OR d OR donella OR donnie OR donny OR madonna)) OR (last_name:marsh AND city:anderson))", queryString);
    String queryFilterString = sq.getFilterQueries()[0];
    Assert.assertEquals("{!geofilt cache=false cost=100 sfield=geolocation pt=0034.512345,-00082.712345 d=48.28}", queryFilterString);
  }

  @Test
  public void buildQueryNameCityStateGeoRuleSet() {
    MatchRecordScoringRuleSet ruleSet = (MatchRecordScoringRuleSet) context.getBean("nameCityStateGeoRuleSet");
    SolrQuery sq = qb.buildQuery(ruleSet, source);
    String queryString = sq.getQuery();
    Assert.assertEquals("state:sc AND ((city:anderson~2 AND last_name:marsh~1 AND first_name:(donna~1 OR d OR donella OR donnie OR donny OR madonna)) OR (last_name:marsh AND city:anderson))", queryString);
    String queryFilterString = sq.getFilterQueries()[0];
    Assert.assertEquals("{!geofilt cache=false cost=100 sfield=geolocation pt=0034.512345,-00082.712345 d=48.28}", queryFilterString);
  }

  @Test
  public void buildQueryAddressCityStateGeoRuleSet() {
    MatchRecordScoringRuleSet ruleSet = (MatchRecordScoringRuleSet) context.getBean("addressCityStateGeoRuleSet");
    SolrQuery sq = qb.buildQuery(ruleSet, source);
    String queryString = sq.getQuery();
    Assert.assertEquals("city:anderson~2 AND state:sc AND ((address_type:0 AND street_name:plantation~2) OR (street_name:plantation~2 AND house_num:123~1))", queryString);
    String queryFilterString = sq.getFilterQueries()[0];
    Assert.assertEquals("{!geofilt cache=false cost=100 sfield=geolocation pt=0034.512345,-00082.712345 d=48.28}", queryFilterString);
  }

  @Test
  public void buildQueryAddressCityStateGeoRuleSet2() {
    MatchRecordScoringRuleSet ruleSet = (MatchRecordScoringRuleSet) context.getBean("addressCityStateGeoRuleSet");
    // Uses source3 so that the street name with a trailing s reaches the builder.
    SolrQuery sq = qb.buildQuery(ruleSet, source3);
    String queryString = sq.getQuery();
    // For a street ending in s, the street term becomes a group of three terms: the name minus its
    // last letter as a prefix wildcard, the name minus its first letter as a suffix wildcard, and
    // the full name at distance 2. For plantations that gives plantation*, *lantations and
    // plantations~2, and the same group appears in both address alternatives.
    Assert.assertEquals("city:anderson~2 AND state:sc AND ((address_type:0 AND street_name:((plantation* OR *lantations) OR plantations~2)) OR (street_name:((plantation* OR *lantations) OR plantations~2) AND house_num:123~1))", queryString);
    String queryFilterString = sq.getFilterQueries()[0];
    Assert.assertEquals("{!geofilt cache=false cost=100 sfield=geolocation pt=0034.512345,-00082.712345 d=48.28}", queryFilterString);
  }

  @Test
  public void buildQueryPhoneAddressCityStateGeoRuleSet() {
    MatchRecordScoringRuleSet ruleSet = (MatchRecordScoringRuleSet) context.getBean("phoneAddressCityStateGeoRuleSet");
    // Also run on source3, so the plural street group appears inside the group that follows the
    // phone OR.
    SolrQuery sq = qb.buildQuery(ruleSet, source3);
    String queryString = sq.getQuery();
    Assert.assertEquals("phone:5555550123 OR (city:anderson~2 AND state:sc AND ((address_type:0 AND street_name:((plantation* OR *lantations) OR plantations~2)) OR (street_name:((plantation* OR *lantations) OR plantations~2) AND house_num:123~1)))", queryString);
    String queryFilterString = sq.getFilterQueries()[0];
    Assert.assertEquals("{!geofilt cache=false cost=100 sfield=geolocation pt=0034.512345,-00082.712345 d=48.28}", queryFilterString);
  }

  @Test
  public void buildQueryPhoneAddressPostalCodeGeoRuleSet() {
    MatchRecordScoringRuleSet ruleSet = (MatchRecordScoringRuleSet) context.getBean("phoneAddressPostalCodeGeoRuleSet");
    SolrQuery sq = qb.buildQuery(ruleSet, source);
    String queryString = sq.getQuery();
    // Same query as the non-geo phone-address-postal set; only the added filter query differs.
    Assert.assertEquals("phone:5555550123 OR (zipcode:(296* AND 29625~1) AND ((address_type:0 AND street_name:plantation~2) OR (street_name:plantation~2 AND house_num:123~1)))", queryString);
    String queryFilterString = sq.getFilterQueries()[0];
    Assert.assertEquals("{!geofilt cache=false cost=100 sfield=geolocation pt=0034.512345,-00082.712345 d=48.28}", queryFilterString);
  }

  @Test
  public void buildQueryNamePhoneCityStateGeoRuleSet() {
    MatchRecordScoringRuleSet ruleSet = (MatchRecordScoringRuleSet) context.getBean("namePhoneCityStateGeoRuleSet");
    SolrQuery sq = qb.buildQuery(ruleSet, source);
    String queryString = sq.getQuery();
    // Matches the non-geo name-phone-city-state string, with the geofilt added as a filter.
    Assert.assertEquals("phone:5555550123 OR (state:sc AND ((city:anderson~2 AND last_name:marsh~1 AND first_name:(donna~1 OR d OR donella OR donnie OR donny OR madonna)) OR (last_name:marsh AND city:anderson)))", queryString);
    String queryFilterString = sq.getFilterQueries()[0];
    Assert.assertEquals("{!geofilt cache=false cost=100 sfield=geolocation pt=0034.512345,-00082.712345 d=48.28}", queryFilterString);
  }

  @Test
  public void buildQueryNamePhonePostalCodeGeoRuleSet() {
    MatchRecordScoringRuleSet ruleSet = (MatchRecordScoringRuleSet) context.getBean("namePhonePostalCodeGeoRuleSet");
    SolrQuery sq = qb.buildQuery(ruleSet, source);
    String queryString = sq.getQuery();
    // Matches the non-geo name-phone-postal string, including the doubled grouping after the phone
    // OR.
    Assert.assertEquals("phone:5555550123 OR ((zipcode:(296* AND 29625~1) AND last_name:marsh~1 AND first_name:(donna~1 OR d OR donella OR donnie OR donny OR madonna)) OR (last_name:marsh AND zipcode:29625))", queryString);
    String queryFilterString = sq.getFilterQueries()[0];
    Assert.assertEquals("{!geofilt cache=false cost=100 sfield=geolocation pt=0034.512345,-00082.712345 d=48.28}", queryFilterString);
  }

  @Test
  public void buildQueryNamePhoneAddressCityStateGeoRuleSet() {
    MatchRecordScoringRuleSet ruleSet = (MatchRecordScoringRuleSet) context.getBean("namePhoneAddressCityStateGeoRuleSet");
    SolrQuery sq = qb.buildQuery(ruleSet, source);
    String queryString = sq.getQuery();
    // The address alternative is absent here too, so the query equals the one for
    // namePhoneCityStateGeoRuleSet.
    Assert.assertEquals("phone:5555550123 OR (state:sc AND ((city:anderson~2 AND last_name:marsh~1 AND first_name:(donna~1 OR d OR donella OR donnie OR donny OR madonna)) OR (last_name:marsh AND city:anderson)))", queryString);
    String queryFilterString = sq.getFilterQueries()[0];
    Assert.assertEquals("{!geofilt cache=false cost=100 sfield=geolocation pt=0034.512345,-00082.712345 d=48.28}", queryFilterString);
  }

  @Test
  public void buildQueryNamePhoneAddressPostalCodeGeoRuleSet() {
    MatchRecordScoringRuleSet ruleSet = (MatchRecordScoringRuleSet) context.getBean("namePhoneAddressPostalCodeGeoRuleSet");
    SolrQuery sq = qb.buildQuery(ruleSet, source);
    String queryString = sq.getQuery();
    // Expects the grouped fallback after the phone OR, as in namePhonePostalCodeGeoRuleSet, unlike
    // the flat grouping in the non-geo name-phone-address-postal test.
    Assert.assertEquals("phone:5555550123 OR ((zipcode:(296* AND 29625~1) AND last_name:marsh~1 AND first_name:(donna~1 OR d OR donella OR donnie OR donny OR madonna)) OR (last_name:marsh AND zipcode:29625))", queryString);
    String queryFilterString = sq.getFilterQueries()[0];
    Assert.assertEquals("{!geofilt cache=false cost=100 sfield=geolocation pt=0034.512345,-00082.712345 d=48.28}", queryFilterString);
  }

}
