/*
 * Pairs an id with a time string; HouseInfo lists these as available appointment times.
 */
package cn.dravato.fang.bean;

public class AppointTime {
	public String id;
	public String appointTime;
}
