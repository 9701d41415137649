/*
 * Checks that Doublemetaphone.convert turns a phrase into a phonetic code, returns null for null
 * and keeps an empty string empty. Its checks are Java assert statements, which run only when the
 * JVM has assertions enabled.
 */
package com.torneria.mini.framework.algorithm;

import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

public class DoubleMetaphoneTest {

    private Doublemetaphone doublemetaphone = null;

    private String test = "";

    private String result = "";

    @BeforeClass
    public void createDoubleMetaphone() {

        doublemetaphone = new Doublemetaphone();

    }

    @Test
    public void doubleMetaphoneConvert() {

        test = "Normalize this phrase Shakespear, William";

        result = doublemetaphone.convert(test);

        assert result.equals("NRML") : "result string: " + result + " was not equal to: NRML";
    }

    @Test
    public void testNull() {

        test = null;

        result = doublemetaphone.convert(test);

        assert result == null : "result string was not null";

    }

    @Test
    public void testEmpty() {

        test = "";

        result = doublemetaphone.convert(test);

        assert result.isEmpty() : "result string was not empty";
    }


}
