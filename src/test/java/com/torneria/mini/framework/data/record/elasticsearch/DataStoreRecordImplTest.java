/*
 * Tests the record that collects a data-store query: named multi-value fields, excluded ("not")
 * fields, sort fields, and the start and limit used for paging. Each test gets a fresh record from
 * beforeMethod and fills it through one of the setField or setNotField overloads. It then reads
 * the values back through getters, or compares the output of toString or toRespString character
 * for character. Those exact comparisons fix insertion order, the ", " separators, null skipping
 * and lower-case sort directions. The geo tests build center-radius, polygon and zip-radius fields
 * and check the filter text they produce against the shared customize-data object.
 */
package com.torneria.mini.framework.data.record.elasticsearch;

import com.torneria.mini.framework.searchengine.elasticsearch.DataStoreCustomizeData;

import java.util.LinkedHashMap;
import java.util.Set;

import org.apache.commons.lang3.ArrayUtils;
import org.testng.Assert;
import org.testng.annotations.BeforeMethod;
import org.testng.annotations.Test;

/**
 * The tests share no record state with each other, because each one starts from the record that
 * beforeMethod replaces. The arrays below are fixtures that the tests only read.
 */
public class DataStoreRecordImplTest {
	/**
	 * Set to a new DataStoreRecordImpl before every test, so values added in one test never reach
	 * another.
	 */
	private DataStoreRecord rec = null;
	
	/**
	 * Six ids in a fixed order. The serialized strings below expect exactly this order, so
	 * reordering the array breaks several assertions at once.
	 */
	private final String[] ids = new String[] {
			"102270728093",
			"302270727093",
			"902390758659",
			"902476430015",
			"502270726739",
			"702270728389"	
	};
	/**
	 * Serves both as the values of the "append_list" field and as the sort field names. Position i
	 * here is paired with position i of orderArr.
	 */
	private final String[] fldsArr = new String[] { 
			"individualid",
			"firstname",
		    "lastname",
		    "housenumber",
		    "streetname",
		    "city",
		    "state",
		    "zipcode"
		    };
	
	/**
	 * Parallel to fldsArr: the eight directions line up one-for-one with the eight names, for
	 * example lastname gets DESC.
	 */
	private final DataStoreRecordFieldSortDirection[] orderArr =  new DataStoreRecordFieldSortDirection[] {
			  DataStoreRecordFieldSortDirection.ASC,
			  DataStoreRecordFieldSortDirection.ASC,
			  DataStoreRecordFieldSortDirection.DESC,
			  DataStoreRecordFieldSortDirection.ASC,
			  DataStoreRecordFieldSortDirection.DESC,
			  DataStoreRecordFieldSortDirection.DESC,
			  DataStoreRecordFieldSortDirection.DESC,
			  DataStoreRecordFieldSortDirection.ASC
		    };
	
	/**
	 * Names of the composite parts. Its length, 2, is the stride that splits cityStateValues into
	 * rows.
	 */
	private final String[] cityState = new String[] {"city", "state"};
	/**
	 * Ten values read as five city/state rows. The last row has a null city, which the toString
	 * test expects to be left out, leaving only its state.
	 */
	private final String[] cityStateValues = new String[] {"GILLETTE", "WY", "TORRINGTON", "WY", "JACKSON", "WY", "ANDOVER", "MA", null, "AK"};
	
	/**
	 * The last two entries of ids, used as the exclusion list for the individualid field.
	 */
	private final String[] notIdsArr = new String[] {
			"502270726739",
			"702270728389"
	};
	
	/**
	 * Shared by all tests and never replaced. beforeMethod sets the same key and geolocation field
	 * each time, and the geo filters read "geoLoc" from it as their sfield.
	 */
	private final DataStoreCustomizeData dcd = new DataStoreCustomizeData();
	
	/**
	 * TestNG runs this before every test method, so start 0 and limit 20 are the baseline that
	 * getStart and getLimit assert.
	 */
	@BeforeMethod
	public void beforeMethod(){
		rec = new DataStoreRecordImpl();
		rec.setStart(0);
		rec.setLimit(20);
		dcd.setDataKeyField("indId");
		dcd.setGeolocationField("geoLoc");
	}

	/**
	 * Test method for {@link DataStoreRecord#getField(String)}.
	 * 
	 */
	@Test
	public void getField() {
		// Each string in the array becomes its own single-part value, named after the field
		// itself.
		rec.setField("individualid", ids);
		rec.setField("append_list", fldsArr);
		
		DataStoreMultiValueCompositeField idField = rec.getField("individualid");
		Assert.assertEquals("individualid", idField.getFieldName());
		Assert.assertEquals(ids.length, idField.multiValueCount());
		for(int i=0; i<idField.multiValueCount(); i++){
			// A plain array value is read back by asking the i-th composite value for the field's
			// own name.
			Assert.assertEquals(ids[i], idField.getValue(i).getField("individualid"));
		}
		
		DataStoreMultiValueCompositeField appendField = rec.getField("append_list");
		Assert.assertEquals("append_list", appendField.getFieldName());
		Assert.assertEquals(fldsArr.length, appendField.multiValueCount());
		for(int i=0; i<appendField.multiValueCount(); i++){
			Assert.assertEquals(fldsArr[i], appendField.getValue(i).getField("append_list"));
		}
	}

