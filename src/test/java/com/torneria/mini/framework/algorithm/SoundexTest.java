/*
 * Checks that Soundex.convert gives a letter followed by three digits, returns null for null and
 * leaves an empty string empty.
 */
package com.torneria.mini.framework.algorithm;

import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

public class SoundexTest {

    private Soundex soundex = null;

    private String test = "";

    private String result = "";

    @BeforeClass
    public void createSoundex() {

        soundex = new Soundex();

    }

    @Test
    public void sunnyDayTest() {

        test = "This string is going to test soundex";

        result = soundex.convert(test);

        assert result.equals("T236") : "result string: was not equal to: T236";
    }

    @Test
    public void moreThanSpaces() {

        test = "' !\"#$%&'()*+,-./0123456789:;<=>?@ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_`abcdefghijklmnopqrstuvwxyz{|}~";

        result = soundex.convert(test);

        assert result.equals("A123") : "result string: was not equal to: A123";
    }



    @Test
    public void testNull() {

        test = null;

        result = soundex.convert(test);

        assert result == null : "result string was not null";

    }

    @Test
    public void testEmpty() {

        test = "";

        result = soundex.convert(test);

        assert result.isEmpty() : "result string was not empty";
    }

}
