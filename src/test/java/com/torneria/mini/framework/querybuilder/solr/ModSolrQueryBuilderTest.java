/*
 * Checks that ModQueryStringBuilder turns a rule set's query string template and a search record
 * into the expected Solr query text. A Spring context built once from mod_rulesets.xml supplies
 * the two household rule sets. Each test looks one up by bean name, takes its template, builds a
 * record with a factory method and compares the built query with a literal string. The cases vary
 * gender, a missing first, last or street name, and characters that need escaping; the context is
 * closed after every test in the class has run.
 */
package com.torneria.mini.framework.querybuilder.solr;

import com.torneria.mini.framework.data.record.mod.ModSearchResultImpl;
import com.torneria.mini.framework.data.record.mod.ModSolrSearchRecord;
import com.torneria.mini.framework.data.scoringrule.mergepurge.MergePurgeRecordScoringRuleSet;
import com.torneria.mini.framework.querybuilder.solr.mod.ModQueryStringBuilder;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.testng.Assert;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

public class ModSolrQueryBuilderTest {

	/**
	 * Created once and shared by all tests, which only call buildQuery on it and pass the template
	 * and record each time.
	 */
	private final ModQueryStringBuilder solrQueryStringBuilder = new ModQueryStringBuilder();
	private ApplicationContext context;
	/**
	 * Reassigned from a bean lookup at the start of each test that uses it, so no test depends on
	 * a rule set left behind by another, whatever order TestNG runs them in.
	 */
	private MergePurgeRecordScoringRuleSet ruleSet;
 
	ModSolrSearchRecord modMatchRecord = new ModSolrSearchRecord();
	ModSolrSearchRecord nullRecord = new ModSolrSearchRecord();
	ModSolrSearchRecord emptyRecord = new ModSolrSearchRecord();
 
	@BeforeClass
	public void beforeClass() {
		// Loaded once for the whole class; every getBean call below fails if this XML does not
		// define the bean name it asks for.
		context = new ClassPathXmlApplicationContext("mod_rulesets.xml");
	}

	/**
	 * The cast is needed because close is not declared on the ApplicationContext interface;
	 * closing releases the beans created in beforeClass.
	 */
	@AfterClass
	public void afterClass() {
		((ClassPathXmlApplicationContext) context).close();
	}
    
	@Test
	public void buildQuery1ATest(){
		// With the "WithoutName" template the expected query has empty quoted lname and fname
		// terms even though record 1 sets both names, so name values never reach it; the trailing
		// space after the last term is part of the expected text.
		ruleSet = (MergePurgeRecordScoringRuleSet) context.getBean("ModHouseholdScoringRuleSetWithoutName");
		String queryTemplate = ruleSet.getQueryTemplate().getQueryStringTemplate();
		ModSearchResultImpl src = createModRecord1();  
		String solrQuery = solrQueryStringBuilder.buildQuery(queryTemplate, src);
		Assert.assertEquals(solrQuery, "zipcode:01801 AND street_name:main AND lname:\"\" AND fname:\"\" ");
	}
	
	@Test
	public void buildQuery1BTest(){
		ruleSet = (MergePurgeRecordScoringRuleSet) context.getBean("ModHouseholdScoringRuleSet");
		String queryTemplate = ruleSet.getQueryTemplate().getQueryStringTemplate();
		ModSearchResultImpl src = createModRecord1();  
		String solrQuery = solrQueryStringBuilder.buildQuery(queryTemplate, src);
		// With gender "f" the name group has three terms: the last name, the first name tried as a
		// last name, and the first name as fname.
		Assert.assertEquals(solrQuery, "zipcode:01801 AND street_name:main AND (lname:Doe OR lname:Anna OR fname:Anna)");
	}
	
	/**
	 * Baseline record with every address and name field set and gender "f"; house number and unit
	 * type never show up in any expected query. The other factories start from the same values and
	 * drop or change one or two fields.
	 */
	private static ModSearchResultImpl createModRecord1(){
		ModSearchResultImpl source = new ModSearchResultImpl();
		source.setHouseNumber("12345");
		source.setUnitType("0");
		source.setFirstName("Anna");
		source.setGender("f");
		source.setLastName("Doe");
		source.setStreetName("main");
		source.setZipCode("01801");
		return source;
	}

	
	@Test
	public void buildQuery2ATest(){
		ruleSet = (MergePurgeRecordScoringRuleSet) context.getBean("ModHouseholdScoringRuleSet");
		String queryTemplate = ruleSet.getQueryTemplate().getQueryStringTemplate();
		ModSearchResultImpl src = createModRecord2();
		String solrQuery = solrQueryStringBuilder.buildQuery(queryTemplate, src);
		// With no gender set the fname term disappears but the space before the closing
		// parenthesis stays, so the expected string must keep it.
		Assert.assertEquals(solrQuery, "zipcode:01801 AND street_name:main AND (lname:Doe OR lname:Anna )");
	}
	
	
	private static ModSearchResultImpl createModRecord2(){
		ModSearchResultImpl source = new ModSearchResultImpl();
		source.setHouseNumber("12345");
		source.setUnitType("0");
		source.setFirstName("Anna");
		source.setLastName("Doe");
		source.setStreetName("main");
		source.setZipCode("01801");
		return source;
	}
	