	/**
	 * Test method for {@link DataStoreRecord#getField(String)}.
	 * 
	 */
	@Test
	public void getAppendField() {
		rec.setField("individualid", ids);
		rec.setField("append_list", fldsArr);
		
		DataStoreMultiValueCompositeField idField = rec.getField("individualid");
		Assert.assertEquals("individualid", idField.getFieldName());
		Assert.assertEquals(ids.length, idField.multiValueCount());
		for(int i=0; i<idField.multiValueCount(); i++){
			Assert.assertEquals(ids[i], idField.getValue(i).getField("individualid"));
		}
		
		DataStoreMultiValueCompositeField appendField = rec.getField("append_list");
		Assert.assertEquals("append_list", appendField.getFieldName());
		Assert.assertEquals(fldsArr.length, appendField.multiValueCount());
		// Expected shape: the "fields" object holds one array per field in insertion order, each
		// entry is an object keyed by the part name, and entries are joined by ", ". With no sort
		// fields set, no "sortFields" key appears.
		Assert.assertEquals(rec.toString(), "{"+
				"\"fields\":{"+
					"\"individualid\":["+
						"{\"individualid\":\"102270728093\"}, "+
						"{\"individualid\":\"302270727093\"}, "+
						"{\"individualid\":\"902390758659\"}, "+
						"{\"individualid\":\"902476430015\"}, "+
						"{\"individualid\":\"502270726739\"}, "+
						"{\"individualid\":\"702270728389\"}], "+
					"\"append_list\":["+
						"{\"append_list\":\"individualid\"}, "+
						"{\"append_list\":\"firstname\"}, "+
						"{\"append_list\":\"lastname\"}, "+
						"{\"append_list\":\"housenumber\"}, "+
						"{\"append_list\":\"streetname\"}, "+
						"{\"append_list\":\"city\"}, "+
						"{\"append_list\":\"state\"}, "+
						"{\"append_list\":\"zipcode\"}]"+
					"}"+
				"}");
	}

	/**
	 * Test method for {@link DataStoreRecord#getField(String)}.
	 * 
	 */
	@Test
	public void getSortField() {
		rec.setField("individualid", ids);
		rec.setField("append_list", fldsArr);
		// Names and directions are paired by index, so fldsArr[2] "lastname" takes orderArr[2]
		// DESC.
		rec.setSortFields(fldsArr, orderArr);
		
		DataStoreMultiValueCompositeField idField = rec.getField("individualid");
		Assert.assertEquals("individualid", idField.getFieldName());
		Assert.assertEquals(ids.length, idField.multiValueCount());
		for(int i=0; i<idField.multiValueCount(); i++){
			Assert.assertEquals(ids[i], idField.getValue(i).getField("individualid"));
		}
		
		DataStoreMultiValueCompositeField appendField = rec.getField("append_list");
		Assert.assertEquals("append_list", appendField.getFieldName());
		Assert.assertEquals(fldsArr.length, appendField.multiValueCount());
		// Same field text as in getAppendField, followed by a "sortFields" object. The directions
		// print in lower case and keep the order in which the names were given.
		Assert.assertEquals(rec.toString(), "{" + 
				"\"fields\":{" + 
					"\"individualid\":[" + 
						"{\"individualid\":\"102270728093\"}, " + 
						"{\"individualid\":\"302270727093\"}, " + 
						"{\"individualid\":\"902390758659\"}, " + 
						"{\"individualid\":\"902476430015\"}, " + 
						"{\"individualid\":\"502270726739\"}, " + 
						"{\"individualid\":\"702270728389\"}], " + 
					"\"append_list\":[" + 
						"{\"append_list\":\"individualid\"}, " + 
						"{\"append_list\":\"firstname\"}, " + 
						"{\"append_list\":\"lastname\"}, " + 
						"{\"append_list\":\"housenumber\"}, " + 
						"{\"append_list\":\"streetname\"}, " + 
						"{\"append_list\":\"city\"}, " + 
						"{\"append_list\":\"state\"}, " + 
						"{\"append_list\":\"zipcode\"}]" + 
					"}, " + 
				"\"sortFields\":{" + 
					"\"individualid\":\"asc\", " + 
					"\"firstname\":\"asc\", " + 
					"\"lastname\":\"desc\", " + 
					"\"housenumber\":\"asc\", " + 
					"\"streetname\":\"desc\", " + 
					"\"city\":\"desc\", " + 
					"\"state\":\"desc\", " + 
					"\"zipcode\":\"asc\"" + 
					"}" + 
				"}");
	}
	
	/**
	 * Test method for {@link DataStoreRecord#getFieldNameSet()}.
	 * 
	 */
	@Test
	public void getFieldNameSet() {
		rec.setField("individualid", ids);
		rec.setField("append_list", fldsArr);
		
		Set<String> nameSet = rec.getFieldNameSet();
		// Two setField calls with different names give exactly two keys. The field values do not
		// add keys.
		Assert.assertEquals(2, nameSet.size());
		Assert.assertTrue(nameSet.contains("individualid"));
		Assert.assertTrue(nameSet.contains("append_list"));
	}

