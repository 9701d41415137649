/*
 * Checks that IgnoreControls.normalize removes control characters, returns null for null and
 * leaves an empty string empty.
 */
package com.torneria.mini.framework.algorithm;

import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

public class IgnoreControlsTest {

    private IgnoreControls ignorecontrols = null;

    private String test = "";

    private String result = "";

    @BeforeClass
    public void createIgnoreControls() {

        ignorecontrols = new IgnoreControls();

    }

    @Test
    public void removeControls() {

        test = "This\n string\n has\n control characters\n    removed";

        result = ignorecontrols.normalize(test);

        assert result.equals("This string has control characters    removed") : "result string: "
                + result
                + " was not equal to: this string has controls     removed";
    }

    @Test
    public void testNull() {

        test = null;

        result = ignorecontrols.normalize(test);

        assert result == null : "result string was not null";

    }

    @Test
    public void testEmpty() {

        test = "";

        result = ignorecontrols.normalize(test);

        assert result.isEmpty() : "result string was not empty";
    }

}
