/*
 * Test record that fills a ModSearchResultImpl in one constructor call by passing each argument,
 * unchanged, to the matching inherited setter.
 */
package com.torneria.mini.framework.data.scoringrule.mergepurge.mod.record;

import com.torneria.mini.framework.data.record.mod.ModSearchResultImpl;

public class ModSearchResultMock extends ModSearchResultImpl {
    
    /**
     * The parameter order is fixed, and every test builds records positionally from it. Reordering
     * it would silently shift values into other fields, such as house number into predirectional,
     * without any compile error, because all but id are Strings. Nulls and empty strings are
     * passed through as given, so tests can pass either to exercise the rules' blank handling.
     */
    public ModSearchResultMock(int id, String title, String dFname, String dLname, String nameSuffix, String gender, 
            String zipcode, String zip4, String houseNumber, String preDirectional, String streetName, String streetSuffix,
            String postDirectional, String unitType,  String unitNumber) {
        
        setId(id);
        setTitle(title);
        setFirstName(dFname);
        setLastName(dLname);
        setNameSuffix(nameSuffix);
        setGender(gender);
        setZipCode(zipcode);
        setZip4(zip4);
        setHouseNumber(houseNumber);
        setPredirectional(preDirectional);
        setStreetName(streetName);
        setStreetSuffix(streetSuffix);
        setPostdirectional(postDirectional);
        setUnitType(unitType);
        setUnitNumber(unitNumber);
    } 
    
}
