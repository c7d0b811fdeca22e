/*
 * Holds a call's outcome; code starts at -1, and only 0 counts as success.
 */
package cn.dravato.fang.network;

public class Result<T> {
	public int code = -1;
	public String message;
	public T data;
	public int pageCount;
	
	public boolean isSuccess(){
		return code == 0;
	}
}
