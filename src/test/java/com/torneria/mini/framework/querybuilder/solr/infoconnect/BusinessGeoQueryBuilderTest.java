/*
 * Checks that MatchQueryBuilderImpl turns a rule set bean from geo_match_test_rules.xml plus one
 * business record into an exact Solr query string that ends in a geofilt clause. Each test builds
 * a fresh record, looks up a rule set by bean name into the shared ruleSet field, builds a
 * SolrQuery and compares its main query text. The Spring context is opened once before the tests
 * and closed after them, so every lookup depends on that order.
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

public class BusinessGeoQueryBuilderTest {

	/**
	 * One builder instance serves all tests; each call receives its rule set and record as
	 * arguments.
	 */
	private final MatchQueryBuilderImpl solrQueryBuilder = new MatchQueryBuilderImpl();
	private ApplicationContext context;
	/**
	 * Overwritten by each test just before use, so its value only matters inside the test that set
	 * it.
	 */
	private MatchRecordScoringRuleSet ruleSet;

	@BeforeClass
	public void beforeClass() {
		// TestNG runs this once before any test method of the class, so the bean definitions load
		// a single time for all three tests.
		context = new ClassPathXmlApplicationContext("geo_match_test_rules.xml");

	}

	/**
	 * The cast is needed because the ApplicationContext interface itself has no close method.
	 */
	@AfterClass
	public void afterClass() {
		((ClassPathXmlApplicationContext) context).close();
	}
	
	@Test
	public void buildQueryWithRadius() {
		InfoconnectRecord record = createBusinessRecord();
		this.ruleSet = (MatchRecordScoringRuleSet) context.getBean("nameGeolocationRuleSetWithRadius");
		SolrQuery sq = solrQueryBuilder.buildQuery(ruleSet, record);
		String query = sq.getQuery();
		// Expected form: last name with edit distance 1, then the fuzzy first name ORed with its
		// list of variants, then a geofilt whose pt is the record's geolocation 10,21 and whose
		// d=30 equals the record's geoRadius.
		Assert.assertEquals(query,"last_name:varlow~1 AND first_name:(patty~1 OR p OR marnie OR mart OR martha OR marty OR mat OR mathilda OR mattie OR paddy OR padriac OR pat OR patience OR paton OR patrica OR patrice OR patricia OR patrick OR patsie OR patsy OR patti OR pattie OR tillie OR tricia OR trish OR trisha OR trixie) AND {!geofilt sfield=geolocation pt=10,21 d=30}");	
	}
	
	@Test
	public void buildQueryWithoutRadius() {
		InfoconnectRecord record = createBusinessRecord();
		this.ruleSet = (MatchRecordScoringRuleSet) context.getBean("nameGeolocationRuleSet");
		SolrQuery sq = solrQueryBuilder.buildQuery(ruleSet, record);
		String query = sq.getQuery();
		// Same record, still with geoRadius 30, yet this rule set is expected to give d=48.28, so
		// here the distance does not come from the record's radius.
		Assert.assertEquals(query,"last_name:varlow~1 AND first_name:(patty~1 OR p OR marnie OR mart OR martha OR marty OR mat OR mathilda OR mattie OR paddy OR padriac OR pat OR patience OR paton OR patrica OR patrice OR patricia OR patrick OR patsie OR patsy OR patti OR pattie OR tillie OR tricia OR trish OR trisha OR trixie) AND {!geofilt sfield=geolocation pt=10,21 d=48.28}");	
	}
	
	@Test
	public void buildQueryCompanyWithRadius() {
		InfoconnectRecord record = createBusinessRecord();
		this.ruleSet = (MatchRecordScoringRuleSet) context.getBean("nameCompanyGeolocationRuleSetWithRadius");
		SolrQuery sq = solrQueryBuilder.buildQuery(ruleSet, record);
		String query = sq.getQuery();
		// The state is required; then either fuzzy city with the person-name group or the three
		// business words at ~1 or their initials as business_name_abbre, or exact city with exact
		// last name or the underscore-joined business name; the same geofilt as the radius test
		// follows.
		Assert.assertEquals(query,"state:ne AND ((city:fremont~1 AND ((last_name:varlow~1 AND first_name:(patty~1 OR p OR marnie OR mart OR martha OR marty OR mat OR mathilda OR mattie OR paddy OR padriac OR pat OR patience OR paton OR patrica OR patrice OR patricia OR patrick OR patsie OR patsy OR patti OR pattie OR tillie OR tricia OR trish OR trisha OR trixie)) OR (business_name_word:(vision~1 center~1 walmart~1) OR business_name_abbre:vcw))) OR (city:fremont~1 AND (last_name:varlow OR business_name:vision_center_walmart))) AND {!geofilt sfield=geolocation pt=10,21 d=30}");
	}

	/**
	 * Job title, phone, street, postal code and business ID never appear in any expected query of
	 * this class.
	 */
	private static InfoconnectRecord createBusinessRecord() {
		InfoconnectRecordAdapter source = new InfoconnectRecordAdapter();
		source.setBusinessID("409218009");
		source.setBusinessName("vision ctr at walmart");
		source.setFirstName("patty");
		source.setLastName("varlow");
		source.setJobTitle("site manager");
		source.setPhone("4025550199");
		source.setStreetNumber("1700");
		source.setPreDirectional("e");
		source.setStreetName("23rd");
		source.setStreetSuffix("st");
		source.setPostalCode("68025");
		source.setCity("fremont");
		source.setStateProvince("ne");
		source.setAddressType("0");
		// Copied unchanged into the geofilt pt parameter in all three expected queries.
		source.setGeolocation("10,21");
		source.setGeoRadius("30");
		return source.getAdaptee();
	}

}
