/*
 * Converts between JSON text and model objects with Gson, and reads asset files into strings. No
 * method throws: parse and I/O errors are printed and a fallback is returned instead. The fallback
 * is null, a partial or empty list, or the text read so far, so callers must check results.
 * getAssetsJson typically feeds getModel or getModelArray.
 */
package com.bradeno.park.tool;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class ResolveJsonUtil {
	
	
	/**
	 * 从json字符串生成model对象
	 */
	public static <T>T getModel(String json,Class<T> className){
		// Stays null for null or empty input, or when Gson throws on malformed JSON.
		T cse=null;
		if(!TextUtils.isEmpty(json)){
			Gson gson=new Gson();
			try{
				cse = gson.fromJson(json, className);
			}catch(Exception e){
				e.printStackTrace();
			}
			
		}
		
		return cse;
	}
	
	
	/**
	 * 构造一个list
	 */
	public static <T>List<T> getModelArray(String arrayJson,Class<T> className){
		List<T> li=new ArrayList<T>();
		if(!TextUtils.isEmpty(arrayJson)){
			
			try {
				Gson gson=new Gson();
				JsonParser parser=new JsonParser();
				// getAsJsonArray throws if the top-level value is not an array, for example a
				// single object; the catch then returns the empty list.
				JsonArray Jarray=parser.parse(arrayJson).getAsJsonArray();
				for(JsonElement obj:Jarray){
					// Elements convert one at a time, so a failure midway leaves the list holding
					// only the elements converted before it.
					T cse=gson.fromJson(obj, className);
					li.add(cse);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return li;
	}
	
	
	/**
	 * 从对象到json字符串
	 */
	public static <T>String ObjectToJson(T t){
		// Null input yields null, not JSON text.
		String jsonResult=null;
		if(t!=null){
			Gson gson=new Gson();
			try {
				jsonResult=gson.toJson(t);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return jsonResult;
	}
	
	/**
	 * 读json
	 */
	public static String getAssetsJson(Context context,String fileNmae){
		StringBuilder buf=new StringBuilder();  
	    AssetManager assetManager=context.getAssets();  
	    BufferedReader bf = null;
		try {
			bf = new BufferedReader(new InputStreamReader(  
			        assetManager.open(fileNmae)));
			String line;    
		    // readLine strips line terminators, so the lines are joined with no separator between
		    // them.
		    while ((line = bf.readLine()) != null) {  
		        buf.append(line);  
		    } 
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// bf stays null when opening the asset fails; in that case the method returns an empty
			// string.
			if (bf != null) {
				try {
					bf.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	    return buf.toString(); 
	    
	}
}
