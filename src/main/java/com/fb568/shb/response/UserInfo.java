package com.fb568.shb.response;

/**
 * The logged-in member as the server returns it; type "1" is a company account, female "0" a woman.
 */
public class UserInfo {

	String fullname;
	String username;
	String type;
	String female;
	String mobile;
	String tel;
	String fax;
	String co_name;
	String address;
	String token;

	public UserInfo() {
	}

	/** A member known by the mobile alone: an SMS login answers a token and no member. */
	public UserInfo(String mobile) {
		this.username = mobile;
		this.mobile = mobile;
		// Type "0" is not a company account; fullname, token and every other field stay null.
		this.type = "0";
	}

	public String getFullname() {
		return fullname;
	}

	public String getUsername() {
		return username;
	}

	public String getType() {
		return type;
	}

	public String getFemale() {
		return female;
	}

	public String getMobile() {
		return mobile;
	}

	public String getTel() {
		return tel;
	}

	public String getFax() {
		return fax;
	}

	public String getCo_name() {
		return co_name;
	}

	public String getAddress() {
		return address;
	}

	public String getToken() {
		return token;
	}

}