	/**
	 * Test method for {@link DataStoreRecord#getFields()}.
	 * 
	 */
	@Test
	public void getFields() {
		rec.setField("individualid", ids);
		rec.setField("append_list", fldsArr);
		// This three-argument overload splits the flat values into rows of cityState.length. Ten
		// values make 10 / 2 = 5 rows.
		rec.setField("cityState", cityState, cityStateValues);
		
		LinkedHashMap<String, DataStoreMultiValueCompositeField> recFields = rec.getFields();
		Assert.assertEquals(3, recFields.size());
		Assert.assertTrue(recFields.containsKey("cityState"));
		DataStoreMultiValueCompositeField cityStateFieldValue = recFields.get("cityState");
		// The row count is the value count divided by the number of parts: 10 / 2 = 5.
		Assert.assertEquals(cityStateValues.length/2, cityStateFieldValue.multiValueCount());
		// Index 1 is the second row, values[2..3], so its city is TORRINGTON. Index 2 is
		// values[4..5], whose state is WY.
		Assert.assertEquals("TORRINGTON", cityStateFieldValue.getValue(1).getField("city"));
		Assert.assertEquals("WY", cityStateFieldValue.getValue(2).getField("state"));
		
	}

	/**
	 * Test method for {@link DataStoreRecord#getLimit()}.
	 * 
	 */
	@Test
	public void getLimit() {
		Assert.assertEquals(20, rec.getLimit());
	}

	/**
	 * Test method for {@link DataStoreRecord#getNotField(String)}.
	 * 
	 */
	@Test
	public void getNotField() {
		rec.setField("individualid", ids);
		rec.setField("append_list", fldsArr);
		// Exclusions go into a separate map from the regular fields, so the same name can appear
		// in both without conflict.
		rec.setNotField("individualid", notIdsArr);
		
		DataStoreMultiValueCompositeField notField = rec.getNotField("individualid");
		
		// valueArray flattens the single-part values back into strings in the order they were
		// added.
		String[] notIds = notField.valueArray();
		Assert.assertEquals(notIdsArr.length, notIds.length);
		for(int i=0; i<notIdsArr.length; i++){
			Assert.assertEquals(notIdsArr[i], notIds[i]);
		}
	}

	/**
	 * Test method for {@link DataStoreRecord#getNotFields()}.
	 * 
	 */
	@Test
	public void getNotFields() {
		rec.setField("individualid", ids);
		rec.setField("append_list", fldsArr);
		rec.setNotField("individualid", notIdsArr);
		
		LinkedHashMap<String, DataStoreMultiValueCompositeField> recNotFields = rec.getNotFields();
		// Only one exclusion was added, so the not-field map has one key even though the regular
		// fields hold two.
		Assert.assertEquals(recNotFields.size(), 1);
		
		String[] notIds = recNotFields.get("individualid").valueArray();
		Assert.assertEquals(notIdsArr.length, notIds.length);
		for(int i=0; i<notIdsArr.length; i++){
			Assert.assertEquals(notIdsArr[i], notIds[i]);
		}
	}

	/**
	 * Test method for {@link DataStoreRecord#getRespField(String)}.
	 * 
	 */
	@Test
	public void getRespField() {
		rec.setField("individualid", ids);
		rec.setField("append_list", fldsArr);
		rec.setNotField("individualid", notIdsArr);
		
		// getRespField gives the first value of the named regular field: ids[0] for individualid
		// and fldsArr[0] for append_list. The exclusion on individualid does not change this.
		Assert.assertEquals(ids[0], rec.getRespField("individualid"));
		Assert.assertEquals(fldsArr[0], rec.getRespField("append_list"));
	}

	/**
	 * Test method for {@link DataStoreRecord#getStart()}.
	 * 
	 */
	@Test
	public void getStart() {
		Assert.assertEquals(0, rec.getStart());
	}

	/**
	 * Test method for {@link DataStoreRecord#setField(String, String[], String[])}.
	 * 
	 */
	@Test
	public void setFieldStringDataStoreMultiValueCompositeField() {
		rec.setField("individualid", ids);
		rec.setField("append_list", fldsArr);
		// The two plain fields are set first, to show that they do not change the row count of the
		// composite field.
		rec.setField("cityState", cityState, cityStateValues);
		
		DataStoreMultiValueCompositeField recField = rec.getField("cityState");
		Assert.assertNotNull(recField);
		Assert.assertEquals(cityStateValues.length/2, recField.multiValueCount());
	}

