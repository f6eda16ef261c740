/*
 * Carries the baby profile to be saved as five mutable strings. Birthdays and sex are kept as
 * text, so the date format or sex code is whatever the caller sets, and nothing here parses or
 * checks it.
 */
package com.solrotia.market.model;

/**
 * 要保存的宝宝资料
 */
public class SaveBabyData {
	private String baby_name;
	private String baby_birthday_at;
	private String mother_birthday_at;
	private String baby_sex;
	private String address;

	public String getBaby_name() {
		return baby_name;
	}

	public void setBaby_name(String baby_name) {
		this.baby_name = baby_name;
	}

	public String getBaby_birthday_at() {
		return baby_birthday_at;
	}

	/**
	 * Stored as given, so an empty or malformed date is not rejected.
	 */
	public void setBaby_birthday_at(String baby_birthday_at) {
		this.baby_birthday_at = baby_birthday_at;
	}

	public String getMother_birthday_at() {
		return mother_birthday_at;
	}

	public void setMother_birthday_at(String mother_birthday_at) {
		this.mother_birthday_at = mother_birthday_at;
	}

	public String getBaby_sex() {
		return baby_sex;
	}

	public void setBaby_sex(String baby_sex) {
		this.baby_sex = baby_sex;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
