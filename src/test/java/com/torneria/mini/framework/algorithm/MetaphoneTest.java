/*
 * Checks that Metaphone.convert turns a phrase into a phonetic code, returns null for null and
 * keeps an empty string empty, using Java assert statements that need assertions enabled to take
 * effect.
 */
package com.torneria.mini.framework.algorithm;

import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

public class MetaphoneTest {

    private Metaphone metaphone = null;

    private String test = "";

    private String result = "";

    @BeforeClass
    public void createMetaphone() {

        metaphone = new Metaphone();

    }

    @Test
    public void metaphoneConvert() {

        test = "Normalize this phrase Shakespear, William";

        result = metaphone.convert(test);

        assert result.equals("NRML") : "result string: " + result + " was not equal to: NRML";
    }

    @Test
    public void testNull() {

        test = null;

        result = metaphone.convert(test);

        assert result == null : "result string was not null";

    }

    @Test
    public void testEmpty() {

        test = "";

        result = metaphone.convert(test);

        assert result.isEmpty() : "result string was not empty";
    }


}
