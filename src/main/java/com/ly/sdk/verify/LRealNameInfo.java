/*
 * Holds a player's real-name verification result: a verified flag, age, age-bracket type, id and
 * birthday. The two-argument constructor derives the bracket from the age, while the other
 * constructors and setters take the type as given. parseFromJson builds an instance from server
 * JSON and falls back to an unverified one, and debugRealNameType logs a label for the stored
 * type.
 */
package com.ly.sdk.verify;

import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class LRealNameInfo {
	/**
	 * Type values run from 0 to 5; the age-based constructor never produces AGE_TYPE_NONAGE (4),
	 * which only arrives through the other constructors or setters.
	 */
	public static int AGE_TYPE_UN_REALNAME = 0;//未实名
	public static int AGE_TYPE_8 =1;//小于8岁
	public static int AGE_TYPE_16 = 2;//小于16岁
	public static int AGE_TYPE_18 = 3;//小于18岁
	public static int AGE_TYPE_NONAGE = 4;//未成年
	public static int AGE_TYPE_ADULT = 5;//成年
	/**
	 * 是否实名认证
	 */
	private boolean isRealname = false;
	/**
	 * 是否实名认证是返回年龄
	 */
	private int age = -1;
	/**
	 * 是否实名认证是返回实名认证类型
	 */
	private int realNameType = AGE_TYPE_UN_REALNAME;
	/**
	 * 是否实名认证标记
	 */
	private String realNameId;
	/**
	 * 出生日期
	 */
	private String birthday;
	

	public LRealNameInfo(boolean isRealname,int age) {
		this.isRealname = isRealname;
		this.age = age;

		// Brackets are checked from low to high, so age 12 fails below 8, passes below 16 and gets
		// AGE_TYPE_16 (2); age -1 gives AGE_TYPE_UN_REALNAME even when isRealname is true, and the
		// last test makes every age 18 or over adult.
		if(age < 0){//未实名
			this.realNameType = AGE_TYPE_UN_REALNAME ;
		}else if(age < 8){//小于8岁
			this.realNameType = AGE_TYPE_8 ;
		}else if(age < 16){//小于16岁
			this.realNameType = AGE_TYPE_16 ;
		}else if(age < 18){//小于18岁
			this.realNameType = AGE_TYPE_18 ;
		}else if(age >= 18){//成年
			this.realNameType = AGE_TYPE_ADULT ;
		}
		// Only this constructor sets realNameId to "", while the three-argument one leaves it
		// null.
		realNameId = "";
	}

	/**
	 * realNameId and birthday stay null here.
	 */
	public LRealNameInfo(boolean isRealname, int realNameType ,int age) {
		this.isRealname = isRealname;
		this.age = age;
		this.realNameType =realNameType;
	}

	public LRealNameInfo(boolean isRealname,String realNameId,int realNameType,int age) {
		this.isRealname = isRealname;
		this.age = age;
		this.realNameId = realNameId;
		this.realNameType = realNameType;
	}
	
	public boolean isRealname() {
		return isRealname;
	}
	public void setRealname(boolean isRealname) {
		this.isRealname = isRealname;
	}
	public int getAge() {
		return age;
	}
	public void setAge(int age) {
		this.age = age;
	}
	public int getRealNameType() {
		return realNameType;
	}
	public void setRealNameType(int realNameType) {
		this.realNameType = realNameType;
	}
	public String getRealNameId() {
		return realNameId;
	}
	public void setRealNameId(String realNameId) {
		this.realNameId = realNameId;
	}


	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	@Override
	public String toString() {
		return "LRealNameInfo [isRealname=" + isRealname + ", age=" + age
				+ ", realNameType=" + realNameType + ", realNameId="
				+ realNameId + ", birthday=" + birthday + "]";
	}


	/**
	 * 获得实名认证年龄类型
	 */
	public int getRealNameAgeType(){
		return realNameType;
	}

	/**
	 * 设置实名认证年龄类型
	 */
	public void setRealNameAgeType(int realNameAgeType){
		this.realNameType = realNameAgeType;
	}

    /**
     * A null or empty string, a missing or zero realNameType, or malformed JSON all return the
     * default (false, -1, type 0); for example, {"realNameType":3,"age":17} gives a verified
     * instance with id "", type 3 and age 17, and the age is not used to pick the type.
     */
    public static LRealNameInfo parseFromJson(String jsStr) {
        String logTag = "LYSDK";
        LRealNameInfo info = new LRealNameInfo(false, -1);
        if(TextUtils.isEmpty(jsStr)){
            return info;
        }
        try {
            JSONObject json = new JSONObject(jsStr);
            int realNameType = json.optInt("realNameType", AGE_TYPE_UN_REALNAME);
            // A missing age becomes 0 here, not -1.
            int age = json.optInt("age", 0);
            // An unverified or missing type keeps LRealNameInfo(false, -1).
            if (realNameType != AGE_TYPE_UN_REALNAME) {
                info = new LRealNameInfo(true, "", realNameType, age);
            }
            Log.i(logTag, "parseRealNameInfo = " + info.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info;
    }

	public void debugRealNameType(){
		String realNameInfoType = "";
		// Values outside 0 to 5 fall to default and log an empty label.
		switch (realNameType){
			case 0 : {
				realNameInfoType = "未实名";
				break;
			}
			case 1 : {
				realNameInfoType = "小于8岁";
				break;
			}
			case 2 : {
				realNameInfoType = "小于16岁";
				break;
			}
			case 3 : {
				realNameInfoType = "小于18岁";
				break;
			}
			case 4 : {
				realNameInfoType = "未成年";
				break;
			}
			case 5 : {
				realNameInfoType = "成年";
				break;
			}
			default:{
				break;
			}
		}
		Log.i("LYSDK", "RealNameInfoType = " + realNameInfoType);
	}
}
