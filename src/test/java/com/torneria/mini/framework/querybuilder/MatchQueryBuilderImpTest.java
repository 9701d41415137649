/*
 * Exercises MatchQueryBuilderImpl and QueryTemplateImpl. A rule set carrying a template loaded
 * from the Spring file query_build_test_rules.xml is turned into a SolrQuery for a sample record.
 * The expected strings show each placeholder, such as %PHONE% or %V_CITY%, replaced by a clause
 * built from the record's fields. The builder and the two records are created once per class,
 * while the Spring context and both templates are rebuilt before every test method and closed
 * after it. That per-method reload lets the setter tests change qTemplate without affecting the
 * getter and build tests, whatever order TestNG runs them in.
 */
package com.torneria.mini.framework.querybuilder;

import com.torneria.mini.framework.data.record.solr.InfoconnectRecordAdapter;
import com.torneria.mini.framework.data.scoringrule.QueryTemplateImpl;
import com.torneria.mini.framework.data.scoringrule.match.MatchRecordScoringRuleSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.solr.client.solrj.SolrQuery;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.testng.Assert;
import org.testng.annotations.AfterMethod;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.BeforeMethod;
import org.testng.annotations.Test;

public class MatchQueryBuilderImpTest {
	
	/**
	 * Reloaded in beforeMethod and closed in afterMethod, so each test sees freshly created
	 * template beans.
	 */
	private ApplicationContext context;
	/**
	 * One builder shared by all tests; each build test hands it a new rule set.
	 */
	private MatchQueryBuilderImpl qb;
	
	private InfoconnectRecordAdapter source;
	private InfoconnectRecordAdapter source2;
	private QueryTemplateImpl qTemplate;
	private QueryTemplateImpl qTemplate2;
	
	@BeforeClass
	public void beforeClass(){
		
		// The records are built once here because no test calls a setter on them; only the
		// templates change between tests.
		source = createBusinessRecord();
		source2 = createCusumerRecord();
		qb = new MatchQueryBuilderImpl();
	}
	
	@BeforeMethod
	public void beforeMethod() {
		// A new context per method yields new template beans, so values changed by
		// setFuzzySettings, setQueryFilterStringTemplates or setQueryStringTemplate do not carry
		// into the next test.
		context = new ClassPathXmlApplicationContext("query_build_test_rules.xml");
		
		qTemplate = (QueryTemplateImpl) context.getBean("searchQueryTemplate");
		qTemplate2 = (QueryTemplateImpl) context.getBean("searchQueryTemplate2");
	}

	/**
	 * Closes each per-method context; the cast is needed because the ApplicationContext interface
	 * has no close method.
	 */
	@AfterMethod
	public void afterMethod() {
		((ClassPathXmlApplicationContext) context).close();
	}
	
	/**
	 * Business record against qTemplate: the phone becomes an exact term, and the city and last
	 * name get wildcard and fuzzy variants. For example, "jacksonv*" keeps the first eight letters
	 * of "jacksonville", "*sonville" keeps the last eight, and "jacksonville~2" is added. The
	 * first name "carolyn" expands to "carolyn~1", its initial "c" and a list of related given
	 * names.
	 */
	@Test
	public void buildQueryInfoconnectRecord() {
		MatchRecordScoringRuleSet mrs = new MatchRecordScoringRuleSet();
		mrs.setQueryTemplate(qTemplate);
		
		SolrQuery query = qb.buildQuery(mrs, source.getAdaptee());
		String queryString = query.getQuery();
		
		Assert.assertEquals(queryString, 
				"phone:5555550123 OR (state:fl AND city:((jacksonv* OR *sonville) OR jacksonville~2) AND last_name:((hollande* OR *ollander) OR hollander~2) AND first_name:(carolyn~1 OR c OR caddie OR carey OR cari OR carla OR carleen OR carlen OR carlene OR carley OR carlin OR carlina OR carline OR carly OR carlyn OR carlynn OR carol OR carole OR carolee OR carolene OR carolin OR carolina OR caroline OR carolynn OR carri OR carrie OR carrol OR carroll OR carry OR cary OR caryl OR cassie OR karel OR kari OR karol OR karolina OR karoline OR lena OR lynn))"); 
		
		// The template's single geofilt filter gets %GEO% and %GEO_R% filled from the record's
		// geolocation and geoRadius values exactly as they were set.
		String[] queryFilterStrings = query.getFilterQueries();
		Assert.assertEquals(queryFilterStrings.length, 1);
		Assert.assertEquals(queryFilterStrings[0],"{!geofilt cache=false cost=100 sfield=geolocation pt=030.300000,081.600000 d=48.28}");
	}

