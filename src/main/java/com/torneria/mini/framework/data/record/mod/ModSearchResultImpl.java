/*
 * Mutable bean holding one merge/purge name-and-address record: each setter stores its value
 * unchanged and the matching ModSearchResult getter returns it, null until set. There is no
 * validation or trimming, so scoring rules read exactly what was set.
 */
package com.torneria.mini.framework.data.record.mod;

/**
 * Plain bean implementation of {@link ModSearchResult}.
 */
public class ModSearchResultImpl implements ModSearchResult {

    /**
     * Boxed Integer, so an unset id reads as null rather than 0.
     */
    private Integer id;
    private String title;
    private String firstName;
    private String lastName;
    private String nameSuffix;
    /**
     * Gender is a free string; nothing here limits its values.
     */
    private String gender;
    /**
     * The zip code and its zip4 extension are kept in separate fields; nothing here joins them.
     */
    private String zipCode;
    private String zip4;
    /**
     * The street line is stored in parts, house number through postdirectional, and never
     * assembled into one string here.
     */
    private String houseNumber;
    private String predirectional;
    private String streetName;
    private String streetSuffix;
    private String postdirectional;
    /**
     * Per ModSearchResult, "1" marks a PO box; the setter accepts any string, so other codes pass
     * through unchecked.
     */
    private String unitType;
    private String unitNumber;

    @Override
    public Integer getId() {
        return id;
    }

    /**
     * Setters return nothing and can be called in any order or more than once; the last call wins.
     */
    public void setId(Integer id) {
        this.id = id;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    @Override
    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    @Override
    public String getNameSuffix() {
        return nameSuffix;
    }

    public void setNameSuffix(String nameSuffix) {
        this.nameSuffix = nameSuffix;
    }

    @Override
    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    @Override
    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    @Override
    public String getZip4() {
        return zip4;
    }

    public void setZip4(String zip4) {
        this.zip4 = zip4;
    }

    @Override
    public String getHouseNumber() {
        return houseNumber;
    }

    public void setHouseNumber(String houseNumber) {
        this.houseNumber = houseNumber;
    }

    @Override
    public String getPredirectional() {
        return predirectional;
    }

    public void setPredirectional(String predirectional) {
        this.predirectional = predirectional;
    }

    @Override
    public String getStreetName() {
        return streetName;
    }

    public void setStreetName(String streetName) {
        this.streetName = streetName;
    }

    @Override
    public String getStreetSuffix() {
        return streetSuffix;
    }

    public void setStreetSuffix(String streetSuffix) {
        this.streetSuffix = streetSuffix;
    }

    @Override
    public String getPostdirectional() {
        return postdirectional;
    }

    public void setPostdirectional(String postdirectional) {
        this.postdirectional = postdirectional;
    }

    @Override
    public String getUnitType() {
        return unitType;
    }

    public void setUnitType(String unitType) {
        this.unitType = unitType;
    }

    @Override
    public String getUnitNumber() {
        return unitNumber;
    }

    public void setUnitNumber(String unitNumber) {
        this.unitNumber = unitNumber;
    }
}
