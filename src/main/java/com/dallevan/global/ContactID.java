/*
 * Holds one Contact ID event description read from a JSON object or JSON text, with all four
 * fields taken as strings.
 */
package com.dallevan.global;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactID {
	public String code_irecoverysigns;
	public String codeid;
	public String codelevel;
	public String codememo;
	
	public ContactID(JSONObject js)
	{
		// Fields start empty because keys are read in order: a missing key throws and leaves that
		// field and every later one empty.
		code_irecoverysigns="";
		codeid="";
		codelevel="";
		codememo="";

		try
		{
			code_irecoverysigns=js.getString("code_irecoverysigns");
			codeid=js.getString("codeid");
			codelevel=js.getString("codelevel");
			codememo=js.getString("codememo");
		}
		catch(JSONException ex)
		{
			GlobalDefine.printmessage("ContactID::ContactID() Json parse error");
			ex.printStackTrace();
		}
	}
	public ContactID(String strJson)
	{
		code_irecoverysigns="";
		codeid="";
		codelevel="";
		codememo="";

		try
		{
			// Malformed text throws here and is caught below, leaving all four fields empty.
			JSONObject js= new JSONObject(strJson);
			code_irecoverysigns=js.getString("code_irecoverysigns");
			codeid=js.getString("codeid");
			codelevel=js.getString("codelevel");
			codememo=js.getString("codememo");
		}
		catch(JSONException ex)
		{
			GlobalDefine.printmessage("ContactID::ContactID() Json parse error");
			ex.printStackTrace();
		}
	}
}
