package com.torneria.mini.framework.data.record.mod;

/**
 * A MOD vendor record as stored in the database table (MCD_VENDOR), one field per column.
 */
public class ModDbRecord {

    private String sequence;
    private String file;
    private String run;
    private String id;
    private String collection;
    private String channel;
    private String title;
    private String firstName;
    private String middle;
    private String lastName;
    private String generational;
    private String gender;
    private String dob;
    private String address;
    private String secondary;
    private String unit;
    private String city;
    private String province;
    private String postal;
    private String plus4;
    private String account;
    private String phone;
    private String email;
    private String company;
    private String division;
    private String since;
    private String mailability;
    private String extra01;

    public String getsequence() {
        return sequence;
    }

    public String getfile() {
        return file;
    }

    public String getrun() {
        return run;
    }

    public String getid() {
        return id;
    }

    public String getcollection() {
        return collection;
    }

    public String getchannel() {
        return channel;
    }

    public String gettitle() {
        return title;
    }

    public String getfirstName() {
        return firstName;
    }

    public String getmiddle() {
        return middle;
    }

    public String getlastName() {
        return lastName;
    }

    public String getgenerational() {
        return generational;
    }

    public String getgender() {
        return gender;
    }

    public String getdob() {
        return dob;
    }

    public String getaddress() {
        return address;
    }

    public String getsecondary() {
        return secondary;
    }

    public String getunit() {
        return unit;
    }

    public String getcity() {
        return city;
    }

    public String getprovince() {
        return province;
    }

    public String getpostal() {
        return postal;
    }

    public String getplus4() {
        return plus4;
    }

    public String getaccount() {
        return account;
    }

    public String getphone() {
        return phone;
    }

    public String getemail() {
        return email;
    }

    public String getcompany() {
        return company;
    }

    public String getdivision() {
        return division;
    }

    public String getsince() {
        return since;
    }

    public String getmailability() {
        return mailability;
    }

    public String getextra01() {
        return extra01;
    }
}
