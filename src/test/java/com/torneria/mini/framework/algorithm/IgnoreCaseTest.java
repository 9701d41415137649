/*
 * Checks that IgnoreCase.normalize lowercases text, returns null for null and leaves an empty
 * string empty.
 */
package com.torneria.mini.framework.algorithm;

import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

public class IgnoreCaseTest {

    private IgnoreCase ignorecase = null;

    private String test = "";

    private String result = "";

    @BeforeClass
    public void createIgnoreCase() {

        ignorecase = new IgnoreCase();

    }

    @Test
    public void makeLowerCase() {

        test = "CHANGE TO LOWERCASE";

        result = ignorecase.normalize(test);

        assert result.equals(result.toLowerCase()) : "result string: " + result + " was not all lowercase";
    }

    @Test
    public void testNull() {

        test = null;

        result = ignorecase.normalize(test);

        assert result == null : "result string was not null";

    }

    @Test
    public void testEmpty() {

        test = "";

        result = ignorecase.normalize(test);

        assert result.isEmpty() : "result string was not empty";
    }

}