	/**
	 * Consumer record against qTemplate2: the space in "red fern" becomes an underscore in
	 * "red_fern", the house number "1200" is matched as "1200~1", and "will" expands to "will~1",
	 * "w" and related given names.
	 */
	@Test
	public void buildQueryInfoconnectRecord2() {
		MatchRecordScoringRuleSet mrs = new MatchRecordScoringRuleSet();
		mrs.setQueryTemplate(qTemplate2);
		
		SolrQuery query = qb.buildQuery(mrs, source2.getAdaptee());
		String queryString = query.getQuery();
		Assert.assertEquals(queryString, "state:mi AND city:gaylord~1 AND ((address_type:0 AND street_name:red_fern~2) OR (address_type:1 AND street_name:red_fern~2 AND house_num:1200~1)) AND last_name:tarby~1 AND first_name:(will~1 OR w OR bill OR billie OR billy OR bud OR wilbert OR wilbur OR wilburt OR wilhelm OR willem OR willi OR william OR willie OR willis OR willy OR wilmer OR wm)"); 
	}
	
	/**
	 * Reads the fuzzy settings as loaded from the Spring file: one four-element array per
	 * placeholder key.
	 */
	@Test
	public void getFuzzySettings() {
		Map<String,int[]> fuzzySettings = qTemplate.getFuzzySettings();
		
		Assert.assertEquals(fuzzySettings.size(), 2);
		
		int[] v_city = fuzzySettings.get("%V_CITY%");
		Assert.assertEquals(v_city.length, 4);
		Assert.assertEquals(v_city[0], 8);
		Assert.assertEquals(v_city[1], 8);
		Assert.assertEquals(v_city[2], 4);
		Assert.assertEquals(v_city[3], 8);
		
		int[] v_name = fuzzySettings.get("%V_NAME%");
		Assert.assertEquals(v_name.length, 4);
		Assert.assertEquals(v_name[0], 8);
		Assert.assertEquals(v_name[1], 8);
		Assert.assertEquals(v_name[2], 4);
		Assert.assertEquals(v_name[3], 8);
	}
	

	/**
	 * The loaded template holds one filter template, whose %GEO% and %GEO_R% placeholders are the
	 * ones filled in buildQueryInfoconnectRecord.
	 */
	@Test
	public void getQueryFilterTemplates() {
		List<String> queryTemplates = qTemplate.getQueryFilterStringTemplates();
		
		Assert.assertEquals(queryTemplates.size(), 1);
		Assert.assertEquals(queryTemplates.get(0), "{!geofilt cache=false cost=100 sfield=geolocation pt=%GEO% d=%GEO_R%}","Wrong query filter template");
	}
	
	/**
	 * The loaded query template whose placeholders become the clauses expected in
	 * buildQueryInfoconnectRecord.
	 */
	@Test
	public void getQueryTemplate() {
		String queryTemplate = qTemplate.getQueryStringTemplate();
		
		Assert.assertEquals(queryTemplate, "%PHONE% OR (%STATE% AND %V_CITY% AND %V_NAME%)","Wrong query template");
	}

	/**
	 * Checks the loaded values first, then replaces the whole map with a locally built one and
	 * expects the new arrays back; the opening check holds only because beforeMethod reloaded the
	 * template.
	 */
	@Test
	public void setFuzzySettings() {
		Map<String,int[]> fuzzySettingsT = new HashMap<String,int[]>();
		int[] v_cityT = { 7,7,1,3 };
		fuzzySettingsT.put("%V_CITY%", v_cityT);
		
		int[] v_nameT = { 7,7,2,4};
		fuzzySettingsT.put("%V_NAME%", v_nameT);
		
		Map<String,int[]> fuzzySettings = qTemplate.getFuzzySettings();
		
		Assert.assertEquals(fuzzySettings.size(), 2);
		
		int[] v_city = fuzzySettings.get("%V_CITY%");
		Assert.assertEquals(v_city.length, 4);
		Assert.assertEquals(v_city[0], 8);
		Assert.assertEquals(v_city[1], 8);
		Assert.assertEquals(v_city[2], 4);
		Assert.assertEquals(v_city[3], 8);
		
		int[] v_name = fuzzySettings.get("%V_NAME%");
		Assert.assertEquals(v_name.length, 4);
		Assert.assertEquals(v_name[0], 8);
		Assert.assertEquals(v_name[1], 8);
		Assert.assertEquals(v_name[2], 4);
		Assert.assertEquals(v_name[3], 8);
		
		qTemplate.setFuzzySettings(fuzzySettingsT);
		
		fuzzySettings = qTemplate.getFuzzySettings();
		
		Assert.assertEquals(fuzzySettings.size(), 2);
		
		v_city = fuzzySettings.get("%V_CITY%");
		Assert.assertEquals(v_city.length, 4);
		Assert.assertEquals(v_city[0], 7);
		Assert.assertEquals(v_city[1], 7);
		Assert.assertEquals(v_city[2], 1);
		Assert.assertEquals(v_city[3], 3);
		
		v_name = fuzzySettings.get("%V_NAME%");
		Assert.assertEquals(v_name.length, 4);
		Assert.assertEquals(v_name[0], 7);
		Assert.assertEquals(v_name[1], 7);
		Assert.assertEquals(v_name[2], 2);
		Assert.assertEquals(v_name[3], 4);
	}

