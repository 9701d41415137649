/*
 * Integration tests that build search requests, run them through a search engine bean loaded from
 * a Spring XML context, and print each response. The context and engine are created once per class
 * and shared by every test. Each test builds a fresh record with start, limit, returned fields,
 * filters and sort settings, then calls doSearch. Only the first-name and city test checks results
 * with assertions; the others print the response between dashed lines.
 */
package com.torneria.mini.framework.searchengine.elasticsearch;

import com.torneria.mini.framework.data.record.elasticsearch.CenterRadiusMultiValueField;
import com.torneria.mini.framework.data.record.elasticsearch.DataStoreRecord;
import com.torneria.mini.framework.data.record.elasticsearch.DataStoreRecordFieldSortDirection;
import com.torneria.mini.framework.data.record.elasticsearch.DataStoreRecordFieldType;
import com.torneria.mini.framework.data.record.elasticsearch.DataStoreRecordImpl;
import com.torneria.mini.framework.data.record.elasticsearch.DataStoreSearchResponse;
import com.torneria.mini.framework.data.record.elasticsearch.SortCenter;

import java.util.List;
import java.util.Map;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.testng.Assert;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.BeforeMethod;
import org.testng.annotations.Test;

public class DatasStoreSearchEngineSortingTest {
	/**
	 * Held as the interface type; closing it needs a cast to the concrete class, as done in
	 * afterClass.
	 */
	private ApplicationContext context;
	private DatasStoreSearchEngine dsse;
	/**
	 * Reassigned at the start of every test, so no sort or filter settings carry over from one
	 * test to the next.
	 */
	private DataStoreRecord rec;
	
	@BeforeMethod
	public void beforeMethod() {
	
	}
	
	@BeforeClass
	public void beforeClass() {
		// Loaded once for the whole class rather than per method, so every test shares one engine
		// and its connections.
		context = new ClassPathXmlApplicationContext("elasticsearch_suppression_v2_geo_test.xml");
		// The cast throws ClassCastException if the bean under this name is of another type.
		dsse = (DatasStoreSearchEngine)context.getBean("dataStoreSearchEngineConsumer");
	}
	
	/**
	 * Closes the context created in beforeClass.
	 */
	@AfterClass
	public void afterClass() {
		((ClassPathXmlApplicationContext) context).close();
	}
	
	@Test
	public void doGeoSearchWithFieldSorting() {
		rec = new DataStoreRecordImpl();
		rec.setStart(5);
		rec.setLimit(10);
			
		// The geolocation field name is read from the engine's customize data, so the request
		// follows whatever field the XML configuration sets.
		rec.setField("append_list", new String[] {"lastname", "gender", "firstname", dsse.getDataStoreCustomizeData().getGeolocationField()});

		CenterRadiusMultiValueField crfld = new CenterRadiusMultiValueField("testCenterRadiusList");
		// Three string values for the center-radius field; the first two are the same pair later
		// used as a sort center.
		crfld.addValues(new String[] {"43.041225", "-108.396919", "0.2"});
		rec.setField(crfld);
		// The names and directions arrays pair by index, so lastname and gender both sort
		// ascending; the two arrays must have the same length.
		rec.setSortFields(new String[]{"lastname", "gender"}, new DataStoreRecordFieldSortDirection[]{DataStoreRecordFieldSortDirection.ASC, DataStoreRecordFieldSortDirection.ASC});
		DataStoreSearchResponse drp = dsse.doSearch(rec);
		System.out.println("-------------------");
		System.out.print(drp);	
		System.out.println("-------------------");
	}
	
	@Test
	public void doGeoSearchWithSortCenter() {
		rec = new DataStoreRecordImpl();
		rec.setStart(0);
		rec.setLimit(30);
		// Consecutive entries pair up with the same count of comma-separated values: three and
		// three, four and four, then three and three.
		String [] plyfld = new String[] {"42.806321,44.294022,41.793166", "-106.367997,-105.436357,-110.540623",
				"42.863854,44.78264,43.057542,43.701136", "-106.132537,-106.961977,-108.352988,-105.545334",
				"44.908791,41.161434,42.74963", "-107.167125,-104.770081,-105.374168"};
		rec.setField("append_list", new String[] {dsse.getDataStoreCustomizeData().getGeolocationField(),"city", "state", "county"});
		rec.setField("age", new String[] {"50"});
		rec.setField("gender", new String[] {"F"});
		// Uses the typed overload with a null third argument, unlike the name-and-values calls
		// above it.
		rec.setField(DataStoreRecordFieldType.POLYGONLIST, "testPolygonList", null, plyfld);
		
		// Sorts ascending on the configured geolocation field from the two coordinate strings
		// given.
		SortCenter sctr = new SortCenter(dsse.getDataStoreCustomizeData().getGeolocationField(), DataStoreRecordFieldSortDirection.ASC, "44.261755", "-105.47247");
		
		rec.setSortField(sctr);
		DataStoreSearchResponse drp = dsse.doSearch(rec);
		
		System.out.println("-------------------");
		System.out.print(drp);	
		System.out.println("-------------------");
	}
	
