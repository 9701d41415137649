package com.torneria.mini.framework.data.record.solr;

import com.torneria.mini.framework.data.matchrule.InfoconnectRecordFieldType;

import org.testng.Assert;
import org.testng.annotations.BeforeMethod;
import org.testng.annotations.Test;

/**
 * This class is used for test the getField method in InfoconnectRecordImpl
 */
public class InfoconnectRecordTest {
		InfoconnectRecord ir;
	
	@BeforeMethod
	public void beforeTest() {
		// TestNG runs this before every test, so each test starts with an empty record and no
		// values carry over.
		ir = new InfoconnectRecordImpl();
	}
	
	// setField and getField after each setField
	@Test
	public void setFieldGetField() {
		ir.setField(InfoconnectRecordFieldType.ADDRESS_TYPE, "testAt");
		// TestNG's assertEquals takes the actual value first.
		Assert.assertEquals(ir.getField(InfoconnectRecordFieldType.ADDRESS_TYPE), "testAt");
		
		ir.setField(InfoconnectRecordFieldType.BUSINESS_ID, "");
		// An empty string is stored as given and not turned into null.
		Assert.assertEquals(ir.getField(InfoconnectRecordFieldType.BUSINESS_ID), "");
		
		// just change value of the field
		ir.setField(InfoconnectRecordFieldType.ADDRESS_TYPE, "testAt2");
		Assert.assertEquals(ir.getField(InfoconnectRecordFieldType.ADDRESS_TYPE), "testAt2");
		
		// change value again of the field
		ir.setField(InfoconnectRecordFieldType.ADDRESS_TYPE, "testAt3");
		Assert.assertEquals(ir.getField(InfoconnectRecordFieldType.ADDRESS_TYPE), "testAt3");

	}
	
	// do not setField and getField for one field
	@Test
	public void getFieldWithoutSetField() {
		// A field that was never set reads back as null.
		Assert.assertEquals(ir.getField(InfoconnectRecordFieldType.ADDRESS_TYPE), null);
	}
	
	@Test
	public void setFieldNullValue() {
		// A null value is accepted, and reading it back does not change it.
		ir.setField(InfoconnectRecordFieldType.ADDRESS_TYPE, null);
		Assert.assertEquals(ir.getField(InfoconnectRecordFieldType.ADDRESS_TYPE), null);
		
		// getField twice
		Assert.assertEquals(ir.getField(InfoconnectRecordFieldType.ADDRESS_TYPE), null);
		
		// set a non-null value to the field
		ir.setField(InfoconnectRecordFieldType.ADDRESS_TYPE, "testAt4");
		Assert.assertEquals(ir.getField(InfoconnectRecordFieldType.ADDRESS_TYPE), "testAt4");
		
		// getField twice
		Assert.assertEquals(ir.getField(InfoconnectRecordFieldType.ADDRESS_TYPE), "testAt4");
		
		// set null value again
		ir.setField(InfoconnectRecordFieldType.ADDRESS_TYPE, null);
		// Setting null after a value clears it again.
		Assert.assertEquals(ir.getField(InfoconnectRecordFieldType.ADDRESS_TYPE), null);
		
		// getField twice
		Assert.assertEquals(ir.getField(InfoconnectRecordFieldType.ADDRESS_TYPE), null);
	}
}
