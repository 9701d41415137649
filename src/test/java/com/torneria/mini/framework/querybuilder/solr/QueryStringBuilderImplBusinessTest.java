/*
 * Checks, for two fixed sample records, the exact query strings that QueryStringBuilderImpl builds
 * from each match rule set bean defined in the business-new-rulesets.xml Spring context. Each test
 * looks up one rule set by bean name and takes its query string template. It fills the template
 * from a record with buildQuery and compares the result character for character. Geo rule sets
 * also have their first filter template filled into a Solr geofilt local-params string and checked
 * the same way. The context, the builder and both records are created once before the first test
 * and shared by all of them, and the context is closed after the last test. Because every
 * comparison is exact, a change to a template's wording, term order or spacing breaks the matching
 * tests.
 */
package com.torneria.mini.framework.querybuilder.solr;

import com.torneria.mini.framework.data.record.solr.InfoconnectRecord;
import com.torneria.mini.framework.data.record.solr.InfoconnectRecordAdapter;
import com.torneria.mini.framework.data.scoringrule.match.MatchRecordScoringRuleSet;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.testng.Assert;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

/**
 * The expected strings also serve as a worked specification of the builder's output. The tests up
 * to companyPhoneAddressPostalCodeGeoRuleSet fill templates from the first record, and that test
 * and every later one use the second record. A maintainer changing a record's data therefore has
 * to update each expected string that quotes that record.
 */
public class QueryStringBuilderImplBusinessTest {

	/**
	 * Set in beforeClass and closed in afterClass, so it is usable only between those two hooks.
	 * Every test resolves its rule set bean from it.
	 */
	private ApplicationContext context;
	/**
	 * One builder instance serves all the tests. TestNG does not run them in the order written
	 * here, so any output that depended on earlier calls would make the results depend on test
	 * order.
	 */
	private QueryStringBuilder<InfoconnectRecord> qb;

	/**
	 * First sample record, built once in beforeClass. Every test before
	 * companyPhoneAddressPostalCodeGeoRuleSet reads it, and none of them changes it.
	 */
	private InfoconnectRecord source;
	/**
	 * Second sample record. It gives different word lengths, a non-empty predirectional and
	 * different coordinates, so the fuzzy distances and the geo point can be checked against a
	 * second set of values.
	 */
	private InfoconnectRecord source2;

	/**
	 * TestNG runs this once, before the first test method of the class, so the XML is parsed a
	 * single time. If this method throws, for example because the XML file or a bean class cannot
	 * be found, TestNG skips every test in the class instead of failing them one by one.
	 */
	@BeforeClass
	public void beforeClass() {
		// The file name is resolved against the classpath. The XML therefore has to be packaged
		// with the test resources for the context to start.
		context = new ClassPathXmlApplicationContext("business-new-rulesets.xml");
		// The builder is created directly rather than taken from the context. The tests therefore
		// exercise QueryStringBuilderImpl itself, whatever builders the XML may define.
		qb = new QueryStringBuilderImpl();
		// The records are built before any test runs, and the shared fields are never reassigned
		// afterwards.
		source = createBusinessRecord();
		source2 = createBusinessRecord2();
	}

	/**
	 * The field is typed as ApplicationContext, which has no close method, so the cast to the
	 * concrete class is needed to release the context's beans after the last test.
	 */
	@AfterClass
	public void afterClass() {
		((ClassPathXmlApplicationContext) context).close();
	}

	/**
	 * The phone template inserts the record's phone digits with no fuzzy suffix. The phone is the
	 * only field whose value reaches the query unchanged and without a tilde.
	 */
	@Test
	public void buildCompanyPhoneRuleSet() {

		// getBean looks the bean up by name and returns Object. A name missing from the XML makes
		// Spring throw, and a bean of another type makes the cast throw ClassCastException, so
		// either mistake fails the test before buildQuery is called.
		MatchRecordScoringRuleSet ruleSet = (MatchRecordScoringRuleSet) context.getBean("companyPhoneRuleSet");
		// A rule set can hold one main query template and a separate list of filter templates.
		// This test checks only the main template.
		String queryTmpl = ruleSet.getQueryTemplate().getQueryStringTemplate();
		// buildQuery takes the raw template and the record and returns the finished Solr query
		// text. Its output for this record is what the assertion pins.
		String queryString = qb.buildQuery(queryTmpl, source);

        Assert.assertEquals("phone:9045550123", queryString);
	}

	/**
	 * phoneRuleSet is expected to produce the same string as companyPhoneRuleSet. For this record
	 * the main query alone cannot tell the two beans apart.
	 */
	@Test
	public void buildPhoneRuleSet() {

		MatchRecordScoringRuleSet ruleSet = (MatchRecordScoringRuleSet) context.getBean("phoneRuleSet");
		String queryTmpl = ruleSet.getQueryTemplate().getQueryStringTemplate();
		String queryString = qb.buildQuery(queryTmpl, source);

        Assert.assertEquals("phone:9045550123", queryString);
	}

	/**
	 * This test sets the pattern shared by every rule set that includes a postal code. The
	 * five-digit code becomes two ANDed conditions: a prefix wildcard on its first three digits,
	 * and the whole code with edit distance 1. A document whose code differs in one digit but
	 * keeps the same first three digits still matches.
	 */
	@Test
	public void buildQueryCompanyAddressPostalCodeRuleSet(){

		MatchRecordScoringRuleSet ruleSet = (MatchRecordScoringRuleSet) context.getBean("companyAddressPostalCodeRuleSet");
		String queryTmpl = ruleSet.getQueryTemplate().getQueryStringTemplate();
		String queryString = qb.buildQuery(queryTmpl, source);

        // The street part always offers two alternatives. Address type 0 needs only the fuzzy
        // street name, while type 1 also needs the house number with edit distance 1. Both
        // alternatives are emitted even though the record's own address type is 0. In the business
        // words, the stored abbreviation svc appears as service. The words sit in one
        // parenthesised group with no operator between them, so Solr's default operator combines
        // them.
        Assert.assertEquals("zipcode:(322* AND 32225~1) AND " +
        		"((address_type:0 AND street_name:juniper_ridge~2) " +
        		"OR (address_type:1 AND street_name:juniper_ridge~2 AND house_num:1337~1)) AND " +
        		"business_name_word:(thornbury~2 counseling~2 service~1 pa)", queryString);
	}

	/**
	 * This is the postal-code test without the street part. The postal code clause comes first and
	 * the business words last, and the same order holds wherever both clauses appear.
	 */
	@Test
	public void buildQueryCompanyPostalCodeRuleSet() {

		MatchRecordScoringRuleSet ruleSet = (MatchRecordScoringRuleSet) context.getBean("companyPostalCodeRuleSet");
		String queryTmpl = ruleSet.getQueryTemplate().getQueryStringTemplate();
		String queryString = qb.buildQuery(queryTmpl, source);

        // The fuzzy distances here follow word length. The nine- and ten-letter words get ~2, the
        // seven-letter word service gets ~1, and the two-letter word gets none.
        Assert.assertEquals("zipcode:(322* AND 32225~1) AND " +
        		"business_name_word:(thornbury~2 counseling~2 service~1 pa)", queryString);
	}

	/**
	 * The record stores a two-word street name, and the expected string joins the two words with
	 * an underscore into one token. The ~2 therefore applies to the joined term as a whole, not to
	 * each word separately.
	 */
	@Test
	public void buildQueryAddressPostalCodeRuleSet(){

		MatchRecordScoringRuleSet ruleSet = (MatchRecordScoringRuleSet) context.getBean("addressPostalCodeRuleSet");
		String queryTmpl = ruleSet.getQueryTemplate().getQueryStringTemplate();
		String queryString = qb.buildQuery(queryTmpl, source);

        Assert.assertEquals("zipcode:(322* AND 32225~1) AND ((address_type:0 AND street_name:juniper_ridge~2) OR (address_type:1 AND street_name:juniper_ridge~2 AND house_num:1337~1))", queryString);
	}

	/**
	 * State is matched exactly, as the stored two-letter code. City carries ~2 because it has
	 * twelve letters. The street alternatives keep the same shape as in the postal code variants.
	 */
	@Test
	public void buildQueryCompanyAddressCityStateRuleSet(){

		MatchRecordScoringRuleSet ruleSet = (MatchRecordScoringRuleSet) context.getBean("companyAddressCityStateRuleSet");
		String queryTmpl = ruleSet.getQueryTemplate().getQueryStringTemplate();
		String queryString = qb.buildQuery(queryTmpl, source);

        Assert.assertEquals("state:fl AND city:jacksonville~2 AND ((address_type:0 AND street_name:juniper_ridge~2) OR (address_type:1 AND street_name:juniper_ridge~2 AND house_num:1337~1)) AND business_name_word:(thornbury~2 counseling~2 service~1 pa)", queryString);
	}

	/**
	 * This is the city and state test without the street part. The state clause comes before the
	 * city clause.
	 */
	@Test
	public void buildQueryCompanyCityStateRuleSet(){

		MatchRecordScoringRuleSet ruleSet = (MatchRecordScoringRuleSet) context.getBean("companyCityStateRuleSet");
		String queryTmpl = ruleSet.getQueryTemplate().getQueryStringTemplate();
		String queryString = qb.buildQuery(queryTmpl, source);

        Assert.assertEquals("state:fl AND city:jacksonville~2 AND business_name_word:(thornbury~2 counseling~2 service~1 pa)", queryString);
	}

	/**
	 * In this expectation city comes before state, the reverse of the company variants. Since the
	 * same builder and record are used, the clause order comes from each template, not from the
	 * builder.
	 */
	@Test
	public void buildQueryAddressCityStateRuleSet(){

		MatchRecordScoringRuleSet ruleSet = (MatchRecordScoringRuleSet) context.getBean("addressCityStateRuleSet");
		String queryTmpl = ruleSet.getQueryTemplate().getQueryStringTemplate();
		String queryString = qb.buildQuery(queryTmpl, source);

        Assert.assertEquals("city:jacksonville~2 AND state:fl AND ((address_type:0 AND street_name:juniper_ridge~2) OR (address_type:1 AND street_name:juniper_ridge~2 AND house_num:1337~1))",
        		queryString);
	}