	@Test
	public void doPolygonSearchWithSortCenterAndFieldSorting() {
		rec = new DataStoreRecordImpl();
		rec.setStart(0);
		rec.setLimit(30);
		// Holds the last two pairs of the earlier polygon list, four and four values, then three
		// and three.
		String [] plyfld = new String[] {"42.863854,44.78264,43.057542,43.701136", "-106.132537,-106.961977,-108.352988,-105.545334",
				"44.908791,41.161434,42.74963", "-107.167125,-104.770081,-105.374168"};
		rec.setField("append_list", new String[] {dsse.getDataStoreCustomizeData().getGeolocationField(),"firstname", "gender", "lastname"});
		rec.setField(DataStoreRecordFieldType.POLYGONLIST, "testPolygonList", null, plyfld);
		
		SortCenter sctr = new SortCenter(dsse.getDataStoreCustomizeData().getGeolocationField(), DataStoreRecordFieldSortDirection.ASC, "43.850584", "-104.200663");
		
		// Sets a sort center and then separate field sorts on the same record, so the request
		// carries both.
		rec.setSortField(sctr);
		rec.setSortFields(new String[]{"firstname", "gender"}, new DataStoreRecordFieldSortDirection[]{DataStoreRecordFieldSortDirection.ASC, DataStoreRecordFieldSortDirection.ASC});
		DataStoreSearchResponse drp = dsse.doSearch(rec);
		
		System.out.println("-------------------");
		System.out.print(drp);	
		System.out.println("-------------------");
	}
	
	@Test
	public void doGeoSearchWithSortCenterAndFieldSorting() {
		rec = new DataStoreRecordImpl();
		rec.setStart(0);
		rec.setLimit(15);
			
		rec.setField("append_list", new String[] {dsse.getDataStoreCustomizeData().getGeolocationField(),"lastname", "gender", "firstname"});

		CenterRadiusMultiValueField crfld = new CenterRadiusMultiValueField("testCenterRadiusList");
		// These center values differ slightly from those in the first test, while the sort center
		// below reuses that test's exact pair.
		crfld.addValues(new String[] {"43.041224", "-108.396920", "0.5"});
		rec.setField(crfld);
		// Adds a lastname filter with two values on top of the center-radius filter.
		rec.setField("lastname", new String[] {"AMOS", "ANDERSON"});
		
		SortCenter sctr = new SortCenter(dsse.getDataStoreCustomizeData().getGeolocationField(), DataStoreRecordFieldSortDirection.ASC, "43.041225", "-108.396919");
		
		rec.setSortField(sctr);
		
		rec.setSortFields(new String[]{"lastname", "gender"}, new DataStoreRecordFieldSortDirection[]{DataStoreRecordFieldSortDirection.ASC, DataStoreRecordFieldSortDirection.ASC});
		
		DataStoreSearchResponse drp = dsse.doSearch(rec);
		System.out.println("-------------------");
		System.out.print(drp);	
		System.out.println("-------------------");
	}
	
	
	@Test
	public void doGeoSearchSortableFieldsAddress() {
		rec = new DataStoreRecordImpl();
		rec.setStart(0);
		rec.setLimit(100);
		rec.setField("append_list", new String[] {"individualid", "city", "gender", "streetname", "housenumber"});
		// Filters on the city_std field while the returned fields list city.
		rec.setField("city_std", new String[] {"Afton"});
		rec.setField("gender", new String[] {"M"});
		
		rec.setSortFields(new String[]{"streetname"},new DataStoreRecordFieldSortDirection[]{DataStoreRecordFieldSortDirection.ASC});
		DataStoreSearchResponse drp = dsse.doSearch(rec);
		System.out.println("-------------------");
		System.out.print(drp);	
		System.out.println("-------------------");
	}
	@Test
	public void doGeoSearchSortableFieldsAddress2() {
		rec = new DataStoreRecordImpl();
		rec.setStart(0);
		rec.setLimit(100);
		rec.setField("append_list", new String[] {"individualid", "firstname", "lastname", "city", "gender", "streetname", "housenumber"});
		rec.setField("city_std", new String[] {"Afton"});
		rec.setField("gender", new String[] {"M"});
		
		// Three sort names with three ascending directions, matched by index.
		rec.setSortFields(new String[]{"first_name","streetname", "housenumber"},new DataStoreRecordFieldSortDirection[]{DataStoreRecordFieldSortDirection.ASC, DataStoreRecordFieldSortDirection.ASC, DataStoreRecordFieldSortDirection.ASC});
		DataStoreSearchResponse drp = dsse.doSearch(rec);
		System.out.println("-------------------");
		System.out.print(drp);	
		System.out.println("-------------------");
	}
	
