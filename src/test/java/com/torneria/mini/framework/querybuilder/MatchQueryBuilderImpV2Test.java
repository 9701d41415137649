/*
 * Checks that MatchQueryBuilderImpl turns a business record plus a named scoring rule set into one
 * exact Solr query string. Three records and one builder are created once and shared by every
 * test, while a fresh Spring context is loaded from business-v2-rulesets.xml before each test and
 * closed after it. Each test looks up a rule set bean by name, passes a record's adaptee to
 * buildQuery and compares getQuery() with a literal. Any change in clause order, spacing,
 * parentheses or fuzzy distance therefore fails. Only the main query text is compared; other
 * parameters on the returned SolrQuery go unchecked.
 */
package com.torneria.mini.framework.querybuilder;

import com.torneria.mini.framework.data.record.solr.InfoconnectRecordAdapter;
import com.torneria.mini.framework.data.scoringrule.match.MatchRecordScoringRuleSet;

import org.apache.solr.client.solrj.SolrQuery;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.testng.Assert;
import org.testng.annotations.AfterMethod;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.BeforeMethod;
import org.testng.annotations.Test;

public class MatchQueryBuilderImpV2Test {

	/**
	 * Typed as the interface, so afterMethod has to cast to reach close(). It is rebuilt for every
	 * test, so each test gets rule set beans from a new context.
	 */
	private ApplicationContext context;
	/**
	 * Created once in beforeClass and reused by every test, so any state buildQuery kept between
	 * calls would make results depend on test order.
	 */
	private MatchQueryBuilderImpl qb;
	
	/**
	 * Full record with business and person names, phone, street address, postal code, city, state
	 * and a geo point with radius. Most tests use it.
	 */
	private InfoconnectRecordAdapter source;
	/**
	 * Shares the business ID of source but has a multi-word name with digits and hyphens, another
	 * phone and address, and no city or state. Only the company-phone and
	 * company-address-postal-code tests use it.
	 */
	private InfoconnectRecordAdapter source2;
	/**
	 * Has no person names, no postal code and no geo fields. It is used only with city/state rule
	 * sets, so it exercises business-name and city handling without name or zip clauses.
	 */
	private InfoconnectRecordAdapter source3;
	
	/**
	 * Builds a new adapter on each call. Its values appear in every expected string that uses
	 * source, so editing one value means updating the literals in those tests.
	 */
	private InfoconnectRecordAdapter createBusinessRecord(){
		InfoconnectRecordAdapter source = new InfoconnectRecordAdapter();
		source.setBusinessID("402282289");
		source.setBusinessName("ibm");
		source.setFirstName("karla");
		source.setLastName("dovel");
		source.setPhone("6147937000");
		source.setStreetNumber("4600");
		source.setStreetName("lakehurst");
		source.setStreetSuffix("ct");
		source.setPostalCode("43016");
		source.setCity("dublin");
		source.setStateProvince("oh");

		// The point is a "lat,lon" string and the radius is also a string. No expected query text
		// contains either, even in the Geo rule set tests.
		source.setGeolocation("40.076805,-83.139084");
		source.setGeoRadius("48.28");

		return source;
	}
	
	/**
	 * Differs from the first record in name, phone, street and postal code, and sets no city or
	 * state. In the expected query its name is split into several tokens, which covers multi-word
	 * and abbreviation handling.
	 */
	private InfoconnectRecordAdapter createBusinessRecord2(){
		InfoconnectRecordAdapter source = new InfoconnectRecordAdapter();
		source.setBusinessID("402282289");
		source.setBusinessName("1-800-got-junk chicago north");
		source.setFirstName("karla");
		source.setLastName("dovel");
		source.setPhone("8004685865");
		source.setStreetNumber("631");
		source.setStreetName("48th");
		source.setStreetSuffix("ave");
		source.setPostalCode("99503");

		source.setGeolocation("40.076805,-83.139084");
		source.setGeoRadius("48.28");

		return source;
	}
	
	/**
	 * Sets no first name, last name, postal code or geo fields. Its name begins with a digit,
	 * which the expected query shows spelled out as a word.
	 */
	private InfoconnectRecordAdapter createBusinessRecord3(){
		InfoconnectRecordAdapter source = new InfoconnectRecordAdapter();
		source.setBusinessID("598218766");
		source.setBusinessName("1 workplace design llc");
		source.setPhone("9077771530");
		source.setStreetNumber("1120");
		source.setStreetName("35th");
		source.setStreetSuffix("ave");
		source.setCity("anchorage");
		source.setStateProvince("ak");

		return source;
	}
	
	/**
	 * Runs once before any test, so the records and builder are shared by all tests, unlike the
	 * context.
	 */
	@BeforeClass
	public void beforeClass() {
		this.source = createBusinessRecord();
		this.source2 = createBusinessRecord2();
		this.source3 = createBusinessRecord3();
		this.qb = new MatchQueryBuilderImpl();	
	}	
	
	/**
	 * Loads a new context from the classpath per test; a missing or malformed XML file fails here
	 * before the test body runs.
	 */
	@BeforeMethod
	public void beforeMethod(){
		this.context = new ClassPathXmlApplicationContext("business-v2-rulesets.xml");
	}

	/**
	 * The cast is needed because ApplicationContext itself has no close(). Closing each per-test
	 * context keeps contexts from accumulating over the many tests.
	 */
	@AfterMethod
	public void afterMethod() {
		((ClassPathXmlApplicationContext) context).close();
	}
	
	/**
	 * Baseline case: the phone term is ANDed with a clause that, in Solr syntax, excludes
	 * documents whose typecode exists and is not c. Documents with no typecode or with typecode c
	 * still pass. TestNG's assertEquals takes the actual value first, then the expected one.
	 */
	@Test
	public void buildQueryInfoconnectRecord_companyPhoneRuleSet(){
		MatchRecordScoringRuleSet mrs = (MatchRecordScoringRuleSet) context.getBean("companyPhoneRuleSet");
		SolrQuery query = qb.buildQuery(mrs, source.getAdaptee());
		String queryString = query.getQuery();	
		
		Assert.assertEquals(queryString, "phone:6147937000 AND !(typecode:['' TO *] AND !typecode:c)");
	}

	/**
	 * Same rule set with the second record: only the phone value changes, and its missing city and
	 * state play no part in a phone-only query.
	 */
	@Test
	public void buildQueryInfoconnectRecord_companyPhoneRuleSet2(){
		MatchRecordScoringRuleSet mrs = (MatchRecordScoringRuleSet) context.getBean("companyPhoneRuleSet");
		SolrQuery query = qb.buildQuery(mrs, source2.getAdaptee());
		String queryString = query.getQuery();	
		
		Assert.assertEquals(queryString, "phone:8004685865 AND !(typecode:['' TO *] AND !typecode:c)");
	}
	
	/**
	 * A different bean name yields the same string as companyPhoneRuleSet, so both rule sets are
	 * expected to build identical phone queries for this record.
	 */
	@Test
	public void buildQueryInfoconnectRecord_phoneRuleSet(){
		MatchRecordScoringRuleSet mrs = (MatchRecordScoringRuleSet) context.getBean("phoneRuleSet");
		SolrQuery query = qb.buildQuery(mrs, source.getAdaptee());
		String queryString = query.getQuery();	
		
		Assert.assertEquals(queryString, "phone:6147937000 AND !(typecode:['' TO *] AND !typecode:c)");
	}