	/**
	 * From here on, rule sets that include a phone put the phone clause first, joined by OR to the
	 * rest of the query in one pair of parentheses. A document then qualifies either on its phone
	 * alone or on the full location match.
	 */
	@Test
	public void buildQueryPhoneAddressCityStateRuleSet(){

		MatchRecordScoringRuleSet ruleSet = (MatchRecordScoringRuleSet) context.getBean("phoneAddressCityStateRuleSet");
		String queryTmpl = ruleSet.getQueryTemplate().getQueryStringTemplate();
		String queryString = qb.buildQuery(queryTmpl, source);

        Assert.assertEquals("phone:9045550123 OR (city:jacksonville~2 AND state:fl AND "
        		+ "((address_type:0 AND street_name:juniper_ridge~2) "
        		+ "OR (address_type:1 AND street_name:juniper_ridge~2 AND house_num:1337~1)))", queryString);
	}

	/**
	 * Same OR-with-phone shape as the previous test, with the postal code pair replacing city and
	 * state and keeping the order postal code, then street.
	 */
	@Test
	public void buildQueryPhoneAddressPostalCodeRuleSet(){

		MatchRecordScoringRuleSet ruleSet = (MatchRecordScoringRuleSet) context.getBean("phoneAddressPostalCodeRuleSet");
		String queryTmpl = ruleSet.getQueryTemplate().getQueryStringTemplate();
		String queryString = qb.buildQuery(queryTmpl, source);

        Assert.assertEquals("phone:9045550123 OR (zipcode:(322* AND 32225~1) AND "
        		+ "((address_type:0 AND street_name:juniper_ridge~2) "
        		+ "OR (address_type:1 AND street_name:juniper_ridge~2 AND house_num:1337~1)))", queryString);
	}

	/**
	 * The inner group repeats the companyCityStateRuleSet expectation unchanged. The phone
	 * alternative only wraps the existing clauses; it does not reorder them.
	 */
	@Test
	public void buildQueryCompanyPhoneCityStateRuleSet(){

		MatchRecordScoringRuleSet ruleSet = (MatchRecordScoringRuleSet) context.getBean("companyPhoneCityStateRuleSet");
		String queryTmpl = ruleSet.getQueryTemplate().getQueryStringTemplate();
		String queryString = qb.buildQuery(queryTmpl, source);

        Assert.assertEquals("phone:9045550123 OR (state:fl AND city:jacksonville~2 "
        		+ "AND business_name_word:(thornbury~2 counseling~2 service~1 pa))", queryString);
	}

	/**
	 * The inner group is exactly the companyPostalCodeRuleSet expectation, placed after the phone
	 * OR.
	 */
	@Test
	public void buildQueryCompanyPhonePostalCodeRuleSet(){

		MatchRecordScoringRuleSet ruleSet = (MatchRecordScoringRuleSet) context.getBean("companyPhonePostalCodeRuleSet");
		String queryTmpl = ruleSet.getQueryTemplate().getQueryStringTemplate();
		String queryString = qb.buildQuery(queryTmpl, source);

        Assert.assertEquals("phone:9045550123 OR (zipcode:(322* AND 32225~1) "
        		+ "AND business_name_word:(thornbury~2 counseling~2 service~1 pa))", queryString);
	}

	/**
	 * The full city-based combination. Inside the parentheses the clauses run state, city, street
	 * alternatives, then business words, each joined by AND.
	 */
	@Test
	public void buildQueryCompanyPhoneAddressCityStateRuleSet(){

		MatchRecordScoringRuleSet ruleSet = (MatchRecordScoringRuleSet) context.getBean("companyPhoneAddressCityStateRuleSet");
		String queryTmpl = ruleSet.getQueryTemplate().getQueryStringTemplate();
		String queryString = qb.buildQuery(queryTmpl, source);

        Assert.assertEquals("phone:9045550123 OR (state:fl AND city:jacksonville~2 AND "
        		+ "((address_type:0 AND street_name:juniper_ridge~2) "
        		+ "OR (address_type:1 AND street_name:juniper_ridge~2 AND house_num:1337~1))"
        		+ " AND business_name_word:(thornbury~2 counseling~2 service~1 pa))", queryString);
	}

	/**
	 * Like the previous test, but the postal code pair replaces state and city in front of the
	 * street alternatives and business words.
	 */
	@Test
	public void buildQueryCompanyPhoneAddressPostalCodeRuleSet(){

		MatchRecordScoringRuleSet ruleSet = (MatchRecordScoringRuleSet) context.getBean("companyPhoneAddressPostalCodeRuleSet");
		String queryTmpl = ruleSet.getQueryTemplate().getQueryStringTemplate();
		String queryString = qb.buildQuery(queryTmpl, source);

        Assert.assertEquals("phone:9045550123 OR (zipcode:(322* AND 32225~1) AND "
        		+ "((address_type:0 AND street_name:juniper_ridge~2) "
        		+ "OR (address_type:1 AND street_name:juniper_ridge~2 AND house_num:1337~1))"
        		+ " AND business_name_word:(thornbury~2 counseling~2 service~1 pa))", queryString);
	}

	/**
	 * Although the bean name also mentions a name, the expected query holds only the phone clause.
	 * None of the record's name fields reach the main query for this rule set.
	 */
	@Test
	public void buildQueryNamePhoneRuleSet() {
		MatchRecordScoringRuleSet ruleSet = (MatchRecordScoringRuleSet) context.getBean("namePhoneRuleSet");
		String queryTmpl = ruleSet.getQueryTemplate().getQueryStringTemplate();
		String queryString = qb.buildQuery(queryTmpl, source);

        Assert.assertEquals("phone:9045550123", queryString);
	}

	/**
	 * This is the first test that checks how the first name is expanded. The given name gets ~1 as
	 * a seven-letter word. It is followed by its initial and then by alternative given names in
	 * alphabetical order, none of them fuzzy, all ORed together. The last name is a separate ANDed
	 * clause with ~2 as a nine-letter word, and it is placed before the first name.
	 */
	@Test
	public void buildQueryNameAddressPostalCodeRuleSet() {
		MatchRecordScoringRuleSet ruleSet = (MatchRecordScoringRuleSet) context.getBean("nameAddressPostalCodeRuleSet");
		String queryTmpl = ruleSet.getQueryTemplate().getQueryStringTemplate();
		String queryString = qb.buildQuery(queryTmpl, source);

        Assert.assertEquals("zipcode:(322* AND 32225~1) AND ((address_type:0 AND street_name:juniper_ridge~2) " +
        		"OR (address_type:1 AND street_name:juniper_ridge~2 AND house_num:1337~1)) AND last_name:thornbury~2" +
        		" AND first_name:(carolyn~1 OR c OR caddie OR carey OR cari OR carla OR carleen OR carlen OR " +
        		"carlene OR carley OR carlin OR carlina OR carline OR carly OR carlyn OR carlynn OR carol OR carole" +
        		" OR carolee OR carolene OR carolin OR carolina OR caroline OR carolynn OR carri OR carrie OR carrol" +
        		" OR carroll OR carry OR cary OR caryl OR cassie OR karel OR kari OR karol OR karolina OR karoline OR" +
        		" lena OR lynn)", queryString);
	}

	/**
	 * The name clauses keep their order, last name then first name, directly after the postal code
	 * pair. Only the street alternatives are missing compared with the previous test.
	 */
	@Test
	public void buildQueryNamePostalCodeRuleSet() {
		MatchRecordScoringRuleSet ruleSet = (MatchRecordScoringRuleSet) context.getBean("namePostalCodeRuleSet");
		String queryTmpl = ruleSet.getQueryTemplate().getQueryStringTemplate();
		String queryString = qb.buildQuery(queryTmpl, source);

        Assert.assertEquals("zipcode:(322* AND 32225~1) AND " +
        		"last_name:thornbury~2 AND first_name:(carolyn~1 OR c OR caddie OR carey OR cari OR carla OR carleen OR" +
        		" carlen OR carlene OR carley OR carlin OR carlina OR carline OR carly OR carlyn OR carlynn OR" +
        		" carol OR carole OR carolee OR carolene OR carolin OR carolina OR caroline OR carolynn OR" +
        		" carri OR carrie OR carrol OR carroll OR carry OR cary OR caryl OR cassie OR karel OR kari" +
        		" OR karol OR karolina OR karoline OR lena OR lynn)", queryString);
	}

	/**
	 * Same name expansion as in the postal code tests, this time after state, city and the street
	 * alternatives.
	 */
	@Test
	public void buildQueryNameAddressCityStateRuleSet() {
		MatchRecordScoringRuleSet ruleSet = (MatchRecordScoringRuleSet) context.getBean("nameAddressCityStateRuleSet");
		String queryTmpl = ruleSet.getQueryTemplate().getQueryStringTemplate();
		String queryString = qb.buildQuery(queryTmpl, source);

        Assert.assertEquals("state:fl AND city:jacksonville~2 AND ((address_type:0 AND street_name:juniper_ridge~2) OR " +
        		"(address_type:1 AND street_name:juniper_ridge~2 AND house_num:1337~1))" +
        		" AND last_name:thornbury~2 AND first_name:(carolyn~1 OR c OR caddie OR carey OR cari OR carla OR carleen OR carlen OR " +
        		"carlene OR carley OR carlin OR carlina OR carline OR carly OR carlyn OR carlynn OR carol OR carole" +
        		" OR carolee OR carolene OR carolin OR carolina OR caroline OR carolynn OR carri OR carrie OR carrol" +
        		" OR carroll OR carry OR cary OR caryl OR cassie OR karel OR kari OR karol OR karolina OR karoline OR" +
        		" lena OR lynn)", queryString);
	}

	/**
	 * The shortest name-plus-location form for this record: state, city, last name and the
	 * expanded first name, all ANDed.
	 */
	@Test
	public void buildQueryNameCityStateRuleSet() {
		MatchRecordScoringRuleSet ruleSet = (MatchRecordScoringRuleSet) context.getBean("nameCityStateRuleSet");
		String queryTmpl = ruleSet.getQueryTemplate().getQueryStringTemplate();
		String queryString = qb.buildQuery(queryTmpl, source);

        Assert.assertEquals("state:fl AND city:jacksonville~2 AND last_name:thornbury~2 AND " +
        		"first_name:(carolyn~1 OR c OR caddie OR carey OR cari OR carla OR carleen OR carlen " +
        		"OR carlene OR carley OR carlin OR carlina OR carline OR carly OR carlyn OR carlynn OR carol OR carole OR" +
        		" carolee OR carolene OR carolin OR carolina OR caroline OR carolynn OR carri OR carrie " +
        		"OR carrol OR carroll OR carry OR cary OR caryl OR cassie OR karel OR kari OR karol OR " +
        		"karolina OR karoline OR lena OR lynn)", queryString);
	}

