/*
 * Loads a table of Contact ID descriptions from a raw JSON resource into one shared map and looks
 * up the text for an event code and restore flag. loadFromContactIDFile must run before
 * getContactIDMemo, which otherwise finds nothing and returns the unknown-event text.
 */
package com.dallevan.global;

import android.annotation.SuppressLint;
import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({ "NewApi", "DefaultLocale" })
public class ContactIDList {
	private static ContactIDList m_pHandle=null;
	private Map<String,ContactID> m_map_cids;
	public ContactIDList()
	{
		m_map_cids= new HashMap<String,ContactID>();
	}
	
	//获取联系ID实例对象
	public static ContactIDList getInstance()
	{
		if(m_pHandle==null)
		{
			m_pHandle= new ContactIDList();
		}
		return m_pHandle;
	}
	
	//从输入流中读取文件
	private String readTextFromInputStream(InputStream is) throws Exception
	{
		InputStreamReader reader= new InputStreamReader(is);
		BufferedReader bufferedReader= new BufferedReader(reader);
		// A newline follows every line, the last included, so line breaks are kept for the JSON
		// parser.
		StringBuffer buffer = new StringBuffer("");
		while(true)
		{
			String str=bufferedReader.readLine();
			if(str==null)
				break;
			
			buffer.append(str);
			buffer.append("\n");
		}
		
		bufferedReader.close();
		reader.close();
		return buffer.toString();
	}
	
	private String loadFromRaw(Context context,int res)
	{
		// Any read failure returns the empty string, which loadFromContactIDFile treats as nothing
		// to load.
		String s="";
		try
		{
			InputStream is=context.getResources().openRawResource(res);
			s=readTextFromInputStream(is);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		return s;
	}
	
	//加载联系ID文件
	public boolean loadFromContactIDFile(Context context,int res)
	{
		boolean bRet=false;
		String s= loadFromRaw(context,res);
		if(s!=null && !s.isEmpty())
		{
			try
			{
				JSONObject js= new JSONObject(s);
				// The resource must be an object whose "ciddata" array holds one entry per code;
				// each entry is read as a string and parsed by ContactID.
				JSONArray jsArray=js.getJSONArray("ciddata");
				for(int i=0;i<jsArray.length();i++)
				{
					String s1= jsArray.getString(i);
					ContactID objCID=new ContactID(s1);
					// Keys join codeid and the restore signs, e.g. codeid "130" with signs "1"
					// gives "130_1", matching getContactIDMemo; a repeated key replaces the
					// earlier entry.
					m_map_cids.put(objCID.codeid+"_"+objCID.code_irecoverysigns, objCID);
				}
				bRet=true;
			}
			catch(JSONException ex)
			{
				// A parse failure part way through keeps the entries already added but returns
				// false.
				GlobalDefine.printmessage("req_ar_progpasswd() Json parse error");
				ex.printStackTrace();
			}
		}
		return bRet;
	}
	
	/*
	 *getContactIDMemo
	 *CID:联系ID
	 *RestoreFlag:是否还原值
	*/
	public String getContactIDMemo(int cid,int restoreflag)
	{
		// Builds the key as three uppercase hex digits, e.g. cid 0x130 with restoreflag 1 gives
		// "130_1", in ASCII digits whatever the device's locale, as the keys are loaded.
		String key=String.format(Locale.US, "%03X_%d", cid,restoreflag);
		GlobalDefine.printmessage("getContactIDMemo() key="+key);
		ContactID objCID=m_map_cids.get(key);
		if(objCID==null)
			return "未知事件";
		else
			return objCID.codememo;
	}
}