	/**
	 * Same pattern for filter templates: the loaded list of one is replaced outright by a list of
	 * two, in insertion order.
	 */
	@Test
	public void setQueryFilterTemplates() {
		List<String> queryTemplatesT = new ArrayList<String>();
		queryTemplatesT.add("%TEST1%");
		queryTemplatesT.add("%TEST2%");
		
		List<String> queryTemplates = qTemplate.getQueryFilterStringTemplates();
		
		Assert.assertEquals(queryTemplates.size(), 1);
		Assert.assertEquals(queryTemplates.get(0), "{!geofilt cache=false cost=100 sfield=geolocation pt=%GEO% d=%GEO_R%}","Wrong query filter template");
		
		qTemplate.setQueryFilterStringTemplates(queryTemplatesT);
		
		queryTemplates = qTemplate.getQueryFilterStringTemplates();
		
		Assert.assertEquals(queryTemplates.size(), 2);
		Assert.assertEquals(queryTemplates.get(0), "%TEST1%");
		Assert.assertEquals(queryTemplates.get(1), "%TEST2%");
		
	}

	/**
	 * Same pattern for the query string template, replaced by a bare placeholder.
	 */
	@Test
	public void setQueryTemplate() {
		String queryTemplateT = "%TEST%";
		
		String queryTemplate = qTemplate.getQueryStringTemplate();
		
		Assert.assertEquals(queryTemplate, "%PHONE% OR (%STATE% AND %V_CITY% AND %V_NAME%)","Wrong query template");
		
		qTemplate.setQueryStringTemplate(queryTemplateT);
		
		queryTemplate = qTemplate.getQueryStringTemplate();
		
		Assert.assertEquals(queryTemplate, "%TEST%","Wrong query template");
	}
	
	/**
	 * Sample business record whose phone, state, city, names, geolocation and radius all appear in
	 * the expected query and filter of buildQueryInfoconnectRecord.
	 */
	private InfoconnectRecordAdapter createBusinessRecord(){
		InfoconnectRecordAdapter source = new InfoconnectRecordAdapter();
		
		source.setBusinessID("100000001");
		source.setBusinessName("hollander counseling svc pa");
		source.setFirstName("carolyn");
		source.setLastName("hollander");
		source.setJobTitle("owner");
		source.setPhone("5555550123");
		source.setStreetNumber("100");
		source.setPreDirectional("");
		source.setStreetName("maple grove");
		source.setStreetSuffix("ct");
		source.setPostalCode("32225");
		source.setCity("jacksonville");
		source.setStateProvince("fl");
		source.setAddressType("0");
		source.setGeolocation("030.300000,081.600000");
		source.setGeoRadius("48.28");
		
		return source;
	}

	/**
	 * Sample consumer record with no phone or geolocation set; its state, city, street name, house
	 * number and names appear in the expected query of buildQueryInfoconnectRecord2.
	 */
	private InfoconnectRecordAdapter createCusumerRecord(){
		InfoconnectRecordAdapter source = new InfoconnectRecordAdapter();
		
		source.setFirstName("will");
		source.setLastName("tarby");
		source.setStreetNumber("1200");
		source.setPreDirectional("");
		source.setStreetName("red fern");
		source.setStreetSuffix("rd");
		source.setCity("gaylord");
		source.setStateProvince("mi");
		source.setAddressType("0");
		
		return source;
	}
}
