package cn.briroza.sdk.util;

import org.json.JSONException;
import org.json.JSONObject;

public class Util {
	/** byte[] 转换为 json **/
	public static JSONObject Bytes2Json(byte[] bytes){
		JSONObject jsonObj = null;
		if(bytes != null){
			String bToString = new String(bytes);
			try {
				jsonObj = new JSONObject(bToString);
			} catch (JSONException e) {
				Logger2.log("[ERR]", "JSONObject: " + e);
			}
		}
		return jsonObj;
	}
	
	/** 字符串中子字符串替换 **/
	public static String replace(String source, String from, String to){
        StringBuffer bf=new StringBuffer();
        int source_len=source.length();
        int from_len=from.length();
        // 空的查找串无法推进位置，直接返回原串
        if(from_len==0)
            return source;
        int start=0;
        while(true){
            int index=source.indexOf(from,start);
            if(index<0){
                if(start<source_len){
                    bf.append(source.substring(start));
                }
                return bf.toString();
            }
            bf.append(source.substring(start,index));
            bf.append(to);
            start=index+from_len;
        }
    }
	
}
