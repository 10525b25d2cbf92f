/*
 * Shows the user's profile block and a settings menu. Menu rows open settings activities or log
 * out, and the presenter loads the user info that displayUserInfo shows. Tapping the header offers
 * an image from the gallery; onActivityResult sends that image to the system crop action, which
 * returns a 150 by 150 bitmap that becomes the header. A blurred copy of that bitmap becomes the
 * background, and both are handed to the presenter to save only once both exist. Each request code
 * ties a started activity to its branch in onActivityResult.
 */
package com.garvomex.inantersafety.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.dallevan.global.MobileAccess;
import com.garvomex.inantersafety.R;
import com.garvomex.inantersafety.activity.CloudSetActivity;
import com.garvomex.inantersafety.activity.ContactActivity;
import com.garvomex.inantersafety.activity.DeviceLoginActivity;
import com.garvomex.inantersafety.activity.LocalSetActivity;
import com.garvomex.inantersafety.activity.SOSSetActivity;
import com.garvomex.inantersafety.activity.SuggestionActivity;
import com.garvomex.inantersafety.activity.UserEditActivity;
import com.garvomex.inantersafety.activity.VersionActivity;
import com.garvomex.inantersafety.app.GarvomexApplication;
import com.garvomex.inantersafety.entity.UserInfo;
import com.garvomex.inantersafety.precenter.IFragmentMinePrecenter;
import com.garvomex.inantersafety.precenter.impl.FragmentMinePrecenter;
import com.garvomex.inantersafety.util.BitmapUtils;
import com.garvomex.inantersafety.util.CommandCallBack;
import com.garvomex.inantersafety.util.Consts;
import com.garvomex.inantersafety.util.CustomOnClickListener;
import com.garvomex.inantersafety.util.FileAccessUtil;
import com.garvomex.inantersafety.util.InternetWorkUtil;
import com.garvomex.inantersafety.view.IFragmentMineView;
import com.garvomex.library_v1.ui.CustomDialog;
import com.garvomex.library_v1.ui.CustomPersonalSetting;
import com.garvomex.library_v1.ui.CustomUserBlock;

import java.io.File;

public class MineFragment extends Fragment implements IFragmentMineView, Consts{

	/**
	 * These request codes tell gallery (0), camera (1) and crop (2) results apart in
	 * onActivityResult, so they must stay distinct.
	 */
	private static final int IMAGE_REQUEST_CODE = 0;
	private static final int RESIZE_REQUEST_CODE=2;
	private static final int CAMERA_REQUEST_CODE = 1;
	