	/**
	 * The postal code becomes two terms: its first three digits as a prefix wildcard and the full
	 * code with edit distance 1, so a code 12345 would give 123* AND 12345~1. Street and business
	 * name are alternatives, so either one may match.
	 */
	@Test
	public void buildQueryInfoconnectRecord_companyAddressPostalCodeRuleSet(){
		MatchRecordScoringRuleSet mrs = (MatchRecordScoringRuleSet) context.getBean("companyAddressPostalCodeRuleSet");
		SolrQuery query = qb.buildQuery(mrs, source.getAdaptee());
		String queryString = query.getQuery();
				
		Assert.assertEquals(queryString , "zipcode:(430* AND 43016~1) AND ((street_name:lakehurst~2 AND house_num:4600~1) OR (business_name_word:ibm OR business_name_abbre:ibm)) AND !(typecode:['' TO *] AND !typecode:c)"); 
	}
	
	/**
	 * With the second record, hyphens split the name into tokens. The first three tokens appear
	 * plain, the next two get ~1, and the last token is absent. The abbreviation field gets the
	 * first character of each of the five kept tokens. This record's street name gets ~1, while
	 * the first record's gets ~2.
	 */
	@Test
	public void buildQueryInfoconnectRecord_companyAddressPostalCodeRuleSet2(){
		MatchRecordScoringRuleSet mrs = (MatchRecordScoringRuleSet) context.getBean("companyAddressPostalCodeRuleSet");
		SolrQuery query = qb.buildQuery(mrs, source2.getAdaptee());
		String queryString = query.getQuery();
				
		Assert.assertEquals(queryString , "zipcode:(995* AND 99503~1) AND ((street_name:48th~1 AND house_num:631~1) OR (business_name_word:(1 800 got junk~1 chicago~1) OR business_name_abbre:18gjc)) AND !(typecode:['' TO *] AND !typecode:c)"); 
	}	
	
	/**
	 * Without an address part, the postal code pair is ANDed directly with the business-name
	 * alternatives and the typecode exclusion.
	 */
	@Test
	public void buildQueryInfoconnectRecord_companyPostalCodeRuleSet(){
		MatchRecordScoringRuleSet mrs = (MatchRecordScoringRuleSet) context.getBean("companyPostalCodeRuleSet");
		SolrQuery query = qb.buildQuery(mrs, source.getAdaptee());
		String queryString = query.getQuery();
				
		Assert.assertEquals(queryString, "zipcode:(430* AND 43016~1) AND (business_name_word:ibm OR business_name_abbre:ibm) AND !(typecode:['' TO *] AND !typecode:c)");
	}
	
	/**
	 * Street name and house number must both match, each fuzzily, with the house number always at
	 * ~1.
	 */
	@Test
	public void buildQueryInfoconnectRecord_addressPostalCodeRuleSet(){
		MatchRecordScoringRuleSet mrs = (MatchRecordScoringRuleSet) context.getBean("addressPostalCodeRuleSet");
		SolrQuery query = qb.buildQuery(mrs, source.getAdaptee());
		String queryString = query.getQuery();
				
		Assert.assertEquals(queryString, "zipcode:(430* AND 43016~1) AND (street_name:lakehurst~2 AND house_num:4600~1) AND !(typecode:['' TO *] AND !typecode:c)");
	}
	
	/**
	 * City/state rule sets replace the postal code pair with an exact state term followed by the
	 * city at edit distance 1.
	 */
	@Test
	public void buildQueryInfoconnectRecord_companyAddressCityStateRuleSet(){
		MatchRecordScoringRuleSet mrs = (MatchRecordScoringRuleSet) context.getBean("companyAddressCityStateRuleSet");
		SolrQuery query = qb.buildQuery(mrs, source.getAdaptee());
		String queryString = query.getQuery();
				
		Assert.assertEquals(queryString, "state:oh AND city:dublin~1 AND ((street_name:lakehurst~2 AND house_num:4600~1) OR (business_name_word:ibm OR business_name_abbre:ibm)) AND !(typecode:['' TO *] AND !typecode:c)");
	}
	
	/**
	 * With the third record the city gets ~2 instead of ~1. The name's leading digit appears as a
	 * spelled-out word, the trailing llc is absent, and the abbreviation comes from the kept
	 * words. Its missing person names and postal code leave no empty clauses.
	 */
	@Test
	public void buildQueryInfoconnectRecord_companyAddressCityStateRuleSet2(){
		MatchRecordScoringRuleSet mrs = (MatchRecordScoringRuleSet) context.getBean("companyAddressCityStateRuleSet");
		SolrQuery query = qb.buildQuery(mrs, source3.getAdaptee());
		String queryString = query.getQuery();
				
		Assert.assertEquals(queryString, "state:ak AND city:anchorage~2 AND ((street_name:35th~1 AND house_num:1120~1) OR (business_name_word:(one workplace~2 design~1) OR business_name_abbre:owd)) AND !(typecode:['' TO *] AND !typecode:c)");
	}	
	
	/**
	 * Same as companyAddressCityStateRuleSet but without the street alternative inside the name
	 * group.
	 */
	@Test
	public void buildQueryInfoconnectRecord_companyCityStateRuleSet(){
		MatchRecordScoringRuleSet mrs = (MatchRecordScoringRuleSet) context.getBean("companyCityStateRuleSet");
		SolrQuery query = qb.buildQuery(mrs, source.getAdaptee());
		String queryString = query.getQuery();
				
		Assert.assertEquals(queryString, "state:oh AND city:dublin~1 AND (business_name_word:ibm OR business_name_abbre:ibm) AND !(typecode:['' TO *] AND !typecode:c)");
	}
	
	/**
	 * Here city comes before state, the reverse of the company city/state rule sets. Term order
	 * follows the rule set, and the string comparison catches a swap.
	 */
	@Test
	public void buildQueryInfoconnectRecord_addressCityStateRuleSet(){
		MatchRecordScoringRuleSet mrs = (MatchRecordScoringRuleSet) context.getBean("addressCityStateRuleSet");
		SolrQuery query = qb.buildQuery(mrs, source.getAdaptee());
		String queryString = query.getQuery();
				
		Assert.assertEquals(queryString, "city:dublin~1 AND state:oh AND (street_name:lakehurst~2 AND house_num:4600~1) AND !(typecode:['' TO *] AND !typecode:c)");
	}
	
	/**
	 * Phone and address are alternatives: a phone hit alone suffices, otherwise city, state and
	 * street must all match. The typecode exclusion wraps the whole OR group.
	 */
	@Test
	public void buildQueryInfoconnectRecord_phoneAddressCityStateRuleSet(){
		MatchRecordScoringRuleSet mrs = (MatchRecordScoringRuleSet) context.getBean("phoneAddressCityStateRuleSet");
		SolrQuery query = qb.buildQuery(mrs, source.getAdaptee());
		String queryString = query.getQuery();
				
		Assert.assertEquals(queryString, "(phone:6147937000 OR (city:dublin~1 AND state:oh AND (street_name:lakehurst~2 AND house_num:4600~1))) AND !(typecode:['' TO *] AND !typecode:c)");
	}
	