	/**
	 * The name-and-city group from the previous test is wrapped in the phone OR. The extra closing
	 * parenthesis at the end belongs to that wrapper.
	 */
	@Test
	public void buildQueryNamePhoneCityStateRuleSet() {
		MatchRecordScoringRuleSet ruleSet = (MatchRecordScoringRuleSet) context.getBean("namePhoneCityStateRuleSet");
		String queryTmpl = ruleSet.getQueryTemplate().getQueryStringTemplate();
		String queryString = qb.buildQuery(queryTmpl, source);

        Assert.assertEquals("phone:9045550123 OR (state:fl AND city:jacksonville~2 AND " +
        		"last_name:thornbury~2 AND first_name:(carolyn~1 OR c OR caddie OR carey OR cari " +
        		"OR carla OR carleen OR carlen OR carlene OR carley OR carlin OR carlina OR carline OR carly OR carlyn " +
        		"OR carlynn OR carol OR carole OR carolee OR carolene OR carolin OR carolina OR caroline OR carolynn" +
        		" OR carri OR carrie OR carrol OR carroll OR carry OR cary OR caryl OR cassie OR karel OR kari OR karol" +
        		" OR karolina OR karoline OR lena OR lynn))", queryString);
	}

	/**
	 * Same shape as the previous test, with the postal code pair in place of state and city.
	 */
	@Test
	public void buildQueryNamePhonePostalCodeRuleSet() {
		MatchRecordScoringRuleSet ruleSet = (MatchRecordScoringRuleSet) context.getBean("namePhonePostalCodeRuleSet");
		String queryTmpl = ruleSet.getQueryTemplate().getQueryStringTemplate();
		String queryString = qb.buildQuery(queryTmpl, source);

        Assert.assertEquals("phone:9045550123 OR (zipcode:(322* AND 32225~1) " +
        		"AND last_name:thornbury~2 AND first_name:(carolyn~1 OR c OR caddie OR carey OR cari " +
        		"OR carla OR carleen OR carlen OR carlene OR carley OR carlin OR carlina OR carline OR carly OR carlyn " +
        		"OR carlynn OR carol OR carole OR carolee OR carolene OR carolin OR carolina OR caroline OR carolynn" +
        		" OR carri OR carrie OR carrol OR carroll OR carry OR cary OR caryl OR cassie OR karel OR kari OR karol" +
        		" OR karolina OR karoline OR lena OR lynn))", queryString);
	}

	/**
	 * The longest name variant for the first record: phone OR the group of state, city, street
	 * alternatives, last name and expanded first name.
	 */
	@Test
	public void buildQueryNamePhoneAddressCityStateRuleSet() {
		MatchRecordScoringRuleSet ruleSet = (MatchRecordScoringRuleSet) context.getBean("namePhoneAddressCityStateRuleSet");
		String queryTmpl = ruleSet.getQueryTemplate().getQueryStringTemplate();
		String queryString = qb.buildQuery(queryTmpl, source);

		Assert.assertEquals("phone:9045550123 OR (state:fl AND city:jacksonville~2 AND " +
        		"((address_type:0 AND street_name:juniper_ridge~2) OR (address_type:1 AND street_name:juniper_ridge~2 AND " +
        		"house_num:1337~1)) AND last_name:thornbury~2 AND first_name:" +
        		"(carolyn~1 OR c OR caddie OR carey OR cari OR carla OR carleen OR " +
        		"carlen OR carlene OR carley OR carlin OR carlina OR carline OR carly OR carlyn OR carlynn OR" +
        		" carol OR carole OR carolee OR carolene OR carolin OR carolina OR caroline OR carolynn OR carri OR" +
        		" carrie OR carrol OR carroll OR carry OR cary OR caryl OR cassie OR karel OR kari OR karol OR" +
        		" karolina OR karoline OR lena OR lynn))", queryString);
	}

	/**
	 * Mirrors the previous test with the postal code pair in place of state and city.
	 */
	@Test
	public void buildQueryNamePhoneAddressPostalCodeRuleSet() {
		MatchRecordScoringRuleSet ruleSet = (MatchRecordScoringRuleSet) context.getBean("namePhoneAddressPostalCodeRuleSet");
		String queryTmpl = ruleSet.getQueryTemplate().getQueryStringTemplate();
		String queryString = qb.buildQuery(queryTmpl, source);

        Assert.assertEquals("phone:9045550123 OR (zipcode:(322* AND 32225~1) AND " +
        		"((address_type:0 AND street_name:juniper_ridge~2) OR (address_type:1 AND street_name:juniper_ridge~2 AND house_num:1337~1))" +
        		" AND last_name:thornbury~2 AND first_name:(carolyn~1 OR c OR caddie OR carey OR cari OR carla OR " +
        		"carleen OR carlen OR carlene OR carley OR carlin OR carlina OR carline OR carly OR carlyn OR carlynn OR carol OR " +
        		"carole OR carolee OR carolene OR carolin OR carolina OR caroline OR carolynn OR carri OR carrie OR " +
        		"carrol OR carroll OR carry OR cary OR caryl OR cassie OR karel OR kari OR karol OR karolina OR karoline OR " +
        		"lena OR lynn))", queryString);
	}

	/**
	 * Company and name together make the person and the business alternatives to each other: (last
	 * name AND first name) OR the business words. That OR sits in its own parentheses, so it does
	 * not loosen the ANDed state and city conditions in front of it.
	 */
	@Test
	public void buildQueryCompanyNameCityStateRuleSet() {
		MatchRecordScoringRuleSet ruleSet = (MatchRecordScoringRuleSet) context.getBean("companyNameCityStateRuleSet");
		String queryTmpl = ruleSet.getQueryTemplate().getQueryStringTemplate();
		String queryString = qb.buildQuery(queryTmpl, source);

        Assert.assertEquals("state:fl AND city:jacksonville~2 AND (" +
        		"(last_name:thornbury~2 AND first_name:(carolyn~1 OR c OR caddie OR carey OR cari OR " +
        		"carla OR carleen OR carlen OR carlene OR carley OR carlin OR carlina OR carline OR carly OR " +
        		"carlyn OR carlynn OR carol OR carole OR carolee OR carolene OR carolin OR carolina OR caroline" +
        		" OR carolynn OR carri OR carrie OR carrol OR carroll OR carry OR cary OR caryl OR cassie " +
        		"OR karel OR kari OR karol OR karolina OR karoline OR lena OR lynn)) " +
        		"OR business_name_word:(thornbury~2 counseling~2 service~1 pa))", queryString);
	}

	/**
	 * The company-or-person group keeps its own parentheses even inside the phone OR wrapper. That
	 * is why the string ends with three closing parentheses.
	 */
	@Test
	public void buildQueryCompanyNamePhoneCityStateRuleSet() {
		MatchRecordScoringRuleSet ruleSet = (MatchRecordScoringRuleSet) context.getBean("companyNamePhoneCityStateRuleSet");
		String queryTmpl = ruleSet.getQueryTemplate().getQueryStringTemplate();
		String queryString = qb.buildQuery(queryTmpl, source);

        Assert.assertEquals("phone:9045550123 OR (state:fl AND city:jacksonville~2 AND " +
        		"((last_name:thornbury~2 AND first_name:(carolyn~1 OR c OR caddie OR carey OR" +
        		" cari OR carla OR carleen OR carlen OR carlene OR carley OR carlin OR carlina OR" +
        		" carline OR carly OR carlyn OR carlynn OR carol OR carole OR carolee OR carolene OR" +
        		" carolin OR carolina OR caroline OR carolynn OR carri OR carrie OR carrol OR carroll" +
        		" OR carry OR cary OR caryl OR cassie OR karel OR kari OR karol OR karolina OR karoline" +
        		" OR lena OR lynn)) OR business_name_word:(thornbury~2 counseling~2 service~1 pa)))", queryString);
	}

	/**
	 * The street alternatives are ANDed before the company-or-person group. A match must satisfy
	 * the location, the street, and either the person or the business.
	 */
	@Test
	public void buildQueryCompanyNameAddressCityStateRuleSet() {
		MatchRecordScoringRuleSet ruleSet = (MatchRecordScoringRuleSet) context.getBean("companyNameAddressCityStateRuleSet");
		String queryTmpl = ruleSet.getQueryTemplate().getQueryStringTemplate();
		String queryString = qb.buildQuery(queryTmpl, source);

        Assert.assertEquals("state:fl AND city:jacksonville~2 AND " +
        		"((address_type:0 AND street_name:juniper_ridge~2) OR " +
        		"(address_type:1 AND street_name:juniper_ridge~2 AND house_num:1337~1)) AND " +
        		"((last_name:thornbury~2 AND first_name:(carolyn~1 OR c OR caddie OR carey OR cari " +
        		"OR carla OR carleen OR carlen OR carlene OR carley OR carlin OR carlina OR carline OR" +
        		" carly OR carlyn OR carlynn OR carol OR carole OR carolee OR carolene OR carolin OR" +
        		" carolina OR caroline OR carolynn OR carri OR carrie OR carrol OR carroll OR carry OR" +
        		" cary OR caryl OR cassie OR karel OR kari OR karol OR karolina OR karoline OR lena OR" +
        		" lynn)) OR business_name_word:(thornbury~2 counseling~2 service~1 pa))", queryString);
	}

	/**
	 * Phone OR the whole previous expectation. The nesting reaches three levels, and the closing
	 * parentheses at the end have to balance them exactly.
	 */
	@Test
	public void buildQueryCompanyNamePhoneAddressCityStateRuleSet() {
		MatchRecordScoringRuleSet ruleSet = (MatchRecordScoringRuleSet) context.getBean("companyNamePhoneAddressCityStateRuleSet");
		String queryTmpl = ruleSet.getQueryTemplate().getQueryStringTemplate();
		String queryString = qb.buildQuery(queryTmpl, source);

        Assert.assertEquals("phone:9045550123 OR (state:fl AND city:jacksonville~2 AND ((address_type:0 AND street_name:juniper_ridge~2) OR " +
        		"(address_type:1 AND street_name:juniper_ridge~2 AND house_num:1337~1)) AND ((last_name:thornbury~2 AND " +
        		"first_name:(carolyn~1 OR c OR caddie OR carey OR cari OR carla OR carleen OR carlen OR carlene OR carley OR " +
        		"carlin OR carlina OR carline OR carly OR carlyn OR carlynn OR carol OR carole OR carolee OR carolene OR" +
        		" carolin OR carolina OR caroline OR carolynn OR carri OR carrie OR carrol OR carroll OR carry OR cary OR" +
        		" caryl OR cassie OR karel OR kari OR karol OR karolina OR karoline OR lena OR lynn)) OR" +
        		" business_name_word:(thornbury~2 counseling~2 service~1 pa)))", queryString);
	}