	/**
	 * Test method for {@link DataStoreRecord#setField(DataStoreMultiValueCompositeField)}.
	 * 
	 */
	@Test
	public void setFieldDataStoreMultiValueCompositeField() {
		DataStoreMultiValueCompositeFieldImpl impl = new DataStoreMultiValueCompositeFieldImpl("cityState");
		// Walks cityStateValues in steps of 2 while a full row fits: i = 0, 2, 4, 6, 8. That gives
		// five rows, with the last one being {null, "AK"}.
		for(int i=0; i+cityState.length <= cityStateValues.length; i+=cityState.length){
			// ArrayUtils.subarray treats the end index as exclusive, so (i, i + 2) takes exactly
			// one city and its state.
			impl.addValue(
				new DataStoreCompositeFieldValueImpl(
					cityState, 
					ArrayUtils.subarray(cityStateValues, i, cityState.length+i)
				)
			);
		}
		
		// This overload files the field under the name the object was built with, "cityState", and
		// needs no separate key.
		rec.setField(impl);
		rec.setField("individualid", ids);
		rec.setField("append_list", fldsArr);
		
		Assert.assertTrue(rec.getFields().containsKey("cityState"));
		DataStoreMultiValueCompositeField respField = rec.getField("cityState");
		Assert.assertEquals("cityState", respField.getFieldName());
		Assert.assertNotNull(respField);
		Assert.assertEquals(cityStateValues.length/2, respField.multiValueCount());
	}

	/**
	 * Test method for {@link DataStoreRecord#setField(String, String)}.
	 * 
	 */
	@Test
	public void setFieldStringString() {
		// Calling setField twice with the same name appends to the field instead of replacing it,
		// so the field ends up with two values, "1" then "2".
		rec.setField("individualid", "1");
		rec.setField("individualid", "2");
		
		Assert.assertTrue(rec.getFields().containsKey("individualid"));
		DataStoreMultiValueCompositeField respField = rec.getField("individualid");
		Assert.assertEquals("individualid", respField.getFieldName());
		// Two values, in call order, which shows that the second call added to the field rather
		// than overwriting it.
		Assert.assertEquals(2, respField.multiValueCount());
		Assert.assertEquals("1", respField.getValue(0).getField("individualid"));
		Assert.assertEquals("2", respField.getValue(1).getField("individualid"));
	}

	/**
	 * Test method for {@link DataStoreRecord#setField(String, String[])}.
	 * 
	 */
	@Test
	public void setFieldStringStringArray() {
		rec.setField("individualid", ids);
		
		Assert.assertTrue(rec.getFields().containsKey("individualid"));
		DataStoreMultiValueCompositeField respField = rec.getField("individualid");
		Assert.assertEquals("individualid", respField.getFieldName());
		Assert.assertEquals(ids.length, respField.multiValueCount());
	}

	/**
	 * Test method for {@link DataStoreRecord#setField(String, String[], String[])}.
	 * 
	 */
	@Test
	public void setFieldStringStringString() {
		// Only the composite field is set here, so the five-row count comes from this call alone.
		rec.setField("cityState", cityState, cityStateValues);
		
		Assert.assertTrue(rec.getFields().containsKey("cityState"));
		DataStoreMultiValueCompositeField recField = rec.getField("cityState");
		Assert.assertNotNull(recField);
		Assert.assertEquals(cityStateValues.length/2, recField.multiValueCount());
	}

	/**
	 * Test method for {@link DataStoreRecord#setLimit(int)}.
	 * 
	 */
	@Test
	public void setLimit() {
		rec.setLimit(30);
		Assert.assertEquals(30, rec.getLimit());
	}

	/**
	 * Test method for {@link DataStoreRecord#setNotField(String, DataStoreMultiValueCompositeField)}.
	 * 
	 */
	@Test
	public void setNotFieldStringDataStoreMultiValueCompositeField() {
		DataStoreMultiValueCompositeFieldImpl impl = new DataStoreMultiValueCompositeFieldImpl("cityState");
		for(int i=0; i+cityState.length <= cityStateValues.length; i+=cityState.length){
			impl.addValue(
				new DataStoreCompositeFieldValueImpl(
					cityState, 
					ArrayUtils.subarray(cityStateValues, i, cityState.length+i)
				)
			);
		}
		
		// The explicit key given here is the name that getNotField later looks up.
		rec.setNotField("cityState", impl);
		Assert.assertNotNull(rec.getNotField("cityState"));
		Assert.assertEquals(cityStateValues.length/2, rec.getNotField("cityState").multiValueCount());
	}

	/**
	 * Test method for {@link DataStoreRecord#setNotField(DataStoreMultiValueCompositeField)}.
	 * 
	 */
	@Test
	public void setNotFieldDataStoreMultiValueCompositeField() {
		DataStoreMultiValueCompositeFieldImpl impl = new DataStoreMultiValueCompositeFieldImpl("cityState");
		for(int i=0; i+cityState.length <= cityStateValues.length; i+=cityState.length){
			impl.addValue(
				new DataStoreCompositeFieldValueImpl(
					cityState, 
					ArrayUtils.subarray(cityStateValues, i, cityState.length+i)
				)
			);
		}
		
		// Without an explicit key, the exclusion is stored under the field object's own name,
		// "cityState".
		rec.setNotField(impl);
		Assert.assertNotNull(rec.getNotField("cityState"));
		Assert.assertEquals(cityStateValues.length/2, rec.getNotField("cityState").multiValueCount());
	}