	/**
	 * Postal code counterpart of the previous test, with the zip pair in place of city and state.
	 */
	@Test
	public void buildQueryInfoconnectRecord_phoneAddressPostalCodeRuleSet(){
		MatchRecordScoringRuleSet mrs = (MatchRecordScoringRuleSet) context.getBean("phoneAddressPostalCodeRuleSet");
		SolrQuery query = qb.buildQuery(mrs, source.getAdaptee());
		String queryString = query.getQuery();
				
		Assert.assertEquals(queryString, "(phone:6147937000 OR (zipcode:(430* AND 43016~1) AND (street_name:lakehurst~2 AND house_num:4600~1))) AND !(typecode:['' TO *] AND !typecode:c)");
	}	
	
	/**
	 * The business name replaces the street inside the location branch, and the exclusion still
	 * applies to the phone branch as well.
	 */
	@Test
	public void buildQueryInfoconnectRecord_companyPhoneCityStateRuleSet(){
		MatchRecordScoringRuleSet mrs = (MatchRecordScoringRuleSet) context.getBean("companyPhoneCityStateRuleSet");
		SolrQuery query = qb.buildQuery(mrs, source.getAdaptee());
		String queryString = query.getQuery();
				
		Assert.assertEquals(queryString, "(phone:6147937000 OR (state:oh AND city:dublin~1 AND (business_name_word:ibm OR business_name_abbre:ibm))) AND !(typecode:['' TO *] AND !typecode:c)");
	}
	
	/**
	 * Same shape as the previous test with the postal code pair as the location.
	 */
	@Test
	public void buildQueryInfoconnectRecord_companyPhonePostalCodeRuleSet(){
		MatchRecordScoringRuleSet mrs = (MatchRecordScoringRuleSet) context.getBean("companyPhonePostalCodeRuleSet");
		SolrQuery query = qb.buildQuery(mrs, source.getAdaptee());
		String queryString = query.getQuery();
				
		Assert.assertEquals(queryString, "(phone:6147937000 OR (zipcode:(430* AND 43016~1) AND (business_name_word:ibm OR business_name_abbre:ibm))) AND !(typecode:['' TO *] AND !typecode:c)");
	}

	/**
	 * Nesting is phone OR (location AND (address OR business name)), with the typecode exclusion
	 * outside the whole group.
	 */
	@Test
	public void buildQueryInfoconnectRecord_companyPhoneAddressCityStateRuleSet(){
		MatchRecordScoringRuleSet mrs = (MatchRecordScoringRuleSet) context.getBean("companyPhoneAddressCityStateRuleSet");
		SolrQuery query = qb.buildQuery(mrs, source.getAdaptee());
		String queryString = query.getQuery();
				
		Assert.assertEquals(queryString, "(phone:6147937000 OR (state:oh AND city:dublin~1 AND ((street_name:lakehurst~2 AND house_num:4600~1) OR (business_name_word:ibm OR business_name_abbre:ibm)))) AND !(typecode:['' TO *] AND !typecode:c)");
	}	

	/**
	 * On the third record, the same rule set reproduces the looser city distance, the spelled-out
	 * digit and the short abbreviation inside the nested phone query.
	 */
	@Test
	public void buildQueryInfoconnectRecord_companyPhoneAddressCityStateRuleSet2(){
		MatchRecordScoringRuleSet mrs = (MatchRecordScoringRuleSet) context.getBean("companyPhoneAddressCityStateRuleSet");
		SolrQuery query = qb.buildQuery(mrs, source3.getAdaptee());
		String queryString = query.getQuery();
				
		Assert.assertEquals(queryString, "(phone:9077771530 OR (state:ak AND city:anchorage~2 AND ((street_name:35th~1 AND house_num:1120~1) OR (business_name_word:(one workplace~2 design~1) OR business_name_abbre:owd)))) AND !(typecode:['' TO *] AND !typecode:c)");
	}
	
	/**
	 * Postal code twin of companyPhoneAddressCityStateRuleSet, with the same nesting.
	 */
	@Test
	public void buildQueryInfoconnectRecord_companyPhoneAddressPostalCodeRuleSet(){
		MatchRecordScoringRuleSet mrs = (MatchRecordScoringRuleSet) context.getBean("companyPhoneAddressPostalCodeRuleSet");
		SolrQuery query = qb.buildQuery(mrs, source.getAdaptee());
		String queryString = query.getQuery();
				
		Assert.assertEquals(queryString, "(phone:6147937000 OR (zipcode:(430* AND 43016~1) AND ((street_name:lakehurst~2 AND house_num:4600~1) OR (business_name_word:ibm OR business_name_abbre:ibm)))) AND !(typecode:['' TO *] AND !typecode:c)");
	}	
	
	/**
	 * The person-name branch carries no typecode exclusion, while the phone-only branch does. The
	 * last name gets ~2, and the first name matches either fuzzily or by its first letter alone.
	 */
	@Test
	public void buildQueryInfoconnectRecord_namePhoneRuleSet(){
		MatchRecordScoringRuleSet mrs = (MatchRecordScoringRuleSet) context.getBean("namePhoneRuleSet");
		SolrQuery query = qb.buildQuery(mrs, source.getAdaptee());	
		String queryString = query.getQuery();
		
		Assert.assertEquals(queryString, "(phone:6147937000 AND last_name:dovel~2 AND first_name:(karla~2 OR k)) OR (phone:6147937000 AND !(typecode:['' TO *] AND !typecode:c))");
	}
	
	/**
	 * Name rule sets without a company part emit no typecode clause, and all parts are joined with
	 * AND.
	 */
	@Test
	public void buildQueryInfoconnectRecord_nameAddressPostalCodeRuleSet(){
		MatchRecordScoringRuleSet mrs = (MatchRecordScoringRuleSet) context.getBean("nameAddressPostalCodeRuleSet");
		SolrQuery query = qb.buildQuery(mrs, source.getAdaptee());

		String queryString = query.getQuery();			
		Assert.assertEquals(queryString , "zipcode:(430* AND 43016~1) AND (street_name:lakehurst~2 AND house_num:4600~1) AND last_name:dovel~2 AND first_name:(karla~2 OR k)"); 
	}
	
	/**
	 * The same names get ~1 here but ~2 in nameCityStateRuleSet, so the name edit distance comes
	 * from the rule set configuration, not from term length.
	 */
	@Test
	public void buildQueryInfoconnectRecord_namePostalCodeRuleSet(){
		MatchRecordScoringRuleSet mrs = (MatchRecordScoringRuleSet) context.getBean("namePostalCodeRuleSet");
		SolrQuery query = qb.buildQuery(mrs, source.getAdaptee());

		String queryString = query.getQuery();			
		Assert.assertEquals(queryString, "zipcode:(430* AND 43016~1) AND last_name:dovel~1 AND first_name:(karla~1 OR k)");
	}
	
