/*
 * Holds a region choice as a country id, a state id, a set of city ids and a result string. The
 * city set is stored by reference and starts null, so getSelectCity returns null until a set is
 * given, and changes to the returned set change this object.
 */
package com.rennorex.communication.model;

import java.io.Serializable;
import java.util.HashSet;

/**
 * 地区选择的结果
 */
public class RegionResult implements Serializable {
	private int selectCountry;
	private int selectState;
	private HashSet<Integer> selectCity;
	private String result;

	public int getSelectCountry() {
		return selectCountry;
	}

	public void setSelectCountry(int selectCountry) {
		this.selectCountry = selectCountry;
	}

	public int getSelectState() {
		return selectState;
	}

	public void setSelectState(int selectState) {
		this.selectState = selectState;
	}

	public HashSet<Integer> getSelectCity() {
		return selectCity;
	}

	public void setSelectCity(HashSet<Integer> selectCity) {
		this.selectCity = selectCity;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

}