	/**
	 * Test method for {@link DataStoreRecord#setNotField(String, String)}.
	 * 
	 */
	@Test
	public void setNotFieldStringString() {
		// Exclusions follow the same append rule as regular fields: the second call adds a second
		// value.
		rec.setNotField("individualid", "1");
		rec.setNotField("individualid", "2");
		
		Assert.assertTrue(rec.getNotFields().containsKey("individualid"));
		DataStoreMultiValueCompositeField respField = rec.getNotField("individualid");
		Assert.assertEquals("individualid", respField.getFieldName());
		Assert.assertEquals(2, respField.multiValueCount());
		Assert.assertEquals("1", respField.getValue(0).getField("individualid"));
		Assert.assertEquals("2", respField.getValue(1).getField("individualid"));
	}

	/**
	 * Test method for {@link DataStoreRecord#setNotField(String, String[])}.
	 * 
	 */
	@Test
	public void setNotFieldStringStringArray() {
		rec.setNotField("individualid", ids);
		
		Assert.assertTrue(rec.getNotFields().containsKey("individualid"));
		DataStoreMultiValueCompositeField respField = rec.getNotField("individualid");
		Assert.assertEquals("individualid", respField.getFieldName());
		Assert.assertEquals(ids.length, respField.multiValueCount());
	}

	/**
	 * Test method for {@link DataStoreRecord#setNotField(String, String[], String[])}.
	 * 
	 */
	@Test
	public void setNotFieldStringStringString() {
		// Uses the same row split as setField: ten values with two parts give five excluded rows.
		rec.setNotField("cityState", cityState, cityStateValues);
		
		Assert.assertTrue(rec.getNotFields().containsKey("cityState"));
		DataStoreMultiValueCompositeField recField = rec.getNotField("cityState");
		Assert.assertNotNull(recField);
		Assert.assertEquals(cityStateValues.length/2, recField.multiValueCount());
	}

	/**
	 * Test method for {@link DataStoreRecord#setStart(int)}.
	 * 
	 */
	@Test
	public void setStart() {
		rec.setStart(10);
		Assert.assertEquals(10, rec.getStart());
	}

	/**
	 * Test method for {@link DataStoreRecord#toRespString()}.
	 * 
	 */
	@Test
	public void toRespString() {
		// toRespString prints only the fields map, with no "fields" wrapper and no sort section,
		// as the expected string below shows.
		rec.setField("individualid", ids);
		rec.setField("append_list", fldsArr);
		
		Assert.assertEquals(rec.toRespString(), "{" + 
				"\"individualid\":[" + 
					"{\"individualid\":\"102270728093\"}, " + 
					"{\"individualid\":\"302270727093\"}, " + 
					"{\"individualid\":\"902390758659\"}, " + 
					"{\"individualid\":\"902476430015\"}, " + 
					"{\"individualid\":\"502270726739\"}, " + 
					"{\"individualid\":\"702270728389\"}], " + 
				"\"append_list\":[" + 
					"{\"append_list\":\"individualid\"}, " + 
					"{\"append_list\":\"firstname\"}, " + 
					"{\"append_list\":\"lastname\"}, " + 
					"{\"append_list\":\"housenumber\"}, " + 
					"{\"append_list\":\"streetname\"}, " + 
					"{\"append_list\":\"city\"}, " + 
					"{\"append_list\":\"state\"}, " + 
					"{\"append_list\":\"zipcode\"}]" + 
				"}");
	}

	/**
	 * Test method for {@link DataStoreRecord#toString()}.
	 * 
	 */
	@Test
	public void toStringTest() {
		rec.setField("individualid", ids);
		rec.setField("cityState", cityState, cityStateValues);
		
		// The fifth row has a null city, so its object shows only "state":"AK". A null part is
		// dropped rather than printed as null.
		Assert.assertEquals(rec.toString(), "{" +
					"\"fields\":{" +
						"\"individualid\":[" + 
							"{\"individualid\":\"102270728093\"}, " + 
							"{\"individualid\":\"302270727093\"}, " + 
							"{\"individualid\":\"902390758659\"}, " + 
							"{\"individualid\":\"902476430015\"}, " + 
							"{\"individualid\":\"502270726739\"}, " + 
							"{\"individualid\":\"702270728389\"}], " + 
						"\"cityState\":[" + 
							"{\"city\":\"GILLETTE\", \"state\":\"WY\"}, " + 
							"{\"city\":\"TORRINGTON\", \"state\":\"WY\"}, " +
							"{\"city\":\"JACKSON\", \"state\":\"WY\"}, " +
							"{\"city\":\"ANDOVER\", \"state\":\"MA\"}, " +
							"{\"state\":\"AK\"}]" +
					"}" + 
				"}");
	}

	/**
	 * Test method for {@link DataStoreRecord#toString()}.
	 * 
	 */
	@Test
	public void toStringEmptyIDListTest2() {
		// A null array adds nothing visible: only gender appears in the output.
		String[] idList = null;
		rec.setField("individualid", idList);
		rec.setField("gender", new String[] {"M"});
		
		Assert.assertEquals(rec.toString(), "{" +
					"\"fields\":{" +
						"\"gender\":[" + 
							"{\"gender\":\"M\"}]" + 
					"}" + 
				"}");
	}