	/**
	 * City/state version of nameAddressPostalCodeRuleSet, with state first and the names at ~2.
	 */
	@Test
	public void buildQueryInfoconnectRecord_nameAddressCityStateRuleSet(){
		MatchRecordScoringRuleSet mrs = (MatchRecordScoringRuleSet) context.getBean("nameAddressCityStateRuleSet");
		SolrQuery query = qb.buildQuery(mrs, source.getAdaptee());

		String queryString = query.getQuery();			
		Assert.assertEquals(queryString, "state:oh AND city:dublin~1 AND (street_name:lakehurst~2 AND house_num:4600~1) AND last_name:dovel~2 AND first_name:(karla~2 OR k)");
	}
	
	@Test
	public void buildQueryInfoconnectRecord_nameCityStateRuleSet(){
		MatchRecordScoringRuleSet mrs = (MatchRecordScoringRuleSet) context.getBean("nameCityStateRuleSet");
		SolrQuery query = qb.buildQuery(mrs, source.getAdaptee());

		String queryString = query.getQuery();			
		Assert.assertEquals(queryString , "state:oh AND city:dublin~1 AND last_name:dovel~2 AND first_name:(karla~2 OR k)"); 
	}
	
	/**
	 * The phone branch keeps the exclusion, while the name branch needs location plus both names
	 * but no exclusion.
	 */
	@Test
	public void buildQueryInfoconnectRecord_namePhoneCityStateRuleSet(){
		MatchRecordScoringRuleSet mrs = (MatchRecordScoringRuleSet) context.getBean("namePhoneCityStateRuleSet");
		SolrQuery query = qb.buildQuery(mrs, source.getAdaptee());
		String queryString = query.getQuery();
		
		Assert.assertEquals(queryString, "(phone:6147937000 AND !(typecode:['' TO *] AND !typecode:c)) OR (state:oh AND city:dublin~1 AND last_name:dovel~2 AND first_name:(karla~2 OR k))");
	}
	
	/**
	 * Postal code counterpart of namePhoneCityStateRuleSet.
	 */
	@Test
	public void buildQueryInfoconnectRecord_namePhonePostalCodeRuleSet(){
		MatchRecordScoringRuleSet mrs = (MatchRecordScoringRuleSet) context.getBean("namePhonePostalCodeRuleSet");
		SolrQuery query = qb.buildQuery(mrs, source.getAdaptee());
		String queryString = query.getQuery();

		Assert.assertEquals(queryString, "(phone:6147937000 AND !(typecode:['' TO *] AND !typecode:c)) OR (zipcode:(430* AND 43016~1) AND last_name:dovel~2 AND first_name:(karla~2 OR k))");
	}
	
	/**
	 * Adds the street pair to the name branch; the phone branch is unchanged.
	 */
	@Test
	public void buildQueryInfoconnectRecord_namePhoneAddressCityStateRuleSet(){
		MatchRecordScoringRuleSet mrs = (MatchRecordScoringRuleSet) context.getBean("namePhoneAddressCityStateRuleSet");
		SolrQuery query = qb.buildQuery(mrs, source.getAdaptee());
		String queryString = query.getQuery();

		Assert.assertEquals(queryString, "(phone:6147937000 AND !(typecode:['' TO *] AND !typecode:c)) OR (state:oh AND city:dublin~1 AND (street_name:lakehurst~2 AND house_num:4600~1) AND last_name:dovel~2 AND first_name:(karla~2 OR k))");
	}
	
	@Test
	public void buildQueryInfoconnectRecord_namePhoneAddressPostalCodeRuleSet(){
		MatchRecordScoringRuleSet mrs = (MatchRecordScoringRuleSet) context.getBean("namePhoneAddressPostalCodeRuleSet");
		SolrQuery query = qb.buildQuery(mrs, source.getAdaptee());
		String queryString = query.getQuery();

		Assert.assertEquals(queryString, "(phone:6147937000 AND !(typecode:['' TO *] AND !typecode:c)) OR (zipcode:(430* AND 43016~1) AND (street_name:lakehurst~2 AND house_num:4600~1) AND last_name:dovel~2 AND first_name:(karla~2 OR k))");
	}
	
	/**
	 * Location is shared at the front, followed by names OR business name, and the exclusion
	 * applies only to the business-name branch.
	 */
	@Test
	public void buildQueryInfoconnectRecord_companyNameCityStateRuleSet(){
		MatchRecordScoringRuleSet mrs = (MatchRecordScoringRuleSet) context.getBean("companyNameCityStateRuleSet");
		SolrQuery query = qb.buildQuery(mrs, source.getAdaptee());
		String queryString = query.getQuery();

		Assert.assertEquals(queryString, "state:oh AND city:dublin~1 AND ((last_name:dovel~1 AND first_name:(karla~1 OR k)) OR ((business_name_word:ibm OR business_name_abbre:ibm) AND !(typecode:['' TO *] AND !typecode:c)))");
	}	

	/**
	 * Phone and the located business name form one excluded group, while the located person names
	 * form a separate OR branch, so the location terms appear twice. The names get ~1 here.
	 */
	@Test
	public void buildQueryInfoconnectRecord_companyNamePhoneCityStateRuleSet(){
		MatchRecordScoringRuleSet mrs = (MatchRecordScoringRuleSet) context.getBean("companyNamePhoneCityStateRuleSet");
		SolrQuery query = qb.buildQuery(mrs, source.getAdaptee());
		String queryString = query.getQuery();

		Assert.assertEquals(queryString, "((phone:6147937000 OR (state:oh AND city:dublin~1 AND (business_name_word:ibm OR business_name_abbre:ibm))) AND !(typecode:['' TO *] AND !typecode:c)) OR (state:oh AND city:dublin~1 AND last_name:dovel~1 AND first_name:(karla~1 OR k))");
	}
	
	/**
	 * Unlike the postal code twin, the name terms after OR have no enclosing parentheses. Because
	 * the comparison is textual, this grouping is part of what the test pins down.
	 */
	@Test
	public void buildQueryInfoconnectRecord_companyNameAddressCityStateRuleSet(){
		MatchRecordScoringRuleSet mrs = (MatchRecordScoringRuleSet) context.getBean("companyNameAddressCityStateRuleSet");
		SolrQuery query = qb.buildQuery(mrs, source.getAdaptee());
		String queryString = query.getQuery();

		Assert.assertEquals(queryString, "state:oh AND city:dublin~1 AND ((((street_name:lakehurst~2 AND house_num:4600~1) OR (business_name_word:ibm OR business_name_abbre:ibm)) AND !(typecode:['' TO *] AND !typecode:c)) OR last_name:dovel~1 AND first_name:(karla~1 OR k))");
	}
	
