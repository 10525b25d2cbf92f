/*
 * Persists app state for one user on the device. Login details, local switches, the SOS number and
 * the push server address go into separate private SharedPreferences files. Avatar and background
 * images, the last fault text and the serialized news list are stored as files in the app cache
 * directory. Each save method has a matching read method that uses the same file name and keys,
 * and the read side fills in defaults when nothing has been stored. A static recursive delete
 * clears a directory under external storage.
 */
package com.garvomex.inantersafety.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.garvomex.inantersafety.entity.Cloud;
import com.garvomex.inantersafety.entity.LocalSettingInfo;
import com.garvomex.inantersafety.entity.SOSInfo;
import com.garvomex.inantersafety.entity.UserInfo;
import com.garvomex.inantersafety.entity.netparse.UserNewsList;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 这个类专门负责管理内容的读写
 * 
 * 
 */
public class FileAccessUtil implements Consts {
	/**
	 * Lazily created shared instance. The class holds no other state, so every method works only
	 * from the Context and the arguments passed in.
	 */
	private static FileAccessUtil util;

	/**
	 * LOGIN, SOS, CLOUD and LOCAL_SETTING name SharedPreferences files, and the rest name files in
	 * the cache directory. Renaming one hides whatever was saved under the old name.
	 */
	private static String LOGIN = "login_info.txt";
	private static String SOS = "sos_info.txt";
	private static String CLOUD = "cloud_info.txt";
	private static String USER_HEADER = "user_header.jpg";
	private static String USER_BACK = "user_back.jpg";
	private static String FAULT_INFO = "fault_apperence.txt";
	private static String USER_NEWS_PACKAGE = "user_news.txt";
	private static String LOCAL_SETTING = "local_setting.txt";

	private FileAccessUtil() {

	}

	public static FileAccessUtil getInstance() {
		if (util == null) {
			util = new FileAccessUtil();
		}
		return util;
	}

	/**
	 * 保存个人信息,页面,头像等
	 * 
	 * @param context
	 * @param info
	 */
	public void saveUserInfo(Context context, UserInfo info) {
		// commit writes synchronously before returning. These keys must match the ones read in
		// readLoginInfo.
		SharedPreferences.Editor prefer = context.getSharedPreferences(LOGIN, Context.MODE_PRIVATE).edit();
		prefer.putString("userName", info.getUserName());
		prefer.putString("nickName", info.getNickName());
		prefer.putString("password", info.getPassword());
		prefer.putBoolean("autoLogin", info.isAutoLogin());
		prefer.putBoolean("firstIn", info.isFirstIn());
		prefer.putBoolean("rememberPassword", info.isRememberPassWord());
		prefer.commit();
		// 保存用户的背景图片和头像
		Bitmap header = info.getHeader();
		Bitmap background = info.getBackground();
		// A null image leaves any earlier saved file untouched, so readLoginInfo can still return
		// an older picture.
		if (header != null) {
			saveBitmapToLocal(context, USER_HEADER, header);
		}
		if (background != null) {
			saveBitmapToLocal(context, USER_BACK, background);
		}
	}

	/**
	 * 读取登录信息
	 * 
	 * @param context
	 * @return
	 */
	public UserInfo readLoginInfo(Context context) {
		// The defaults describe a user who has never logged in: empty strings, autoLogin and
		// rememberPassword false, and firstIn true.
		SharedPreferences prefer = context.getSharedPreferences(LOGIN, Context.MODE_PRIVATE);
		UserInfo info = new UserInfo();
		info.setUserName(prefer.getString("userName", ""));
		info.setNickName(prefer.getString("nickName", ""));
		info.setPassword(prefer.getString("password", ""));
		info.setAutoLogin(prefer.getBoolean("autoLogin", false));
		info.setFirstIn(prefer.getBoolean("firstIn", true));
		info.setRememberPassWord(prefer.getBoolean("rememberPassword", false));
		/*
		 * 获取用户的背景图片和头像
		 */
		Bitmap header = readBitmapFromLocal(context, USER_HEADER);
		Bitmap background = readBitmapFromLocal(context, USER_BACK);
		info.setBackground(background);
		info.setHeader(header);
		return info;
	}

