/*
 * TestNG checks that DataStoreRecordFieldType maps a lowercase field name to its constant through
 * create, maps a constant name through valueOf, and reports the lowercase name from getFieldName.
 */
package com.torneria.mini.framework.data.record.elasticsearch;

import org.testng.Assert;
import org.testng.annotations.Test;

public class DataStoreRecordFieldTypeTest
{


    @Test
    public void create() {


        DataStoreRecordFieldType testFieldType = DataStoreRecordFieldType.create("lhi_gambling1");

        Assert.assertEquals(DataStoreRecordFieldType.LHI_GAMBLING1, testFieldType);

    }

    @Test
    public void getFieldName() {



        // The expected string is the constant's name in lowercase.
        String actual = DataStoreRecordFieldType.LHI_BOOKS_SCIENCE_FICTION1.getFieldName();

        String expected = "lhi_books_science_fiction1";

        Assert.assertEquals(expected, actual);

    }

    @Test
    public void ValueOfString() {
        // valueOf takes the uppercase constant name, while create above takes the lowercase field
        // name.
        DataStoreRecordFieldType testFieldType = DataStoreRecordFieldType.valueOf("LHI_GAMBLING1");
        Assert.assertEquals(DataStoreRecordFieldType.LHI_GAMBLING1, testFieldType);
    }
}
