package com.torneria.mini.framework.data.record.mod;

/**
 * A MOD vendor record as stored in the database table (MCD_VENDOR): the columns that are read.
 */
public class ModDbRecord {

    private String sequence;
    private String title;
    private String firstName;
    private String lastName;

    public String getsequence() {
        return sequence;
    }

    public String gettitle() {
        return title;
    }

    public String getfirstName() {
        return firstName;
    }

    public String getlastName() {
        return lastName;
    }
}