	/**
	 * 保存本地设置
	 * 
	 * @param context
	 * @param info
	 */
	public void saveLocalSetInfo(Context context, LocalSettingInfo info) {
		SharedPreferences.Editor prefer = context.getSharedPreferences(LOCAL_SETTING, Context.MODE_PRIVATE).edit();
		prefer.putBoolean("sound", info.isSoundEnable());
		prefer.putBoolean("dialog", info.isDialogEnable());
		prefer.putBoolean("bufangNotification", info.isBufangNotificationEnable());
		prefer.putBoolean("alarmNotification", info.isAlarmNotificationEnable());
		prefer.putBoolean("notificationSound", info.isNotificationSoundEnable());
		prefer.commit();
	}

	/**
	 * 读取本地设置
	 * 
	 * @param context
	 * @return
	 */
	public LocalSettingInfo readLocalSetInfo(Context context) {
		// Every switch defaults to true, so all are on until the user saves settings.
		SharedPreferences prefer = context.getSharedPreferences(LOCAL_SETTING, Context.MODE_PRIVATE);
		LocalSettingInfo info = new LocalSettingInfo();
		info.setSoundEnable(prefer.getBoolean("sound", true));
		info.setDialogEnable(prefer.getBoolean("dialog", true));
		info.setBufangNotificationEnable(prefer.getBoolean("bufangNotification", true));
		info.setAlarmNotificationEnable(prefer.getBoolean("alarmNotification", true));
		info.setNotificationSoundEnable(prefer.getBoolean("notificationSound", true));
		return info;
	}

	/**
	 * 保存求救号码信息
	 * 
	 * @param context
	 * @param info
	 */
	public void saveSOSInfo(Context context, SOSInfo info) {
		SharedPreferences.Editor prefer = context.getSharedPreferences(SOS, Context.MODE_PRIVATE).edit();
		prefer.putString("sos", info.getSosNumber());
		prefer.putBoolean("dialog", info.isDialogEnable());
		prefer.commit();
	}

	/**
	 * 读取求救信息
	 * 
	 * @param context
	 * @return
	 */
	public SOSInfo readSOSInfo(Context context) {
		SharedPreferences prefer = context.getSharedPreferences(SOS, Context.MODE_PRIVATE);
		// Falls back to "110" both when the key was never written and when an empty string was
		// saved. For example, saving "" and reading it back yields "110".
		String number = prefer.getString("sos", "110");
		if ("".equals(number)) {
			number = "110";
		}
		// Defaults to false. This is a separate key from the dialog switch in the local settings
		// file, which defaults to true.
		boolean isDialogEnable = prefer.getBoolean("dialog", false);
		return new SOSInfo(number, isDialogEnable);
	}

	/**
	 * 保存推送信息
	 * 
	 * @param context
	 * @param cloud
	 */
	public void saveCloudInfo(Context context, Cloud cloud) {
		SharedPreferences.Editor prefer = context.getSharedPreferences(CLOUD, Context.MODE_PRIVATE).edit();
		prefer.putString("ip", cloud.getIp());
		prefer.putInt("port", cloud.getPort());
		prefer.putBoolean("enable", cloud.isEnable());
		prefer.commit();
	}

	/**
	 * 读取推送信息
	 * 
	 * @param context
	 * @return
	 */
	public Cloud readCloudInfo(Context context) {
		SharedPreferences prefer = context.getSharedPreferences(CLOUD, Context.MODE_PRIVATE);
		Cloud cloud = new Cloud();
		// With nothing saved, the result has an empty ip, port 0 and enable false.
		cloud.setIp(prefer.getString("ip", ""));
		cloud.setPort(prefer.getInt("port", 0));
		cloud.setEnable(prefer.getBoolean("enable", false));
		return cloud;
	}

