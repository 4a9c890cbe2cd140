/*
 * Both coordinates are boxed Double, so a missing one is null, not 0.0.
 */
package com.torvenix.xdms.entity;

/**
 * 附近用户的位置：x为纬度，y为经度
 */
public class Userposition {

	private Double fpositionx;
	private Double fpositiony;

	public Double getFpositionx() {
		return fpositionx;
	}

	public Double getFpositiony() {
		return fpositiony;
	}
}
