/*
 * Checks that IgnoreAccents.normalize strips diacritics, returns null for null and leaves an empty
 * string empty.
 */
package com.torneria.mini.framework.algorithm;

import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

public class IgnoreAccentsTest {

    private IgnoreAccents ignoreaccents = null;

    private String test = "";

    private String result = "";

    @BeforeClass
    public void createIgnoreAccents() {

        ignoreaccents = new IgnoreAccents();

    }

    @Test
    public void removeAccents() {

        test = "àèéľšťč89FDČ";

        result = ignoreaccents.normalize(test);

        assert result.equals("aeelstc89FDC") : "result string: " + result + " did not equal aeelstc89FDC";
    }

    @Test
    public void testNull() {

        test = null;

        result = ignoreaccents.normalize(test);

        assert result == null : "result string was not null";

    }

    @Test
    public void testEmpty() {

        test = "";

        result = ignoreaccents.normalize(test);

        assert result.isEmpty() : "result string was not empty";
    }

}
