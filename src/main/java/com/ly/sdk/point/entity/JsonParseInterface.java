/*
 * Contract for tracking records: a JSON name, a parse hook and a JSON builder.
 */
package com.ly.sdk.point.entity;

import org.json.JSONObject;

public interface JsonParseInterface {
	String getShortName();
	void parseJson(JSONObject json);
	JSONObject buildJson();
}