	@Test
	public void doSearchSortableFieldsFirstNameCity() {
		this.rec = new DataStoreRecordImpl();
		this.rec.setStart(0);
		this.rec.setLimit(30);
		
		this.rec.setField("append_list", new String[] {"individualid", "city", "state", "lastname", "firstname"});
		// The second array gives column names and the third their values in row order: two city
		// and state pairs.
		this.rec.setField("citybystate", new String[] {"city","state"}, new String[] {"LOCUST GROVE", "OK", "MIDWEST CITY", "OK"});
		
		this.rec.setSortFields(new String[]{"firstname", "city"}, new DataStoreRecordFieldSortDirection[]{DataStoreRecordFieldSortDirection.ASC, DataStoreRecordFieldSortDirection.ASC});
		DataStoreSearchResponse drp = dsse.doSearch(rec);
		// Results come back grouped in a map; the loop checks every group regardless of its key.
		Map<String,List<DataStoreRecord>> resp = drp.getResponseRecordsList();
		for(List<DataStoreRecord> vl:resp.values()) {
			// The loop variable rec shadows the field of the same name inside this loop.
			for(DataStoreRecord rec:vl) {
				// compareToIgnoreCase returning zero means the strings are equal ignoring case, so
				// each record's city must be one of the two cities requested.
				Assert.assertTrue(rec.getRespField("city").compareToIgnoreCase("MIDWEST CITY") == 0 || rec.getRespField("city").compareToIgnoreCase("LOCUST GROVE") == 0);
				Assert.assertTrue(rec.getRespField("state").compareToIgnoreCase("OK") == 0);
			}
		}
		
		System.out.println("-------------------");
		System.out.print(drp);	
		System.out.println("-------------------");
		
	}
	@Test
	public void doGeoSearchSortableFieldsLastName() {
		rec = new DataStoreRecordImpl();
		// Requests 100 records starting at position 4460.
		rec.setStart(4460);
		rec.setLimit(100);
		rec.setField("append_list", new String[] {"individualid", "city", "lastname", "firstname", "state"});
		rec.setField("lastname", new String[] {"la"});
		
		
		rec.setSortFields(new String[]{"lastname"},new DataStoreRecordFieldSortDirection[]{DataStoreRecordFieldSortDirection.ASC});
		DataStoreSearchResponse drp = dsse.doSearch(rec);
		System.out.println("-------------------");
		System.out.print(drp);	
		System.out.println("-------------------");
	}
	
	@Test
	public void doSortableFieldsScoreLastFirstName() {
		rec = new DataStoreRecordImpl();
		rec.setStart(0);
		rec.setLimit(150);
		// "_score" is the Elasticsearch relevance score, requested here as a returned field.
		rec.setField("append_list", new String[] {"individualid", "_score", "lastname", "firstname"});
		rec.setField("lastname", new String[] {"LA HOYA"});
		
		// Directions pair by index: _score descending, then lastname and firstname ascending.
		rec.setSortFields(new String[]{"_score", "lastname", "firstname"},new DataStoreRecordFieldSortDirection[]{DataStoreRecordFieldSortDirection.DESC, DataStoreRecordFieldSortDirection.ASC, DataStoreRecordFieldSortDirection.ASC});
		DataStoreSearchResponse drp = dsse.doSearch(rec);
		System.out.println("-------------------");
		System.out.print(drp);	
		System.out.println("-------------------");
	}
}