	/**
	 * Same company-or-person group, anchored only by the postal code pair.
	 */
	@Test
	public void buildQueryCompanyNamePostalCodeRuleSet() {
		MatchRecordScoringRuleSet ruleSet = (MatchRecordScoringRuleSet) context.getBean("companyNamePostalCodeRuleSet");
		String queryTmpl = ruleSet.getQueryTemplate().getQueryStringTemplate();
		String queryString = qb.buildQuery(queryTmpl, source);

        Assert.assertEquals("zipcode:(322* AND 32225~1) AND (" +
        		"(last_name:thornbury~2 AND first_name:(carolyn~1 OR c OR caddie OR carey OR cari OR " +
        		"carla OR carleen OR carlen OR carlene OR carley OR carlin OR carlina OR carline OR" +
        		" carly OR carlyn OR carlynn OR carol OR carole OR carolee OR carolene OR carolin OR carolina" +
        		" OR caroline OR carolynn OR carri OR carrie OR carrol OR carroll OR carry OR cary OR " +
        		"caryl OR cassie OR karel OR kari OR karol OR karolina OR karoline OR lena OR lynn)) " +
        		"OR business_name_word:(thornbury~2 counseling~2 service~1 pa))", queryString);
	}

	/**
	 * Phone OR the previous test's expectation, wrapped in one more pair of parentheses.
	 */
	@Test
	public void buildQueryCompanyNamePhonePostalCodeRuleSet() {
		MatchRecordScoringRuleSet ruleSet = (MatchRecordScoringRuleSet) context.getBean("companyNamePhonePostalCodeRuleSet");
		String queryTmpl = ruleSet.getQueryTemplate().getQueryStringTemplate();
		String queryString = qb.buildQuery(queryTmpl, source);

        Assert.assertEquals("phone:9045550123 OR " +
        		"(zipcode:(322* AND 32225~1) AND ((last_name:thornbury~2 AND first_name:(carolyn~1 OR " +
        		"c OR caddie OR carey OR cari OR carla OR carleen OR carlen OR carlene OR carley OR carlin OR " +
        		"carlina OR carline OR carly OR carlyn OR carlynn OR carol OR carole OR carolee OR carolene OR " +
        		"carolin OR carolina OR caroline OR carolynn OR carri OR carrie OR carrol OR carroll OR carry OR cary" +
        		" OR caryl OR cassie OR karel OR kari OR karol OR karolina OR karoline OR lena OR lynn)) " +
        		"OR business_name_word:(thornbury~2 counseling~2 service~1 pa)))", queryString);
	}

	/**
	 * The postal code pair, then the street alternatives, then the company-or-person group, all
	 * ANDed.
	 */
	@Test
	public void buildQueryCompanyNameAddressPostalCodeRuleSet() {
		MatchRecordScoringRuleSet ruleSet = (MatchRecordScoringRuleSet) context.getBean("companyNameAddressPostalCodeRuleSet");
		String queryTmpl = ruleSet.getQueryTemplate().getQueryStringTemplate();
		String queryString = qb.buildQuery(queryTmpl, source);

        Assert.assertEquals("zipcode:(322* AND 32225~1) AND ((address_type:0 AND street_name:juniper_ridge~2)" +
        		" OR (address_type:1 AND street_name:juniper_ridge~2 AND house_num:1337~1)) AND ((last_name:thornbury~2" +
        		" AND first_name:(carolyn~1 OR c OR caddie OR carey OR cari OR carla OR carleen OR carlen OR carlene OR " +
        		"carley OR carlin OR carlina OR carline OR carly OR carlyn OR carlynn OR carol OR carole OR carolee OR" +
        		" carolene OR carolin OR carolina OR caroline OR carolynn OR carri OR carrie OR carrol OR carroll OR" +
        		" carry OR cary OR caryl OR cassie OR karel OR kari OR karol OR karolina OR karoline OR lena OR lynn))" +
        		" OR business_name_word:(thornbury~2 counseling~2 service~1 pa))", queryString);
	}

	/**
	 * The widest first-record combination without geo. Every clause family appears except city and
	 * state.
	 */
	@Test
	public void buildQueryCompanyNamePhoneAddressPostalCodeRuleSet() {
		MatchRecordScoringRuleSet ruleSet = (MatchRecordScoringRuleSet) context.getBean("companyNamePhoneAddressPostalCodeRuleSet");
		String queryTmpl = ruleSet.getQueryTemplate().getQueryStringTemplate();
		String queryString = qb.buildQuery(queryTmpl, source);

        Assert.assertEquals("phone:9045550123 OR (zipcode:(322* AND 32225~1) AND ((address_type:0 AND" +
        		" street_name:juniper_ridge~2) OR (address_type:1 AND street_name:juniper_ridge~2 AND " +
        		"house_num:1337~1)) AND ((last_name:thornbury~2 AND first_name:(carolyn~1 OR c OR caddie " +
        		"OR carey OR cari OR carla OR carleen OR carlen OR carlene OR carley OR carlin OR carlina " +
        		"OR carline OR carly OR carlyn OR carlynn OR carol OR carole OR carolee OR carolene OR carolin" +
        		" OR carolina OR caroline OR carolynn OR carri OR carrie OR carrol OR carroll OR carry OR cary" +
        		" OR caryl OR cassie OR karel OR kari OR karol OR karolina OR karoline OR lena OR lynn)) OR " +
        		"business_name_word:(thornbury~2 counseling~2 service~1 pa)))", queryString);
	}

	/**
	 * As with namePhoneRuleSet, only the phone clause is expected. Company and name terms do not
	 * appear in the main query.
	 */
	@Test
	public void buildQueryCompanyNamePhoneRuleSet() {
		MatchRecordScoringRuleSet ruleSet = (MatchRecordScoringRuleSet) context.getBean("companyNamePhoneRuleSet");
		String queryTmpl = ruleSet.getQueryTemplate().getQueryStringTemplate();
		String queryString = qb.buildQuery(queryTmpl, source);

        Assert.assertEquals("phone:9045550123", queryString);
	}

	/**
	 * Geo rule sets move location matching into a separate filter. The main query keeps only the
	 * business words.
	 */
	@Test
	public void buildQueryCompanyGeoRuleSet()  {

		MatchRecordScoringRuleSet ruleSet = (MatchRecordScoringRuleSet) context.getBean("companyGeoRuleSet");
		String queryTmpl = ruleSet.getQueryTemplate().getQueryStringTemplate();
		String queryString = qb.buildQuery(queryTmpl, source);

		Assert.assertEquals("business_name_word:(thornbury~2 counseling~2 service~1 pa)", queryString);

		// Only the first filter template is checked. get(0) throws IndexOutOfBoundsException if
		// the bean has no filter templates, which fails the test.
		String queryFilterTmpl = ruleSet.getQueryTemplate().getQueryFilterStringTemplates().get(0);
		String queryFilterString = qb.buildQuery(queryFilterTmpl, source);

		// In Solr's geofilt, pt is the centre point, d is the distance, by default in kilometres,
		// and sfield names the location field. cache=false keeps the filter out of Solr's filter
		// cache, and cost orders it among non-cached filters. pt and d receive the record's
		// geolocation and radius strings as they are, leading zeros included.
		Assert.assertEquals("{!geofilt cache=false cost=100 sfield=geolocation pt=030.312500,081.437500 d=48.28}",
				queryFilterString);
	}

	/**
	 * Same geo filter as the company geo test. The main query holds only the two name clauses,
	 * with no location terms.
	 */
	@Test
	public void buildQueryNameGeoRuleSet()  {

		MatchRecordScoringRuleSet ruleSet = (MatchRecordScoringRuleSet) context.getBean("nameGeoRuleSet");
		String queryTmpl = ruleSet.getQueryTemplate().getQueryStringTemplate();
		String queryString = qb.buildQuery(queryTmpl, source);

		Assert.assertEquals("last_name:thornbury~2 AND first_name:(carolyn~1 OR c OR caddie OR carey OR cari OR " +
				"carla OR carleen OR carlen OR carlene OR carley OR carlin OR carlina OR carline OR carly OR carlyn " +
				"OR carlynn OR carol OR carole OR carolee OR carolene OR carolin OR carolina OR caroline OR carolynn " +
				"OR carri OR carrie OR carrol OR carroll OR carry OR cary OR caryl OR cassie OR karel OR kari OR karol " +
				"OR karolina OR karoline OR lena OR lynn)", queryString);

		String queryFilterTmpl = ruleSet.getQueryTemplate().getQueryFilterStringTemplates().get(0);
		String queryFilterString = qb.buildQuery(queryFilterTmpl, source);

		Assert.assertEquals("{!geofilt cache=false cost=100 sfield=geolocation pt=030.312500,081.437500 d=48.28}",
				queryFilterString);
	}

	/**
	 * Phone is the whole main query. Location is constrained only by the geo filter.
	 */
	@Test
	public void buildQueryCompanyPhoneGeoRuleSet()	{

		MatchRecordScoringRuleSet ruleSet = (MatchRecordScoringRuleSet) context.getBean("companyPhoneGeoRuleSet");
		String queryTmpl = ruleSet.getQueryTemplate().getQueryStringTemplate();
		String queryString = qb.buildQuery(queryTmpl, source);

		Assert.assertEquals("phone:9045550123", queryString);

		String queryFilterTmpl = ruleSet.getQueryTemplate().getQueryFilterStringTemplates().get(0);
		String queryFilterString = qb.buildQuery(queryFilterTmpl, source);

		Assert.assertEquals("{!geofilt cache=false cost=100 sfield=geolocation pt=030.312500,081.437500 d=48.28}",
				queryFilterString);
	}
	/**
	 * The filter string expected here is identical to the one in the company-and-phone geo test,
	 * because both read the same record's geolocation and radius.
	 */
	@Test
	public void buildQueryPhoneGeoRuleSet()	{

		MatchRecordScoringRuleSet ruleSet = (MatchRecordScoringRuleSet) context.getBean("phoneGeoRuleSet");
		String queryTmpl = ruleSet.getQueryTemplate().getQueryStringTemplate();
		String queryString = qb.buildQuery(queryTmpl, source);

		Assert.assertEquals("phone:9045550123", queryString);

		String queryFilterTmpl = ruleSet.getQueryTemplate().getQueryFilterStringTemplates().get(0);
		String queryFilterString = qb.buildQuery(queryFilterTmpl, source);

		Assert.assertEquals("{!geofilt cache=false cost=100 sfield=geolocation pt=030.312500,081.437500 d=48.28}",
				queryFilterString);
	}

