/*
 * Static helpers that read, write, create and delete files and folders under the external storage
 * root, each given as a path appended to that root. The read, write and create operations first
 * check that storage is mounted and report failure through false, null or an empty string rather
 * than exceptions. cleanMemory combines the delete helpers to wipe the app's preferences, cache
 * and files folders and its folder on external storage.
 */
package com.garvomex.filemanager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;

import com.dallevan.global.GlobalDefine;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class SDCardFileManager {

	public void SDCardInit()
	{
	}
	/**
	 * Any exception from the check is printed and reported as false.
	 */
	public static boolean fileIsExists(String filename){		
		boolean res=false;
		try{
	    File f = new File(filename);
		 if(f.exists()){		    
			 res=true;
		 }
		}catch(Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	@SuppressLint("SdCardPath")
	private static boolean isReadWriteAble(){
		// True only in the mounted state; a read-only mount counts as unusable.
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}
	
	@SuppressLint("SdCardPath")
	private static String getSDCardDir()
	{
		// Stays null when storage is not mounted or the lookup throws.
		String mSDCardPath = null;
        if(isReadWriteAble())
        {
        	try 
        	{
        		File SDFile = Environment.getExternalStorageDirectory();
            	mSDCardPath = SDFile.getAbsolutePath();
			}
        	catch (Exception e) 
        	{
				e.printStackTrace();
			}
        }
        return mSDCardPath;
	}
	
	/**
	 * dir is appended to the root as given, so it needs a leading separator, for example
	 * "/garvomex/DalleVan/".
	 */
	public static boolean creatSDCardDir(String dir)
	{
		boolean bRet = false;
		
		if(isReadWriteAble()){
			String path = getSDCardDir() + dir;
			try {
				File sdcardPath = new File(path);
				if (!sdcardPath.exists()) {
					sdcardPath.mkdirs();
				}
				// Also true when the directory already existed.
				bRet = sdcardPath.exists();
			} catch (Exception e) {
				e.printStackTrace();
			 }						
		}		
		return bRet;
	}
	
	@SuppressLint("SdCardPath")
	public static boolean writeSDCardFile(String fileName, List<String> fileData)
	{
		boolean bRet = false;
		String fileSavePath = "";
		// An empty list writes nothing and returns false, leaving any existing file as it is.
		if(fileData.isEmpty())
			return bRet;
		if(isReadWriteAble())
		{
			try 
			{
				fileSavePath = getSDCardDir() + fileName;
				// FileWriter without append replaces the file; each entry is written on its own
				// line.
				try (BufferedWriter output = new BufferedWriter(new FileWriter(fileSavePath)))
				{
					for(int i = 0; i < fileData.size(); i++)
					{
						output.write(fileData.get(i));
						output.newLine();
						GlobalDefine.printmessage("[save]:"+fileData.get(i));
					}
				}
				bRet = true;
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
		}
		return bRet;
	}
		
	public static boolean writeSDCardFile(String fileName, String Data)
	{
		boolean bRet = false;
		// Null or empty data writes nothing and returns false; otherwise the file is replaced by
		// the string followed by one line break.
		if(Data == null || Data.isEmpty())
			return bRet;
		
		String fileSavePath = "";
		if(isReadWriteAble())
		{
			try 
			{
				fileSavePath = getSDCardDir() + fileName;
				try (BufferedWriter output = new BufferedWriter(new FileWriter(fileSavePath)))
				{
					output.write(Data);
					output.newLine();
				}
				bRet = true;
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
		}
		return bRet;
	}
	
	public static List<String> readSDCardFile(String fileName)
	{
		String filePath = getSDCardDir() + fileName;
		GlobalDefine.printmessage("readSDCardFile()..."+"fileName="+filePath);
		// Stays null when storage is unmounted, the file is missing or reading fails; an existing
		// empty file yields an empty list.
		List<String> list = null;
		if(!isReadWriteAble())
		{
			GlobalDefine.printmessage("readSDCardFile() .....无读权限："+filePath);
			return list;
		}
		
		if(!fileIsExists(filePath))
		{
			GlobalDefine.printmessage("readSDCardFile() .....未找到文件："+filePath);
			return list;
		}
		
		list = new ArrayList<String>();
		try (BufferedReader rder = new BufferedReader(new FileReader(filePath))) {
			String str = "";
			do 
			{
				str = rder.readLine();
				GlobalDefine.printmessage("readSDCardFile() .....BufferedReader："+str);
				// Blank lines are skipped, so line positions in the file are not preserved in the
				// list.
				if(str!=null && str.length()>0)
				    list.add(str);
			}while(str != null);
		} catch (Exception e) {
			e.printStackTrace();
			list = null;
		}
		
		return list;		
	}
	
	@SuppressLint("SdCardPath")
	public static String readSDCardFileToString(String fileName)
	{
		String filePath = getSDCardDir() + fileName;
		GlobalDefine.printmessage("readSDCardFile()..."+"fileName="+filePath);
		String str = "";
		if(!isReadWriteAble())
		{
			GlobalDefine.printmessage("readSDCardFile() .....无读权限："+filePath);
			return str;
		}
		
		if(!fileIsExists(filePath))
		{
			GlobalDefine.printmessage("readSDCardFile() .....未找到文件："+filePath);
			return str;
		}
		
		try (BufferedReader rder = new BufferedReader(new FileReader(filePath))) {
			String tmp = "";
			do 
			{
				tmp = rder.readLine();
				// Lines are joined with no separator, e.g. lines "ab" and "cd" give "abcd".
				if(tmp != null)
					str = str + tmp;
			}while(tmp != null);
			GlobalDefine.printmessage("readSDCardFile() .....BufferedReader："+str);
		} catch (Exception e) {
			e.printStackTrace();
			str = "";
		}
		
		return str;		
	}
			
	public static void deleteDir(String dir)
	{
		String filePath = getSDCardDir() + dir;
		File f = new File(filePath);
		deleteFile(f);
	}

	/**
	 * Removes the shared_prefs folder beside the app's files folder, then the cache and files
	 * folders, then the app's folder on external storage; deleteFile ignores any failure.
	 */
	public static void cleanMemory(Context context)
	{
		String strPath = context.getFilesDir().getParent();		
		deleteFile(new File(strPath+"/shared_prefs"));
		
		File file_cache = context.getCacheDir();
		deleteFile(file_cache);
		
		File file_file = context.getFilesDir();
		deleteFile(file_file);
		deleteDir("/garvomex/DalleVan/");
		
	}
	
	/**
	 * Deletes children before the folder itself, because a non-empty folder cannot be deleted. For
	 * a missing path list() gives null, and the resulting exception is swallowed, so nothing
	 * happens.
	 */
	private static void deleteFile(File file)
	{		
		try {
			if(!file.isFile()){
		        String[] childFilePath = file.list();
		        for (int i = 0; i < childFilePath.length; i++) 
		        {
		            File childFile = new File(file.getAbsolutePath() + "/" + childFilePath[i]);
		            deleteFile(childFile); 
		        }  
		        file.delete(); 
		        return;
			}
			file.delete();
		} catch (Exception e) {
		}	
	}

}
