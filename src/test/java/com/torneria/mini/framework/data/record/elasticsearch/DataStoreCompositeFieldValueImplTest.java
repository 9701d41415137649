/*
 * Unit tests for DataStoreCompositeFieldValueImpl, an ordered set of name/value pairs built from
 * one pair or from parallel name and value arrays. Each test builds a fresh instance in the shared
 * fld field, changes it with setField or removedField, and checks two renderings. toString gives
 * JSON-style pairs in insertion order, while searchString gives uppercased quoted values joined by
 * AND in parentheses. A closing test checks two wildcard and fuzzy-term regular expressions on
 * their own.
 */
package com.torneria.mini.framework.data.record.elasticsearch;

import junit.framework.Assert;

import org.testng.annotations.BeforeMethod;
import org.testng.annotations.Test;

@SuppressWarnings("all")
public class DataStoreCompositeFieldValueImplTest {
	/**
	 * Eight field names paired position by position with orderArr; the tests expect every pair
	 * back in this same order.
	 */
	private final String[] fldsArr = new String[] { "individualid", "firstname", "lastname", "housenumber",
            "streetname", "city", "state", "zipcode"};
	private final String[] orderArr =  new String[] {"asc", "asc", "desc", "asc", "desc", "desc", 
            "desc", "asc"};
			
	private final String[] fldsArr2 = new String[] {"individualid", "firstname", "lastname", "housenumber",
			"streetname", "city", "state"};
	/**
	 * Seven values for the seven names in fldsArr2; the last is null, so state is expected to be
	 * left out when these arrays are applied.
	 */
	private final String[] orderArr2 =  new String[] {"asc", "asc", "desc", "asc", "desc", "desc", null};
	
	private final String[] cityState = new String[] {"city", "state"};
	
	/**
	 * Ten values but only two names in cityState; the tests expect just the first two, GILLETTE
	 * and WY, to be used.
	 */
	private final String[] cityStateValues = new String[] {"GILLETTE", "WY", "TORRINGTON", "WY", "JACKSON","WY",
		"ANDOVER", "MA", null, "AK"};
	
	/**
	 * Reassigned at the start of each test, so no test depends on state left by another;
	 * beforeMethod does nothing.
	 */
	DataStoreCompositeFieldValueImpl fld = null;
	@BeforeMethod
	public void beforeMethod() {
		
	}
	
	@Test
	public void DataStoreCompositeFieldValueImplStringString() {
		fld = new DataStoreCompositeFieldValueImpl("individualid", "102270728093");
		
		Assert.assertEquals("{\"individualid\":\"102270728093\"}", fld.toString());
	}
	
	@Test
	public void DataStoreCompositeFieldValueImplStringStringArray() {
		fld = new DataStoreCompositeFieldValueImpl(cityState, cityStateValues);
		
		Assert.assertEquals("{\"city\":\"GILLETTE\", \"state\":\"WY\"}", fld.toString());
	}

	@Test
	public void compositeFieldCount() {
		fld = new DataStoreCompositeFieldValueImpl(fldsArr, orderArr);
		
		Assert.assertEquals("{\"individualid\":\"asc\", \"firstname\":\"asc\", \"lastname\":\"desc\", \"housenumber\":\"asc\", \"streetname\":\"desc\", \"city\":\"desc\", \"state\":\"desc\", \"zipcode\":\"asc\"}", fld.toString());
		Assert.assertEquals(8, fld.compositeFieldCount());
	}

	@Test
	public void getField() {
		fld = new DataStoreCompositeFieldValueImpl(fldsArr, orderArr);
		
		// city is the sixth name, so it gets the sixth order value, desc.
		Assert.assertEquals("desc", fld.getField("city"));
	}

	@Test
	public void removedField() {
		fld = new DataStoreCompositeFieldValueImpl(fldsArr, orderArr);
		// Removing city drops only that pair; the remaining seven keep their original order.
		fld.removedField("city");
		Assert.assertEquals("{\"individualid\":\"asc\", \"firstname\":\"asc\", \"lastname\":\"desc\", \"housenumber\":\"asc\", \"streetname\":\"desc\", \"state\":\"desc\", \"zipcode\":\"asc\"}", fld.toString());
	}

	@Test
	public void searchString() {
		fld = new DataStoreCompositeFieldValueImpl(cityState, cityStateValues);
		
		// Values come out in upper case as quoted terms joined by AND, here with a null argument.
		Assert.assertEquals("(city:\"GILLETTE\" AND state:\"WY\")", fld.searchString(null));
	}

	@Test
	public void setFieldStringString() {
		fld = new DataStoreCompositeFieldValueImpl("individualid", "102270728093");
		fld.setField("city", "TestCity");
		Assert.assertEquals("{\"individualid\":\"102270728093\", \"city\":\"TestCity\"}", fld.toString());
		// searchString uppercases the value, so TestCity becomes TESTCITY, while toString keeps
		// the case as set.
		Assert.assertEquals("(individualid:\"102270728093\" AND city:\"TESTCITY\")", fld.searchString(null));
		
		// A null value adds no pair: both renderings stay exactly as before.
		fld.setField("state", null);
		
		Assert.assertEquals("{\"individualid\":\"102270728093\", \"city\":\"TestCity\"}", fld.toString());
		Assert.assertEquals("(individualid:\"102270728093\" AND city:\"TESTCITY\")", fld.searchString(null));
	}

