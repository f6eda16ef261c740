/*
 * A read-only baby profile. baby_sex is an int code and both birthdays are strings rather than
 * parsed dates; the location is kept both as the address code and as separate province, city and
 * area names.
 */
package com.solrotia.market.model;

/**
 * 宝宝资料：baby_sex 1 男 2 女；address 为城市（区）编号，province、city、area 为它的名称
 */
public class MyBabyData {
	private String baby_name;
	private int baby_sex;
	private String baby_birthday_at;
	private String mother_birthday_at;
	private String province;
	private String city;
	private String area;
	private String address;

	public String getBaby_name() {
		return baby_name;
	}

	public int getBaby_sex() {
		return baby_sex;
	}

	public String getBaby_birthday_at() {
		return baby_birthday_at;
	}

	public String getMother_birthday_at() {
		return mother_birthday_at;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getArea() {
		return area;
	}

	public String getAddress() {
		return address;
	}
}