	/**
	 * 保存异常报错
	 * 
	 * @param context
	 * @param apperence
	 */
	public void saveFaultApperence(Context context, String apperence) {
		System.out.println(apperence);
		File file = new File(context.getCacheDir(), FAULT_INFO);
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// The stream is not in append mode, so each save replaces the previous record and only
		// the latest one is kept. It is closed however the write ends.
		try (DataOutputStream dos = new DataOutputStream(new FileOutputStream((file)))) {
			// writeUTF throws UTFDataFormatException, an IOException caught below, when the
			// encoded text exceeds 65535 bytes.
			dos.writeUTF(apperence);
			dos.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 读取异常报错
	 * 
	 * @param context
	 * @return
	 */
	public String readFaultApperence(Context context) {
		File file = new File(context.getCacheDir(), FAULT_INFO);
		if (!file.exists()) {
			// An empty string means nothing was saved, and the same value is returned after any
			// read failure below.
			return "";
		}
		// saveFaultApperence wrote it with writeUTF (a two-byte length, then the text), so it is
		// read back with readUTF.
		try (DataInputStream reader = new DataInputStream(new FileInputStream(file))) {
			return reader.readUTF();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 保存用户消息包
	 * 
	 * @param context
	 * @param newsPackage
	 */
	public void saveUserNews(Context context, UserNewsList newsPackage) {
		File file = new File(context.getCacheDir(), USER_NEWS_PACKAGE);
		try {
			// Uses Java serialization, so UserNewsList and every object it references must be
			// Serializable for writeObject to succeed. The file is overwritten on each save.
			ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(file));
			oos.writeObject(newsPackage);
			oos.flush();
			oos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 读取当前用户的历史消息包
	 * 
	 * @param context
	 * @return
	 */
	public UserNewsList readUserNews(Context context) {
		File file = new File(context.getCacheDir(), USER_NEWS_PACKAGE);
		if (!file.exists()) {
			// Returns null both when no package was saved and when reading or deserializing fails,
			// so callers must handle null.
			return null;
		}
		try (FileInputStream fis = new FileInputStream(file); ObjectInput ois = new ObjectInputStream(fis)) {
			return (UserNewsList) ois.readObject();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return null;

	}

	/**
	 * 保存BITMAP 到本地
	 * 
	 * @param context
	 * @param name
	 * @param bmp
	 */
	private void saveBitmapToLocal(Context context, String name, Bitmap bmp) {
		File file = new File(context.getCacheDir(), name);
		try {
			FileOutputStream fos = new FileOutputStream(file);
			// Saves as JPEG at quality 100. JPEG has no alpha channel, so any transparency in the
			// image is lost.
			bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 从本地读取BITMAP
	 * 
	 * @param context
	 * @param name
	 * @return
	 */
	private Bitmap readBitmapFromLocal(Context context, String name) {
		File file = new File(context.getCacheDir(), name);
		Bitmap bitmap = null;
		if (!file.exists()) {
			return null;
		}
		try {
			FileInputStream fis = new FileInputStream(file);
			// decodeStream returns null when the file does not hold a decodable image.
			bitmap = BitmapFactory.decodeStream(fis);
			fis.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * 清空图片缓存
	 */
	public static void deleteCache() {
		// Targets a fixed folder under external storage, not the cache directory that the other
		// methods use.
		File f = new File(Environment.getExternalStorageDirectory() + "/garvomex");
		deleteFile(f);
	}

	/**
	 * Deletes files depth-first. A directory is removed only if it is empty when reached; a
	 * non-empty one has its contents deleted but stays. Example: a garvomex folder holding a.jpg
	 * loses a.jpg on the first call, and the folder itself is removed on a second call.
	 */
	public static void deleteFile(File oldPath) {
		if (oldPath.isDirectory()) {
			File[] files = oldPath.listFiles();
			// null when the directory cannot be listed
			if (files == null || files.length == 0) {
				oldPath.delete();
			} else {
				for (File file : files) {
					deleteFile(file);
				}
			}
		} else {
			oldPath.delete();
		}
	}
}