	/**
	 * Test method for {@link DataStoreRecord#toString()}.
	 * 
	 */
	@Test
	public void toStringEmptyIDListTest3() {
		// An empty array is treated like null, and the individualid key is left out of the output.
		String[] idList = new String[] {};
		rec.setField("individualid", idList);
		rec.setField("gender", new String[] {"M"});
		
		Assert.assertEquals(rec.toString(), "{" +
					"\"fields\":{" +
						"\"gender\":[" + 
							"{\"gender\":\"M\"}]" + 
					"}" + 
				"}");
	}
	
	/**
	 * Test method for {@link DataStoreRecord#toString()}.
	 * 
	 */
	@Test
	public void toStringEmptyIDListTest4() {
		// An array holding one empty string still counts as a value, so individualid stays in the
		// output with that single entry.
		String[] idList = new String[] {""};
		rec.setField("individualid", idList);
		rec.setField("gender", new String[] {"M"});
		
		Assert.assertEquals(rec.toString(), "{" +
					"\"fields\":{" +
						"\"individualid\":[" + 
							"{\"individualid\":\"\"}], " + 
						"\"gender\":[" + 
							"{\"gender\":\"M\"}]" + 
					"}" + 
				"}");
	}
	
	@Test
	public void setFieldCenterRadiusListStringStringString2(){
		final String[] crfld = new String[]{"11", "12", "13", "21", "22", "23", "31",
				"32", "33", "41", "42", "43",
				"51", "52", "53"};
		
		// With the CENTERRADIUSLIST type, the flat values are read in triples of latitude,
		// longitude and radius. Fifteen values make five circles, and the null names argument is
		// not needed for this type.
		rec.setField(DataStoreRecordFieldType.CENTERRADIUSLIST, "testCenterRadiusList", null, crfld);	
		// Each triple becomes an object with latitude, longitude and radius parts, for example 11,
		// 12, 13 in the first circle.
		Assert.assertEquals(rec.toString(), 		
				"{" +
					"\"fields\":{"+
						"\"testCenterRadiusList\":["+
							"{\"latitude\":\"11\", \"longitude\":\"12\", \"radius\":\"13\"}, "+
							"{\"latitude\":\"21\", \"longitude\":\"22\", \"radius\":\"23\"}, "+
							"{\"latitude\":\"31\", \"longitude\":\"32\", \"radius\":\"33\"}, "+
							"{\"latitude\":\"41\", \"longitude\":\"42\", \"radius\":\"43\"}, "+
							"{\"latitude\":\"51\", \"longitude\":\"52\", \"radius\":\"53\"}]"+
					"}"+
				"}");	
	}
	
	
	@Test 
	public void setFieldCenterRadiusListStringStringString(){
	
		// Built directly instead of through the record, so its search output can be checked before
		// it is added.
		CenterRadiusMultiValueField crfld = new CenterRadiusMultiValueField("testCenterRadiusList");
		crfld.addValues(new String[]{"11", "12", "13", "21", "22", "23", "31",
				"32", "33", "41", "42", "43",
				"51", "52", "53"});
		
		// Both strings are generated with dcd, so "geoLoc" from beforeMethod is the sfield in each
		// clause.
		String ss = crfld.searchString(dcd);
		String ssf = crfld.solrSearchFilter(dcd);
		
		// A geo field gives no search string. It contributes only through the filter below.
		Assert.assertEquals(ss, null);
		// One geofilt clause per circle, with pt written as latitude,longitude and d as the
		// radius. The clauses are joined by " OR " with no trailing separator.
		Assert.assertEquals(ssf, "{!geofilt cache=false cost=100 sfield=geoLoc pt=11,12 d=13} " + "OR "
			+ "{!geofilt cache=false cost=100 sfield=geoLoc pt=21,22 d=23} " + "OR "
			+ "{!geofilt cache=false cost=100 sfield=geoLoc pt=31,32 d=33} " + "OR "
			+ "{!geofilt cache=false cost=100 sfield=geoLoc pt=41,42 d=43} " + "OR "
			+ "{!geofilt cache=false cost=100 sfield=geoLoc pt=51,52 d=53}");
		
		// The same values added through the field object must print the same way as through the
		// typed setField above.
		rec.setField(crfld);	
		Assert.assertEquals(rec.toString(), 		
				"{" +
					"\"fields\":{"+
						"\"testCenterRadiusList\":["+
							"{\"latitude\":\"11\", \"longitude\":\"12\", \"radius\":\"13\"}, "+
							"{\"latitude\":\"21\", \"longitude\":\"22\", \"radius\":\"23\"}, "+
							"{\"latitude\":\"31\", \"longitude\":\"32\", \"radius\":\"33\"}, "+
							"{\"latitude\":\"41\", \"longitude\":\"42\", \"radius\":\"43\"}, "+
							"{\"latitude\":\"51\", \"longitude\":\"52\", \"radius\":\"53\"}]"+
					"}"+
				"}");	
	}

	
	@Test
	public void centerRadiusListSkipsIncompleteCircle(){
		CenterRadiusMultiValueField crfld = new CenterRadiusMultiValueField("testCenterRadiusList");
		// Nine values make three triples: (null, 12, 13) has no latitude, (21, 22, 23) is
		// complete, and (31, 32, null) has no radius.
		crfld.addValues(new String[]{null, "12", "13", "21", "22", "23", "31", "32", null});
		
		// Only the complete middle triple produces a clause, so the filter has a single geofilt
		// and no " OR ".
		Assert.assertEquals(crfld.solrSearchFilter(dcd), "{!geofilt cache=false cost=100 sfield=geoLoc pt=21,22 d=23}");
		// The filter builder for the same field is expected to be created even though two of the
		// three circles are skipped.
		Assert.assertNotNull(crfld.filterBuilder(dcd));
	}
	