	@Test
	public void buildQuery3ATest(){
		ruleSet = (MergePurgeRecordScoringRuleSet) context.getBean("ModHouseholdScoringRuleSet");
		String queryTemplate = ruleSet.getQueryTemplate().getQueryStringTemplate();
		ModSearchResultImpl src = createModRecord3();
		String solrQuery = solrQueryStringBuilder.buildQuery(queryTemplate, src);
		// Gender "m" gives the same output as no gender; among the tested values only "f" adds the
		// fname term.
		Assert.assertEquals(solrQuery, "zipcode:01801 AND street_name:main AND (lname:Doe OR lname:Anna )");
	}
	
	
	private static ModSearchResultImpl createModRecord3(){
		ModSearchResultImpl source = new ModSearchResultImpl();
		source.setHouseNumber("12345");
		source.setUnitType("0");
		source.setFirstName("Anna");
		source.setGender("m");
		source.setLastName("Doe");
		source.setStreetName("main");
		source.setZipCode("01801");
		return source;
	}
	
	@Test
	public void buildQuery4ATest(){
		ruleSet = (MergePurgeRecordScoringRuleSet) context.getBean("ModHouseholdScoringRuleSet");
		String queryTemplate = ruleSet.getQueryTemplate().getQueryStringTemplate();
		ModSearchResultImpl src = createModRecord4();
		String solrQuery = solrQueryStringBuilder.buildQuery(queryTemplate, src);
		// An empty gender string behaves like a missing gender.
		Assert.assertEquals(solrQuery, "zipcode:01801 AND street_name:main AND (lname:Doe OR lname:Anna )");
	}
	
	
	private static ModSearchResultImpl createModRecord4(){
		ModSearchResultImpl source = new ModSearchResultImpl();
		source.setHouseNumber("12345");
		source.setUnitType("0");
		source.setFirstName("Anna");
		source.setGender("");
		source.setLastName("Doe");
		source.setStreetName("main");
		source.setZipCode("01801");
		return source;
	}
	
	@Test
	public void buildQuery5ATest(){
		ruleSet = (MergePurgeRecordScoringRuleSet) context.getBean("ModHouseholdScoringRuleSet");
		String queryTemplate = ruleSet.getQueryTemplate().getQueryStringTemplate();
		ModSearchResultImpl src = createModRecord5();
		String solrQuery = solrQueryStringBuilder.buildQuery(queryTemplate, src);
		// A missing last name becomes lname:"" instead of removing the term, and the empty gender
		// still drops fname.
		Assert.assertEquals(solrQuery, "zipcode:01801 AND street_name:main AND (lname:\"\" OR lname:Anna )");
	}
	
	
	private static ModSearchResultImpl createModRecord5(){
		ModSearchResultImpl source = new ModSearchResultImpl();
		source.setHouseNumber("12345");
		source.setUnitType("0");
		source.setFirstName("Anna");
		source.setGender("");
		source.setStreetName("main");
		source.setZipCode("01801");
		return source;
	}
	
	@Test
	public void buildQuery6ATest(){
		ruleSet = (MergePurgeRecordScoringRuleSet) context.getBean("ModHouseholdScoringRuleSet");
		String queryTemplate = ruleSet.getQueryTemplate().getQueryStringTemplate();
		ModSearchResultImpl src = createModRecord6();
		String solrQuery = solrQueryStringBuilder.buildQuery(queryTemplate, src);
		// The empty last-name term and the gender "f" rule apply independently, so fname:Anna is
		// still present.
		Assert.assertEquals(solrQuery, "zipcode:01801 AND street_name:main AND (lname:\"\" OR lname:Anna OR fname:Anna)");
	}
	
	
	private static ModSearchResultImpl createModRecord6(){
		ModSearchResultImpl source = new ModSearchResultImpl();
		source.setHouseNumber("12345");
		source.setUnitType("0");
		source.setFirstName("Anna");
		source.setGender("f");
		source.setStreetName("main");
		source.setZipCode("01801");
		return source;
	}
	
	@Test
	public void buildQuery7ATest(){
		ruleSet = (MergePurgeRecordScoringRuleSet) context.getBean("ModHouseholdScoringRuleSetWithoutName");
		String queryTemplate = ruleSet.getQueryTemplate().getQueryStringTemplate();
		ModSearchResultImpl src = createModRecord7();  
		String solrQuery = solrQueryStringBuilder.buildQuery(queryTemplate, src);
		// A record with no names at all gives exactly the same string as record 1 under this
		// template.
		Assert.assertEquals(solrQuery, "zipcode:01801 AND street_name:main AND lname:\"\" AND fname:\"\" ");
	}
	
	private static ModSearchResultImpl createModRecord7(){
		ModSearchResultImpl source = new ModSearchResultImpl();
		source.setHouseNumber("12345");
		source.setUnitType("0");
		source.setGender("f");
		source.setStreetName("main");
		source.setZipCode("01801");
		return source;
	}
	