	/**
	 * The expected main query has the postal code pair and the business words but no street
	 * clause. It is therefore identical to the companyPostalCodeGeoRuleSet expectation, and the
	 * two templates' outputs cannot be told apart with this record.
	 */
	@Test
	public void buildQueryCompanyAddressPostalCodeGeoRuleSet(){

		MatchRecordScoringRuleSet ruleSet = (MatchRecordScoringRuleSet) context.getBean("companyAddressPostalCodeGeoRuleSet");
		String queryTmpl = ruleSet.getQueryTemplate().getQueryStringTemplate();
		String queryString = qb.buildQuery(queryTmpl, source);

		Assert.assertEquals("zipcode:(322* AND 32225~1) AND business_name_word:(thornbury~2 counseling~2 service~1 pa)", queryString);

		String queryFilterTmpl = ruleSet.getQueryTemplate().getQueryFilterStringTemplates().get(0);
		String queryFilterString = qb.buildQuery(queryFilterTmpl, source);

		Assert.assertEquals("{!geofilt cache=false cost=100 sfield=geolocation pt=030.312500,081.437500 d=48.28}",
				queryFilterString);
	}

	/**
	 * Postal code pair ANDed with the business words, plus the usual geo filter.
	 */
	@Test
	public void buildQueryCompanyPostalCodeGeoRuleSet()	{

		MatchRecordScoringRuleSet ruleSet = (MatchRecordScoringRuleSet) context.getBean("companyPostalCodeGeoRuleSet");
		String queryTmpl = ruleSet.getQueryTemplate().getQueryStringTemplate();
		String queryString = qb.buildQuery(queryTmpl, source);

		Assert.assertEquals("zipcode:(322* AND 32225~1) AND business_name_word:(thornbury~2 counseling~2 service~1 pa)", queryString);

		String queryFilterTmpl = ruleSet.getQueryTemplate().getQueryFilterStringTemplates().get(0);
		String queryFilterString = qb.buildQuery(queryFilterTmpl, source);

		Assert.assertEquals("{!geofilt cache=false cost=100 sfield=geolocation pt=030.312500,081.437500 d=48.28}",
				queryFilterString);
	}

	/**
	 * Unlike the company address geo variants, this expectation keeps the full pair of street
	 * alternatives after the postal code pair.
	 */
	@Test
	public void buildQueryAddressPostalCodeGeoRuleSet() {

		MatchRecordScoringRuleSet ruleSet = (MatchRecordScoringRuleSet) context.getBean("addressPostalCodeGeoRuleSet");
		String queryTmpl = ruleSet.getQueryTemplate().getQueryStringTemplate();
		String queryString = qb.buildQuery(queryTmpl, source);

		Assert.assertEquals("zipcode:(322* AND 32225~1) AND ((address_type:0 AND street_name:juniper_ridge~2) " +
				"OR (address_type:1 AND street_name:juniper_ridge~2 AND house_num:1337~1))", queryString);

		String queryFilterTmpl = ruleSet.getQueryTemplate().getQueryFilterStringTemplates().get(0);
		String queryFilterString = qb.buildQuery(queryFilterTmpl, source);

		Assert.assertEquals("{!geofilt cache=false cost=100 sfield=geolocation pt=030.312500,081.437500 d=48.28}",
				queryFilterString);
	}

	/**
	 * The expected query has no street clause, so it equals the companyCityStateGeoRuleSet
	 * expectation character for character.
	 */
	@Test
	public void buildQueryCompanyAddressCityStateGeoRuleSet() {

		MatchRecordScoringRuleSet ruleSet = (MatchRecordScoringRuleSet) context.getBean("companyAddressCityStateGeoRuleSet");
		String queryTmpl = ruleSet.getQueryTemplate().getQueryStringTemplate();
		String queryString = qb.buildQuery(queryTmpl, source);

		Assert.assertEquals("state:fl AND city:jacksonville~2 AND business_name_word:(thornbury~2 counseling~2 service~1 pa)",
				queryString);

		String queryFilterTmpl = ruleSet.getQueryTemplate().getQueryFilterStringTemplates().get(0);
		String queryFilterString = qb.buildQuery(queryFilterTmpl, source);

		Assert.assertEquals("{!geofilt cache=false cost=100 sfield=geolocation pt=030.312500,081.437500 d=48.28}",
				queryFilterString);
	}

	/**
	 * The state, city and business-word main query is checked alongside the same filter string.
	 */
	@Test
	public void buildQueryCompanyCityStateGeoRuleSet() {

		MatchRecordScoringRuleSet ruleSet = (MatchRecordScoringRuleSet) context.getBean("companyCityStateGeoRuleSet");
		String queryTmpl = ruleSet.getQueryTemplate().getQueryStringTemplate();
		String queryString = qb.buildQuery(queryTmpl, source);

		Assert.assertEquals("state:fl AND city:jacksonville~2 AND business_name_word:(thornbury~2 counseling~2 service~1 pa)",
				queryString);

		String queryFilterTmpl = ruleSet.getQueryTemplate().getQueryFilterStringTemplates().get(0);
		String queryFilterString = qb.buildQuery(queryFilterTmpl, source);

		Assert.assertEquals("{!geofilt cache=false cost=100 sfield=geolocation pt=030.312500,081.437500 d=48.28}",
				queryFilterString);
	}

	/**
	 * City precedes state here, matching the non-geo addressCityStateRuleSet expectation rather
	 * than the company variants.
	 */
	@Test
	public void buildQueryAddressCityStateGeoRuleSet() {

		MatchRecordScoringRuleSet ruleSet = (MatchRecordScoringRuleSet) context.getBean("addressCityStateGeoRuleSet");
		String queryTmpl = ruleSet.getQueryTemplate().getQueryStringTemplate();
		String queryString = qb.buildQuery(queryTmpl, source);

		Assert.assertEquals("city:jacksonville~2 AND state:fl AND " +
				"((address_type:0 AND street_name:juniper_ridge~2) OR (address_type:1 AND street_name:juniper_ridge~2" +
				" AND house_num:1337~1))", queryString);

		String queryFilterTmpl = ruleSet.getQueryTemplate().getQueryFilterStringTemplates().get(0);
		String queryFilterString = qb.buildQuery(queryFilterTmpl, source);

		Assert.assertEquals("{!geofilt cache=false cost=100 sfield=geolocation pt=030.312500,081.437500 d=48.28}",
				queryFilterString);
	}

	/**
	 * The phone OR wraps city, state and the street alternatives. The filter string is unchanged.
	 */
	@Test
	public void buildQueryPhoneAddressCityStateGeoRuleSet() {

		MatchRecordScoringRuleSet ruleSet = (MatchRecordScoringRuleSet) context.getBean("phoneAddressCityStateGeoRuleSet");
		String queryTmpl = ruleSet.getQueryTemplate().getQueryStringTemplate();
		String queryString = qb.buildQuery(queryTmpl, source);

		Assert.assertEquals("phone:9045550123 OR " +
				"(city:jacksonville~2 AND state:fl AND ((address_type:0 AND street_name:juniper_ridge~2) " +
				"OR (address_type:1 AND street_name:juniper_ridge~2 AND house_num:1337~1)))", queryString);

		String queryFilterTmpl = ruleSet.getQueryTemplate().getQueryFilterStringTemplates().get(0);
		String queryFilterString = qb.buildQuery(queryFilterTmpl, source);

		Assert.assertEquals("{!geofilt cache=false cost=100 sfield=geolocation pt=030.312500,081.437500 d=48.28}",
				queryFilterString);
	}

	/**
	 * The phone OR wraps the postal code pair and the street alternatives.
	 */
	@Test
	public void buildQueryPhoneAddressPostalCodeGeoRuleSet() {

		MatchRecordScoringRuleSet ruleSet = (MatchRecordScoringRuleSet) context.getBean("phoneAddressPostalCodeGeoRuleSet");
		String queryTmpl = ruleSet.getQueryTemplate().getQueryStringTemplate();
		String queryString = qb.buildQuery(queryTmpl, source);

		Assert.assertEquals("phone:9045550123 OR (zipcode:(322* AND 32225~1) AND " +
				"((address_type:0 AND street_name:juniper_ridge~2) " +
				"OR (address_type:1 AND street_name:juniper_ridge~2 AND house_num:1337~1)))", queryString);

		String queryFilterTmpl = ruleSet.getQueryTemplate().getQueryFilterStringTemplates().get(0);
		String queryFilterString = qb.buildQuery(queryFilterTmpl, source);

		Assert.assertEquals("{!geofilt cache=false cost=100 sfield=geolocation pt=030.312500,081.437500 d=48.28}",
				queryFilterString);
	}

	/**
	 * Phone OR the state, city and business-words group, with the same geo filter.
	 */
	@Test
	public void buildQueryCompanyPhoneCityStateGeoRuleSet() {

		MatchRecordScoringRuleSet ruleSet = (MatchRecordScoringRuleSet) context.getBean("companyPhoneCityStateGeoRuleSet");
		String queryTmpl = ruleSet.getQueryTemplate().getQueryStringTemplate();
		String queryString = qb.buildQuery(queryTmpl, source);

		Assert.assertEquals("phone:9045550123 OR " +
				"(state:fl AND city:jacksonville~2 AND business_name_word:(thornbury~2 counseling~2 service~1 pa))", queryString);

		String queryFilterTmpl = ruleSet.getQueryTemplate().getQueryFilterStringTemplates().get(0);
		String queryFilterString = qb.buildQuery(queryFilterTmpl, source);

		Assert.assertEquals("{!geofilt cache=false cost=100 sfield=geolocation pt=030.312500,081.437500 d=48.28}",
				queryFilterString);
	}