	@Test
	public void setFieldPolygonStringStringString2(){
		final String[] pfld = new String[]{"11", "12", "13", "21", "22", "23", "31",
				"32", "33", "41", "42", "43",
				"51", "52", "53"};
		
		// With the POLYGONLIST type, the flat values are read as latitude/longitude pairs. Fifteen
		// values make seven points, and the odd last value "53" is dropped.
		rec.setField(DataStoreRecordFieldType.POLYGONLIST, "testPolygon", null, pfld);	
		Assert.assertEquals(rec.toString(), 		
			    "{\"fields\":{"+
			      "\"testPolygon\":["+
			         "{\"latitude\":\"11\", \"longitude\":\"12\"}, "+
			         "{\"latitude\":\"13\", \"longitude\":\"21\"}, "+
			         "{\"latitude\":\"22\", \"longitude\":\"23\"}, "+
			         "{\"latitude\":\"31\", \"longitude\":\"32\"}, "+
			         "{\"latitude\":\"33\", \"longitude\":\"41\"}, "+
			         "{\"latitude\":\"42\", \"longitude\":\"43\"}, "+
			         "{\"latitude\":\"51\", \"longitude\":\"52\"}]"+
			      "}"+
			   "}");	
	}
	
	
	@Test 
	public void setFieldPolygonStringStringString(){
	
		PolygonMultiValueField pfld = new PolygonMultiValueField("testPolygon");
		// Here each string is a comma list. Consecutive strings pair up as a latitude list and a
		// longitude list, and the fifth string is left without a partner.
		pfld.addValues(new String[]{"11,12,13,14", "21,22,23", "31,32,33","41,42,43,45","51,52,53" });
		
		String ss = pfld.searchString(dcd);
		String ssf = pfld.solrSearchFilter(dcd);
		
		// Like the other geo fields, a polygon gives no search string.
		Assert.assertEquals(ss, null);
		// The pair ("11,12,13,14", "21,22,23") gives three points, written longitude first: 21 11,
		// 22 12, 23 13. The extra 14 has no partner and is dropped. The first point is then
		// repeated to close the ring.
		Assert.assertEquals(ssf, "(geoLoc:\"Intersects(POLYGONLIST((21 11,22 12,23 13,21 11)))\") OR " +
				"(geoLoc:\"Intersects(POLYGONLIST((41 31,42 32,43 33,41 31)))\")");
		
		rec.setField(pfld);	
		// The record keeps the raw comma lists as given, so "14" and "45" still show here even
		// though the filter above does not use them.
		Assert.assertEquals(rec.toString(), 		
				"{"+
					"\"fields\":{"+
						"\"testPolygon\":["+
							"{\"latitude\":\"11,12,13,14\", \"longitude\":\"21,22,23\"}, "+
							"{\"latitude\":\"31,32,33\", \"longitude\":\"41,42,43,45\"}]"+
					"}"+
				"}");	
	}

	
	@Test
	public void setFieldZipRadiusListStringStringString2(){
		final String[] zrfld = new String[]{"32801", "12", "49734", "21", "78705", "23", "87506",
				"32", "74110", "41", "52809", "43",
				"32837", "52", "00053", "61", "60641"};
		
		// With the ZIPRADIUSLIST type, the values are read as zip/radius pairs. Seventeen values
		// make eight pairs, and the odd "60641" is dropped.
		rec.setField(DataStoreRecordFieldType.ZIPRADIUSLIST, "testZipRadiusList", null, zrfld);	
		Assert.assertEquals(rec.toString(), 		
				"{" +
					"\"fields\":{"+
						"\"testZipRadiusList\":["+
							"{\"zip\":\"32801\", \"radius\":\"12\"}, "+
							"{\"zip\":\"49734\", \"radius\":\"21\"}, "+
							"{\"zip\":\"78705\", \"radius\":\"23\"}, "+
							"{\"zip\":\"87506\", \"radius\":\"32\"}, "+
							"{\"zip\":\"74110\", \"radius\":\"41\"}, "+
							"{\"zip\":\"52809\", \"radius\":\"43\"}, "+
							"{\"zip\":\"32837\", \"radius\":\"52\"}, "+
							"{\"zip\":\"00053\", \"radius\":\"61\"}]"+
					"}"+
				"}");	
	}
	
	
	@Test 
	public void setFieldZipRadiusListStringStringString(){
	
		// The same seventeen values as in the typed test, added directly so the generated filter
		// can be checked.
		ZipRadiusMultiValueField zrfld = new ZipRadiusMultiValueField("testZipRadiusList");
		zrfld.addValues(new String[]{"32801", "12", "49734", "21", "78705", "23", "87506",
				"32", "74110", "41", "52809", "43",
				"32837", "52", "00053", "61", "60641"});
		
		String ss = zrfld.searchString(dcd);
		String ssf = zrfld.solrSearchFilter(dcd);
		
		Assert.assertEquals(ss, null);
		// Each zip is expected to become a latitude,longitude point with its radius as d. The pair
		// for 00053 gets no clause, so there are seven clauses for eight pairs.
		Assert.assertEquals(ssf, "{!geofilt cache=false cost=100 sfield=geoLoc pt=28.541879,-81.37446 d=12} "+
				"OR {!geofilt cache=false cost=100 sfield=geoLoc pt=45.028411,-84.612207 d=21} "+
				"OR {!geofilt cache=false cost=100 sfield=geoLoc pt=30.292424,-97.73856 d=23} "+
				"OR {!geofilt cache=false cost=100 sfield=geoLoc pt=35.606283,-106.075722 d=32} "+
				"OR {!geofilt cache=false cost=100 sfield=geoLoc pt=36.181143,-95.95424 d=41} "+
				"OR {!geofilt cache=false cost=100 sfield=geoLoc pt=41.613034,-90.606284 d=43} "+
				"OR {!geofilt cache=false cost=100 sfield=geoLoc pt=28.385906,-81.41182 d=52}");
		
		rec.setField(zrfld);	
		// The record output still lists all eight pairs, including 00053, even though the filter
		// above leaves it out.
		Assert.assertEquals(rec.toString(), 		
				"{"+
					"\"fields\":{"+ 
						"\"testZipRadiusList\":["+
							"{\"zip\":\"32801\", \"radius\":\"12\"}, "+
							"{\"zip\":\"49734\", \"radius\":\"21\"}, "+
							"{\"zip\":\"78705\", \"radius\":\"23\"}, "+
							"{\"zip\":\"87506\", \"radius\":\"32\"}, "+
							"{\"zip\":\"74110\", \"radius\":\"41\"}, "+
							"{\"zip\":\"52809\", \"radius\":\"43\"}, "+
							"{\"zip\":\"32837\", \"radius\":\"52\"}, "+
							"{\"zip\":\"00053\", \"radius\":\"61\"}]"+
					"}"+
				"}");	
	}

