/*
 * Mutable profile bean; the text fields start as null and sex starts as 0. account and
 * addressTitle can be set but have no getter in this class.
 */
package com.fb568.shb.response;

/**
 * Profile as the user last saved it on the profile screen; sex 0 is a woman, 1 a man.
 */
public class PersonInfo {

	private String userName;
	/**
	 * Defaults to 0, so a new instance reads as a woman until sex is set.
	 */
	private int sex;
	private String account;
	private String phone2;
	private String fixPhone;
	private String fax;
	private String company;
	private String addressTitle;
	private String address;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getPhone2() {
		return phone2;
	}

	public void setPhone2(String phone2) {
		this.phone2 = phone2;
	}

	public String getFixPhone() {
		return fixPhone;
	}

	public void setFixPhone(String fixPhone) {
		this.fixPhone = fixPhone;
	}

	public String getFax() {
		return fax;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public void setAddressTitle(String addressTitle) {
		this.addressTitle = addressTitle;
	}

	/**
	 * Holds the address text; addressTitle is stored separately through its own setter.
	 */
	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

}