	/**
	 * Phone OR the postal code pair and the business words.
	 */
	@Test
	public void buildQueryCompanyPhonePostalCodeGeoRuleSet() {

		MatchRecordScoringRuleSet ruleSet = (MatchRecordScoringRuleSet) context.getBean("companyPhonePostalCodeGeoRuleSet");
		String queryTmpl = ruleSet.getQueryTemplate().getQueryStringTemplate();
		String queryString = qb.buildQuery(queryTmpl, source);

		Assert.assertEquals("phone:9045550123 OR " +
				"(zipcode:(322* AND 32225~1) AND business_name_word:(thornbury~2 counseling~2 service~1 pa))", queryString);

		String queryFilterTmpl = ruleSet.getQueryTemplate().getQueryFilterStringTemplates().get(0);
		String queryFilterString = qb.buildQuery(queryFilterTmpl, source);

		Assert.assertEquals("{!geofilt cache=false cost=100 sfield=geolocation pt=030.312500,081.437500 d=48.28}",
				queryFilterString);
	}

	/**
	 * The expected query has no street clause, so it matches the companyPhoneCityStateGeoRuleSet
	 * expectation exactly.
	 */
	@Test
	public void buildQueryCompanyPhoneAddressCityStateGeoRuleSet() {

		MatchRecordScoringRuleSet ruleSet = (MatchRecordScoringRuleSet) context.getBean("companyPhoneAddressCityStateGeoRuleSet");
		String queryTmpl = ruleSet.getQueryTemplate().getQueryStringTemplate();
		String queryString = qb.buildQuery(queryTmpl, source);

		Assert.assertEquals("phone:9045550123 OR " +
				"(state:fl AND city:jacksonville~2 AND business_name_word:(thornbury~2 counseling~2 service~1 pa))", queryString);

		String queryFilterTmpl = ruleSet.getQueryTemplate().getQueryFilterStringTemplates().get(0);
		String queryFilterString = qb.buildQuery(queryFilterTmpl, source);

		Assert.assertEquals("{!geofilt cache=false cost=100 sfield=geolocation pt=030.312500,081.437500 d=48.28}",
				queryFilterString);
	}

	/**
	 * First test on the second record. In its business name the word ctr appears as center, and
	 * the connector word at is absent from the expected terms. All three remaining words have six
	 * or seven letters and so get ~1. The expected query again has no street clause. The postal
	 * code is split into a three-digit prefix wildcard and the full code with ~1, as for the first
	 * record.
	 */
	@Test
	public void buildQueryCompanyPhoneAddressPostalCodeGeoRuleSet() {

		MatchRecordScoringRuleSet ruleSet = (MatchRecordScoringRuleSet) context.getBean("companyPhoneAddressPostalCodeGeoRuleSet");
		String queryTmpl = ruleSet.getQueryTemplate().getQueryStringTemplate();
		String queryString = qb.buildQuery(queryTmpl, source2);

		Assert.assertEquals("phone:4025550187 OR (zipcode:(680* AND 68025~1) AND business_name_word:(vision~1 center~1 walmart~1))",
				queryString);

		String queryFilterTmpl = ruleSet.getQueryTemplate().getQueryFilterStringTemplates().get(0);
		String queryFilterString = qb.buildQuery(queryFilterTmpl, source2);

		// The second record's coordinates have six decimals, and they appear digit for digit in
		// pt. The builder therefore neither rounds nor reformats the geolocation string.
		Assert.assertEquals("{!geofilt cache=false cost=100 sfield=geolocation pt=041.451432,096.459204 d=48.28}",
				queryFilterString);
	}

	/**
	 * The phone clause alone forms the main query, as in the non-geo namePhoneRuleSet test, and
	 * only the filter carries location.
	 */
	@Test
	public void buildQueryNamePhoneGeoRuleSet() {

		MatchRecordScoringRuleSet ruleSet = (MatchRecordScoringRuleSet) context.getBean("namePhoneGeoRuleSet");
		String queryTmpl = ruleSet.getQueryTemplate().getQueryStringTemplate();
		String queryString = qb.buildQuery(queryTmpl, source2);

		Assert.assertEquals("phone:4025550187", queryString);

		String queryFilterTmpl = ruleSet.getQueryTemplate().getQueryFilterStringTemplates().get(0);
		String queryFilterString = qb.buildQuery(queryFilterTmpl, source2);

		Assert.assertEquals("{!geofilt cache=false cost=100 sfield=geolocation pt=041.451432,096.459204 d=48.28}",
				queryFilterString);
	}

	/**
	 * The six-letter last name gets ~1, unlike the nine-letter one of the first record, and the
	 * five-letter given name also gets ~1. The first name expands to the fuzzy name, its initial,
	 * then alternatives in alphabetical order. No street or house-number clause is expected, so
	 * the record's predirectional, street and number fields do not reach this query.
	 */
	@Test
	public void buildQueryNameAddressPostalCodeGeoRuleSet() {

		MatchRecordScoringRuleSet ruleSet = (MatchRecordScoringRuleSet) context.getBean("nameAddressPostalCodeGeoRuleSet");
		String queryTmpl = ruleSet.getQueryTemplate().getQueryStringTemplate();
		String queryString = qb.buildQuery(queryTmpl, source2);

		Assert.assertEquals("zipcode:(680* AND 68025~1) AND " +
				"last_name:marlow~1 AND first_name:(patty~1 OR p OR " +
				"marnie OR mart OR martha OR marty OR mat OR mathilda OR mattie OR paddy OR padriac OR " +
				"pat OR patience OR paton OR patrica OR patrice OR patricia OR patrick OR patsie OR " +
				"patsy OR patti OR pattie OR tillie OR tricia OR trish OR trisha OR trixie)", queryString);

		String queryFilterTmpl = ruleSet.getQueryTemplate().getQueryFilterStringTemplates().get(0);
		String queryFilterString = qb.buildQuery(queryFilterTmpl, source2);

		Assert.assertEquals("{!geofilt cache=false cost=100 sfield=geolocation pt=041.451432,096.459204 d=48.28}",
				queryFilterString);
	}

	/**
	 * Gives the same main query as the previous test: postal code pair, last name, then the
	 * expanded first name.
	 */
	@Test
	public void buildQueryNamePostalCodeGeoRuleSet() {

		MatchRecordScoringRuleSet ruleSet = (MatchRecordScoringRuleSet) context.getBean("namePostalCodeGeoRuleSet");
		String queryTmpl = ruleSet.getQueryTemplate().getQueryStringTemplate();
		String queryString = qb.buildQuery(queryTmpl, source2);

		Assert.assertEquals("zipcode:(680* AND 68025~1) AND " +
				"last_name:marlow~1 AND first_name:(patty~1 OR p OR marnie OR mart OR martha OR marty OR mat OR " +
				"mathilda OR mattie OR paddy OR padriac OR pat OR patience OR paton OR patrica OR patrice OR " +
				"patricia OR patrick OR patsie OR patsy OR patti OR pattie OR tillie OR tricia OR trish OR trisha OR" +
				" trixie)", queryString);

		String queryFilterTmpl = ruleSet.getQueryTemplate().getQueryFilterStringTemplates().get(0);
		String queryFilterString = qb.buildQuery(queryFilterTmpl, source2);

		Assert.assertEquals("{!geofilt cache=false cost=100 sfield=geolocation pt=041.451432,096.459204 d=48.28}",
				queryFilterString);
	}

	/**
	 * The seven-letter city gets ~1 here, while the first record's twelve-letter city gets ~2.
	 * This is a direct check that the distance follows the length of the value. As in the previous
	 * test, no street clause is expected.
	 */
	@Test
	public void buildQueryNameAddressCityStateGeoRuleSet() {

		MatchRecordScoringRuleSet ruleSet = (MatchRecordScoringRuleSet) context.getBean("nameAddressCityStateGeoRuleSet");
		String queryTmpl = ruleSet.getQueryTemplate().getQueryStringTemplate();
		String queryString = qb.buildQuery(queryTmpl, source2);

		Assert.assertEquals("state:ne AND city:fremont~1 AND last_name:marlow~1 AND " +
				"first_name:(patty~1 OR p OR marnie OR mart OR martha OR marty OR mat OR mathilda OR " +
				"mattie OR paddy OR padriac OR pat OR patience OR paton OR patrica OR patrice OR patricia OR " +
				"patrick OR patsie OR patsy OR patti OR pattie OR tillie OR tricia OR trish OR trisha OR trixie)",
				queryString);

		String queryFilterTmpl = ruleSet.getQueryTemplate().getQueryFilterStringTemplates().get(0);
		String queryFilterString = qb.buildQuery(queryFilterTmpl, source2);

		Assert.assertEquals("{!geofilt cache=false cost=100 sfield=geolocation pt=041.451432,096.459204 d=48.28}",
				queryFilterString);
	}

	/**
	 * Same expectation as nameAddressCityStateGeoRuleSet for this record: state, city, last name
	 * and the expanded first name.
	 */
	@Test
	public void buildQueryNameCityStateGeoRuleSet() {

		MatchRecordScoringRuleSet ruleSet = (MatchRecordScoringRuleSet) context.getBean("nameCityStateGeoRuleSet");
		String queryTmpl = ruleSet.getQueryTemplate().getQueryStringTemplate();
		String queryString = qb.buildQuery(queryTmpl, source2);

		Assert.assertEquals("state:ne AND city:fremont~1 AND last_name:marlow~1 " +
				"AND first_name:(patty~1 OR p OR marnie OR mart OR martha OR marty OR mat OR mathilda OR " +
				"mattie OR paddy OR padriac OR pat OR patience OR paton OR patrica OR patrice OR patricia" +
				" OR patrick OR patsie OR patsy OR patti OR pattie OR tillie OR tricia OR trish OR trisha " +
				"OR trixie)", queryString);

		String queryFilterTmpl = ruleSet.getQueryTemplate().getQueryFilterStringTemplates().get(0);
		String queryFilterString = qb.buildQuery(queryFilterTmpl, source2);

		Assert.assertEquals("{!geofilt cache=false cost=100 sfield=geolocation pt=041.451432,096.459204 d=48.28}",
				queryFilterString);
	}