	@Test
	public void setSortCenter(){
		rec.setField("individualid", ids);
		// A sort center carries a field name, a direction and a latitude/longitude pair, and no
		// plain values.
		final SortCenter sctr = new SortCenter("geolocation", DataStoreRecordFieldSortDirection.ASC, "43.850584", "-104.200663");
		// Added first, so it comes first in the sort order. The setSortFields call after it adds
		// to the list rather than replacing it.
		rec.setSortField(sctr);
		rec.setSortFields(new String[]{ "firstname", "gender" }, new DataStoreRecordFieldSortDirection[]{
				DataStoreRecordFieldSortDirection.ASC, DataStoreRecordFieldSortDirection.ASC});
		// The center prints as its name followed by the two coordinates in parentheses, separated
		// by ", ". It is followed by the two named sort fields in call order.
		Assert.assertEquals(rec.toString(), "{" +
				"\"fields\":{" +
					"\"individualid\":[" + 
						"{\"individualid\":\"102270728093\"}, " + 
						"{\"individualid\":\"302270727093\"}, " + 
						"{\"individualid\":\"902390758659\"}, " + 
						"{\"individualid\":\"902476430015\"}, " + 
						"{\"individualid\":\"502270726739\"}, " + 
						"{\"individualid\":\"702270728389\"}]" + 
				"}, " +
				"\"sortFields\":{" +
					"\"geolocation(43.850584, -104.200663)\":\"asc\", " +
					"\"firstname\":\"asc\", " +
					"\"gender\":\"asc\"" +
				"}" +
			"}");
	}
	
	@Test
	public void setLifeStyleFieldStringStringString(){
		// Each call adds one single-part row under the shared "LifeStyle" field. The part names
		// differ between the calls, but the rows are still appended together.
		rec.setField("LifeStyle", new String[]{"lhi_american_history"}, new String[]{"[5 TO *]"});
		rec.setField("LifeStyle", new String[]{"lhi_apparel_accessories"}, new String[]{"[4 TO *]"});
		Assert.assertTrue(rec.getFields().containsKey("LifeStyle"));
		final DataStoreMultiValueCompositeField recField = rec.getField("LifeStyle");
		Assert.assertNotNull(recField);
		// Two calls with one row each give a count of 2, so composite rows with different part
		// names can live in one field.
		Assert.assertEquals(2,
		recField.multiValueCount());
	}
	
}