	@Test
	public void buildQuery8ATest(){
		ruleSet = (MergePurgeRecordScoringRuleSet) context.getBean("ModHouseholdScoringRuleSet");
		String queryTemplate = ruleSet.getQueryTemplate().getQueryStringTemplate();
		ModSearchResultImpl src = createModRecord8();
		String solrQuery = solrQueryStringBuilder.buildQuery(queryTemplate, src);
		// With no first name, both terms fed by it become "", while gender "f" still keeps the
		// fname term in the group.
		Assert.assertEquals(solrQuery, "zipcode:01801 AND street_name:highland AND (lname:Doe OR lname:\"\" OR fname:\"\")");
	}
	
	
	private static ModSearchResultImpl createModRecord8(){
		ModSearchResultImpl source = new ModSearchResultImpl();
		source.setHouseNumber("12345");
		source.setUnitType("0");
		source.setGender("f");
		source.setLastName("Doe");
		source.setStreetName("highland");
		source.setZipCode("01801");
		return source;
	}
	
	@Test
	public void buildQuery9ATest(){
		ruleSet = (MergePurgeRecordScoringRuleSet) context.getBean("ModHouseholdScoringRuleSet");
		String queryTemplate = ruleSet.getQueryTemplate().getQueryStringTemplate();
		ModSearchResultImpl src = createModRecord9();
		String solrQuery = solrQueryStringBuilder.buildQuery(queryTemplate, src);
		// A street value starting with a digit passes through unchanged, with no quoting or
		// escaping.
		Assert.assertEquals(solrQuery, "zipcode:01801 AND street_name:1st AND (lname:Doe OR lname:Anna OR fname:Anna)");
	}
	
	
	private static ModSearchResultImpl createModRecord9(){
		ModSearchResultImpl source = new ModSearchResultImpl();
		source.setHouseNumber("12345");
		source.setUnitType("0");
		source.setFirstName("Anna");
		source.setGender("f");
		source.setLastName("Doe");
		source.setStreetName("1st");
		source.setZipCode("01801");
		return source;
	}
	
	@Test
	public void buildQuery10ATest(){
		ruleSet = (MergePurgeRecordScoringRuleSet) context.getBean("ModHouseholdScoringRuleSet");
		String queryTemplate = ruleSet.getQueryTemplate().getQueryStringTemplate();
		ModSearchResultImpl src = createModRecord10();
		String solrQuery = solrQueryStringBuilder.buildQuery(queryTemplate, src);
		// A missing street name becomes street_name:"" and the name group is unaffected.
		Assert.assertEquals(solrQuery, "zipcode:01801 AND street_name:\"\" AND (lname:Doe OR lname:Anna OR fname:Anna)");
	}
	
	
	private static ModSearchResultImpl createModRecord10(){
		ModSearchResultImpl source = new ModSearchResultImpl();
		source.setHouseNumber("12345");
		source.setUnitType("0");
		source.setFirstName("Anna");
		source.setGender("f");
		source.setLastName("Doe");
		source.setZipCode("01801");
		return source;
	}
	
	@Test
	public void buildQueryEscapesValuesTest(){
		// Reuses the baseline record and overrides two fields with values containing a space and
		// parentheses.
		ruleSet = (MergePurgeRecordScoringRuleSet) context.getBean("ModHouseholdScoringRuleSet");
		ModSearchResultImpl src = createModRecord1();
		src.setStreetName("main st");
		src.setLastName("doe (jr)");
		String solrQuery = solrQueryStringBuilder.buildQuery(ruleSet.getQueryTemplate().getQueryStringTemplate(), src);
		// Each "\\" in the Java literal is one backslash in the query, so the space in "main st"
		// and the space and both parentheses in "doe (jr)" are each escaped; "Anna", with nothing
		// to escape, is unchanged.
		Assert.assertEquals(solrQuery,
				"zipcode:01801 AND street_name:main\\ st AND (lname:doe\\ \\(jr\\) OR lname:Anna OR fname:Anna)");
	}

	@Test
	public void buildQuery11ATest(){
		ruleSet = (MergePurgeRecordScoringRuleSet) context.getBean("ModHouseholdScoringRuleSet");
		String queryTemplate = ruleSet.getQueryTemplate().getQueryStringTemplate();
		ModSearchResultImpl src = createModRecord11();
		String solrQuery = solrQueryStringBuilder.buildQuery(queryTemplate, src);
		// A missing street and gender "m" combine: street_name:"" plus the two-term name group
		// with its trailing space.
		Assert.assertEquals(solrQuery, "zipcode:01801 AND street_name:\"\" AND (lname:Doe OR lname:Anna )");
	}
	
	
	private static ModSearchResultImpl createModRecord11(){
		ModSearchResultImpl source = new ModSearchResultImpl();
		source.setHouseNumber("12345");
		source.setUnitType("0");
		source.setFirstName("Anna");
		source.setGender("m");
		source.setLastName("Doe");
		source.setZipCode("01801");
		return source;
	}
}