	/**
	 * Combines the phone branch with the grouping of companyNameAddressCityStateRuleSet, but the
	 * names get ~2 here, not ~1.
	 */
	@Test
	public void buildQueryInfoconnectRecord_companyNamePhoneAddressCityStateRuleSet(){
		MatchRecordScoringRuleSet mrs = (MatchRecordScoringRuleSet) context.getBean("companyNamePhoneAddressCityStateRuleSet");
		SolrQuery query = qb.buildQuery(mrs, source.getAdaptee());
		String queryString = query.getQuery();

		Assert.assertEquals(queryString, "(phone:6147937000 AND !(typecode:['' TO *] AND !typecode:c)) OR (state:oh AND city:dublin~1 AND ((((street_name:lakehurst~2 AND house_num:4600~1) OR (business_name_word:ibm OR business_name_abbre:ibm)) AND !(typecode:['' TO *] AND !typecode:c)) OR last_name:dovel~2 AND first_name:(karla~2 OR k)))");
	}
	
	/**
	 * Postal code twin of companyNameCityStateRuleSet, with names at ~1.
	 */
	@Test
	public void buildQueryInfoconnectRecord_companyNamePostalCodeRuleSet(){
		MatchRecordScoringRuleSet mrs = (MatchRecordScoringRuleSet) context.getBean("companyNamePostalCodeRuleSet");
		SolrQuery query = qb.buildQuery(mrs, source.getAdaptee());
		String queryString = query.getQuery();

		Assert.assertEquals(queryString, "zipcode:(430* AND 43016~1) AND ((last_name:dovel~1 AND first_name:(karla~1 OR k)) OR ((business_name_word:ibm OR business_name_abbre:ibm) AND !(typecode:['' TO *] AND !typecode:c)))");
	}

	/**
	 * Location terms repeat in both OR branches, and the names get ~2 here, unlike ~1 in
	 * companyNamePostalCodeRuleSet.
	 */
	@Test
	public void buildQueryInfoconnectRecord_companyNamePhonePostalCodeRuleSet(){
		MatchRecordScoringRuleSet mrs = (MatchRecordScoringRuleSet) context.getBean("companyNamePhonePostalCodeRuleSet");
		SolrQuery query = qb.buildQuery(mrs, source.getAdaptee());
		String queryString = query.getQuery();

		Assert.assertEquals(queryString, "((phone:6147937000 OR (zipcode:(430* AND 43016~1) AND (business_name_word:ibm OR business_name_abbre:ibm))) AND !(typecode:['' TO *] AND !typecode:c)) OR (zipcode:(430* AND 43016~1) AND last_name:dovel~2 AND first_name:(karla~2 OR k))");
	}
	
	/**
	 * Here the name terms are parenthesized, unlike the city/state twin.
	 */
	@Test
	public void buildQueryInfoconnectRecord_companyNameAddressPostalCodeRuleSet(){
		MatchRecordScoringRuleSet mrs = (MatchRecordScoringRuleSet) context.getBean("companyNameAddressPostalCodeRuleSet");
		SolrQuery query = qb.buildQuery(mrs, source.getAdaptee());
		String queryString = query.getQuery();

		Assert.assertEquals(queryString, "zipcode:(430* AND 43016~1) AND ((((street_name:lakehurst~2 AND house_num:4600~1) OR (business_name_word:ibm OR business_name_abbre:ibm)) AND !(typecode:['' TO *] AND !typecode:c)) OR (last_name:dovel~1 AND first_name:(karla~1 OR k)))");
	}
	
	/**
	 * Street and business name are alternatives inside the excluded phone group, and the located
	 * names form the other branch.
	 */
	@Test
	public void buildQueryInfoconnectRecord_companyNamePhoneAddressPostalCodeRuleSet(){
		MatchRecordScoringRuleSet mrs = (MatchRecordScoringRuleSet) context.getBean("companyNamePhoneAddressPostalCodeRuleSet");
		SolrQuery query = qb.buildQuery(mrs, source.getAdaptee());
		String queryString = query.getQuery();

		Assert.assertEquals(queryString, "((phone:6147937000 OR (zipcode:(430* AND 43016~1) AND ((street_name:lakehurst~2 AND house_num:4600~1) OR (business_name_word:ibm OR business_name_abbre:ibm)))) AND !(typecode:['' TO *] AND !typecode:c)) OR (zipcode:(430* AND 43016~1) AND last_name:dovel~2 AND first_name:(karla~2 OR k))");
	}
	
	/**
	 * Produces the same string as namePhoneRuleSet, with no business-name terms at all.
	 */
	@Test
	public void buildQueryInfoconnectRecord_companyNamePhoneRuleSet(){
		MatchRecordScoringRuleSet mrs = (MatchRecordScoringRuleSet) context.getBean("companyNamePhoneRuleSet");
		SolrQuery query = qb.buildQuery(mrs, source.getAdaptee());
		String queryString = query.getQuery();

		Assert.assertEquals(queryString, "(phone:6147937000 AND last_name:dovel~2 AND first_name:(karla~2 OR k)) OR (phone:6147937000 AND !(typecode:['' TO *] AND !typecode:c))");
	}

		
	/**
	 * No Geo variant puts the record's point or radius into the query text, so any spatial
	 * restriction the builder may add is outside what getQuery() returns and is not checked. This
	 * one leaves only the business name and the exclusion.
	 */
	@Test
	public void buildQueryInfoconnectRecord_companyGeoRuleSet(){
		MatchRecordScoringRuleSet mrs = (MatchRecordScoringRuleSet) context.getBean("companyGeoRuleSet");
		SolrQuery query = qb.buildQuery(mrs, source.getAdaptee());
		String queryString = query.getQuery();

		Assert.assertEquals(queryString, "(business_name_word:ibm OR business_name_abbre:ibm) AND !(typecode:['' TO *] AND !typecode:c)");
	}
	
	/**
	 * Names only, at ~1, with no typecode clause.
	 */
	@Test
	public void buildQueryInfoconnectRecord_nameGeoRuleSet(){
		MatchRecordScoringRuleSet mrs = (MatchRecordScoringRuleSet) context.getBean("nameGeoRuleSet");
		SolrQuery query = qb.buildQuery(mrs, source.getAdaptee());
		String queryString = query.getQuery();

		Assert.assertEquals(queryString, "last_name:dovel~1 AND first_name:(karla~1 OR k)");
	}
	
	/**
	 * Same string as the non-geo phone rule sets.
	 */
	@Test
	public void buildQueryInfoconnectRecord_companyPhoneGeoRuleSet(){
		MatchRecordScoringRuleSet mrs = (MatchRecordScoringRuleSet) context.getBean("companyPhoneGeoRuleSet");
		SolrQuery query = qb.buildQuery(mrs, source.getAdaptee());
		String queryString = query.getQuery();

		Assert.assertEquals(queryString, "phone:6147937000 AND !(typecode:['' TO *] AND !typecode:c)");
	}
	
	/**
	 * Same string as the non-geo phone rule sets.
	 */
	@Test
	public void buildQueryInfoconnectRecord_phoneGeoRuleSet(){
		MatchRecordScoringRuleSet mrs = (MatchRecordScoringRuleSet) context.getBean("phoneGeoRuleSet");
		SolrQuery query = qb.buildQuery(mrs, source.getAdaptee());
		String queryString = query.getQuery();

		Assert.assertEquals(queryString, "phone:6147937000 AND !(typecode:['' TO *] AND !typecode:c)");
	}
	
