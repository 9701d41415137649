/*
 * Lets SolrJ's document binder fill an InfoconnectRecord. The binder instantiates this class
 * through its public no-argument constructor and calls each @Field setter with the value of the
 * Solr field named in its annotation. Each setter stores that value in the wrapped record under an
 * InfoconnectRecordFieldType, and callers then take the filled record from getAdaptee.
 */
package com.torneria.mini.framework.data.record.solr;

import com.torneria.mini.framework.data.matchrule.InfoconnectRecordFieldType;

import org.apache.solr.client.solrj.beans.Field;

/**
 * Builds an InfoconnectRecord through named setters; SolrJ binds Solr documents to it by the annotated setters.
 */
public class InfoconnectRecordAdapter {

    /**
     * Created once per adapter, so each bound Solr document fills its own record.
     */
    private final InfoconnectRecord adaptee = new InfoconnectRecordImpl();

    public InfoconnectRecordAdapter() {
    }

    /** @return the record these setters fill */
    public InfoconnectRecord getAdaptee() {
        return adaptee;
    }

    @Field("individualid")
    public void setIndividualID(String individualID) {
        // Always overwrites the id, including one set earlier from businessid.
        adaptee.setId(individualID);
    }

    /** Also the record's id when it has no individual id (a business hit). */
    @Field("businessid")
    public void setBusinessID(String businessID) {
        // The business id is also kept as a field, so it stays readable after the individual id
        // takes over the record id.
        adaptee.setField(InfoconnectRecordFieldType.BUSINESS_ID, businessID);
        // Falls back to the business id only while the id is unset. Whatever order SolrJ calls the
        // two setters in, a document with both ids ends with the individual id: businessid then
        // individualid overwrites it, and individualid then businessid leaves it alone.
        if (adaptee.getId() == null) {
            adaptee.setId(businessID);
        }
    }

    @Field("parent_businessid")
    public void setParentBusinessID(String parentBusinessID) {
        adaptee.setField(InfoconnectRecordFieldType.PARENT_BUSINESS_ID, parentBusinessID);
    }

    @Field("household_head")
    public void setHouseholdHead(String householdHead) {
        adaptee.setField(InfoconnectRecordFieldType.HOUSEHOLD_HEAD, householdHead);
    }

    @Field("business_name")
    public void setBusinessName(String businessName) {
        adaptee.setField(InfoconnectRecordFieldType.BUSINESS_NAME, businessName);
    }

    @Field("first_name")
    public void setFirstName(String firstName) {
        adaptee.setField(InfoconnectRecordFieldType.FIRST_NAME, firstName);
    }

    @Field("last_name")
    public void setLastName(String lastName) {
        adaptee.setField(InfoconnectRecordFieldType.LAST_NAME, lastName);
    }

    @Field("job_title")
    public void setJobTitle(String jobTitle) {
        adaptee.setField(InfoconnectRecordFieldType.JOB_TITLE, jobTitle);
    }

    @Field("phone")
    public void setPhone(String phone) {
        adaptee.setField(InfoconnectRecordFieldType.PHONE_NUMBER, phone);
    }

    @Field("house_num")
    public void setStreetNumber(String streetNumber) {
        // Solr field names and enum constants do not always match: house_num feeds STREET_NUMBER
        // and phone feeds PHONE_NUMBER, so check the annotation, not the method name, when tracing
        // a Solr field.
        adaptee.setField(InfoconnectRecordFieldType.STREET_NUMBER, streetNumber);
    }

    @Field("pre_directional")
    public void setPreDirectional(String preDirectional) {
        adaptee.setField(InfoconnectRecordFieldType.STREET_PRE_DIRECTIONAL, preDirectional);
    }

    @Field("street_name")
    public void setStreetName(String streetName) {
        adaptee.setField(InfoconnectRecordFieldType.STREET_NAME, streetName);
    }

    @Field("street_suffix")
    public void setStreetSuffix(String streetSuffix) {
        adaptee.setField(InfoconnectRecordFieldType.STREET_SUFFIX, streetSuffix);
    }

    @Field("zipcode")
    public void setPostalCode(String postalCode) {
        adaptee.setField(InfoconnectRecordFieldType.ZIPCODE, postalCode);
    }

    @Field("city")
    public void setCity(String city) {
        adaptee.setField(InfoconnectRecordFieldType.CITY, city);
    }

    @Field("state")
    public void setStateProvince(String stateProvince) {
        adaptee.setField(InfoconnectRecordFieldType.STATE, stateProvince);
    }

    @Field("address_type")
    public void setAddressType(String addressType) {
        adaptee.setField(InfoconnectRecordFieldType.ADDRESS_TYPE, addressType);
    }

    @Field("geolocation")
    public void setGeolocation(String geolocation) {
        adaptee.setField(InfoconnectRecordFieldType.GEOLOCATION, geolocation);
    }

    @Field("georadius")
    public void setGeoRadius(String geoRadius) {
        adaptee.setField(InfoconnectRecordFieldType.GEORADIUS, geoRadius);
    }
}
