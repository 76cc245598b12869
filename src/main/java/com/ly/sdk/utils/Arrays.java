package com.ly.sdk.utils;

public class Arrays {
	/**
	 * @param array
	 * @param element
	 * @return 数组中是否包含某个元素
	 */
	public static <T> boolean contain(T[] array, T element){
		// A null or empty array never contains anything, so this returns false before looping.
		if(array==null || array.length==0){
			return false;
		}
		for(T t : array){
			if(t.equals(element)){
				return true;
			}
		}
		return false;
	}
}
