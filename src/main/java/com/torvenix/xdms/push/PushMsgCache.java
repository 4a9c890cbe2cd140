/*
 * Saves a map of string keys to integer counts as one key:value; string in private preferences and
 * parses it back. saveCache and loadCache share the file, the key and the separators, so their
 * formats must change together; one lazily created instance is shared.
 */
package com.torvenix.xdms.push;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

@SuppressLint("UseValueOf")
public class PushMsgCache {
	
	private static PushMsgCache instance;
	
	private Map<String, PushContainer.Node> nodeMap;
	
	private Map<String, Integer> msgCounts;
	
	private PushMsgCache()
	{
		nodeMap = new HashMap<String, PushContainer.Node>();
		msgCounts = new HashMap<String, Integer>();
	}
	
	/**
	 * Synchronized so two first calls cannot each create an instance.
	 */
	public static synchronized PushMsgCache getInstance()
	{
		if (instance == null)
			instance = new PushMsgCache();
		
		return instance;
	}
	
	/**
	 * Returns null both when nothing is stored and when any entry fails to parse, so one bad entry
	 * drops the whole map.
	 */
	public Map<String, Integer> loadCache(Context context)
	{
		Map<String, Integer> map = null;
		try 
		{
			SharedPreferences sp = context.getSharedPreferences("CacheMsg", Context.MODE_PRIVATE);
			
			String strMsg = sp.getString("Msg", null);
			
			if (strMsg != null)
			{
				// split drops the trailing empty piece, so "a:3;b:1;" yields ["a:3", "b:1"].
				String[] mArray = strMsg.split(";");
				
				map = new HashMap<String, Integer>();
				
				int length = mArray.length;
				
				for (int i = 0; i < length; i++)
				{
					String[] valueArray = mArray[i].split(":");
					map.put(valueArray[0], Integer.parseInt(valueArray[1]));
				}
			}
		}
		catch (Exception e) 
		{
			map = null;
		}
		return map;
	}
	
	public void saveCache(Context context, Map<String, Integer> msg)
	{
		
		// An empty map removes the stored string, so no stale counts load again.
		if (msg.size() > 0)
		{
			SharedPreferences sp = context.getSharedPreferences("CacheMsg", Context.MODE_PRIVATE);
			
			Iterator<String> iterator = msg.keySet().iterator();
			
			StringBuffer sbSave = new StringBuffer();
			
			while (iterator.hasNext())
			{
				String key = iterator.next();
				String value = msg.get(key) + "";
				
				sbSave.append(key+":"+value+";");
			}
			
			SharedPreferences.Editor editor = sp.edit();
			
			editor.putString("Msg", sbSave.toString());
			// commit writes before returning, so a following loadCache sees the new string.
			editor.commit();
		}
		else
		{
			context.getSharedPreferences("CacheMsg", Context.MODE_PRIVATE).edit().remove("Msg").commit();
		}
	}
}