	/**
	 * Phone OR the group of state, city and name clauses, with the filter built from the second
	 * record's coordinates.
	 */
	@Test
	public void buildQueryNamePhoneCityStateGeoRuleSet() {

		MatchRecordScoringRuleSet ruleSet = (MatchRecordScoringRuleSet) context.getBean("namePhoneCityStateGeoRuleSet");
		String queryTmpl = ruleSet.getQueryTemplate().getQueryStringTemplate();
		String queryString = qb.buildQuery(queryTmpl, source2);

		Assert.assertEquals("phone:4025550187 OR (state:ne AND city:fremont~1 AND last_name:marlow~1 AND " +
				"first_name:(patty~1 OR p OR marnie OR mart OR martha OR marty OR mat OR mathilda OR " +
				"mattie OR paddy OR padriac OR pat OR patience OR paton OR patrica OR patrice OR patricia " +
				"OR patrick OR patsie OR patsy OR patti OR pattie OR tillie OR tricia OR trish OR trisha " +
				"OR trixie))", queryString);

		String queryFilterTmpl = ruleSet.getQueryTemplate().getQueryFilterStringTemplates().get(0);
		String queryFilterString = qb.buildQuery(queryFilterTmpl, source2);

		Assert.assertEquals("{!geofilt cache=false cost=100 sfield=geolocation pt=041.451432,096.459204 d=48.28}",
				queryFilterString);
	}

	/**
	 * Phone OR the postal code pair and the name clauses.
	 */
	@Test
	public void buildQueryNamePhonePostalCodeGeoRuleSet() {

		MatchRecordScoringRuleSet ruleSet = (MatchRecordScoringRuleSet) context.getBean("namePhonePostalCodeGeoRuleSet");
		String queryTmpl = ruleSet.getQueryTemplate().getQueryStringTemplate();
		String queryString = qb.buildQuery(queryTmpl, source2);

		Assert.assertEquals("phone:4025550187 OR (zipcode:(680* AND 68025~1) AND last_name:marlow~1 AND " +
				"first_name:(patty~1 OR p OR marnie OR mart OR martha OR marty OR mat OR mathilda OR mattie " +
				"OR paddy OR padriac OR pat OR patience OR paton OR patrica OR patrice OR patricia OR " +
				"patrick OR patsie OR patsy OR patti OR pattie OR tillie OR tricia OR trish OR trisha OR trixie))", queryString);

		String queryFilterTmpl = ruleSet.getQueryTemplate().getQueryFilterStringTemplates().get(0);
		String queryFilterString = qb.buildQuery(queryFilterTmpl, source2);

		Assert.assertEquals("{!geofilt cache=false cost=100 sfield=geolocation pt=041.451432,096.459204 d=48.28}",
				queryFilterString);
	}

	/**
	 * Phone OR the state, city and name group. There is no street clause, so this equals the
	 * namePhoneCityStateGeoRuleSet expectation.
	 */
	@Test
	public void buildQueryNamePhoneAddressCityStateGeoRuleSet() {

		MatchRecordScoringRuleSet ruleSet = (MatchRecordScoringRuleSet) context.getBean("namePhoneAddressCityStateGeoRuleSet");
		String queryTmpl = ruleSet.getQueryTemplate().getQueryStringTemplate();
		String queryString = qb.buildQuery(queryTmpl, source2);

        Assert.assertEquals("phone:4025550187 OR (state:ne AND city:fremont~1 AND last_name:marlow~1 AND " +
                "first_name:(patty~1 OR p OR marnie OR mart OR martha OR marty OR mat OR mathilda OR mattie" +
                " OR paddy OR padriac OR pat OR patience OR paton OR patrica OR patrice OR patricia OR " +
                "patrick OR patsie OR patsy OR patti OR pattie OR tillie OR tricia OR trish OR trisha OR trixie))",
                queryString);

		String queryFilterTmpl = ruleSet.getQueryTemplate().getQueryFilterStringTemplates().get(0);
		String queryFilterString = qb.buildQuery(queryFilterTmpl, source2);

		Assert.assertEquals("{!geofilt cache=false cost=100 sfield=geolocation pt=041.451432,096.459204 d=48.28}",
				queryFilterString);
	}

	/**
	 * Phone OR the postal code pair and the name clauses. There is no street clause, so this
	 * equals the namePhonePostalCodeGeoRuleSet expectation.
	 */
	@Test
	public void buildQueryNamePhoneAddressPostalCodeGeoRuleSet() {

		MatchRecordScoringRuleSet ruleSet = (MatchRecordScoringRuleSet) context.getBean("namePhoneAddressPostalCodeGeoRuleSet");
		String queryTmpl = ruleSet.getQueryTemplate().getQueryStringTemplate();
		String queryString = qb.buildQuery(queryTmpl, source2);

        Assert.assertEquals("phone:4025550187 OR (zipcode:(680* AND 68025~1) AND last_name:marlow~1 AND " +
                "first_name:(patty~1 OR p OR marnie OR mart OR martha OR marty OR mat OR mathilda OR mattie " +
                "OR paddy OR padriac OR pat OR patience OR paton OR patrica OR patrice OR patricia OR patrick " +
                "OR patsie OR patsy OR patti OR pattie OR tillie OR tricia OR trish OR trisha OR trixie))",
                queryString);

		String queryFilterTmpl = ruleSet.getQueryTemplate().getQueryFilterStringTemplates().get(0);
		String queryFilterString = qb.buildQuery(queryFilterTmpl, source2);

		Assert.assertEquals("{!geofilt cache=false cost=100 sfield=geolocation pt=041.451432,096.459204 d=48.28}",
				queryFilterString);
	}

	/**
	 * State and city ANDed with the company-or-person group. The business words keep the center
	 * expansion and leave out the connector word.
	 */
	@Test
	public void buildQueryCompanyNameCityStateGeoRuleSet() {

		MatchRecordScoringRuleSet ruleSet = (MatchRecordScoringRuleSet) context.getBean("companyNameCityStateGeoRuleSet");
		String queryTmpl = ruleSet.getQueryTemplate().getQueryStringTemplate();
		String queryString = qb.buildQuery(queryTmpl, source2);

		Assert.assertEquals("state:ne AND city:fremont~1 AND ((last_name:marlow~1 AND first_name:(patty~1 " +
				"OR p OR marnie OR mart OR martha OR marty OR mat OR mathilda OR mattie OR paddy OR padriac " +
				"OR pat OR patience OR paton OR patrica OR patrice OR patricia OR patrick OR patsie OR patsy " +
				"OR patti OR pattie OR tillie OR tricia OR trish OR trisha OR trixie)) OR " +
				"business_name_word:(vision~1 center~1 walmart~1))", queryString);

		String queryFilterTmpl = ruleSet.getQueryTemplate().getQueryFilterStringTemplates().get(0);
		String queryFilterString = qb.buildQuery(queryFilterTmpl, source2);

		Assert.assertEquals("{!geofilt cache=false cost=100 sfield=geolocation pt=041.451432,096.459204 d=48.28}",
				queryFilterString);
	}

	/**
	 * Phone OR the state, city and company-or-person group, closed by three parentheses.
	 */
	@Test
	public void buildQueryCompanyNamePhoneCityStateGeoRuleSet() {

		MatchRecordScoringRuleSet ruleSet = (MatchRecordScoringRuleSet) context.getBean("companyNamePhoneCityStateGeoRuleSet");
		String queryTmpl = ruleSet.getQueryTemplate().getQueryStringTemplate();
		String queryString = qb.buildQuery(queryTmpl, source2);

		Assert.assertEquals("phone:4025550187 OR " +
				"(state:ne AND city:fremont~1 AND ((last_name:marlow~1 AND first_name:(patty~1 OR p OR marnie " +
				"OR mart OR martha OR marty OR mat OR mathilda OR mattie OR paddy OR padriac OR pat OR patience" +
				" OR paton OR patrica OR patrice OR patricia OR patrick OR patsie OR patsy OR patti OR pattie " +
				"OR tillie OR tricia OR trish OR trisha OR trixie)) OR business_name_word:(vision~1 center~1 walmart~1)))",
				queryString);

		String queryFilterTmpl = ruleSet.getQueryTemplate().getQueryFilterStringTemplates().get(0);
		String queryFilterString = qb.buildQuery(queryFilterTmpl, source2);

		Assert.assertEquals("{!geofilt cache=false cost=100 sfield=geolocation pt=041.451432,096.459204 d=48.28}",
				queryFilterString);
	}

	/**
	 * Expected to equal the companyNameCityStateGeoRuleSet expectation, since no street clause
	 * appears.
	 */
	@Test
	public void buildQueryCompanyNameAddressCityStateGeoRuleSet() {

		MatchRecordScoringRuleSet ruleSet = (MatchRecordScoringRuleSet) context.getBean("companyNameAddressCityStateGeoRuleSet");
		String queryTmpl = ruleSet.getQueryTemplate().getQueryStringTemplate();
		String queryString = qb.buildQuery(queryTmpl, source2);

		Assert.assertEquals("state:ne AND city:fremont~1 AND ((last_name:marlow~1 " +
				"AND first_name:(patty~1 OR p OR marnie OR mart OR martha OR marty OR mat OR mathilda OR mattie " +
				"OR paddy OR padriac OR pat OR patience OR paton OR patrica OR patrice OR patricia OR patrick " +
				"OR patsie OR patsy OR patti OR pattie OR tillie OR tricia OR trish OR trisha OR trixie)) OR " +
				"business_name_word:(vision~1 center~1 walmart~1))", queryString);

		String queryFilterTmpl = ruleSet.getQueryTemplate().getQueryFilterStringTemplates().get(0);
		String queryFilterString = qb.buildQuery(queryFilterTmpl, source2);

		Assert.assertEquals("{!geofilt cache=false cost=100 sfield=geolocation pt=041.451432,096.459204 d=48.28}",
				queryFilterString);
	}

