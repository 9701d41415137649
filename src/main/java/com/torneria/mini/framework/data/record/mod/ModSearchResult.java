package com.torneria.mini.framework.data.record.mod;

/**
 * A merge/purge (MOD) name-and-address record, the input that MOD record scoring rules compare.
 * The unit type is an address-type flag: "1" marks a PO box.
 */
public interface ModSearchResult {

    Integer getId();

    String getTitle();

    String getFirstName();

    String getLastName();

    String getNameSuffix();

    String getGender();

    String getZipCode();

    String getZip4();

    String getHouseNumber();

    String getPredirectional();

    String getStreetName();

    String getStreetSuffix();

    String getPostdirectional();

    String getUnitType();

    String getUnitNumber();
}
