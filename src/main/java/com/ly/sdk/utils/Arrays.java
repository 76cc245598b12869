package com.ly.sdk.utils;

public class Arrays {
	/**
	 * @param sArr
	 * @param tag
	 * @return 数组中是否包含某个元素
	 */
	public static <T> boolean contain(T[] sArr, T tag){
		// A null or empty array never contains anything, so this returns false before looping.
		if(sArr==null || sArr.length==0){
			return false;
		}
		for(T t : sArr){
			if(t.equals(tag)){
				return true;
			}
		}
		return false;
	}
}
