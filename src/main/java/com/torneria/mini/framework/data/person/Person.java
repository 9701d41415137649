/*
 * Holds the parts of a name as plain nullable strings with no validation. normalizedName is stored
 * on its own and is not derived from the other parts by any code here.
 */
package com.torneria.mini.framework.data.person;

/**
 * A person's name split into its parts.
 */
public class Person {

	private String firstName;
	private String lastName;
	private String middleName;
	private String nameSuffix;
	/**
	 * Set separately by callers; changing the first or last name does not update it.
	 */
	private String normalizedName;

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getMiddleName() {
		return middleName;
	}

	public void setMiddleName(String middleName) {
		this.middleName = middleName;
	}

	public String getNameSuffix() {
		return nameSuffix;
	}

	public void setNameSuffix(String nameSuffix) {
		this.nameSuffix = nameSuffix;
	}

	public String getNormalizedName() {
		return normalizedName;
	}

	public void setNormalizedName(String normalizedName) {
		this.normalizedName = normalizedName;
	}
}