	/**
	 * Compared with the non-geo twin, the street alternative is dropped, which leaves the same
	 * string as companyPostalCodeGeoRuleSet.
	 */
	@Test
	public void buildQueryInfoconnectRecord_companyAddressPostalCodeGeoRuleSet(){
		MatchRecordScoringRuleSet mrs = (MatchRecordScoringRuleSet) context.getBean("companyAddressPostalCodeGeoRuleSet");
		SolrQuery query = qb.buildQuery(mrs, source.getAdaptee());
		String queryString = query.getQuery();

		Assert.assertEquals(queryString, "zipcode:(430* AND 43016~1) AND (business_name_word:ibm OR business_name_abbre:ibm) AND !(typecode:['' TO *] AND !typecode:c)");
	}
	
	@Test
	public void buildQueryInfoconnectRecord_companyPostalCodeGeoRuleSet(){
		MatchRecordScoringRuleSet mrs = (MatchRecordScoringRuleSet) context.getBean("companyPostalCodeGeoRuleSet");
		SolrQuery query = qb.buildQuery(mrs, source.getAdaptee());
		String queryString = query.getQuery();

		Assert.assertEquals(queryString, "zipcode:(430* AND 43016~1) AND (business_name_word:ibm OR business_name_abbre:ibm) AND !(typecode:['' TO *] AND !typecode:c)");
	}
	
	/**
	 * This Geo variant keeps the street pair, unlike companyAddressPostalCodeGeoRuleSet.
	 */
	@Test
	public void buildQueryInfoconnectRecord_addressPostalCodeGeoRuleSet(){
		MatchRecordScoringRuleSet mrs = (MatchRecordScoringRuleSet) context.getBean("addressPostalCodeGeoRuleSet");
		SolrQuery query = qb.buildQuery(mrs, source.getAdaptee());
		String queryString = query.getQuery();

		Assert.assertEquals(queryString, "zipcode:(430* AND 43016~1) AND (street_name:lakehurst~2 AND house_num:4600~1) AND !(typecode:['' TO *] AND !typecode:c)");
	}
	
	/**
	 * Matches companyAddressCityStateRuleSet exactly.
	 */
	@Test
	public void buildQueryInfoconnectRecord_companyAddressCityStateGeoRuleSet(){
		MatchRecordScoringRuleSet mrs = (MatchRecordScoringRuleSet) context.getBean("companyAddressCityStateGeoRuleSet");
		SolrQuery query = qb.buildQuery(mrs, source.getAdaptee());
		String queryString = query.getQuery();

		Assert.assertEquals(queryString, "state:oh AND city:dublin~1 AND ((street_name:lakehurst~2 AND house_num:4600~1) OR (business_name_word:ibm OR business_name_abbre:ibm)) AND !(typecode:['' TO *] AND !typecode:c)");
	}

	@Test
	public void buildQueryInfoconnectRecord_companyCityStateGeoRuleSet(){
		MatchRecordScoringRuleSet mrs = (MatchRecordScoringRuleSet) context.getBean("companyCityStateGeoRuleSet");
		SolrQuery query = qb.buildQuery(mrs, source.getAdaptee());
		String queryString = query.getQuery();

		Assert.assertEquals(queryString, "state:oh AND city:dublin~1 AND (business_name_word:ibm OR business_name_abbre:ibm) AND !(typecode:['' TO *] AND !typecode:c)");
	}
	
	/**
	 * Matches addressCityStateRuleSet, including city before state.
	 */
	@Test
	public void buildQueryInfoconnectRecord_addressCityStateGeoRuleSet(){
		MatchRecordScoringRuleSet mrs = (MatchRecordScoringRuleSet) context.getBean("addressCityStateGeoRuleSet");
		SolrQuery query = qb.buildQuery(mrs, source.getAdaptee());
		String queryString = query.getQuery();

		Assert.assertEquals(queryString, "city:dublin~1 AND state:oh AND (street_name:lakehurst~2 AND house_num:4600~1) AND !(typecode:['' TO *] AND !typecode:c)");
	}
	
	/**
	 * Matches phoneAddressCityStateRuleSet.
	 */
	@Test
	public void buildQueryInfoconnectRecord_phoneAddressCityStateGeoRuleSet(){
		MatchRecordScoringRuleSet mrs = (MatchRecordScoringRuleSet) context.getBean("phoneAddressCityStateGeoRuleSet");
		SolrQuery query = qb.buildQuery(mrs, source.getAdaptee());
		String queryString = query.getQuery();

		Assert.assertEquals(queryString, "(phone:6147937000 OR (city:dublin~1 AND state:oh AND (street_name:lakehurst~2 AND house_num:4600~1))) AND !(typecode:['' TO *] AND !typecode:c)");
	}
	
	/**
	 * Matches phoneAddressPostalCodeRuleSet.
	 */
	@Test
	public void buildQueryInfoconnectRecord_phoneAddressPostalCodeGeoRuleSet(){
		MatchRecordScoringRuleSet mrs = (MatchRecordScoringRuleSet) context.getBean("phoneAddressPostalCodeGeoRuleSet");
		SolrQuery query = qb.buildQuery(mrs, source.getAdaptee());
		String queryString = query.getQuery();

		Assert.assertEquals(queryString, "(phone:6147937000 OR (zipcode:(430* AND 43016~1) AND (street_name:lakehurst~2 AND house_num:4600~1))) AND !(typecode:['' TO *] AND !typecode:c)");
	}
	
	@Test
	public void buildQueryInfoconnectRecord_companyPhoneCityStateGeoRuleSet(){
		MatchRecordScoringRuleSet mrs = (MatchRecordScoringRuleSet) context.getBean("companyPhoneCityStateGeoRuleSet");
		SolrQuery query = qb.buildQuery(mrs, source.getAdaptee());
		String queryString = query.getQuery();

		Assert.assertEquals(queryString, "(phone:6147937000 OR (state:oh AND city:dublin~1 AND (business_name_word:ibm OR business_name_abbre:ibm))) AND !(typecode:['' TO *] AND !typecode:c)");
	}
	
	@Test
	public void buildQueryInfoconnectRecord_companyPhonePostalCodeGeoRuleSet(){
		MatchRecordScoringRuleSet mrs = (MatchRecordScoringRuleSet) context.getBean("companyPhonePostalCodeGeoRuleSet");
		SolrQuery query = qb.buildQuery(mrs, source.getAdaptee());
		String queryString = query.getQuery();

		Assert.assertEquals(queryString, "(phone:6147937000 OR (zipcode:(430* AND 43016~1) AND (business_name_word:ibm OR business_name_abbre:ibm))) AND !(typecode:['' TO *] AND !typecode:c)");
	}
	
	/**
	 * Matches companyPhoneAddressCityStateRuleSet.
	 */
	@Test
	public void buildQueryInfoconnectRecord_companyPhoneAddressCityStateGeoRuleSet(){
		MatchRecordScoringRuleSet mrs = (MatchRecordScoringRuleSet) context.getBean("companyPhoneAddressCityStateGeoRuleSet");
		SolrQuery query = qb.buildQuery(mrs, source.getAdaptee());
		String queryString = query.getQuery();

		Assert.assertEquals(queryString, "(phone:6147937000 OR (state:oh AND city:dublin~1 AND ((street_name:lakehurst~2 AND house_num:4600~1) OR (business_name_word:ibm OR business_name_abbre:ibm)))) AND !(typecode:['' TO *] AND !typecode:c)");
	}
	