	/**
	 * Expected to equal the companyNamePhoneCityStateGeoRuleSet expectation. Phone OR state, city
	 * and the company-or-person group, without street terms.
	 */
	@Test
	public void buildQueryCompanyNamePhoneAddressCityStateGeoRuleSet() {

		MatchRecordScoringRuleSet ruleSet = (MatchRecordScoringRuleSet) context.getBean("companyNamePhoneAddressCityStateGeoRuleSet");
		String queryTmpl = ruleSet.getQueryTemplate().getQueryStringTemplate();
		String queryString = qb.buildQuery(queryTmpl, source2);

		Assert.assertEquals("phone:4025550187 OR " +
				"(state:ne AND city:fremont~1 AND ((last_name:marlow~1 AND first_name:(patty~1 OR p OR marnie " +
				"OR mart OR martha OR marty OR mat OR mathilda OR mattie OR paddy OR padriac OR pat OR patience " +
				"OR paton OR patrica OR patrice OR patricia OR patrick OR patsie OR patsy OR patti OR pattie " +
				"OR tillie OR tricia OR trish OR trisha OR trixie)) OR business_name_word:(vision~1 center~1 walmart~1)))",
				queryString);

		String queryFilterTmpl = ruleSet.getQueryTemplate().getQueryFilterStringTemplates().get(0);
		String queryFilterString = qb.buildQuery(queryFilterTmpl, source2);

		Assert.assertEquals("{!geofilt cache=false cost=100 sfield=geolocation pt=041.451432,096.459204 d=48.28}",
				queryFilterString);
	}

	/**
	 * The postal code pair ANDed with the company-or-person group.
	 */
	@Test
	public void buildQueryCompanyNamePostalCodeGeoRuleSet() {

		MatchRecordScoringRuleSet ruleSet = (MatchRecordScoringRuleSet) context.getBean("companyNamePostalCodeGeoRuleSet");
		String queryTmpl = ruleSet.getQueryTemplate().getQueryStringTemplate();
		String queryString = qb.buildQuery(queryTmpl, source2);

		Assert.assertEquals("zipcode:(680* AND 68025~1) AND ((last_name:marlow~1 " +
				"AND first_name:(patty~1 OR p OR marnie OR mart OR martha OR marty OR mat OR mathilda OR" +
				" mattie OR paddy OR padriac OR pat OR patience OR paton OR patrica OR patrice OR patricia " +
				"OR patrick OR patsie OR patsy OR patti OR pattie OR tillie OR tricia OR trish OR trisha " +
				"OR trixie)) OR business_name_word:(vision~1 center~1 walmart~1))", queryString);

		String queryFilterTmpl = ruleSet.getQueryTemplate().getQueryFilterStringTemplates().get(0);
		String queryFilterString = qb.buildQuery(queryFilterTmpl, source2);

		Assert.assertEquals("{!geofilt cache=false cost=100 sfield=geolocation pt=041.451432,096.459204 d=48.28}",
				queryFilterString);
	}

	/**
	 * Phone OR the postal code pair and the company-or-person group.
	 */
	@Test
	public void buildQueryCompanyNamePhonePostalCodeGeoRuleSet() {

		MatchRecordScoringRuleSet ruleSet = (MatchRecordScoringRuleSet) context.getBean("companyNamePhonePostalCodeGeoRuleSet");
		String queryTmpl = ruleSet.getQueryTemplate().getQueryStringTemplate();
		String queryString = qb.buildQuery(queryTmpl, source2);

        Assert.assertEquals("phone:4025550187 OR " +
                "(zipcode:(680* AND 68025~1) AND ((last_name:marlow~1 AND first_name:(patty~1 OR p OR marnie " +
                "OR mart OR martha OR marty OR mat OR mathilda OR mattie OR paddy OR padriac OR pat OR patience" +
                " OR paton OR patrica OR patrice OR patricia OR patrick OR patsie OR patsy " +
                "OR patti OR pattie OR tillie OR tricia OR trish OR trisha OR trixie)) OR " +
                "business_name_word:(vision~1 center~1 walmart~1)))", queryString);

		String queryFilterTmpl = ruleSet.getQueryTemplate().getQueryFilterStringTemplates().get(0);
		String queryFilterString = qb.buildQuery(queryFilterTmpl, source2);

		Assert.assertEquals("{!geofilt cache=false cost=100 sfield=geolocation pt=041.451432,096.459204 d=48.28}",
				queryFilterString);
	}

	/**
	 * No street clause appears, so this matches the companyNamePostalCodeGeoRuleSet expectation.
	 */
	@Test
	public void buildQueryCompanyNameAddressPostalCodeGeoRuleSet() {

		MatchRecordScoringRuleSet ruleSet = (MatchRecordScoringRuleSet) context.getBean("companyNameAddressPostalCodeGeoRuleSet");
		String queryTmpl = ruleSet.getQueryTemplate().getQueryStringTemplate();
		String queryString = qb.buildQuery(queryTmpl, source2);

		Assert.assertEquals("zipcode:(680* AND 68025~1) AND ((last_name:marlow" +
				"~1 AND first_name:(patty~1 OR p OR marnie OR mart OR martha OR marty OR mat OR mathilda OR " +
				"mattie OR paddy OR padriac OR pat OR patience OR paton OR patrica OR patrice OR patricia " +
				"OR patrick OR patsie OR patsy OR patti OR pattie OR tillie OR tricia OR trish OR" +
				" trisha OR trixie)) OR business_name_word:(vision~1 center~1 walmart~1))", queryString);

		String queryFilterTmpl = ruleSet.getQueryTemplate().getQueryFilterStringTemplates().get(0);
		String queryFilterString = qb.buildQuery(queryFilterTmpl, source2);

		Assert.assertEquals("{!geofilt cache=false cost=100 sfield=geolocation pt=041.451432,096.459204 d=48.28}",
				queryFilterString);
	}

	/**
	 * Phone OR the postal code pair and the company-or-person group. The filter still reads the
	 * second record's point and radius.
	 */
	@Test
	public void buildQueryCompanyNamePhoneAddressPostalCodeGeoRuleSet() {

		MatchRecordScoringRuleSet ruleSet = (MatchRecordScoringRuleSet) context.getBean("companyNamePhoneAddressPostalCodeGeoRuleSet");
		String queryTmpl = ruleSet.getQueryTemplate().getQueryStringTemplate();
		String queryString = qb.buildQuery(queryTmpl, source2);

		Assert.assertEquals("phone:4025550187 OR (zipcode:(680* AND 68025~1) AND ((last_name:marlow~1 AND first_name:(patty~1 OR p OR marnie" +
				" OR mart OR martha OR marty OR mat OR mathilda OR mattie OR paddy OR padriac OR pat OR patience OR paton OR" +
				" patrica OR patrice OR patricia OR patrick OR patsie OR patsy OR patti OR pattie OR tillie OR tricia OR trish OR" +
				" trisha OR trixie)) OR business_name_word:(vision~1 center~1 walmart~1)))", queryString);

		String queryFilterTmpl = ruleSet.getQueryTemplate().getQueryFilterStringTemplates().get(0);
		String queryFilterString = qb.buildQuery(queryFilterTmpl, source2);

		Assert.assertEquals("{!geofilt cache=false cost=100 sfield=geolocation pt=041.451432,096.459204 d=48.28}",
				queryFilterString);
	}

	/**
	 * Only the phone clause is expected in the main query. Name, company and location all fall to
	 * the geo filter or are left out.
	 */
	@Test
	public void buildQueryCompanyNamePhoneGeoRuleSet() {

		MatchRecordScoringRuleSet ruleSet = (MatchRecordScoringRuleSet) context.getBean("companyNamePhoneGeoRuleSet");
		String queryTmpl = ruleSet.getQueryTemplate().getQueryStringTemplate();
		String queryString = qb.buildQuery(queryTmpl, source2);

		Assert.assertEquals("phone:4025550187", queryString);

		String queryFilterTmpl = ruleSet.getQueryTemplate().getQueryFilterStringTemplates().get(0);
		String queryFilterString = qb.buildQuery(queryFilterTmpl, source2);

		Assert.assertEquals("{!geofilt cache=false cost=100 sfield=geolocation pt=041.451432,096.459204 d=48.28}",
				queryFilterString);
	}

	/**
	 * Builds the first record by filling an adapter through its setters and returning the wrapped
	 * record. The values are already lowercase and appear lowercase in the expected strings, so
	 * these tests do not show whether the builder lowercases input. The ID, job title and street
	 * suffix appear in no expected string. The geolocation and radius strings are copied into the
	 * filter's pt and d.
	 */
	private static InfoconnectRecord createBusinessRecord() {
		InfoconnectRecordAdapter source = new InfoconnectRecordAdapter();

		source.setBusinessID("250584588");
		source.setBusinessName("thornbury counseling svc pa");
		source.setFirstName("carolyn");
		source.setLastName("thornbury");
		source.setJobTitle("owner");
		source.setPhone("9045550123");
		source.setStreetNumber("1337");
		source.setPreDirectional("");
		source.setStreetName("juniper ridge");
		source.setStreetSuffix("ct");
		source.setPostalCode("32225");
		source.setCity("jacksonville");
		source.setStateProvince("fl");
		// Address type 0 is stored here, yet every street clause for this record still lists both
		// the type 0 and the type 1 alternative.
		source.setAddressType("0");
		source.setGeolocation("030.312500,081.437500");
		source.setGeoRadius("48.28");

		// The tests receive the wrapped InfoconnectRecord, not the adapter, so buildQuery sees
		// only what the adapter placed in it.
		return source.getAdaptee();
	}

	/**
	 * Builds the second record in the same way. It has a non-empty predirectional and a street
	 * name beginning with a digit, and no expected string for this record contains a street or
	 * house-number clause. Its shorter city and last name give the ~1 distances that the later
	 * tests check.
	 */
	private static InfoconnectRecord createBusinessRecord2() {
		InfoconnectRecordAdapter source = new InfoconnectRecordAdapter();

		source.setBusinessID("409218009");
		source.setBusinessName("vision ctr at walmart");
		source.setFirstName("patty");
		source.setLastName("marlow");
		source.setJobTitle("site manager");
		source.setPhone("4025550187");
		source.setStreetNumber("3010");
		// A one-letter predirectional. None of the asserted strings contain a predirectional term,
		// so its effect on the query is not checked here.
		source.setPreDirectional("e");
		source.setStreetName("23rd");
		source.setStreetSuffix("st");
		source.setPostalCode("68025");
		source.setCity("fremont");
		source.setStateProvince("ne");
		source.setAddressType("0");
		// These coordinates are written with six decimals, unlike the first record's, which lets
		// the geo tests show that pt keeps the exact input text.
		source.setGeolocation("041.451432,096.459204");
		source.setGeoRadius("48.28");

		// Returns the record the adapter filled, as in the first builder method.
		return source.getAdaptee();
	}

}