	@Test
	public void setFieldStringStringArray() {
		fld = new DataStoreCompositeFieldValueImpl("individualid", "102270728093");
		// Applying the arrays replaces the existing individualid value, 102270728093, with asc,
		// and that name keeps its first place instead of moving to the end.
		fld.setField(fldsArr, orderArr);
		Assert.assertEquals("{\"individualid\":\"asc\", \"firstname\":\"asc\", \"lastname\":\"desc\", \"housenumber\":\"asc\", \"streetname\":\"desc\", \"city\":\"desc\", \"state\":\"desc\", \"zipcode\":\"asc\"}", fld.toString());
	    Assert.assertEquals("(individualid:\"ASC\" AND firstname:\"ASC\" AND lastname:\"DESC\" AND housenumber:\"ASC\" AND streetname:\"DESC\" AND city:\"DESC\" AND state:\"DESC\" AND zipcode:\"ASC\")", fld.searchString(null));
	
	}

	@Test
	public void toStringTest() {
		fld = new DataStoreCompositeFieldValueImpl(fldsArr, orderArr);
		Assert.assertEquals("{\"individualid\":\"asc\", \"firstname\":\"asc\", \"lastname\":\"desc\", \"housenumber\":\"asc\", \"streetname\":\"desc\", \"city\":\"desc\", \"state\":\"desc\", \"zipcode\":\"asc\"}", fld.toString());
	}

	@Test
	public void valueCollection() {
		fld = new DataStoreCompositeFieldValueImpl(fldsArr, orderArr);

		// Values come back in insertion order, matching orderArr.
		Assert.assertEquals("[asc, asc, desc, asc, desc, desc, desc, asc]", fld.valueCollection().toString());
	}

	@Test
	public void setFieldStringStringArray2() {
		fld = new DataStoreCompositeFieldValueImpl("zipcode", "asc");
		
		// zipcode, set first, stays first and the new names are appended after it; state, paired
		// with null, is skipped, leaving seven pairs.
		fld.setField(fldsArr2, orderArr2);
		Assert.assertEquals("{\"zipcode\":\"asc\", \"individualid\":\"asc\", \"firstname\":\"asc\", \"lastname\":\"desc\", \"housenumber\":\"asc\", \"streetname\":\"desc\", \"city\":\"desc\"}", fld.toString());
	    Assert.assertEquals("(zipcode:\"ASC\" AND individualid:\"ASC\" AND firstname:\"ASC\" AND lastname:\"DESC\" AND housenumber:\"ASC\" AND streetname:\"DESC\" AND city:\"DESC\")", fld.searchString(null));
	}
	
	@Test
	public void reqularExTest() {
		
		// Matches a term with * at its start, at the beginning of the string or after whitespace,
		// or at its end, before whitespace or the end of the string. Each alternative needs
		// characters beside the *, so *abc matches with \\w+ taking ab and .+ taking c.
		String reg1 = "^[*]\\w+.+|.+\\s[*]\\w+.+|.+\\w+[*]\\s.+|.+\\w+[*]$";// * need to escape
		// Matches a term ending in ~, optionally followed by one digit, at the end of the string
		// or before whitespace.
		String reg2 = ".+\\w+[~]\\d$|.+\\w+[~]$|.+\\w+[~]\\s.+|.+\\w+[~]\\d\\s.+";// ~ need to escape
		
		String s1 = "*abc";
		String s11 = "defg *abc";
		String s2 = "abc* defg";
		String s21 = "abc*";
		String s3 = "defg *abc";
		String s31 = "defg*abc";
		
		String s4 = "abc~1";
		String s41 = "abc~";
		String s5 = "abc~1 defg";
		String s51 = "abc~ defg";
		String s6 = "~abc";
		String s61 = "defg ~abc";
		String s7 = "a~bc";
		
		boolean bs1 = s1.matches(reg1);
		Assert.assertTrue(bs1);
		
		boolean bs11 = s11.matches(reg1);
		Assert.assertTrue(bs11);
		
		boolean bs21 = s21.matches(reg1);
		Assert.assertTrue(bs21);
		
		boolean bs2 = s2.matches(reg1);
		Assert.assertTrue(bs2);
		
		boolean bs3 = s3.matches(reg1);
		Assert.assertTrue(bs3);
		
		boolean bs31 = s31.matches(reg1);
		// A * between letters with no whitespace, as in defg*abc, fits none of the four
		// alternatives.
		Assert.assertFalse(bs31);
		
		boolean bs4 = s4.matches(reg2);
		Assert.assertTrue(bs4);
		
		boolean bs41 = s41.matches(reg2);
		Assert.assertTrue(bs41);
		
		boolean bs5 = s5.matches(reg2);
		Assert.assertTrue(bs5);
		
		boolean bs51 = s51.matches(reg2);
		Assert.assertTrue(bs51);
		
		boolean bs6 = s6.matches(reg2);
		Assert.assertFalse(bs6);
		
		boolean bs61 = s61.matches(reg2);
		// ~abc and defg ~abc fail because every alternative needs word characters right before the
		// ~, and a~bc fails because the ~ is followed by a letter.
		Assert.assertFalse(bs61);
		
		boolean bs7 = s7.matches(reg2);
		Assert.assertFalse(bs7);
	}
}