	/**存储卡上图片的文件名*/
	private static final String IMAGE_FILE_NAME = "header.jpg";
	private View view;
	private IFragmentMinePrecenter precenter;
	private CustomUserBlock userBlock;
	private CustomPersonalSetting personalSet;
	/**
	 * header and background hold the latest cropped image and its blurred copy; the blur task and
	 * its callback read these fields when they run.
	 */
	private Bitmap header,background;
	
	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view=inflater.inflate(R.layout.fragment_mine, null);
		// Views are looked up before listeners are attached to them. The presenter is created
		// afterwards; the listeners only call it on a click, which cannot arrive before
		// onCreateView returns.
		setViews();
		setListeners();
		precenter=new FragmentMinePrecenter(this);
		precenter.loadUserInfo();	
		return view;
	}
	
	/**
	 * 设置各种监听器
	 */
	private void setListeners() {		
		personalSet.setOnPersonalSetItemClickListener(new CustomOnClickListener() {
			
			@Override
			public void onClickDo(View v) {
				switch (v.getId()) {
				case R.id.rl_custom_personal_setting_cloud_setting:
					turnToCloud();
					break;
				case R.id.rl_custom_personal_setting_local_setting:
					turnToLocalSet();
					break;
				case R.id.rl_custom_personal_setting_user_setting:
					turnToUserEdit();
					break;
				case R.id.rl_custom_personal_setting_sos_setting:
					turnToSOS();
					break;
				case R.id.rl_custom_personal_setting_suggestion:
					turnToSuggestion();
					break;
				case R.id.rl_custom_personal_setting_contact:
					turnToContact();
					break;
				case R.id.rl_custom_personal_setting_version:
					turnToVersion();
					break;
				case R.id.rl_custom_personal_setting_exit:
					exitLoginState();
					break;
				default:
					break;
				}
			}
		});
		
		userBlock.setOnHeaderClickListener(new CustomOnClickListener() {
			
			@Override
			public void onClickDo(View v) {
				final CustomDialog dialog=new CustomDialog(getContext());
				dialog.setDialogMessage("更换用户头像和背景");
				dialog.setSubmitButton("从相册选取", new CustomOnClickListener() {

					@Override
					public void onClickDo(View v) {
						// ACTION_GET_CONTENT with CATEGORY_OPENABLE asks for openable image
						// content; the chosen Uri comes back under IMAGE_REQUEST_CODE.
						Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
						intent.addCategory(Intent.CATEGORY_OPENABLE);
						intent.setType("image/*");
						startActivityForResult(intent, IMAGE_REQUEST_CODE);
						dialog.dismiss();						
					}			
				});
				
				dialog.setCancelButton("取消", new CustomOnClickListener() {
					
					@Override
					public void onClickDo(View v) {
						dialog.dismiss();
					}
				});
				
				dialog.show();
			}
		});
	}
	
	/**
	 * 退出登录状态函数
	 * 关闭自动登录并保存用户信息，保证下次打开应用时需要登录
	 */
	protected void exitLoginState() {
		// This is the shared global UserInfo object, so the in-memory copy also loses auto-login,
		// not just the saved file.
		UserInfo userInfo=GarvomexApplication.globalvar.getUserInfo();
		userInfo.setAutoLogin(false);
		FileAccessUtil.getInstance().saveUserInfo(getContext(), userInfo);
		precenter.exitLogin();
	}

	/**
	 * 找到相关的view对象
	 */
	private void setViews() {
		userBlock=(CustomUserBlock)view.findViewById(R.id.fragment_mine_user_block);
		personalSet=(CustomPersonalSetting)view.findViewById(R.id.fragment_mine_personal_setting);
	}
	
	/**
	 * 获取precenter
	 * @return 返回本view关联的precenter
	 */
	public IFragmentMinePrecenter getPrecenter(){
		return precenter;
	}

	@Override
	public void turnToLogin() {
		turnToAnotherActivity(DeviceLoginActivity.class);
		// Finishing the hosting activity keeps Back from returning to this screen after logout.
		getActivity().finish();
	}

	public void turnToVersion() {
		turnToAnotherActivity(VersionActivity.class);
	}

	public void turnToContact() {
		turnToAnotherActivity(ContactActivity.class);		
	}

	public void turnToSuggestion() {
		turnToAnotherActivity(SuggestionActivity.class);
	}

	public void turnToSOS() {
		turnToAnotherActivity(SOSSetActivity.class);
	}

	public void turnToCloud() {
		turnToAnotherActivity(CloudSetActivity.class);
	}

	public void turnToLocalSet() {
		turnToAnotherActivity(LocalSetActivity.class);
	}

	public void turnToUserEdit() {
		turnToAnotherActivity(UserEditActivity.class);
	}
	
	public void turnToAnotherActivity(Class<?> cls){
		Intent intent=new Intent(getActivity(),cls);
		startActivity(intent);
		// The transition override applies to the activity just started, so it must come after
		// startActivity.
		getActivity().overridePendingTransition(R.anim.translate_in,R.anim.translate_out);		
	}

	@Override
	public void displayUserInfo(UserInfo userInfo) {
		// Without user info, only the account name from MobileAccess is shown.
		if(null==userInfo){
			userBlock.setUserName(MobileAccess.getInstance().m_str_UserName);
		}else{
			Bitmap header=userInfo.getHeader();
			Bitmap background=userInfo.getBackground();
			String name=userInfo.getNickName();	
			// Images are applied only when present, so a missing header or background leaves
			// whatever the block already shows.
			if(null!=background){
				userBlock.setUserBackground(background);
			}
			if(null!=header){
				userBlock.setUserHeader(header);
			}
			
			// An empty or missing nickname falls back to the account name.
			if(null==name || "".equals(name)){
				userBlock.setUserName(MobileAccess.getInstance().m_str_UserName);	
			}else{
				userBlock.setUserName(name);
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are ignored entirely, and super is not called for them
		// either.
		if(resultCode==Activity.RESULT_OK){
			switch (requestCode) {
			case IMAGE_REQUEST_CODE:
				// The gallery Uri goes straight to cropping; the crop result returns under
				// RESIZE_REQUEST_CODE.
				resizeImage(data.getData());
				break;
			case CAMERA_REQUEST_CODE:
				//判断存储卡是否可用，用于相机拍摄功能
				if(isSdcardExisting()){
					// A camera result is read from the fixed header.jpg file, so cropping needs
					// mounted external storage.
					resizeImage(getImageUri());
				}else{
					Toast.makeText(getActivity(), "未找到存储卡，无法存储照片！", Toast.LENGTH_LONG).show();
				}
				break;
			
			case RESIZE_REQUEST_CODE:
				if(data!=null){
					// A crop result without data leaves the header unchanged.
					showResizeImage(data);
				}
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	/**
	 * 检查sdcard是否可用
	 */
	private boolean isSdcardExisting(){
		final String state=Environment.getExternalStorageState();
		// Only MEDIA_MOUNTED counts, so read-only or absent storage returns false.
		if(state.equals(Environment.MEDIA_MOUNTED)){
			return true;
		}
		return false;
	}
	
	/**
	 * 重置图片大小的实现
	 */
	public void resizeImage(Uri uri){
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		
		//开启剪裁
		intent.putExtra("crop", "true");
		// The 1:1 aspect and the 150 by 150 output make the cropped header a small square bitmap,
		// which showResizeImage reads from the extras under data.
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		//剪裁后的图片通过返回的data带回
		intent.putExtra("return-data",true);
		startActivityForResult(intent, RESIZE_REQUEST_CODE);
	}
	
	private void showResizeImage(Intent data){
		Bundle extras=data.getExtras();
		if(extras!=null){
			// The bitmap is shown at once, before its blurred background is ready.
			header=extras.getParcelable("data");
			
			userBlock.setUserHeader(header);
			
			// InternetWorkUtil runs loadDataFromInternet, which calls BitmapUtils.createBlurBitmap
			// with header and 2, and passes the result to onDataLoad as an Object, hence the cast
			// there.
			new InternetWorkUtil<Bitmap>(){
				
				@Override
				public Bitmap loadDataFromInternet() {
					return BitmapUtils.createBlurBitmap(header, 2);
				}
				
			}.work(new CommandCallBack() {
				
				@Override
				public void onDataLoad(Object object) {
					background=(Bitmap) object;
					userBlock.setUserBackground(background);
					// Saving waits for the blur so the presenter receives the header together with
					// the background made from it.
					precenter.saveUserHeader(header,background);
				}
			});	
		}
	}
	
	/**
	 * 返回Uri，用于在拍照后启动剪切功能中使用
	 */
	private Uri getImageUri(){
		// Points at header.jpg in the external storage root, the same fixed file the camera branch
		// crops.
		return Uri.fromFile(new File(Environment.getExternalStorageDirectory(),IMAGE_FILE_NAME));
	}

}