	@Test
	public void buildQueryInfoconnectRecord_companyPhoneAddressPostalCodeGeoRuleSet(){
		MatchRecordScoringRuleSet mrs = (MatchRecordScoringRuleSet) context.getBean("companyPhoneAddressPostalCodeGeoRuleSet");
		SolrQuery query = qb.buildQuery(mrs, source.getAdaptee());
		String queryString = query.getQuery();

		Assert.assertEquals(queryString, "(phone:6147937000 OR (zipcode:(430* AND 43016~1) AND ((street_name:lakehurst~2 AND house_num:4600~1) OR (business_name_word:ibm OR business_name_abbre:ibm)))) AND !(typecode:['' TO *] AND !typecode:c)");
	}
	
	/**
	 * A single AND chain with no exclusion, whereas the non-geo rule set ORs a name branch with an
	 * excluded phone branch.
	 */
	@Test
	public void buildQueryInfoconnectRecord_namePhoneGeoRuleSet(){
		MatchRecordScoringRuleSet mrs = (MatchRecordScoringRuleSet) context.getBean("namePhoneGeoRuleSet");
		SolrQuery query = qb.buildQuery(mrs, source.getAdaptee());
		String queryString = query.getQuery();

		Assert.assertEquals(queryString, "phone:6147937000 AND last_name:dovel~2 AND first_name:(karla~2 OR k)");
	}
	
	/**
	 * The street pair is dropped, which gives the same string as namePostalCodeGeoRuleSet.
	 */
	@Test
	public void buildQueryInfoconnectRecord_nameAddressPostalCodeGeoRuleSet(){
		MatchRecordScoringRuleSet mrs = (MatchRecordScoringRuleSet) context.getBean("nameAddressPostalCodeGeoRuleSet");
		SolrQuery query = qb.buildQuery(mrs, source.getAdaptee());
		String queryString = query.getQuery();

		Assert.assertEquals(queryString, "zipcode:(430* AND 43016~1) AND last_name:dovel~2 AND first_name:(karla~2 OR k)");
	}
	
	/**
	 * The names get ~2 here but ~1 in the non-geo namePostalCodeRuleSet.
	 */
	@Test
	public void buildQueryInfoconnectRecord_namePostalCodeGeoRuleSet(){
		MatchRecordScoringRuleSet mrs = (MatchRecordScoringRuleSet) context.getBean("namePostalCodeGeoRuleSet");
		SolrQuery query = qb.buildQuery(mrs, source.getAdaptee());
		String queryString = query.getQuery(); 

		Assert.assertEquals(queryString, "zipcode:(430* AND 43016~1) AND last_name:dovel~2 AND first_name:(karla~2 OR k)");
	}
	
	/**
	 * The street pair is dropped, which gives the same string as nameCityStateGeoRuleSet.
	 */
	@Test
	public void buildQueryInfoconnectRecord_nameAddressCityStateGeoRuleSet(){
		MatchRecordScoringRuleSet mrs = (MatchRecordScoringRuleSet) context.getBean("nameAddressCityStateGeoRuleSet");
		SolrQuery query = qb.buildQuery(mrs, source.getAdaptee());
		String queryString = query.getQuery();

		Assert.assertEquals(queryString, "state:oh AND city:dublin~1 AND last_name:dovel~2 AND first_name:(karla~2 OR k)");
	}
	
	@Test
	public void buildQueryInfoconnectRecord_nameCityStateGeoRuleSet(){
		MatchRecordScoringRuleSet mrs = (MatchRecordScoringRuleSet) context.getBean("nameCityStateGeoRuleSet");
		SolrQuery query = qb.buildQuery(mrs, source.getAdaptee());
		String queryString = query.getQuery();

		Assert.assertEquals(queryString, "state:oh AND city:dublin~1 AND last_name:dovel~2 AND first_name:(karla~2 OR k)");
	}
	
	/**
	 * Matches namePhoneCityStateRuleSet.
	 */
	@Test
	public void buildQueryInfoconnectRecord_namePhoneCityStateGeoRuleSet(){
		MatchRecordScoringRuleSet mrs = (MatchRecordScoringRuleSet) context.getBean("namePhoneCityStateGeoRuleSet");
		SolrQuery query = qb.buildQuery(mrs, source.getAdaptee());
		String queryString = query.getQuery();

		Assert.assertEquals(queryString, "(phone:6147937000 AND !(typecode:['' TO *] AND !typecode:c)) OR (state:oh AND city:dublin~1 AND last_name:dovel~2 AND first_name:(karla~2 OR k))");
	}
	
	@Test
	public void buildQueryInfoconnectRecord_namePhonePostalCodeGeoRuleSet(){
		MatchRecordScoringRuleSet mrs = (MatchRecordScoringRuleSet) context.getBean("namePhonePostalCodeGeoRuleSet");
		SolrQuery query = qb.buildQuery(mrs, source.getAdaptee());
		String queryString = query.getQuery();

		Assert.assertEquals(queryString, "(phone:6147937000 AND !(typecode:['' TO *] AND !typecode:c)) OR (zipcode:(430* AND 43016~1) AND last_name:dovel~2 AND first_name:(karla~2 OR k))");
	}
	
	/**
	 * The address is dropped, which leaves the same string as namePhoneCityStateGeoRuleSet.
	 */
	@Test
	public void buildQueryInfoconnectRecord_namePhoneAddressCityStateGeoRuleSet(){
		MatchRecordScoringRuleSet mrs = (MatchRecordScoringRuleSet) context.getBean("namePhoneAddressCityStateGeoRuleSet");
		SolrQuery query = qb.buildQuery(mrs, source.getAdaptee());
		String queryString = query.getQuery();

		Assert.assertEquals(queryString, "(phone:6147937000 AND !(typecode:['' TO *] AND !typecode:c)) OR (state:oh AND city:dublin~1 AND last_name:dovel~2 AND first_name:(karla~2 OR k))");
	}
	
	/**
	 * The address is dropped, which leaves the same string as namePhonePostalCodeGeoRuleSet.
	 */
	@Test
	public void buildQueryInfoconnectRecord_namePhoneAddressPostalCodeGeoRuleSet(){
		MatchRecordScoringRuleSet mrs = (MatchRecordScoringRuleSet) context.getBean("namePhoneAddressPostalCodeGeoRuleSet");
		SolrQuery query = qb.buildQuery(mrs, source.getAdaptee());
		String queryString = query.getQuery();

		Assert.assertEquals(queryString, "(phone:6147937000 AND !(typecode:['' TO *] AND !typecode:c)) OR (zipcode:(430* AND 43016~1) AND last_name:dovel~2 AND first_name:(karla~2 OR k))");
	}
	
