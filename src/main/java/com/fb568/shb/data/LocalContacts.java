/*
 * Holds one address-book contact: names, a sort key and first letter, a relation code and phone
 * numbers. Numbers live in two places: the single phoneNum field, and the phoneNums list that
 * addPhone grows and getPhone joins. The two are never synchronized by this class.
 */
package com.fb568.shb.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 本地通讯录信息
 * 
 */
public class LocalContacts implements Serializable {

	/**
	 * Fixed explicitly so serialization does not depend on a computed id.
	 */
	private static final long serialVersionUID = 1L;

	public static final String LOCALCONTACTS_KEY = "LocalContacts";
	/*** 统一本地通信录的标题字母 **/
	public static final String NO_LETTER = "NO_LETTER";

	/**
	 * 通讯录好友关系：默认好友
	 */
	public static final int RELATION_CONTACTS = 0;

	/**
	 * 通讯录好友关系：已注册用户
	 */
	public static final int RELATION_P_USER = 1;

	/**
	 * 通讯录好友关系：我的好友是已注册
	 */
	public static final int RELATION_P_FRIEND = 2;
	/**
	 * 通讯录好友关系：邀请好友
	 */
	public static final int RELATION_C_INVITED = 3;

	private boolean hasPhoto;

	private String contactId;
	private String userName;

	private String phoneNum;
	/**
	 * 排序key， 全拼相连，有空格
	 */
	private String sortkey;
	/**
	 * 姓名的首字母 ，首字母已经大写
	 */
	private String firstLetter;
	/**
	 * Null until addPhone or setPhoneNums is first called.
	 */
	private List<String> phoneNums;
	private String pinyinHeader;

	/**
	 * 通讯录好友关系{@link LocalContacts#RELATION_CONTACTS}
	 * 
	 * @see LocalContacts#RELATION_CONTACTS
	 * @see LocalContacts#RELATION_P_FRIEND
	 * @see LocalContacts#RELATION_P_USER
	 */
	private int relation;
	private int version;

	/**
	 * Creates the list on first use and otherwise appends to whatever list is held, including one
	 * passed to setPhoneNums. Duplicates and null are added as given.
	 */
	public void addPhone(String phoneNum) {
		if (phoneNums == null) {
			phoneNums = new ArrayList<String>();
		}
		phoneNums.add(phoneNum);
	}

	public String getContactId() {
		return contactId;
	}

	public String getFirstLetter() {
		return firstLetter;
	}

	/**
	 * Returns "" when the list is null or empty; for example, ["138", "139"] gives "138,139".
	 * While the result is still empty, the next entry replaces it instead of being appended, so
	 * leading empty entries add no comma.
	 */
	public String getPhone() {
		String phone = "";
		if (getPhoneNums() != null && getPhoneNums().size() > 0) {
			int size = getPhoneNums().size();
			for (int i = 0; i < size; i++) {
				if (phone.length() > 0) {
					phone = phone + "," + getPhoneNums().get(i);
				} else {
					phone = getPhoneNums().get(i);
				}
			}
		}
		return phone;
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	public List<String> getPhoneNums() {
		return phoneNums;
	}

	public String getPinyinHeader() {
		return pinyinHeader;
	}

	public int getRelation() {
		return relation;
	}

	public String getSortkey() {
		return sortkey;
	}

	public String getUserName() {
		return userName;
	}

	public int getVersion() {
		return version;
	}

	public boolean isHasPhoto() {
		return hasPhoto;
	}

	public void setContactId(String contactId) {
		this.contactId = contactId;
	}

	public void setFirstLetter(String firstLetter) {
		this.firstLetter = firstLetter;
	}

	public void setHasPhoto(boolean hasPhoto) {
		this.hasPhoto = hasPhoto;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public void setPhoneNums(List<String> phoneNums) {
		this.phoneNums = phoneNums;
	}

	public void setPinyinHeader(String pinyinHeader) {
		this.pinyinHeader = pinyinHeader;
	}

	public void setRelation(int relation) {
		this.relation = relation;
	}

	public void setSortkey(String sortkey) {
		this.sortkey = sortkey;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	/**
	 * Prints only the size of phoneNums, with 0 when the list is null.
	 */
	@Override
	public String toString() {
		return "LocalContacts [contactId=" + contactId + ", relation="
				+ relation + ", hasPhoto=" + hasPhoto + ", sortkey=" + sortkey
				+ ", firstLetter=" + firstLetter + ", phoneNums="
				+ (phoneNums == null ? 0 : phoneNums.size()) + ", pinyinHeader=" + pinyinHeader
				+ ", version=" + version + ", phoneNum=" + phoneNum
				+ ", userName=" + userName + "]";
	}

}