	/**
	 * Same shape as the non-geo twin, but the names get ~2 instead of ~1.
	 */
	@Test
	public void buildQueryInfoconnectRecord_companyNameCityStateGeoRuleSet(){
		MatchRecordScoringRuleSet mrs = (MatchRecordScoringRuleSet) context.getBean("companyNameCityStateGeoRuleSet");
		SolrQuery query = qb.buildQuery(mrs, source.getAdaptee());
		String queryString = query.getQuery();

		Assert.assertEquals(queryString, "state:oh AND city:dublin~1 AND ((last_name:dovel~2 AND first_name:(karla~2 OR k)) OR ((business_name_word:ibm OR business_name_abbre:ibm) AND !(typecode:['' TO *] AND !typecode:c)))");
	}

	/**
	 * Location moves to the front, and phone joins the business name inside the excluded group. In
	 * the non-geo twin, phone stands outside the location.
	 */
	@Test
	public void buildQueryInfoconnectRecord_companyNamePhoneCityStateGeoRuleSet(){
		MatchRecordScoringRuleSet mrs = (MatchRecordScoringRuleSet) context.getBean("companyNamePhoneCityStateGeoRuleSet");
		SolrQuery query = qb.buildQuery(mrs, source.getAdaptee());
		String queryString = query.getQuery();

		Assert.assertEquals(queryString, "state:oh AND city:dublin~1 AND (((phone:6147937000 OR (business_name_word:ibm OR business_name_abbre:ibm)) AND !(typecode:['' TO *] AND !typecode:c)) OR (last_name:dovel~2 AND first_name:(karla~2 OR k)))");
	}
	
	/**
	 * The address is dropped, which gives the same string as companyNameCityStateGeoRuleSet.
	 */
	@Test
	public void buildQueryInfoconnectRecord_companyNameAddressCityStateGeoRuleSet(){
		MatchRecordScoringRuleSet mrs = (MatchRecordScoringRuleSet) context.getBean("companyNameAddressCityStateGeoRuleSet");
		SolrQuery query = qb.buildQuery(mrs, source.getAdaptee());
		String queryString = query.getQuery();

		Assert.assertEquals(queryString, "state:oh AND city:dublin~1 AND ((last_name:dovel~2 AND first_name:(karla~2 OR k)) OR ((business_name_word:ibm OR business_name_abbre:ibm) AND !(typecode:['' TO *] AND !typecode:c)))");
	}
	
	/**
	 * The address is dropped, which gives the same string as companyNamePhoneCityStateGeoRuleSet.
	 */
	@Test
	public void buildQueryInfoconnectRecord_companyNamePhoneAddressCityStateGeoRuleSet(){
		MatchRecordScoringRuleSet mrs = (MatchRecordScoringRuleSet) context.getBean("companyNamePhoneAddressCityStateGeoRuleSet");
		SolrQuery query = qb.buildQuery(mrs, source.getAdaptee());
		String queryString = query.getQuery();

		Assert.assertEquals(queryString, "state:oh AND city:dublin~1 AND (((phone:6147937000 OR (business_name_word:ibm OR business_name_abbre:ibm)) AND !(typecode:['' TO *] AND !typecode:c)) OR (last_name:dovel~2 AND first_name:(karla~2 OR k)))");
	}
	
	/**
	 * Same shape as companyNamePostalCodeRuleSet, but the names get ~2.
	 */
	@Test
	public void buildQueryInfoconnectRecord_companyNamePostalCodeGeoRuleSet(){
		MatchRecordScoringRuleSet mrs = (MatchRecordScoringRuleSet) context.getBean("companyNamePostalCodeGeoRuleSet");
		SolrQuery query = qb.buildQuery(mrs, source.getAdaptee());
		String queryString = query.getQuery();

		Assert.assertEquals(queryString, "zipcode:(430* AND 43016~1) AND ((last_name:dovel~2 AND first_name:(karla~2 OR k)) OR ((business_name_word:ibm OR business_name_abbre:ibm) AND !(typecode:['' TO *] AND !typecode:c)))");
	}
	
	/**
	 * Matches the non-geo companyNamePhonePostalCodeRuleSet.
	 */
	@Test
	public void buildQueryInfoconnectRecord_companyNamePhonePostalCodeGeoRuleSet(){
		MatchRecordScoringRuleSet mrs = (MatchRecordScoringRuleSet) context.getBean("companyNamePhonePostalCodeGeoRuleSet");
		SolrQuery query = qb.buildQuery(mrs, source.getAdaptee());
		String queryString = query.getQuery();

		Assert.assertEquals(queryString, "((phone:6147937000 OR (zipcode:(430* AND 43016~1) AND (business_name_word:ibm OR business_name_abbre:ibm))) AND !(typecode:['' TO *] AND !typecode:c)) OR (zipcode:(430* AND 43016~1) AND last_name:dovel~2 AND first_name:(karla~2 OR k))");
	}
	
	/**
	 * Here the name terms inside the group are unparenthesized, unlike
	 * companyNamePostalCodeGeoRuleSet, which has the same pieces. The exact text is asserted.
	 */
	@Test
	public void buildQueryInfoconnectRecord_companyNameAddressPostalCodeGeoRuleSet(){
		MatchRecordScoringRuleSet mrs = (MatchRecordScoringRuleSet) context.getBean("companyNameAddressPostalCodeGeoRuleSet"); 
		SolrQuery query = qb.buildQuery(mrs, source.getAdaptee());
		String queryString = query.getQuery();		

		Assert.assertEquals(queryString, "zipcode:(430* AND 43016~1) AND (last_name:dovel~2 AND first_name:(karla~2 OR k) OR ((business_name_word:ibm OR business_name_abbre:ibm) AND !(typecode:['' TO *] AND !typecode:c)))");
	}
	
	/**
	 * The street alternative is dropped, which gives the same string as
	 * companyNamePhonePostalCodeGeoRuleSet.
	 */
	@Test
	public void buildQueryInfoconnectRecord_companyNamePhoneAddressPostalCodeGeoRuleSet(){
		MatchRecordScoringRuleSet mrs = (MatchRecordScoringRuleSet) context.getBean("companyNamePhoneAddressPostalCodeGeoRuleSet");
		SolrQuery query = qb.buildQuery(mrs, source.getAdaptee());
		String queryString = query.getQuery();

		Assert.assertEquals(queryString, "((phone:6147937000 OR (zipcode:(430* AND 43016~1) AND (business_name_word:ibm OR business_name_abbre:ibm))) AND !(typecode:['' TO *] AND !typecode:c)) OR (zipcode:(430* AND 43016~1) AND last_name:dovel~2 AND first_name:(karla~2 OR k))");
	}
	
	/**
	 * Same string as namePhoneGeoRuleSet, with neither business-name terms nor an exclusion.
	 */
	@Test
	public void buildQueryInfoconnectRecord_companyNamePhoneGeoRuleSet(){
		MatchRecordScoringRuleSet mrs = (MatchRecordScoringRuleSet) context.getBean("companyNamePhoneGeoRuleSet");
		SolrQuery query = qb.buildQuery(mrs, source.getAdaptee());
		String queryString = query.getQuery();

		Assert.assertEquals(queryString, "phone:6147937000 AND last_name:dovel~2 AND first_name:(karla~2 OR k)");
	}

}
